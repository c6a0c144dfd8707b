/*
 * Wraps a native filter keyframe through a long handle and exposes one double value through
 * setValue and getValue. Each public method, including the JSON ones, calls ensureSurvive before
 * passing the handle to native code. The handle comes from nativeCreate or nativeCopyHandler, and
 * finalize releases it once and zeroes it.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class FilterKeyframe extends Keyframe {
    long handler = 0L;
    boolean released = false;


    /**
     * A zero handle returns early and leaves a dead object, so getValue() on it throws
     * IllegalStateException.
     */
    FilterKeyframe(long handler) {
        super(handler);
        if (0 == handler) return;
        this.handler = nativeCopyHandler(handler);
    }

    @Override
    public void fromJson(String json) {
        ensureSurvive();
        fromJson(handler, json);
    }

    native void fromJson(long handler, String json);

    @Override
    public String toJson() {
        ensureSurvive();
        return toJson(handler);
    }

    native String toJson(long handler);
    public void setValue(double var) {
        ensureSurvive();
        setValueNative(handler, var);
    }
    public static native void setValueNative(long handler, double var);
    public FilterKeyframe() {
        super(0L);
        handler = nativeCreate();
        // The Keyframe field gets a separate value from nativeCopyHandler rather than this class's
        // handle.
        super.handler = this.nativeCopyHandler(this.handler);
    }

    public FilterKeyframe(FilterKeyframe jniKeyframe) {
        // The super call must precede the liveness check. A dead source throws here, so the copied
        // released flag is false.
        super(jniKeyframe);
        jniKeyframe.ensureSurvive();
        this.released = jniKeyframe.released;
        handler = this.nativeCopyHandler(jniKeyframe.handler);
    }
    @Override
    long getHandler() {
        return handler;
    }

    public static native String listToJson(FilterKeyframe[] values);

    public static native FilterKeyframe[] listFromJson(String json);

    public double getValue() {
        ensureSurvive();
        return getValueNative(handler);
    }
    public static native double getValueNative(long handler);
    public void ensureSurvive() {
        if (this.released || this.handler == 0L) {
            throw new IllegalStateException("FilterKeyframe is dead object");
        }
    }

    static native long nativeCreate();
    static native long nativeCopyHandler(long jniHandler);
    static native void nativeRelease(long jniHandler);

    /**
     * Frees only a live handle, then zeroes it so later accessors throw.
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
