/*
 * Single-method callback handed a LocalDate when a calendar day is selected.
 */
package com.lannerex.supervision.library.base.customviews.calendar.recycler;

import java.time.LocalDate;

public interface DaySelectListener {
    void onDateSelected(LocalDate localDate);
}
