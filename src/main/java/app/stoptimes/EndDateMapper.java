/*
 * Converts the calendar's end-date text, eight digits in year-month-day order, into a
 * LocalDateTime at midnight; getEndDate uses the shared INSTANCE as its map step.
 */
package app.stoptimes;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class EndDateMapper implements Function {
    public static final EndDateMapper INSTANCE = new EndDateMapper();

    @Override
    public Object apply(Object value) {
        String endDateString = (String) value;
        if (endDateString != null) {
            // Text that does not match the yyyyMMdd pattern throws a DateTimeParseException.
            LocalDate endDate = LocalDate.parse(endDateString, DateTimeFormatter.ofPattern("yyyyMMdd"));
            return LocalDateTime.of(endDate, LocalTime.MIDNIGHT);
        }
        Intrinsics.checkParameterIsNotNull(endDateString, "endDateString");
        throw null;
    }
}
