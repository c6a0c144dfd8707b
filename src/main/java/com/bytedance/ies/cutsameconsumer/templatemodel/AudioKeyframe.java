/*
 * Wraps a native audio keyframe through a long handle and exposes one double value, the volume.
 * setVolume, getVolume, fromJson and toJson each call ensureSurvive before passing the handle to
 * native code. The handle comes from nativeCreate or nativeCopyHandler, and finalize releases it
 * once and zeroes it.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class AudioKeyframe extends Keyframe {
    long handler = 0L;
    boolean released = false;


    /**
     * A zero handle returns early and leaves the object dead, so getVolume() on it throws
     * IllegalStateException.
     */
    AudioKeyframe(long handler) {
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
    public void setVolume(double var) {
        ensureSurvive();
        setVolumeNative(handler, var);
    }
    public static native void setVolumeNative(long handler, double var);
    public AudioKeyframe() {
        super(0L);
        handler = nativeCreate();
        // The Keyframe field receives its own value from nativeCopyHandler instead of sharing this
        // class's handle.
        super.handler = this.nativeCopyHandler(this.handler);
    }

    public AudioKeyframe(AudioKeyframe jniKeyframe) {
        // The liveness check can only follow the super call. A released or zero-handle source
        // throws here, so the copied released flag is false.
        super(jniKeyframe);
        jniKeyframe.ensureSurvive();
        this.released = jniKeyframe.released;
        handler = this.nativeCopyHandler(jniKeyframe.handler);
    }
    @Override
    long getHandler() {
        return handler;
    }

    public static native String listToJson(AudioKeyframe[] values);

    public static native AudioKeyframe[] listFromJson(String json);

    public double getVolume() {
        ensureSurvive();
        return getVolumeNative(handler);
    }
    public static native double getVolumeNative(long handler);
    public void ensureSurvive() {
        if (this.released || this.handler == 0L) {
            throw new IllegalStateException("AudioKeyframe is dead object");
        }
    }

    static native long nativeCreate();
    static native long nativeCopyHandler(long jniHandler);
    static native void nativeRelease(long jniHandler);

    /**
     * Releases only a live handle, then zeroes it so later accessors throw.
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
