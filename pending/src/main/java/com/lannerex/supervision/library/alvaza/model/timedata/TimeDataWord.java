/*
 * Wraps one WordInfo caption as an item on an editing timeline. The constructor and restore() take
 * the item's level and start/end from the WordInfo. apply() writes the item's current range and
 * level back into the WordInfo, shifts its key frames, and rebuilds the entrance, body and exit
 * animation segments. It then re-applies the caption and refreshes the virtual video obtained from
 * mListener. split() and onCopy() create a second WordInfo with a fresh id and report it through
 * mListener.notifyWordAdded. Key frames are the caption's AnimationObject list: the loops here use
 * only the inner entries, and rebuilt lists get new edge entries at 0 and at the duration.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lannerex.supervision.library.alvaza.handler.edit.EditWordHandler;
import com.lannerex.supervision.library.alvaza.model.IAnim;
import com.lannerex.supervision.library.alvaza.model.WordInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴字
 */
public class TimeDataWord extends TimeDataInfo<WordInfo> {

    /**
     * Pixel size of the output frame, 0x0 until setWidthHeight is called. animText multiplies the
     * caption's fractional show rectangle by it, and createRect(RectF, PointF) multiplies
     * fractional centre points by it, so while it is 0x0 every converted rectangle collapses to
     * zero size.
     */
    private final BaseVirtual.Size mOutputSize = new BaseVirtual.Size(0, 0);
    /**
     * The copy constructor assigns this same reference, so an item made by copy() reads and writes
     * the same WordInfo and caption as its source.
     */
    private final WordInfo mWordInfo;

    /**
     * Used by copy(). It copies the base fields and the current timeline range instead of calling
     * restore(), so the copy keeps any unsaved timeline edits. It shares mWordInfo and passes the
     * output size on through setWidthHeight.
     */
    private TimeDataWord(TimeDataWord other) {
        super(other.mContext);
        mId = other.mId;
        mColor = other.mColor;
        mName = other.mName;
        mBitmap = other.mBitmap;
        mTime = other.mTime;
        mIndex = other.mIndex;
        mType = other.mType;
        mLevel = other.mLevel;
        setTimeLine(other.getTimelineStart(), other.getTimelineEnd());
        mWordInfo = other.mWordInfo;
        //宽高
        setWidthHeight(other.mOutputSize.width, other.mOutputSize.height);
    }

    @Override
    public WordInfo getData() {
        return mWordInfo;
    }

    /**
     * Returns a rectangle the same size as rectF, centred on pointF, where pointF is a fraction of
     * mOutputSize. Example: output 1000x500, rect 200x100, point (0.5, 0.2) gives centre (500,
     * 100) and the rectangle (400, 50, 600, 150). A null point yields a plain copy of rectF.
     */
    private RectF createRect(RectF rectF, PointF pointF) {
        if (pointF != null) {
            float width = rectF.width();
            float height = rectF.height();
            float centerX = mOutputSize.width * pointF.x;
            float centerY = mOutputSize.height * pointF.y;
            return new RectF(
                    centerX - width / 2, centerY - height / 2,
                    centerX + width / 2, centerY + height / 2);
        }
        return new RectF(rectF);
    }

    /**
     * Scales rectF about its own centre by disf, so 0 shrinks it to a point and 1 keeps it. A
     * negative disf returns an unchanged copy. Example: a 200x100 rect with disf 0 maps to a
     * zero-size rect at its centre, which the clamp below then grows to 1.6x1.6 from that point.
     */
    private RectF createRect(RectF rectF, float disf) {
        if (disf >= 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(disf, disf, rectF.centerX(), rectF.centerY());
            RectF showRect = new RectF();
            matrix.mapRect(showRect, rectF);

            float width = showRect.width();
            float height = showRect.height();
            float minWidth = Math.max(1.6f, width);
            float minHeight = Math.max(1.6f, height);
            // Resizes only when a side is under 1.6. The max() calls leave a side that is already
            // large enough unchanged, and growth is anchored at the top-left corner, not the
            // centre.
            if (width < 1.6f || height < 1.6f) {
                showRect.set(showRect.left, showRect.top,
                        showRect.left + minWidth,
                        showRect.top + minHeight);
            }

            return showRect;
        }
        return new RectF(rectF);
    }

