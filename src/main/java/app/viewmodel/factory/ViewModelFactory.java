/*
 * Builds each of the app's view models from its class, wiring in DAOs from the GTFS and saved-stop
 * Room databases obtained through their getInstance methods with the stored context. The checks
 * run in a fixed order and the first match wins. A class that no branch accepts throws
 * IllegalArgumentException.
 */
package app.viewmodel.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.nav.home.PelmeNixViewModel;
import app.more.MoreViewModel;
import app.nav.routes.RoutesViewModel;
import app.navigation.stops.StopsViewModel;
import app.navigation.stopsearch.StopSearchViewModel;
import app.stoptimes.StopTimesViewModel;

import com.altarex.database.GtfsDatabase;
import com.altarex.database.PelmeNixDatabase;

public class ViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;

    public ViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // isAssignableFrom is true when cls is the listed class or one of its supertypes, so a
        // request for ViewModel itself matches this first branch.
        if (cls.isAssignableFrom(PelmeNixViewModel.class)) {
            return (T) new PelmeNixViewModel(PelmeNixDatabase.Companion.getInstance(this.context).savedStopDao());
        }
        if (cls.isAssignableFrom(MoreViewModel.class)) {
            return (T) new MoreViewModel();
        }
        if (cls.isAssignableFrom(RoutesViewModel.class)) {
            return (T) new RoutesViewModel(GtfsDatabase.Companion.getInstance(this.context).routeDao());
        }
        // Three different PelmeNixViewModel classes exist, so these two are fully qualified; all
        // three get the saved-stop DAO.
        if (cls.isAssignableFrom(app.nav.saved.PelmeNixViewModel.class)) {
            return (T) new app.nav.saved.PelmeNixViewModel(PelmeNixDatabase.Companion.getInstance(this.context).savedStopDao());
        }
        if (cls.isAssignableFrom(app.pelmenix.ui.PelmeNixViewModel.class)) {
            return (T) new app.pelmenix.ui.PelmeNixViewModel(PelmeNixDatabase.Companion.getInstance(this.context).savedStopDao());
        }
        if (cls.isAssignableFrom(StopsViewModel.class)) {
            return (T) new StopsViewModel(GtfsDatabase.Companion.getInstance(this.context).stopDao());
        }
        if (cls.isAssignableFrom(StopSearchViewModel.class)) {
            // One database instance supplies both the route and stop DAOs here.
            GtfsDatabase gtfsDatabase = GtfsDatabase.Companion.getInstance(this.context);
            return (T) new StopSearchViewModel(gtfsDatabase.routeDao(), gtfsDatabase.stopDao());
        } else if (cls.isAssignableFrom(StopTimesViewModel.class)) {
            GtfsDatabase gtfsDatabase2 = GtfsDatabase.Companion.getInstance(this.context);
            // Stop times draw on two databases: the calendar, stop-time and trip DAOs come from
            // GTFS, and the saved-stop DAO comes from the other database.
            return (T) new StopTimesViewModel(gtfsDatabase2.calendarDao(), PelmeNixDatabase.Companion.getInstance(this.context).savedStopDao(), gtfsDatabase2.stopTimeDao(), gtfsDatabase2.tripDao());
        } else {
            // Reached only for a class that none of the branches above accept.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
