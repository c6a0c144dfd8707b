/*
 * Seek bar container that hosts one InnerScrollerBar inside its horizontal padding and draws a
 * fixed cursor drawable at its horizontal centre on top of it. XML or theme attributes set the
 * cursor, padding and edge glow, which the inner bar reads back through canEdgeEffect and
 * getEdgeColor. setVideoPath, setOnSeekChange and setCurrentScale forward to the inner bar, and
 * setCurrentScale moves it without notifying the listener.
 */
package com.lannerex.supervision.library.base.customviews.videoseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;

import com.lannerex.supervision.library.base.AppResources;

import timber.log.Timber;

public class VideoFrameSeekBar extends ViewGroup {
    private static final String TAG = VideoFrameFetcher.class.getSimpleName();
    private InnerScrollerBar innerScrollerBar;
    private int mCursorWidth = 8;
    private int mCursorHeight = 70;
    private int mPaddingStartAndEnd = 0;
    private int mPaddingLeft = 0, mPaddingTop = 0, mPaddingRight = 0, mPaddingBottom = 0;
    private Drawable mCursorDrawable;
    private boolean mCanEdgeEffect = true;
    @ColorInt
    private int mEdgeColor = getResources().getColor(AppResources.ColorResources.color_4bbb74);
    private String videoPath;
    /**
     * Last value passed to setCurrentScale; user drags do not update it.
     */
    private float mCurrentScale;

    /**
     * Without attributes, initAttrs reads only the theme defaults, so the default cursor drawable
     * is still set.
     */
    public VideoFrameSeekBar(Context context) {
        super(context);
        initAttrs(context, null);
        initScroller(context);
    }

    public VideoFrameSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initScroller(context);
    }

    public VideoFrameSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initScroller(context);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initAttrs(Context context, AttributeSet attrs) {
        // Theme-styled lookup with no default style; each absent attribute keeps the field's
        // initial value (cursor 8x70 px, no padding, edge glow on, the resource colour).
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppResources.Attr.VideoFrameSeekBar, 0, 0);
        mCursorDrawable = typedArray.getDrawable(AppResources.Attr.VideoFrameSeekBar_cursorDrawable);
        // A missing cursorDrawable attribute falls back to the built-in cursor shape.
        if (mCursorDrawable == null) {
            mCursorDrawable = getResources().getDrawable(AppResources.Drawable2.line_video_seek_cursor_shape);
        }
        mCursorWidth = typedArray.getDimensionPixelSize(AppResources.Attr.VideoFrameSeekBar_cursorWidth, mCursorWidth);
        mCursorHeight = typedArray.getDimensionPixelSize(AppResources.Attr.VideoFrameSeekBar_cursorHeight, mCursorHeight);
        mPaddingStartAndEnd = typedArray.getDimensionPixelSize(AppResources.Attr.VideoFrameSeekBar_paddingStartAndEnd, mPaddingStartAndEnd);
        mCanEdgeEffect = typedArray.getBoolean(AppResources.Attr.VideoFrameSeekBar_canEdgeEffect, mCanEdgeEffect);
        mEdgeColor = typedArray.getColor(AppResources.Attr.VideoFrameSeekBar_edgeColor, mEdgeColor);
        // The TypedArray must be recycled once read.
        typedArray.recycle();
    }

    private void initScroller(Context context) {
        // Only left and right padding take paddingStartAndEnd; top and bottom are 0.
        paddingHorizontal();
        // Passes this container so the inner bar can read edge settings, which is why attributes
        // are loaded first.
        innerScrollerBar = new InnerScrollerBar(context, this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        innerScrollerBar.setLayoutParams(params);
        addView(innerScrollerBar);
        initCursorDrawable();
        // Clears the ViewGroup default of not drawing its own content.
        setWillNotDraw(false);
    }

    private void paddingHorizontal() {
        mPaddingLeft = mPaddingStartAndEnd;
        mPaddingRight = mPaddingStartAndEnd;
        mPaddingTop = 0;
        mPaddingBottom = 0;
    }

    private void  initCursorDrawable(){
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // One-shot: sets the cursor bounds before the first draw, once the size is known;
                // returning false cancels that drawing pass.
                getViewTreeObserver().removeOnPreDrawListener(this);
                // The cursor is centred and full height: a 1080 px view with an 8 px cursor gets
                // 536 to 544.
                mCursorDrawable.setBounds((getWidth() - mCursorWidth) / 2, 0, (getWidth() + mCursorWidth) / 2, getHeight());
                return false;
            }
        });
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the cursor sits over the thumbnails.
        mCursorDrawable.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            // Child bounds are in this view's coordinates, inset by the horizontal padding: 1080
            // px wide with padding 20 gives 20 to 1060. Equal padding on both sides keeps the
            // child's centre, where its thumbnails start, under the cursor.
            innerScrollerBar.layout(mPaddingLeft, mPaddingTop, r - l - mPaddingRight, b - t - mPaddingBottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the cursor centred after every resize.
        mCursorDrawable.setBounds((getWidth() - mCursorWidth) / 2, 0, (getWidth() + mCursorWidth) / 2, getHeight());
    }


    public boolean canEdgeEffect() {
        return mCanEdgeEffect;
    }

    public int getEdgeColor() {
        return mEdgeColor;
    }
    /**
     * 获取缩略图
     */
    public void setVideoPath(String videoPath,int frameSize) {
        this.videoPath = videoPath;
        // Extraction runs asynchronously; frameSize becomes the thumbnail height in pixels.
        innerScrollerBar.providerBitmapList(videoPath,frameSize);
    }

    public void setOnSeekChange(OnVideoSeekChangeListener onSeekChangeListener) {
        innerScrollerBar.setOnSeekChangeListener(onSeekChangeListener);
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Package-level accessors for classes in the same package.
     */
    static Drawable getCursorDrawable(VideoFrameSeekBar mVideoFrameSeekBar) {
        return mVideoFrameSeekBar.mCursorDrawable;
    }

    static int getCursorWidth(VideoFrameSeekBar mVideoFrameSeekBar) {
        return mVideoFrameSeekBar.mCursorWidth;
    }

    /**
     * 设置当前进度
     */
    public void setCurrentScale(float scale){
        this.mCurrentScale = scale;
        // The inner bar is nulled on detach, so a late call is only logged.
        if(null == innerScrollerBar){
            Timber.tag(TAG).d("setCurrentScale innerScrollerBar is null");
            return;
        }
        // Passing true means the listener gets no onScrollChanged for this programmatic move.
        innerScrollerBar.goToScale(scale,true);
    }

    /**
     * 获取当前进度
     */
    public float getCurrentScale(){
        return mCurrentScale;
    }

    /**
     * 视频的拖动栏停靠动画是否执行完成
     */
    public Boolean isScrollerFinished(){
        return innerScrollerBar.isScrollerFinished();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清除引用，允许回收
        this.innerScrollerBar = null;
    }
}
