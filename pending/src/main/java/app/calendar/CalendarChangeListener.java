package app.calendar;

import com.lannerex.supervision.library.base.customviews.calendar.view.BaseCalendar;

/**
 * The calendar instance is passed so one listener can serve several calendars.
 */
public interface CalendarChangeListener {
    /**
     * 当前日历被切换
     *
     * @param baseCalendar 方法回调者
     * @param year         年份
     * @param month        月份
     */
    void onCalendarChanged(BaseCalendar baseCalendar, int year, int month, boolean isClick);
}
