/*
 * Trimming range bar for a clip: two thumbs choose a start and end inside an absolute range given
 * to the range constructor, and a thin marker shows playback progress between them. All positions
 * are held as fractions of the track, and normalizedToScreen places fraction 0 at x = thumbWidth
 * and fraction 1 at width - thumbWidth. On ACTION_DOWN, evalPressedThumb decides what was grabbed.
 * Moves past the touch slop then run trackTouchEvent, which calls screenToNormalized and then a
 * setNormalized* setter. screenToNormalized enforces the shortest and longest selection and can
 * push the opposite thumb. The setters clamp, snap progress back to the start and invalidate, so
 * onDraw repaints, while the listener gets absolute values with action 0 for down, 1 for up and 2
 * for move.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.detail.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.lannerex.supervision.library.base.basecommon.tools.ExtensionsKtKt;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import timber.log.Timber;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 */
public class RangeSeekBar extends View {
    /**
     * Extract a pointer index from a packed action value, as in onSecondaryPointerUp; for example
     * action 0x0106 masks to 0x0100 and shifts to index 1.
     */
    public static final int ACTION_POINTER_INDEX_MASK = 0x0000ff00;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;

    /**
     * Pointer id held before the first ACTION_DOWN assigns a real one.
     */
    public static final int INVALID_POINTER_ID = 255;


    /**
     * Part of the bar a gesture grabbed: NONE outside everything, MIN or MAX a thumb, ProgressBar
     * the span strictly between the thumbs.
     */
    public enum Thumb { NONE, MIN, MAX,ProgressBar }

    /**
     * Fractions of the track from 0 at its left end to 1 at its right; the setters keep min <= max
     * and keep progress between them.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private double normalizedProgressPosition = 0f;

    /**
     * Shortest and longest selection, in the same units as the absolute range; screenToNormalized
     * converts them into pixel gaps on every drag.
     */
    private long minTrimTime = 1000L;
    private long maxTrimTime = 20 * 1000L;

    /**
     * Absolute values mapped to fractions 0 and 1 by normalizedToValue and valueToNormalized; only
     * the range constructor assigns them.
     */
    private double absoluteMinValuePrim;
    private double absoluteMaxValuePrim;
    /**
     * isThumbDragged switches the frame and thumbs to the pressed colour; isBarDragging becomes
     * true once the progress marker has moved past the slop, and it enables the marker's time
     * label.
     */
    private boolean isThumbDragged = false;
    private boolean isBarDragging = false;
    private long currentProgress = 0;

    /**
     * Set on ACTION_DOWN and cleared to null after a thumb is released; trackTouchEvent moves the
     * progress marker for any value other than MIN or MAX, null included.
     */
    private Thumb pressedThumb;
    private int mScaledTouchSlop;
    /**
     * X where the gesture started, used for the slop test and to check that a progress drag began
     * inside the selection.
     */
    private float mDownMotionX;
    /**
     * Top inset in pixels; time labels are drawn above it, and the mask, frame and thumbs below
     * it.
     */
    private final float PaddingTop = dip2px(20);

    private int mActivePointerId = INVALID_POINTER_ID;

    private Paint rectPaint;
    private Paint rectPaintPressed;

    private Paint lineBlackPaint;
    private Paint rectStrokePaint;

    private Paint blackMaskPaint;

    /**
     * Thumb width in pixels; one full thumb fits outside each end of the track.
     */
    private float thumbHalfWidth;
    private int thumbWidth;

    private OnRangeSeekBarChangeListener listener;
    private Paint textPaint;
    private boolean mIsThumbDragging;


    /**
     * isMin tells the listener that the minimum-length limit clamped the last move; isMax records
     * that the maximum-length limit dragged the opposite thumb along.
     */
    private boolean isMin = false;
    private boolean isMax = false;
    /**
     * When false, thumb drags reach the listener only on down and on release, not on each move.
     */
    private boolean notifyWhileDragging = false;

    public interface OnRangeSeekBarChangeListener {
        /**
         * minValue, maxValue and currentValue are absolute values; action is 0 for down, 1 for up
         * and 2 for move.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, long currentValue, int action, boolean isMin, Thumb pressedThumb);
    }

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only constructor that sets the absolute range and calls init, which creates the paints and
     * thumb size used by drawing and hit tests.
     */
    public RangeSeekBar(Context context, long min, long max)  {
        super(context);
        absoluteMinValuePrim = min;
        absoluteMaxValuePrim = max;

        setFocusable(true);
        setFocusableInTouchMode(true);
        init();
    }

