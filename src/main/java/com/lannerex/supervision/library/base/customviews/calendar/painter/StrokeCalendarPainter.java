/*
 * Paints calendar day cells using outlines and plain numbers. Selected days change only the
 * number's color, with no shape behind it. A selected range gets a rounded rectangle that is
 * either gradient-filled or stroked in hollowCircleColor. textPaint and strokePaint are reused and
 * changed on every call, so settings carry over between calls.
 */
package com.lannerex.supervision.library.base.customviews.calendar.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication;

import app.calendar2.CalendarAttrs;

import java.time.LocalDate;

/**
 * 绘制空心圆圈背景
 */
public class StrokeCalendarPainter extends BaseCalendarPainter {

    /**
     * Full opacity, out of 255, used for every ordinary day number.
     */
    private int alpha = 255;

    private CalendarAttrs config;

    protected Paint textPaint;
    protected Paint strokePaint;

    public StrokeCalendarPainter(CalendarAttrs config) {
        this.config = config;
        textPaint = createPaint();
        strokePaint = createPaint();
    }

    /**
     * Always uses solarTextColor, whatever the day; only the alpha changes, depending on the
     * caller.
     */
    private void drawText(Canvas canvas, RectF rectF, int alpha, LocalDate date) {
        textPaint.setColor(config.solarTextColor);
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(config.solarTextSize);
        if (config.calendarTxtFontRes > 0) {
            textPaint.setTypeface(LibBaseApplication.instance.getResources().getFont(config.calendarTxtFontRes));
        }
        canvas.drawText("" + (date.getDayOfMonth()), rectF.centerX(), config.isShowLunar ? rectF.centerY() : computeTextY(rectF), textPaint);
    }


    /**
     * Sets no alpha, so the number keeps whatever alpha the previous drawText call left on
     * textPaint.
     */
    private void drawSelectedText(Canvas canvas, RectF rectF, LocalDate date, boolean isFill) {

        if (isFill) {
            textPaint.setColor(config.todaySolarSelectTextColor);
        } else {
            textPaint.setColor(config.solarTextColor);
        }
        if (config.calendarTxtFontRes > 0) {
            textPaint.setTypeface(LibBaseApplication.instance.getResources().getFont(config.calendarTxtFontRes));
        }
        textPaint.setTextSize(config.solarTextSize);
        canvas.drawText("" + (date.getDayOfMonth()), rectF.centerX(), config.isShowLunar ? rectF.centerY() : computeTextY(rectF), textPaint);
    }


    /**
     * Centers the glyphs on the cell: centerY minus half of (top + bottom) from the current font
     * metrics.
     */
    private int computeTextY(RectF rectF) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (int) (rectF.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    }


    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void drawDay(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentDay) {
        // Every day is drawn the same way at full alpha, whatever isCurrentDay is.
        drawText(canvas, rectF, alpha, date);
    }

    @Override
    public void drawToday(Canvas canvas, RectF mBounds) {
        // Dot under the number, offset by half the current text height plus dotOffset, drawn with
        // textPaint's last color.
        float height = textPaint.descent() - textPaint.ascent();
        canvas.drawCircle(mBounds.centerX(),
                (int) (mBounds.centerY() + height / 2 + dotOffset),
                dotRadius,
                textPaint);
    }

    /**
     * Replaces the empty base version, so range backgrounds appear only with this painter.
     */
    @Override
    public void drawRangeBackground(Canvas canvas, RectF rectF, int rx, int ry, boolean isFill) {
        //绘制选中范围背景
        drawRoundRect(canvas, rectF, rx, ry, isFill);
    }

    @Override
    public void drawLunarText(Canvas canvas, RectF rectF, LocalDate date) {
        // Draws the day-of-month number at alpha config.alphaColor.
        drawText(canvas, rectF, config.alphaColor, date);
    }

    @Override
    public void drawSolarTermText(Canvas canvas, RectF rectF, LocalDate date) {
        // Draws the day-of-month number at alpha config.disabledAlphaColor.
        drawText(canvas, rectF, config.disabledAlphaColor, date);
    }

    @Override
    public void drawSelectedDay(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentDay) {
        drawSelectedText(canvas, rectF, date, isCurrentDay);
    }

    /**
     * Fill mode gives strokePaint a vertical gradient across the rectangle's height. rx and ry are
     * the corner radii.
     */
    public void drawRoundRect(Canvas mCanvas, RectF rectF, int rx, int ry, boolean isFill) {
        if (isFill) {
            LinearGradient linearGradient = new LinearGradient(rectF.centerX(),
                    rectF.top,
                    rectF.centerX(),
                    rectF.bottom,
                    new int[]{Color.parseColor("#17CBFF"), Color.parseColor("#26EAD9")}, //gradually varying colors
                    /*
                     * The relative position of each color on the gradient line (ie [0,1])
                     * If you pass null, the color is evenly spaced. The first position is 0 and the last 1.
                     * */
                    null,
                    /*
                     * CLAMP : repeat the color in edge
                     * REPEAT : repeat gradient
                     * MIRROR : Gradient and its mirror, repeatedly
                     * */
                    Shader.TileMode.CLAMP);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setShader(linearGradient);
        } else {
            // The shader is cleared because one left over from fill mode would paint over
            // hollowCircleColor; the outline is 3px wide.
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setShader(null);
            strokePaint.setStrokeWidth(3f);
            strokePaint.setColor(config.hollowCircleColor);
        }
        mCanvas.drawRoundRect(rectF, rx, ry, strokePaint);

    }


}
