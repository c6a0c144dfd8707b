/*
 * Builds date lists for a calendar view from java.time values: a month grid padded with
 * neighbouring-month days, a single week, week starts, and dates from epoch timestamps.
 * firstDayOfWeek selects Monday-first layout only when it equals CalendarAttrs.VALUE_301; every
 * other value gives Sunday-first.
 */
package app.calendar2;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

public class CalendarDateUtils {

    public static LocalDate startOfMondayWeek(LocalDate date) {
        return date.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
    }

    /**
     * Only the year and month of date, preDate and nextDate are used, so plusMonths clamping March
     * 31 to February 29 does no harm.
     */
    public static List<LocalDate> getMonthDays(LocalDate date, int firstDayOfWeek) {
        LocalDate preDate = date.plusMonths(-1);
        LocalDate nextDate = date.plusMonths(1);
        List<LocalDate> lastDays = new ArrayList<>();
        int lenDate = date.lengthOfMonth();
        int lenPreDate = preDate.lengthOfMonth();
        int dayOfWeekFirst = date.withDayOfMonth(1).getDayOfWeek().getValue();
        int dayOfWeekEnd = date.with(java.time.temporal.TemporalAdjusters.lastDayOfMonth()).getDayOfWeek().getValue();

        if (firstDayOfWeek == CalendarAttrs.VALUE_301) {
            // ISO day values run Monday 1 to Sunday 7; for March 2024, which starts on a Friday
            // (5), this adds February 26 to 29, and the trailing loop adds nothing because March
            // 31 is a Sunday.
            for (int i = 0; i < dayOfWeekFirst - 1; i++) {
                lastDays.add(LocalDate.of(preDate.getYear(), preDate.getMonthValue(), lenPreDate - (dayOfWeekFirst - i - 2)));
            }
            for (int i = 0; i < lenDate; i++) {
                lastDays.add(LocalDate.of(date.getYear(), date.getMonthValue(), i + 1));
            }
            for (int i = 0; i < 7 - dayOfWeekEnd; i++) {
                lastDays.add(LocalDate.of(nextDate.getYear(), nextDate.getMonthValue(), i + 1));
            }
        } else { // 周日作为第一天
            // For March 2024 this adds February 25 to 29; the Sunday end is mapped to 0, so April
            // 1 to 6 follow, giving 42 cells.
            if (dayOfWeekFirst != 7) { // 如果1号不是周日，那么就显示上个月的
                for (int i = 0; i < dayOfWeekFirst; i++) {
                    lastDays.add(LocalDate.of(preDate.getYear(), preDate.getMonthValue(), lenPreDate - (dayOfWeekFirst - i - 1)));
                }
            }
            for (int i = 0; i < lenDate; i++) {
                lastDays.add(LocalDate.of(date.getYear(), date.getMonthValue(), i + 1));
            }

            if (dayOfWeekEnd == 7) {
                dayOfWeekEnd = 0;
            }
            for (int i = 0; i < 6 - dayOfWeekEnd; i++) {
                lastDays.add(LocalDate.of(nextDate.getYear(), nextDate.getMonthValue(), i + 1));
            }
        }
        // A month that fills exactly four rows, such as February 2021 in Monday-first layout, gets
        // a fifth row of the next month's first seven days.
        if (lastDays.size() == 28) {
            for (int i = 0; i < 7; i++) {
                lastDays.add(LocalDate.of(nextDate.getYear(), nextDate.getMonthValue(), i + 1));
            }
        }
        return lastDays;
    }

    public static List<LocalDate> getWeekDays(LocalDate date, int firstDayOfWeek) {
        List<LocalDate> lastDays = new ArrayList<>();

        LocalDate monday = firstDayOfWeek == CalendarAttrs.VALUE_301 ? startOfMondayWeek(date) : startOfSundayWeek(date);
        for (int i = 0; i < 7; i++) {
            lastDays.add(monday.plusDays(i));
        }
        return lastDays;
    }

    public static LocalDate startOfSundayWeek(LocalDate date) {
        if (date.getDayOfWeek().getValue() == 7)
            return date;
        return date.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY));
    }

    public static LocalDate fromEpochSeconds(long epochSeconds) {
        return fromEpochMillis(epochSeconds * 1000);
    }

    public static LocalDate fromEpochMillis(long epochMillis) {
        Instant instant = Instant.ofEpochMilli(epochMillis);
        // The result depends on the device time zone: epoch 0 is 1970-01-01 in UTC but 1969-12-31
        // in zones west of UTC.
        return instant.atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
