package app.navigation.stopsearch;

import com.altarex.database.stops.Stop;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Keeps the first of the loaded stop rows as the view model's selected stop (SelectedStopConsumer)
 * and hands the rows on unchanged to the route lookup.
 */
public final class RouteInfoForStopMapper implements Function<List<Stop>, Single<List<Stop>>> {
    public final StopSearchViewModel viewModel;

    public RouteInfoForStopMapper(StopSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Single<List<Stop>> apply(List<Stop> stops) {
        return Single.just(stops).doOnEvent(new SelectedStopConsumer(this.viewModel));
    }
}
