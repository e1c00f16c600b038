/*
 * Compares saved stops by their home screen flag alone.
 */
package app.nav.saved;

import com.altarex.database.pelmenix.SavedStop;

import java.util.Comparator;

// Orders stops shown on the home screen before the others.
public final class ShowOnHomeFirstComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T first, T second) {
      boolean showOnHome = ((SavedStop)first).getShowOnHomeScreen();
      Comparable firstKey = Boolean.valueOf(!showOnHome);
      showOnHome = ((SavedStop)second).getShowOnHomeScreen();
      Boolean secondKey = Boolean.valueOf(!showOnHome);
      // Each key is the negated flag, and false sorts before true, so a home-screen stop gets key
      // false and comes first. Boolean.valueOf returns shared instances, so == catches equal flags
      // and returns 0.
      return firstKey == secondKey ? 0 : (firstKey == null ? -1 : (secondKey == null ? 1 : firstKey.compareTo(secondKey)));
   }
}
