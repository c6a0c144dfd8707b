/*
 * Keeps an ordered list of visual children, with a matching id-keyed index, and lays them out one
 * after another in time, sending their native handles to the native object. Every path that adds a
 * child (constructors, addChild, copy and parcel read) goes through insertChild, which rejects bad
 * or duplicate input, links the child to this group and can lay out and report. Removed children
 * wait in a detached list that each layout sends to native until detachAll clears it. The group's
 * duration is set by updateLayout from its children. Copies deep-copy the children, and parcels
 * carry them in a Bundle followed by the aspect hint.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.ParamBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MGroup extends VisualM {
    public static final Parcelable.Creator<MGroup> CREATOR = new Parcelable.Creator<MGroup>() {
        @Override
        public MGroup createFromParcel(Parcel parcel) {
            return new MGroup(parcel);
        }

        @Override
        public MGroup[] newArray(int i) {
            return new MGroup[i];
        }
    };
    /**
     * Order here is the time order used by updateLayout and the order of native array 7;
     * insertChild, removeChild and clearChildren keep it in step with childrenById.
     */
    private ArrayList<VisualM> children = new ArrayList<>();
    /**
     * Indexes direct children only, and is used to reject duplicate ids and to find children
     * without scanning.
     */
    private SparseArray<VisualM> childrenById = new SparseArray<>();
    /**
     * Children taken out but not yet applied; every updateLayout resends them as native array 8,
     * and only detachAll empties the list.
     */
    private ArrayList<VisualM> detachedChildren = new ArrayList<>();
    private float aspectHint = 0;
    /**
     * Set by setClip and setCropF; while true, prepare no longer resets the frame to the whole
     * canvas.
     */
    private boolean fixedSize;
    private List<KeyFrame> keyFrames;

    private MGroup(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    protected int getTypeId() {
        return 4;
    }

    @Override
    public M copy() {
        return new MGroup(this);
    }

    @Override
    public M apply(boolean z) {
        // Applying a group applies each child, then itself, and drops the detached list.
        return detachAll(z);
    }

    public MGroup setSpanFlag(boolean oriSpan) {
        if (oriSpan)
            setFlag(8L);
        else
            clearFlag(8L);
        return this;
    }

    public void setLocked(boolean lock) {
        if (lock) {
            setFlag(4096L);
        } else {
            clearFlag(4096L);
        }
    }

    public void markDirty() {
        invalidate(2);
    }

    public void clearAll() {
        clearChildren(true);
    }

    /**
     * Searches the children, and nested groups, for the child with the given id.
     */
    public VisualM findChild(int id) {
        // Depth-first in list order, and each child is checked before its subtree, so with
        // children [A(id 1), G[B(id 2)]] findChild(2) returns B; unlike getChildById, it never
        // uses the id index.
        for (VisualM chl : children) {
            if (chl.getId() == id)
                return chl;
            if (chl instanceof MGroup) {
                VisualM found = ((MGroup) chl).findChild(id);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The entries are copied into the group's own list, so later edits to the caller's list are
     * not seen; null and empty both clear the frames and send null data.
     */
    public MGroup setKeyFrames(List<KeyFrame> list) {
        if (keyFrames == null) {
            keyFrames = new ArrayList<>();
        } else {
            keyFrames.clear();
        }
        if (list != null) {
            keyFrames.addAll(list);
        }
        if (keyFrames.size() > 0) {
            ParamBuffer buffer = ParamBuffer.obtain();
            // Blob layout is the frame count followed by each frame's own bytes, in list order.
            buffer.write(keyFrames.size());
            for (int k = 0; k < keyFrames.size(); k++) {
                keyFrames.get(k).writeTo(buffer);
            }
            native_setData(65542, buffer.toByteArray());
            buffer.recycle();
        } else {
            native_setData(65542, null);
        }
        notifier.notifyChange(1L);
        return this;
    }

    /**
     * Unlinks every child and records it in detachedChildren, resets duration to 0 and empties
     * native array 7; detach true sends change 5, false (release, parcel read) stays silent.
     */
    private synchronized void clearChildren(boolean detach) {
        for (VisualM chl : children) {
            chl.setGroup(null);
        }
        for (int k = 0; k < childrenById.size(); k++) {
            VisualM affected = childrenById.valueAt(k);
            detachedChildren.add(affected);
            affected.setGroup(null);
        }
        if (detach)
            notifier.notifyChange(5L);
        children.clear();
        childrenById.clear();
        setDuration(0);
        native_removeArrayData(7);
    }

    public VisualM getChild(int index) {
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException("Invalid child index " + index
                    + ", size is " + getChildCount());
        }
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * Copies fixedSize, aspectHint and a copy() of each child; the children go in without layout
     * or report (each is synced instead), then one updateLayout runs at the end.
     */
    private MGroup(MGroup group) {
        super(group);
        fixedSize = group.fixedSize;
        aspectHint = group.aspectHint;
        for (int k = 0; k < group.children.size(); k++) {
            VisualM clone = (VisualM) group.children.get(k).copy();
            insertChild(clone, children.size(), false, false);
        }
        updateLayout();
    }

    /**
     * Looks in this group's index first and descends into nested groups, in list order, only when
     * the id is missing and recursive is true.
     */
    public VisualM getChildById(int id, boolean recursive) {
        VisualM affect = childrenById.get(id);
        if (affect == null && recursive) {
            for (VisualM chl : children) {
                if (chl instanceof MGroup) {
                    affect = ((MGroup) chl).getChildById(id, recursive);
                    if (affect != null)
                        return affect;
                }
            }
        }
        return affect;
    }

    @Override
    public void release() {
        clearChildren(false);
        super.release();
    }

    public MGroup(List<VisualM> clips) {
        addAllChildren(clips);
    }

    public MGroup(VisualM... clips) {
        ArrayList<VisualM> list = new ArrayList<VisualM>(clips.length);
        Collections.addAll(list, clips);
        addAllChildren(list);
        setMode(0);
    }

    @Override
    public void prepare(int w, int h, EnhanceVideoEditor ve) {
        for (VisualM chl : children) {
            chl.prepare(w, h, ve);
        }
        if (getWidth() == 0 || getHeight() == 0) {
            setWidth(w);
            setHeight(h);
        }
        if (!fixedSize) {
            setFrame(new Rect(0, 0, w, h));
        }
        super.prepare(w, h, ve);
    }

    public boolean addChild(VisualM clip) {
        return addChild(clip, true);
    }

    /**
     * Returns false for null, an id already present, a child already in a group, or the group
     * itself; pos is clamped, so with 4 children pos -3 becomes 0 and pos 10 becomes 4 (append).
     */
    private synchronized boolean insertChild(VisualM clip, int pos,
                                             boolean doLayout, boolean report) {
        if (clip == null || childrenById.get(clip.getId()) != null
                || clip.getGroup() != null || clip == this)
            return false;
        pos = Math.min(Math.max(0, pos), children.size());
        children.add(pos, clip);
        childrenById.put(clip.getId(), clip);
        // A nested group added to an auto-layout group is marked pending.
        if (clip instanceof MGroup && isAutoLayout())
            ((MGroup) clip).setPending(true);
        clip.setGroup(this);
        if (doLayout)
            updateLayout();
        // Reported inserts apply the child and send change 4 with its id; silent ones only sync
        // it.
        if (report) {
            clip.apply(false);
            notifier.notifyChange(4L, clip.getId());
        } else {
            clip.sync();
        }
        return true;
    }

    public boolean addChild(VisualM clip, VisualM pos) {
        return addChild(clip, pos, true);
    }

    public boolean addChild(VisualM clip, VisualM pos, boolean doLayout) {
        // Default is append; if pos is a direct child, the new clip takes pos's index and so lands
        // before it, and an unknown pos still appends.
        int index = children.size();
        if (pos != null) {
            VisualM obj = childrenById.get(pos.getId());
            if (obj != null) {
                int i = children.indexOf(obj);
                if (i >= 0)
                    index = i;
            }
        }
        return insertChild(clip, index, doLayout, true);
    }

    public boolean addChild(VisualM clip, boolean doLayout) {
        return addChild(clip, null, doLayout);
    }

    public boolean removeChild(VisualM clip) {
        synchronized (this) {
            // Only a direct child is found through the index, so null, a stranger or another
            // group's child returns false with no change.
            VisualM affected = clip == null ? null : childrenById.get(clip
                    .getId());
            if (affected == null)
                return false;
            childrenById.remove(clip.getId());
            children.remove(affected);
            // Kept so that the updateLayout just below sends it to native array 8.
            detachedChildren.add(affected);
            affected.notifier.reset();
            affected.setGroup(null);
            updateLayout();
            notifier.notifyChange(5L, clip.getId());
        }
        return true;
    }

    private void addAllChildren(List<VisualM> clips) {
        if (clips != null) {
            for (int i = 0; i < clips.size(); i++) {
                VisualM chl = clips.get(i);
                // Layout runs only for the last clip, so a batch of 3 lays out once, after the
                // third.
                insertChild(chl, children.size(), i == clips.size() - 1, false);
                // The group becomes auto-layout if any nested group in the batch is.
                if (chl instanceof MGroup && ((MGroup) chl).isAutoLayout())
                    setAutoLayout(true);
            }
        }
        setSpanFlag(true);
        super.setState(true, false);
    }

    /**
     * Places children without an own time range one after another and
     * pushes the child and detached-child handles to the native side.
     */
    private void updateLayout() {
        // A child not yet positioned that has its own start or end time is skipped and pushes
        // offset to at least its end; with end 0 and start 200, duration 500 and offset 1000,
        // offset becomes 1700.
        native_removeArrayData(7);
        int offset = 0;
        for (VisualM it : children) {
            if (!it.positioned && (it.getStartTime() > 0 || it.getEndTime() > 0)) {
                offset = Math.max(offset, it.getEndTime());
                if (it.getEndTime() <= 0) {
                    offset += it.getStartTime() + it.getDuration();
                }
            } else {
                // Every other child, including ones positioned earlier, is placed again at offset:
                // durations 1000 then 500 give 0..1000 and 1000..1500, and a group duration of
                // 1500.
                it.onSetSize(offset, offset + it.getDuration());
                it.positioned = true;
                offset += it.getDuration();
            }
            native_setArrayData(7, -1, it.m_lNativeHandle);
        }
        setDuration(offset);
        // The detached list is resent in full on each layout.
        native_removeArrayData(8);
        for (M dit : detachedChildren) {
            native_setArrayData(8, -1, dit.m_lNativeHandle);
        }
    }

    public void setPending(boolean on) {
        if (on) {
            setFlag(8192L);
        } else {
            clearFlag(8192L);
        }
    }

    public void setAutoLayout(boolean on) {
        if (on) {
            setFlag(1024L);
        } else {
            clearFlag(1024L);
        }
    }

    public boolean isAutoLayout() {
        return hasFlag(1024L);
    }

    @Override
    public boolean onSetSize(int w, int h) {
        // Children are laid out again before the base class handles the new size.
        updateLayout();
        return super.onSetSize(w, h);
    }

    /**
     * Children are applied with false before the group applies itself with the caller's value;
     * then the detached list is cleared both natively and locally.
     */
    public synchronized MGroup detachAll(boolean parent) {
        for (VisualM it : children) {
            it.apply(false);
        }
        super.apply(parent);
        native_removeArrayData(8);
        detachedChildren.clear();
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setAspectHint(float hint) {
        this.aspectHint = hint;
    }

    @Override
    public float getDisAspectRatio(float base) {
        float dar = super.getDisAspectRatio(base);
        // The fallback runs when the base value is 0 or NaN: a single child gives its own ratio,
        // otherwise a positive aspectHint wins, else the ratio is computed over a copy of the
        // children list.
        if (dar == 0 || Float.compare(dar, Float.NaN) == 0) {
            if (children.size() == 1) {
                dar = children.get(0).getDisAspectRatio(base);
            } else {
                dar = aspectHint > 0 ? aspectHint
                        : EnhanceVideoEditor.calcAspectRatio(
                        new ArrayList<VisualM>(children), null, base,
                        640, false, false);
            }
        }
        return dar;
    }

    @Override
    public void setClip(Rect padding, Rect clip) {
        super.setClip(padding, clip);
        fixedSize = true;
    }

    @Override
    public void setCrop(Rect crop, Rect clip) {
        super.setCrop(crop, clip);
    }

    @Override
    public void setCropF(RectF crop, RectF clip) {
        super.setCropF(crop, clip);
        fixedSize = true;
    }

    @Override
    public void sync() {
        super.sync();
        for (VisualM chl : children) {
            chl.sync();
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "%s,gray apng path:%s,childCount(%d)",
                super.toString(), getGrayPath(), getChildCount());
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // The Bundle gets this class's loader so that child subclasses can be rebuilt; reads
        // follow write order: base state, the Bundle under "child", then aspectHint.
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.readFromParcel(parcel);
        ArrayList<VisualM> tChildren = bundle.getParcelableArrayList("child");
        clearChildren(false);
        if (tChildren != null)
            for (int i = 0; i < tChildren.size(); i++) {
                VisualM chl = tChildren.get(i);
                // Each child is inserted with reporting, and layout runs only after the last.
                addChild(chl, i == tChildren.size() - 1);
            }
        bundle.clear();
        aspectHint = parcel.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("child", children);
        bundle.writeToParcel(dest, flags);
        bundle.clear();
        dest.writeFloat(aspectHint);
    }
}
