/*
 * View model for the saved stops screen; it only holds the SavedStopDao passed to its constructor.
 */
package app.nav.saved;

import androidx.lifecycle.ViewModel;

import app.db.pelmenix.SavedStopDao;

public class PelmeNixViewModel extends ViewModel {
   public final SavedStopDao savedStopDao;

   public PelmeNixViewModel(SavedStopDao savedStopDao) {
      super();
      this.savedStopDao = savedStopDao;
   }
}
