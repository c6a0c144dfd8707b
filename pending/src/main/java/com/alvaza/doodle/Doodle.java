/*
 * Records a freehand drawing as strokes (DoodleItem) whose coordinates are fractions of the
 * preview, and replays them into a DoodleObject renderer. On touch, startPaint creates the current
 * item and calls touchDown, painting appends points and calls touchMove, and endPaint commits the
 * item to history. Undo (revoke) and redo (reduction) move items between two lists, and revert
 * rebuilds the renderer's brush data from the whole history. The renderer is created by
 * getDoodleObject or refreshConfig(false); until then startPaint, painting and endPaint do
 * nothing. Only angle, timeline, show rect, config, preview size and committed items are
 * parcelled.
 */
package com.alvaza.doodle;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Doodle implements Parcelable {
    private float mAngle = 0;
    /**
     * Timeline bounds in seconds; s2ms turns them into milliseconds before they reach the
     * renderer.
     */
    private float mTimelineStart, mTimelineEnd;
    /**
     * 绘制区域
     */
    private final RectF mShowRectF = new RectF(0, 0, 1, 1);

    private DoodleConfig mConfig;

    /**
     * Preview size in pixels; each stored fractional coordinate is multiplied by these to get
     * renderer coordinates.
     */
    private float mPreviewWidth, mPreviewHeight;

    /**
     * Committed strokes in drawing order; undo takes from the tail.
     */
    private final ArrayList<DoodleItem> mDoodleItemList = new ArrayList<>();
    /**
     * Undone strokes waiting for redo, with the most recently undone at the tail; not parcelled.
     */
    private final transient ArrayList<DoodleItem> mDoodleReductionItemList = new ArrayList<>();

    /**
     * Stroke being drawn, non-null only between startPaint and endPaint.
     */
    private transient DoodleItem mCurrentItem;
    private transient DoodleObject mDoodleObject;

    public Doodle() {
    }


    protected Doodle(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<Doodle> CREATOR = new Creator<Doodle>() {
        @Override
        public Doodle createFromParcel(Parcel in) {
            return new Doodle(in);
        }

        @Override
        public Doodle[] newArray(int size) {
            return new Doodle[size];
        }
    };

    /**
     * 获取录制区域，因为保存相对值
     */
    private RectF getBuildShow() {
        // Scales the fractional rect to pixels, for example left 0.25 with preview width 800
        // becomes 200.
        RectF rectF = new RectF(mShowRectF);

        rectF.left = rectF.left * mPreviewWidth;
        rectF.right *= mPreviewWidth;
        rectF.top = rectF.top * mPreviewHeight;
        rectF.bottom *= mPreviewHeight;
        return rectF;
    }

    private ArrayList<DoodleObject.BrushParam> getHistory() {
        // Converts each committed stroke to pixel-space paint settings and stamps the current
        // angle on every one, so a replay always uses the latest angle.
        ArrayList<DoodleObject.BrushParam> param = new ArrayList<>();
        for (DoodleItem op : mDoodleItemList) {
            DoodleObject.BrushParam.PaintSettings PaintSettings = op.getDoodleOp(mPreviewWidth, mPreviewHeight);
            PaintSettings.setAngle(mAngle);
            param.add(PaintSettings);
        }
        return param;
    }

    private int s2ms(float s) {
        // Truncates toward zero, for example 1.2345 s becomes 1234 ms.
        return (int) (s * 1000);
    }

    /**
     * 清空绘制的涂鸦
     */
    public void clear() {
        // Empties redo and history, then revert replays the now empty history so the renderer
        // shows nothing.
        mDoodleReductionItemList.clear();
        mDoodleItemList.clear();
        revert();
    }

    /**
     * 拷贝一个新的doodle
     */
    public Doodle copy() {
        // A round trip through a Parcel gives the copy its own config and item objects. Renderer,
        // redo list and current stroke are not carried over.
        Doodle doodle = new Doodle();

        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        doodle.readFromParcel(parcel);
        parcel.recycle();
        return doodle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 结束绘制
     */
    public void endPaint() {
        // Nothing happens without a renderer. touchUp runs first, and a stroke is committed only
        // if startPaint created one. A new stroke empties the redo list because redo would no
        // longer follow the history.
        if (mDoodleObject != null) {
            mDoodleObject.touchUp();
            if (mCurrentItem != null) {
                mDoodleItemList.add(mCurrentItem);
                //开始画，原有的 重做的清空
                mDoodleReductionItemList.clear();
            }

            mCurrentItem = null;
            rebuild();
        }
    }

    /**
     * 旋转角度
     */
    public float getAngle() {
        return mAngle;
    }

    public ArrayList<DoodleItem> getDoodleItemList() {
        return mDoodleItemList;
    }

    public DoodleObject getDoodleObject() {
        // Creates the renderer on first request, which lets the paint methods start working.
        if (mDoodleObject == null)
            mDoodleObject = new DoodleObject();
        return mDoodleObject;
    }

    public ArrayList<DoodleItem> getDoodleReductionItemList() {
        return mDoodleReductionItemList;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }


    public float getTimelineEnd() {
        return mTimelineEnd;
    }

    public float getTimelineStart() {
        return mTimelineStart;
    }

    /**
     * 可重做
     */

    public boolean isReduction() {
        // True when at least one undone stroke can be redone.
        return mDoodleReductionItemList.size() > 0;
    }

    /**
     * 是否可以撤销
     */
    public boolean isRevoke() {
        return mDoodleItemList.size() > 0;
    }

    /**
     * 绘制
     *
     * @param width 宽度
     * @param t     绘制时间,运行时间
     */
    public void painting(float x, float y, float width, long t) {
        // x and y are fractions: the item stores them as given, while the renderer gets pixels,
        // for example 0.5 with preview width 1080 gives 540.
        if (mDoodleObject != null) {
            if (mCurrentItem != null)
                mCurrentItem.painting(x, y, width, t);
            mDoodleObject.touchMove(x * mPreviewWidth, y * mPreviewHeight, width);
            rebuild();
        }
    }

    /**
     * 串行化
     */
    public void readFromParcel(Parcel in) {
        // Must mirror writeToParcel field for field. Items are appended to whatever the list
        // already holds.
        mAngle = in.readFloat();
        mTimelineStart = in.readFloat();
        mTimelineEnd = in.readFloat();
        RectF rectF = in.readParcelable(RectF.class.getClassLoader());
        // Copies the values into the existing final rect instead of replacing it, so a rect
        // returned earlier by getShowRectF stays current.
        mShowRectF.set(rectF);
        mConfig = in.readParcelable(DoodleConfig.class.getClassLoader());
        mPreviewWidth = in.readFloat();
        mPreviewHeight = in.readFloat();
        ArrayList<DoodleItem> items = in.createTypedArrayList(DoodleItem.CREATOR);
        mDoodleItemList.addAll(items);
    }

    /**
     * 更新配置
     */
    public void rebuild() {
        // Asks the renderer to redraw; does nothing without one.
        if (mDoodleObject != null)
            mDoodleObject.refresh(true);
    }

    public void recycle() {
        // After this, paint calls are ignored until getDoodleObject or refreshConfig(false)
        // creates a new renderer.
        if (mDoodleObject != null)
            mDoodleObject.release();
        mDoodleObject = null;
    }

    public void reduction() {
        // Moves the last undone stroke back onto history, then replays the whole history.
        if (mDoodleReductionItemList.size() > 0) {
            DoodleItem item = mDoodleReductionItemList.remove(mDoodleReductionItemList.size() - 1);
            mDoodleItemList.add(item);
            revert();
        }
    }

    public void refreshConfig(boolean localPath) {
        // A default config is made first so initConfig below never runs without one.
        if (mConfig == null) {
            mConfig = new DoodleConfig();
        }

        // With localPath true, an existing renderer only gets history and timeline replayed.
        // Otherwise the renderer is created if needed and gets the current config with stroke
        // scale min(w, h) / 6, for example 1080 x 1920 gives 180.
        if (localPath) {
            if (mDoodleObject != null) {
                mDoodleObject.setBrushData(getHistory());
                mDoodleObject.setTimeline(s2ms(mTimelineStart), s2ms(mTimelineEnd));
            }
        } else {
            if (mDoodleObject == null)
                mDoodleObject = new DoodleObject();
            mDoodleObject.setTimeline(s2ms(mTimelineStart), s2ms(mTimelineEnd));
            mConfig.initConfig(mDoodleObject, Math.min(mPreviewWidth, mPreviewHeight) / 6f);
        }
    }

    /**
     * 还原 用于撤销或还原重绘
     */
    public void revert() {
        if (mDoodleObject != null) {
            // Clears and re-adds the whole history so the renderer matches the list after undo,
            // redo or clear.
            mDoodleObject.clearBrushData();
            mDoodleObject.addBrushData(getHistory());
            rebuild();
        }
    }

    /**
     * Moves the last committed stroke onto the redo list, then replays the shorter history.
     */
    public void revoke() {
        if (mDoodleItemList.size() > 0) {
            DoodleItem op = mDoodleItemList.remove(mDoodleItemList.size() - 1);
            mDoodleReductionItemList.add(op);
            revert();
        }
    }

    public void setAngle(float mAngle) {
        // Stored for later history replays and pushed to the renderer at once if it exists.
        this.mAngle = mAngle;
        if (mDoodleObject != null) {
            mDoodleObject.setAngle(mAngle);
        }
    }

    public void setConfig(DoodleConfig config) {
        mConfig = config;
    }

    public void setDoodleList(List<DoodleItem> list) {
        // A null list just empties history. The renderer is not updated here; revert or
        // refreshConfig(true) replays the new list.
        mDoodleItemList.clear();
        if (null != list) {
            mDoodleItemList.addAll(list);
        }
    }

    public void setPreviewSize(float w, float h) {
        // Set this before painting: with zero sizes, every pixel coordinate and stroke scale
        // becomes zero.
        mPreviewWidth = w;
        mPreviewHeight = h;
    }


    public void setShowRectF(RectF showRectF) {
        // Null is ignored; otherwise the values are copied, not the reference.
        if (showRectF != null) {
            mShowRectF.set(showRectF);
        }
    }


    public void setTimeline(float start, float endTimeline) {
        // Both values are in seconds.
        mTimelineStart = start;
        mTimelineEnd = endTimeline;
    }

    /**
     * 开始绘制
     *
     * @param width 宽度
     * @param t     绘制时间,运行时间
     */
    public void startPaint(float x, float y, float width, long t) {
        // Nothing happens without a renderer. The new item copies the current config, so later
        // config edits leave this stroke as drawn; with a null config the item gets none, and its
        // settings come back without points.
        if (mDoodleObject != null) {
            mDoodleObject.touchDown(x * mPreviewWidth, y * mPreviewHeight, width);
            mCurrentItem = new DoodleItem(mConfig);
            mCurrentItem.startPaint(x, y, width, t);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel; redo list, current stroke and renderer are left out.
        dest.writeFloat(mAngle);
        dest.writeFloat(mTimelineStart);
        dest.writeFloat(mTimelineEnd);
        dest.writeParcelable(mShowRectF, flags);
        dest.writeParcelable(mConfig, flags);
        dest.writeFloat(mPreviewWidth);
        dest.writeFloat(mPreviewHeight);
        dest.writeTypedList(mDoodleItemList);
    }
}
