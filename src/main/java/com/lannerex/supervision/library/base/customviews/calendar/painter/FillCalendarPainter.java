/*
 * Paints calendar day cells with filled shapes. The current day gets a ring of selectCircleRadius,
 * a selected day gets a disc with a two-color vertical gradient, and the day-of-month number is
 * centered in the cell. Both paints are created once and then changed on every call, so color,
 * alpha, typeface and shader carry over between calls. drawToday sets none of these and reuses
 * whatever textPaint last held.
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
 * 填充背景圆圈
 */
public class FillCalendarPainter extends BaseCalendarPainter {
    /**
     * Full opacity, out of 255, used for ordinary and selected day numbers.
     */
    private int alpha = 255;

    private CalendarAttrs config;
    protected Paint textPaint;
    protected Paint strokePaint;

    public FillCalendarPainter(CalendarAttrs config) {
        this.config = config;
        textPaint = createPaint();
        strokePaint = createPaint();
    }

    /**
     * Picks the color by isCurrentDay and applies the font only when calendarTxtFontRes is
     * positive. With lunar text shown, the baseline sits at centerY; otherwise computeTextY
     * centers the glyphs.
     */
    private void drawText(Canvas mCanvas, RectF rectF, int alpha, LocalDate date, boolean isCurrentDay) {
        if (isCurrentDay) {
            textPaint.setColor(config.solarSelectTextColor);
        } else {
            textPaint.setColor(config.solarTextColor);
        }
        if (config.calendarTxtFontRes > 0) {
            textPaint.setTypeface(LibBaseApplication.instance.getResources().getFont(config.calendarTxtFontRes));
        }
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(config.solarTextSize);
        mCanvas.drawText("" + (date.getDayOfMonth()), rectF.centerX(), config.isShowLunar ? rectF.centerY() : computeTextY(rectF), textPaint);
    }

    /**
     * Only drawDay calls this, and always with true, which strokes the ring in selectCircleColor.
     */
    private void drawCircleMark(Canvas mCanvas, RectF rectF, boolean isSelected) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(config.hollowCircleStroke);
        if (isSelected) {
            strokePaint.setColor(config.selectCircleColor);
            mCanvas.drawCircle(rectF.centerX(), rectF.centerY(), config.selectCircleRadius, strokePaint);
        } else {
            // The fill branch saves style, color and width and restores them afterward, so
            // strokePaint stays in stroke mode on either branch.
            float strokeSize = strokePaint.getStrokeWidth();
            Paint.Style style = strokePaint.getStyle();
            int color = strokePaint.getColor();
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(config.todayWeekBgColor);
            mCanvas.drawCircle(rectF.centerX(), rectF.centerY(), config.selectCircleRadius, strokePaint);
            strokePaint.setStyle(style);
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(strokeSize);
        }
    }


    /**
     * isFill chooses todaySolarSelectTextColor or todaySolarTextColor; the font and position rules
     * are the same as in drawText.
     */
    private void drawSelectedText(Canvas canvas, RectF rectF, int alpha, LocalDate date, boolean isFill) {

        if (isFill) {
            textPaint.setColor(config.todaySolarSelectTextColor);
        } else {
            textPaint.setColor(config.todaySolarTextColor);
        }
        if (config.calendarTxtFontRes > 0) {
            textPaint.setTypeface(LibBaseApplication.instance.getResources().getFont(config.calendarTxtFontRes));
        }
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(config.solarTextSize);
        canvas.drawText("" + (date.getDayOfMonth()), rectF.centerX(), config.isShowLunar ? rectF.centerY() : computeTextY(rectF), textPaint);
    }


    /**
     * top is negative and bottom positive, so subtracting their half-sum moves the baseline down
     * until the glyphs are centered. Example: centerY 50, top -30 and bottom 8 give 50 + 15 - 4 =
     * 61. The text size must be set on textPaint before this is called.
     */
    private int computeTextY(RectF rectF) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (int) (rectF.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    }


    protected Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void drawDay(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentDay) {
        //绘制填充背景
        if (isCurrentDay) {
            // The ring is drawn before the number so that the number is painted over it.
            drawCircleMark(canvas, rectF, true);
            drawText(canvas, rectF, alpha, date, true);
        } else {
            drawText(canvas, rectF, alpha, date, false);
        }
    }

    @Override
    public void drawToday(Canvas mCanvas, RectF cell) {
        // Places the dot below center by half the current text height plus dotOffset. Example:
        // ascent -24, descent 6, centerY 40 and dotOffset 3 give y = 40 + 15 + 3 = 58.
        float height = textPaint.descent() - textPaint.ascent();
        mCanvas.drawCircle(cell.centerX(),
                (int) (cell.centerY() + height / 2 + dotOffset),
                dotRadius,
                textPaint);
    }


    @Override
    public void drawLunarText(Canvas canvas, RectF rectF, LocalDate date) {
        // Draws the day-of-month number, not lunar text, at alpha config.alphaColor.
        drawText(canvas, rectF, config.alphaColor, date, false);
    }

    @Override
    public void drawSolarTermText(Canvas canvas, RectF rectF, LocalDate date) {
        // Same number drawing as drawLunarText, at alpha config.disabledAlphaColor.
        drawText(canvas, rectF, config.disabledAlphaColor, date, false);
    }

    private void drawMaskCircle(Canvas mCanvas, RectF cellRect, boolean isSelected) {
        // The gradient runs from the cell's top edge to its bottom edge. It is set on textPaint
        // only for this disc and cleared afterward, so later text draws in plain color.
        LinearGradient linearGradient = new LinearGradient(cellRect.centerX(),
                cellRect.top,
                cellRect.centerX(),
                cellRect.bottom,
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
        textPaint.setShader(linearGradient);
        mCanvas.drawCircle(cellRect.centerX(), cellRect.centerY(), config.selectCircleRadius, textPaint);
        textPaint.setShader(null);

    }

    @Override
    public void drawSelectedDay(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentDay) {

        // The disc goes first so the number stays on top of it.
        drawMaskCircle(canvas, rectF, isCurrentDay);
        drawSelectedText(canvas, rectF, alpha, date, isCurrentDay);
    }
}