    private void init() {
        // System touch slop in pixels, which ACTION_MOVE uses to tell a tap from a drag.
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        thumbWidth = dip2px(18);
        thumbHalfWidth = 0.5f * thumbWidth;

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(Color.WHITE);

        rectPaintPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaintPressed.setStyle(Paint.Style.FILL);
        rectPaintPressed.setColor(Color.parseColor("#CF4813"));

        lineBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineBlackPaint.setStyle(Paint.Style.FILL);
        lineBlackPaint.setColor(Color.BLACK);
        // Alpha 77 of 255 makes the grip lines a faint black.
        lineBlackPaint.setAlpha(77);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(34);

        rectStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectStrokePaint.setStyle(Paint.Style.STROKE);
        rectStrokePaint.setStrokeWidth(1);
        rectStrokePaint.setColor(Color.parseColor("#000000"));

        blackMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackMaskPaint.setStyle(Paint.Style.FILL);
        blackMaskPaint.setColor(Color.parseColor("#000000"));
        // Alpha 180 gives the partly transparent mask drawn over the parts outside the selection.
        blackMaskPaint.setAlpha(180);
    }

    public int dip2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 18 dp at density
        // 2.0 gives 36.5, which becomes 36.
        return (int) (dp * scale + 0.5f);
    }

