/*
 * Base view for calendar grids. A subclass supplies the dates, decides which ones are in range and
 * handles taps. This class lays the dates out seven per row, draws them through a
 * FillCalendarPainter and maps taps to cells. showDates builds the cell list from getNCalendar and
 * triggers layout and redraw; the XML constructor leaves the list empty until a subclass calls it.
 * setSelectDate changes only which cell gets the selected style.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2;
import com.lannerex.supervision.library.base.customviews.calendar.entity.NDate;
import com.lannerex.supervision.library.base.customviews.calendar.painter.CalendarPainter;
import com.lannerex.supervision.library.base.customviews.calendar.painter.FillCalendarPainter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.calendar2.CalendarAttrParser;
import app.calendar2.CalendarAttrs;

/**
 * A grid of days, seven to a row, drawn with the calendar painter. A tap on a cell calls
 * onClick with the tapped date and the date the grid was built around.
 */
public abstract class BaseCalendarView extends View {

    protected final CalendarAttrs mAttrs;
    protected final List<NDate> mDateList = new ArrayList<>();
    /**
     * The date the current grid was built around; taps and the disabled check compare against it.
     */
    protected LocalDate mInitialDate;
    protected LocalDate mSelectDate;
    protected final CalendarPainter mPainter;

    public BaseCalendarView(Context context, LocalDate selectDate, CalendarAttrs attrs, int weekStart) {
        super(context);
        mAttrs = attrs;
        mPainter = new FillCalendarPainter(attrs);
        mSelectDate = selectDate;
        showDates(selectDate, weekStart);
    }

    public BaseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = CalendarAttrParser.parseAttributes(context, attrs);
        mPainter = new FillCalendarPainter(mAttrs);
    }

    protected abstract List<LocalDate> getNCalendar(LocalDate initialDate, int weekStart);

    protected abstract void onClick(LocalDate localDate, LocalDate date);

    public abstract boolean isEqualsMonthOrWeek(LocalDate localDate, LocalDate date);

    protected void showDates(LocalDate initialDate, int weekStart) {
        mInitialDate = initialDate;
        mDateList.clear();
        for (LocalDate date : getNCalendar(initialDate, weekStart)) {
            mDateList.add(new NDate(date));
        }
        // Layout is requested because a new list can have a different row count, and so a
        // different measured height.
        requestLayout();
        invalidate();
    }

    public void setSelectDate(LocalDate date) {
        mSelectDate = date;
        invalidate();
    }

    protected int getRowCount() {
        // Ceiling of size / 7: 35 dates give 5 rows, 36 give 6, and none give 0.
        return (mDateList.size() + 6) / 7;
    }

    protected RectF getCellRect(int index) {
        float cellWidth = getWidth() / 7f;
        // Zero rows yields zero height rather than a division by zero.
        float cellHeight = getRowCount() == 0 ? 0 : getHeight() / (float) getRowCount();
        int row = index / 7;
        int column = index % 7;
        // Cells fill the view evenly: at a width of 700, index 9 is row 1, column 2, spanning x
        // 200 to 300.
        return new RectF(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
    }

    /** Whether the date is drawn dimmed and ignores taps. */
    protected boolean isDisabled(LocalDate date) {
        return !isEqualsMonthOrWeek(date, mInitialDate);
    }

    /** Whether the date gets the dot under its number. */
    protected boolean hasMark(LocalDate date) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no exact height, the view asks for 2.6 select-circle radii per row: radius 20 gives
        // 52 px rows, or 312 px for six rows.
        int rowHeight = (int) (mAttrs.selectCircleRadius * 2.6f);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : rowHeight * getRowCount();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mDateList.size(); i++) {
            LocalDate date = mDateList.get(i).localDate;
            RectF rect = getCellRect(i);
            boolean isToday = TimeUtils2.isToday(date);
            // A disabled date is drawn by drawSolarTermText even if it equals the selected date; a
            // marked date then also gets drawToday on top of its cell.
            if (isDisabled(date)) {
                mPainter.drawSolarTermText(canvas, rect, date);
            } else if (date.equals(mSelectDate)) {
                mPainter.drawSelectedDay(canvas, rect, date, isToday);
            } else {
                mPainter.drawDay(canvas, rect, date, isToday);
            }
            if (hasMark(date)) {
                mPainter.drawToday(canvas, rect);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down is what lets this view receive the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < mDateList.size(); i++) {
                    if (getCellRect(i).contains(event.getX(), event.getY())) {
                        LocalDate date = mDateList.get(i).localDate;
                        if (!isDisabled(date)) {
                            onClick(date, mInitialDate);
                        }
                        // The first cell that contains the point ends the search, whether or not
                        // that cell was tappable.
                        break;
                    }
                }
                // Runs even when the tap hit no enabled cell.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
