/*
 * Wraps a native tail-segment record holding a material id string, a long target start time and a
 * text string, addressed by the handle in handler. Each public getter and setter runs
 * ensureSurvive and then forwards handler to a static native method, so the values exist only on
 * the native side. fromJson and toJson convert one record, and listToJson and listFromJson convert
 * arrays. The handle is taken from nativeCreate or nativeCopyHandler and given back through
 * nativeRelease only when the object is finalized.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class TailSegment {

    /**
     * Package constructor for a handle from native code; handle 0 returns early, and every
     * accessor on the result throws IllegalStateException.
     */
    TailSegment(long handle) {
        this.released = false;
        this.handler = 0L;
        if (handle == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handle);
    }

    public void fromJson(String json) {
        ensureSurvive();
        fromJson(this.handler, json);
    }

    public String toJson() {
        ensureSurvive();
        return toJson(this.handler);
    }

    /**
     * Assigns a fresh handle from nativeCreate.
     */
    public TailSegment() {
        this.released = false;
        this.handler = 0L;
        this.handler = nativeCreate();
    }

    public static native String getMaterialIdNative(long handle);

    public static native long getTargetStartTimeNative(long handle);

    public static native String getTextNative(long handle);

    public static native String listToJson(TailSegment[] tailSegmentArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native void setMaterialIdNative(long handle, String materialId);

    public static native void setTargetStartTimeNative(long handle, long value);

    public static native void setTextNative(long handle, String text);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    public static native TailSegment[] listFromJson(String json);

    /**
     * Called first by every accessor; throws once finalize has released the handle or while no
     * handle is attached.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("TailSegment is dead object");
        }
    }

    public String getMaterialId() {
        ensureSurvive();
        return getMaterialIdNative(this.handler);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases only a live, nonzero handle; setting released and clearing handler makes any
        // repeated call skip nativeRelease.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public long getTargetStartTime() {
        ensureSurvive();
        return getTargetStartTimeNative(this.handler);
    }

    public String getText() {
        ensureSurvive();
        return getTextNative(this.handler);
    }

    public void setMaterialId(String materialId) {
        ensureSurvive();
        setMaterialIdNative(this.handler, materialId);
    }

    /**
     * The start time is passed to native code as a long; this class adds no range check.
     */
    public void setTargetStartTime(long targetStartTime) {
        ensureSurvive();
        setTargetStartTimeNative(this.handler, targetStartTime);
    }

    public void setText(String text) {
        ensureSurvive();
        setTextNative(this.handler, text);
    }

    public TailSegment(TailSegment tailSegment) {
        this.released = false;
        this.handler = 0L;
        // A dead source throws before any handle is copied; after the check its released flag is
        // false, so the copy starts alive.
        tailSegment.ensureSurvive();
        this.released = tailSegment.released;
        this.handler = nativeCopyHandler(tailSegment.handler);
    }

    /**
     * Package access to the raw handle; 0 when no native record is attached.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
