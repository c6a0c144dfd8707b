/*
 * Shows up to three lines with an end ellipsis and reveals text one character at a time.
 * animateText stores the full text and posts a runnable on a main-thread Handler; every mDelay ms
 * the runnable shows a longer prefix, and once the whole text is shown it notifies the listener.
 * The icon and padding setters keep raw values and recompute the real padding, which leaves room
 * on the left for the icon. onDraw then paints the icon in that space, centred on the first line.
 * While the full text is non-empty, onMeasure forces the width to 90% of the screen.
 */
package com.alipay.glass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * 支持打字机效果、图标位置可控、内边距可控的文本组件。
 */
public class TypewriterTextView extends AppCompatTextView {

    /**
     * Called once per run, after the last prefix equal to the whole text has been set.
     */
    public interface OnAnimationCompleteListener {
        void onAnimationComplete();
    }

    private OnAnimationCompleteListener mCompleteListener;

    private CharSequence mFullText;
    /**
     * Next prefix length. For the text "ab" the runnable shows "", then "a", then "ab", and when
     * mIndex reaches 3 (3 > 2) it calls the listener, so it takes length + 1 ticks.
     */
    private int mIndex;
    private long mDelay = 150;

    // ========== 图标位置可控与填充 ==========
    private Drawable mIcon; // 左侧图标
    private int mIconWidth;
    private int mIconHeight;
    private int mIconPadding; // 文本与图标间距 (px)

    // ========== 内边距可控：左右、上下，单位：px ==========
    private float mRawPaddingLeft;   // 原始左内边距（px）
    private float mRawPaddingRight;  // 原始右内边距（px）
    private float mRawPaddingTopBottom; // 原始上下内边距（px）

    /**
     * Bound to the main looper, so the runnable's setText calls always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            if (mFullText == null) return;

            setText(mFullText.subSequence(0, mIndex++));

            if (mIndex <= mFullText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            } else {
                if (mCompleteListener != null) {
                    mCompleteListener.onAnimationComplete();
                }
            }
        }

    };

    public TypewriterTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public TypewriterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void drawLeadingIcon(Canvas canvas) {
        if (mIcon == null || getLayout() == null) return;

        Layout layout = getLayout();

        // 计算第一行的中心 Y 坐标
        int lineTop = layout.getLineTop(0);
        int lineBottom = layout.getLineBottom(0);
        // The first line's centre is offset by the top padding. For example, a line from 0 to 40
        // with 10 px top padding gives 30, and a 20 px icon then starts at 20.
        int centerY = (lineTop + lineBottom) / 2 + getPaddingTop();

        // 左侧图标垂直居中绘制
        int top = centerY - mIconHeight / 2;
        // The icon sits at the raw left padding, inside the extra left padding that
        // updateInternalPadding reserves.
        int left = (int) mRawPaddingLeft;
        mIcon.setBounds(left, top, left + mIconWidth, top + mIconHeight);
        mIcon.draw(canvas);
    }

    private void init() {
        setGravity(Gravity.START | Gravity.TOP);
        setSingleLine(false);
        setMaxLines(3);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private void updateInternalPadding() {
        // For example, raw left 16, icon width 24 and gap 8 give a text padding of 48 px.
        int textPaddingLeft = (int) (mRawPaddingLeft + mIconWidth + mIconPadding);
        int textPaddingRight = (int) (mRawPaddingRight);
        int textPaddingTopBottom = (int) mRawPaddingTopBottom;

        setPadding(textPaddingLeft, textPaddingTopBottom, textPaddingRight, textPaddingTopBottom);
    }

    public void animateText(CharSequence text) {
        this.mFullText = text;
        this.mIndex = 0;
        // Requests a new layout so onMeasure sees the new mFullText and applies or drops the
        // forced width.
        requestLayout();
        setText("");
        // Removes any pending tick first, so repeated calls restart a single chain instead of
        // running two.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }
    /**
     * Stops the reveal at its current prefix; the completion listener is not called.
     */
    public void cancelCountdown(){
        mHandler.removeCallbacks(characterAdder);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制左侧图标
        drawLeadingIcon(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 在文字不为空时，强制宽度为屏幕的 90%
        if (!TextUtils.isEmpty(mFullText)) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int desiredWidth = (int) (screenWidth * 0.9f);

            // 强制使用精确值
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the runnable would keep setting text on a detached view.
        mHandler.removeCallbacks(characterAdder);
    }

    public void setOnAnimationCompleteListener(OnAnimationCompleteListener listener) {
        this.mCompleteListener = listener;
    }

    public void setCharacterDelay(long delayInMillis) {
        this.mDelay = delayInMillis;
    }

    /**
     * 设置左侧图标
     *
     * @param iconDrawable 图标 Drawable
     * @param width        图标宽度
     * @param height       图标高度
     */
    public void setIcon(Drawable iconDrawable, int width, int height) {
        this.mIcon = iconDrawable;
        this.mIconWidth = width;
        this.mIconHeight = height;
        updateInternalPadding();
        invalidate();
    }

    /**
     * 设置文本与图标间距（单位：px）
     */
    public void setIconPadding(int paddingPx) {
        this.mIconPadding = paddingPx;
        updateInternalPadding();
        invalidate();
    }

    /**
     * 设置左右及上下内边距（单位：px）
     */
    public void setTextPadding(float left, float right, float top) {
        this.mRawPaddingLeft = left;
        this.mRawPaddingRight = right;
        this.mRawPaddingTopBottom = top;
        updateInternalPadding();
    }

    public void setTextColorAndSize(@ColorRes int colorResId, @DimenRes int textSizeResId) {
        setTextColor(ContextCompat.getColor(getContext(), colorResId));
        // The dimension resource is already resolved to pixels, so the pixel unit keeps it from
        // being scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeResId));
        invalidate();
    }
}
