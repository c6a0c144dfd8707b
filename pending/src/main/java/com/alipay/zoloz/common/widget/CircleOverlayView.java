/*
 * Draws a tinted backdrop over the view and cuts a circular transparent window through it,
 * optionally with a ring of dots around that window. The window starts as a large circle centred
 * above the top edge, so only its curved lower boundary shows, and arcToCircle shrinks and lowers
 * it onto the smaller centred circle. The background tint animates separately between a start and
 * an end colour. onSizeChanged sets all geometry from the view size and builds the ring paint, so
 * the ring can only be drawn and whirled after the first layout. Each public call changes shared
 * fields and requests a redraw, and onDraw paints the background, then the arc, the circle and the
 * ring, in that order.
 */
package com.alipay.zoloz.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alipay.android.glasspay.R;

/**
 * 色块部分覆盖
 */
public class CircleOverlayView extends FrameLayout {
    private int mWidth;
    private int mHeight;
    /**
     * Radius of the centred window in pixels; onSizeChanged replaces it with mRadiusPercent times
     * the width when that fraction is positive.
     */
    private float mRadius = 100;
    private float mRadiusPercent = 0;
    private float mCenterX;
    private float mCenterY;
    private Paint mCirclePaint;
    private int mBgStartColor = Color.parseColor("#52000000");
    /**
     * Colour painted over the whole view on every frame; it starts as mBgStartColor and is changed
     * by the dim, light, reset and transition methods.
     */
    @ColorInt
    private int mCurrentBgColor;

    private int mBgEndColor = Color.parseColor("#D5000000");  // 深色背景
    private int mRingBlockCount = 30;// 环色块数量
    /**
     * Stroke width of the ring paint, and also the radius of each dot stamped along the ring.
     */
    private float mRingWidth = 5;
    private boolean mShowArc = true;

    private boolean mShowCircle = false;
    private boolean mShowRing = false;

    /**
     * Starting arc geometry, fixed in onSizeChanged; drawArc uses the "current" pair, which
     * arcToCircle animates.
     */
    private float mArcCenterX;
    private float mArcCenterY;
    private float mArcRadius;
    private float mCurrentArcCenterY;
    private float mCurrentArcRadius;
    @ColorInt
    private int mRingColor = Color.parseColor("#979797");
    private PathEffect mPathEffect;
    /**
     * Ring radius in pixels; it stays zero unless the attribute or the width fraction sets it.
     */
    private float mRingRadius;
    private float mRingRadiusPercent;
    private float mRingWidthPercent;
    private Path mRingUnit;
    /**
     * Spacing between dots along the ring; mPhase shifts the dots along the ring by up to this
     * distance.
     */
    private float mDistance;
    private float mPhase;
    private Paint mRingPaint;
    private ValueAnimator mWhirlAnimator;

