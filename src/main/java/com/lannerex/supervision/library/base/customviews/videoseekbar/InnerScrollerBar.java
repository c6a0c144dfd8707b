/*
 * Scrollable strip of video thumbnails that acts as a seek bar inside VideoFrameSeekBar.
 * providerBitmapList hands extraction to a single background thread, which sizes the strip,
 * appends one bitmap per sampled time to the synchronized bmpList and posts a redraw after each.
 * onDraw lays the bitmaps side by side from half the view width, so scroll offset 0 puts the first
 * frame's left edge at the centre. Drags, OverScroller flings and goToScale all end in scrollTo,
 * which clamps the offset and reports it as a percent to the listener. Edge glow is used only when
 * the parent's canEdgeEffect is true.
 */
package com.lannerex.supervision.library.base.customviews.videoseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import androidx.annotation.Px;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

import wseemann.media.FFmpegMediaMetadataRetriever;

@SuppressLint("ViewConstructor")
public class InnerScrollerBar extends View {

    private String TAG = InnerScrollerBar.class.getSimpleName();
    /**
     * Scroll range in pixels; mMinPosition is reset to 0 on every size change, and mMaxPosition is
     * set to the strip width once extraction sizes it.
     */
    protected int mMinPosition = 0;
    protected int mMaxPosition = 0;
    /**
     * 最大可滚动距离(停靠在边界效果)
     */
    protected int mEdgeLength;
    /**
     * Total strip width in pixels (scaled frame width times frame count); it stays 0 until
     * extraction computes it, and goToScale does nothing while it is 0.
     */
    protected int mLength;
    /**
     * Fling thresholds from ViewConfiguration, in pixels per second; a release slower than
     * mMinimumVelocity does not fling.
     */
    protected int mMinimumVelocity;
    protected int mMaximumVelocity;

    protected OverScroller mOverScroller;
    protected VelocityTracker mVelocityTracker;
    private Context mContext;
    private VideoFrameSeekBar mParent;

    /**
     * 边界效果
     */
    protected EdgeEffect mStartEdgeEffect;
    /**
     * 边界效果
     */
    protected EdgeEffect mEndEdgeEffect;

    /**
     * X of the previous touch event, used to turn each move into a scroll delta.
     */
    private float mLastX = 0;

    private int viewWidth;
    private int viewHeight;
    private Paint bitmapPaint;

    private OnVideoSeekChangeListener onVideoSeekChangeListener;
    /**
     * Written by the extraction thread and read by onDraw; both go through the list's own lock, so
     * drawing never sees it change mid-loop.
     */
    private volatile List<Bitmap> bmpList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Target thumbnail height in pixels, replaced by the frameSize passed to providerBitmapList.
     */
    private int snapHeight = 10;
    /**
     * One worker thread, so repeated extraction requests run one after another rather than filling
     * bmpList together.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public InnerScrollerBar(Context context, VideoFrameSeekBar parent) {
        super(context);
        mParent = parent;
        // mParent must be assigned before init, because initEdgeEffects reads canEdgeEffect and
        // the edge colour from it.
        init(context);
    }

    /**
     * Set by goToScale so the next scrollTo skips onScrollChanged; scrollTo clears it after every
     * call, and a touch down clears it when a listener is set. It starts as null.
     */
    private Boolean notTouchMode;

    private void init(Context context) {
        mContext = context;
        mOverScroller = new OverScroller(context);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mVelocityTracker = VelocityTracker.obtain();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        initEdgeEffects();
    }

    /**
     * Runs asynchronously: the frame size is stored at once, while mLength, mMaxPosition and
     * bmpList change later on the worker thread.
     */
    protected void providerBitmapList(String mediaPath, int frameSize) {
        this.snapHeight = frameSize;
        executor.submit(() -> doExtractBitmap(mediaPath));
    }

