/*
 * Represents one effect on an editing timeline, labelled and kept in sync with its EffectInfo.
 * Name, id and level come from the EffectsTag stored as the effect's tag, and the block length
 * comes from the effect's end minus start. onDrawData draws a small white badge holding a
 * one-character scope label, with the effect name beside it. apply and restore move the level and
 * timeline range between the block and the EffectInfo. onCopy pastes a copy of the effect at the
 * playhead through the listener.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.EffectsTag;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.alvaza.models.EffectInfo;

public class TimeDataEffect extends TimeDataInfo<EffectInfo> {
    private final EffectInfo mEffectInfo;
    private final Paint mPaint = new Paint();
    private final RectF mRectF = new RectF();

    /**
     * Shares the same EffectInfo, so edits applied through a copy change the original effect.
     */
    private TimeDataEffect(TimeDataEffect timeDataEffect) {
        super(timeDataEffect.mContext);
        mId = timeDataEffect.mId;
        mColor = timeDataEffect.mColor;
        mName = timeDataEffect.mName;
        mBitmap = timeDataEffect.mBitmap;
        mTime = timeDataEffect.mTime;
        mIndex = timeDataEffect.mIndex;
        mType = timeDataEffect.mType;
        mLevel = timeDataEffect.mLevel;
        setTimeLine(timeDataEffect.getTimelineStart(), timeDataEffect.getTimelineEnd());

        this.mEffectInfo = timeDataEffect.mEffectInfo;

        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    }


    @Override
    public EffectInfo getData() {
        return mEffectInfo;
    }

    /**
     * The tag is cast to EffectsTag without a check, so the effect must carry one. restore() then
     * sets level and range from it.
     */
    public TimeDataEffect(Context context, EffectInfo effectInfo, int index) {
        super(context);
        this.mEffectInfo = effectInfo;
        EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
        mName = effectsTag.getName();
        mId = effectsTag.getNId();
        mColor = ThemeColors.colorEffect;
        mTime = TimeUtils.s2ms(mEffectInfo.getEndTime() - mEffectInfo.getStartTime());
        mIndex = index;
        mType = 6;

        mLevel = effectsTag.getLevel();

        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        restore();
    }

    @Override
    public void onDrawData(Canvas canvas) {
        Paint.FontMetrics fm = mDataPaint.getFontMetrics();
        // This baseline centres the text vertically on the block by offsetting from the font
        // metrics.
        float baseline = (fm.bottom - fm.top) / 2 - fm.bottom + mDrawRectF.centerY();
        float x, y;

        // The badge is sized from one glyph's bounds, padded 10 px above and below, and set 30 px
        // in from the block's left edge.
        mDataPaint.getTextBounds("主", 0, 1, mTextRect);
        int height = mTextRect.height() / 2 + 10;
        mRectF.set(mDrawRectF.left + 30, mDrawRectF.centerY() - height,
                mDrawRectF.left + 50
                        + mTextRect.width(), mDrawRectF.centerY() + height);
        canvas.drawRoundRect(mRectF, 5, 5, mPaint);
        x = mRectF.left + 10 + mTextRect.width() / 2f;
        y = baseline;
        mDataPaint.setColor(mColor);
        // Apply range 1 picks the first label. Otherwise, the label depends on whether the effect
        // has a picture-in-picture media object.
        if (mEffectInfo.getApplyRange() == 1) {
            canvas.drawText("主", x, y, mDataPaint);
        } else {
            if (mEffectInfo.getPIPMediaobject() == null) {
                canvas.drawText("全", x, y, mDataPaint);
            } else {
                canvas.drawText("画", x, y, mDataPaint);
            }
        }
        if (!TextUtils.isEmpty(mName)) {
            mDataPaint.getTextBounds(mName, 0, mName.length(), mTextRect);
            x = mRectF.right + 10 + mTextRect.width() / 2f;
            y = baseline;
            mDataPaint.setColor(Color.WHITE);
            canvas.drawText(mName, x, y, mDataPaint);
        }
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }

    /**
     * Pastes a duplicate that begins at the playhead and keeps the original length. The
     * duplicate's tag gets a new id and level -1. For example, an effect from 2 to 5 with the
     * playhead at 10 spans 10..13, or 10..12 when fixTime is 12.
     */
    @Override
    public boolean onCopy(int fixTime) {
        EffectInfo copyInfo = mEffectInfo.copy();
        EffectsTag copyTag = null;
        EffectsTag tag = (EffectsTag) copyInfo.getTag();
        if (tag != null) {
            copyTag = tag.copy();
            copyTag.setLevel(-1);
            copyTag.setId(TimeUtils.createId());
            copyInfo.setTag(copyTag);
        }

        float position = TimeUtils.ms2s(mListener.getCurrentPosition());
        float toTime = mEffectInfo.getEndTime() - mEffectInfo.getStartTime() + position;
        if (fixTime > 0 && toTime > fixTime) {
            toTime = fixTime;
        }
        // If the capped end is not after the playhead, nothing is added and false is returned.
        if (toTime <= position) {
            return false;
        }

        copyInfo.setTimelineRange(position, toTime);
        mListener.addEffect(copyInfo, true);
        return true;
    }

    @Override
    public TimeDataInfo<EffectInfo> copy() {
        return new TimeDataEffect(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 5;
    }

    /**
     * The level is written only when updatelevel is true. The duration is set to the block length
     * in seconds only when the tag has a positive duration longer than the block. Otherwise it is
     * set to 0. The timeline range is always written.
     */
    @Override
    public void apply(boolean updatelevel) {
        EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
        if (effectsTag != null) {
            if (updatelevel) {
                ((EffectsTag) mEffectInfo.getTag()).setLevel(mLevel);
            }
            if (effectsTag.getDuration() > 0 && getTimelineEnd() - getTimelineStart() < effectsTag.getDuration()) {
                mEffectInfo.setDuration(TimeUtils.ms2s(getTimelineEnd() - getTimelineStart()));
            } else {
                mEffectInfo.setDuration(0f);
            }
        }
        mEffectInfo.setTimelineRange(TimeUtils.ms2s(getTimelineStart()), TimeUtils.ms2s(getTimelineEnd()));
    }

    @Override
    public void setRealLevel(int level) {
        EffectsTag eigen = (EffectsTag) mEffectInfo.getTag();
        eigen.setLevel(level);
    }

    @Override
    public int getOldLevel() {
        return ((EffectsTag) mEffectInfo.getTag()).getLevel();
    }

    @Override
    public int getOldStart() {
        return TimeUtils.s2ms(mEffectInfo.getStartTime());
    }

    @Override
    public int getOldEnd() {
        return TimeUtils.s2ms(mEffectInfo.getEndTime());
    }

    /**
     * Returns false for the three effect types named here and true for every other type.
     */
    @Override
    public boolean isDrawHand() {
        EffectsTag eigen = (EffectsTag) mEffectInfo.getTag();
        return !("定格".equals(eigen.getEffectType()) || "转场".equals(eigen.getEffectType())
                || "时间".equals(eigen.getEffectType()));
    }

    /**
     * Reloads the level and timeline range from the effect, which drops any unapplied changes made
     * on the block.
     */
    @Override
    public void restore() {
        setLevel(((EffectsTag) mEffectInfo.getTag()).getLevel());
        setTimeLine(TimeUtils.s2ms(mEffectInfo.getStartTime()), TimeUtils.s2ms(mEffectInfo.getEndTime()));
    }


}
