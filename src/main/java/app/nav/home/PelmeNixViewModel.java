package app.nav.home;

import androidx.lifecycle.ViewModel;

import app.db.pelmenix.SavedStopDao;

/**
 * Holds the saved-stop DAO that HomePelmeNixMapper reads for fallback stops.
 */
public class PelmeNixViewModel extends ViewModel {

    public final SavedStopDao savedStopDao;

    public PelmeNixViewModel(SavedStopDao savedStopDao) {
        this.savedStopDao = savedStopDao;
    }
}
