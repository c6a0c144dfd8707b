/*
 * Draws an image span centred on the text line, optionally shifted right by translateX, and
 * reports font metrics sized to the image so the line is tall enough for it. When an expected span
 * length is given, draw and getSize share the hasDrawn flag: a length mismatch after one draw
 * makes getSize report zero width, and the next draw skips and clears the flag.
 */
package com.ss.android.ugc.tools.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {
    private int translateX;
    /**
     * Expected span length in characters. Null turns off the hasDrawn skipping altogether.
     */
    private Integer mLength;

    private boolean hasDrawn = false;

    public CenterImageSpan(Context context, int resId) {
        super(context, resId);
    }

    public CenterImageSpan(Drawable b) {
        this(b, null);
    }

    public CenterImageSpan(Drawable d, Integer length) {
        super(d);
        mLength = length;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (mLength != null && mLength != (end - start)) {
            if (hasDrawn) {
                // skip this pass once and reset the flag so the next matching span draws again
                hasDrawn = false;
                return;
            }
        }
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the image on the text's vertical middle. For baseline y=100, ascent -30, descent
        // 8 and bounds bottom 20, this gives (108+70)/2 - 10 = 79.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x + translateX, transY);
        b.draw(canvas);
        canvas.restore();

        if (mLength != null && mLength != (end - start)) {
            // mark as drawn when the span length differs from mLength
            hasDrawn = true;
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mLength != null && mLength.intValue() != (end - start) && hasDrawn) {
            return 0;
        }
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a font 40 high and an image 24 high give centerY 10 and halfDrHeight 12, so
            // ascent becomes -22 and descent 2, which puts the image slightly above the baseline.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;
            int fontCenterY = halfDrHeight - centerY;
            fm.ascent = -(halfDrHeight + centerY);
            fm.descent = fontCenterY;
            fm.bottom = fontCenterY;
            fm.top = fm.ascent;
        }
        // Width is the drawable's right bound plus the horizontal shift, so setTranslateX also
        // widens the space the span takes.
        return rect.right + translateX;
    }

    public void setTranslateX(int translateX) {
        this.translateX = translateX;
    }
}
