/*
 * Wraps a native handle holding two boolean settings, auto prepare and veCtrlSurface. Each public
 * accessor checks liveness through ensureSurvive and then forwards the handle to a static native
 * function. finalize releases the handle at most once.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class VeConfig {

    long handler = 0;
    boolean released = false;

    // Wraps a copy of an existing native handle; a zero handle leaves the object dead.
    VeConfig(long handler) {
        if (handler == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handler);
    }

    public VeConfig() {
        handler = nativeCreate();
    }

    /**
     * Checks the source first, so copying a dead object throws IllegalStateException. The released
     * value copied is therefore always false.
     */
    public VeConfig(VeConfig veConfig) {
        veConfig.ensureSurvive();
        this.released = veConfig.released;
        handler = nativeCopyHandler(veConfig.getHandler());
    }

    public static native VeConfig[]  listFromJson(String jsonStr);
    public static native String  listToJson(VeConfig[] listObjects);

    public static native boolean getAutoPrepareNative(long handler);
    public static native void setAutoPrepareNative(long handler, boolean auto_prepare);
    public static native boolean getVeCtrlSurfaceNative(long handler);
    public static native void setVeCtrlSurfaceNative(long handler, boolean veCtrlSurface);
    static native long nativeCreate();
    static native long nativeCopyHandler(long handler);
    static native void nativeRelease(long handler);

    /**
     * Throws when the object has been finalized or was built from a zero raw handle.
     */
    public void ensureSurvive() {
        if (released || handler == 0) {
            throw new IllegalStateException("VeConfig is dead object");
        }
    }

    native void fromJson(long handler, String jsonStr);
    native String toJson(long handler);

    /**
     * After this runs, handler is 0 and released is true, so later accessor calls throw and a
     * second finalize skips nativeRelease.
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

    public boolean getAutoPrepare(){
        ensureSurvive();
        return getAutoPrepareNative(handler);
    }
    public void setAutoPrepare(boolean auto_prepare){
        ensureSurvive();
        setAutoPrepareNative(handler,auto_prepare);
    }
    public boolean getVeCtrlSurface(){
        ensureSurvive();
        return getVeCtrlSurfaceNative(handler);
    }
    public void setVeCtrlSurface(boolean veCtrlSurface){
        ensureSurvive();
        setVeCtrlSurfaceNative(handler,veCtrlSurface);
    }
}
