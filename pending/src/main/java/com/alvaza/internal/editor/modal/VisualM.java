/*
 * Keeps the visual settings of one media item in native storage, written through keyed
 * native_setData and native_setArrayData calls: effect key frames, animation type and
 * interpolator, anchor and pivot, crop and picture rectangles, quad corners, flag bits and source
 * info. Effect settings are built as EffectParams maps of KeyValue entries and serialized with
 * ParamBuffer. putEffect appends each entry to the byte array under key 65537 and records every
 * written timestamp in keyTimes; commitKeyTime later stores the first recorded time under key 4.
 * setEffects must clear on its first entry so that older data is dropped before the rest is
 * appended. Setters that touch anchor-related state end with refreshAnchor, so the packed anchor
 * data under key 65541 is rebuilt from the stored mode, rotation and pivot.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.editor.utils.Logger;
import com.alvaza.internal.editor.utils.ParamBuffer;
import com.alvaza.models.BlendParameters;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class VisualM extends M implements SizeProvider, EditorSink {
    /**
     * A time-stamped frame holding bounds, a point and scale, a position, a quad, an animation
     * type and an interpolator. It can be serialized two ways: through Parcel, and through writeTo
     * into a ParamBuffer.
     */
    public static class KeyFrame implements Parcelable {
        private RectF bounds;
        private PointF point = new PointF();
        private long time;
        /**
         * NaN means no scale has been set. While scale stays NaN, setPosition does not touch the
         * bounds values.
         */
        private float scale = Float.NaN;
        private int mode;
        private int extra;
        /**
         * The four-argument constructor overwrites this default with its argument. The
         * three-argument constructor passes null, so position ends up null there.
         */
        private PointF position = new PointF(0.5f, 0.5f);
        private RectF rect;

        public float getScale() {
            return scale;
        }

        public KeyFrame setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public KeyFrame(long time, RectF bounds, int extra) {
            this(time, bounds, extra, null);
        }

        /**
         * Stores bounds and position by reference, so later changes the caller makes to those
         * objects show through in this frame.
         */
        public KeyFrame(long time, RectF bounds, int extra, PointF position) {
            this.time = time;
            this.bounds = bounds;
            this.extra = extra;
            this.position = position;
        }

        /**
         * Goes through setPosition, so the point is copied, the scale is capped and bounds is
         * created.
         */
        public KeyFrame(long time, PointF position, float targetWidth) {
            this.time = time;
            setPosition(position, targetWidth);
        }


        /**
         * The early return skips the update only when the point matches and the stored scale is a
         * number equal to targetWidth. A null position keeps the previous point. The scale is
         * capped at 32, and NaN is kept as NaN. Bounds is filled as left = point.x, top = point.y,
         * right = bottom = scale * 1000. For example, point (0.2, 0.3) with width 40 gives scale
         * 32 and bounds (0.2, 0.3, 32000, 32000).
         */
        public KeyFrame setPosition(PointF position, float targetWidth) {
            if (point.equals(position) && scale == targetWidth && !Float.isNaN(scale)) {
                return this;
            }
            if (position != null) {
                this.point = new PointF(position.x, position.y);
            }
            scale = Float.isNaN(targetWidth) ? targetWidth : (Math.min(32.0f, targetWidth));
            if (bounds == null) {
                bounds = new RectF();
            }
            if (!Float.isNaN(scale)) {
                bounds.set(point.x, point.y, scale * 1000, scale * 1000);
            }
            return this;
        }

        private AnimationType animType = AnimationType.MOVE;
        private Interpolator interpolator = Interpolator.LINER;
        private Quad2 quad;

        public KeyFrame(long time, Quad2 quad) {
            this.time = time;
            setQuad(quad);
        }

        /**
         * Stores a new Quad2 built from the argument instead of keeping the caller's object.
         */
        public KeyFrame setQuad(Quad2 quad) {
            this.quad = new Quad2(quad);
            return this;
        }

        public KeyFrame setExtra(int extra) {
            this.extra = extra;
            return this;
        }

        /**
         * The read order must match writeToParcel field for field. Both enums are restored through
         * their bounds-checked valueOf(int), so a stored ordinal that is out of range falls back
         * to STATIC or LINER.
         */
        protected KeyFrame(Parcel in) {
            this.time = in.readLong();
            this.mode = in.readInt();
            this.extra = in.readInt();
            this.position = in.readParcelable(PointF.class.getClassLoader());
            this.rect = in.readParcelable(RectF.class.getClassLoader());
            this.bounds = in.readParcelable(RectF.class.getClassLoader());
            this.animType = AnimationType.valueOf(in.readInt());
            this.interpolator = Interpolator.valueOf(in.readInt());
            this.quad = in.readParcelable(Quad2.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeInt(this.mode);
            dest.writeInt(this.extra);
            dest.writeParcelable(this.position, flags);
            dest.writeParcelable(this.rect, flags);
            dest.writeParcelable(this.bounds, flags);
            dest.writeInt(this.animType.ordinal());
            dest.writeInt(this.interpolator.ordinal());
            dest.writeParcelable(this.quad, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<KeyFrame> CREATOR = new Creator<KeyFrame>() {
            @Override
            public KeyFrame createFromParcel(Parcel source) {
                return new KeyFrame(source);
            }

            @Override
            public KeyFrame[] newArray(int size) {
                return new KeyFrame[size];
            }
        };

        /**
         * Writes time, mode, extra, position, rect, bounds and the two enum ordinals, then the
         * quad. A set quad writes its corners in the order top-left, top-right, bottom-right,
         * bottom-left. A null quad writes only the single null point at the end, so the record is
         * three points shorter.
         */
        protected void writeTo(ParamBuffer buffer) {
            buffer.write(time);
            buffer.write(mode);
            buffer.write(extra);
            buffer.write(position);
            buffer.write(rect);
            buffer.write(bounds);
            buffer.write(animType.ordinal());
            buffer.write(interpolator.ordinal());
            PointF bottomLeft;
            if (quad == null) {
                bottomLeft = null;
            } else {
                buffer.write(quad.getTopLeftPoint());
                buffer.write(quad.getTopRightPoint());
                buffer.write(quad.getBottomRightPoint());
                bottomLeft = quad.getBottomLeftPoint();
            }
            buffer.write(bottomLeft);
        }
    }

    /**
     * A named effect value made of a start and end pair, an interpolator and a flags word.
     * EffectParams stores these by name and serializes them through write.
     */
    private static class KeyValue<T> {
        private T startValue;
        private T endValue;

        private Interpolator interpolator;
        private int flags;

        public KeyValue<T> setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public T getStartValue() {
            return startValue;
        }

        KeyValue(T startValue, T endValue, Interpolator interpolator) {
            this.interpolator = interpolator;
            this.startValue = startValue;
            this.endValue = endValue;
        }

        public void write(ParamBuffer buffer) {
            buffer.write(startValue);
            buffer.write(endValue);
            // A null interpolator writes 0, which is the same number LINER writes.
            buffer.write(interpolator != null ? interpolator.ordinal() : 0);
            buffer.write(flags);
        }

    }

    private static class IntAnimValue extends KeyValue<Integer> {

        IntAnimValue(int startValue, int endValue, Interpolator interpolator) {
            super(startValue, endValue, interpolator);
        }
    }

    private static class FloatValue extends KeyValue<Float> {
        FloatValue(float startValue, float endValue, Interpolator interpolator) {
            super(startValue, endValue, interpolator);
        }
    }

    /**
     * Differs from IntAnimValue only by setting flags to 1. In the written data, that flags field
     * is the only thing that tells putIntKey entries apart from putInt entries.
     */
    private static class IntKeyValue
            extends KeyValue<Integer> {
        IntKeyValue(int startValue, int endValue, Interpolator interpolator) {
            super(startValue, endValue, interpolator);
            setFlags(1);
        }
    }

    private static class PointValue
            extends KeyValue<Point> {
        PointValue(Point startValue, Point endValue, Interpolator interpolator) {
            super(startValue, endValue, interpolator);
        }
    }

    private static class PointFValue
            extends KeyValue<PointF> {
        PointFValue(PointF startValue, PointF endValue, Interpolator interpolator) {
            super(startValue, endValue, interpolator);
        }
    }

    /**
     * Like ByteValue below, this carries only a start value. Its write emits a null end,
     * interpolator 0 and flags 0.
     */
    private static class PointFArrayValue
            extends KeyValue<PointF[]> {
        PointFArrayValue(PointF[] startValue) {
            super(startValue, null, null);
        }
    }

    private static class RectValue extends KeyValue<Rect> {
        RectValue(Rect startValue, Rect endValue, Interpolator interpolator) {
            super(startValue, endValue, interpolator);
        }
    }

    private static class RectFValue extends KeyValue<RectF> {
        RectFValue(RectF startValue, RectF endValue, Interpolator interpolator) {
            super(startValue, endValue, interpolator);
        }
    }

    private static class ByteValue extends KeyValue<byte[]> {
        ByteValue(byte[] startValue) {
            super(startValue, null, null);
        }
    }

    /**
     * One effect key frame: a flag word, a level, a frame range, typed values keyed by name and
     * string values keyed by name. writeTo serializes the whole frame into the buffer that
     * encodeParams stores.
     */
    public static final class EffectParams {
        /**
         * The timestamp that setEffects passes to putEffect for this entry.
         */
        public int index;
        private int flags;
        private int level;
        private int startFrame;
        private int endFrame;
        /**
         * Putting a name again replaces the earlier entry, even when the new value has a different
         * type.
         */
        private HashMap<String, KeyValue<?>> values = new HashMap<>();
        private HashMap<String, String> strings = new HashMap<>();

        /**
         * Chains to this(NaN), then to setValue and putFloat. putFloat ignores a NaN start, so a
         * default-built instance has an empty values map.
         */
        public EffectParams() {
            this(Float.NaN);
        }

        /**
         * Clears any of the given bits, including the upper 16. addFlags, by contrast, can only
         * set the lower 16.
         */
        public EffectParams clearFlags(int flags) {
            this.flags &= ~flags;
            return this;
        }

        /**
         * The maps of the copy are new HashMaps, but putAll shares the same KeyValue objects with
         * the original.
         */
        EffectParams copy() {
            return new EffectParams(this);
        }

        public EffectParams setLevel(int level) {
            this.level = level;
            return this;
        }

        public EffectParams(float level) {
            this(level, level, Interpolator.LINER);
        }

        public EffectParams(float level, float end, Interpolator mode) {
            setValue(level, end, mode);
        }

        public EffectParams setValue(float level){
            return setValue(level,level,Interpolator.LINER);
        }

        public EffectParams putIntKey(String name, int value) {
            return putIntKey(name, value, value, null);
        }

        /**
         * Stores an IntAnimValue under "default", with the same start and end value.
         */
        public EffectParams(int level) {
            this(level, level);
        }

        public EffectParams setValue(float level,float end,Interpolator mode){
            return putFloat("default",level,end,mode);
        }
        public EffectParams putIntKey(String name, int value, int end) {
            return putIntKey(name, value, end, null);
        }

        public EffectParams(int level, int end) {
            putInt("default", level, end);
        }

        public EffectParams setIndex(int index) {
            this.index = index;
            return this;
        }

        public EffectParams putIntKey(String key, int start, int end, Interpolator interpolator) {
            values.put(key, new IntKeyValue(start, end, interpolator));
            return this;
        }

        public EffectParams(RectF rect) {
            putRectF("default", rect);
        }

        /**
         * ORs in the lower 16 bits of flag plus bits shifted into the upper half, and keeps every
         * bit already set. For example, flag 0x10003 with bits 2 adds 0x0003 | 0x20000.
         */
        public EffectParams setFlagBits(int flag, int bits) {
            flags = (flags | (flag & 0xffff) | (bits << 16));
            return this;
        }

        /**
         * Keeps only the eleven adjustment names, resets the frame range to 0..0 and drops every
         * string. setParams uses this on a copy to build the separate adjustment entry at time 0.
         */
        void retainAdjustKeys() {
            HashMap<String, KeyValue<?>> names = new HashMap<>();
            for (String name : values.keySet()) {
                if (name.equals("brightness") ||
                        name.equals("contrast") ||
                        name.equals("exposure") ||
                        name.equals("saturation") ||
                        name.equals("temperature") ||
                        name.equals("tint") ||
                        name.equals("sharpen") ||
                        name.equals("highlights") ||
                        name.equals("lightsensation") ||
                        name.equals("fadeColor") ||
                        name.equals("feather")) {
                    names.put(name, values.get(name));
                }
            }
            setFrameRange(0, 0);
            values = names;
            strings.clear();
        }

        /**
         * this() leaves values empty, because NaN is ignored, and then every entry and field of
         * another is copied over.
         */
        public EffectParams(EffectParams another) {
            this();
            values.putAll(another.values);
            strings.putAll(another.strings);
            startFrame = another.startFrame;
            endFrame = another.endFrame;
            flags = another.flags;
            level = another.level;
            index = another.index;
        }

        /**
         * Returns the start value only for FloatValue entries. Any other case gives
         * NEGATIVE_INFINITY, which fails the > 0 and >= -1 tests in applyEffects, so no extra
         * entry is written for it.
         */
        private float getFloat(String name) {
            if (values.containsKey(name) && values.get(name) instanceof FloatValue) {
                return ((FloatValue) values.get(name)).getStartValue();
            }
            return Float.NEGATIVE_INFINITY;
        }

        /**
         * Returns the string under the first key present, in this fixed order of four keys, or
         * null when none of them is present.
         */
        private String getLookupPath() {
            String key = "acvfitlerpath";
            if (!strings.containsKey(key)) {
                key = "lookupfilterpath";
                if (!strings.containsKey(key)) {
                    key = "path_resource";
                    if (!strings.containsKey(key)) {
                        key = "stringshader";
                        if (!strings.containsKey(key)) return null;
                    }
                }
            }
            return strings.get(key);
        }

        /**
         * Only the lower 16 bits of the argument can be set here. setFlagBits is the way to set
         * the upper half.
         */
        public EffectParams addFlags(int flags) {
            this.flags |= flags & 0xffff;
            return this;
        }

        public EffectParams setFrameRange(int start, int end) {
            startFrame = start;
            endFrame = end;
            return this;
        }

        public EffectParams putFloat(String name, float value) {
            return putFloat(name, value, value, Interpolator.LINER);
        }

        public EffectParams putFloat(String name, float start, float end) {
            return putFloat(name, start, end, Interpolator.LINER);
        }

        /**
         * A NaN start stores nothing. A NaN end is replaced by the start. For example,
         * putFloat("x", 0.5f, NaN, LINER) stores FloatValue(0.5, 0.5).
         */
        public EffectParams putFloat(String name, float start, float end, Interpolator interpolator) {
            if (!Float.isNaN(start)) {
                float f = end;
                if (Float.isNaN(f)) {
                    f = start;
                }
                values.put(name, new FloatValue(start, f, interpolator));
            }
            return this;
        }

        public EffectParams putInt(String name, int value) {
            return putInt(name, value, value, Interpolator.LINER);
        }

        public EffectParams putInt(String name, int start, int end) {
            return putInt(name, start, end, Interpolator.LINER);
        }

        public EffectParams putInt(String name, int start, int end, Interpolator interpolator) {
            values.put(name, new IntAnimValue(start, end, interpolator));
            return this;
        }

        public EffectParams putPoint(String name, Point value) {
            return putPoint(name, value, null, Interpolator.LINER);
        }

        public EffectParams putPoint(String name, Point start, Point end, Interpolator interpolator) {
            values.put(name, new PointValue(start, end, interpolator));
            return this;
        }

        public EffectParams putPointF(String name, PointF value) {
            return putPointF(name, value, null, Interpolator.LINER);
        }

        public EffectParams putPointF(String name, PointF start, PointF end) {
            return putPointF(name, start, end, Interpolator.LINER);
        }

        public EffectParams putPointF(String name, PointF start, PointF end, Interpolator interpolator) {
            values.put(name, new PointFValue(start, end, interpolator));
            return this;
        }

        public EffectParams putRect(String name, Rect value) {
            return putRect(name, value, null, Interpolator.LINER);
        }

        public EffectParams putRect(String name, Rect start, Rect end, Interpolator interpolator) {
            values.put(name, new RectValue(start, end, interpolator));
            return this;
        }

        public EffectParams putRectF(String name, RectF value) {
            return putRectF(name, value, null, Interpolator.LINER);
        }

        public EffectParams putRectF(String name, RectF start, RectF end, Interpolator interpolator) {
            values.put(name, new RectFValue(start, end, interpolator));
            return this;
        }

        public EffectParams putString(String name, String value) {
            strings.put(name, value);
            return this;
        }

        public EffectParams putBytes(String name, byte[] bytes) {
            values.put(name, new ByteValue(bytes));
            return this;
        }

        public EffectParams putPointFArray(String name, PointF[] points) {
            values.put(name, new PointFArrayValue(points));
            return this;
        }

        /**
         * Toggles bit 4, the value 16, through addFlags or clearFlags.
         */
        public EffectParams setFlag16(boolean invalid) {
            if (invalid)
                addFlags(1 << 4);
            else
                clearFlags(1 << 4);
            return this;
        }

        /**
         * The inverse of retainAdjustKeys: it drops the eleven adjustment names and leaves the
         * frame range and strings untouched.
         */
        void removeAdjustKeys() {
            HashMap<String, KeyValue<?>> names = new HashMap<>();
            for (String name : values.keySet()) {
                if (!name.equals("brightness") &&
                        !name.equals("contrast") &&
                        !name.equals("exposure") &&
                        !name.equals("saturation") &&
                        !name.equals("temperature") &&
                        !name.equals("tint") &&
                        !name.equals("feather") &&
                        !name.equals("sharpen") &&
                        !name.equals("highlights") &&
                        !name.equals("lightsensation") &&
                        !name.equals("fadeColor"))
                    names.put(name, values.get(name));
            }
            values = names;
        }

        /**
         * The layout is flags, level, startFrame, endFrame, entry count, then a name and a value
         * for each entry, and finally the lookup path. HashMap iteration order is unspecified, so
         * the entry order can differ between runs. A null map value still writes a placeholder
         * name and a zero float pair, so the count written up front stays accurate.
         */
        public void writeTo(ParamBuffer buffer) {
            buffer.write(flags);
            buffer.write(level);
            buffer.write(startFrame);
            buffer.write(endFrame);
            buffer.write(values.size());
            for (String name : values.keySet()) {
                KeyValue<?> value = values.get(name);
                if (value != null) {
                    buffer.write(name);
                    value.write(buffer);
                } else {
                    buffer.write((String) null);
                    new FloatValue(0, 0, Interpolator.LINER).write(buffer);
                }
            }
            buffer.write(getLookupPath());
        }
    }

    /**
     * onSetSize resets this to false before it delegates.
     */
    protected boolean sizeDirty;

    public enum AnimationType {
        STATIC, MOVE, ZOOM_IN, ZOOM_OUT, FADE_IN, FADE_OUT, EXPAND, SCROLL, SHAKE, STRETCH;

        /**
         * Maps an out-of-range ordinal to STATIC. This is the int overload, separate from the
         * enum's built-in valueOf(String).
         */
        public static AnimationType valueOf(int type) {
            if (type < 0 || type >= values().length) {
                return STATIC;
            }
            return values()[type];
        }
    }

    public enum Interpolator {
        LINER, ACCELERATE_DECELERATE, ACCELERATE, DECELERATE, CYCLE;

        /**
         * Maps an out-of-range ordinal to LINER.
         */
        public static Interpolator valueOf(int type) {
            if (type < 0 || type >= values().length) {
                return LINER;
            }
            return values()[type];
        }
    }

    /**
     * Mirrors what setAnimValue writes as param 1. setAnimValue leaves it unchanged while
     * mediaMissing is true.
     */
    private int animType = 1;
    private PointF pivot;
    /**
     * When true, a clearing setParams call at timestamp 512 or above splits the adjustment keys
     * off into an entry of their own at time 0.
     */
    private boolean batched = true;
    private MGroup group;
    private int anchorMode;
    private int rotation;
    private BlendParameters blendParameters;
    private CustomInterpolator animInterpolator;
    protected boolean mediaMissing;
    /**
     * When set, putEffect encodes every effect at time 0, whatever timestamp is asked for.
     */
    private boolean zeroStart;
    /**
     * The last source info written by setSource, kept so that an identical call writes nothing.
     */
    private RectInfo cropInfo;
    /**
     * Timestamps written into the current effect buffer, in the order they were written. The first
     * one is what commitKeyTime stores.
     */
    private List<Integer> keyTimes = new ArrayList<>();

    /**
     * setFlag256(true) must come before setParamFloat, because setParamFloat writes only while bit
     * 8 is set. applyAnchor is called with false, so constructing the object sends no change
     * notification for the anchor.
     */
    public VisualM() {
        setGroup(null);
        setMediaPath((String) null);
        setKeepAspect(true, false);
        setInitialized(false);
        setAnimValue(getAnimValue());
        applyAnchor(0, 0, new PointF(0.5f, 0.5f), false);
        setParam(2, 0L);
        setFlag256(true);
        setParamFloat(65547, 0.45f);
    }

    /**
     * Sends the stored anchor again, so the pivot adjustment from animInterpolator and the current
     * anchor rects take effect.
     */
    private void refreshAnchor() {
        applyAnchor(anchorMode, rotation, pivot, false);
    }

    /**
     * With clear, the data under key 65537 is dropped and the buffer starts empty. Otherwise the
     * existing bytes are copied in first, so the new entry is appended. The finally block writes
     * the buffer back even if setParams throws, and only then recycles the buffer.
     */
    private int encodeParams(int timeStamp, EffectParams params, boolean clear) {
        ParamBuffer buffer = ParamBuffer.obtain();
        try {
            if (clear) {
                native_setData(65537, null);
            } else {
                byte[] filtersData = native_getByteArray(65537);
                if (filtersData != null && filtersData.length > 0) {
                    buffer.write(filtersData, 0, filtersData.length);
                }
            }
            return setParams(timeStamp, params, buffer, clear);
        } finally {
            native_setData(65537, buffer.toByteArray());
            buffer.recycle();
        }
    }

    /**
     * Returns the start time the caller should put first in keyTimes. Clearing with batched off,
     * or with a timestamp below 512, writes params without a leading timestamp and returns
     * timeStamp. A batched clear at 1000 recurses at 0 to write the adjustment keys only, then
     * writes 1000, records it and writes params with those keys stripped, and returns 0; putEffect
     * then makes keyTimes [0, 1000].
     */
    protected int setParams(int timeStamp, EffectParams params, ParamBuffer buffer, boolean clear) {
        int start;
        if (clear) {
            keyTimes.clear();
            if (!batched || timeStamp < 512) {
                start = timeStamp;
                applyEffects(timeStamp, prepareParams(timeStamp, params, buffer, false), buffer);
                return start;
            }
            // the adjustment keys go into a separate entry at 0
            EffectParams adjustParams;
            if (params != null) {
                adjustParams = params.copy();
                adjustParams.retainAdjustKeys();
            } else {
                adjustParams = null;
            }
            setParams(0, adjustParams, buffer, true);
            start = 0;
        } else {
            start = timeStamp;
        }
        // A negative time is written as 0. In the appending path, the value returned is still the
        // caller's original start.
        if (timeStamp < 0) {
            timeStamp = 0;
        }
        buffer.write(timeStamp);
        keyTimes.add(timeStamp);
        applyEffects(timeStamp, prepareParams(timeStamp, params, buffer, false), buffer);
        return start;
    }

    /**
     * A rotation that is not a multiple of 180 swaps the raw sides. For example, a 1920x1080
     * source at 90 degrees reports width 1080.
     */
    @Override
    public int getOutputWidth() {
        if (getRotateAngle() % 180 == 0) {
            return getRawWidth();
        } else {
            return getRawHeight();
        }
    }

    /**
     * Leaves start and end as -1 and sets only the duration.
     */
    public void setDuration(int duration) {
        setTimeRange(-1, -1, duration);
    }

    @Override
    public int getOutputHeight() {
        if (getRotateAngle() % 180 == 0) {
            return getRawHeight();
        } else {
            return getRawWidth();
        }
    }

    /**
     * Keeps the lower 16 bits of key 13 as the type ordinal, because setAnimationType packs the
     * interpolator higher up. Unknown values give STATIC.
     */
    public AnimationType getAnimationType() {
        return AnimationType.valueOf(native_getInteger(13) & 0xffff);
    }

    /**
     * getTimeScale reads the value back from key 21.
     */
    public void setTimeScale(int percent) {
        native_setData(21, percent);
        changeListener.onChanged(1L);
    }

    public VisualM setBatched(boolean batched) {
        this.batched = batched;
        return this;
    }

    /**
     * Sends the current animType value as param 1 again after the copy.
     */
    public VisualM(M obj) {
        super(obj);
        setAnimValue(getAnimValue());
    }

    /**
     * With clear, the timestamp is written and recorded before the params. Above 512,
     * removeAdjustKeys changes the caller's EffectParams in place before it is written.
     */
    private EffectParams prepareParams(int timeStamp, EffectParams params, ParamBuffer buffer, boolean clear) {
        if (clear) {
            buffer.write(timeStamp);
            keyTimes.add(timeStamp);
        }
        if (params == null) {
            params = new EffectParams();
        }
        if (timeStamp > 512) {
            params.removeAdjustKeys();
        }
        params.writeTo(buffer);
        return params;
    }

    /**
     * When clearing, the start returned by setParams goes to the front of keyTimes. For example, a
     * non-batched clear at 300 whose sharpen value adds an entry at 65555 ends with [300, 65555],
     * and commitKeyTime then uses 300.
     */
    public VisualM putEffect(int timeStamp, EffectParams params, boolean clear) {
        timeStamp = encodeParams(zeroStart ? 0 : timeStamp, params, clear);
        if (clear) {
            keyTimes.add(0, timeStamp);
        }
        return this;
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setAnchorMode(int anchor) {
        setAnchor(anchor, new PointF(0.5f, 0.5f));
    }

    /**
     * setParamFloat only writes while this bit 8 is set.
     */
    public void setFlag256(boolean loop) {
        if (loop)
            addFlag(1L << 8);
        else
            removeFlag(1L << 8);
    }

    /**
     * Ignored once mediaMissing is set, so the value 1 that setMediaPath sets for a placeholder is
     * kept.
     */
    public void setAnimValue(int animType) {
        if (!mediaMissing) {
            this.animType = animType;
            setParam(1, animType);
        }
    }

    public VisualM addEffect(int timeStamp, EffectParams params) {
        return putEffect(timeStamp, params, false);
    }

    public void setMirror(boolean mirror) {
        setMirrorFlags(mirror, true);
    }

    /**
     * Division truncates toward zero, so 135 becomes 90 and -100 becomes -90. Only the lower 32
     * bits of key 20 are replaced, and the upper half is kept.
     */
    public void setRotationStep(int degrees) {
        degrees = degrees / 90 * 90;
        native_setData(20, native_getLong(20) & ~0xFFFFFFFFL | (degrees & 0xFFFFFFFFL));
        changeListener.onChanged(1L);
    }

    /**
     * Stores the group's native handle, or 0 when there is no group, at index 0 of array 2.
     */
    protected VisualM setGroup(MGroup group) {
        this.group = group;
        native_setArrayData(2, 0, group == null ? 0L : group.m_lNativeHandle);
        return this;
    }

    /**
     * Bit 20 is only set or cleared while bit 19 is being set. Turning the feature off clears both
     * bits.
     */
    public void setFlipFlags(boolean fade, boolean in) {
        if (fade) {
            addFlag(1L << 19);
            if (in)
                addFlag(1L << 20);
            else
                removeFlag(1L << 20);
        } else {
            removeFlag(1L << 19);
            removeFlag(1L << 20);
        }
        changeListener.onChanged(1L);
    }

    public void setFadeEnabled(boolean enabled) {
        setFlipFlags(enabled, true);
    }

    /**
     * Stores the first recorded key time under key 4, or 0 when none was recorded. The edit
     * argument decides whether changeListener is notified.
     */
    public VisualM commitKeyTime(boolean edit) {
        native_setData(4, keyTimes.size() > 0 ? keyTimes.get(0).intValue() : 0L);
        if (edit) {
            changeListener.onChanged(1L);
        }
        return this;
    }

    /**
     * Leaves the group before the base release runs, so the group does not keep this object
     * listed.
     */
    @Override
    public void release() {
        if (group != null) group.removeMedia(this);
        super.release();
    }

    /**
     * Compares by reference, so a different object with equal contents is still marshalled and
     * written again. A null value clears key 65540.
     */
    public VisualM setBlendParameters(BlendParameters parameter) {
        if (parameter != blendParameters) {
            if ((blendParameters = parameter) == null) {
                native_setData(65540, null);
            } else {
                native_setData(65540, parameter.marshall());
            }
            changeListener.onChanged(1L);
        }
        return this;
    }

    public void setCropRect(Rect rect) {
        setRects(rect, null);
    }

    /**
     * Sets params.index on the passed object itself. The single entry then goes through
     * setEffects, so it clears all earlier effect data.
     */
    public void setEffect(int timeStamp, EffectParams params) {
        if (params == null) {
            params = new EffectParams();
        }
        params.index = timeStamp;
        setEffects(Collections.singletonList(params));
    }

    /**
     * Orientation becomes the info's type and timeScale its flags. The path and the info are
     * written only when either one differs from the stored values, and a copy of the info is kept
     * for the next comparison.
     */
    public VisualM setSource(String path, int orientation, int timeScale, Rect crop) {
        RectInfo info = new RectInfo(orientation, timeScale, crop);
        if (!EditorUtils.isEqual(path, getSourcePath())
                || !EditorUtils.isEqual(cropInfo, info)) {
            setStringAt(1, 0L, path);
            cropInfo = new RectInfo(info);
            native_setData(65546, cropInfo.toBytes());
            changeListener.onChanged(1L);
        }
        return this;
    }

    public void setSourcePath(String path) {
        setStringAt(1, 0L, path);
    }

    void setEffectData(EffectData data) {
        native_setData(12, data.getData());
    }

    public void setRect(Rect rect) {
        setOutputRect(rect, null);
    }

    public void setTimeRange(int start, int end, int duration) {
        super.setTimeRange(start, end, duration, true);
    }

    public void setMirrorFlags(boolean mirror, boolean vertical) {
        if (mirror) {
            addFlag(1L << 16);
            if (vertical)
                addFlag(1L << 17);
            else
                removeFlag(1L << 17);
        } else {
            removeFlag(1L << 16);
            removeFlag(1L << 17);
        }
        changeListener.onChanged(1L);
    }

    /**
     * With media missing, this returns early unless EditorUtils allows it. refreshAnchor follows
     * because the pivot adjustment reads the anchor rects.
     */
    @Override
    public void setOutputRect(Rect rect, Rect safe) {
        if (mediaMissing && !EditorUtils.isAllowed("applyOutputRectangle")) return;
        super.setOutputRect(rect, safe);
        changeListener.onChanged(1L);
        refreshAnchor();
    }

    public void setAnchor(int anchor, int rotation, PointF pivot) {
        applyAnchor(anchor, rotation, pivot, true);
    }

    public void setRectF(RectF rect) {
        setOutputRectF(rect, null);
    }

    /**
     * The stored pivot stays unadjusted; a null pivot becomes the centre, (0.5, 0.5). When
     * animInterpolator is set, a copy is passed to adjustPivot with the source and destination
     * anchor rects, so the adjustment is worked out fresh on each refresh. Anchor, rotation and
     * the adjusted pivot x and y are then packed into key 65541.
     */
    private void applyAnchor(int anchor, int rotation, PointF pivot, boolean updated) {
        if (pivot == null) {
            this.pivot = new PointF(0.5f, 0.5f);
        } else {
            this.pivot = new PointF(pivot.x, pivot.y);
        }
        PointF pivot2 = this.pivot;
        if (this.animInterpolator != null) {
            pivot2 = new PointF(this.pivot.x, this.pivot.y);
            this.animInterpolator.adjustPivot(pivot2, getAnchorSrcRect(), getAnchorDstRect());
        }
        anchorMode = anchor;
        this.rotation = rotation;
        ParamBuffer buffer = ParamBuffer.obtain();
        buffer.write(anchor);
        buffer.write(rotation);
        buffer.write(pivot2.x);
        buffer.write(pivot2.y);
        native_setData(65541, buffer.toByteArray());
        buffer.recycle();
        if (updated) {
            changeListener.onChanged(1L);
        }
    }

    public VisualM setKeepAspectRatio(boolean keep) {
        return setKeepAspect(keep, true);
    }

    public int getAnimValue() {
        return animType;
    }

    public boolean isKeepAspect() {
        return hasFlag(1L << 6);
    }

    void setOverlayData(EffectData data) {
        native_setData(11, data.getData());
    }

    public int getAnchorMode() {
        return anchorMode;
    }

    /**
     * Commits the first key time again without notifying, then sends the anchor again.
     */
    @Override
    public void onApply(int rotation, int mirror, EnhanceVideoEditor source) {
        commitKeyTime(false);
        refreshAnchor();
    }


    protected int getKeyTime() {
        return (int) native_getLong(4);
    }

    /**
     * Acts only when the state actually changes, flipping bit 6. The constructor passes edit
     * false, so no notification is sent there.
     */
    private VisualM setKeepAspect(boolean keep, boolean edit) {
        if (isKeepAspect() != keep) {
            if (keep) {
                addFlag(1L << 6);
            } else {
                removeFlag(1L << 6);
            }
            if (edit) {
                changeListener.onChanged(1L);
            }
        }
        return this;
    }

    /**
     * Sets or clears bit 7. The update argument decides whether changeListener hears about it.
     */
    protected void updateFlag128(boolean invalid, boolean update) {
        if (invalid)
            addFlag(1L << 7);
        else
            removeFlag(1L << 7);
        if (update)
            changeListener.onChanged(1L);
    }

    @Override
    public boolean onSetSize(int width, int height) {
        sizeDirty = false;
        return super.onSetSize(width, height);
    }

    /**
     * Acts only while bit 8 is set and only for types 65547 or 65548. The type is packed into the
     * lower 32 bits and the value times 100 into the upper 32, with NaN treated as 0.45. For
     * example, 0.45 gives about (45L << 32) | 65547. It then stores the current key time under key
     * 4 again and returns true.
     */
    public boolean setParamFloat(int type, float value) {
        if (hasFlag(1L << 8) &&
                (type == 65547 ||
                        type == 65548)) {
            setParam(2, type | ((long) ((Float.isNaN(value) ? 0.45f : value) * 100) << 32));
            native_setData(4, getKeyTime());
            return true;
        }
        return false;
    }

    /**
     * Runs only for timestamps below 512. Each adjustment float that passes its test adds an extra
     * entry through prepareParams with clear, which writes and records the fixed timestamp 65555,
     * 4, 5 or 6. Sharpen and fadeColor need > 0. Highlights and lightsensation need >= -1, so 0
     * and negatives down to -1 also pass.
     */
    protected void applyEffects(int timeStamp, EffectParams params, ParamBuffer buffer) {
        if (timeStamp < 512) {
            float temp = params.getFloat("sharpen");
            if (temp > 0)
                prepareParams(65555, new EffectParams(temp), buffer, true);

            temp = params.getFloat("highlights");
            if (temp >= -1)
                prepareParams(4, new EffectParams(temp), buffer, true);

            temp = params.getFloat("lightsensation");
            if (temp >= -1)
                prepareParams(5, new EffectParams(temp), buffer, true);

            temp = params.getFloat("fadeColor");
            if (temp > 0)
                prepareParams(6, new EffectParams(temp), buffer, true);
        }
    }

    public void setZeroStart(boolean start) {
        zeroStart = start;
    }

    public VisualM commitKeyTimes() {
        return commitKeyTime(true);
    }

    /**
     * Sets bit 11, then writes nFormat as four little-endian bytes under key 0. The data goes
     * under key 1 only when it is non-empty.
     */
    protected void setExtraData(int nFormat, byte[] data) {
        addFlag(1L << 11);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        ((Buffer) buffer.order(ByteOrder.LITTLE_ENDIAN)).rewind();
        buffer.putInt(nFormat);
        native_setData(0, buffer.array());
        if (data != null && data.length > 0) {
            native_setData(1, data);
        }
    }

    public int getRawHeight() {
        return super.getOutputHeight();
    }

    public MGroup getGroup() {
        return group;
    }


    /**
     * The argument is not used. With anim value 0 and a non-empty source anchor rect, the rect's
     * own ratio is returned, for example 1920/1080 = 1.78. Otherwise the crop-based getAspectRatio
     * is used.
     */
    @Override
    public float getDisAspectRatio(float aspectRatio) {
        Rect pip = getAnchorSrcRect();
        if (getAnimValue() == 0 && !pip.isEmpty()) {
            return pip.width() / (float) pip.height();
        }
        return getAspectRatio();
    }


    /**
     * Missing media forces both rects to null. When the animation type is past STATIC and the crop
     * is non-empty but pip is empty, pip becomes a copy of the crop before it is stored under key
     * 17.
     */
    public void setRects(Rect crop, Rect pip) {
        if (mediaMissing) {
            crop = pip = null;
        }
        native_setData(16, crop == null ? 0L : toLong(crop));
        if (getAnimationType().ordinal() > AnimationType.STATIC.ordinal() && crop != null && !crop.isEmpty() && (pip == null || pip.isEmpty())) {
            pip = new Rect(crop);
        }
        native_setData(17, pip == null ? 0L : toLong(pip));
        changeListener.onChanged(1L);
    }

    public void setLoop(boolean loop) {
        setLoopFlag(loop, true);
    }

    /**
     * Replaces all effect data with one empty entry at the given time.
     */
    public void setKeyFrameTime(int time) {
        setEffect(time, null);
    }

    public void setAnchorOffset(int xOff, int yOff) {
        setAnchor(xOff, yOff, new PointF(0.5f, 0.5f));
    }

    protected Rect getRect() {
        return getCropRect();
    }

    @Override
    public void setOutputRectF(RectF crop, RectF pip) {
        super.setOutputRectF(crop, pip);
        changeListener.onChanged(1L);
    }

    /**
     * Acts only when the state actually changes, flipping bit 9.
     */
    protected void setLoopFlag(boolean loop, boolean update) {
        if (isLoop() != loop) {
            if (loop) {
                addFlag(1L << 9);
            } else {
                removeFlag(1L << 9);
            }
            if (update) {
                changeListener.onChanged(1L);
            }
        }
    }

    /**
     * Must read in the order writeToParcel wrote: the base fields, then animType, then pivot.
     * setAnimValue ignores the value when mediaMissing is set.
     */
    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        setAnimValue(in.readInt());
        pivot = (PointF) in.readValue(PointF.class.getClassLoader());
    }

    public boolean isLoop() {
        return hasFlag(1L << 9);
    }

    public int getRotateAngle() {
        return native_getInteger(20);
    }

    /**
     * Drops arrays 5 and 6, the two arrays setQuad adds to.
     */
    @Deprecated
    public void clearArrayData() {
        native_removeArrayData(5);
        native_removeArrayData(6);
    }

    public Rect getCropRect() {
        return toRect(native_getLong(16));
    }

    public int getRawWidth() {
        return super.getOutputWidth();
    }

    /**
     * Clears first, so array 5 ends up holding only this quad. Key -1 leaves array 6 empty.
     */
    public void setQuad(Quad2 quad) {
        clearArrayData();
        setQuad(quad, -1, 0);
    }

    public Rect getAnchorSrcRect() {
        return toRect(native_getLong(14));
    }

    /**
     * Writes four corner longs to array 5 with index -1; a null quad writes four zeros. A key of 0
     * or more also writes key | (timeStamp << 32) to array 6, so key 2 at time 3 gives 2 | (3L <<
     * 32).
     */
    @Deprecated
    public void setQuad(Quad2 quad, int key, int timeStamp) {
        long bottomLeft;
        if (quad != null) {
            native_setArrayData(5, -1, quad.getTopLeft());
            native_setArrayData(5, -1, quad.getTopRight());
            native_setArrayData(5, -1, quad.getBottomRight());
            bottomLeft = quad.getBottomLeft();
        } else {
            bottomLeft = 0L;
            native_setArrayData(5, -1, 0L);
            native_setArrayData(5, -1, 0L);
            native_setArrayData(5, -1, 0L);
        }
        native_setArrayData(5, -1, bottomLeft);
        if (key >= 0) {
            native_setArrayData(6, -1, key | ((long) timeStamp << 32));
        }
        changeListener.onChanged(1L);
    }

    public Rect getAnchorDstRect() {
        return toRect(native_getLong(15));
    }


    public void setAnimationType(AnimationType type) {
        setAnimationType(type, Interpolator.LINER);
    }

    public void setAnimationType(AnimationType type, Interpolator interpolator) {
        setAnimationType(type, interpolator, null);
    }

    /**
     * The interpolator is taken from the explicit argument first, then from the custom
     * interpolator, then LINER. The type ordinal goes in the lower 32 bits of key 13 and the
     * interpolator ordinal in the upper 32. Custom data is written only when non-null, but
     * animInterpolator is always replaced, so passing null turns the pivot adjustment off.
     * refreshAnchor then sends the adjusted pivot.
     */
    private void setAnimationType(AnimationType type, Interpolator interpolator, CustomInterpolator interpolator2) {
        if (interpolator == null && interpolator2 != null) {
            interpolator = interpolator2.getInterpolator();
        }
        if (interpolator == null) {
            interpolator = Interpolator.LINER;
        }
        long temp = (long) interpolator.ordinal();
        temp <<= 32;
        native_setData(13, type.ordinal() | temp);
        if (interpolator2 != null) {
            native_setData(65539, interpolator2.marshall());
        }
        animInterpolator = interpolator2;
        changeListener.onChanged(1L);
        refreshAnchor();
    }

    public void setAnimationType(AnimationType type, CustomInterpolator interpolator) {
        setAnimationType(type, null, interpolator);
    }

    /**
     * Sets or clears bit 0.
     */
    public void setInitialized(boolean set) {
        if (set)
            addFlag(1L);
        else
            removeFlag(1L);
    }


    /**
     * Paths starting with "main", in any letter case, skip the existence check. A missing file is
     * swapped for the placeholder only if the placeholder exists; otherwise the missing path is
     * passed on as it is. setAnimValue runs before mediaMissing is set, so its value of 1 is kept;
     * media type 5 skips that step.
     */
    @Override
    protected void setMediaPath(String path) {
        if (path != null && !path.toLowerCase().startsWith("main")) {
            if (!EnhanceVideoEditor.exists(path)) {
                if (EnhanceVideoEditor.exists(EnhanceVideoEditor.getPlaceholderPath())) {
                    PathLoader loader = new PathLoader();
                    EnhanceVideoEditor.getMediaInfo(EnhanceVideoEditor.getPlaceholderPath(), loader, null);
                    setWidth(loader.getWidth());
                    setHeight(loader.getHeight());
                    if (getMediaType() != 5) {
                        setAnimValue(1);
                    }
                    Logger.w("AlvaZa(MediaObject)", "Media path " + path + " not exists.");
                    setCropRect(null);
                    mediaMissing = true;
                    path = EnhanceVideoEditor.getPlaceholderPath();
                }
            }
        }
        super.setMediaPath(path);
    }

    public void setEffects(List<EffectParams> params) {
        setEffects(params, false);
    }

    /**
     * A null or empty list leaves one empty entry at time 0. Otherwise only the first entry
     * clears, the rest are appended at their own index, and isConfig decides whether commitKeyTime
     * notifies changeListener.
     */
    public void setEffects(List<EffectParams> params, boolean isConfig) {
        if (params == null || params.size() == 0) {
            setKeyFrameTime(0);
        } else {
            for (int i = 0; i < params.size(); i++) {
                putEffect(params.get(i).index, params.get(i), i == 0);
            }
            commitKeyTime(isConfig);
        }
    }

    public void setFlag128(boolean invalid) {
        updateFlag128(invalid, true);
    }

    public void setAnchor(int anchor, PointF pivot) {
        setAnchor(anchor, anchor, pivot);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(animType);
        dest.writeValue(pivot);
    }

    int getRawType() {
        return native_getInteger(11);
    }

    public int getTimeScale() {
        return native_getInteger(21);
    }

    protected String getSourcePath() {
        return getStringAt(1);
    }

    /**
     * Uses the crop under key 16 when it is non-empty, for example 400x300 gives 1.33. Otherwise
     * the rotation-aware output size is used, and a zero height gives Infinity or NaN from float
     * division.
     */
    public float getAspectRatio() {
        Rect crop = getRect();
        if (crop.isEmpty()) {
            return getOutputWidth() / (float) getOutputHeight();
        } else {
            return crop.width() / (float) crop.height();
        }
    }

    /**
     * Sets or clears bit 14 without notifying changeListener.
     */
    public VisualM setFitInside(boolean fit) {
        if (fit) {
            addFlag(1L << 14);
        } else {
            removeFlag(1L << 14);
        }
        return this;
    }


    int getRawFlags() {
        return native_getInteger(12);
    }

    /**
     * Source orientation, time scale and crop. setSource compares these against the stored copy,
     * and toBytes serializes them into key 65546. The constructor stores a new Rect copy of the
     * crop.
     */
    private static class RectInfo {
        private int type;
        private int flags;
        private Rect rect;

        public RectInfo(int type, int flags, Rect rect) {
            this.type = type;
            this.flags = flags;
            this.rect = new Rect(rect);
        }

        public RectInfo(RectInfo info) {
            this(info.type, info.flags, info.rect);
        }

        /**
         * Writes type, flags, then rect. The buffer is recycled in finally even when a write
         * throws.
         */
        byte[] toBytes() {
            ParamBuffer buffer = ParamBuffer.obtain();
            try {
                buffer.write(type);
                buffer.write(flags);
                buffer.write(rect);
                return buffer.toByteArray();
            } finally {
                buffer.recycle();
            }
        }

        /**
         * Object identity counts as a match. Otherwise the class must match and the rect, type and
         * flags must all be equal.
         */
        @Override
        public boolean equals(Object o) {
            if (super.equals(o)) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            RectInfo info = (RectInfo) o;
            return EditorUtils.isEqual(info.rect, rect) &&
                    info.type == type &&
                    info.flags == flags;
        }


    }
}
