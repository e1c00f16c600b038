package app.stoptimes;

public final class StartDateMapper<T, R> implements e.a.s.f_2<T, R> {
    public static final StartDateMapper INSTANCE = new StartDateMapper();

    @Override
    public Object a(Object value) {
        String startDateString = (String) value;
        if (startDateString != null) {
            // Expects eight digits, year then month then day with no separators; other shapes get
            // no fallback here.
            j.a.a.f_2 startDate = j.a.a.f_2.a(startDateString, j.a.a.v.b_2.a("yyyyMMdd"));
            return j.a.a.g_2.b(startDate, j.a.a.h_2.j_3);
        }
        g.l.b.f_2.a("startDateString");
        throw null;
    }
}
