/*
 * Timeline entry for one sticker: it draws the sticker's block with arrows for its in, out or
 * group animation and markers for its keyframes, and writes timeline edits back into the shared
 * StickerInfo and the VirtualVideo. The constructor loads level and range from the StickerInfo
 * through restore(). After a drag, apply() first rebases keyframe times against the sticker's
 * stored range, then stores the new range and refreshes the sticker or its caption objects in the
 * video. split() and onCopy() build a second StickerInfo from the listener's current playhead and
 * hand it to onAddData; both pass mWidth and mHeight, set through setVirtualVideo, to
 * StickerVideoApplier.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.lannerex.supervision.library.alvaza.handler.edit.EditWordHandler;
import com.lannerex.supervision.library.alvaza.handler.StickerVideoApplier;
import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.StickerInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.VirtualVideo;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class TimeDataSticker extends TimeDataInfo<StickerInfo> {
    /**
     * The StickerInfo this entry edits; copies made by copy() hold the same reference, so apply()
     * on a copy writes into the same sticker.
     */
    private final StickerInfo mStickerInfo;
    /**
     * Video size stored by setVirtualVideo and passed to every StickerVideoApplier this class
     * creates.
     */
    private int mWidth;
    private int mHeight;


    @Override
    public StickerInfo getData() {
        return mStickerInfo;
    }

    /**
     * White, anti-aliased paint with stroke width 4, used by drawAL for both the arrow shaft and
     * the arrow head.
     */
    private final Paint mPaint = new Paint();
    /**
     * Arrows run on a baseline this many pixels above the bottom of the draw rect.
     */
    private static final int PADDING_BUTTON = 18;
    /**
     * Horizontal inset of the arrows from each side of the draw rect.
     */
    private static final int PADDING_START_END = 20;

    /**
     * Copies the base fields and the source's current timeline range, not the sticker's stored
     * start and end, because restore() is not called here; the StickerInfo itself is shared, not
     * cloned.
     */
    private TimeDataSticker(TimeDataSticker stickerData) {
        super(stickerData.mContext);
        mId = stickerData.mId;
        mColor = stickerData.mColor;
        mName = stickerData.mName;
        mBitmap = stickerData.mBitmap;
        mTime = stickerData.mTime;
        mIndex = stickerData.mIndex;
        mType = stickerData.mType;
        mLevel = stickerData.mLevel;
        setTimeLine(stickerData.getTimelineStart(), stickerData.getTimelineEnd());
        setVirtualVideo(stickerData.mWidth, stickerData.mHeight);
        mStickerInfo = stickerData.mStickerInfo;
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4);
    }

    public TimeDataSticker(Context context, StickerInfo stickerInfo, int index) {
        super(context);
        mStickerInfo = stickerInfo;
        mId = stickerInfo.getId();
        mColor = ThemeColors.DEFAULT_COLOR;
        // Timeline length from the sticker's stored start and end, for example start 1000 and end
        // 4000 give 3000.
        mTime = (int) (stickerInfo.getEnd() - stickerInfo.getStart());
        mIndex = index;
        mType = 31;
        mLevel = stickerInfo.getLevel();

        // restore() takes level and timeline range from the sticker, so a new entry starts
        // matching the stored data.
        restore();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4);
    }

    /**
     * Draws a horizontal arrow from (fx, fy) to (tx, ty); the head's two wing points come from
     * rotating the shaft vector by plus and minus atan(8/15) and scaling it to length H, then
     * stepping back from the tip.
     */
    private void drawAL(Canvas canvas, float fx, float fy, float tx, float ty) {
        // 箭头两翼的长度和张角
        float H = 17;
        double len = Math.atan(8.0 / 15.0);
        // sqrt(H * H) is just H, so each wing is 17 pixels long.
        double sqrt = Math.sqrt(H * H);

        double[] v = rotateVec((tx - fx), (ty - fy), len, true, sqrt);
        double[] v2 = rotateVec((tx - fx), (ty - fy), -len, true, sqrt);

        double x3 = tx - v[0];
        double y3 = ty - v[1];
        double x4 = tx - v2[0];
        double y4 = ty - v2[1];
        // The shaft stops H / 2 short of the tip on the side it comes from, 8.5 pixels, so it ends
        // inside the filled head; when fx > tx the arrow points left and the stop point lies to
        // the right of the tip.
        if (fx > tx) {
            canvas.drawLine(fx, fy, (float) (tx + H / 2), ty, mPaint);
        } else {
            canvas.drawLine(fx, fy, (float) (tx - H / 2), ty, mPaint);
        }
        Path triangle = new Path();
        triangle.moveTo(tx, ty);
        triangle.lineTo((float) x3, (float) y3);
        triangle.lineTo((float) x4, (float) y4);
        triangle.close();
        canvas.drawPath(triangle, mPaint);
    }

    /**
     * A group animation gets one arrow across the whole inner width; otherwise the in arrow grows
     * rightward from the left inset and the out arrow grows leftward from the right edge, each
     * sized by its share of the sticker's duration. For example, if an animation lasts a quarter
     * of getDuration() and the inner width is 200 px, its arrow spans 50 px.
     */
    private void drawAnim(Canvas canvas) {
        final AnimInfo inAnim = mStickerInfo.getInAnimInfo();
        final AnimInfo outAnim = mStickerInfo.getOutAnimInfo();
        final AnimInfo groupAnim = mStickerInfo.getGroupAnimInfo();
        final float y = mDrawRectF.bottom - PADDING_BUTTON;
        final float left = mDrawRectF.left + PADDING_START_END;
        if (groupAnim != null) {
            drawAL(canvas, left, y, mDrawRectF.right - PADDING_START_END, y);
        } else {
            if (inAnim != null) {
                drawAL(canvas, left, y, left + 1.0f * TimeUtils.toFloatTime(inAnim.getAnimDuration())
                        / mStickerInfo.getDuration() * (mDrawRectF.width() - PADDING_START_END * 2), y);
            }

            if (outAnim != null) {
                float length;
                float AWidth = 1.0f * TimeUtils.toFloatTime(outAnim.getAnimDuration()) / mStickerInfo.getDuration() * (mDrawRectF.width() - PADDING_START_END * 2);
                length = mDrawRectF.right;
                // The 20 here matches PADDING_START_END, so the out arrow mirrors the in arrow
                // from the right side.
                drawAL(canvas, length - 20, y, length - 20 - AWidth, y);
            }
        }
    }

    /**
     * Standard 2D rotation of (px, py) by ang radians, then rescaled to newLen; when isChLen is
     * false the array stays at zeros, and a zero-length input divides by zero and yields NaN.
     */
    private double[] rotateVec(float px, float py, double ang, boolean isChLen, double newLen) {
        double[] mathstr = new double[2];
        //矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }

    /**
     * 按分割点把关键帧分配到前后两个贴纸中
     */
    private void splitSticker(final StickerInfo captionLiteObject,
                              final StickerInfo captionLiteObject2) {
        // Caption objects of the two stickers are paired by index, so only the first min(size,
        // size2) pairs are handled.
        ArrayList<CaptionLiteObject> list = captionLiteObject.getList();
        ArrayList<CaptionLiteObject> list2 = captionLiteObject2.getList();
        if (list == null || list2 == null) return;
        if (list.size() <= 0 || list2.size() <= 0) return;

        for (int i = 0; i < list.size() && i < list2.size(); i++) {
            CaptionLiteObject captionLiteObject1 = list.get(i);
            CaptionLiteObject captionLiteObject3 = list2.get(i);
            List<AnimationObject> animationList = captionLiteObject1.getAnimationList();
            if (animationList == null || animationList.size() <= 0) continue;

            //提取关键帧，分左右字幕两份关键帧链表
            List<AnimationObject> animationObjects = new ArrayList<>();
            List<AnimationObject> animationObjects2 = new ArrayList<>();

            // Only interior keyframes are read; the first and last entries are the bookend frames
            // that the code below rebuilds.
            for (int j = 1; j < animationList.size() - 1; j++) {
                AnimationObject animationObject = animationList.get(j);
                // The threshold is the first sticker's duration, already cut to the playhead by
                // split(); later frames move to the second sticker and are shifted back, for
                // example a duration converting to 2.0 moves a frame at 3.5 to 1.5. The frame
                // objects are changed in place.
                if (animationObject.getAtTime() >= TimeUtils.convertTime(captionLiteObject.getDuration())) {
                    animationObject.setAtTime(animationObject.getAtTime() - TimeUtils.convertTime(captionLiteObject.getDuration()));
                    animationObjects2.add(animationObject);
                } else {
                    animationObjects.add(animationObject);
                }
            }
            // Each half gets new bookend frames at 0 and at its own duration, copying position and
            // rotation from its first and last interior frames; a half with no interior frames
            // gets a null list.
            if (animationObjects.size() > 0) {
                AnimationObject animationObject = animationObjects.get(0);
                AnimationObject animationObjectStart = new AnimationObject(0);
                animationObjectStart.setRectPosition(animationObject.getRectPosition());
                animationObjectStart.setRotate(animationObject.getRotate());
                animationObject = animationObjects.get(animationObjects.size() - 1);
                AnimationObject animationObjectEnd = new AnimationObject(TimeUtils.convertTime(captionLiteObject.getDuration()));
                animationObjectEnd.setRectPosition(animationObject.getRectPosition());
                animationObjectEnd.setRotate(animationObject.getRotate());
                animationObjects.add(0, animationObjectStart);
                animationObjects.add(animationObjectEnd);
                captionLiteObject1.setAnimationList_2(animationObjects);
            } else {
                captionLiteObject1.setAnimationList_2(null);
            }

            if (animationObjects2.size() > 0) {
                AnimationObject animationObject = animationObjects2.get(0);
                AnimationObject animationObjectStart = new AnimationObject(0);
                animationObjectStart.setRectPosition(animationObject.getRectPosition());
                animationObjectStart.setRotate(animationObject.getRotate());
                animationObject = animationObjects2.get(animationObjects2.size() - 1);
                AnimationObject animationObjectEnd = new AnimationObject(TimeUtils.convertTime(captionLiteObject2.getDuration()));
                animationObjectEnd.setRectPosition(animationObject.getRectPosition());
                animationObjectEnd.setRotate(animationObject.getRotate());
                animationObjects2.add(0, animationObjectStart);
                animationObjects2.add(animationObjectEnd);
                captionLiteObject3.setAnimationList_2(animationObjects2);
            } else {
                captionLiteObject3.setAnimationList_2(null);
            }
        }
    }

    /**
     * 根据字幕对象设置的起始和结束位置处理关键帧列表
     *
     * @param begin 新的起始时间
     * @param end   新的结束时间
     */
    private void updateKeyFrame(final StickerInfo captionLiteObject,
                                final float begin, final float end) {
        // Compares the new begin and end with the sticker's stored start and end, shifts interior
        // keyframes by the start offset, keeps those strictly inside (0, end - begin), and
        // rebuilds bookend frames at 0 and at that length.
        if (captionLiteObject == null) {
            return;
        }
        ArrayList<CaptionLiteObject> list = captionLiteObject.getList();
        if (list == null) {
            return;
        }
        for (CaptionLiteObject captionLiteObject1 : list) {
            List<AnimationObject> animationList = captionLiteObject1.getAnimationList();
            if (animationList != null && animationList.size() > 0) {
                //处理关键帧
                //1.修复时间
                //2.去除时间不大于0和不小于此段落时长的，另加首尾关键帧
                float start = begin - TimeUtils.convertEndTime(captionLiteObject.getStart());
                float entTime = end - TimeUtils.convertEndTime(captionLiteObject.getEnd());
                // A plain move, where both ends shift by the same amount within 0.05, or a change
                // that only extends the end, leaves relative keyframe times unchanged; this
                // returns from the whole method, not just this caption object.
                if ((start == 0 && entTime > 0) || Math.abs(start - entTime) < 0.05)
                    return;
                List<AnimationObject> animationObjects = new ArrayList<>();
                float max = end - begin;
                for (int j = 1; j < animationList.size() - 1; j++) {
                    AnimationObject animationObject = animationList.get(j);
                    // Times are shifted in place before the range check, so dropped frames are
                    // changed too; for example start 1 moves 0.5 to -0.5, which is dropped, and 2
                    // to 1, which is kept.
                    animationObject.setAtTime(animationObject.getAtTime() - start);
                    if (animationObject.getAtTime() < max) {
                        if (animationObject.getAtTime() > 0) {
                            animationObjects.add(animationObject);
                        }
                    } else {
                        // Assumes ascending frame times: the first frame at or past the new length
                        // ends the scan.
                        break;
                    }
                }

                if (animationObjects.size() > 0) {
                    //添加首尾关键帧
                    AnimationObject animationObject = animationObjects.get(0);
                    AnimationObject animationObjectStart = new AnimationObject(0);
                    animationObjectStart.setRectPosition(animationObject.getRectPosition());
                    animationObjectStart.setRotate(animationObject.getRotate());

                    animationObject = animationObjects.get(animationObjects.size() - 1);
                    // Example: begin 1 and end 5 give max 4, so the end frame sits at 4.
                    AnimationObject animationObjectEnd = new AnimationObject((float) max);
                    animationObjectEnd.setRectPosition(animationObject.getRectPosition());
                    animationObjectEnd.setRotate(animationObject.getRotate());

                    animationObjects.add(0, animationObjectStart);
                    animationObjects.add(animationObjectEnd);
                    captionLiteObject1.setAnimationList_2(animationObjects);
                } else {
                    captionLiteObject1.setAnimationList_2(null);
                }
            } else {
                // A caption object with no keyframes stops the loop for the remaining objects.
                break;
            }
        }
    }

    /**
     * 1.修复关键帧时间 2.changeTimeLine=true 时同步层级
     */
    @Override
    public void apply(boolean changeTimeLine) {
        // Must run before setTimelineRange, since updateKeyFrame measures offsets against the
        // sticker's stored range; once the range is stored, both offsets are zero and it returns
        // early.
        updateKeyFrame(mStickerInfo, TimeUtils.convertTime(getTimelineStart()), TimeUtils.convertTime(getTimelineEnd()));
        // changeTimeLine only decides whether the level is written; the range is stored in both
        // branches.
        if (changeTimeLine) {
            mStickerInfo.setLevel(mLevel);
            mStickerInfo.setTimelineRange(getTimelineStart(),getTimelineEnd());
        } else {
            mStickerInfo.setTimelineRange(getTimelineStart(),getTimelineEnd());
        }
        EditWordHandler.refreshStickerInfo(mStickerInfo);
        ArrayList<CaptionLiteObject> subtitleObjects = mStickerInfo.getList();
        // Without caption objects the whole sticker is re-applied to the video; otherwise each
        // caption object gets the new range, start through convertTime and end through
        // convertEndTime, and is updated in place.
        if (subtitleObjects == null) {
            new StickerVideoApplier(mContext, mStickerInfo, mWidth, mHeight).apply(mListener.getVirtualVideo());
        } else {
            for (CaptionLiteObject subtitleObject : subtitleObjects) {
                subtitleObject.setTimelineRange(TimeUtils.convertTime((int) mStickerInfo.getStart()),
                        TimeUtils.convertEndTime(mStickerInfo.getEnd()));
                mListener.getVirtualVideo().updateSubtitleObject(subtitleObject);
            }
        }
    }

    @Override
    public TimeDataInfo<StickerInfo> copy() {
        return new TimeDataSticker(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 3;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // One marker per interior keyframe, placed at the keyframe's converted time plus the
        // sticker's start so it lines up with absolute timeline positions.
        super.drawFrame(canvas);
        for (CaptionLiteObject captionLiteObject : mStickerInfo.getList()) {
            List<AnimationObject> animationList = captionLiteObject.getAnimationList();
            if (animationList == null)
                continue;
            for (int i = 1; i < animationList.size() - 1; i++) {
                drawKeyframeItem(canvas, (int) (TimeUtils.toFloatTime(animationList.get(i).getAtTime()) + mStickerInfo.getStart()), i);
            }
        }
    }

    @Override
    public int getOldEnd() {
        // The getOld* methods read the StickerInfo, which apply() updates, so until apply() they
        // report the values from before the current edit.
        return (int) mStickerInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mStickerInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return (int) mStickerInfo.getStart();
    }

    @Override
    public boolean isFreshKeyframe(int time) {
        // With no current key rect, reports whether the time, made relative to the sticker start,
        // lands on any interior keyframe through judgeKey; otherwise reports whether it is more
        // than KEYFRAME_RANGE from the time under the rect's center.
        if (mCurrentKeyRectF.width() == 0) {
            for (CaptionLiteObject captionLiteObject : mStickerInfo.getList()) {
                List<AnimationObject> animationList = captionLiteObject.getAnimationList();
                if (animationList == null)
                    continue;
                int time1 = (int) (time - mStickerInfo.getStart());
                for (int i = 1; i < animationList.size() - 1; i++) {
                    if (judgeKey((TimeUtils.toFloatTime(animationList.get(i).getAtTime())), time1))
                        return true;
                }
            }
            return false;
        }
        return Math.abs(time - calculationTime((int) mCurrentKeyRectF.centerX())) > KEYFRAME_RANGE;
    }

    @Override
    public boolean onCopy(int maxDuration) {
        StickerInfo stickerInfo = mStickerInfo.copy();//克隆一个用于新片段的贴纸配置
        stickerInfo.setId(TimeUtils.newId());
        stickerInfo.setLevel(-1);
        stickerInfo.setRectOriginal(mStickerInfo.getRectOriginal());
        long old_startTime = mListener.getCurrentPosition();
        // The copy keeps the original duration but starts at the playhead; for example playhead
        // 8000, duration 3000 and maxDuration 10000 give the range 8000 to 10000.
        long old_endTime = mStickerInfo.getDuration() + old_startTime;

        if (maxDuration > 0 && old_endTime > maxDuration) {
            old_endTime = maxDuration;
        }
        // Clamping can leave no room after the playhead, and then nothing is added.
        if (old_endTime <= old_startTime) {
            return false;
        }
        stickerInfo.setTimelineRange(old_startTime, old_endTime);
        stickerInfo.removeListLiteObject(mListener.getVirtualVideo());
        new StickerVideoApplier(mContext, stickerInfo, mWidth, mHeight).apply(mListener.getVirtualVideo());
        mListener.onAddData(stickerInfo, true);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        // Arrows are drawn only while no touch is in progress, and the bitmap is drawn after them,
        // on top.
        if (mTouchStatue == TOUCH_STATUE_UP) {
            drawAnim(canvas);
        }
        drawBitmap(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
        if (mSelected && mTouchStatue == TOUCH_STATUE_UP) {
            drawFrame(canvas);
        }
    }

    @Override
    public void restore() {
        // Discards unapplied timeline and level edits by reloading them from the sticker.
        setLevel(mStickerInfo.getLevel());
        setTimeLine((int) mStickerInfo.getStart(), (int) mStickerInfo.getEnd());
    }

    @Override
    public void setRealLevel(int level) {
        mStickerInfo.setLevel(level);
    }

    public void setVirtualVideo(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean split() {
        // The copy covers the playhead to the old end and the original is cut to its start through
        // the playhead; both ranges are set before splitSticker, which divides keyframes by the
        // first half's duration.
        StickerInfo stickerInfo = mStickerInfo.copy();
        stickerInfo.setId(TimeUtils.newId());
        stickerInfo.setTimelineRange(mListener.getCurrentPosition(), stickerInfo.getEnd());
        stickerInfo.setRectOriginal(mStickerInfo.getRectOriginal());
        mStickerInfo.setTimelineRange(mStickerInfo.getStart(), mListener.getCurrentPosition());

        splitSticker(mStickerInfo, stickerInfo);
        VirtualVideo videoEditor = mListener.getVirtualVideo();
        // Both stickers have removeListLiteObject called with the video, and then one
        // StickerVideoApplier applies them together.
        stickerInfo.removeListLiteObject(videoEditor);
        mStickerInfo.removeListLiteObject(videoEditor);
        ArrayList<StickerInfo> list = new ArrayList<>();
        list.add(stickerInfo);
        list.add(mStickerInfo);
        new StickerVideoApplier(mContext, list, mWidth, mHeight).apply(videoEditor);
        mListener.onAddData(stickerInfo, false);
        return true;
    }
}
