/*
 * Single-method callback fired with the LocalDate of a long-pressed date.
 */
package app.calendar;

import java.time.LocalDate;

public interface DateLongClickListener {
    void onDateLongClick(LocalDate date);
}
