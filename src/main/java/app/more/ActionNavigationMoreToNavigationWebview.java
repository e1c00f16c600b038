/*
 * Describes the navigation action from the More screen to the web view screen, carrying two int
 * arguments. The navigation component takes the action id from getActionId and the arguments from
 * getArguments, which packs both values under the keys "url" and "title". equals, hashCode and
 * toString depend on those two values alone.
 */
package app.more;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.altarex.R;

public final class ActionNavigationMoreToNavigationWebview implements NavDirections {
   public final int url;
   public final int title;

   public ActionNavigationMoreToNavigationWebview(int url, int title) {
      this.url = url;
      this.title = title;
   }

   @Override
   public int getActionId() {
      return R.id.action_navigation_more_to_navigation_webview;
   }

   @Override
   public Bundle getArguments() {
      Bundle arguments = new Bundle();
      arguments.putInt("url", this.url);
      arguments.putInt("title", this.title);
      return arguments;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      // True for the same object, or for another instance of this type with equal url and title;
      // any other object, null included, gives false.
      if (this != other) {
         same: {
            result = other instanceof ActionNavigationMoreToNavigationWebview;
            boolean notEqual = false;
            if (result) {
               ActionNavigationMoreToNavigationWebview that = (ActionNavigationMoreToNavigationWebview)other;
               if (this.url == that.url && this.title == that.title) {
                  break same;
               }
            }

            return notEqual;
         }
      }

      result = true;
      return result;
   }

   @Override
   public int hashCode() {
      // Example: url 2 and title 3 give 2 * 31 + 3 = 65.
      return this.url * 31 + this.title;
   }

   @Override
   public String toString() {
      return "ActionNavigationMoreToNavigationWebview(url=" + this.url + ", title=" + this.title + ")";
   }
}
