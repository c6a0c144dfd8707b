/*
 * Reports a date's selection state and changes in the calendar's visibility.
 */
package app.calendar;

import com.lannerex.supervision.library.base.customviews.calendar.entity.NDate;

public interface CalendarSelectionListener {
    void onDateSelected(NDate date, boolean isSelected);

    void onVisibilityChanged(boolean visible);
}
