/*
 * A LinearLayoutManager whose scrolls aim to put the target item in the middle of the list instead
 * of at an edge. Jumps use a fixed offset worked out from half the width, and smooth scrolls use
 * one cached scroller that aligns the item's centre with the centre of the visible area.
 */
package com.ss.android.ugc.tools.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.ugc.tools.utils.UIUtils;

public class ScrollCenterLayoutManager extends LinearLayoutManager {

    public ScrollCenterLayoutManager(final Context context) {
        super(context);
        this.context = context;
    }

    public ScrollCenterLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public ScrollCenterLayoutManager(final Context context, final AttributeSet attributeSet, final int defStyleAttr, final int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
    }

    // 缓存滑动的对象
    private RecyclerView.SmoothScroller innerSmoothScroller;

    private Context context;

    // 创建自己的SmoothScroller
    private RecyclerView.SmoothScroller getInnerSmoothScroller(final Context context) {
        if (null == innerSmoothScroller) {
            innerSmoothScroller = new InnerSmoothScroller(context);
        }
        return innerSmoothScroller;
    }

    // 内部类
    private static class InnerSmoothScroller extends LinearSmoothScroller {

        InnerSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(final int viewStart, final int viewEnd, final int boxStart, final int boxEnd, final int snapPreference) {
            // Distance that moves the view's centre onto the box's centre, ignoring
            // snapPreference. For a box 0..1000 and a view 100..200 this gives 500 - 150 = 350.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 400 dpi this is 0.5 ms, so a 350-pixel scroll takes about
            // 175 ms.
            return 200f / displayMetrics.densityDpi;
        }
    }

    // 居中显示
    @Override
    public void scrollToPosition(int position) {
        // The offset is half the current width minus the value UIUtils.dip2Px returns for 45. It
        // uses getWidth, which is zero before layout, so an early call gives a negative offset.
        scrollToPositionWithOffset(position, (int)(getWidth() / 2 - UIUtils.dip2Px(context, 45.0f)));
    }

    // 居中平滑滚动
    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = getInnerSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
