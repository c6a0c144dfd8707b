/*
 * Month grid of days built on BaseCalendarView. setLocalData stores the per-day values and
 * rebuilds the grid around a given month, and the value map drives the dots. A tap on an enabled
 * day goes to the OnDateClickListener with just the tapped date.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import app.calendar2.CalendarDateUtils;

/**
 * One month of days. Days with a positive value in the month's data (keyed by the day's epoch
 * seconds) get a dot; future days are dimmed and not tappable unless future days are shown.
 */
public class DayCalendarView extends BaseCalendarView {

    private OnDateClickListener listener;
    private HashMap<Long, Integer> data;
    private boolean showFuture;

    public DayCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<LocalDate> getNCalendar(LocalDate initialDate, int weekStart) {
        return CalendarDateUtils.getMonthDays(initialDate, weekStart);
    }

    @Override
    protected void onClick(LocalDate localDate, LocalDate date) {
        // With no listener set, the tap is dropped.
        if (listener != null) {
            listener.onDateClick(localDate);
        }
    }

    @Override
    public boolean isEqualsMonthOrWeek(LocalDate localDate, LocalDate date) {
        return TimeUtils2.isSameMonth(localDate, date);
    }

    @Override
    protected boolean isDisabled(LocalDate date) {
        // A day is disabled when it is outside the shown month, or in the future while showFuture
        // is false.
        return super.isDisabled(date) || (!showFuture && TimeUtils2.isFuture(date));
    }

    @Override
    protected boolean hasMark(LocalDate date) {
        Integer value = data == null ? null : data.get(TimeUtils2.toEpochSeconds(date));
        // A missing, null, zero or negative value gives no dot.
        return value != null && value > 0;
    }

    public void setOnDayCalendarItemSelectListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public void isShowFuture(Boolean showFuture) {
        // A null argument counts as false.
        this.showFuture = Boolean.TRUE.equals(showFuture);
        invalidate();
    }

    public void setLocalData(LocalDate month, HashMap<Long, Integer> data) {
        this.data = data;
        // Rebuilds the grid, taking the first weekday from the view's attributes.
        showDates(month, mAttrs.firstDayOfWeek);
    }
}
