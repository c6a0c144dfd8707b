/*
 * Wraps a native handle for time clip settings: trim in, trim out and speed. Each public accessor
 * checks liveness through ensureSurvive and then forwards the handle to a static native function.
 * The handle comes from nativeCreate or nativeCopyHandler, and finalize releases it at most once.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class TimeClipParam {

    long handler = 0;
    boolean released = false;

    // Wraps a copy of an existing native handle; a zero handle leaves the object dead.
    TimeClipParam(long handler) {
        if (handler == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handler);
    }

    public TimeClipParam() {
        handler = nativeCreate();
    }

    /**
     * Throws IllegalStateException for a dead source before any native copy is made, so the
     * released value copied here is always false.
     */
    public TimeClipParam(TimeClipParam timeClipParam) {
        timeClipParam.ensureSurvive();
        this.released = timeClipParam.released;
        handler = nativeCopyHandler(timeClipParam.getHandler());
    }

    public static native TimeClipParam[]  listFromJson(String jsonStr);
    public static native String  listToJson(TimeClipParam[] listObjects);

    public static native long getTrimInNative(long handler);
    public static native void setTrimInNative(long handler, long trim_in);
    public static native long getTrimOutNative(long handler);
    public static native void setTrimOutNative(long handler, long trim_out);
    public static native double getSpeedNative(long handler);
    public static native void setSpeedNative(long handler, double speed);
    static native long nativeCreate();
    static native long nativeCopyHandler(long handler);
    static native void nativeRelease(long handler);

    /**
     * For example, an object built from a zero raw handle has handler 0 and fails here on its
     * first access.
     */
    public void ensureSurvive() {
        if (released || handler == 0) {
            throw new IllegalStateException("TimeClipParam is dead object");
        }
    }

    native void fromJson(long handler, String jsonStr);
    native String toJson(long handler);

    /**
     * Marks the object dead and zeroes the handle, so a repeated call skips nativeRelease.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!released && handler != 0) {
            nativeRelease(handler);
        }
        released = true;
        handler = 0;
        super.finalize();
    }

    long getHandler() {
        return handler;
    }
    public void fromJson(String jsonStr){
        ensureSurvive();
        fromJson(handler ,jsonStr);
    }
    public String toJson(){
        ensureSurvive();
        return toJson(handler);
    }

    /**
     * The trim and speed accessors all check liveness first and then pass this object's handle to
     * the native function.
     */
    public long getTrimIn(){
        ensureSurvive();
        return getTrimInNative(handler);
    }
    public void setTrimIn(long trim_in){
        ensureSurvive();
        setTrimInNative(handler,trim_in);
    }
    public long getTrimOut(){
        ensureSurvive();
        return getTrimOutNative(handler);
    }
    public void setTrimOut(long trim_out){
        ensureSurvive();
        setTrimOutNative(handler,trim_out);
    }
    public double getSpeed(){
        ensureSurvive();
        return getSpeedNative(handler);
    }
    public void setSpeed(double speed){
        ensureSurvive();
        setSpeedNative(handler,speed);
    }
}
