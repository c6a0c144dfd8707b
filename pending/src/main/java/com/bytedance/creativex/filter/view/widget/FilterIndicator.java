/*
 * A RelativeLayout that shows a filter-change hint by sliding two text views: the old name fades
 * out while the new name fades in, and then the whole view fades out and is set GONE.
 * setCurIndicator builds a TextSwapAction and runs it at once if mDistanceX has been measured.
 * Otherwise it stores the action in mPendingAction for onLayout to run. mDistanceX, the pending
 * action and the dismiss runnable are the state shared by the swap, the layout pass and the
 * delayed hide.
 */
package com.bytedance.creativex.filter.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.R;

/**
 * 滤镜指示器（显示滤镜切换的提示文案）
 */
public class FilterIndicator extends RelativeLayout {

    public static final String TAG = "FilterIndicator";

    //    两个TextView
    private TextView mText1;
    private TextView mText2;
    //    两个控件的间距
    private float mDistanceX;
    //    延迟执行runnable 设置隐藏
    private Runnable mDismissCallback = new Runnable() {
        @Override
        public void run() {
//            淡出后隐藏控件
            FilterIndicator.this.animate().alpha(0.0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    FilterIndicator.this.setVisibility(View.GONE);
                }
            }).setDuration(300).start();
        }
    };
    /**
     * Holds only the latest swap requested before layout; a second early call replaces the first.
     */
    private TextSwapAction mPendingAction;

    public FilterIndicator(Context context) {
        this(context, null);
    }

    public FilterIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    boolean hasLayout() {
        return mDistanceX != 0;
    }

    public void init(Context context) {
        View.inflate(getContext(), R.layout.tools_layout_filter_indicator, this);
        mText1 = findViewById(R.id.first_tv);
        mText2 = findViewById(R.id.second_tv);
        mText1.setAlpha(1.0f);
        mText2.setAlpha(1.0f);
        mText2.setVisibility(VISIBLE);
        mText1.setVisibility(VISIBLE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (null != mText1 && null != mText2) {
            mDistanceX = mText1.getX() - mText2.getX();
        }
        // Runs the deferred swap after mDistanceX is set above, then clears it so it runs once.
        if (mPendingAction != null) {
            mPendingAction.run();
            mPendingAction = null;
        }
    }

    public void setCurIndicator(CharSequence before, CharSequence after, boolean isForward) {
//        创建文字切换动作，未完成布局时延后执行
        TextSwapAction action = new TextSwapAction(before, after, isForward);
        if (hasLayout()) {
            action.run();
        } else {
            mPendingAction = action;
        }
    }

    class TextSwapAction implements Runnable {
        CharSequence firstText;
        CharSequence secondText;
        boolean forward;

        /**
         * @param before  滤镜初始name
         * @param after   下个滤镜name
         * @param forward 是否向前
         */
        public TextSwapAction(CharSequence before, CharSequence after, boolean forward) {
            firstText = before;
            secondText = after;
            this.forward = forward;
        }

        @Override
        public void run() {
            if (null == mText1 || null == mText2) {
                return;
            }
            //取消正在执行的动画
            FilterIndicator.this.animate().cancel();
            mText1.animate().cancel();
            mText2.animate().cancel();

            //移除控件Callback任务
            removeCallbacks(mDismissCallback);

//            重新显示控件
            FilterIndicator.this.setAlpha(1.0f);
            FilterIndicator.this.setVisibility(View.VISIBLE);

            // Example with mDistanceX 120: going forward, both views start at 0 and slide to 120,
            // with mText1 fading out the old name and mText2 fading in the new one. Going
            // backward, both start at 120 and slide to 0 with the roles swapped.
            float originX = forward ? mDistanceX : 0f;
            TextView forwardView = forward ? mText1 : mText2;
            TextView backwardView = forward ? mText2 : mText1;
            float origin = forward ? 0f : mDistanceX;

            forwardView.setTranslationX(origin);
            backwardView.setTranslationX(origin);

            forwardView.setAlpha(1f);
            backwardView.setAlpha(0f);

            forwardView.setText(firstText);
            backwardView.setText(secondText);

            //两个文字同时平移渐变，结束后延迟600毫秒隐藏
            forwardView.animate().translationX(originX).alpha(0.0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    FilterIndicator.this.postDelayed(mDismissCallback, 600);
                }
            }).setDuration(300).start();
            backwardView.animate().translationX(originX).alpha(1.0f).setDuration(300).start();

        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
