/*
 * Single-method callback fired with the LocalDate of a clicked date.
 */
package app.calendar;

import java.time.LocalDate;

public interface DateClickListener {
    void onDateClick(LocalDate date);
}