    private void attemptClaimDrag() {
        // Keeps a scrolling parent from taking over the gesture once a thumb drag has begun.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drawProgressBar(Canvas canvas){
        float progressWidth = dip2px(4);
        // Centres the 4 dp marker on the progress position; for example with width 1000,
        // thumbWidth 36 and position 0.5, the track is 928 and the centre is 36 + 464 = 500.
        float progressLeft = (float)normalizedProgressPosition * getProgressLength() + thumbWidth - progressWidth/2.0f;
        canvas.drawRoundRect(progressLeft , PaddingTop + dip2px(1) , progressLeft + progressWidth, PaddingTop + dip2px(44), 30, 30, rectPaint);
        // Outlines the same rounded rect that the previous line filled.
        canvas.drawRoundRect(progressLeft , PaddingTop + dip2px(1) , progressLeft + progressWidth, PaddingTop + dip2px(44), 30, 30, rectStrokePaint);
    }
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean isActionDown) {
        // The left thumb (isActionDown true) is drawn left of its coordinate and the right thumb
        // right of it, so both sit outside the selected span; min at x 36 gives a left thumb from
        // 0 to 36.
        float startLeft = screenCoord - (isActionDown ? thumbWidth : 0);
        canvas.drawRoundRect(startLeft, PaddingTop, startLeft + thumbWidth, getHeight(), 10, 10, isThumbDragged ? rectPaintPressed : rectPaint);
        // Two 1 dp grip lines inside the thumb, from 7 to 8 dp and from 9 to 10 dp.
        canvas.drawRect(startLeft + dip2px(7), PaddingTop + dip2px(17), startLeft + dip2px(8), PaddingTop + dip2px(28), lineBlackPaint);
        canvas.drawRect(startLeft + dip2px(9), PaddingTop + dip2px(17), startLeft + dip2px(10), PaddingTop + dip2px(28), lineBlackPaint);
    }

    /**
     * Casting to long truncates the absolute value toward zero.
     */
    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public long getProgressValue(){
        return normalizedToValue(normalizedProgressPosition);
    }

    private boolean isInLeftThumbRange(float screenCoord, double normalPosition, double expandFactor) {
        // The left thumb's centre is half a thumb left of its position; the touch hits when within
        // thumbHalfWidth * expandFactor of it, so factor 2 allows a full thumb width on either
        // side and 0.5 a quarter width.
        final boolean result = Math.abs(screenCoord - (normalizedToScreen(normalPosition) - thumbHalfWidth)) <= thumbHalfWidth * expandFactor;
        return result;
    }

    private boolean isInRightThumbRange(float screenCoord, double normalPosition, double expandFactor) {
        // Mirror of the left test, with the centre half a thumb to the right of the position.
        final boolean result = Math.abs(screenCoord - (normalizedToScreen(normalPosition) + thumbHalfWidth)) <= thumbHalfWidth * expandFactor;
        return result;
    }

    private float normalizedToScreen(double normalized) {
        // For example fraction 0 maps to thumbWidth and fraction 1 maps to width - thumbWidth.
        return (float) (thumbWidth + normalized * getProgressLength());
    }

    private double screenToNormalized(float screenCoord , int type) {
        // Before layout the width is 0 and every touch maps to fraction 0.
        int width = getWidth();
        if (width <= 0) {
            return 0d;
        }
        // isMin is cleared on every call; isMax is left as it is here and is cleared on
        // ACTION_DOWN.
        isMin = false;
        double absolute = screenCoord;
        double result;

        float normalizedMinValueRect = normalizedToScreen(normalizedMinValue);
        float normalizedMaxValueRect = normalizedToScreen(normalizedMaxValue);

        // Converts the trim limits into pixels as time / range * track; on a 0..60000 range with a
        // 928 px track, 1000 gives 15.47 px and 20000 gives 309.33 px.
        double minCutRect = minTrimTime/(absoluteMaxValuePrim - absoluteMinValuePrim) * getProgressLength();
        double maxCut = maxTrimTime/(absoluteMaxValuePrim - absoluteMinValuePrim) * getProgressLength();

        // Ranges above 300000 keep four decimals; smaller ones add 0.5 and round, so 15.47 becomes
        // 16 and 309.33 becomes 310.
        if(absoluteMaxValuePrim > 300000){
            // fixed symbols so the formatted text can be parsed back in any locale
            DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
            minCutRect = Double.parseDouble(decimalFormat.format(minCutRect));
            maxCut = Double.parseDouble(decimalFormat.format(maxCut));
        }else {
            minCutRect = Math.round(minCutRect + 0.5);
            maxCut = Math.round(maxCut + 0.5);
        }
        if(type == 0){// left thumb
            // A touch within a quarter thumb of the left thumb's centre keeps its current value,
            // so tiny finger movements don't change it.
            if(isInLeftThumbRange(screenCoord, normalizedMinValue, 0.5)){
                return normalizedMinValue;
            }

            // The left thumb may not come closer to the right one than the minimum length; the
            // clamp sets isMin.
            if (absolute > normalizedMaxValueRect - minCutRect) {
                isMin = true;
                absolute = normalizedMaxValueRect - minCutRect;
            }

            // Past the maximum length, the right thumb is pulled along to stay maxCut away; for
            // example with maxCut 310 and a touch at 150, max becomes (150 + 310 - 36) / 928 ≈
            // 0.457.
            if (absolute < normalizedMaxValueRect - maxCut) {
                isMax = true;
                normalizedMaxValue = (absolute + maxCut - thumbWidth)/getProgressLength();
            }

            // Stops the left thumb at the track start, and if the right thumb is being pulled,
            // recomputes it from the clamped x.
            if (absolute < thumbWidth) {
                absolute = thumbWidth;
                if (isMax) {
                    normalizedMaxValue = (absolute + maxCut - thumbWidth)/getProgressLength();
                }
            }

            // Returns to a fraction with the track mapping and clamps it to 0..1.
            result = (absolute - thumbWidth)/getProgressLength();
            result = Math.min(1d, Math.max(0d, result));
            return result;
        }else if(type == 1){// right thumb
            // Same quarter-thumb dead zone around the right thumb.
            if(isInRightThumbRange(screenCoord, normalizedMaxValue, 0.5)){
                return normalizedMaxValue;
            }

            // The right thumb stays at least the minimum length past the left one.
            if (absolute  < normalizedMinValueRect + minCutRect) {
                isMin = true;
                absolute = normalizedMinValueRect + minCutRect;
            }
            // Past the maximum length, the left thumb is pulled along to stay maxCut behind.
            if (absolute > normalizedMinValueRect + maxCut ) {
                isMax = true;
                normalizedMinValue = (absolute - maxCut - thumbWidth)/getProgressLength();
            }
            // Stops the right thumb at width - thumbWidth and recomputes a pulled left thumb from
            // that x.
            if (width - absolute < thumbWidth) {
                absolute = getWidth() - thumbWidth;
                if (isMax) {
                    normalizedMinValue = (absolute - maxCut - thumbWidth)/getProgressLength();
                }
            }

            result = (absolute - thumbWidth)/getProgressLength();
            result = Math.min(1d, Math.max(0d, result));
            return result;
        }else {
            // The progress marker cannot leave the selection: at or left of min it returns min, at
            // or right of max it returns max.
            if(absolute <= normalizedToScreen(normalizedMinValue)){
                Timber.e("isInThumbRangeLeft is true");
                return normalizedMinValue;
            }

            if(absolute >= normalizedToScreen(normalizedMaxValue)){
                Timber.e("isInThumbRangeMax is true");
                return normalizedMaxValue;
            }

            result = Math.min(1d, Math.max(0d, (absolute ) / getProgressLength()));
            Timber.e("progress set to %f", result);
            // Inside the selection, the marker uses the same x-to-fraction mapping as the thumbs.
            result = (absolute - thumbWidth)/getProgressLength();
        }
        return result;
    }

    private long normalizedToValue(double normalized) {
        // Linear mapping; on 0..60000, fraction 0.25 gives 15000.
        return (long) (absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim));
    }

    private double valueToNormalized(long value) {
        // A zero-width range returns 0 instead of dividing by zero; values outside the range give
        // fractions outside 0..1, which the setters clamp.
        if (0.0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
            return 0.0;
        }
        return (value - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // If the lifted pointer was the active one, tracking moves to the other of the first two
        // pointers and the slop origin restarts at its x.
        final int pointerIndex = (ev.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Applies the active pointer's x to whatever is pressed; multi-touch events are ignored, and
     * if the active id is missing from the event, getX throws and the move is dropped.
     */
    private void trackTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) return;
        Integer action = event.getAction();
        Float eventX = event.getX();
        Timber.d("trackTouchEvent: %s, x: %f, thumb: %s", action, eventX, pressedThumb == null? "progress bar" : pressedThumb.toString());
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float x;
        try {
            x = event.getX(pointerIndex);
        }catch (java.lang.Exception e){
            return;
        }

        // MIN and MAX use the thumb rules; every other value moves the progress marker.
        if(Thumb.MIN.equals(pressedThumb)){
            setNormalizedMinValue(screenToNormalized(x, 0));
        }else if(Thumb.MAX.equals(pressedThumb)){
            setNormalizedMaxValue(screenToNormalized(x, 1));
        }else {
            setNormalizedProgressPosition(screenToNormalized(x, 2));
        }
    }

    private void resetProgress(){
        // Every thumb change snaps playback progress back to the selection start.
        normalizedProgressPosition = normalizedMinValue;
    }

    void onStartTrackingTouch() {
        // While true, onDraw hides the progress marker and shows the dragged thumb's time.
        mIsThumbDragging = true;
    }

    void onStopTrackingTouch() {
        mIsThumbDragging = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A clip whose absolute max is at most minTrimTime goes to View's default handling and
        // never moves.
        if (ev.getPointerCount() > 1) return super.onTouchEvent(ev);
        if (!isEnabled())
            return false;
        if(absoluteMaxValuePrim <= minTrimTime) return super.onTouchEvent(ev);
        int pointerIndex;
        final int action = ev.getAction();

        // Thumb screen positions are read before this event changes anything, for the
        // inside-selection checks below.
        float OffsetL = normalizedToScreen(normalizedMinValue);
        float OffsetR = normalizedToScreen(normalizedMaxValue);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                mActivePointerId = ev.getPointerId(ev.getPointerCount() - 1);
                pointerIndex = ev.findPointerIndex(mActivePointerId);
                mDownMotionX = ev.getX(pointerIndex);

                // A down on a thumb or inside the selection notifies with action 0, and a thumb
                // down also resets isMin and isMax; a down elsewhere only records its position.
                pressedThumb = evalPressedThumb(mDownMotionX);
                if (pressedThumb == Thumb.ProgressBar && mDownMotionX < OffsetR && mDownMotionX > OffsetL ) {
                    if(listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), getProgressValue(), 0, isMin, pressedThumb);
                    }
                }else if (pressedThumb == Thumb.MAX || pressedThumb == Thumb.MIN) {
                    isMin = false;
                    isMax = false;
                    if(listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), getProgressValue(), 0, isMin, pressedThumb);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the bar notifies with action 1 if the gesture began inside the
                // selection; pressedThumb stays ProgressBar until the next down.
                if(pressedThumb == Thumb.ProgressBar){
                    isBarDragging = false;

                    if (mDownMotionX < OffsetR && mDownMotionX > OffsetL) {
                        if(listener != null) {
                            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), getProgressValue(), 1, isMin, pressedThumb);
                        }
                    }

                }else if (pressedThumb == Thumb.MAX || pressedThumb == Thumb.MIN) {
                    // Releasing a thumb applies the final x if a drag was running, clears the
                    // highlight, notifies with action 1 and forgets the thumb.
                    if (mIsThumbDragging) {
                        trackTouchEvent(ev);
                        onStopTrackingTouch();
                        setPressed(false);
                    }
                    isThumbDragged = false;
                    invalidate();
                    if(listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), getProgressValue(), 1, isMin, pressedThumb);
                    }
                    pressedThumb = null;

                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getPointerCount() - 1;
                mDownMotionX = ev.getX(index);
                mActivePointerId = ev.getPointerId(index);
                invalidate();
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                invalidate();
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends any drag and redraws without moving values or notifying the
                // listener.
                if (mIsThumbDragging) {
                    onStopTrackingTouch();
                    setPressed(false);
                }
                isBarDragging = false;
                isThumbDragged = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // For the progress bar, the first move past the slop only arms isBarDragging;
                // later moves follow the finger and notify with 2, but only if the gesture began
                // within a thumb width of the selection.
                if(pressedThumb == Thumb.ProgressBar){
                    pointerIndex = ev.findPointerIndex(mActivePointerId);
                    final float x;
                    try {
                        x = ev.getX(pointerIndex);
                    }catch (java.lang.IllegalArgumentException e1){
                        // The active pointer is missing from this event, so the move is ignored.
                        Timber.e("IllegalArgumentException x is %f", 0f);
                        break;
                    }

                    if(isBarDragging){
                        if (mDownMotionX < (OffsetR + thumbWidth) && mDownMotionX > (OffsetL - thumbWidth)) {
                            trackTouchEvent(ev);
                            if(listener != null){
                                listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), getProgressValue(), 2, isMin, pressedThumb);
                            }
                        }else {
                            Timber.e("ignore the touch, x is %f, mScaledTouchSlop: %d, mDownMotionX: %f, rangeR: %f, rangeL: %f", x, mScaledTouchSlop, mDownMotionX, OffsetR, OffsetL);
                        }

                    }else if (Math.abs(x - mDownMotionX) > mScaledTouchSlop) {
                        isBarDragging = true;
                    }
                }else if (pressedThumb == Thumb.MAX || pressedThumb == Thumb.MIN){
                    // A thumb drag starts once the finger moves past the slop: it highlights,
                    // stops the parent from intercepting, and applies the position; later moves
                    // track directly.
                    if (mIsThumbDragging) {
                        trackTouchEvent(ev);
                        if(notifyWhileDragging && listener != null){
                            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), getProgressValue(), 2, isMin, pressedThumb);
                        }
                    } else {

                        final float x = ev.getX(ev.findPointerIndex(mActivePointerId));
                        if (Math.abs(x - mDownMotionX) > mScaledTouchSlop) {
                            isThumbDragged = true;
                            setPressed(true);
                            invalidate();
                            onStartTrackingTouch();
                            trackTouchEvent(ev);
                            attemptClaimDrag();
                        }
                    }
                }

                break;
        }
        return true;
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of the touch event
     * @return The pressed thumb, {@link Thumb#ProgressBar} for the area between the thumbs,
     *         or {@link Thumb#NONE} if nothing has been touched
     */
    private Thumb evalPressedThumb(float touchX) {
        Thumb result = Thumb.NONE;
        boolean minThumbPressed = isInLeftThumbRange(touchX, normalizedMinValue, 2d);
        boolean maxThumbPressed = isInRightThumbRange(touchX, normalizedMaxValue, 2d);
        if (minThumbPressed && maxThumbPressed) {
            // if both thumbs are pressed (they lie on top of each other), choose the one with more room to drag. this avoids "stalling" the thumbs in a corner, not being able to drag them apart anymore.
            result = (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            result = Thumb.MIN;
        } else if (maxThumbPressed) {
            result = Thumb.MAX;
        }else {
            // Only a touch strictly between the two thumb positions counts as the progress bar;
            // outside both thumbs the result stays NONE.
            float OffsetL = normalizedToScreen(normalizedMinValue);
            float OffsetR = normalizedToScreen(normalizedMaxValue);
            if(touchX < OffsetR && touchX > OffsetL)
                result = Thumb.ProgressBar;
        }
        return result;
    }


    private int getProgressLength(){
        // Width minus one thumb on each side; 1000 px with 36 px thumbs leaves 928.
        return getWidth() - thumbWidth * 2;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float OffsetL = normalizedToScreen(normalizedMinValue);
        float OffsetR = normalizedToScreen(normalizedMaxValue);

        // Dims everything left of min and right of max, below the top inset.
        canvas.drawRect(0, PaddingTop, OffsetL, getHeight(),blackMaskPaint);
        canvas.drawRect((int)OffsetR, PaddingTop, getWidth(), getHeight(),blackMaskPaint);

        // 2 dp frame lines at top and bottom run from the middle of the left thumb to the middle
        // of the right one.
        canvas.drawRect(OffsetL - thumbHalfWidth, PaddingTop,  OffsetR + thumbHalfWidth, PaddingTop + dip2px(2), isThumbDragged ? rectPaintPressed : rectPaint);
        canvas.drawRect(OffsetL - thumbHalfWidth, getHeight() - dip2px(2),  OffsetR + thumbHalfWidth, getHeight(), isThumbDragged ? rectPaintPressed : rectPaint);

        //left thumb
        final float OffsetL_text = normalizedToScreen(normalizedMinValue);
        // The isActionDown argument picks which side of its coordinate each thumb is drawn on.
        drawThumb(OffsetL_text, false, canvas, true);
        //right thumb
        final  float OffsetR_text = normalizedToScreen(normalizedMaxValue);
        drawThumb(OffsetR_text, false, canvas, false);

        // The progress marker is hidden while a thumb is being dragged.
        if (!mIsThumbDragging) {
            drawProgressBar(canvas);
        }

        int height = dip2px(16);

        // Label at y 16 dp: the dragged thumb's time, or the marker's time during a bar drag;
        // values are cast to int for formatDuration.
        if (mIsThumbDragging) {
            if (pressedThumb == Thumb.MIN) {
                canvas.drawText(ExtensionsKtKt.formatDuration((int)getSelectedMinValue()), normalizedToScreen(normalizedMinValue), height, textPaint);
            } else if (pressedThumb == Thumb.MAX) {
                canvas.drawText(ExtensionsKtKt.formatDuration((int)getSelectedMaxValue()),  normalizedToScreen(normalizedMaxValue) - dip2px(30),  height, textPaint);
            }
        } else if (isBarDragging) {
            canvas.drawText(ExtensionsKtKt.formatDuration((int)getProgressValue()), normalizedToScreen(normalizedProgressPosition) - dip2px(15), height, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //          width           height
        int[] dimens = {
                defineMeasuredDimension(widthMeasureSpec, 300),
                defineMeasuredDimension(heightMeasureSpec, 120)
        };
        setMeasuredDimension(dimens[0], dimens[1]);
    }

    private int defineMeasuredDimension(int measureSpec, int preferred) {
        int result = 0;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        // EXACTLY and AT_MOST take the offered size; UNSPECIFIED falls back to the preferred 300
        // by 120 pixels.
        switch (mode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = preferred;
        }
        return result;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // Only the three fractions are saved; the absolute range and trim limits are not part of
        // the state.
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMinValue);
        bundle.putDouble("MAX", normalizedMaxValue);
        bundle.putDouble("Current", normalizedProgressPosition);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Assumes the parcel is the Bundle built by onSaveInstanceState.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMinValue = bundle.getDouble( "MIN");
        normalizedMaxValue = bundle.getDouble( "MAX");
        normalizedProgressPosition = bundle.getDouble( "Current");
    }

    public void setMinCutTime(long min) {
        // Takes effect on the next drag, because screenToNormalized reads it each time.
        minTrimTime = min;
    }

    public void setMaxTrimTime(long max) {
        maxTrimTime = max;
        // Caps the current max fraction at max / range; on 0..60000, 20000 gives 0.333.
        normalizedMaxValue = Math.min(max/(absoluteMaxValuePrim - absoluteMinValuePrim),1d);
    }

    public void setNormalizedMinValue(double value) {
        // Kept within 0..1 and never above max; for example 0.7 with max 0.5 gives 0.5. Progress
        // then snaps to the new min.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        resetProgress();
        invalidate();
    }

    public void setNormalizedMaxValue(double value) {
        // Kept within 0..1 and never below min, then progress snaps to min.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        resetProgress();
        invalidate();
    }

    public void setNormalizedProgressPosition(double value){
        // Progress is only clamped into the selection, not reset.
        normalizedProgressPosition = Math.min(normalizedMaxValue, Math.max(value, normalizedMinValue));
        invalidate();
    }

    public void setSelectedMinValue(long value) {
        // A zero-width range pins min to 0 instead of converting.
        if (0.0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    public void setSelectedMaxValue(long value) {
        // A zero-width range pins max to 1 instead of converting.
        if (0.0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }
    public void setCurrentProgress(long time) {
        currentProgress = time;
        // The time is converted to a fraction and then clamped into the current selection.
        setNormalizedProgressPosition(valueToNormalized(time));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public boolean isNotifyWhileDragging() {
        return notifyWhileDragging;
    }
}
