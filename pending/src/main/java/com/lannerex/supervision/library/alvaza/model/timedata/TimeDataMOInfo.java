/*
 * Timeline block bound to an MOInfo: it loads the time range and level from that object, lets the
 * timeline edit them locally, and writes them back in apply, while restore discards local edits by
 * reloading them. copy gives another block over the same MOInfo, whereas onCopy duplicates the
 * MOInfo itself and inserts it at the current position.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.lannerex.supervision.library.alvaza.model.MOInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.exception.InvalidArgumentException;

public class TimeDataMOInfo extends TimeDataInfo<MOInfo> {

    private final MOInfo mMOInfo;

    public TimeDataMOInfo(Context context, MOInfo timeInfo, String name, int index) {
        super(context);
        this.mMOInfo = timeInfo;
        this.mId = mMOInfo.getId();
        this.mName = name;
        this.mColor = ThemeColors.moColor;
        this.mTime = (int) (mMOInfo.getEnd() - mMOInfo.getStart());
        this.mIndex = index;
        // Type code 9 is also the value delete returns.
        this.mType = 9;
        this.mLevel = mMOInfo.getLevel();
        restore();
    }

    /**
     * Shares the source's MOInfo rather than duplicating it; the listener, show rectangle and
     * selection are not carried over, so they must be set before drawing or apply.
     */
    private TimeDataMOInfo(TimeDataMOInfo timeDataCAPInfo) {
        super(timeDataCAPInfo.mContext);
        this.mId = timeDataCAPInfo.mId;
        this.mColor = timeDataCAPInfo.mColor;
        this.mName = timeDataCAPInfo.mName;
        this.mBitmap = timeDataCAPInfo.mBitmap;
        this.mTime = timeDataCAPInfo.mTime;
        this.mIndex = timeDataCAPInfo.mIndex;
        this.mType = timeDataCAPInfo.mType;
        this.mLevel = timeDataCAPInfo.mLevel;
        setTimeLine(timeDataCAPInfo.getTimelineStart(), timeDataCAPInfo.getTimelineEnd());
        this.mMOInfo = timeDataCAPInfo.mMOInfo;
    }

    @Override
    public void setRealLevel(int level) {
        mMOInfo.setLevel(level);
    }

    @Override
    public MOInfo getData() {
        return mMOInfo;
    }

    @Override
    public void apply(boolean timeLevelAdjust) {
        // Level is written only on request; the range is always written and the editor refreshed,
        // which needs a listener.
        if (timeLevelAdjust) {
            mMOInfo.setLevel(mLevel);
        }
        mMOInfo.setTimelineRange(getTimelineStart(), getTimelineEnd(), false);
        mListener.getVideoEditor().refresh();
    }

    /**
     * Reads the MOInfo, which holds the last applied state until apply runs again.
     */
    @Override
    public int getOldLevel() {
        return mMOInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return (int) mMOInfo.getStart();
    }

    @Override
    public int getOldEnd() {
        return (int) mMOInfo.getEnd();
    }

    @Override
    public int delete() {
        super.delete();
        return 9;
    }

    @Override
    public TimeDataInfo<MOInfo> copy() {
        return new TimeDataMOInfo(this);
    }

    @Override
    public void restore() {
        setLevel(mMOInfo.getLevel());
        setTimeLine((int) mMOInfo.getStart(), (int) mMOInfo.getEnd());
    }

    /**
     * The duplicate keeps the source's duration and starts at the current position; e.g. position
     * 5000 and a 3000-long item give end 8000, cut to 6000 when timelineEnd is 6000. With
     * timelineEnd 4000 the end falls before the start, and false is returned without adding,
     * although the copy was already bound to the video.
     */
    @Override
    public boolean onCopy(int timelineEnd) {
        MOInfo copyMo = mMOInfo.copy();
        copyMo.setId(TimeUtils.generateId());
        copyMo.setLevel(-1);
        long currentPosition = mListener.getCurrentPosition();
        long end = currentPosition + mMOInfo.getEnd() - mMOInfo.getStart();
        if (timelineEnd > 0 && end > timelineEnd) {
            end = timelineEnd;
        }
        copyMo.setTimelineRange(currentPosition, end);
        try {
            copyMo.getObject().setVirtualVideo(mListener.getVirtualVideo(), mListener.getVideoEditor());
            copyMo.getObject().quitEditCaptionMode(true);
            mListener.getVideoEditor().refresh();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        if (end <= currentPosition) {
            return false;
        }
        mListener.add(copyMo, true);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawName(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {

    }
}
