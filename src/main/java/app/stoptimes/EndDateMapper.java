package app.stoptimes;

public final class EndDateMapper<T, R> implements e.a.s.f_2<T, R> {
    public static final EndDateMapper INSTANCE = new EndDateMapper();

    @Override
    public Object a(Object value) {
        String endDateString = (String) value;
        if (endDateString != null) {
            // Expects eight digits, year then month then day with no separators; other shapes get
            // no fallback here.
            j.a.a.f_2 endDate = j.a.a.f_2.a(endDateString, j.a.a.v.b_2.a("yyyyMMdd"));
            return j.a.a.g_2.b(endDate, j.a.a.h_2.j_3);
        }
        g.l.b.f_2.a("endDateString");
        throw null;
    }
}
