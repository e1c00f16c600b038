/*
 * ViewModel that only keeps the StopSource it is given, exposed through the public dao field; the
 * constructor rejects null.
 */
package app.navigation.stops;

import androidx.lifecycle.ViewModel;

import app.stops.query.StopSource;

import kotlin.jvm.internal.Intrinsics;

public class StopsViewModel extends ViewModel {
    public final StopSource dao;

    public StopsViewModel(StopSource stopSource) {
        Intrinsics.checkParameterIsNotNull(stopSource, "stopDao");
        this.dao = stopSource;
    }
}
