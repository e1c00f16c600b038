package app.navigation.stopsearch;

import com.altarex.database.stops.Stop;

import java.util.List;

public final class SelectedStopConsumer<T1, T2> implements e.a.s.b_2<List<? extends Stop>, Throwable> {
    public final StopSearchViewModel viewModel;

    public SelectedStopConsumer(StopSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void a(List<? extends Stop> list, Throwable error) {
        g.l.b.f_2.a((Object) list, "stops");
        // An empty result keeps the previous selection; otherwise only the first stop is kept.
        if ((!list.isEmpty())) {
            this.viewModel.selectedStop = list.get(0);
        }
    }
}
