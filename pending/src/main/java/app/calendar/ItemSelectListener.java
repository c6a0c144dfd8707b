/*
 * Receives a chosen calendar item together with action and data codes.
 */
package app.calendar;

import app.calendar.model.CalendarItem;

public interface ItemSelectListener {
    void onItemSelected(CalendarItem item, int actionCode, int dataCode);
}