    public CircleOverlayView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * With a positive duration and the arc still showing, the arc morphs into the circle, and the
     * ring appears only when the animation ends; the arc stays enabled and, at its end position,
     * matches the inner circle. Otherwise the circle and ring appear at once and the arc is turned
     * off.
     */
    public void arcToCircle(int duration) {
        if (duration > 0 && mShowArc) {
            arcToCircle(duration, new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    mShowRing = true;
                    invalidate();
                }
            });
        } else {
            showCircle(true);
        }
    }

    /**
     * This always starts from the configured start colour, not the current one, so a call made
     * mid-transition makes the tint jump back before it darkens; ofArgb interpolates each channel
     * and needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void dimBackground(final int duration, Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofArgb(mBgStartColor, mBgEndColor);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentBgColor = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    public CircleOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Each dimension is read only when present, so the field defaults stay otherwise; positive
        // percent attributes override these pixel values later, in onSizeChanged.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleOverlayView);
        if (typedArray != null) {

            if (typedArray.hasValue(R.styleable.CircleOverlayView_inner_radius)) {
                mRadius = typedArray.getDimension(R.styleable.CircleOverlayView_inner_radius, 100);
            }
            if (typedArray.hasValue(R.styleable.CircleOverlayView_innerRadiusPercentBaseParentWidth)) {
                mRadiusPercent =
                    typedArray.getFloat(R.styleable.CircleOverlayView_innerRadiusPercentBaseParentWidth, 0);
            }

            if (typedArray.hasValue(R.styleable.CircleOverlayView_ring_radius)) {
                mRingRadius = typedArray.getDimension(R.styleable.CircleOverlayView_ring_radius, 100);
            }
            if (typedArray.hasValue(R.styleable.CircleOverlayView_ringRadiusPercentBaseParentWidth)) {
                mRingRadiusPercent =
                    typedArray.getFloat(R.styleable.CircleOverlayView_ringRadiusPercentBaseParentWidth, 0);
            }

            if (typedArray.hasValue(R.styleable.CircleOverlayView_ring_block_width)) {
                mRingWidth = typedArray.getDimension(R.styleable.CircleOverlayView_ring_block_width, 5);
            }
            if (typedArray.hasValue(R.styleable.CircleOverlayView_ringBlockWidthPercentBaseParentWidth)) {
                mRingWidthPercent =
                    typedArray.getFloat(R.styleable.CircleOverlayView_ringBlockWidthPercentBaseParentWidth, 0);
            }

            mRingColor = typedArray.getColor(R.styleable.CircleOverlayView_ring_color, mRingColor);
            mRingBlockCount = typedArray.getInt(R.styleable.CircleOverlayView_ring_block_count, 30);
            mBgStartColor = typedArray.getColor(R.styleable.CircleOverlayView_bg_color_start, mBgStartColor);
            mBgEndColor = typedArray.getColor(R.styleable.CircleOverlayView_bg_color_end, mBgEndColor);
            mShowArc = typedArray.getBoolean(R.styleable.CircleOverlayView_show_arc, true);
            typedArray.recycle();
        }
        init();
    }

    private void arcToCircle(int duration, Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Linear blend from the start geometry to the end geometry: with height 1000 and
                // mRadius 300, fraction 0.5 gives centre Y −300 + 0.5 × 800 = 100 and radius 1100
                // + 0.5 × (300 − 1100) = 700.
                mCurrentArcCenterY = mArcCenterY + fraction * (mCenterY - mArcCenterY);
                mCurrentArcRadius = mArcRadius + fraction * ((mRadius) - mArcRadius);
                invalidate();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    public void dimBackground() {
        mCurrentBgColor = mBgEndColor;
        invalidate();
    }

    /**
     * 计算每一个工作色块的间隔距离
     */
    private float calRingUnitDistance(float radius, int blockCount) {
        // Circumference divided by the block count, so exactly that many dots fit once around the
        // ring; radius 200 with 30 blocks gives about 41.9 pixels.
        return (float) (2f * radius * Math.PI / blockCount);
    }

    private void drawArc(Canvas canvas) {
        canvas.drawCircle(mArcCenterX, mCurrentArcCenterY, mCurrentArcRadius, mCirclePaint);
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mCirclePaint);
    }

    private void drawRing(Canvas canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mRingRadius, mRingPaint);
    }

    private void init() {
        // FrameLayout skips onDraw by default, so without this nothing here would be drawn.
        setWillNotDraw(false);
        // The circle paint erases pixels in the layer it draws into; giving the view its own layer
        // means the hole is cut only from this view's drawing.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        mCurrentBgColor = mBgStartColor;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Drawing with this paint cuts a transparent hole through the background colour instead of
        // painting a colour.
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void initRing() {
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingUnit = new Path();
        // Dot shape centred at the origin; the ROTATE style stamps it along the ring and turns it
        // to follow the circle.
        mRingUnit.addCircle(0f, 0f, mRingWidth, Path.Direction.CCW);
        mDistance = calRingUnitDistance(mRingRadius, mRingBlockCount);
        // Uses the current mPhase, so a rebuilt paint keeps the whirl position.
        mPathEffect = new PathDashPathEffect(mRingUnit, mDistance, mPhase, PathDashPathEffect.Style.ROTATE);
        mRingPaint.setPathEffect(mPathEffect);
    }

    private void showCircle(boolean showRing) {
        mShowArc = false;
        mShowCircle = true;
        mShowRing = showRing;
        invalidate();
    }

    public void lightBgColor() {
        mCurrentBgColor = mBgStartColor;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        // The background goes first, since the circle paint can only erase what is already drawn.
        canvas.drawColor(mCurrentBgColor);
        if (mShowArc) {
            drawArc(canvas);
        }

        if (mShowCircle) {
            drawCircle(canvas);
        }

        if (mShowRing) {
            drawRing(canvas);
        }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Integer division happens before the float conversion, so an odd width of 1081 gives a
        // centre of 540.
        mCenterX = w / 2;
        mCenterY = h / 2;
        mArcCenterX = w / 2;
        // Start arc: its centre is 0.3 h above the top edge and its radius is 1.1 h, so its lowest
        // point is at 0.8 h; with h = 1000 the hole reaches down to y = 800.
        mArcCenterY = -0.3f * h;
        mCurrentArcCenterY = mArcCenterY;
        mArcRadius = 1.1f * h;
        mCurrentArcRadius = mArcRadius;
        // Example: a ring fraction of 0.4 on a 1080-pixel width gives a ring radius of 432.
        if (mRingRadiusPercent > 0) {
            mRingRadius = mRingRadiusPercent * w;
        }
        if (mRadiusPercent > 0) {
            mRadius = mRadiusPercent * w;
        }
        if (mRingWidthPercent > 0) {
            mRingWidth = mRingWidthPercent * w;
        }
        // Rebuilt on every size change, so the dot spacing follows the new ring radius.
        initRing();
    }

    /**
     * Returns the arc to its starting geometry and hides the circle and ring, but leaves mShowArc
     * as it is; after showCircle the arc stays hidden until setArcVisibility(true).
     */
    public void reset() {
        mCurrentBgColor = mBgStartColor;
        mCurrentArcCenterY = mArcCenterY;
        mCurrentArcRadius = mArcRadius;
        mShowRing = false;
        mShowCircle = false;
        invalidate();
    }

    public void setArcVisibility(boolean show) {
        mShowArc = show;
        invalidate();
    }

    /**
     * Any earlier whirl is stopped first. Each cycle sweeps the phase from 0 to one dot spacing
     * and then repeats, so the dots appear to travel round the ring without a jump. No duration is
     * set, so the animator's default applies. A new PathDashPathEffect is built on each frame
     * because an effect's phase is fixed when it is constructed.
     */
    public void startWhirl() {
        stopWhirl();
        mWhirlAnimator = ValueAnimator.ofFloat(0, 1);
        mWhirlAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWhirlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue() * mDistance;
                // The ring paint exists only after the first onSizeChanged; before that, only the
                // phase advances.
                if (mRingPaint != null) {
                    mPathEffect = new PathDashPathEffect(mRingUnit, mDistance, mPhase, PathDashPathEffect.Style.ROTATE);
                    mRingPaint.setPathEffect(mPathEffect);
                }
                invalidate();
            }
        });
        mWhirlAnimator.setInterpolator(new LinearInterpolator());
        mWhirlAnimator.start();
    }

    public void stopWhirl() {
        if (mWhirlAnimator != null) {
            // Listeners are removed before cancelling, so no late update writes the phase; the
            // dots stay where they stopped.
            mWhirlAnimator.removeAllUpdateListeners();
            mWhirlAnimator.cancel();
        }
    }

    /**
     * Works like dimBackground but with caller-chosen colours; it does not stop a running dim or
     * another transition, so both would write mCurrentBgColor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void transitionBgColor(@ColorInt int startColor, @ColorInt int endColor, int duration,
                                  @Nullable Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofArgb(startColor, endColor);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentBgColor = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }
}
