/*
 * Calendar page showing one week. It fills the inherited calendar view with the dates
 * CalendarDateUtils.getWeekDays returns for the initial date and week start. A clicked date goes
 * to the DateChangeListener given at construction, and a date counts as on this page when its
 * NDate wrapper is in the inherited mDateList.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;

import app.calendar.DateChangeListener;
import app.calendar2.CalendarAttrs;
import app.calendar2.CalendarDateUtils;

import com.lannerex.supervision.library.base.customviews.calendar.entity.NDate;

import java.time.LocalDate;
import java.util.List;

/**
 * 周历
 */
@SuppressLint("ViewConstructor")
public class WeekView extends BaseCalendarView {

    private DateChangeListener mOnClickWeekViewListener;

    public WeekView(Context context, LocalDate selectDate, CalendarAttrs attrs, int weekStart, DateChangeListener onClickWeekViewListener) {
        super(context, selectDate, attrs, weekStart);
        this.mOnClickWeekViewListener = onClickWeekViewListener;
    }

    @Override
    protected List<LocalDate> getNCalendar(LocalDate initialDate, int weekStart) {
        return CalendarDateUtils.getWeekDays(initialDate, weekStart);
    }

    @Override
    protected void onClick(LocalDate localDate, LocalDate date) {
        // Only the first date argument is passed on; the second is ignored.
        mOnClickWeekViewListener.onDateChanged(localDate);
    }

    @Override
    public boolean isEqualsMonthOrWeek(LocalDate localDate, LocalDate date) {
        NDate nDate = new NDate(localDate);
        // Membership uses NDate.equals, and the second argument plays no part.
        return mDateList.contains(nDate);
    }

}
