package app.stoptimes;

public final class EndDateConsumer<T1, T2> implements e.a.s.b_2<j.a.a.g_2, Throwable> {
    public final StopTimesViewModel viewModel;

    public EndDateConsumer(StopTimesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void a(j.a.a.g_2 endDate, Throwable error) {
        // Stored without checking error, replacing any earlier end date.
        this.viewModel.endDate = endDate;
    }
}
