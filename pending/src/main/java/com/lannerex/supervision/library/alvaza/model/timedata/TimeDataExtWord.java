/*
 * Binds a caption model (WordInfoExt) to one bar on an editing timeline. restore() copies the
 * model's level and start/end into the bar. apply() writes them back and passes the model to
 * EditWordHandler.updateWord. Drawing shows the caption text or hint, white arrows scaled to the
 * in/out animation durations, and markers for interior keyframes. Copy, split and keyframe
 * hit-testing all work on the same shared model.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.handler.edit.EditWordHandler;
import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.WordInfoExt;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionItem;

import java.util.ArrayList;
import java.util.List;

public class TimeDataExtWord extends TimeDataInfo<WordInfoExt> {
    /**
     * Horizontal inset between the drawn rect and the arrow ends; drawAnim subtracts it twice, so
     * the arrow track is the rect width minus 40.
     */
    private static final int PADDING_START_END = 20;
    private static final int PADDING_BUTTON = 18;
    /**
     * Only the copy constructor and setWidthHeight fill this; the model-based constructor leaves
     * it at 0 x 0.
     */
    private final BaseVirtual.Size mOutputSize = new BaseVirtual.Size(0, 0);
    /**
     * drawAL uses this paint for both the shaft and the head. The 4 px stroke applies to drawLine,
     * and drawPath fills the head with the paint's default fill style.
     */
    private final Paint mPaint;
    private final WordInfoExt mWordInfo;

    /**
     * Backs copy(): display fields and timeline are duplicated but the same WordInfoExt reference
     * is kept, so apply() on either instance writes into one model.
     */
    private TimeDataExtWord(TimeDataExtWord timeData) {
        super(timeData.mContext);
        mPaint = new Paint();

        mId = timeData.mId;
        mColor = timeData.mColor;
        mName = timeData.mName;
        mBitmap = timeData.mBitmap;
        mTime = timeData.mTime;
        mIndex = timeData.mIndex;
        mType = timeData.mType;
        mLevel = timeData.mLevel;
        setTimeLine(timeData.getTimelineStart(), timeData.getTimelineEnd());
        mWordInfo = timeData.mWordInfo;
        setWidthHeight(timeData.mOutputSize.width, timeData.mOutputSize.height);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setTextSize(CoreUtils.dip2px(mContext, 8.0f));
    }

    @Override
    public WordInfoExt getData() {
        return mWordInfo;
    }

    /**
     * The width argument is stored as mIndex, and mTime is end minus start. restore() then sets
     * the bar's level and timeline from the model.
     */
    public TimeDataExtWord(Context ctx, WordInfoExt wordInfo, int width) {

        super(ctx);
        mPaint = new Paint();

        mWordInfo = wordInfo;

        mId = wordInfo.getId();

        mColor = ThemeColors.extWordColor;

        mTime = wordInfo.getEnd() - wordInfo.getStart();

        mIndex = width;

        mType = 3002;

        mLevel = wordInfo.getLevel();

        restore();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setTextSize(CoreUtils.dip2px(mContext, 8.0f));
    }


    /**
     * With H = 15 and L = 8 the head half-angle is atan(8/15), about 0.49 rad, and each head side
     * is sqrt(64 + 225) = 17. Rotating the shaft direction by plus and minus that angle, scaling
     * to 17 and subtracting from the tip gives the base corners; for a rightward shaft the corners
     * are (ex-15, ey-8) and (ex-15, ey+8).
     */
    private void drawAL(Canvas canvas, float sx, float sy, final float ex, final float ey) {
        double H = 15; // 箭头高度
        double L = 8; // 箭头底边半宽
        double awrad = Math.atan(L / H); // 箭头角度
        double arraow_len = Math.sqrt(L * L + H * H); // 箭头的长度
        double[] arrXY_1 = rotateVec(ex - sx, ey - sy, awrad, true, arraow_len);
        double[] arrXY_2 = rotateVec(ex - sx, ey - sy, -awrad, true, arraow_len);
        double x_3 = ex - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = ey - arrXY_1[1];
        double x_4 = ex - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = ey - arrXY_2[1];

        // The shaft stops 8.5 px short of the tip on the side it comes from, so it ends inside the
        // head; the side is chosen by x alone, which fits the horizontal arrows drawAnim draws.
        if (sx > ex)
            canvas.drawLine(sx, sy, (float) (ex + arraow_len / 2), ey, mPaint);
        else
            canvas.drawLine(sx, sy, (float) (ex - arraow_len / 2), ey, mPaint);

        Path path = new Path();
        path.moveTo(ex, ey);
        path.lineTo((float) x_3, (float) y_3);
        path.lineTo((float) x_4, (float) y_4);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    /**
     * A group animation wins and returns early with one arrow across the whole track, so in/out
     * arrows are then skipped. Otherwise arrow length = converted duration / caption duration *
     * track width; e.g. 1000 / 4000 on a 440 px rect (400 px track) gives 100 px. The out arrow
     * runs leftward from the right end.
     */
    private void drawAnim(Canvas canvas) {

        AnimInfo animInfoIn = mWordInfo.getAnimIn();
        AnimInfo animInfoOut = mWordInfo.getAnimOut();
        AnimInfo animInfoGroup = mWordInfo.getAnimGroup();
        float y = mDrawRectF.bottom - PADDING_BUTTON;
        float sx = mDrawRectF.left + PADDING_START_END;
        if (animInfoGroup != null) {
            drawAL(canvas, sx, y, mDrawRectF.right - PADDING_START_END, y);
            return;
        }
        mPaint.setColor(Color.WHITE);

        if (animInfoIn != null) {
            drawAL(canvas, sx, y, sx + TimeUtils.secondsToMs(animInfoIn.getAnimDuration()) * 1.0f / mWordInfo.getDuration() * (mDrawRectF.width() - PADDING_START_END * 2), y);
        }

        if (animInfoOut != null) {
            float width = TimeUtils.secondsToMs(animInfoOut.getAnimDuration()) * 1.0f / mWordInfo.getDuration() * (mDrawRectF.width() - PADDING_START_END * 2);
            drawAL(canvas, mDrawRectF.right - PADDING_START_END, y, mDrawRectF.right - PADDING_START_END - width, y);
        }

    }

    /**
     * Applies the 2D rotation by ang, then rescales the vector to newLen. With isChLen false both
     * returned entries stay 0, and a zero-length input gives NaN.
     */
    private double[] rotateVec(float px, float py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = Math.sqrt(vx * vx + vy * vy);
        if (isChLen) {
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }

    /**
     * Only interior frames (indices 1 to size-2) are sorted; the ends are rebuilt. Frames at or
     * past clipInfo's duration (via msToSeconds) move to tempClipInfo, shifted back by that
     * amount, so a frame at 5 with a first half of 3 lands at 2. The frames are changed in place.
     */
    private void splitWordInfoExt(WordInfoExt clipInfo, WordInfoExt tempClipInfo) {

        List<AnimationObject> animationObjectList = clipInfo.getCaption().getKeyFrameAnimateList();
        if (animationObjectList != null && animationObjectList.size() > 0) {
            List<AnimationObject> newList = new ArrayList<AnimationObject>();
            List<AnimationObject> tmpNewList = new ArrayList<AnimationObject>();
            for (int i = 1; i < animationObjectList.size() - 1; i++) {
                AnimationObject animationObject = animationObjectList.get(i);
                if (animationObject.getAtTime() >= TimeUtils.msToSeconds(clipInfo.getDuration())) {
                    animationObject.setAtTime(animationObject.getAtTime() - TimeUtils.msToSeconds(clipInfo.getDuration()));
                    tmpNewList.add(animationObject);
                } else {
                    newList.add(animationObject);
                }
            }
            // Each non-empty half gets new end frames at 0 and at its own duration, copying
            // position and rotation from its nearest interior frame. An empty half is set to null,
            // as both halves are when the list has two entries.
            if (newList != null && newList.size() > 0) {
                AnimationObject tempAnimationObject1 = newList.get(0);
                AnimationObject animationObject1 = new AnimationObject(0.0f);
                animationObject1.setRectPosition(tempAnimationObject1.getRectPosition());
                animationObject1.setRotate(tempAnimationObject1.getRotate());
                AnimationObject tempAnimationObject2 = newList.get(newList.size() - 1);
                AnimationObject animationObject2 = new AnimationObject(TimeUtils.msToSeconds(clipInfo.getDuration()));
                animationObject2.setRectPosition(tempAnimationObject2.getRectPosition());
                animationObject2.setRotate(tempAnimationObject2.getRotate());
                newList.add(0, animationObject1);
                newList.add(animationObject2);
                clipInfo.getCaption().setKeyAnimate(newList);
            } else {
                clipInfo.getCaption().setKeyAnimate(null);
            }
            if (tmpNewList != null && tmpNewList.size() > 0) {
                AnimationObject tempAnimationObject1 = tmpNewList.get(0);
                AnimationObject animationObject1 = new AnimationObject(0.0f);
                animationObject1.setRectPosition(tempAnimationObject1.getRectPosition());
                animationObject1.setRotate(tempAnimationObject1.getRotate());
                AnimationObject tempAnimationObject2 = tmpNewList.get(tmpNewList.size() - 1);
                AnimationObject animationObject2 = new AnimationObject(TimeUtils.msToSeconds(tempClipInfo.getDuration()));
                animationObject2.setRectPosition(tempAnimationObject2.getRectPosition());
                animationObject2.setRotate(tempAnimationObject2.getRotate());
                tmpNewList.add(0, animationObject1);
                tmpNewList.add(animationObject2);
                tempClipInfo.getCaption().setKeyAnimate(tmpNewList);
            } else {
                tempClipInfo.getCaption().setKeyAnimate(null);
            }
        }

    }

    /**
     * The level is written only when reset is true; the timeline is always written before the
     * update and refresh.
     */
    @Override
    public void apply(boolean reset) {
        if (reset) {
            mWordInfo.setLevel(mLevel);
        }
        mWordInfo.setTimeline(getTimelineStart(), getTimelineEnd());
        EditWordHandler.updateWord(mWordInfo);
        mWordInfo.refresh(false);
    }

    @Override
    public TimeDataInfo<WordInfoExt> copy() {
        return new TimeDataExtWord(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 3;
    }

    /**
     * Interior keyframe times are relative to the caption, so each is converted with secondsToMs
     * and offset by the model's start; e.g. a converted 1500 on a caption starting at 4000 is
     * marked at 5500.
     */
    @Override
    protected void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        List<AnimationObject> animationObjectList = mWordInfo.getCaption()
                .getKeyFrameAnimateList();
        // 绘制关键帧
        if (animationObjectList != null) {
            for (int i = 1; i < animationObjectList.size() - 1; i++) {
                AnimationObject animationObject = animationObjectList.get(i);
                float atTime = animationObject.getAtTime();
                drawKeyframeItem(
                        canvas,
                        TimeUtils.secondsToMs(atTime)
                                + (int) mWordInfo.getStart(), i);
            }
        }
    }

    /**
     * Read from the model, not the bar, so these keep the values last written by apply() or
     * split().
     */
    @Override
    public int getOldEnd() {
        return (int) mWordInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mWordInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return (int) mWordInfo.getStart();
    }

    /**
     * With no current key rect (zero width), the result is true once any interior keyframe passes
     * judgeKey against m taken relative to the caption start. With a current key rect, it is true
     * when m is more than KEYFRAME_RANGE from the time at the rect's centre.
     */
    @Override
    public boolean isFreshKeyframe(int m) {
        int tempLeft;
        boolean isFlush = false;
        if (mCurrentKeyRectF.width() == 0) {
            List<AnimationObject> animationObjectList = mWordInfo.getCaption().getKeyFrameAnimateList();
            if (animationObjectList != null) {
                for (int i = 1; i < animationObjectList.size() - 1; i++) {
                    AnimationObject animationObject = animationObjectList.get(i);
                    float atTime = animationObject.getAtTime();
                    tempLeft = TimeUtils.secondsToMs(atTime);
                    if (judgeKey(tempLeft, m - (int) mWordInfo.getStart())) {
                        isFlush = true;
                        break;
                    }
                }
            }
        } else {
            if (Math.abs(m - calculationTime((int) mCurrentKeyRectF.centerX())) > KEYFRAME_RANGE) {
                isFlush = true;
            }
        }
        return isFlush;
    }

    /**
     * The copy gets a new id and level -1 and is placed at the current position for the original
     * duration, clipped to limit when limit is positive. E.g. 5000 + 2000 with limit 6000 gives
     * 5000 to 6000. An empty span returns false without adding anything.
     */
    @Override
    public boolean onCopy(int limit) {
        WordInfoExt newInfo = mWordInfo.copy();
        newInfo.setId(TimeUtils.createId());
        newInfo.setLevel(-1);
        int from = mListener.getCurrentPosition();
        int to = from + (int) mWordInfo.getDuration();
        if (limit > 0 && to > limit) {
            to = limit;
        }
        if (to <= from)
            return false;
        newInfo.setTimeline(from, to);
        newInfo.refresh(true);
        mListener.addData(newInfo, true);
        return true;
    }

    /**
     * The label prefers the caption text, then its hint, then the please_sub_hint string. Nothing
     * is named when there is no caption item.
     */
    @Override
    public void onDrawData(Canvas canvas) {
        if (mTouchStatue == TOUCH_STATUE_UP)
            drawAnim(canvas);
        CaptionItem captionItem = mWordInfo.getCaptionItem();
        if (captionItem != null) {
            mName = TextUtils.isEmpty(captionItem.getTextContent()) ?
                    (TextUtils.isEmpty(captionItem.getHintContent()) ? mContext.getString(R.string.please_sub_hint) : captionItem.getHintContent())
                    : captionItem.getTextContent();
            drawName(canvas);
        }

    }

    @Override
    public void onDrawOther(Canvas canvas) {
        if (mSelected && mTouchStatue == TOUCH_STATUE_UP)
            drawFrame(canvas);
    }

    @Override
    public void restore() {
        setLevel(mWordInfo.getLevel());
        setTimeLine(mWordInfo.getStart(), mWordInfo.getEnd());
    }

    /**
     * realLevel is written to the model as its level.
     */
    @Override
    public void setRealLevel(int realLevel) {
        mWordInfo.setLevel(realLevel);
    }

    public void setWidthHeight(int width, int height) {
        mOutputSize.set(width, height);
    }

    /**
     * The copy must be taken before trimming, since newInfo.getEnd() supplies the original end.
     * splitWordInfoExt runs only after both timelines are set, because it reads both durations.
     * The result is always true.
     */
    @Override
    public boolean split() {
        WordInfoExt newInfo = mWordInfo.copy();
        newInfo.setId(TimeUtils.nextId());
        newInfo.setLevel(-1);
        newInfo.setTimeline(mListener.getCurrentPosition(), newInfo.getEnd());
        mWordInfo.setTimeline(mWordInfo.getStart(), mListener.getCurrentPosition());
        splitWordInfoExt(mWordInfo, newInfo);
        newInfo.refresh(true);
        mWordInfo.refresh(false);
        mListener.addData(newInfo, false);
        return true;
    }
}
