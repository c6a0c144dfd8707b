/*
 * Shows a currency symbol followed by an amount, one TextView per character, revealed either at
 * once or with a staggered drop-in animation. setAmount picks between initInitialAnimation, which
 * only rewrites the digit views, and handleAmountInput, which hides the cursor and schedules one
 * drop animation per character on a main-thread Handler. digitViews mirrors the children of
 * digitsContainer in order, and createDigitViews grows or shrinks both together so views are
 * reused between amounts. A separate blinking cursor is driven by startInputAnimation and
 * stopInputAnimation, and detaching cancels pending work and clears every digit view.
 */
package com.alipay.glass.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.android.glasspay.R;

import java.util.ArrayList;
import java.util.List;

public class PayAmountRollingDigitView extends LinearLayout {
    private static final String TAG = "PayAmountRollingDigitView";
    private LinearLayout digitsContainer;
    private TextView cursorView, yuanSymbol;
    /**
     * Symbol shown before the amount; a change through setCurrencyType appears only on the next
     * setAmount.
     */
    private String mCurrencyType = "¥";
    /**
     * Digit size in sp for digit views created from now on; it also sets the drop distance, which
     * is five times this value in pixels.
     */
    private float textSize = 100f;
    private float mSymbolTextSize = 55f;
    private ImageView amountTopMask;
    /**
     * Kept in the same order and count as digitsContainer's children; removal in createDigitViews
     * relies on that.
     */
    private List<TextView> digitViews = new ArrayList<>();
    private Context context;
    /**
     * Last amount passed to setAmount, compared against to skip repeats.
     */
    private String mAmount; // 保存金额字符串
    /**
     * Each digit animates for 150 ms and starts 75 ms after the previous one, so neighbouring
     * digits overlap by half their animation.
     */
    private final long ANIMATION_DURATION = 150;
    private final long DROP_INTERVAL = 75;

    /**
     * Bound to the main looper so the staggered runnables touch views on the UI thread; its queue
     * is cleared before each drop sequence and on detach.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ObjectAnimator mCursorAnimator;

    private int mAmountColor = Color.WHITE;
    private int mSymbolColor = Color.WHITE;
    private int mCursorColor = Color.WHITE;

    private Typeface typeface_Bd;
    private Typeface typeface_Md;
    private Typeface typeface_Rg;

    public PayAmountRollingDigitView(@NonNull Context context) {
        super(context);
        initAmountView(context);
    }

    // 外部设置金额接口，保证金额变化时更新显示
    public void setAmount(String amount,boolean showNow) {
        setAmount(amount, showNow,false);
    }

    public void setAmount(String amount,boolean showNow,boolean forceUpdate) {

        // amount must not be null, since equals is called on it. After detach the digit views are
        // gone but mAmount keeps its value, so showing the same amount again needs forceUpdate
        // true.
        if (!forceUpdate && amount.equals(mAmount)) {
            return;
        }

        mAmount = amount;

        // 立即显示，或带掉落动画显示
        if (showNow){
            // showNow skips the drop animation and only rewrites the text of the digit views.
            initInitialAnimation(mCurrencyType, amount);
        }else{
            handleAmountInput(mCurrencyType, amount);
        }
    }

    public void setUpForRokidUI(float amountTextSize, float symbolTextSize) {
        setUpForRokidUI(amountTextSize, symbolTextSize, getContext().getColor(R.color.rokid_common_text_color));
    }

    /**
     * Applies one colour to symbol, cursor and digits and hides the cursor and top mask; the
     * symbol and cursor sizes apply at once, while the amount size is only stored for digit views
     * created later and for the drop distance.
     */
    public void setUpForRokidUI(float amountTextSize, float symbolTextSize, int color) {
        digitsContainer.setBackgroundColor(0);
        setSymbolTextSize(symbolTextSize);
        setAmountTextSize(amountTextSize);
        cursorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, amountTextSize);

        //关闭输入动画
        yuanSymbol.setVisibility(VISIBLE);
        cursorView.setVisibility(GONE);
        // These colours are read when digits are created or refreshed and by handleAmountInput, so
        // for digits they take effect on later updates, not on views already shown.
        mSymbolColor = color;
        mCursorColor = color;
        mAmountColor = color;

        yuanSymbol.setTextColor(color);
        yuanSymbol.setAlpha(1f);
        cursorView.setAlpha(1f);


