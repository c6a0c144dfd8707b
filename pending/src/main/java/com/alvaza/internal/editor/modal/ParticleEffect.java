/*
 * Drives a native particle emitter as a visual item with type id 9. Settings are packed by
 * ParticleSettings.serialize into one byte blob, and setData sends it with a slot number through a
 * single native key; the other setters send emitter geometry, ranges or raw data under their own
 * keys, or toggle flag bits. Several base operations (effects, quads, borders, cut ranges) are
 * replaced by a logged warning and do nothing. Parceling stores base state followed by the native
 * byte array read back from key 0.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.graphics.Path;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.Logger;
import com.alvaza.internal.editor.utils.ParamBuffer;

import java.util.ArrayList;
import java.util.List;

public final class ParticleEffect extends VisualM {
    public static final Parcelable.Creator<ParticleEffect> CREATOR = new Parcelable.Creator<ParticleEffect>() {
        @Override
        public ParticleEffect createFromParcel(Parcel parcel) {
            return new ParticleEffect(parcel);
        }

        @Override
        public ParticleEffect[] newArray(int i) {
            return new ParticleEffect[i];
        }
    };
    /**
     * The last object passed to setSettings, held by reference; edits made to it later reach
     * native only through another setSettings call.
     */
    private ParticleSettings settings;
    /**
     * The position and scale last sent by setEmitter; scale never exceeds 32.
     */
    private PointF position = new PointF();
    private float scale;

    public ParticleEffect() {
        this(0);
    }

    /**
     * Settings are copied through the ParticleSettings copy constructor and the position is
     * copied, so the two effects share neither object.
     */
    public ParticleEffect(ParticleEffect particle) {
        super(particle);
        settings = particle.settings == null ? null : new ParticleSettings(particle.settings);
        position = new PointF(particle.position.x, particle.position.y);
        scale = particle.scale;
    }

    public ParticleEffect(int duration) {
        // With scale still 0 before this call, clamped 1 differs, so emitter data is sent; the
        // notifier is then reset so that setup raises no pending change.
        setEmitter(null, 1f);
        notifier.reset();
        setDuration(duration);
    }

    private ParticleEffect(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Blob layout is the slot index followed by the data bytes, sent under key 0x20001; the buffer
     * is recycled even if a write throws.
     */
    private void setData(int index, byte[] data) {
        ParamBuffer buffer = ParamBuffer.obtain();
        try {
            buffer.write(index);
            buffer.write(data);
            native_setData(0x20001, buffer.toByteArray());
        } finally {
            buffer.recycle();
        }
    }

    /**
     * Sends x and y through slot 1.
     */
    public ParticleEffect setRange(float x, float y) {
        ParamBuffer buffer = ParamBuffer.obtain();
        buffer.write(x);
        buffer.write(y);
        setData(1, buffer.toByteArray());
        buffer.recycle();
        return this;
    }

    public ParticleEffect setPosition(PointF point) {
        // Goes through setRange, so the position field used by setEmitter is left unchanged.
        return setRange(point.x, point.y);
    }

    public ParticleEffect setSettings(ParticleSettings ps) {
        // A null argument is ignored and keeps the current settings.
        if (ps != null) {
            settings = ps;
            setData(0, ps.serialize());
        }
        return this;
    }

    @Override
    protected int getTypeId() {
        return 9;
    }

    public void clearSettings() {
        // Sends slot 2 with null data; the settings field is kept.
        setData(2, null);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Reads the byte array that writeToParcel puts after the base state and sends it back
        // under key 0.
        native_setData(0x0, parcel.createByteArray());
    }

    /**
     * These three setters toggle separate flag bits (0x1, 0x2, 0x4) and return this for chaining.
     */
    public ParticleEffect setFixed(boolean f) {
        if (f) {
            setFlag(0x1L);
        } else {
            clearFlag(0x1L);
        }
        return this;
    }

    public ParticleEffect setFrozen(boolean f) {
        if (f) {
            setFlag(0x2L);
        } else {
            clearFlag(0x2L);
        }
        return this;
    }

    public ParticleEffect setPaused(boolean f) {
        if (f) {
            setFlag(0x4L);
        } else {
            clearFlag(0x4L);
        }
        return this;
    }

    public void setEmitter(PointF position, float scale) {
        // Sends only when a non-null position differs or the clamped scale changes; a null
        // position keeps the current one, and calling twice with scale 40 sends once because both
        // clamp to 32.
        if ((position != null && !this.position.equals(position)) || this.scale != Math.min(32f, scale)) {
            if (position != null)
                this.position = new PointF(position.x, position.y);
            this.scale = Math.min(32f, scale);
            // The native rect holds position as left and top and scale times 1000 as right and
            // bottom, so scale 1.5 gives 1500.
            native_setData(14,
                    toRectData(new RectF(this.position.x, this.position.y,
                            this.scale * 1000, this.scale * 1000)));
            notifier.notifyChange(1L);
        }
    }

    /**
     * Logs a warning and returns this unchanged.
     */
    @Override
    public VisualM addEffect(int effectType, VisualM.EffectParams ep, boolean adjust) {
        Logger.warn("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public void setQuad(Quad2 quad2, int w, int h) {
        Logger.warn("AlvaZa(MediaObject)",
                "Particle quad2 not support!");
    }

    /**
     * Raw bytes pass straight through under key 0x1000b, and getPointsData reads the same key; the
     * extra data getter and setter do the same with key 0x1000c.
     */
    public void setPointsData(byte[] data) {
        native_setData(0x1000b, data);
    }

    public byte[] getPointsData() {
        return native_getByteArray(0x1000b);
    }

    public void setExtraData(byte[] data) {
        native_setData(0x1000c, data);
    }

    public byte[] getExtraData() {
        return native_getByteArray(0x1000c);
    }

    @Override
    public void prepare(int width, int height, EnhanceVideoEditor editor) {
    }

    @Override
    public M copy() {
        return new ParticleEffect(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public VisualM setBorder(boolean borderFlag) {
        Logger.warn("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    @Override
    public boolean setCutRange(int from, int to) {
        Logger.warn("AlvaZa(MediaObject)", "Not support!");
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the base state, because readFromParcel reads in that order.
        dest.writeByteArray(native_getByteArray(0));
    }

    /**
     * Plain holder of emitter parameters with chainable setters; serialize turns it into the blob
     * sent by setSettings.
     */
    public static class ParticleSettings {
        private int count = 100;
        /**
         * Defaults apply until set: 100 particles, emit scale 0.5, spread 0.05, minSpeed, endSpeed
         * and startFrame -1, shape type 2.
         */
        private float emitScale = 0.5f, minSpeed = -1, spread = 0.05f;
        private float arcStart;
        private float arcEnd;
        private List<PointF> points = new ArrayList<PointF>();
        private float startSpeed, gravity, endSpeed = -1;
        /**
         * serialize writes its nativePtr, or 0L while it is null.
         */
        private Path path;
        private float arcSpread;
        private float arcRadius;
        private float arcWidth;
        private float arcHeight;
        private final EnhanceVideoEditor.Size size = new EnhanceVideoEditor.Size();
        private int startFrame = -1;
        private String texture;
        private int texMode;
        private int texFlags;
        private boolean textureFlip;
        private String label;
        private int blendMode;
        private int emitterType;
        private int orientation;
        private float rotation;
        private float rotationSpeed;
        private float fade;
        private float alpha;
        // 0: arc with flipped y offset, 1: line, 2: arc
        private int shapeType = 2;
        /**
         * For shape type 0 the y value is stored negated, so setArc with loop and offset (3, 4)
         * stores (3, -4), serialize writes (3, -4), and getShapeOffset returns (3, 4).
         */
        private final PointF shapeOffset = new PointF();
        private float lineX;
        private float lineY;
        private float lineW;
        private float lineH;
        private float lineDx;
        private float lineDy;
        private boolean reverse;
        private float angle;
        private float minLife, maxLife;
        private boolean loop;

        public ParticleSettings() {
        }

        /**
         * points gets a new list holding the same PointF objects, and shapeOffset is copied by
         * value into this object's own point.
         */
        public ParticleSettings(ParticleSettings ps) {
            count = ps.count;
            emitScale = ps.emitScale;
            angle = ps.angle;
            minLife = ps.minLife;
            startSpeed = ps.startSpeed;
            minSpeed = ps.minSpeed;
            spread = ps.spread;
            maxLife = ps.maxLife;
            endSpeed = ps.endSpeed;
            gravity = ps.gravity;
            points = new ArrayList<PointF>(ps.points);
            startFrame = ps.startFrame;
            blendMode = ps.blendMode;
            emitterType = ps.emitterType;
            orientation = ps.orientation;
            rotation = ps.rotation;
            rotationSpeed = ps.rotationSpeed;
            fade = ps.fade;
            alpha = ps.alpha;
            shapeType = ps.shapeType;
            shapeOffset.set(ps.shapeOffset);
            arcStart = ps.arcStart;
            arcEnd = ps.arcEnd;
            arcSpread = ps.arcSpread;
            arcRadius = ps.arcRadius;
            arcWidth = ps.arcWidth;
            arcHeight = ps.arcHeight;
            loop = ps.loop;
            lineX = ps.lineX;
            lineY = ps.lineY;
            lineW = ps.lineW;
            lineH = ps.lineH;
            lineDx = ps.lineDx;
            lineDy = ps.lineDy;
            reverse = ps.reverse;
            texture = ps.texture;
            texMode = ps.texMode;
            texFlags = ps.texFlags;
            textureFlip = ps.textureFlip;
            label = ps.label;
        }

        public ParticleSettings setLabel(String str, boolean flip) {
            label = str;
            textureFlip = flip;
            return this;
        }

        public PointF getShapeOffset() {
            // Undoes the y negation that the loop variant of setArc stores, and returns a new
            // PointF in every case so callers cannot change the stored offset.
            if (shapeType == 0)
                return new PointF(shapeOffset.x, -shapeOffset.y);
            return new PointF(shapeOffset.x, shapeOffset.y);
        }

        public float getGravity() {
            return gravity;
        }

        public float getStartSpeed() {
            return startSpeed;
        }

        public float getSpread() {
            return spread;
        }

        public ParticleSettings setCount(int c) {
            count = c;
            return this;
        }

        public int getCount() {
            return count;
        }

        public ParticleSettings setEmitScale(float d) {
            emitScale = d;
            return this;
        }

        public float getEmitScale() {
            return emitScale;
        }

        public ParticleSettings setAngle(float a) {
            angle = a;
            return this;
        }

        public float getAngle() {
            return angle;
        }

        public ParticleSettings setMinLife(float minLife) {
            this.minLife = minLife;
            return this;
        }

        public ParticleSettings setMaxLife(float maxLife) {
            this.maxLife = maxLife;
            return this;
        }

        public ParticleSettings setStartSpeed(float startSpeed) {
            this.startSpeed = startSpeed;
            return this;
        }

        public ParticleSettings setMinSpeed(float minSpeed) {
            this.minSpeed = minSpeed;
            return this;
        }

        public ParticleSettings setSpread(float spread) {
            this.spread = spread;
            return this;
        }

        public ParticleSettings setEndSpeed(float endSpeed) {
            this.endSpeed = endSpeed;
            return this;
        }

        public float getEndSpeed() {
            return endSpeed;
        }

        public ParticleSettings setGravity(float gravity) {
            this.gravity = gravity;
            return this;
        }

        public ParticleSettings setPoints(List<PointF> points) {
            // The caller's list is copied, so later edits to it have no effect; a null list throws
            // NullPointerException.
            this.points = new ArrayList<PointF>(points);
            return this;
        }

        public ParticleSettings setPoint(PointF point) {
            // Replaces all points with a single copy of the given point.
            points.clear();
            points.add(new PointF(point.x, point.y));
            return this;
        }

        public ParticleSettings setBlendMode(int blendMode) {
            this.blendMode = blendMode;
            return this;
        }

        public ParticleSettings setStartFrame(int startFrame) {
            this.startFrame = startFrame;
            return this;
        }

        public ParticleSettings setEmitterType(int emitterType) {
            this.emitterType = emitterType;
            return this;
        }

        public ParticleSettings setOrientation(int ori) {
            orientation = ori;
            return this;
        }

        public ParticleSettings setTexture(String tex) {
            this.texture = tex;
            return this;
        }

        public ParticleSettings setTexMode(int texMode) {
            this.texMode = texMode;
            return this;
        }

        public ParticleSettings setTexFlags(int texFlags) {
            this.texFlags = texFlags;
            return this;
        }

        public ParticleSettings setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public ParticleSettings setRotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public ParticleSettings setFade(float fade) {
            this.fade = fade;
            return this;
        }

        public ParticleSettings setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public ParticleSettings setArc(PointF offset, float arcStart,
                                       float arcEnd, float arcSpread, float arcRadius, float arcWidth,
                                       float arcHeight, boolean loop) {
            // Shape type 0 stores y negated and sets loop.
            shapeType = 0;
            shapeOffset.set(offset.x, -offset.y);
            this.arcStart = arcStart;
            this.arcEnd = arcEnd;
            this.arcSpread = arcSpread;
            this.arcRadius = arcRadius;
            this.arcWidth = arcWidth;
            this.arcHeight = arcHeight;
            this.loop = loop;
            return this;
        }

        public ParticleSettings setArc(PointF offset, float arcStart,
                                       float arcEnd, float arcSpread, float arcRadius, float arcWidth,
                                       float arcHeight) {
            // Shape type 2 keeps the offset as given and leaves loop at its earlier value.
            shapeType = 2;
            shapeOffset.set(offset.x, offset.y);
            this.arcStart = arcStart;
            this.arcEnd = arcEnd;
            this.arcSpread = arcSpread;
            this.arcRadius = arcRadius;
            this.arcWidth = arcWidth;
            this.arcHeight = arcHeight;
            return this;
        }

        public ParticleSettings setLine(float x, float y, float w, float h,
                                        float dx, float dy) {
            // Arc fields keep their values but are not serialized while the shape type is 1.
            shapeType = 1;
            this.lineX = x;
            this.lineY = y;
            this.lineW = w;
            this.lineH = h;
            this.lineDx = dx;
            this.lineDy = dy;
            return this;
        }

        public ParticleSettings setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        public float getArcStart() {
            return arcStart;
        }

        public float getArcEnd() {
            return arcEnd;
        }

        public float getArcSpread() {
            return arcSpread;
        }

        public float getArcRadius() {
            return arcRadius;
        }

        public float getArcWidth() {
            return arcWidth;
        }

        public float getArcHeight() {
            return arcHeight;
        }

        public boolean isLoop() {
            return loop;
        }

        public float getLineX() {
            return lineX;
        }

        public float getLineY() {
            return lineY;
        }

        public float getLineW() {
            return lineW;
        }

        public float getLineH() {
            return lineH;
        }

        public float getLineDx() {
            return lineDx;
        }

        public float getLineDy() {
            return lineDy;
        }

        public int getShapeType() {
            return shapeType;
        }

        /**
         * Write order defines the byte layout: the shared fields first, then shapeType, then
         * shape-specific fields, so reordering any write changes the blob sent by setSettings.
         */
        protected byte[] serialize() {
            ParamBuffer buffer = ParamBuffer.obtain();
            try {
                buffer.write(count);
                buffer.write(emitScale);
                buffer.write(angle);
                buffer.write(minLife);
                buffer.write(maxLife);
                buffer.write(minSpeed);
                buffer.write(texMode);
                buffer.write(spread);
                buffer.write(startSpeed);
                buffer.write(endSpeed);
                buffer.write(gravity);
                // The cast selects the Object overload for the points list.
                buffer.write((Object) points);
                buffer.write(path != null ? path.nativePtr : 0L);
                buffer.write(size.width);
                buffer.write(size.height);
                buffer.write(startFrame);
                buffer.write(blendMode);
                buffer.write(emitterType);
                buffer.write(orientation);
                buffer.write(rotation);
                buffer.write(rotationSpeed);
                buffer.write(fade);
                buffer.write(alpha);
                buffer.write(reverse);
                buffer.write(texture);
                buffer.write(shapeType);
                // Types 0 and 2 add offset, arc values, loop, texFlags, label and textureFlip;
                // type 1 adds only the six line values; any other type adds nothing after
                // shapeType.
                switch (shapeType) {
                    case 0:
                    case 2:
                        buffer.write(shapeOffset);
                        buffer.write(arcStart);
                        buffer.write(arcEnd);
                        buffer.write(arcSpread);
                        buffer.write(arcRadius);
                        buffer.write(arcWidth);
                        buffer.write(arcHeight);
                        buffer.write(loop);
                        buffer.write(texFlags);
                        buffer.write(label);
                        buffer.write(textureFlip);
                        break;
                    case 1:
                        buffer.write(lineX);
                        buffer.write(lineY);
                        buffer.write(lineW);
                        buffer.write(lineH);
                        buffer.write(lineDx);
                        buffer.write(lineDy);
                        break;
                }
                // The bytes are taken before the finally block recycles the buffer.
                return buffer.toByteArray();
            } finally {
                buffer.recycle();
            }
        }
    }
}
