package app.nav.home;

import b.p.r;

import app.db.pelmenix.SavedStopDao;

/**
 * Holds the saved-stop DAO that HomePelmeNixMapper reads for fallback stops.
 */
public class PelmeNixViewModel extends r {

    public final SavedStopDao savedStopDao;

    public PelmeNixViewModel(SavedStopDao savedStopDao) {
        this.savedStopDao = savedStopDao;
    }
}
