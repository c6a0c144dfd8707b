/*
 * One stroke: a config snapshot plus its ordered touch points as fractions of the preview.
 * startPaint resets the points and records the first, and painting appends. getDoodleOp turns the
 * points into pixel control points and applies the config at stroke scale min(w, h) / 6. It is
 * parcelled as config, then point list.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DoodleItem implements Parcelable {
    private DoodleConfig mConfig;
    private final ArrayList<PointInfo> mPointList = new ArrayList<>();

    /**
     * Copies the config so later edits by the caller leave this stroke as drawn; null leaves the
     * config null.
     */
    public DoodleItem(DoodleConfig doodleConfig) {
        if (null != doodleConfig) {
            mConfig = doodleConfig.copy();
        }
    }

    protected DoodleItem(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DoodleItem> CREATOR = new Creator<DoodleItem>() {
        @Override
        public DoodleItem createFromParcel(Parcel in) {
            return new DoodleItem(in);
        }

        @Override
        public DoodleItem[] newArray(int size) {
            return new DoodleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DoodleConfig getConfig() {
        return mConfig;
    }

    public DoodleObject.BrushParam.PaintSettings getDoodleOp(float width, float height) {
        DoodleObject.BrushParam.PaintSettings PaintSettings = new DoodleObject.BrushParam.PaintSettings();
        // Without a config, the result is empty PaintSettings with no points. Otherwise, for
        // example 720 x 1280 gives stroke scale 120.
        if (mConfig != null) {

            ArrayList<DoodleObject.ControlPoint> controlPoints = new ArrayList<>();
            for (PointInfo info : mPointList) {
                // Each point converts itself using the pixel width and height.
                controlPoints.add(info.getEventInfo(width, height));
            }
            PaintSettings.setPoints(controlPoints);
            mConfig.initConfig(PaintSettings, Math.min(width, height) / 6.0f);
        }
        return PaintSettings;
    }

    public ArrayList<PointInfo> getPointList() {
        return mPointList;
    }

    /**
     * 绘制
     *
     * @param width 宽度
     * @param t     绘制时间,运行时间
     */
    public void painting(float x, float y, float width, long t) {
        mPointList.add(new PointInfo(x, y, width, t));
    }

    public void readFromParcel(Parcel in) {
        // Points are appended to the existing list, not replacing it.
        mConfig = in.readParcelable(DoodleConfig.class.getClassLoader());
        ArrayList<PointInfo> ContactInfos = in.createTypedArrayList(PointInfo.CREATOR);
        mPointList.addAll(ContactInfos);
    }


    public void setConfig(DoodleConfig pConfig) {
        // Stores the given object as is, unlike the constructor, which copies.
        mConfig = pConfig;
    }

    public void setPointList(List<PointInfo> pPointList) {
        mPointList.clear();
        if (null != pPointList) {
            mPointList.addAll(pPointList);
        }
    }

    /**
     * 开始绘制
     *
     * @param width 宽度
     * @param t     绘制时间,运行时间
     */
    public void startPaint(float x, float y, float width, long t) {
        // Clearing first makes a reused item start a fresh stroke.
        mPointList.clear();
        mPointList.add(new PointInfo(x, y, width, t));
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mConfig, flags);
        dest.writeTypedList(mPointList);
    }
}
