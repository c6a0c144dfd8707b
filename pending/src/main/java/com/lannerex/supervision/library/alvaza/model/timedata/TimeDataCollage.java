package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.manager.DataManager;
import com.lannerex.supervision.library.alvaza.model.CollageInfo;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.lannerex.supervision.library.alvaza.utils.ThumbnailManager;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.cache.BitmapCache;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;
import java.util.List;

public class TimeDataCollage extends TimeDataInfo<CollageInfo> {

    /**
     * Horizontal pixel shift of the repeated image tile, kept within (-thumbWidth, thumbWidth) by
     * setImageTrimDistance. It is used only when the clip is an image.
     */
    private float mImageTrimDistance = 0f;
    private final CollageInfo mCollageInfo;
    private final RectF mRectImage = new RectF();
    private final RectF mRectPIP = new RectF();
    private final Rect mRectShow = new Rect();
    /**
     * Placeholder scaled to thumbWidth. It is decoded once and reused until recycled, and is drawn
     * whenever no cached thumbnail exists yet.
     */
    private Bitmap mPlaceholderBmp;
    /**
     * DST_IN keeps destination pixels only where the drawn mask is opaque, which trims the
     * thumbnail strip to the rounded-rectangle shape.
     */
    private final Xfermode mXfermodePIP;

    @Override
    public CollageInfo getData() {
        return mCollageInfo;
    }

    /**
     * Copy used by copy(): it shares the same CollageInfo and bitmap references rather than
     * duplicating them, so apply on either instance edits the same clip, while the image trim
     * shift starts again from zero.
     */
    private TimeDataCollage(TimeDataCollage collageInfo) {
        super(collageInfo.mContext);
        mId = collageInfo.mId;
        mColor = collageInfo.mColor;
        mName = collageInfo.mName;
        mBitmap = collageInfo.mBitmap;
        mTime = collageInfo.mTime;
        mIndex = collageInfo.mIndex;
        mType = collageInfo.mType;
        mLevel = collageInfo.mLevel;
        mImageTrimDistance = 0f;
        mXfermodePIP = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        setTimeLine(collageInfo.getTimelineStart(), collageInfo.getTimelineEnd());
        mCollageInfo = collageInfo.mCollageInfo;
    }

    /**
     * restore() must stay after mCollageInfo is assigned, since it reads the level and timeline
     * range from it.
     */
    public TimeDataCollage(Context context, CollageInfo collageInfo, int index) {
        super(context);
        this.mCollageInfo = collageInfo;
        mId = collageInfo.getId();
        mColor = ThemeColors.colorCollage;
        mTime = TimeUtils.s2ms(collageInfo.getMediaObject().getDuration());
        mIndex = index;
        mType = 5;
        mXfermodePIP = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mLevel = collageInfo.getLevel();
        restore();
    }