        amountTopMask.setVisibility(View.GONE);


    }

    public PayAmountRollingDigitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAmountView(context);
    }

    private TextView createDigitTextView(char digit,boolean leftpadding) {
        TextView digitView = new TextView(context);
        digitView.setText(String.valueOf(digit));
        digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        digitView.setTypeface(typeface_Bd);
        digitView.setTextColor(mAmountColor);
        digitView.setAlpha(1f);
        digitView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        digitView.setLayoutParams(layoutParams);
        return digitView;
    }

    /**
     * Grows or shrinks digitViews and the container in step, reusing existing views, then writes
     * one character per view. With skipInitAnimation false every view is made invisible for the
     * drop runnables to reveal; with true, visibility, colour and alpha are left as they are.
     */
    private void createDigitViews(String amount,boolean skipInitAnimation) {
        int length = amount.length();
        
        // 清除可能存在的焦点状态
        if (digitsContainer != null) {
            digitsContainer.clearFocus();
        }

        // 如果数字位数减少，移除多余的视图
        while (digitViews.size() > length) {
            // Removes the container's last child together with the list's last entry, which
            // matches only while the container holds just the digit views in list order; the break
            // ends the loop if the container is empty.
            int lastIndex = digitsContainer != null ? digitsContainer.getChildCount() - 1 : -1;
            if (lastIndex >= 0) {
                digitsContainer.removeViewAt(lastIndex);
                digitViews.remove(digitViews.size() - 1);
            } else {
                break;
            }
        }

        // 如果数字位数增加，添加新的视图
        while (digitViews.size() < length) {
            // The '0' is a placeholder that the loop below overwrites.
            TextView digitView = createDigitTextView('0',digitViews.size() > 0);
            digitViews.add(digitView);
            digitsContainer.addView(digitView);
        }

        // 设置数字内容
        for (int i = 0; i < length; i++) {
            char digit = amount.charAt(i);
            TextView digitView = digitViews.get(i);
            digitView.setText(String.valueOf(digit));
            if (!skipInitAnimation){
                digitView.setVisibility(View.INVISIBLE);
                digitView.setTextColor(mAmountColor);
                digitView.setAlpha(1f);
            }
        }
    }

    /**
     * Puts the view in its start state before returning, so it does not show at full size in place
     * before the animator's first frame. With textSize 100 it starts 500 pixels above, half size
     * and transparent, and settles over ANIMATION_DURATION.
     */
    private ObjectAnimator createSingleDropAnimator(TextView digitView) {
        // 设置初始状态：完全透明、缩小、在上方
        digitView.setAlpha(0f); // 初始状态：完全透明
        digitView.setScaleX(0.5f);
        digitView.setScaleY(0.5f);
        digitView.setTranslationY(-textSize * 5f); // 从上方掉落

        // 创建动画：透明度从0到1（淡入），同时从上方掉落到原位
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(digitView,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f), // 透明度渐变（淡入）
                PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f), // 缩放
                PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f),
                PropertyValuesHolder.ofFloat("translationY", -textSize * 5f, 0)); // 掉落错落感
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    // 逐位错落动画
    private void executeAnimationSequence(String newAmount) {
        hideCursor();
        yuanSymbol.setAlpha(1f);
        startDropAnimation(newAmount);
    }

    public void animateAmountIn() {
    }

    public void handleAmountInput(String symbol, String newAmount) {
        yuanSymbol.setText(symbol);
        yuanSymbol.setTypeface(typeface_Bd);
        yuanSymbol.setTextColor(mSymbolColor);

        // A zero-duration alpha animation makes the cursor transparent at once; hideCursor,
        // reached through executeAnimationSequence, then sets it GONE.
        cursorView.animate().alpha(0f).setDuration(0);
        cursorView.setTextColor(mCursorColor);

        // 带动画地添加新数字
        executeAnimationSequence(newAmount);
    }

    public void hideCursor() {
        if (cursorView != null) {
            cursorView.setVisibility(View.GONE);
        }
    }

    public void initAmountView(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);

        View rootView = LayoutInflater.from(context).inflate(R.layout.drop_number, this, true);

        yuanSymbol = rootView.findViewById(R.id.yuan_symbol);
        digitsContainer = rootView.findViewById(R.id.digits_container);
        cursorView = rootView.findViewById(R.id.cursor);
        amountTopMask = rootView.findViewById(R.id.amount_top_mask);

        //默认显示货币符号，隐藏光标
        yuanSymbol.setVisibility(VISIBLE);
        cursorView.setVisibility(GONE);
        yuanSymbol.setAlpha(1f);
        cursorView.setAlpha(1f);

        typeface_Bd = Typeface.createFromAsset(context.getAssets(),
                "fonts/AlibabaSans102Ver2-Bd.ttf");

        typeface_Md = Typeface.createFromAsset(context.getAssets(),
                "fonts/AlibabaSans102Ver2-Md.ttf");

        typeface_Rg = Typeface.createFromAsset(context.getAssets(),
                "fonts/AlibabaSans102Ver2-Rg.ttf");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the cursor animator, drops pending drop runnables, then removes all digit views
        // and empties the list together so both stay in step for the next amount.
        stopInputAnimation();
        
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        
        if (digitsContainer != null) {
            digitsContainer.clearFocus();
            digitsContainer.removeAllViews();
        }
        if (digitViews != null) {
            digitViews.clear();
        }
    }


    // 掉落动画
    private void startDropAnimation(String newAmount) {
        // Clearing queued runnables first stops a previous, unfinished sequence from revealing
        // digits after the new views are set up.
        mHandler.removeCallbacksAndMessages(null);
        // 先根据新金额创建所有TextView
        createDigitViews(newAmount,false);

        // 逐位错落显示
        for (int i = 0; i < newAmount.length(); i++) {
            final int index = i;
            // The digit at index i starts at i times DROP_INTERVAL: for a four-character amount at
            // 0, 75, 150 and 225 ms, the last finishing at 375 ms.
            mHandler.postDelayed(() -> {
                // This guard stops the runnable from indexing past a list that has since become
                // shorter.
                if (index < digitViews.size()) {
                    TextView digitView = digitViews.get(index);
                    digitView.setVisibility(VISIBLE);

                    // 创建并启动动画
                    ObjectAnimator animator = createSingleDropAnimator(digitView);
                    animator.start();
                }
            }, i * DROP_INTERVAL);
        }
    }


    /**
     * Immediate display: sets the symbol and cursor text and font, then fills the digit views
     * without hiding them or scheduling animations.
     */
    private void initInitialAnimation(String symbol, String newAmount) {
        // 设置光标和货币符号
        setUnifiedTextAppearance(symbol);

        // 创建数字视图
        createDigitViews(newAmount, true);
    }

    // 核心方法：统一设置文本外观
    private void setUnifiedTextAppearance(String symbol) {
        // 设置字符
        cursorView.setText("|");
        yuanSymbol.setText(symbol);

        // 设置基础透明度
        yuanSymbol.setAlpha(1f);

        // 设置字体
        yuanSymbol.setTypeface(typeface_Bd);
        cursorView.setTypeface(typeface_Bd);

        cursorView.setAlpha(1f);
    }


    // 启动光标动画效果
    private void startCursorBlink() {
        // The cursor fades between alpha 0.3 and 0, 250 ms each way, until stopInputAnimation or
        // the next start cancels it.
        if (mCursorAnimator != null) {
            // Cancelling the previous animator keeps a single infinite animation on the cursor's
            // alpha.
            mCursorAnimator.cancel();
        }
        ObjectAnimator cursorAnimator = ObjectAnimator.ofFloat(cursorView, "alpha", 0.3f, 0f);
        cursorAnimator.setDuration(250);
        cursorAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        cursorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mCursorAnimator = cursorAnimator;
        cursorAnimator.start();
    }


    /**
     * 开始输入动画
     */
    public void startInputAnimation() {
        cursorView.setVisibility(VISIBLE);
        yuanSymbol.setVisibility(VISIBLE);

        startCursorBlink();

        yuanSymbol.setAlpha(1f);
    }

    /**
     * 停止输入动画
     */
    public void stopInputAnimation() {
        // The cursor is made transparent but its visibility is untouched, so if
        // startInputAnimation made it visible it still takes up its space.
        if (mCursorAnimator != null) {
            mCursorAnimator.cancel();
            mCursorAnimator = null;
        }
        if (cursorView != null) {
            cursorView.animate().cancel();
            cursorView.setAlpha(0); // 可以设置为消失
        }
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmountTextSize(float amountTextSize) {
        this.textSize = amountTextSize;
    }

    public void setCurrencyType(String mCurrencyType) {
        this.mCurrencyType = mCurrencyType;
    }

    /**
     * Unlike setAmountTextSize, this resizes the symbol view immediately.
     */
    public void setSymbolTextSize(float symbolTextSize) {
        this.mSymbolTextSize = symbolTextSize;
        this.yuanSymbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSymbolTextSize);
    }
}
