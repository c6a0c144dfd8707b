package com.lannerex.supervision.library.base.customviews.videoseekbar;

public interface OnVideoSeekChangeListener {
    /**
     * scale is the scroll progress as a percentage, from 0 at the strip start to 100 at its end.
     */
    public void onScrollChanged(float scale);
    public void onTouchDown();
    public void onScrollFinished();
}