    /**
     * All drawing happens in a saved layer so the DST_IN mask at the end cuts only this block's
     * pixels and not what is already on the canvas. Every early return restores that layer first.
     */
    private void drawCollage(Canvas canvas) {
        int saveLayer = canvas.saveLayer(0, 0, mWidth, mHeight, mDataPaint,
                Canvas.ALL_SAVE_FLAG);
        mDataPaint.setXfermode(null);

        if (mDrawRectF.width() <= 0) {
            canvas.restoreToCount(saveLayer);
            return;
        }

        mRectImage.set(0, mDrawRectF.top, 0, mDrawRectF.bottom);
        ArrayList<Integer> timeList = mCollageInfo.getTime();
        if (timeList == null || timeList.size() <= 0) {
            canvas.restoreToCount(saveLayer);
            return;
        }

        MediaObject mediaObject = mCollageInfo.getMediaObject();

        // step is s2ms(1) scaled by thumbWidth/pixelsPerSecond, and itemWidth is s2ms(timeScale)
        // scaled the same way. itemWidth is the time span one thumbnail slot stands for in the
        // video branch.
        int step = (int) (TimeUtils.s2ms(1f) * (1f * ThemeColors.thumbWidth / ThemeColors.pixelsPerSecond));
        int itemWidth = (int) (TimeUtils.s2ms(ThemeColors.timeScale) * (1f * ThemeColors.thumbWidth / ThemeColors.pixelsPerSecond));

        // first cached thumbnail, used as fallback for missing frames
        Bitmap cacheBitmap1 = null;
        // Finds the first cached thumbnail among the slot timestamps. Setting i to the list size
        // stops the scan once one is found, and that bitmap becomes the fallback for any slot
        // whose frame is not cached.
        for (int i = 0; i < timeList.size(); i++) {
            int timestampTrue = (i * itemWidth / step) * step + step / 2;
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(mCollageInfo
                    .getKey(timestampTrue));
            if (bitmap != null) {
                cacheBitmap1 = Bitmap.createBitmap(bitmap);
                i = timeList.size();
            }
        }
        // With nothing cached, it asks for the clip's thumbs to be loaded and draws the scaled
        // placeholder for this frame.
        if (cacheBitmap1 == null || cacheBitmap1.isRecycled()) {
            ThumbnailManager.getInstance().loadThumbs(mCollageInfo);
            if (mPlaceholderBmp == null || mPlaceholderBmp.isRecycled()) {
                Bitmap placeholderBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.placeholder);
                Matrix matrix = new Matrix();
                float scale = 1f * ThemeColors.thumbWidth / placeholderBmp.getWidth();
                matrix.postScale(scale, scale);
                mPlaceholderBmp = Bitmap.createBitmap(placeholderBmp, 0, 0, placeholderBmp.getWidth(), placeholderBmp.getHeight(), matrix, false);
            }
            cacheBitmap1 = mPlaceholderBmp;
        }
        // image
        if (TimeUtils.isImage(mediaObject)) {
            // Tiles the single fallback image across the block. i starts at -1 so a tile shifted
            // right by mImageTrimDistance still covers the left edge. Setting i to -100 breaks the
            // i >= -1 condition and ends the loop.
            for (int i = -1; i >= -1; ) {
                mRectShow.set(0, 0, ThemeColors.thumbWidth, ThemeColors.thumbHeight);

                float start = i * ThemeColors.thumbWidth + mImageTrimDistance;
                float end = (i + 1) * ThemeColors.thumbWidth + mImageTrimDistance;
                i++;
                if (end <= 1) {
                    continue;
                }
                // The left tile is clipped to start at pixel 1, with its source cut to match. For
                // example, thumbWidth 100 and shift 30 give tile -1 the span -70..30, so it draws
                // source columns 71..100 into 1..30.
                if (start <= 1) {
                    start = 1;
                    mRectShow.left = (int) (ThemeColors.thumbWidth - end + 1);
                }
                // The tile that reaches the right edge has its end and source right side trimmed
                // to width - 1, and is the last one drawn.
                if (start <= mDrawRectF.width() && end >= mDrawRectF.width() - 1) {
                    mRectShow.right = (int) (ThemeColors.thumbWidth - end + mDrawRectF.width() - 1);
                    end = mDrawRectF.width() - 1;
                    i = -100;
                }
                if (start >= mDrawRectF.width() - 1) {
                    i = -100;
                    continue;
                }

                mRectImage.left = start + mDrawRectF.left;
                mRectImage.right = end + mDrawRectF.left;
                if (!cacheBitmap1.isRecycled()) {
                    canvas.drawBitmap(cacheBitmap1, mRectShow, mRectImage, mDataPaint);
                }
            }
        } else {
            // Video slots are laid out from the media start. When mMoveStatue is not 3, the offset
            // of the block's start from the clip's timelineFrom is added, which shifts the strip
            // left as the block's start moves.
            int startTimestamp = TimeUtils.s2ms(mediaObject.getTrimStart());
            int startOffset = 0;
            if (mMoveStatue != 3) {
                startTimestamp += getTimelineStart() - TimeUtils.s2ms(mediaObject.getTimelineFrom());
            }
            // The start time becomes a pixel offset. For example, itemWidth 1000 and thumbWidth
            // 100 with startTimestamp 2500 give startPixel 250 and startOffset -250. Slots 0 and 1
            // then end left of zero and are skipped, and slot 2 spans -50..50.
            float startPixel = startTimestamp / (itemWidth + 0f) * ThemeColors.thumbWidth;
            startOffset -= startPixel;
            // a negative index ends the loop
            for (int i = 0; i < timeList.size() * 10 && i >= 0; ) {
                // Slot time is scaled by playback speed, and half a step is added before the
                // lookup.
                float realTime = i * itemWidth * mediaObject.getSpeed();
                int timestamp = (int) (realTime / step * step + step / 2);

                // Times past the last entry in the collage's time list are clamped to that entry.
                if (timestamp > timeList.get(timeList.size() - 1)) {
                    timestamp = timeList.get(timeList.size() - 1);
                }
                Bitmap bitmap = BitmapCache.getInstance().getBitmap(mCollageInfo
                        .getKey(timestamp));
                // A missing frame queues a request for it and draws the fallback in the meantime,
                // so the strip is never left with gaps.
                if (bitmap == null) {
                    ThumbnailManager.getInstance().addThumb(mCollageInfo.getThumbTime(timestamp),
                            mCollageInfo.getKey(timestamp), 1);
                    bitmap = cacheBitmap1;
                }
                mRectShow.set(0, 0, ThemeColors.thumbWidth, ThemeColors.thumbHeight);
                if (bitmap.isRecycled()) {
                    i++;
                    continue;
                }

                float start = i * ThemeColors.thumbWidth + startOffset;
                i++;
                float end = i * ThemeColors.thumbWidth + startOffset;
                // Slots that end left of the block draw nothing, but i has already advanced.
                if (end < 0)
                    continue;
                if (start <= 1) {
                    start = 1;
                    mRectShow.left = (int) (ThemeColors.thumbWidth - end + 1);
                }
                if (start <= mDrawRectF.width() && end >= mDrawRectF.width() - 1) {
                    mRectShow.right = (int) (ThemeColors.thumbWidth - end + mDrawRectF.width() - 1);
                    end = mDrawRectF.width() - 1;
                    // Setting i to -1 ends the loop after this final, right-clipped slot.
                    i = -1;
                }
                if (start >= mDrawRectF.width()) {
                    i = -1;
                    continue;
                }

                mRectImage.left = start + mDrawRectF.left;
                mRectImage.right = end + mDrawRectF.left;
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, mRectShow, mRectImage, mDataPaint);
                }
            }
        }

        // Draws a white rounded-rectangle mask over the block in DST_IN mode, then clears the mode
        // so later text and frame drawing with mDataPaint is unaffected.
        mDataPaint.setXfermode(mXfermodePIP);
        mRectPIP.set(mDrawRectF);
        canvas.drawBitmap(getBitmapRoundRect((int) mRectPIP.width(), (int) mRectPIP.height()), null, mRectPIP, mDataPaint);
        mDataPaint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }

    /**
     * Adds the change in left edge against offsetX to the shift and wraps it by thumbWidth. Java's
     * % keeps the sign, so the result stays strictly between -thumbWidth and thumbWidth.
     */
    public void setImageTrimDistance(int offsetX) {
        mImageTrimDistance = (mImageTrimDistance + mDrawRectF.left - offsetX)
                % ThemeColors.thumbWidth;
    }

    /**
     * Builds a new ARGB_8888 bitmap on every call: a white rectangle with corner radius 10. Sizes
     * of zero or less fall back to 50 so createBitmap never gets a non-positive dimension.
     */
    private Bitmap getBitmapRoundRect(int w, int h) {
        if (w <= 0)
            w = 50;
        if (h <= 0)
            h = 50;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);

        RectF r = new RectF(0, 0, w, h);
        c.drawRoundRect(r, 10, 10, p);
        return bitmap;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawName(canvas);
        drawCollage(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
        if (mSelected) {
            drawFrame(canvas);
        }
    }

    @Override
    public boolean onCopy(int fixTime) {
        return false;
    }

    @Override
    public TimeDataInfo<CollageInfo> copy() {
        return new TimeDataCollage(this);
    }

    /**
     * With updateLevel true, the level and line time are written. Otherwise only the trim time is
     * updated from the block's start and end. Either way, the clip is upserted into the editor's
     * data.
     */
    @Override
    public void apply(boolean updateLevel) {
        // 更新信息
        if (updateLevel) {
            mCollageInfo.setLevel(mLevel);
            mCollageInfo.updateLineTime(TimeUtils.ms2s(getTimelineStart()),
                    TimeUtils.ms2s(getTimelineEnd()));
        } else {
            mCollageInfo.updateTrimTime(TimeUtils.ms2s(getTimelineStart()),
                    TimeUtils.ms2s(getTimelineEnd()));
        }
        DataManager.upInsertCollage(mListener.getEditData(), mCollageInfo);
    }

    @Override
    public void setRealLevel(int level) {
        mCollageInfo.setLevel(level);
    }

    public CollageInfo getCollageInfo() {
        return mCollageInfo;
    }

    /**
     * With no current keyframe rectangle, it reports true when judgeKey matches any inner
     * animation point against the playhead's offset from the clip start. With a rectangle, it
     * reports true once the playhead is more than KEYFRAME_RANGE from the time at the rectangle's
     * centre.
     */
    @Override
    public boolean isFreshKeyframe(int currentPosition) {
        boolean flag = false;
        if (mCurrentKeyRectF.width() == 0) {
            List<AnimationGroup> groupList = mCollageInfo.getMediaObject().getAnimGroupList();
            if (groupList != null && groupList.size() > 0) {
                List<AnimationObject> animationObjectList = groupList.get(0).getAnimationObjectList();
                if (animationObjectList != null) {
                    int offset = (int) (currentPosition - mCollageInfo.getStart());
                    // The first and last animation objects are skipped, so a list of size 2 or
                    // less checks nothing.
                    for (int i = 1; i < animationObjectList.size() - 1; i++) {
                        flag = judgeKey(TimeUtils.s2ms(animationObjectList.get(i).getAtTime()), offset);
                        if (flag)
                            break;
                    }
                }
            }
        } else {
            int time = calculationTime((int) mCurrentKeyRectF.centerX());
            float delx = Math.abs(currentPosition - time);
            flag = delx > KEYFRAME_RANGE;
        }
        return flag;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        List<AnimationGroup> groupList = mCollageInfo.getMediaObject().getAnimGroupList();
        if (groupList != null && groupList.size() > 0) {
            List<AnimationObject> animationObjectList = groupList.get(0).getAnimationObjectList();
            if (animationObjectList != null) {
                // Markers are placed at the block's timeline start plus each inner point's time,
                // with the same first and last skipped as in isFreshKeyframe.
                for (int i = 1; i < animationObjectList.size() - 1; i++) {
                    int startTime = TimeUtils.s2ms(animationObjectList.get(i).getAtTime());
                    drawKeyframeItem(canvas, getTimelineStart() + startTime, i);
                }
            }
        }
    }

    @Override
    public int getOldLevel() {
        return mCollageInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return (int) mCollageInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return (int) mCollageInfo.getEnd();
    }

    @Override
    public void restore() {
        setLevel(mCollageInfo.getLevel());
        setTimeLine((int) mCollageInfo.getStart(), (int) mCollageInfo.getEnd());
    }

    /**
     * For video, the latest end is the start plus the remaining source length at the current
     * speed. For example, start 2000, intrinsic duration 10, speed 2 and trimStart 1 give 2000 +
     * s2ms(4). Other media types return 0.
     */
    @Override
    public int getTimeMax() {
        if (mCollageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            return (int) (mCollageInfo.getStart()
                    + TimeUtils.s2ms(mCollageInfo.getMediaObject().getIntrinsicDuration() /
                    mCollageInfo.getMediaObject().getSpeed()
                    - mCollageInfo.getMediaObject().getTrimStart()));
        } else {
            return 0;
        }
    }

    @Override
    public int getTimeMin() {
        if (mCollageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            // For video, the earliest start is the end minus the trimmed tail. Other media types
            // return 0.
            return (int) (mCollageInfo.getEnd() - TimeUtils.s2ms(mCollageInfo.getMediaObject().getTrimEnd()));
        } else {
            return 0;
        }
    }

    @Override
    public boolean isChangeWidth() {
        return true;
    }

}