    private void doExtractBitmap(String mediaPath) {
        // On hardware whose Build.HARDWARE contains "qcom", VideoFrameFetcher is tried first for
        // frames; the FFmpeg retriever is opened in every case and supplies metadata and fallback
        // frames.
        boolean supportHgVideo = Build.HARDWARE != null && Build.HARDWARE.contains("qcom");
        Timber.d("开始截帧");
        VideoFrameFetcher fetcher = new VideoFrameFetcher();
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            // A setDataSource failure is only logged; the steps below still run against the
            // retriever.
            try {
                if (supportHgVideo) {
                    try {
                        fetcher.setDataSource(mediaPath);
                    } catch (IllegalArgumentException e) {
                        Timber.e("高通方案 setDataSource 出错");
                        e.printStackTrace();
                    }
                }
                retriever.setDataSource(mediaPath);
            } catch (IllegalArgumentException e) {
                Timber.e("高通方案 setDataSource 出错");
                e.printStackTrace();
            }
            // Width and height fall back to 1920x1080 when metadata is missing, non-numeric or not
            // positive; only their ratio matters, since getScaledDimensions rescales to
            // snapHeight.
            int width = 1920;
            int height = 1080;
            String widthSrc = retriever.extractMetadata("video_width");
            String heightSrc = retriever.extractMetadata("video_height");
            try {
                width = Integer.parseInt(widthSrc);
                height = Integer.parseInt(heightSrc);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (width <= 0 || height <= 0) {
                width = 1920;
                height = 1080;
            }

            // A missing or non-numeric duration throws here, and the outer catch then ends
            // extraction with no frames added.
            long durationMs = Long.parseLong(retriever.extractMetadata("duration"));

            // Frame count: up to 5 s, one per whole second with at least one (800 ms gives 1, 3500
            // ms gives 3); beyond that, 5 plus the truncated fifth root of the seconds past 5
            // (5500 ms gives 5, 6000 ms gives 6, 37000 ms gives 5 + 32^0.2 = 7), so long videos
            // get only a few more frames.
            int thumbNum;
            if (durationMs <= 5000) {
                //短时长默认每秒一张截图
                thumbNum = Math.max((int) (durationMs / 1000), 1);
            } else {
                thumbNum = (int) Math.pow((double) (durationMs - 5000) / 1000, 0.2) + 5;
            }

            // Even spacing in milliseconds, e.g. 37000 / 7 = 5285; frame i is requested at i *
            // step * 1000 microseconds, so the first frame is at time 0.
            long step = durationMs / thumbNum;
            // Clearing before sizing makes onDraw show an empty strip rather than a stale one
            // while the new frames arrive.
            bmpList.clear();
            mMaxPosition = 0;
            mLength = 0;
            float[] scaledWH = getScaledDimensions(width, height);
            // The cast applies to the scaled width before multiplying: a 1920x1080 video at
            // snapHeight 60 scales to 106.67x60, so 7 frames give 106 * 7 = 742 px, which is both
            // the strip width and the maximum scroll offset.
            mLength = mMaxPosition = (int) getScaledDimensions(width, height)[0] * thumbNum;
            for (int i = 0; i < thumbNum; i++) {
                long t1 = System.currentTimeMillis();
                long frameTimeUs = i * step * 1000;
                // Only a frame from VideoFrameFetcher keeps needScaleBitmap true and goes through
                // scaleImage; every retriever path below sets it false.
                Bitmap frame = null;
                // 通用方案截出的帧已按目标尺寸缩放，无需再缩放
                boolean needScaleBitmap = true;
                // An IllegalStateException from the fetcher falls back to the retriever for this
                // frame only; the next frame tries the fetcher again.
                if (supportHgVideo) {
                    try {
                        frame = fetcher.getFrameAtTime(frameTimeUs);
                    } catch (IllegalStateException e){
                        Timber.e("高通方案截帧出错，使用通用方案");
                        e.printStackTrace();
                        needScaleBitmap = false;
                        frame = retriever.getScaledFrameAtTime(frameTimeUs, 2, (int) scaledWH[0], (int) scaledWH[1]);
                    }
                } else {
                    needScaleBitmap = false;
                    frame = retriever.getScaledFrameAtTime(frameTimeUs, 2, (int) scaledWH[0], (int) scaledWH[1]);
                }
                // Any path that returned null gets one more retriever attempt.
                if (frame == null) {
                    Timber.d("未截到帧, 再试一次");
                    needScaleBitmap = false;
                    frame = retriever.getScaledFrameAtTime(frameTimeUs, 2, (int) scaledWH[0], (int) scaledWH[1]);
                }
                // Every iteration adds exactly one bitmap, real or a black placeholder of the
                // scaled size, so the drawn strip matches the width already stored in mLength.
                if (frame != null) {
                    if(needScaleBitmap){
                        // 使用统一的缩放框进行缩放，保持比例一致
                        Bitmap scaled = scaleImage(frame);
                        bmpList.add(scaled);
                    }else{
                        bmpList.add(frame);
                    }

                } else {
// 如果frame为空，创建一个空位图（使用原始尺寸比例）
                    Bitmap emptyBitmap = Bitmap.createBitmap(
                            (int) scaledWH[0],// 保持宽高比
                            (int) scaledWH[1],
                            Bitmap.Config.ARGB_8888);
                    Canvas emptyCanvas = new Canvas(emptyBitmap);
                    emptyCanvas.drawColor(Color.BLACK); // 设置为黑色
                    bmpList.add(emptyBitmap);
                }

                // Posted from the worker thread after each frame, so thumbnails appear one by one.
                postInvalidate();
            }
        } catch (Throwable e) {
            // Any failure, including an Error, is printed and stops the loop; frames already added
            // stay in bmpList.
            e.printStackTrace();
        } finally {
            // The retriever is released whatever happened; the fetcher is released only on the
            // Qualcomm path that opened it.
            retriever.release();
            if (supportHgVideo) {
                fetcher.release();
            }
            Timber.d("结束截帧");
        }
    }

