/*
 * Draws a round marker for one scan result and places it centered on a point. The view starts
 * invisible. attachPos stores the target point, and showAtPos later centers the view on it and
 * shows it. onMeasure sizes the drawing rect to the measured view, and onDraw paints three
 * concentric circles scaled from that rect's height. Clicks go to the listener passed to the
 * constructor, which can read the result back through getMaScanResult.
 */
package com.alipay.scansdkdemo.widget.v2ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.alipay.mobile.mascanengine.MaScanResult;

public class BreatheView extends View {
    private int showPosX;
    private int showPosY;
    private Paint mBgPaint;
    /**
     * The initial 6 is only a default; drawBg replaces it with height / 16 on every draw.
     */
    private float mOutWhiteLineSize = 6;
    private RectF mBlueRectF;

    private MaScanResult maScanResult;

    public BreatheView(Context context,MaScanResult maScanResult,OnClickListener clickListener) {
        super(context);
        this.maScanResult = maScanResult;
        setOnClickListener(clickListener);
        init();
    }

    private void drawBg(Canvas canvas) {
        canvas.save();
        mBgPaint.setColor(Color.WHITE);
        canvas.drawCircle(mBlueRectF.centerX(),mBlueRectF.centerY(),mBlueRectF.height() / 2,mBgPaint);
        // Ring width scales with size: a 96 px tall view gives outer radius 48, ring 6, inner
        // colored radius 42 and a white center dot of radius 12.
        mOutWhiteLineSize = mBlueRectF.height() / 16;
        mBgPaint.setColor(Color.parseColor("#E61677FF"));
        canvas.drawCircle(mBlueRectF.centerX(),mBlueRectF.centerY(),mBlueRectF.height() / 2 - mOutWhiteLineSize,mBgPaint);
        mBgPaint.setColor(Color.WHITE);
        canvas.drawCircle(mBlueRectF.centerX(),mBlueRectF.centerY(),mBlueRectF.height() / 8,mBgPaint);
        canvas.restore();
    }


    private void init() {
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);
        // The marker stays hidden until showAtPos has placed it.
        setVisibility(INVISIBLE);
    }

    public void attachPos(int x,int y) {
        this.showPosX = x;
        this.showPosY = y;
    }

    public MaScanResult getMaScanResult() {
        return maScanResult;
    }

    @Override
    protected void onDraw(Canvas canvas) {
       drawBg(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mBlueRectF == null) {
            mBlueRectF = new RectF();
        }
        // The rect spans the whole measured view, so the circles are sized by height and centered
        // on the view.
        mBlueRectF.left = 0;
        mBlueRectF.top = 0;
        mBlueRectF.bottom = getMeasuredHeight();
        mBlueRectF.right = getMeasuredWidth();
    }

    public void showAtPos() {
         // Posting reads getWidth and getHeight in a later UI-thread message, after the layout
         // pass that follows addView, rather than right away.
         post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                // Centers horizontally and clamps at the left edge: x = 30 with width 96 gives 30
                // - 48 = -18, so X becomes 0.
                setX(showPosX - width / 2 <= 0 ? 0 : showPosX - width / 2);
                int height = getHeight();
                // Same centering and clamp for the top edge; no clamp is applied at the right or
                // bottom.
                setY(showPosY - height / 2 > 0 ? showPosY - height / 2 : 0);
                setVisibility(VISIBLE);
            }
        });

    }
}
