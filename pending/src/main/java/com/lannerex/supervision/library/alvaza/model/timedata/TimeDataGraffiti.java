/*
 * Links a GraffitiInfo to a timeline bar that draws a caller-supplied bitmap. restore() pulls the
 * level and from/to times into the bar. apply() writes them back, upserts the model into the
 * listener's edit data through DataManager.upInsertGraffiti, and refreshes the editor.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lannerex.supervision.library.alvaza.manager.DataManager;
import com.lannerex.supervision.library.alvaza.model.GraffitiInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;

public class TimeDataGraffiti extends TimeDataInfo<GraffitiInfo> {


    private final GraffitiInfo mGraffitiInfo;

    /**
     * Backs copy(); the copy shares the same GraffitiInfo instance.
     */
    private TimeDataGraffiti(TimeDataGraffiti timeData) {
        super(timeData.mContext);

        mId = timeData.mId;
        mColor = timeData.mColor;
        mName = timeData.mName;
        mBitmap = timeData.mBitmap;
        mTime = timeData.mTime;
        mIndex = timeData.mIndex;
        mType = timeData.mType;
        mLevel = timeData.mLevel;
        setTimeLine(timeData.getTimelineStart(), timeData.getTimelineEnd());
        mGraffitiInfo = timeData.mGraffitiInfo;
    }

    @Override
    public GraffitiInfo getData() {
        return mGraffitiInfo;
    }

    /**
     * The width argument is stored as mIndex; restore() finishes by setting the level and timeline
     * from the model.
     */
    public TimeDataGraffiti(Context ctx, GraffitiInfo graffitiInfo, Bitmap bitmap, int width) {

        super(ctx);

        mGraffitiInfo = graffitiInfo;

        mId = graffitiInfo.getId();

        mBitmap = bitmap;

        mColor = ThemeColors.graffitiColor;

        mTime = graffitiInfo.getTimelineTo() - graffitiInfo.getTimelineFrom();

        mIndex = width;

        mType = 12;

        mLevel = graffitiInfo.getLevel();

        restore();
    }

    /**
     * The level is written back only when invalid is true. The times are always set before the
     * upsert, so the stored entry carries the new range.
     */
    @Override
    public void apply(boolean invalid) {
        if (invalid) {
            mGraffitiInfo.setLevel(mLevel);
        }
        mGraffitiInfo.setTimelineFrom(getTimelineStart());
        mGraffitiInfo.setTimelineTo(getTimelineEnd());

        DataManager.upInsertGraffiti(mListener.getEditData(), mGraffitiInfo);
        mListener.getEditor().refresh();
    }

    @Override
    public TimeDataInfo<GraffitiInfo> copy() {
        return new TimeDataGraffiti(this);
    }

    /**
     * Runs the base deletion and returns the fixed value 10.
     */
    @Override
    public int delete() {
        super.delete();
        return 10;
    }

    @Override
    public int getOldEnd() {
        return mGraffitiInfo.getTimelineTo();
    }

    @Override
    public int getOldLevel() {
        return mGraffitiInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mGraffitiInfo.getTimelineFrom();
    }

    /**
     * The copy gets a new id and level -1 and starts at the current position for the source's
     * length, clipped to dstEndTime when positive. E.g. start 8000, length 3000, limit 10000 gives
     * 8000 to 10000. An empty span returns false before the copy is registered; otherwise the copy
     * is added to the listener and upserted into the edit data.
     */
    @Override
    public boolean onCopy(int dstEndTime) {
        GraffitiInfo info = mGraffitiInfo.copy();
        info.setId(TimeUtils.nextId());
        info.setLevel(-1);

        int time = (int) (mGraffitiInfo.getTimelineTo() - mGraffitiInfo
                .getTimelineFrom());
        int start = mListener.getCurrentPosition();
        int end = start + time;
        if (dstEndTime > 0 && end > dstEndTime)
            end = dstEndTime;
        info.setTimelineFrom(start);
        info.setTimelineTo(end);

        if (end <= start)
            return false;

        mListener.addData(info, true);
        DataManager.upInsertGraffiti(mListener.getEditData(), info);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawBitmap(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }

    @Override
    public void restore() {
        setLevel(mGraffitiInfo.getLevel());
        setTimeLine(mGraffitiInfo.getTimelineFrom(),
                mGraffitiInfo.getTimelineTo());
    }

    /**
     * realLevel is written to the model as its level.
     */
    @Override
    public void setRealLevel(int realLevel) {
        mGraffitiInfo.setLevel(realLevel);
    }
}
