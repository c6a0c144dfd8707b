/*
 * Wraps a native clip through a long handle with five properties: flip as a Flip, scale and
 * transform as Point objects, and alpha and rotation as doubles. Each getter and setter calls
 * ensureSurvive first, which throws on a released object or a zero handle, and then forwards the
 * handle to a static native method. The handle comes from nativeCreate or nativeCopyHandler.
 * finalize releases it and zeroes it, so the object is dead afterwards.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class Clip {
    long handler = 0L;
    boolean released = false;


    /**
     * A zero handle returns early, so every later accessor throws. Otherwise the stored handle is
     * the value nativeCopyHandler returns.
     */
    Clip(long handler) {
        if (0 == handler) return;
        this.handler = nativeCopyHandler(handler);
    }

    public void fromJson(String json) {
        ensureSurvive();
        fromJson(handler, json);
    }

    native void fromJson(long handler, String json);

    public String toJson() {
        ensureSurvive();
        return toJson(handler);
    }

    native String toJson(long handler);
    /**
     * The Flip object goes straight to native code. This class keeps no Java field for it or for
     * the Point values.
     */
    public void setFlip(Flip var) {
        ensureSurvive();
        setFlipNative(handler, var);
    }
    public static native void setFlipNative(long handler, Flip var);
    public void setScale(Point var) {
        ensureSurvive();
        setScaleNative(handler, var);
    }
    public static native void setScaleNative(long handler, Point var);
    public void setAlpha(double var) {
        ensureSurvive();
        setAlphaNative(handler, var);
    }
    public static native void setAlphaNative(long handler, double var);
    public void setTransform(Point var) {
        ensureSurvive();
        setTransformNative(handler, var);
    }
    public static native void setTransformNative(long handler, Point var);
    public void setRotation(double var) {
        ensureSurvive();
        setRotationNative(handler, var);
    }
    public static native void setRotationNative(long handler, double var);
    public Clip() {
        handler = nativeCreate();
    }

    /**
     * The source must pass ensureSurvive, so the copied released flag is always false.
     */
    public Clip(Clip jniKeyframe) {
        jniKeyframe.ensureSurvive();
        this.released = jniKeyframe.released;
        handler = this.nativeCopyHandler(jniKeyframe.handler);
    }
    long getHandler() {
        return handler;
    }

    public static native String listToJson(Clip[] values);

    public static native Clip[] listFromJson(String json);

    /**
     * Returns whatever Flip the native getter produces. Nothing set earlier is stored on the Java
     * side.
     */
    public Flip getFlip() {
        ensureSurvive();
        return getFlipNative(handler);
    }
    public static native Flip getFlipNative(long handler);
    public Point getScale() {
        ensureSurvive();
        return getScaleNative(handler);
    }
    public static native Point getScaleNative(long handler);
    public double getAlpha() {
        ensureSurvive();
        return getAlphaNative(handler);
    }
    public static native double getAlphaNative(long handler);
    public Point getTransform() {
        ensureSurvive();
        return getTransformNative(handler);
    }
    public static native Point getTransformNative(long handler);
    public double getRotation() {
        ensureSurvive();
        return getRotationNative(handler);
    }
    public static native double getRotationNative(long handler);
    public void ensureSurvive() {
        if (this.released || this.handler == 0L) {
            throw new IllegalStateException("Clip is dead object");
        }
    }

    static native long nativeCreate();
    static native long nativeCopyHandler(long jniHandler);
    static native void nativeRelease(long jniHandler);

    /**
     * Frees only a live handle, then marks the object released and zeroes the handle so later
     * accessors throw.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!released && handler != 0){
            nativeRelease(handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }
}
