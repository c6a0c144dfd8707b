/*
 * Shows a month as rows of seven day cells, each row one week identified by its first day under
 * the configured first day of week. weekStartOf maps any date to that day, so the click, disable,
 * mark and draw paths agree on a cell's week.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2;
import com.lannerex.supervision.library.base.customviews.calendar.painter.StrokeCalendarPainter;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import app.calendar2.CalendarDateUtils;

/**
 * The weeks of one month, a row each. A tap picks the whole week and reports its first day; the
 * selected week's row gets the range background. Weeks with a positive value in the data (keyed
 * by the week's first day in epoch seconds) get a dot under that day.
 */
public class WeekCalendarView extends BaseCalendarView {

    private WeekItemSelectListener listener;
    private HashMap<Long, Integer> data;
    private final StrokeCalendarPainter rangePainter;

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rangePainter = new StrokeCalendarPainter(mAttrs);
    }

    @Override
    protected List<LocalDate> getNCalendar(LocalDate initialDate, int weekStart) {
        return CalendarDateUtils.getMonthDays(initialDate, weekStart);
    }

    @Override
    protected void onClick(LocalDate localDate, LocalDate date) {
        if (listener != null) {
            // The tapped date is reduced to its week's first day before it reaches the listener.
            listener.onWeekSelected(weekStartOf(localDate));
        }
    }

    @Override
    public boolean isEqualsMonthOrWeek(LocalDate localDate, LocalDate date) {
        return TimeUtils2.isSameMonth(localDate, date);
    }

    @Override
    protected boolean isDisabled(LocalDate date) {
        // Every cell of a week shares this second test, as it checks the week's first day, not the
        // cell's own date.
        return super.isDisabled(date) || TimeUtils2.isFuture(weekStartOf(date));
    }

    @Override
    protected boolean hasMark(LocalDate date) {
        // Only a cell that is its week's first day can be marked; no data, no entry or a value of
        // zero or less gives no mark.
        if (data == null || !date.equals(weekStartOf(date))) return false;
        Integer value = data.get(TimeUtils2.toEpochSeconds(date));
        return value != null && value > 0;
    }

    private LocalDate weekStartOf(LocalDate date) {
        return CalendarDateUtils.getWeekDays(date, mAttrs.firstDayOfWeek).get(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelectDate != null) {
            LocalDate selectedWeek = weekStartOf(mSelectDate);
            // Steps one seven-cell row at a time; the selected week's row gets one background
            // spanning its first to seventh cell, with radius half the row height, so a 40-pixel
            // row gets 20.
            for (int i = 0; i < mDateList.size(); i += 7) {
                if (mDateList.get(i).localDate.equals(selectedWeek)) {
                    RectF first = getCellRect(i);
                    RectF row = new RectF(first.left, first.top, getCellRect(i + 6).right, first.bottom);
                    int radius = (int) (row.height() / 2);
                    rangePainter.drawRangeBackground(canvas, row, radius, radius, false);
                }
            }
        }
        // Drawn after the range so the day cells paint over it.
        super.onDraw(canvas);
    }

    public void setOnWeekCalendarItemSelectListener(WeekItemSelectListener listener) {
        this.listener = listener;
    }

    public void setLocalData(LocalDate month, HashMap<Long, Integer> data) {
        this.data = data;
        showDates(month, mAttrs.firstDayOfWeek);
    }

    public interface WeekItemSelectListener {
        void onWeekSelected(LocalDate date);
    }
}
