/*
 * Year view of month cells. bindData sets the year, the selected month and the per-month values,
 * then redraws. onDraw lays the twelve months out in a 3 by 4 grid and paints the selection, label
 * and dot for each. A tap on a month that is not in the future goes to the MonthItemClickListener
 * as that month's first day. Both paints are reused for every cell, with color and alpha reset
 * each time.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;

import app.calendar2.CalendarAttrParser;
import app.calendar2.CalendarAttrs;

/**
 * The twelve months of one year, three to a row. The selected month gets the selection circle,
 * months with a positive value in the data (keyed by the month's first day in epoch seconds) get
 * a dot, and future months are dimmed and not tappable.
 */
public class MonthCalendarView extends View {

    private static final int COLUMNS = 3;
    private static final int ROWS = 4;

    private final CalendarAttrs mAttrs;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always January 1, so monthAt yields first-of-month dates.
     */
    private LocalDate year = LocalDate.now().withDayOfYear(1);
    private LocalDate selectedMonth;
    private HashMap<Long, Integer> data;
    private MonthItemClickListener listener;

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = CalendarAttrParser.parseAttributes(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(mAttrs.solarTextSize);
    }

    public void bindData(LocalDate year, LocalDate startDate, HashMap<Long, Integer> data) {
        this.year = year.withDayOfYear(1);
        // Normalized to the first day so it can be compared with monthAt results; null leaves no
        // month selected.
        this.selectedMonth = startDate == null ? null : startDate.withDayOfMonth(1);
        this.data = data;
        invalidate();
    }

    public void setOnYearCalendarItemClickListener(MonthItemClickListener listener) {
        this.listener = listener;
    }

    private LocalDate monthAt(int index) {
        // Index 0 is January, so index 4 gives May 1 of the bound year.
        return year.withMonth(index + 1);
    }

    private RectF cellRect(int index) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        int row = index / COLUMNS;
        int column = index % COLUMNS;
        return new RectF(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (mAttrs.selectCircleRadius * 2.6f) * ROWS;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < 12; i++) {
            LocalDate month = monthAt(i);
            RectF rect = cellRect(i);
            boolean selected = month.equals(selectedMonth);
            if (selected) {
                circlePaint.setColor(mAttrs.selectCircleColor);
                canvas.drawCircle(rect.centerX(), rect.centerY(), mAttrs.selectCircleRadius, circlePaint);
            }
            textPaint.setColor(selected ? mAttrs.todaySolarSelectTextColor : mAttrs.solarTextColor);
            // setColor resets the alpha, so the alpha for future months has to be applied after
            // it.
            textPaint.setAlpha(TimeUtils2.isFuture(month) ? mAttrs.disabledAlphaColor : 255);
            // Centers the text vertically: with a top of -30 and a bottom of 8, the baseline sits
            // 11 px below the cell center.
            float baseline = rect.centerY() - metrics.top / 2 - metrics.bottom / 2;
            canvas.drawText(month.getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault()), rect.centerX(), baseline, textPaint);
            Integer value = data == null ? null : data.get(TimeUtils2.toEpochSeconds(month));
            if (value != null && value > 0) {
                circlePaint.setColor(mAttrs.pointColor);
                // The dot sits half the point distance below the label's baseline, in the point
                // color.
                canvas.drawCircle(rect.centerX(), baseline + mAttrs.pointDistance / 2, mAttrs.pointSize, circlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down lets the view receive the matching up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        for (int i = 0; i < 12; i++) {
            if (cellRect(i).contains(event.getX(), event.getY())) {
                LocalDate month = monthAt(i);
                // A future month or a missing listener makes the tap do nothing, though
                // performClick still runs.
                if (!TimeUtils2.isFuture(month) && listener != null) {
                    listener.onMonthSelected(month);
                }
                break;
            }
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface MonthItemClickListener {
        void onMonthSelected(LocalDate date);
    }
}
