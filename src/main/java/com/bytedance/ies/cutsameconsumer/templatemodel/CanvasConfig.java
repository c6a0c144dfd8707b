/*
 * Wraps a native canvas configuration held by a long handle, with width and height as longs and
 * the ratio as a String. Every public accessor, including fromJson and toJson, calls ensureSurvive
 * before handing the handle to native code. The static list converters work on arrays or JSON text
 * without a handle. finalize releases the handle and zeroes it, which leaves the object dead.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class CanvasConfig {
    long handler = 0L;
    boolean released = false;


    /**
     * A zero input returns early and leaves a dead object whose accessors throw. Otherwise the
     * stored handle is the value nativeCopyHandler returns.
     */
    CanvasConfig(long handler) {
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
    public void setWidth(long var) {
        ensureSurvive();
        setWidthNative(handler, var);
    }
    public static native void setWidthNative(long handler, long var);
    public void setRatio(String var) {
        ensureSurvive();
        setRatioNative(handler, var);
    }
    public static native void setRatioNative(long handler, String var);
    public void setHeight(long var) {
        ensureSurvive();
        setHeightNative(handler, var);
    }
    public static native void setHeightNative(long handler, long var);
    public CanvasConfig() {
        handler = nativeCreate();
    }

    /**
     * The source must be live, so the copied released flag is false. The new object holds the
     * handle nativeCopyHandler returns.
     */
    public CanvasConfig(CanvasConfig jniKeyframe) {
        jniKeyframe.ensureSurvive();
        this.released = jniKeyframe.released;
        handler = this.nativeCopyHandler(jniKeyframe.handler);
    }
    long getHandler() {
        return handler;
    }

    public static native String listToJson(CanvasConfig[] values);

    public static native CanvasConfig[] listFromJson(String json);

    public long getWidth() {
        ensureSurvive();
        return getWidthNative(handler);
    }
    public static native long getWidthNative(long handler);
    public String getRatio() {
        ensureSurvive();
        return getRatioNative(handler);
    }
    public static native String getRatioNative(long handler);
    public long getHeight() {
        ensureSurvive();
        return getHeightNative(handler);
    }
    public static native long getHeightNative(long handler);
    /**
     * Throws for a released object or a zero handle, for example after finalize or the zero-handle
     * constructor.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0L) {
            throw new IllegalStateException("CanvasConfig is dead object");
        }
    }

    static native long nativeCreate();
    static native long nativeCopyHandler(long jniHandler);
    static native void nativeRelease(long jniHandler);

    /**
     * Frees only a live handle, then marks the object released so later calls throw.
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
