/*
 * Declares the drawing calls a calendar makes per day cell, each given the canvas and the cell
 * rectangle. It also holds two pixel sizes that painters use for the dot under today's number.
 */
package com.lannerex.supervision.library.base.customviews.calendar.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication;
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2;

import java.time.LocalDate;

public interface CalendarPainter {

    /**
     * Interface fields are static final and are computed once, when the interface is first
     * initialized, so LibBaseApplication.instance must already be set by then.
     */
    int dotRadius = AppUtils2.dpToPx(LibBaseApplication.instance, 1.65f);

    int dotOffset = AppUtils2.dpToPx(LibBaseApplication.instance, 1f);

    //日期
    void drawDay(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentDay);

    //选择区域背景
    void drawRangeBackground(Canvas canvas, RectF rectF, int rx, int ry, boolean isFill);

    //农历
    void drawLunarText(Canvas canvas, RectF rectF, LocalDate date);

    void drawSolarTermText(Canvas canvas, RectF rectF, LocalDate date);



    void drawSelectedDay(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentDay);

    void drawToday(Canvas canvas, RectF bounds);
}
