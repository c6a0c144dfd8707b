/*
 * A FrameLayout that shows text in a switching text view inside a bordered background, with an
 * optional icon or looping Lottie animation to its left and an optional countdown suffix after the
 * text. Every setter stores its state in fields and then goes through buildDisplayText and
 * setTextInternal. setTextInternal measures the text, sizes the switcher and animates the
 * container width kept in currentWidth. onMeasure reports that width, and onLayout places the icon
 * or animation first and the switcher after it. The icon wins over the animation: the animation
 * counts as visible only while no icon drawable is set. The countdown ticks once a second on a
 * main-looper Handler after startCountdown, and it calls a listener when it reaches zero.
 */
package com.alipay.glass.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alipay.android.glasspay.R;
import com.alipay.glass.log.Log;

/**
 * 带边框的TextSwitcher
 */
public class BorderedTextSwitcher extends FrameLayout {
    /**
     * Container width in pixels that onMeasure reports when it is nonzero. At 0 the next
     * setTextInternal takes its computed width at once. After that, width changes animate from the
     * old value to the new one over 300 ms.
     */
    private int currentWidth = 0;

    /**
     * Gap in pixels between the icon and the text. setTextInternal, onMeasure and onLayout all add
     * it to their width sums.
     */
    private int mIconPadding;
    /**
     * Gap after the animation. It starts equal to mIconPadding, and setIconOrLottiePadding sets
     * both together.
     */
    private int mLottiePadding;
    /**
     * Icon size in pixels. onMeasure and onLayout size and place the icon view only when both
     * values are positive, while setTextInternal checks only the width.
     */
    private int mIconHeight;
    private int mIconWidth;
    /**
     * Non-null means icon mode, and every lottieVisible check then treats the animation as hidden.
     */
    private Drawable mIconDrawable;
    private int textColor;
    /**
     * Horizontal text paddings are rounded and reserved on both sides of the switcher. The
     * vertical one becomes the top and bottom padding of each TextView.
     */
    private float textInternalPaddingLeft;
    private float textInternalPaddingRight;
    private float textInternalPaddingVertical;
    private float textSizePx;
    private int innerStrokeWidth;
    private int outerStrokeWidth;
    /**
     * Holds the two TextViews made by the factory in init. setTextInternal writes into the hidden
     * one before measuring it.
     */
    private TextSwitcher textSwitcher;
    private ImageView mIconView; // 使用 ImageView 显示图标

    /**
     * Applied in init as all four paddings of this container, so it is part of every getPadding
     * sum.
     */
    private int borderLayerGap;

    /**
     * Lottie
     */
    private LottieAnimationView mLottieAnimationView;
    /**
     * Asset file name. A non-empty value makes setLottieAnimation show and play the animation.
     */
    private String mLottieAnimationFileName;
    /**
     * Exact pixel size used to measure and place the animation view.
     */
    private int mLottieWidth;
    private int mLottieHeight;

    /**
     * Base text without the countdown suffix. buildDisplayText replaces null with an empty string.
     */
    private CharSequence mText;

    /**
     * Remaining seconds. Any positive value adds the suffix, even before startCountdown is called.
     */
    private int mCountdownSeconds = 0;      // 初始秒数
    /**
     * True from startCountdown until the end or cancelCountdown. A tick that is already queued
     * does nothing once this is false.
     */
    private boolean mCountdownEnabled = false; // 是否启用倒计时

    /**
     * Called from the tick runnable, on the main thread, when the count reaches zero.
     * cancelCountdown never calls it.
     */
    public interface OnCountdownFinishedListener {
        void onCountdownFinished();
    }

    private OnCountdownFinishedListener mCountdownFinishedListener;