    /**
     * mTime is end minus start, truncated to int. restore() at the end copies the WordInfo's level
     * and start/end onto the base timeline, so the item appears where the caption already is.
     */
    public TimeDataWord(Context context, WordInfo wordInfo, String name, int index) {
        super(context);
        mWordInfo = wordInfo;
        mId = wordInfo.getId();
        mName = name;
        mColor = ThemeColors.DEFAULT_COLOR;
        mTime = (int) (wordInfo.getEnd() - wordInfo.getStart());
        mIndex = index;
        mType = 30;
        mLevel = wordInfo.getLevel();
        restore();
    }

    /**
     * Rebuilds the WordInfo's list of IAnim segments in timeline order: an optional entrance, a
     * body segment that is always added, and an optional exit. The effect settings come from
     * getAnimation, driven by the in/out ids. wordInfo.getCaptionAnimation() is only checked for
     * null here.
     */
    private void animText(WordInfo wordInfo) {
        if (wordInfo == null || wordInfo.getCaptionAnimation() == null) {
            return;
        }
        wordInfo.getCaptionObject().setAnimList(new ArrayList<>());

        // Copies the rectangle so the pixel conversion below leaves the caption's stored show
        // rectangle untouched. getAnimation still receives it in fractional units.
        RectF rectF = new RectF(wordInfo.getCaptionObject().getShowRectF());
        CaptionAnimation captionAnimation = getAnimation(rectF,
                wordInfo.getInID(), wordInfo.getOutID());
        int videoTime = TimeUtils.toInt(wordInfo.getDuration());
        int rotate = (int) wordInfo.getRotateAngle();
        List<IAnim> seos = new ArrayList<>();
        int inTime = 0, outTime = 0;
        if (captionAnimation.getAnimationType()
                == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
            inTime = TimeUtils.toInt(captionAnimation.getFadeIn());
            outTime = TimeUtils.toInt(captionAnimation.getFadeOut());
        } else {
            inTime = TimeUtils.toInt(captionAnimation.getInDuration());
            outTime = TimeUtils.toInt(captionAnimation.getOutDuration());
        }
        //入场时间+出场时间+gap时间不能超过字幕显示时间，否则按比例缩放
        int totalAnimTime = inTime + outTime + EditWordHandler.ANIM_GAP;
        // When entrance, exit and gap together reach the caption's duration, the entrance and exit
        // are shrunk proportionally with integer division. Example: inTime 800, outTime 400, a
        // total of 1500 and videoTime 1000 give inTime 533 and outTime 266.
        if (totalAnimTime >= videoTime) {
            inTime = (inTime * videoTime) / totalAnimTime;
            outTime = (outTime * videoTime) / totalAnimTime;
        }

        float scale = wordInfo.getDisf();
        int startTime = (int) wordInfo.getStart();

        // From here on rectF is in output pixels. Every segment below is built from this same
        // converted rectangle.
        rectF.set(rectF.left * mOutputSize.width, rectF.top * mOutputSize.height,
                rectF.right * mOutputSize.width, rectF.bottom * mOutputSize.height);
        //入场动画表达式
        if (inTime > 0 && captionAnimation.getAnimationType() != null) {
            // The entrance runs from the caption start for inTime. startTime then advances, so the
            // body begins exactly where the entrance ends.
            seos.add(createSeoByAnimParam(rotate, scale, captionAnimation,
                    captionAnimation.getAnimationType(), true,
                    rectF, startTime, startTime + inTime));
            startTime += inTime;
        }
        IAnim seo = createBaseSEO(rotate);
        seo.setScale(scale, scale);
        // The body stops outTime before the end only when an exit type exists. Example: start 0,
        // end 5000, in 500, out 1000 gives entrance 0–500, body 500–4000 and exit 4000–5000.
        if (captionAnimation.getAnimationTypeOut() != null) {
            seo.setTimelineRange(startTime, (int) (wordInfo.getEnd() - outTime));
        } else {
            seo.setTimelineRange(startTime, (int) wordInfo.getEnd());
        }
        seo.setShowRectangle(rectF, rectF);
        seos.add(seo);

        //出场动画表达式
        if (outTime > 0 && captionAnimation.getAnimationTypeOut() != null) {
            int endTime = (int) wordInfo.getEnd();
            seos.add(createSeoByAnimParam(rotate, scale, captionAnimation,
                    captionAnimation.getAnimationTypeOut(), false, rectF,
                    endTime - outTime, endTime));
        }

        // Records the animation object and both ids on the WordInfo, alongside the segment list
        // set next.
        wordInfo.setAnimType(captionAnimation,
                wordInfo.getInID(),
                wordInfo.getOutID());
        wordInfo.setAnimList(seos);
    }

