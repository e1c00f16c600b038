package app.nav.home;

import e.a.k;

import app.db.pelmenix.SavedStopDao2;

import java.util.List;

/* Falls back to the first saved stops when no home stops are set. */
public final class HomePelmeNixMapper<T, R> implements e.a.s.f_2 {
    public final PelmeNixViewModel viewModel;

    public HomePelmeNixMapper(PelmeNixViewModel pelmeNixViewModel) {
        this.viewModel = pelmeNixViewModel;
    }

    @Override
    public Object a(Object obj) {
        List list = (List) obj;
        // An empty list falls back to all saved stops, capped at five; the cast requires the DAO
        // to be a SavedStopDao2.
        if (list.isEmpty()) {
            return ((SavedStopDao2) this.viewModel.savedStopDao).getAll().a(PelmeNixLimiter.INSTANCE);
        }
        return k.a(list);
    }
}