    /**
     * Scales both sides by snapHeight / srcHeight, so every thumbnail is snapHeight tall and keeps
     * the source aspect ratio; e.g. 1920x1080 at snapHeight 60 gives 106.67x60. Extraction
     * replaces non-positive sizes before calling.
     */
    private float[] getScaledDimensions(int srcWidth, int srcHeight) {
        // 使用固定的缩放参考尺寸
        float snapHeightExact = snapHeight * 1.0f;
        // 直接根据srcHeight进行统一缩放
        float scale = snapHeightExact / srcHeight;
        return new float[]{srcWidth * scale, srcHeight * scale};
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while a fling runs, including its final step, so the pass
        // that ends the fling, or an edge hit that aborts it inside scrollTo, reports
        // onScrollFinished.
        if (mOverScroller.computeScrollOffset()) {
            scrollTo(mOverScroller.getCurrX(), mOverScroller.getCurrY());
            postInvalidate();
            // 惯性滚动结束
            if (null != onVideoSeekChangeListener && mOverScroller.isFinished()) {
                onVideoSeekChangeListener.onScrollFinished();
            }

        }
    }

    /**
     * 滚动
     */
    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // Out-of-range offsets trigger the matching edge effect before being clamped, so drags,
        // flings and goToScale all stay within mMinPosition to mMaxPosition.
        if (x < mMinPosition) {
            goStartEdgeEffect(x);
            x = mMinPosition;
        }
        if (x > mMaxPosition) {
            goEndEdgeEffect(x);
            x = mMaxPosition;
        }
        // An unchanged offset skips the View scroll, but progress is still reported below.
        if (x != getScrollX()) {
            super.scrollTo(x, y);
        }
        //计算当前滚动进度
        float scale = mLength == 0 ? 0f : (x - mMinPosition) * 100f / mLength;
        // Progress is (x - mMinPosition) * 100 / mLength, e.g. 371 of 742 px gives 50; it is
        // reported even when x did not change, unless notTouchMode suppresses it.
        if (onVideoSeekChangeListener != null && !notTouchMode) {
            onVideoSeekChangeListener.onScrollChanged(scale);
        }
        // Cleared after every call, so goToScale's suppression covers exactly one scrollTo.
        notTouchMode = false;
    }

    /**
     * 滚动到指定位置
     */
    public void goToScale(float scale, boolean notTouchMode) {
        // Stored even when mLength is 0 and nothing scrolls, in which case it stays set until the
        // next scrollTo or touch down.
        this.notTouchMode = notTouchMode;
        // 计算目标滚动位置
        int target = (int) (scale * mLength * 1f / 100);

        // Target is scale percent of mLength, e.g. 25 on a 742 px strip gives 185; before
        // extraction has sized the strip the call is ignored.
        if (mLength != 0) {
            scrollTo(target, 0);
        }
    }

    /**
     * 释放滑动到边界抬手时候的弹性动画
     */
    private void releaseEdgeEffects() {
        // The EdgeEffect objects exist only when canEdgeEffect was true at init, so every use is
        // gated on it.
        if (mParent.canEdgeEffect()) {
            mStartEdgeEffect.onRelease();
            mEndEdgeEffect.onRelease();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public void initEdgeEffects() {
        // Created once; mEdgeLength stays 0 when edge effects are off, which makes flings stop
        // exactly at the bounds.
        if (mParent.canEdgeEffect() && (mStartEdgeEffect == null || mEndEdgeEffect == null)) {
            mStartEdgeEffect = new EdgeEffect(mContext);
            mEndEdgeEffect = new EdgeEffect(mContext);
            // 设置边界效果
            mStartEdgeEffect.setColor(mParent.getEdgeColor());
            mEndEdgeEffect.setColor(mParent.getEdgeColor());
            mEdgeLength = 25;
        }
    }

    /**
     * 松手时滚动
     */
    private void fling(int velocityX) {
        // Lets the fling run mEdgeLength pixels past each bound; scrollTo clamps those offsets and
        // turns them into edge absorption instead.
        mOverScroller.fling(getScrollX(), 0, velocityX, 0,
                mMinPosition - mEdgeLength,
                mMaxPosition + mEdgeLength, 0, 0);
        invalidate();
    }


    /**
     * 滑到停靠在边界的效果
     */
    private void goEndEdgeEffect(int x) {
        if (mParent.canEdgeEffect()) {
            //fling滚动到边界了
            if (!mOverScroller.isFinished()) {
                // While a fling is running, the glow absorbs its current velocity and the fling is
                // stopped at the bound.
                mEndEdgeEffect.onAbsorb((int) mOverScroller.getCurrVelocity());
                mOverScroller.abortAnimation();
            } else {      //滑动到边界了
                //比例 (最小0.3f)
                float ratio = (1f * (x - mMaxPosition) / mEdgeLength) * 3 + 0.3f;
                // During a drag the pull grows with the overshoot: 5 px past the end with
                // mEdgeLength 25 gives 5 / 25 * 3 + 0.3 = 0.9.
                mEndEdgeEffect.onPull(ratio);
                // Width and height are swapped because onDraw draws the effect rotated by 90
                // degrees, so it spans the view's height.
                mEndEdgeEffect.setSize(getHeight(), getWidth());
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * 滑到停靠在边界的效果
     */
    private void goStartEdgeEffect(int x) {
        // Mirror of goEndEdgeEffect for the left bound, measuring overshoot as mMinPosition - x.
        if (mParent.canEdgeEffect()) {
            //fling滚动到边界了
            if (!mOverScroller.isFinished()) {
                mStartEdgeEffect.onAbsorb((int) mOverScroller.getCurrVelocity());
                mOverScroller.abortAnimation();
            } else {
                //比例 (最小0.3f)
                float ratio = (1f * (mMinPosition - x) / mEdgeLength) * 3 + 0.3f;
                mStartEdgeEffect.onPull(ratio);
                mStartEdgeEffect.setSize(getHeight(), getWidth());
            }
            postInvalidateOnAnimation();
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float tx = ev.getX();
        // The tracker is recycled on up or cancel, so the next gesture obtains a new one here.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        ViewGroup parent = (ViewGroup) getParent();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下手指时 fling动画 没结束
                if (!mOverScroller.isFinished()) {
                    mOverScroller.abortAnimation();
                }
                if (null != onVideoSeekChangeListener) {
                    onVideoSeekChangeListener.onTouchDown();
                    notTouchMode = false;
                }
                mLastX = tx;
                // Keeps ancestors from taking over the gesture while dragging; released again on
                // up and cancel.
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // dx is previous minus current X, so dragging right lowers the scroll offset and
                // moves the frames right with the finger; scrollBy ends in the clamping scrollTo.
                float dx = mLastX - tx;
                mLastX = tx;
                scrollBy((int) dx, 0);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocityX = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(initialVelocityX) > mMinimumVelocity) {
                    // Negated because the scroll offset moves opposite to the finger.
                    fling(-initialVelocityX);
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                // 惯性滚动结束
                if (null != onVideoSeekChangeListener && mOverScroller.isFinished()) {
                    // Reached only when no fling is running; after a fling, computeScroll reports
                    // the end instead.
                    onVideoSeekChangeListener.onScrollFinished();
                }
                // 释放边界效果
                releaseEdgeEffects();
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (!mOverScroller.isFinished()) {
                    mOverScroller.abortAnimation();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                // 释放边界效果
                releaseEdgeEffects();
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        // Always consumes the event so this view receives the rest of the gesture.
        return true;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;

        // The strip always starts at offset 0; only the viewport width changes.
        mMinPosition = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing starts at half the view width, so at offset 0 the first frame begins at the
        // centre, where the parent draws its cursor, and at offset mLength the strip ends there.
        float startX = viewWidth / 2f;
        // Holding the list's lock blocks the worker's add calls for the whole loop.
        synchronized (bmpList) {
            int size = bmpList.size();

            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bmpList.get(i);
                canvas.drawBitmap(bitmap, startX, 0, bitmapPaint);
                // Frames are laid end to end by their actual widths.
                startX += bitmap.getWidth();
            }
        }
        if (mParent.canEdgeEffect()) {
            int scrollX = getScrollX();
            if (!mStartEdgeEffect.isFinished()) {
                int count = canvas.save();
                // The start glow is rotated to run down the left edge and shifted by scrollX to
                // stay on the visible part of the scrolled canvas.
                canvas.rotate(270);
                canvas.translate(-getHeight(), scrollX);
                // draw returns true while the glow is still animating, so another frame is
                // requested.
                if (mStartEdgeEffect.draw(canvas)) {
                    postInvalidateOnAnimation();
                }
                canvas.restoreToCount(count);
            }
            if (!mEndEdgeEffect.isFinished()) {
                int count = canvas.save();
                // The end glow is rotated the other way and shifted to the right edge of the
                // visible area.
                canvas.rotate(90);
                canvas.translate(0, -(scrollX + getWidth()));
                if (mEndEdgeEffect.draw(canvas)) {
                    postInvalidateOnAnimation();
                }
                canvas.restoreToCount(count);
            }
        }
    }

    /**
     * Returns null only for null input; otherwise it builds a new bitmap and recycles source, so
     * the caller must not use source afterwards.
     */
    private Bitmap scaleImage(Bitmap source) {
        if (source == null) {
            return null;
        }

        // 判断是否为横图
        boolean isLandscape = source.getWidth() >= source.getHeight();

        // 获取缩放后的尺寸
        float[] scaledDimensions = getScaledDimensions(source.getWidth(), source.getHeight());

        // 计算缩放比例
        float scale = isLandscape ?
                (scaledDimensions[1] / source.getHeight()) :  // 横图使用高度计算缩放
                (scaledDimensions[0] / source.getWidth());    // 竖图使用宽度计算缩放

        // Both branches give the same factor, snapHeight / source height, because
        // getScaledDimensions derives both dimensions from it.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 进行缩放
        Bitmap scaledBitmap = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);

        Bitmap result;
        if (isLandscape) {
            // 横图：保持原样
            result = scaledBitmap;
        } else {
            // 竖图：需要取中间区域
            int yOffset = scaledBitmap.getHeight() / 2 - snapHeight / 2;
            // The crop is snapHeight tall at the scaled width, with yOffset placing it at the
            // vertical middle.
            result = Bitmap.createBitmap(scaledBitmap,
                    0, yOffset,
                    (int) scaledDimensions[0], snapHeight);
            // 释放中间缩放对象
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        }

        // 释放原始图片
        if (!source.isRecycled()) {
            source.recycle();
        }

        return result;
    }


    public void setOnSeekChangeListener(OnVideoSeekChangeListener onVideoSeekChangeListener) {
        this.onVideoSeekChangeListener = onVideoSeekChangeListener;
    }

    /**
     * True when no fling is running.
     */
    public Boolean isScrollerFinished(){
        return  mOverScroller.isFinished();
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdown lets queued or running extraction finish but rejects new tasks.
        executor.shutdown();
        super.onDetachedFromWindow();
    }
}