    /**
     * Bound to the main looper, so ticks and the text updates they cause run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run takes one second off the count. Starting from 3, it shows "（2s）" after 1 s and
     * "（1s）" after 2 s. After 3 s it drops the suffix, clears the flag and notifies the listener.
     * It posts itself again only while seconds remain.
     */
    private final Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mCountdownEnabled) {
                return;
            }
            mCountdownSeconds--;
            if (mCountdownSeconds > 0) {
                updateTextForCountdown(false);
                mHandler.postDelayed(this, 1000L);
            } else {
                // Clamping to 0 makes buildDisplayText leave out the suffix.
                mCountdownSeconds = 0;
                mCountdownEnabled = false;
                updateTextForCountdown(false);

                if (mCountdownFinishedListener != null) {
                    mCountdownFinishedListener.onCountdownFinished();
                }
            }
        }
    };

    public BorderedTextSwitcher(@NonNull Context context) {
        this(context, null);
    }

    public BorderedTextSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs after super, so resources and context are ready. It builds the children and ends
     * with setText(""), which sets the first width.
     */
    public BorderedTextSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * 设置图标
     * @param icon
     * @param iconWidth
     * @param iconHeight
     */
    public void setIcon(@Nullable Drawable icon, int iconWidth, int iconHeight) {
        // The size is stored even for a null icon. Null hides the icon view. Both cases hide the
        // animation view, so clearing the icon does not bring the animation back; only
        // setLottieAnimation shows it again.
        mIconDrawable = icon;
        mIconWidth = iconWidth;
        mIconHeight = iconHeight;
        if (icon != null) {
            mIconView.setImageDrawable(mIconDrawable);
            mIconView.setVisibility(VISIBLE);
        } else {
            mIconView.setImageDrawable(null);
            mIconView.setVisibility(GONE);
        }
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(GONE);
        }
        updateTextForCountdown(false);
    }

    /**
     * 设置图标并设置透明度
     *
     * @param icon       图标
     * @param alpha      透明度 (0-255)
     * @param iconWidth  图标宽度
     * @param iconHeight 图标高度
     */
    public void setIcon(@Nullable Drawable icon, int alpha, int iconWidth, int iconHeight) {
        mIconDrawable = icon;
        mIconWidth = iconWidth;
        mIconHeight = iconHeight;
        if (icon != null) {
            // Alpha (0-255) is set on the passed drawable instance before it is shown.
            icon.setAlpha(alpha);
            mIconView.setImageDrawable(mIconDrawable);
            mIconView.setVisibility(VISIBLE);
        } else {
            mIconView.setImageDrawable(null);
            mIconView.setVisibility(GONE);
        }
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(GONE);
        }
        updateTextForCountdown(false);
    }

    /**
     * 设置带固定颜色高亮的文本
     * 用于指定单一颜色高亮某个片段
     * @param text 文本内容
     * @param highlightText 需要高亮的文本
     * @param highlightColor 高亮的颜色
     */
    public void setText(@NonNull String text, @Nullable String highlightText, @ColorInt int highlightColor) {
        // A null or empty fragment falls back to plain text with no span.
        if (highlightText == null || highlightText.isEmpty()) {
            Log.i("BorderedTextSwitcher", "coloredPart null return");
            setText(text);
            return;
        }

        // Only the first occurrence is colored. For "pay 10 of 10" with "10", the span covers
        // indexes 4 to 6 only.
        int startIndex = text.indexOf(highlightText);
        if (startIndex == -1) {
            Log.i("BorderedTextSwitcher", "startIndex not found return");
            setText(text);
            return;
        }

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
        spannableString.setSpan(colorSpan, startIndex, startIndex + highlightText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        setText(spannableString);
    }

    /**
     * 设置带多个高亮部分的文本
     * 用于指定单一颜色高亮多个片段
     * @param text 文本内容
     * @param highlightColor 高亮的颜色
     * @param highlightTexts 需要高亮的多个文本片段
     */
    public void setText(@NonNull String text, @ColorInt int highlightColor, @Nullable String... highlightTexts) {
        // Colors every non-overlapping occurrence of each fragment. Spans from different fragments
        // may overlap, and all of them apply.
        if (highlightTexts == null || highlightTexts.length == 0) {
            Log.i("BorderedTextSwitcher", "coloredParts empty return");
            setText(text);
            return;
        }

        SpannableString spannableString = new SpannableString(text);
        boolean hasMatch = false;

        for (String highlightText : highlightTexts) {
            // Empty fragments are skipped. indexOf("") would return the same index each time, and
            // startIndex would never advance.
            if (highlightText == null || highlightText.isEmpty()) {
                continue;
            }

            int startIndex = 0;
            while (startIndex < text.length()) {
                int index = text.indexOf(highlightText, startIndex);
                if (index == -1) break;

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
                spannableString.setSpan(colorSpan, index, index + highlightText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so "aaa" with "aa" colors only indexes 0 to
                // 2.
                startIndex = index + highlightText.length();
                hasMatch = true;
            }
        }

        // When no fragment matched at all, the plain string is shown instead of a span-less
        // SpannableString.
        if (!hasMatch) {
            Log.i("BorderedTextSwitcher", "no match return");
            setText(text);
            return;
        }

        setText(spannableString);
    }

    /**
     * The only entry point that asks for the slide animation. It runs only when the shown text
     * actually changes.
     */
    public void setText(CharSequence text) {
        mText = text;
        CharSequence toShow = buildDisplayText();
        setTextInternal(toShow, true);
    }

    /**
     * With mText "Confirm" and 5 seconds this returns "Confirm（5s）" with full-width brackets.
     * TextUtils.concat keeps the spans of the base text.
     */
    private CharSequence buildDisplayText() {
        if (mText == null) {
            mText = "";
        }
        if (mCountdownSeconds > 0) {
            return TextUtils.concat(mText, "（" + mCountdownSeconds + "s）");
        }
        return mText;
    }

    /**
     * Returns null when the switcher's current view is not a TextView.
     */
    private CharSequence getDisplayedText() {
        View currentView = textSwitcher.getCurrentView();
        if (currentView instanceof TextView) {
            return ((TextView) currentView).getText();
        }
        return null;
    }

    private void init(final Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled in finally, so it is released even if reading the
            // drawable throws.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderedTextSwitcher);
            try {
                Drawable customBackground = a.getDrawable(R.styleable.BorderedTextSwitcher_customBackgroundDrawable);

                if (customBackground != null) {
                    setBackground(customBackground);  // 应用自定义背景
                } else {
                    setBackground(ContextCompat.getDrawable(context, R.drawable.rokid_common_bottom_tip_border));  // 使用默认背景
                }
            } finally {
                a.recycle();
            }
        } else {
            setBackground(ContextCompat.getDrawable(context, R.drawable.rokid_common_bottom_tip_border));
        }

        textInternalPaddingLeft = getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_padding_left);
        textInternalPaddingRight = getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_padding_right);
        textInternalPaddingVertical = getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_padding_left_top_bottom);
        textSizePx = getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_text_size);
        textColor = ContextCompat.getColor(context, R.color.rokid_common_text_color);

        // 图标与 Lottie 的间距
        mIconPadding = getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_text_margin_left);
        // Icon and animation share one gap until setIconOrLottiePadding changes both.
        mLottiePadding = mIconPadding;

        outerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.rokid_common_dialog_border_outer_stroke_width);
        innerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.rokid_common_dialog_border_inner_stroke_width);
        borderLayerGap = getResources().getDimensionPixelSize(R.dimen.rokid_common_dialog_border_layer_gap);

        textSwitcher = new TextSwitcher(context);
        LayoutParams swLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        swLp.gravity = Gravity.START | Gravity.TOP;
        textSwitcher.setLayoutParams(swLp);
        // TextSwitcher calls the factory for each of its two children when it is set. The children
        // read textColor and textSizePx at that moment, so later style changes must loop over the
        // children. Text wraps to at most 3 lines and is ellipsized at the end.
        textSwitcher.setFactory(() -> {
            TextView tv = new TextView(context);
            LayoutParams lp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tv.setLayoutParams(lp);
            tv.setSingleLine(false);
            tv.setMaxLines(3);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(textColor);      // 文字颜色
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tv.setPadding(0, Math.round(textInternalPaddingVertical), 0, Math.round(textInternalPaddingVertical));
            // 透明背景
            tv.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            return tv;
        });

        // 设置滑入和滑出动画
        Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        textSwitcher.setInAnimation(slideIn);
        textSwitcher.setOutAnimation(slideOut);

        addView(textSwitcher);

        // 初始化图标 ImageView
        mIconView = new ImageView(getContext());
        LayoutParams mIconViewLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mIconViewLp.gravity = Gravity.START | Gravity.TOP;
        mIconView.setLayoutParams(mIconViewLp);
        mIconView.setVisibility(GONE); // 初始设置为 GONE
        addView(mIconView);

        // 整体容器内边距
        setPadding(borderLayerGap, borderLayerGap, borderLayerGap, borderLayerGap);
        // Runs after every field, child and padding is set, so the first width includes the border
        // gap. It also makes currentWidth nonzero, so later text changes animate the width.
        setText("");

    }

    /**
     * 更新显示的文本并重新计算容器宽度
     *
     * @param showText       要显示的文本
     * @param requestMeasure 为 true 且文本有变化时带切换动画
     */
    private void setTextInternal(CharSequence showText, boolean requestMeasure) {
        CharSequence current = getDisplayedText();
        // The text is not switched again when it is already shown and the view has a width. The
        // size is still recomputed, since the icon, padding or text style may have changed.
        boolean sameText = current != null && current.equals(showText) && getWidth() > 0;
        // The next view is the one TextSwitcher.setText will fill and slide in. Measuring it with
        // the new text gives the size the text will take.
        TextView nextTextView = (TextView) textSwitcher.getNextView();
        // Returning here skips both the resize and the text update.
        if (nextTextView == null) return;
    
        nextTextView.setText(showText);

        // 获取可用宽度（考虑父容器边距）
        int availableWidth;
        // Uses the parent's width, or the screen width when there is no View parent or the parent
        // has no width yet. The result is then capped at 90% of the screen, so a 1080 px screen
        // gives at most 972.
        if (getParent() instanceof View) {
            availableWidth = ((View) getParent()).getWidth();
            if (availableWidth <= 0) {
                availableWidth = getResources().getDisplayMetrics().widthPixels;
            }
        } else {
            availableWidth = getResources().getDisplayMetrics().widthPixels;
        }

        // 最大不超过屏幕宽度90%
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        if (availableWidth > maxWidth) {
            availableWidth = maxWidth;
        }

        // 左内边距
        int innerPaddingLeft = Math.round(textInternalPaddingLeft);
        int inPaddingRight = Math.round(textInternalPaddingRight);

        // 计算图标或Lottie动画所占的宽度
        boolean lottieVisible = (mLottieAnimationView != null && mIconDrawable == null && mLottieAnimationView.getVisibility() == VISIBLE);
        int iconWidth = 0, iconHeight = 0;
        // An icon counts only with a positive width. The icon width plus its gap becomes the space
        // reserved left of the text.
        if (mIconDrawable != null && mIconWidth > 0) {
            iconWidth = mIconWidth + mIconPadding;
            iconHeight = mIconHeight;
        } else if (lottieVisible) {
            iconWidth = mLottieWidth + mLottiePadding;
            iconHeight = mLottieHeight;
        }

        // 计算内容最大宽度（可用宽度减去内边距和图标宽度）
        int measureWidth = availableWidth
                - (getPaddingLeft() + getPaddingRight())
                - innerPaddingLeft
                - inPaddingRight
                - iconWidth;

        // 测量文本
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(
                measureWidth <= 0 ? getResources().getDisplayMetrics().widthPixels / 2 : measureWidth,
                View.MeasureSpec.AT_MOST
        );
        // The text may use at most the width left after border padding, text paddings and the
        // icon. For example 972 - 16 - 24 - 24 - 44 = 864. A leftover of zero or less falls back
        // to half the screen width. Height is unspecified, so up to 3 lines fit.
        nextTextView.measure(measureSpecWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int textW = nextTextView.getMeasuredWidth();
        int textH = nextTextView.getMeasuredHeight();

        // Setting the switcher's size exactly makes measureChild in onMeasure return the same
        // textW and textH.
        FrameLayout.LayoutParams swLp = (FrameLayout.LayoutParams) textSwitcher.getLayoutParams();
        swLp.width = textW;
        swLp.height = textH;
        textSwitcher.setLayoutParams(swLp);

        // 容器实际需要的宽度（包含所有额外元素和padding）
        int containerW = iconWidth
                + innerPaddingLeft
                + inPaddingRight
                + textW
                + getPaddingLeft()
                + getPaddingRight();

        // 计算新高度（包含所有额外元素和padding）
        int containerH = Math.max(
                Math.max(textH, (mIconDrawable != null ? mIconHeight : (lottieVisible ? mLottieHeight : 0))),
                0
        ) + getPaddingTop() + getPaddingBottom();

        // 动画处理
        int oldWidth = currentWidth;
        // containerW is the icon, text paddings, text and border padding added together, e.g. 44 +
        // 24 + 24 + 300 + 16 = 408. The first call takes it directly. Later calls with a different
        // value animate currentWidth, and each frame calls requestLayout so onMeasure reports the
        // in-between width.
        if (oldWidth == 0) {
            currentWidth = containerW;
        } else if (oldWidth != containerW) {
            ValueAnimator animator = ValueAnimator.ofInt(oldWidth, containerW);
            animator.addUpdateListener(animation -> {
                currentWidth = (int) animation.getAnimatedValue();
                requestLayout();
            });
            animator.setDuration(300);
            animator.start();
        }

        // 应用新文本
        if (requestMeasure && !sameText) {
            // The slide animation plays only when the caller asked for it and the text differs.
            // All other calls update the text in place.
            textSwitcher.setText(showText);
        } else {
            // 不想出动画
            View currentView = textSwitcher.getCurrentView();
            // Countdown ticks come through here, so the suffix changes without sliding.
            if (currentView instanceof TextView) {
                ((TextView) currentView).setText(showText);
            } else {
                // With no current TextView, the animations are removed for one setText and then
                // put back, so this switch happens without a slide.
                Animation oldIn = textSwitcher.getInAnimation();
                Animation oldOut = textSwitcher.getOutAnimation();
                textSwitcher.setInAnimation(null);
                textSwitcher.setOutAnimation(null);
                textSwitcher.setText(showText);
                textSwitcher.setInAnimation(oldIn);
                textSwitcher.setOutAnimation(oldOut);
            }
        }

        // Remeasures the container so onMeasure picks up the new switcher size and currentWidth.
        requestLayout();
    }

    /**
     * Rebuilds from mText and the seconds. Every caller except setText passes false, so these
     * updates never slide.
     */
    private void updateTextForCountdown(boolean isAnim) {
        CharSequence showText = buildDisplayText();
        setTextInternal(showText, isAnim);
    }
    /**
     * Removes the pending tick and clears the suffix. The listener is not called.
     */
    public void cancelCountdown() {
        mCountdownEnabled = false;
        mHandler.removeCallbacks(mCountdownRunnable);
        mCountdownSeconds = 0;
        updateTextForCountdown(false);
    }

    /**
     * Does nothing without an icon. Otherwise setIcon(null, 0, 0) also hides the animation view.
     */
    public void clearIcon() {
        if (mIconDrawable != null) {
            setIcon(null, 0, 0);
        }
    }

    /**
     * When no view exists, setLottieAnimation(null) creates one, stops it and hides it first. The
     * view is then removed and the field cleared, so the next setLottieAnimation builds a new one.
     */
    public void clearLottieAnimation() {
        setLottieAnimation(null, 0, 0);
        if (mLottieAnimationView != null) {
            removeView(mLottieAnimationView);
            mLottieAnimationView = null;
        }
        updateTextForCountdown(false);
    }

    /**
     * Returns the base text, never the countdown suffix.
     */
    public CharSequence getText() {
        return (mText == null) ? "" : mText;
    }

    /**
     * Places the children by hand instead of using FrameLayout gravity. centerY centers the
     * switcher in the padded height: a height of 100, padding of 8 each and text of 60 give 8 +
     * (84 - 60) / 2 = 20.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int availableHeight = bottom - top - paddingTop - paddingBottom;

        int currentLeft = paddingLeft + Math.round(textInternalPaddingLeft);

        int textWidth = textSwitcher.getMeasuredWidth();
        int textHeight = textSwitcher.getMeasuredHeight();

        // 检查是 单行 还是 多行
        TextView child = null;
        View current = textSwitcher.getCurrentView();
        if (current instanceof TextView) {
            child = (TextView) current;
        }
        int lineCount = 1;
        // Before the TextView has a text layout, the text is treated as a single line.
        if (child != null && child.getLayout() != null) {
            lineCount = child.getLayout().getLineCount();
        }
        boolean isSingleLine = (lineCount <= 1);

        int centerY = paddingTop + (availableHeight - textHeight) / 2;
        int textBottom = centerY + textHeight;

        int extraTop = 0;
        // The child's top padding plus the top of its first line. In multi-line text the icon
        // lines up with the first line, not the center.
        if (child != null && child.getLayout() != null) {
            extraTop = child.getPaddingTop() + child.getLayout().getLineTop(0);
        }

        boolean lottieVisible = (mLottieAnimationView != null && mIconDrawable == null && mLottieAnimationView.getVisibility() == VISIBLE);

        // 适配图标与文本垂直居中
        int dp2 = (int)(2 * getResources().getDisplayMetrics().density);

        if (mIconDrawable != null && mIconWidth > 0 && mIconHeight > 0) {
            // For a single line the icon is centered on the text: 20 + 60 / 2 - 32 / 2 = 34.
            int iconTop = isSingleLine
                    ? (centerY + (textHeight / 2) - (mIconHeight / 2))
                    : (centerY + extraTop + dp2);
            mIconView.layout(currentLeft, iconTop, currentLeft + mIconWidth, iconTop + mIconHeight);
            currentLeft += mIconWidth + mIconPadding;
            if (mLottieAnimationView != null) {
                // The unused view is laid out at zero size, so it takes no room.
                mLottieAnimationView.layout(0, 0, 0, 0);
            }
        } else if (lottieVisible && mLottieAnimationView != null) {
            int lvTop = isSingleLine
                    ? (centerY + (textHeight / 2) - (mLottieHeight / 2))
                    : (centerY + extraTop + dp2);
            mLottieAnimationView.layout(currentLeft, lvTop, currentLeft + mLottieWidth, lvTop + mLottieHeight);
            currentLeft += mLottieWidth + mLottiePadding;
            mIconView.layout(0, 0, 0, 0);
        } else {
            mIconView.layout(0, 0, 0, 0);
            if (mLottieAnimationView != null) {
                mLottieAnimationView.layout(0, 0, 0, 0);
            }
        }

        // 最终摆放 TextSwitcher
        int currentRight = currentLeft + textWidth;
        // The switcher follows the icon and its gap and keeps its measured size.
        textSwitcher.layout(currentLeft, centerY, currentRight, textBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先测量 textSwitcher
        measureChild(textSwitcher, widthMeasureSpec, heightMeasureSpec);

        int iconWidth = 0;
        int iconHeight = 0;
        // The icon is measured exactly only when both sizes are positive. Otherwise it is measured
        // unspecified and counts 0 height.
        if (mIconDrawable != null && mIconWidth > 0 && mIconHeight > 0) {
            int w = MeasureSpec.makeMeasureSpec(mIconWidth, MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(mIconHeight, MeasureSpec.EXACTLY);
            mIconView.measure(w, h);
            iconWidth = mIconWidth;
            iconHeight = mIconHeight;
        } else {
            mIconView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        int lottieW = 0;
        int lottieH = 0;
        boolean lottieVisible = (mLottieAnimationView != null
                && mIconDrawable == null
                && mLottieAnimationView.getVisibility() == VISIBLE);
        if (lottieVisible) {
            int w = MeasureSpec.makeMeasureSpec(mLottieWidth, MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(mLottieHeight, MeasureSpec.EXACTLY);
            mLottieAnimationView.measure(w, h);
            lottieW = mLottieAnimationView.getMeasuredWidth();
            lottieH = mLottieAnimationView.getMeasuredHeight();
        } else {
            if (mLottieAnimationView != null) {
                mLottieAnimationView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }

        // textSwitcher 的宽高已经在 measureChild()方法中测量好了
        int textSwitcherW = 0;
        textSwitcherW = textSwitcher.getMeasuredWidth();

        int leftPad = Math.round(textInternalPaddingLeft);
        int rightPad = Math.round(textInternalPaddingRight);

        int totalIconOffset = 0;
        // With a drawable set but no valid size, only mIconPadding is added.
        if (mIconDrawable != null) {
            totalIconOffset = iconWidth + mIconPadding;
        } else if (lottieVisible) {
            totalIconOffset = lottieW + mLottiePadding;
        }

        // contentW matters only while currentWidth is 0. Otherwise the width from setTextInternal
        // is used, which may be partway through its animation.
        int contentW = leftPad
                + rightPad
                + totalIconOffset
                + textSwitcherW;

        // 加上自身 padding
        int finalW = (currentWidth > 0) ? currentWidth :
                contentW + getPaddingLeft() + getPaddingRight();

        // 可能有多行，需要让容器多高
        int iconH = Math.max(iconHeight, lottieH);
        int textSwitcherH = textSwitcher.getMeasuredHeight();
        // Height is the taller of the text and the icon or animation, plus the border padding.
        // Unlike the width, it is not animated.
        int maxContentH = Math.max(textSwitcherH, iconH);

        int finalH = maxContentH
                + getPaddingTop()
                + getPaddingBottom();

        // resolveSize caps the size at the parent's AT_MOST limit and uses the exact spec size
        // when one is given.
        int measuredW = resolveSize(finalW, widthMeasureSpec);
        int measuredH = resolveSize(finalH, heightMeasureSpec);
        setMeasuredDimension(measuredW, measuredH);
    }

    /**
     * Only sets the seconds and shows the suffix; startCountdown starts the ticking. A value of
     * zero or less cancels. A new value while the countdown runs carries on from that number,
     * because the runnable reads the field.
     */
    public void setCountdown(int seconds) {
        if (seconds <= 0) {
            // 非正数时取消倒计时
            cancelCountdown();
            mCountdownSeconds = 0;
            updateTextForCountdown(false);
            return;
        }
        mCountdownSeconds = seconds;
        updateTextForCountdown(false);
    }

    /**
     * One value sets the gap for both the icon and the animation, and the width is recomputed.
     */
    public void setIconOrLottiePadding(int padding) {
        mIconPadding = padding;
        mLottiePadding = padding;
        updateTextForCountdown(false);
    }

    /**
     * 设置 LottieAnimation
     *
     * @param animationFileName Lottie 动画配置 JSON (assets 目录)
     * @param lottieWidth       动画宽度
     * @param lottieHeight      动画高度
     */
    public void setLottieAnimation(@Nullable String animationFileName, int lottieWidth, int lottieHeight) {
        mLottieAnimationFileName = animationFileName;
        mLottieWidth = lottieWidth;
        mLottieHeight = lottieHeight;

        // The view is created and sized even for a null or empty name, in which case it is stopped
        // and hidden.
        boolean shouldShowLottie = (animationFileName != null && !animationFileName.isEmpty());

        if (mLottieAnimationView == null) {
            mLottieAnimationView = new LottieAnimationView(getContext());
            // Created lazily and set to repeat forever. The new layout params always use the
            // latest size.
            mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);

            FrameLayout.LayoutParams lp = new LayoutParams(
                    mLottieWidth, mLottieHeight, Gravity.START | Gravity.TOP
            );
            mLottieAnimationView.setLayoutParams(lp);
            addView(mLottieAnimationView);
        } else {
            FrameLayout.LayoutParams lp = new LayoutParams(
                    mLottieWidth, mLottieHeight, Gravity.START | Gravity.TOP
            );
            mLottieAnimationView.setLayoutParams(lp);
        }

        if (shouldShowLottie) {
            mLottieAnimationView.setAnimation(mLottieAnimationFileName);
            // With an icon set, the animation is loaded but stays GONE and stopped.
            int vis = (mIconDrawable == null) ? VISIBLE : GONE;
            mLottieAnimationView.setVisibility(vis);
            if (vis == VISIBLE) {
                mLottieAnimationView.playAnimation();
            } else {
                mLottieAnimationView.cancelAnimation();
            }
        } else {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(GONE);
        }

        updateTextForCountdown(false);
    }

    /**
     * 设置倒计时结束监听器
     *
     * @param listener
     */
    public void setOnCountdownFinishedListener(OnCountdownFinishedListener listener) {
        // A single listener that the next call replaces. Null is allowed, since the runnable
        // checks for it.
        this.mCountdownFinishedListener = listener;
    }

    /**
     * Both arguments are resource ids, a color id and a dimension id, not raw values. They are
     * applied to both existing children, which are then measured again.
     */
    public void setTextColorAndSize(int textColor, int textSize) {
        this.textColor = ContextCompat.getColor(getContext(), textColor);
        this.textSizePx = getResources().getDimensionPixelSize(textSize);
        for (int i = 0; i < textSwitcher.getChildCount(); i++) {
            View child = textSwitcher.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setTextColor(this.textColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizePx);
            }
        }
        updateTextForCountdown(false);
    }

    /**
     * 设置文本内部的左右、上下内边距
     * @param textPaddingLeft
     * @param textPaddingRight
     * @param textPaddingVertical
     */
    public void setTextPadding(float textPaddingLeft, float textPaddingRight, float textPaddingVertical) {
        // Values are in pixels. The vertical padding is applied to each child at once, and the
        // horizontal ones are used by the next width calculation and layout.
        this.textInternalPaddingLeft = textPaddingLeft;
        this.textInternalPaddingRight = textPaddingRight;
        this.textInternalPaddingVertical = textPaddingVertical;
        int paddingTop = Math.round(textPaddingVertical);
        int paddingBottom = Math.round(textPaddingVertical);
        // 遍历内部的 TextSwitcher 子视图（通常有两个 TextView），设置它们的上下 padding
        for (int i = 0; i < textSwitcher.getChildCount(); i++) {
            TextView tv = (TextView) textSwitcher.getChildAt(i);
            if (tv != null) {
                tv.setPadding(0, paddingTop, 0, paddingBottom);
            }
        }
        // 强制触发重新布局
        updateTextForCountdown(false);
    }

    /**
     * 设置文本尺寸
     *
     * @param size
     */
    public void setTextSize(int size) {
        // Takes a dimension resource id. The stored size is applied to both children before the
        // width is recomputed.
        this.textSizePx = getResources().getDimensionPixelSize(size);
        for (int i = 0; i < textSwitcher.getChildCount(); i++) {
            View child = textSwitcher.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizePx);
            }
        }
        updateTextForCountdown(false);
    }


    /**
     * Does nothing without positive seconds. Removing the callback before posting keeps repeated
     * calls from running two tick chains. The first tick comes after one second.
     */
    public void startCountdown() {
        if (mCountdownSeconds <= 0) {
            return;
        }
        mCountdownEnabled = true;
        updateTextForCountdown(false);
        mHandler.removeCallbacks(mCountdownRunnable);
        mHandler.postDelayed(mCountdownRunnable, 1000L);
    }
}
