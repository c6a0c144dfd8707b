/*
 * Callback that receives the LocalDate of a clicked calendar date.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view;

import java.time.LocalDate;

public interface OnDateClickListener {

    void onDateClick(LocalDate date);
}
