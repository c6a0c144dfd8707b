/*
 * Wraps a native crop region, held by a long handle, as eight double coordinates: x and y for each
 * of the upper-left, upper-right, lower-left and lower-right corners. Each coordinate has its own
 * setter and getter. Every one calls ensureSurvive, which throws IllegalStateException once the
 * object is released or its handle is zero, and then passes the handle to a static native method.
 * No coordinate is stored in Java, so every read goes back to native code. The handle comes from
 * nativeCreate or nativeCopyHandler and is released by finalize.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class Crop {
    /**
     * Handle of the native crop. Zero means there is none, and every accessor then throws.
     */
    long handler = 0L;
    boolean released = false;


    /**
     * A zero handle returns early and leaves the object dead. Otherwise the stored handle is the
     * value nativeCopyHandler returns, not the argument.
     */
    Crop(long handler) {
        if (0 == handler) return;
        this.handler = nativeCopyHandler(handler);
    }

    /**
     * The guard runs first, so this path never hands a zero handle to the native parser.
     */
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
     * This code applies no range or ordering check between corners. An upper-left x larger than
     * the upper-right x reaches the native setter as given.
     */
    public void setUpperRightY(double var) {
        ensureSurvive();
        setUpperRightYNative(handler, var);
    }
    public static native void setUpperRightYNative(long handler, double var);
    public void setLowerRightX(double var) {
        ensureSurvive();
        setLowerRightXNative(handler, var);
    }
    public static native void setLowerRightXNative(long handler, double var);
    public void setUpperRightX(double var) {
        ensureSurvive();
        setUpperRightXNative(handler, var);
    }
    public static native void setUpperRightXNative(long handler, double var);
    public void setLowerLeftY(double var) {
        ensureSurvive();
        setLowerLeftYNative(handler, var);
    }
    public static native void setLowerLeftYNative(long handler, double var);
    public void setLowerRightY(double var) {
        ensureSurvive();
        setLowerRightYNative(handler, var);
    }
    public static native void setLowerRightYNative(long handler, double var);
    public void setLowerLeftX(double var) {
        ensureSurvive();
        setLowerLeftXNative(handler, var);
    }
    public static native void setLowerLeftXNative(long handler, double var);
    public void setUpperLeftY(double var) {
        ensureSurvive();
        setUpperLeftYNative(handler, var);
    }
    public static native void setUpperLeftYNative(long handler, double var);
    public void setUpperLeftX(double var) {
        ensureSurvive();
        setUpperLeftXNative(handler, var);
    }
    public static native void setUpperLeftXNative(long handler, double var);
    /**
     * If nativeCreate returns 0, the object is dead from the start and every accessor throws.
     */
    public Crop() {
        handler = nativeCreate();
    }

    /**
     * The source is checked first. A dead source throws before any handle is taken, so the copied
     * released flag is false.
     */
    public Crop(Crop jniKeyframe) {
        jniKeyframe.ensureSurvive();
        this.released = jniKeyframe.released;
        handler = this.nativeCopyHandler(jniKeyframe.handler);
    }
    long getHandler() {
        return handler;
    }

    /**
     * The static converters need no instance handle and run no liveness check.
     */
    public static native String listToJson(Crop[] values);

    public static native Crop[] listFromJson(String json);

    public double getUpperRightY() {
        ensureSurvive();
        return getUpperRightYNative(handler);
    }
    public static native double getUpperRightYNative(long handler);
    public double getLowerRightX() {
        ensureSurvive();
        return getLowerRightXNative(handler);
    }
    public static native double getLowerRightXNative(long handler);
    public double getUpperRightX() {
        ensureSurvive();
        return getUpperRightXNative(handler);
    }
    public static native double getUpperRightXNative(long handler);
    public double getLowerLeftY() {
        ensureSurvive();
        return getLowerLeftYNative(handler);
    }
    public static native double getLowerLeftYNative(long handler);
    public double getLowerRightY() {
        ensureSurvive();
        return getLowerRightYNative(handler);
    }
    public static native double getLowerRightYNative(long handler);
    public double getLowerLeftX() {
        ensureSurvive();
        return getLowerLeftXNative(handler);
    }
    public static native double getLowerLeftXNative(long handler);
    public double getUpperLeftY() {
        ensureSurvive();
        return getUpperLeftYNative(handler);
    }
    public static native double getUpperLeftYNative(long handler);
    public double getUpperLeftX() {
        ensureSurvive();
        return getUpperLeftXNative(handler);
    }
    public static native double getUpperLeftXNative(long handler);
    /**
     * Guard shared by every public accessor. A released flag or a zero handle raises
     * IllegalStateException.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0L) {
            throw new IllegalStateException("Crop is dead object");
        }
    }

    static native long nativeCreate();
    static native long nativeCopyHandler(long jniHandler);
    static native void nativeRelease(long jniHandler);

    /**
     * Releases only a live handle, then sets released and zeroes the handle. A second call
     * therefore skips nativeRelease, and later accessors throw.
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
