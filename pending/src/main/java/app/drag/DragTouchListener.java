/*
 * Lets the user drag a video player within its FrameLayout parent by rewriting the player's left
 * and top margins. ACTION_DOWN records the touch point and the finger's offset from the current
 * margins, each ACTION_MOVE reapplies that offset and clamps the result, and ACTION_UP reports
 * whether the gesture was a drag.
 */
package app.drag;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class DragTouchListener implements View.OnTouchListener {
    private int touchOffsetX;
    private int touchOffsetY;
    private int maxLeftMargin;
    private int maxTopMargin;
    private int downRawX;
    private int downRawY;
    private GSYBaseVideoPlayer player;

    public DragTouchListener(GSYBaseVideoPlayer player, int maxLeftMargin, int maxTopMargin) {
        this.maxLeftMargin = maxLeftMargin;
        this.maxTopMargin = maxTopMargin;
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int e_rawX = (int) event.getRawX();
        int e_rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downRawX = e_rawX;
                downRawY = e_rawY;
                // The cast requires FrameLayout.LayoutParams on the player; any other parent type
                // throws ClassCastException here.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) player.getLayoutParams();
                touchOffsetX = e_rawX - lp.leftMargin;
                touchOffsetY = e_rawY - lp.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                // Example: DOWN at rawX 300 with leftMargin 100 gives offset 200, so a MOVE to 350
                // sets leftMargin 150 before clamping.
                layoutParams.leftMargin = e_rawX - touchOffsetX;
                layoutParams.topMargin = e_rawY - touchOffsetY;
                if (layoutParams.leftMargin >= maxLeftMargin) {
                    layoutParams.leftMargin = maxLeftMargin;
                }
                if (layoutParams.topMargin >= maxTopMargin) { // 不允许拖出底部
                    layoutParams.topMargin = maxTopMargin;
                }
                // Zero is checked last, so a negative maximum still ends at 0.
                if (layoutParams.leftMargin <= 0) {
                    layoutParams.leftMargin = 0;
                }
                if (layoutParams.topMargin <= 0) { // 不允许拖出顶部
                    layoutParams.topMargin = 0;
                }
                player.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP: // 触摸点移动距离大于一个数，那么就判定为拖动，不触发点击事件
                // Returning true consumes the release only after a move of 5 px or more on either
                // axis; smaller moves fall through to false so the view's own click handling still
                // runs.
                if (Math.abs(downRawY - e_rawY) >= 5 || Math.abs(downRawX - e_rawX) >= 5) {
                    return true;
                }
                break;
        }

        return false;
    }
}
