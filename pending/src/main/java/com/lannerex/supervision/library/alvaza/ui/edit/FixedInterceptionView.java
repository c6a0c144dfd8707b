/*
 * Draws a fixed trim frame over a strip. The view's width is split into five equal parts: the
 * outer fifths are filled with the shadow paint, and the middle three fifths get a stroked outline
 * with a filled handle block just outside each side. A thin bar inside the middle region marks
 * playback position. init(int) stores the trim duration and returns a value scaled from the static
 * itemWidth in ThemeColors. setProgress moves the bar and redraws. onDraw recomputes mLeftValue
 * from the real width on every pass, so getLeftValue reflects the laid-out width after the first
 * draw.
 */
package com.lannerex.supervision.library.alvaza.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lannerex.supervision.library.base.extension.DensityUtils;
import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.base.lib.utils.CoreUtils;

public class FixedInterceptionView extends View {

    private static final int PROGRESS_WIDTH = 3;
    private static final int PROPORTION = 5;
    private static final int SHRINK = 4;
    private static final int ARC = 4;
    /**
     * Starts at 20, but init(Context) replaces it with 6dp in pixels before any drawing.
     */
    private int BLOCK_WIDTH = 20;//截取时候两边的拖动柄的宽度
    private int mTrimDuration;
    private int mProgress;
    /**
     * X coordinate of the middle region's left edge, which is one fifth of the width; init(int)
     * and onDraw both rewrite it.
     */
    private float mLeftValue;
    private Paint mShadowPaint;
    private Paint mSelectedPaint;
    private Paint mProgressPaint;
    private Paint mSelectedBlockPaint;
    private final RectF mShadowLeftRectF = new RectF();
    private final RectF mShadowRightRectF = new RectF();
    private final RectF mSelectedRectF = new RectF();
    private final RectF mSelectedLeftRectF = new RectF();
    private final RectF mSelectedRightRectF = new RectF();
    private final RectF mProgressRect = new RectF();
    private Context mContext;


    public FixedInterceptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedInterceptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        BLOCK_WIDTH = DensityUtils.dp2px(context, 6.0f);
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mProgressPaint = new Paint();
        mProgressPaint.setColor(ContextCompat.getColor(mContext, R.color.color_2F0AEF));
        mProgressPaint.setAntiAlias(true);
        mSelectedPaint = new Paint();
        mSelectedPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStrokeWidth(4);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedBlockPaint = new Paint();
        mSelectedBlockPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mSelectedBlockPaint.setAntiAlias(true);
        mSelectedBlockPaint.setStrokeWidth(4);
        mSelectedBlockPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Placeholder of half the screen width until init(int) or onDraw sets the real one-fifth
        // value.
        mLeftValue = CoreUtils.getMetrics().widthPixels / 2.0f;


    }

    /**
     * With width 1000 the middle region is 1000 - 2*200 = 600 px; with itemWidth 60 and duration
     * 30000 this gives 60*30000/600 = 3000, which is returned as 3.0.
     */
    public float init(int duration) {
        mTrimDuration = duration;
        int width = getWidth();
        // getWidth() is 0 before layout, so the screen width stands in for the view width.
        if (width <= 0) {
            width = CoreUtils.getMetrics().widthPixels;
        }
        mLeftValue = width * 1.0f / PROPORTION;
        float maxDuration = ThemeColors.itemWidth * mTrimDuration / (width - 2 * mLeftValue);
        return maxDuration / 1000;
    }

    public float getLeftValue() {
        return mLeftValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Despite its name, this is one fifth of the view width, the unit for every x position
        // below.
        float width = getWidth() * 1.0f / PROPORTION;
        float right = (PROPORTION - 1) * width;
        mLeftValue = width;
        mShadowLeftRectF.set(0, 0, width, getHeight());
        mShadowRightRectF.set(right, 0, getWidth(), getHeight());
        canvas.drawRect(mShadowLeftRectF, mShadowPaint);
        canvas.drawRect(mShadowRightRectF, mShadowPaint);
        // Clamps the stored progress into [0, mTrimDuration], so out-of-range values passed to
        // setProgress draw at an end of the frame.
        mProgress = Math.max(Math.min(mProgress, mTrimDuration), 0);
        // For a 1000 px view the unit is 200; progress 15000 of 30000 gives 200 + 0.5*3*200 = 500,
        // the centre of the frame.
        float progressX = width + mProgress * 1.0f / mTrimDuration * (PROPORTION - 2) * width;
        // The bar is 3 px wide and inset 2 px from the top and bottom.
        mProgressRect.set(progressX, PROGRESS_WIDTH - 1, progressX + PROGRESS_WIDTH, getHeight() - (PROGRESS_WIDTH - 1));
        canvas.drawRect(mProgressRect, mProgressPaint);
        // Inset vertically by SHRINK so the 4 px stroke is not clipped at the view edges.
        mSelectedRectF.set(width, SHRINK, right, getHeight() - SHRINK);
        canvas.drawRoundRect(mSelectedRectF, 0, 0, mSelectedPaint);

        // The left handle sits just left of the frame edge, ending at x = width.
        mSelectedLeftRectF.set(width - BLOCK_WIDTH, SHRINK, width, getHeight() - SHRINK);
        canvas.drawRoundRect(mSelectedLeftRectF, ARC, ARC, mSelectedBlockPaint);
        // The same rect is reset for the right handle, which starts at x = right.
        mSelectedLeftRectF.set(right, SHRINK, right + BLOCK_WIDTH, getHeight() - SHRINK);
        canvas.drawRoundRect(mSelectedLeftRectF, ARC, ARC, mSelectedBlockPaint);
    }

    /**
     * No clamping happens here; onDraw clamps on the next pass.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * No invalidate here, so the new colour appears only on the next redraw.
     */
    public void setShadowColor(int color) {
        mShadowPaint.setColor(color);
    }
}
