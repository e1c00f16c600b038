package app.stoptimes;

public final class StartDateConsumer<T1, T2> implements e.a.s.b_2<j.a.a.g_2, Throwable> {
    public final StopTimesViewModel viewModel;

    public StartDateConsumer(StopTimesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void a(j.a.a.g_2 startDate, Throwable error) {
        // Stored without checking error, replacing any earlier start date.
        this.viewModel.startDate = startDate;
    }
}
