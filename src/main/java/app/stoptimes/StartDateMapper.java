/*
 * Parses the earliest calendar start date, given as yyyyMMdd text, into a LocalDateTime at the
 * start of that day; getStartDate uses the single INSTANCE in its map step.
 */
package app.stoptimes;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class StartDateMapper implements Function {
    public static final StartDateMapper INSTANCE = new StartDateMapper();

    @Override
    public Object apply(Object value) {
        String startDateString = (String) value;
        if (startDateString != null) {
            LocalDate startDate = LocalDate.parse(startDateString, DateTimeFormatter.ofPattern("yyyyMMdd"));
            return LocalDateTime.of(startDate, LocalTime.MIDNIGHT);
        }
        // A null string fails Kotlin's parameter check before any parsing.
        Intrinsics.checkParameterIsNotNull(startDateString, "startDateString");
        throw null;
    }
}
