/*
 * Draws a row of weekday labels on a text view, styled by calendar attributes read once in the
 * constructor. The constructor picks the label array and first-day mode from XML attributes and
 * builds a centred paint. onDraw splits the measured width into cells spaced by the select-circle
 * radius and draws one label per cell, mirroring positions in right-to-left layouts.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.calendar2.CalendarAttrParser;
import app.calendar2.CalendarAttrs;

import com.lannerex.supervision.library.base.AppResources;
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication;
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2;

public class WeekBar extends AppCompatTextView {

    private String[] dateWeek = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private String[] dateWeekSimple = {"一", "二", "三", "四", "五", "六", "日"};
    private String[] dateWeekSimple1 = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Set in the constructor from the isNeedWeek attribute; onDraw draws one cell per entry.
     */
    public String[] days;

    /**
     * Holds firstDayOfWeek, which is 300 when the attribute is absent; only 301 changes which
     * label each cell gets.
     */
    private int type;
    private Paint textPaint;
    private CalendarAttrs mAttrs;

    public WeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Attr.NCalendar);
        type = a.getInt(AppResources.Attr.NCalendar_firstDayOfWeek, 300);
        boolean isNeedWeek = a.getBoolean(AppResources.Attr.NCalendar_isNeedWeek, false);
        mAttrs = CalendarAttrParser.parseAttributes(context, attrs);
        a.recycle();

        if (isNeedWeek) {
            days = dateWeekSimple1;
        } else {
            days = dateWeekSimple;
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(mAttrs.weekBarTextSize);
        textPaint.setColor(mAttrs.weekBarTextColor);
        // A custom font is applied only for a positive resource id; otherwise the paint keeps its
        // default typeface.
        if (mAttrs.calendarTxtFontRes > 0) {
            textPaint.setTypeface(LibBaseApplication.instance.getResources().getFont(mAttrs.calendarTxtFontRes));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int topY = getPaddingTop();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int space = (int) mAttrs.selectCircleRadius;

        // The width holds eight gaps of rectWidth around seven cells of 2*space each. For example,
        // w=700 and space=20 give rectWidth=52, so cell 0 spans 52..92 and cell 6 spans 604..644.
        int rectWidth = (w - space * 14) / 8;
        for (int i = 0; i < days.length; i++) {
            int rectLeft = i * space * 2 + (i + 1) * rectWidth;
            int rectRight = (i + 1) * (rectWidth + space * 2);

            // Right-to-left layouts place cells back from the view's width, putting the first label on
            // the right.
            if (AppUtils2.isRtlLayout()) {
                final int temp = w - rectLeft;
                rectLeft = temp - (rectWidth + space * 2);
                rectRight = temp;
            }

            Rect rect = new Rect(rectLeft, topY, rectRight, topY + h);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // fontMetrics.top is negative, so subtracting the mean of top and bottom puts the
            // glyphs' vertical midpoint on the cell centre.
            int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);

            // 301: labels shifted by one, wrapping back to the first entry
            if (type == 301) {
                // With seven labels, cell 6 wraps to draw days[0].
                canvas.drawText(days[(i + 1) > days.length - 1 ? 0 : (i + 1)], rect.centerX(), baseLineY, textPaint);
            } else {
                canvas.drawText(days[i], rect.centerX(), baseLineY, textPaint);
            }
        }
    }
}
