/*
 * Wraps a WordTemplateInfo as a timeline item. Start, end and level are edited on the base
 * timeline state, which restore fills from the wrapped info and apply writes back to it before it
 * is refreshed. Drawing shows the text, the hint text or a default string, and, when the item is
 * selected and touch is up, the frame plus one marker per inner keyframe. split and onCopy each
 * build a copied info with a new id and level -1 and pass it to the listener through addTemplate.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.handler.edit.EditWordHandler;
import com.lannerex.supervision.library.alvaza.model.WordTemplateInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.BaseVirtual;
import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

public class TimeDataWordTemplate extends TimeDataInfo<WordTemplateInfo> {
    private final WordTemplateInfo mWordInfo;
    private final BaseVirtual.Size mOutputSize = new BaseVirtual.Size(0, 0);

    /**
     * The copy shares the same mWordInfo object, so apply on either instance writes to one info.
     */
    private TimeDataWordTemplate(TimeDataWordTemplate info) {
        super(info.mContext);
        mId = info.mId;
        mColor = info.mColor;
        mName = info.mName;
        mBitmap = info.mBitmap;

        mTime = info.mTime;
        mIndex = info.mIndex;
        mType = info.mType;
        mLevel = info.mLevel;
        setTimeLine(info.getTimelineStart(), info.getTimelineEnd());

        mWordInfo = info.mWordInfo;
        setWidthHeight(info.mOutputSize.width, info.mOutputSize.height);
    }

    @Override
    public WordTemplateInfo getData() {
        return mWordInfo;
    }

    @Override
    public void setRealLevel(int l) {
        mWordInfo.setLevel(l);
    }

    public void setWidthHeight(int width, int height) {
        mOutputSize.set(width, height);
    }

    public TimeDataWordTemplate(Context context, WordTemplateInfo info, int index) {
        super(context);

        mWordInfo = info;

        mId = info.getId();
        mColor = ThemeColors.defaultColor;
        // Duration in timeline units, for example start 1000 and end 4000 give 3000.
        mTime = info.getEnd() - info.getStart();
        mIndex = index;
        mType = 3001;
        mLevel = info.getLevel();

        // Syncs the base level and timeline from the info so the item starts where the info says.
        restore();
    }

    @Override
    public void onDrawData(Canvas canvas) {
        // Text wins, then hint text, then the please_sub_hint string, so the item is never drawn
        // without a label.
        mName = TextUtils.isEmpty(mWordInfo.getText()) ?
                (TextUtils.isEmpty(mWordInfo.getHintText()) ?
                mContext.getString(R.string.please_sub_hint) : mWordInfo.getHintText())
                : mWordInfo.getText();

        drawName(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
        if (mSelected && mTouchStatue == TOUCH_STATUE_UP) {
            drawFrame(canvas);
        }
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        //关键帧 点
        List<AnimationObject> keyAnimate = mWordInfo.getCaption().getKeyFrameAnimateList();
        if (keyAnimate != null) {
            // The first and last entries are skipped because they are boundary frames at 0 and at
            // the full duration (see splitTemplate). Each marker's x is the item start plus the
            // frame time converted to a position.
            for (int i = 1; i < keyAnimate.size() - 1; i++) {
                int rx = mWordInfo.getStart() + TimeUtils.toPosition(keyAnimate.get(i).getAtTime());
                drawKeyframeItem(canvas, rx, i);
            }
        }
    }

    /**
     * Expects vInfo to be already shortened to the first half, since its duration is the cut
     * point. Inner frames at or after the cut move to vInfo1, shifted back by the cut: with a
     * 2-second cut, a frame at 3 seconds becomes 1 second. Each half that keeps inner frames gets
     * new boundary frames at 0 and at its own duration, copying position and rotation from its
     * first and last inner frame. A half with none gets a null list.
     */
    private void splitTemplate(WordTemplateInfo vInfo, WordTemplateInfo vInfo1) {
        List<AnimationObject> animationObjectList = vInfo.getCaption().getKeyFrameAnimateList();
        // With no keyframes, neither caption is touched, so the new half keeps whatever the copy
        // carried.
        if (animationObjectList != null && animationObjectList.size() > 0) {
            List<AnimationObject> animationObjectList1 = new ArrayList<>();
            List<AnimationObject> animationObjectList2 = new ArrayList<>();
            for (int i = 1; i < animationObjectList.size() - 1; i++) {
                AnimationObject animObj = animationObjectList.get(i);
                if (animObj.getAtTime() >= TimeUtils.toTime(vInfo.getDuration())) {
                    animObj.setAtTime(animObj.getAtTime() - TimeUtils.toTime(vInfo.getDuration()));
                    animationObjectList2.add(animObj);
                } else {
                    animationObjectList1.add(animObj);
                }
            }
            if (animationObjectList1.size() > 0) {
                AnimationObject first = animationObjectList1.get(0);
                AnimationObject startOld = new AnimationObject(0.0F);
                startOld.setRectPosition(first.getRectPosition());
                startOld.setRotate(first.getRotate());

                AnimationObject end = animationObjectList1.get(animationObjectList1.size() - 1);
                AnimationObject endOld = new AnimationObject(TimeUtils.toTime(vInfo.getDuration()));
                endOld.setRectPosition(end.getRectPosition());
                endOld.setRotate(end.getRotate());

                animationObjectList1.add(0, startOld);
                animationObjectList1.add(endOld);
                vInfo.getCaption().setKeyAnimate(animationObjectList1);
            } else {
                vInfo.getCaption().setKeyAnimate(null);
            }

            if (animationObjectList2.size() > 0) {
                AnimationObject first = animationObjectList2.get(0);
                AnimationObject startNew = new AnimationObject(0.0F);
                startNew.setRectPosition(first.getRectPosition());
                startNew.setRotate(first.getRotate());

                AnimationObject end = animationObjectList2.get(animationObjectList2.size() - 1);
                AnimationObject endNew = new AnimationObject(TimeUtils.toTime(vInfo1.getDuration()));
                endNew.setRectPosition(end.getRectPosition());
                endNew.setRotate(end.getRotate());

                animationObjectList2.add(0, startNew);
                animationObjectList2.add(endNew);
                vInfo1.getCaption().setKeyAnimate(animationObjectList2);
            } else {
                vInfo1.getCaption().setKeyAnimate(null);
            }
        }

    }

    @Override
    public int getOldStart() {
        return mWordInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return mWordInfo.getEnd();
    }

    @Override
    public int getOldLevel() {
        return mWordInfo.getLevel();
    }

    @Override
    public void restore() {
        setLevel(mWordInfo.getLevel());
        setTimeLine(mWordInfo.getStart(), mWordInfo.getEnd());
    }

    @Override
    public void apply(boolean updateLevel) {
        // Level is written back only on request; the timeline is always written back.
        if (updateLevel) {
            mWordInfo.setLevel(mLevel);
        }

        mWordInfo.setTimeline(getTimelineStart(), getTimelineEnd());
        // The info must hold the new timeline before updateWord and refresh, or they would see the
        // old range.
        EditWordHandler.updateWord(mWordInfo);

        mWordInfo.refresh();
    }

    @Override
    public TimeDataInfo<WordTemplateInfo> copy() {
        return new TimeDataWordTemplate(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 3;
    }

    @Override
    public boolean split() {
        // The new half runs from the current position to the old end, and the original is cut to
        // end at the current position.
        WordTemplateInfo vInfo = mWordInfo.copy();
        vInfo.setId(TimeUtils.generateId());
        vInfo.setLevel(-1);
        vInfo.setTimeline(mListener.getCurrentPosition(), vInfo.getEnd());

        // This shortening must happen before splitTemplate, which reads mWordInfo's duration as
        // the cut point.
        mWordInfo.setTimeline(mWordInfo.getStart(), mListener.getCurrentPosition());
        splitTemplate(mWordInfo, vInfo);
        vInfo.refresh(true);
        mWordInfo.refresh();

        mListener.addTemplate(vInfo, false);
        return true;
    }

    @Override
    public boolean onCopy(int location) {
        WordTemplateInfo vInfo = mWordInfo.copy();
        vInfo.setId(TimeUtils.generateId());
        vInfo.setLevel(-1);

        int start = mListener.getCurrentPosition();
        int end = mWordInfo.getDuration() + start;

        if (location > 0 && end > location) {
            end = location;
        }

        if (end <= start) {
            return false;
        }

        vInfo.setTimeline(start, end);
        vInfo.refresh(true);
        mListener.addTemplate(vInfo, true);
        return true;
    }

    @Override
    public boolean isFreshKeyframe(int x) {
        boolean result = false;

        // A zero-width rect means no keyframe is current. The result is then true when x hits any
        // inner keyframe, measured relative to the item start.
        if (mCurrentKeyRectF.width() == 0) {
            List<AnimationObject> keyAnimate = mWordInfo.getCaption().getKeyFrameAnimateList();

            if (keyAnimate != null) {
                int relativeX = x - mWordInfo.getStart();

                for (int i = 1; i < keyAnimate.size() - 1; i++) {
                    int kx = TimeUtils.toPosition(keyAnimate.get(i).getAtTime());

                    if (judgeKey(kx, relativeX)) {
                        result = true;
                        break;
                    }
                }
            }
        } else {
            // With a current keyframe, the result is true once x is more than KEYFRAME_RANGE away
            // from that rect's centre, converted through calculationTime.
            int x1 = calculationTime((int) mCurrentKeyRectF.centerX());

            if (Math.abs(x - x1) > KEYFRAME_RANGE) result = true;
        }

        return result;
    }
}
