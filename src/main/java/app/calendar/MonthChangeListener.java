/*
 * Separate callbacks for moving to the previous, next or current month, each given a LocalDate.
 */
package app.calendar;

import java.time.LocalDate;

public interface MonthChangeListener {
    void onClickLastMonth(LocalDate localDate);

    void onClickNextMonth(LocalDate localDate);

    void onClickCurrentMonth(LocalDate localDate);
}