    /**
     * Start and end angles are equal, so rotation stays constant across a segment.
     */
    private IAnim createBaseSEO(int rotate) {
        IAnim seo = new IAnim();
        //旋转角度
        seo.setShowAngle(rotate, rotate);
        return seo;
    }

    /**
     * Builds one entrance or exit segment spanning startTime to endTime at a fixed rotation. ZOOM
     * moves between the zoom-scaled rectangle and rectF while scaling between 0 and scale. MOVE
     * slides between rectF and a same-size rectangle centred on the push point. EXPAND, FADE and
     * any other type keep rectF fixed and only carry the timing and scale.
     */
    private IAnim createSeoByAnimParam(int rotate, float scale,
            CaptionAnimation captionAnimation,
            CaptionAnimation.CaptionAnimationType animationType,
            boolean isEntrance, RectF rectF, int startTime, int endTime) {
        IAnim seo = createBaseSEO(rotate);
        seo.setTimelineRange(startTime, endTime);
        seo.setScale(scale, scale);
        if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
            if (isEntrance) {
                seo.setShowRectangle(createRect(rectF,
                        captionAnimation.getZoomIn()),
                        rectF);
                // This overrides the (scale, scale) set above, so an entering zoom grows from 0 to
                // full scale and a leaving zoom shrinks to 0.
                seo.setScale(0, scale);
            } else {
                seo.setScale(scale, 0);
                seo.setShowRectangle(rectF, createRect(rectF,
                        captionAnimation.getZoomOut()));
            }
        } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {
            if (isEntrance) {
                PointF startPointF = captionAnimation.getPushStartPointF();
                // Without a push point, the rectangle's own centre is used as a fraction, so
                // createRect returns an equal rectangle and the segment does not move.
                if (startPointF == null) {
                    startPointF = new PointF(rectF.centerX() / mOutputSize.width,
                            rectF.centerY() / mOutputSize.height);
                }
                seo.setShowRectangle(createRect(rectF, startPointF), rectF);
            } else {
                PointF endPointF = captionAnimation.getPushEndPointF();
                if (endPointF == null) {
                    endPointF = new PointF(rectF.centerX() / mOutputSize.width,
                            rectF.centerY() / mOutputSize.height);
                }
                seo.setShowRectangle(rectF, createRect(rectF, endPointF));
            }
        } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
            seo.setShowRectangle(rectF, rectF);
        } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
            seo.setShowRectangle(rectF, rectF);
        } else {
            seo.setShowRectangle(rectF, rectF);
        }
        return seo;
    }

    /**
     * Maps ids 0–7 to entrance and exit effects, each with a duration argument of 2. Id 0 sets the
     * type to null. An id outside 0–7 calls no setter, so that side keeps whatever the constructor
     * left. Move points are computed from the rectangle as passed in, which animText supplies in
     * fractional units.
     */
    private CaptionAnimation getAnimation(RectF rectF, int inId, int outId) {
        CaptionAnimation animation = new CaptionAnimation(
                CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);

        if (inId == 0) {//无动画
            animation.setAnimationTypeIn(null);
        } else if (inId == 1) {//右侧滑入
            animation.setAnimationTypeIn(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveIn(new PointF(rectF.width() / 2 + 1, rectF.centerY()), 2f);
        } else if (inId == 2) {//左侧滑入
            animation.setAnimationTypeIn(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveIn(new PointF(-rectF.width() / 2, rectF.centerY()), 2f);
        } else if (inId == 3) {//下侧滑入
            animation.setAnimationTypeIn(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveIn(new PointF(rectF.centerX(), rectF.height() / 2 + 1), 2f);
        } else if (inId == 4) {//上侧滑入
            animation.setAnimationTypeIn(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveIn(new PointF(rectF.centerX(), -rectF.height() / 2), 2f);
        } else if (inId == 5) {//缩放进入
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
            animation.setZoomIn(0.0f, 2f);
        } else if (inId == 6) {//闪现
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
            animation.setExpandIn(2f, false);
        } else if (inId == 7) {//渐现
            animation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE);
            animation.setFadeIn(2f);
        }

        if (outId == 0) {//无动画
            animation.setAnimationTypeOut(null);
        } else if (outId == 1) {//左侧滑出
            animation.setAnimationTypeOut(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(-rectF.width() / 2, rectF.centerY()), 2f);
        } else if (outId == 2) {//右侧滑出
            animation.setAnimationTypeOut(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(rectF.width() / 2 + 1, rectF.centerY()), 2f);
        } else if (outId == 3) {//上侧滑出
            animation.setAnimationTypeOut(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(rectF.centerX(), -rectF.height() / 2), 2f);
        } else if (outId == 4) {//下侧滑出
            animation.setAnimationTypeOut(
                    CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            animation.setMoveOut(new PointF(rectF.centerX(), rectF.height() / 2 + 1), 2f);
        } else if (outId == 5) {//缩放出场
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
            animation.setZoomOut(0.0f, 2f);
        } else if (outId == 6) {//闪退
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
            animation.setExpandOut(2f, true);
        } else if (outId == 7) {//渐隐
            animation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE);
            animation.setFadeOut(2f);
        }

        return animation;
    }

    /**
     * After the base frame, draws one marker per inner key frame at the item's timeline start plus
     * the frame's atTime converted by TimeUtils.toInt. The loop skips the first and last entries.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);

        List<AnimationObject> keyFrames = mWordInfo.getCaptionObject().getAnimationObjectList();
        if (null != keyFrames) {
            for (int i = 1; i < keyFrames.size() - 1; i++) {
                int keyFramePosition = TimeUtils.toInt(keyFrames.get(i).getAtTime());
                drawKeyframeItem(canvas, keyFramePosition + getTimelineStart(), i);
            }
        }
    }

    @Override
    public void onDrawOther(Canvas canvas) {
        // Key-frame markers appear only on the selected item and only after the touch has been
        // released.
        if (mSelected && mTouchStatue == TOUCH_STATUE_UP) {
            drawFrame(canvas);
        }
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawName(canvas);
    }

    /**
     * With no key frame selected (mCurrentKeyRectF has zero width), returns true when judgeKey
     * matches an inner frame against x measured from the WordInfo's start. With a frame selected,
     * returns true once x is more than KEYFRAME_RANGE from that frame's time.
     */
    @Override
    public boolean isFreshKeyframe(int x) {
        if (mCurrentKeyRectF.width() == 0.0F) {
            List<AnimationObject> keyFrames = mWordInfo.getCaptionObject().getAnimationObjectList();
            int currentTime;
            if (null != keyFrames) {
                currentTime = (int) (x - mWordInfo.getStart());
                for (int i = 1; i < keyFrames.size() - 1; i++) {
                    int keyTime = TimeUtils.toInt(keyFrames.get(i).getAtTime());
                    if (judgeKey(keyTime, currentTime)) {
                        return true;
                    }
                }
            }
            return false;
        } else if (Math.abs(x - calculationTime((int) mCurrentKeyRectF.centerX()))
                > KEYFRAME_RANGE) {
            return true;
        }
        return false;
    }

    @Override
    public int getOldLevel() {
        return mWordInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return (int) mWordInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return (int) mWordInfo.getEnd();
    }

    @Override
    public int delete() {
        super.delete();
        return 3;
    }

    /**
     * Discards timeline edits by reloading the level, start and end from the WordInfo.
     */
    @Override
    public void restore() {
        setLevel(mWordInfo.getLevel());
        setTimeLine((int) mWordInfo.getStart(), (int) mWordInfo.getEnd());
    }

    /**
     * Cuts the caption at the player's current position. A copy with a new id takes the part from
     * there to the old end, and the original is shortened to end there. Both captions are
     * re-applied, and the new one is reported with the flag false. An InvalidArgumentException is
     * only printed, and the method still reports success.
     */
    @Override
    public boolean split() {
        WordInfo newWordInfo = mWordInfo.copy();
        newWordInfo.setId(TimeUtils.newId());
        newWordInfo.setTimelineRange(mListener.getCurrentPosition(), newWordInfo.getEnd());
        // The original is shortened only after the copy exists and has its range, so the copy
        // still carries the old end.
        mWordInfo.setTimelineRange(mWordInfo.getStart(), mListener.getCurrentPosition());

        // splitWordInfo cuts at mWordInfo's duration, which is correct only because the range was
        // shortened just above.
        splitWordInfo(mWordInfo, newWordInfo);

        try {
            newWordInfo.getCaptionObject().setVirtualVideo(
                    mListener.getVideoView(),
                    mListener.getVirtualVideo());
            newWordInfo.getCaptionObject().apply(true);
            mWordInfo.getCaptionObject().apply(true);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mListener.notifyWordAdded(newWordInfo, false);

        return true;
    }

    @Override
    public TimeDataInfo<WordInfo> copy() {
        return new TimeDataWord(this);
    }

    /**
     * Duplicates the caption at the current position with the same duration, clipped to
     * videoLength when that is positive. Example: duration 3000, position 9000 and length 10000
     * end at 10000. At position 10000 the end is not after the start, so it returns false and
     * nothing is reported. Exceptions are printed, and the method still reports success.
     */
    @Override
    public boolean onCopy(int videoLength) {
        WordInfo newWordInfo = new WordInfo(mWordInfo);
        newWordInfo.setId(TimeUtils.newId());
        newWordInfo.setLevel(-1);
        try {
            newWordInfo.getCaptionObject().setVirtualVideo(
                    mListener.getVideoView(),
                    mListener.getVirtualVideo());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        try {
            newWordInfo.getCaptionObject().apply(true);
            long currentTime = mListener.getCurrentPosition();
            long endTime = TimeUtils.toInt(mWordInfo.getDuration()) + currentTime;
            if (videoLength > 0 && endTime > videoLength) {
                endTime = videoLength;
            }
            if (endTime <= currentTime) {
                return false;
            }
            newWordInfo.setTimelineRange(currentTime, endTime);
            mWordInfo.getCaptionObject().apply(true);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mListener.notifyWordAdded(newWordInfo, true);

        return true;
    }

    @Override
    public void setRealLevel(int level) {
        mWordInfo.setLevel(level);
    }

    /**
     * The order matters. Key frames are shifted first, while the WordInfo still holds its old
     * start and end. Then the new range is written, EditWordHandler.updateWord runs, and animText
     * builds segments from the new range. Finally the caption is applied and the video refreshed.
     * Only copy=true pushes mLevel into the WordInfo.
     */
    @Override
    public void apply(boolean copy) {
        updateKeyFrame(mWordInfo,
                TimeUtils.toFloatTimeline(getTimelineStart()),
                TimeUtils.toFloatTimeline(getTimelineEnd()));
        try {
            mWordInfo.getCaptionObject().setVirtualVideo(
                    mListener.getVideoView(),
                    mListener.getVirtualVideo());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        if (copy) {
            mWordInfo.setLevel(mLevel);
        }
        // This must come after updateKeyFrame, which measures the shift against the WordInfo's
        // previous range.
        mWordInfo.setTimelineRange(getTimelineStart(), getTimelineEnd(), false);
        EditWordHandler.updateWord(mWordInfo);
        animText(mWordInfo);
        try {
            mWordInfo.getCaptionObject().apply(true);
            mListener.getVirtualVideo().refresh();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the key frames at the old caption's duration, which is its already-shortened length.
     * Inner frames before the cut stay with the old caption. Frames at or after it are moved back
     * by that duration, changed in place, and go to the new one. Each non-empty half gets a new
     * first frame at 0, copying its first kept frame's position and rotation, and a new last frame
     * at its own duration, copying its last kept frame's. An empty half gets a null list. Example:
     * cut at 2.0 with inner frames at 1.0 and 3.0 gives the old caption 0, 1.0, 2.0 and the new
     * caption 0, 1.0 (moved from 3.0), plus its end frame.
     */
    private void splitWordInfo(WordInfo oldWordInfo, WordInfo newWordInfo) {
        if (oldWordInfo == null || newWordInfo == null) {
            return;
        }

        CaptionObject oldcaptionObject = oldWordInfo.getCaptionObject();
        CaptionObject newcaptionObject = newWordInfo.getCaptionObject();

        List<AnimationObject> seos = oldcaptionObject.getAnimationObjectList();

        if (seos != null && seos.size() > 0) {
            List<AnimationObject> new_seos_1st = new ArrayList<>();
            List<AnimationObject> new_seos_2nd = new ArrayList<>();

            for (int i = 1; i < seos.size() - 1; i++) {
                AnimationObject anim = seos.get(i);
                if (anim.getAtTime() >= oldWordInfo.getDuration()) {
                    anim.setAtTime(anim.getAtTime() - oldWordInfo.getDuration());
                    new_seos_2nd.add(anim);
                } else {
                    new_seos_1st.add(anim);
                }
            }
            if (new_seos_1st.size() > 0) {
                AnimationObject link_anim = new_seos_1st.get(0);
                AnimationObject link_anim_new = new AnimationObject(0f);
                link_anim_new.setRectPosition(link_anim.getRectPosition());
                link_anim_new.setRotate(link_anim.getRotate());

                AnimationObject back_anim = new_seos_1st.get(new_seos_1st.size() - 1);
                AnimationObject back_anim_befor = new AnimationObject(oldWordInfo.getDuration());
                back_anim_befor.setRectPosition(back_anim.getRectPosition());
                back_anim_befor.setRotate(back_anim.getRotate());

                new_seos_1st.add(0, link_anim_new);
                new_seos_1st.add(back_anim_befor);

                oldcaptionObject.setAnimList(new_seos_1st);
            } else {
                oldcaptionObject.setAnimList(null);
            }

            if (new_seos_2nd.size() > 0) {
                AnimationObject link_anim = new_seos_2nd.get(0);
                AnimationObject link_anim_new = new AnimationObject(0f);
                link_anim_new.setRectPosition(link_anim.getRectPosition());
                link_anim_new.setRotate(link_anim.getRotate());

                AnimationObject back_anim = new_seos_2nd.get(new_seos_2nd.size() - 1);
                AnimationObject back_anim_befor = new AnimationObject(newWordInfo.getDuration());
                back_anim_befor.setRectPosition(back_anim.getRectPosition());
                back_anim_befor.setRotate(back_anim.getRotate());

                new_seos_2nd.add(0, link_anim_new);
                new_seos_2nd.add(back_anim_befor);

                newcaptionObject.setAnimList(new_seos_2nd);
            } else {
                newcaptionObject.setAnimList(null);
            }
        }
    }

    /**
     * Sets the pixel size that animText and createRect use. It must be called before apply for the
     * rectangles to be converted to output pixels.
     */
    public void setWidthHeight(int width, int height) {
        mOutputSize.set(width, height);
    }

    /**
     * Moves the inner key frames by the amount the start shifted, in place, and drops any that
     * land at or before 0. It stops at the first frame at or past the new duration, which relies
     * on the frames being in time order. It then adds edge frames at 0 and at the new duration,
     * copying the position and rotation of their neighbours. Example: start 1.0→1.5 with the end
     * kept at 5.0, and frames at 0.4, 1.2 and 3.0, yields 0, 0.7, 2.5, 3.5.
     */
    private void updateKeyFrame(WordInfo wordInfo, float timelineStart, float timelineEnd) {
        if (wordInfo == null) {
            return;
        }
        List<AnimationObject> seos = wordInfo.getCaptionObject().getAnimationObjectList();

        if (seos != null && seos.size() > 0) {
            float diff_1st = timelineStart - TimeUtils.toFloat(wordInfo.getStart());
            float diff_2nd = timelineEnd - TimeUtils.toFloat(wordInfo.getEnd());

            // If the start is unchanged and the end only grew, no existing frame changes time, so
            // the list is kept.
            if (diff_1st == 0 && diff_2nd > 0) {
                return;
            }

            // If start and end moved by almost the same amount (within 0.05), the caption was
            // shifted as a whole and its frame times relative to the start stay valid.
            if (Math.abs(diff_1st - diff_2nd) < 0.05) {
                return;
            }

            List<AnimationObject> new_seos = new ArrayList<>();

            float word_duration = timelineEnd - timelineStart;
            for (int i = 1; i < seos.size() - 1; i++) {
                AnimationObject anim = seos.get(i);
                anim.setAtTime(anim.getAtTime() - diff_1st);
                if (anim.getAtTime() >= word_duration) {
                    break;
                }
                if (anim.getAtTime() > 0) {
                    new_seos.add(anim);
                }
            }
            if (new_seos.size() > 0) {
                AnimationObject link_anim = new_seos.get(0);
                AnimationObject link_anim_new = new AnimationObject(0.0F);
                link_anim_new.setRectPosition(link_anim.getRectPosition());
                link_anim_new.setRotate(link_anim.getRotate());

                AnimationObject back_anim = new_seos.get(new_seos.size() - 1);
                AnimationObject back_anim_befor = new AnimationObject(word_duration);
                back_anim_befor.setRectPosition(back_anim.getRectPosition());
                back_anim_befor.setRotate(back_anim.getRotate());

                new_seos.add(0, link_anim_new);
                new_seos.add(back_anim_befor);
                wordInfo.getCaptionObject().setAnimList(new_seos);
            } else {
                wordInfo.getCaptionObject().setAnimList(null);
            }
        }
    }
}
