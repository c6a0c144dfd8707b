/*
 * Models a video layer on top of ImageObject, keeping its state in native slots addressed by
 * number. Speed, reverse, loop, hide and freeze settings are packed into bit fields of those
 * slots, and changes mark dirtyFlags. An optional speed curve is kept as a list and encoded by
 * updateCurveData into native data along with a key that getDuration reports. setSpeed drops the
 * curve, while layout and layer changes re-encode it. Parceling adds a count and value pairs from
 * native arrays 0 and 1, which getClipPoint reads as rectangle and time.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.codec.CurveCodec;
import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoObject extends ImageObject {
    @Override
    protected int getMediaType() {
        return 3;
    }

    @Override
    public M copy() {
        return new VideoObject(this);
    }

    /**
     * With ori false and a non-empty curve, returns the key from the last curve encoding, cut to
     * int; otherwise the parent duration, which updateCurveData also feeds to the encoder.
     */
    @Override
    public int getDuration(boolean ori) {
        if (ori || speedCurve == null || speedCurve.size() <= 0)
            return super.getDuration(ori);
        else {
            return (int) curveKey;
        }
    }

    /**
     * The parcel form writes the rectangle, then the time, and the Parcel constructor reads them
     * in that order.
     */
    public static class ClipPoint implements Parcelable {
        public ClipPoint(RectF rect, int time) {
            this.rect = rect;
            this.time = time;
        }

        public final RectF rect;
        public final int time;

        protected ClipPoint(Parcel in) {
            rect = in.readParcelable(Rect.class.getClassLoader());
            time = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rect, flags);
            dest.writeInt(time);
        }

        public static final Creator<ClipPoint> CREATOR = new Creator<ClipPoint>() {
            @Override
            public ClipPoint createFromParcel(Parcel in) {
                return new ClipPoint(in);
            }

            @Override
            public ClipPoint[] newArray(int size) {
                return new ClipPoint[size];
            }
        };
    }

    /**
     * Point i combines entry i of native array 0, unpacked into a rectangle, with entry i of array
     * 1 as the time.
     */
    public ClipPoint getClipPoint(int i) {
        return new ClipPoint(new RectF(unpackRect(native_getArrayData(0, i))), (int) native_getArrayData(1, i));
    }

    /**
     * Slot 22 holds the curve mode in its low byte and these bits above it; setCurveMode and
     * setFade each rewrite one part and keep the other.
     */
    public int getFlagBits() {
        return (int) (native_getLong(22) >> 8);
    }

    public int getFactor() {
        return native_getInteger(18);
    }

    private VideoObject() {
    }

    public static final Parcelable.Creator<VideoObject> CREATOR = new Parcelable.Creator<VideoObject>() {

        @Override
        public VideoObject createFromParcel(Parcel in) {
            VideoObject obj = new VideoObject();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };

    public VideoObject(int layer, int width, int height) {
        setLayer(layer);
        setWidth(width);
        setHeight(height);
        setFactor(100);
        toBytes(0);
    }

    public int getTimeBase() {
        return (int) native_getLong(M.TIME_BASE);
    }

    public int getCurvePointCount() {
        return native_getArrayDataSize(0);
    }

    /**
     * The curve is re-encoded in finally, so this runs even when the parent call throws.
     */
    @Override
    public boolean setLayout(int x, int y) {
        try {
            return super.setLayout(x, y);
        } finally {
            updateCurveData();
        }
    }

    /**
     * Each coordinate replaces the high 32 bits of its slot and keeps the low 32. A value outside
     * 0 to 65534 leaves its slot unchanged, yet the object is still marked dirty.
     */
    public VideoObject setOrigin(int x, int y) {
        if (x >= 0 && x < 65535)
            native_setData(9, (x & 0xFFFFFFFFL) << 32 | (native_getLong(9) & 0xFFFFFFFFL));
        if (y >= 0 && y < 65535)
            native_setData(10, (y & 0xFFFFFFFFL) << 32 | (native_getLong(10) & 0xFFFFFFFFL));

        dirtyFlags.markDirty(1L);
        return this;

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setFactor(int factor) {
        native_setData(18, factor);
    }

    /**
     * 4L << 3 is 32, so this toggles bit 5 of the flags.
     */
    public void setReversed(boolean reversed) {
        if (reversed)
            setFlag(4L << 3);
        else
            clearFlag(4L << 3);
    }

    /**
     * Always throws, and setMediaSourceBytes routes here, so raw source bytes cannot be set on a
     * video.
     */
    public final VideoObject setSourceBytes(byte[] buffer, int width, int height) {
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    @Override
    public ImageObject setMediaSourceBytes(byte[] buffer, int width, int height) {
        return setSourceBytes(buffer, width, height);
    }


    public void setLooped(boolean loop) {
        if (loop)
            setFlag(1L << 2);
        else
            clearFlag(1L << 2);
    }

    public byte getCurveMode() {
        return (byte) (native_getLong(22) & 0xFF);
    }

    /**
     * Modes outside 0 to 4 return false and write nothing. With flag bits 3 and mode 2 the slot
     * becomes (3 << 8) | 2 = 770.
     */
    public boolean setCurveMode(byte mode) {
        if (mode < 0 || mode > 4)
            return false;

        native_setData(22, ((long) getFlagBits() << 8) | mode);
        return true;
    }

    /**
     * Empty bounds fall back to the first clip point's rectangle, rounded into the same Rect; with
     * no clip points the empty bounds are returned.
     */
    @Override
    protected Rect computeRect() {
        Rect rc = getBounds();
        if (rc.isEmpty() && getCurvePointCount() > 0) {
            getClipPoint(0).rect.round(rc);
        }
        return rc;
    }

    /**
     * Mode 1 gives 0x1_0000_0000 | low, where low is the slot's existing low 32 bits. Modes other
     * than 0 to 2 return false and write nothing.
     */
    public boolean toBytes(int mode) {
        if (mode >= 0 && mode <= 2) {
            native_setData(20, ((long) mode << 32) | (native_getLong(20) & 0x00000000FFFFFFFFL));
            return true;
        }
        return false;
    }

    public boolean isHidden() {
        return hasFlag(1L << 15);
    }

    public VideoObject setHidden(boolean hidden) {
        if (hidden)
            setFlag(1L << 15);
        else
            clearFlag(1L << 15);
        return this;
    }

    /**
     * Reads in the order writeToParcel writes: parent state, a count, then for each entry a value
     * for array 0 and one for array 1, each passed with index -1.
     */
    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        int size = in.readInt();
        for (int ii = 0; ii < size; ii++) {
            native_setArrayData(0, -1, in.readLong());
            native_setArrayData(1, -1, in.readLong());
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s,speed(%.3f),factor(%d)",
                super.toString(), getSpeed(), getFactor());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int size = getCurvePointCount();
        dest.writeInt(size);
        for (int ii = 0; ii < size; ii++) {
            dest.writeLong(native_getArrayData(0, ii));
            dest.writeLong(native_getArrayData(1, ii));
        }
    }

    @Override
    public boolean setSpeed(float s) {
        return setSpeed(s, false);
    }

    /**
     * Speed is stored as hundredths in the low 16 bits of slot 19, with reversed at bit 16: 1.5
     * becomes 150, 100 becomes 10000. A fixed speed discards any curve and its key. Dirty marks 1
     * and 3 are raised only when the speed or the bit-16 flag changes.
     */
    public boolean setSpeed(float s, boolean reversed) {
        if (s >= 0.1 && s <= 100F) {
            final float old = getSpeed();
            final boolean zoomMode = (native_getLong(19) >> 16 & 1) == 1;
            native_setData(19, (reversed ? 1L << 16 : 0L) | (int) (s * 100F) & 0x0000FFFFL);
            speedCurve = null;
            curveKey = 0L;
            if (old != s || zoomMode != reversed) {
                dirtyFlags.markDirty(1L);
                dirtyFlags.markDirty(3L);
            }
            return true;
        }
        return false;
    }

    /**
     * A copy of the caller's curve, or null; curveKey is 0 whenever there is no curve.
     */
    private List<SpeedCurvePoint> speedCurve;
    private long curveKey;

    /**
     * Null or empty input clears the curve and returns true. If any timeFactor lies outside 0 to
     * 1, the curve is cleared as well, the data re-encoded and false returned.
     */
    public boolean setSpeedCurve(List<SpeedCurvePoint> curve) {
        List<SpeedCurvePoint> newCurve = null;
        if (curve != null && curve.size() > 0) {
            for (SpeedCurvePoint point : curve) {
                if ((point.timeFactor < 0F || point.timeFactor > 1F)) {
                    speedCurve = newCurve;// null
                    updateCurveData();
                    return false; // time factor range error
                }
            }
            newCurve = new ArrayList<>(curve);
        }

        speedCurve = newCurve;
        updateCurveData();
        return true;
    }

    /**
     * The encoder fills key[0] while writing slot 65544. Dirty marks are raised only when the key
     * changes.
     */
    private void updateCurveData() {
        final long old = curveKey;
        if (speedCurve != null && speedCurve.size() > 0) {
            long[] key = new long[]{0};

            byte[] data = CurveCodec.CurveEncoder.encode(speedCurve, getDuration(true), key, false);
            native_setData(65544, data);
            curveKey = key[0];
        } else {
            curveKey = 0;
        }
        if (old != curveKey) {
            dirtyFlags.markDirty(1L);
            dirtyFlags.markDirty(3L);
        }
    }

    /**
     * Marks dirty 1 only and leaves speedCurve and curveKey as they are.
     */
    public void setCurveData(byte[] data) {
        native_setData(65545, data);
        dirtyFlags.markDirty(1L);
    }

    public VideoObject(VideoObject other) {
        super(other);
    }

    /**
     * When hiddenAtStart is already set, the hidden argument is ignored and the object is made
     * visible.
     */
    public VideoObject(String path, int layer, int width, int height, boolean hidden) {
        this(layer, width, height);
        setSourcePath(path);
        if (this.hiddenAtStart)
            setHidden(false);
        else
            setHidden(hidden);
    }


    public void setFrozen(boolean frozen) {
        if (frozen) setFlag(1L << 4);
        else clearFlag(1L << 4);
    }

    @Override
    public void setLayer(int layer) {
        super.setLayer(layer);
        updateCurveData();
    }

    /**
     * After AudioObject.applyFade runs, slot 22's upper bits become bits while the current curve
     * mode byte is kept.
     */
    public void setFade(int bits, AudioObject.FadeType type) {
        AudioObject.applyFade(this, type);
        native_setData(22, ((long) bits << 8) | getCurveMode());

    }
}
