/*
 * Gives drawToday and drawRangeBackground empty bodies, so a subclass that does not override them
 * draws nothing for those calls.
 */
package com.lannerex.supervision.library.base.customviews.calendar.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class BaseCalendarPainter implements CalendarPainter{

    @Override
    public void drawToday(Canvas canvas, RectF cell) {

    }

    @Override
    public void drawRangeBackground(Canvas canvas, RectF rectF, int rx, int ry, boolean isFill) {
    }
}
