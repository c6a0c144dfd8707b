/*
 * Extends Keyframe with a position, a scale (both Point) and a double rotation, stored behind its
 * own handle. Because it declares its own handler and released fields and its own static natives,
 * it hides the fields and static methods of Keyframe, so each instance holds two handles. Methods
 * declared here use this class's handle. Inherited getters such as getId call the overridden
 * ensureSurvive, which checks this class's fields, but then read Keyframe's handler field.
 * finalize releases this class's handle and then, through super.finalize, the Keyframe one.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class StickerKeyframe extends Keyframe {

    /**
     * super(handle) stores a handle from Keyframe's nativeCopyHandler in the hidden Keyframe
     * field; this body then takes a second one from this class's nativeCopyHandler. With 0 both
     * handles stay 0.
     */
    StickerKeyframe(long handle) {
        super(handle);
        this.released = false;
        this.handler = 0L;
        if (handle == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handle);
    }

    @Override
    public void fromJson(String json) {
        ensureSurvive();
        fromJson(this.handler, json);
    }

    @Override
    public String toJson() {
        ensureSurvive();
        return toJson(this.handler);
    }

    /**
     * super(0L) leaves the Keyframe handle at 0. Both handles then come from this class's natives:
     * this.handler from nativeCreate, and super.handler from nativeCopyHandler called on that new
     * handle, so the inherited id, time offset and type getters have a handle to read.
     */
    public StickerKeyframe() {
        super(0L);
        this.released = false;
        this.handler = 0L;
        long nativeCreate = nativeCreate();
        this.handler = nativeCreate;
        super.handler = nativeCopyHandler(nativeCreate);
    }

    public static native String listToJson(StickerKeyframe[] stickerKeyframeArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native StickerKeyframe[] listFromJson(String json);

    public static native Point getPositionNative(long handle);

    public static native double getRotationNative(long handle);

    public static native Point getScaleNative(long handle);

    public static native void setPositionNative(long handle, Point point);

    public static native void setRotationNative(long handle, double value);

    public static native void setScaleNative(long handle, Point point);

    @Override
    native void fromJson(long handle, String json);

    @Override
    native String toJson(long handle);

    /**
     * Overrides the Keyframe check, so the inherited accessors also test this class's released and
     * handler rather than the hidden Keyframe fields.
     */
    @Override
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("StickerKeyframe is dead object");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases this class's handle first; super.finalize then applies the same release-once
        // logic to the Keyframe handle.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    /**
     * The Point comes from native code; changing it has no effect on this keyframe until it is
     * passed to setPosition.
     */
    public Point getPosition() {
        ensureSurvive();
        return getPositionNative(this.handler);
    }

    public double getRotation() {
        ensureSurvive();
        return getRotationNative(this.handler);
    }

    public Point getScale() {
        ensureSurvive();
        return getScaleNative(this.handler);
    }

    public void setPosition(Point point) {
        ensureSurvive();
        setPositionNative(this.handler, point);
    }

    public void setRotation(double rotation) {
        ensureSurvive();
        setRotationNative(this.handler, rotation);
    }

    public void setScale(Point point) {
        ensureSurvive();
        setScaleNative(this.handler, point);
    }

    public StickerKeyframe(StickerKeyframe stickerKeyframe) {
        // Keyframe's copy constructor calls ensureSurvive on the source, which dispatches to this
        // override, and takes the Keyframe handle from the source's Keyframe handle.
        super(stickerKeyframe);
        this.released = false;
        this.handler = 0L;
        stickerKeyframe.ensureSurvive();
        this.released = stickerKeyframe.released;
        this.handler = nativeCopyHandler(stickerKeyframe.handler);
    }

    /**
     * Returns this class's handle, not the one held in the Keyframe field, so package code always
     * gets the subclass handle.
     */
    @Override
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
