/*
 * Links a FilterInfo to a timeline bar. restore() copies the model's level and start/end times
 * into the bar, apply() writes them back, and the bar draws only its name.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.lannerex.supervision.library.alvaza.model.FilterInfo;

public class TimeDataFilter extends TimeDataInfo<FilterInfo> {

    /**
     * Returned by delete() after the base deletion.
     */
    public static final int MENU_FILTER = 6;
    private final FilterInfo mFilterInfo;

    /**
     * Backs copy(); the copy keeps the same FilterInfo, so apply() on either instance writes into
     * one model.
     */
    private TimeDataFilter(TimeDataFilter timeData) {
        super(timeData.mContext);

        mId = timeData.mId;
        mColor = timeData.mColor;
        mName = timeData.mName;
        mBitmap = timeData.mBitmap;
        mTime = timeData.mTime;
        mIndex = timeData.mIndex;
        mType = timeData.mType;
        mLevel = timeData.mLevel;
        setTimeLine(timeData.getTimelineStart(), timeData
                .getTimelineEnd());
        mFilterInfo = timeData.mFilterInfo;
    }

    @Override
    public FilterInfo getData() {
        return mFilterInfo;
    }

    /**
     * Color, name, index and type come from the caller; restore() then aligns the level and
     * timeline with the model.
     */
    public TimeDataFilter(Context context, FilterInfo filterInfo, int color,
                          String name, int index, int type) {
        super(context);

        mFilterInfo = filterInfo;

        mId = filterInfo.getId();

        mColor = color;

        mName = name;

        mTime = filterInfo.getEndTime() - filterInfo.getStartTime();

        mIndex = index;

        mType = type;

        mLevel = mFilterInfo.getLevel();
        restore();
    }

    /**
     * The level is written only when invalid is true; the timeline is always written through
     * setLineTime.
     */
    @Override
    public void apply(boolean invalid) {
        if (invalid) {
            mFilterInfo.setLevel(mLevel);
        }
        mFilterInfo.setLineTime(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public TimeDataInfo<FilterInfo> copy() {
        return new TimeDataFilter(this);
    }

    @Override
    public int delete() {
        super.delete();
        return MENU_FILTER;
    }

    @Override
    public int getOldEnd() {
        return (int) mFilterInfo.getEndTime();
    }

    @Override
    public int getOldLevel() {
        return mFilterInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return (int) mFilterInfo.getStartTime();
    }

    /**
     * Filter bars do not paste: this always returns false and adds nothing.
     */
    @Override
    public boolean onCopy(int dstEndTime) {
        return false;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawName(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }

    @Override
    public void restore() {
        setLevel(mFilterInfo.getLevel());
        setTimeLine(mFilterInfo.getStartTime(), mFilterInfo
                .getEndTime());
    }

    /**
     * realLevel is written to the model as its level.
     */
    @Override
    public void setRealLevel(int realLevel) {
        mFilterInfo.setLevel(realLevel);
    }

}
