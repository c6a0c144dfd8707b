/*
 * Wraps a native stabilization record holding a matrix path string and a long stable level,
 * addressed by the handle in handler. Each public getter and setter first calls ensureSurvive and
 * then passes handler to a static native method, so the values live only on the native side. JSON
 * conversion works for one record through fromJson and toJson and for arrays through listToJson
 * and listFromJson. The handle is taken from nativeCreate or nativeCopyHandler and given back
 * through nativeRelease in finalize.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class Stable {

    /**
     * Package constructor for a native handle; 0 leaves the object dead, and every accessor then
     * throws IllegalStateException.
     */
    Stable(long handle) {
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
     * Gets its handle from nativeCreate.
     */
    public Stable() {
        this.released = false;
        this.handler = 0L;
        this.handler = nativeCreate();
    }

    public static native String listToJson(Stable[] stableArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native Stable[] listFromJson(String json);

    public static native String getMatrixPathNative(long handle);

    public static native long getStableLevelNative(long handle);

    public static native void setMatrixPathNative(long handle, String matrixPath);

    public static native void setStableLevelNative(long handle, long value);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    /**
     * Shared liveness check: throws after release in finalize or when handler is 0.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("Stable is dead object");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases a live, nonzero handle once; setting released and clearing handler afterwards
        // makes repeated calls skip the release.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public String getMatrixPath() {
        ensureSurvive();
        return getMatrixPathNative(this.handler);
    }

    public long getStableLevel() {
        ensureSurvive();
        return getStableLevelNative(this.handler);
    }

    public void setMatrixPath(String matrixPath) {
        ensureSurvive();
        setMatrixPathNative(this.handler, matrixPath);
    }

    /**
     * The level is passed to native code as a long without any range check here.
     */
    public void setStableLevel(long stableLevel) {
        ensureSurvive();
        setStableLevelNative(this.handler, stableLevel);
    }

    public Stable(Stable stable) {
        this.released = false;
        this.handler = 0L;
        // A dead source throws before a handle is copied; after the check its released flag is
        // false.
        stable.ensureSurvive();
        this.released = stable.released;
        this.handler = nativeCopyHandler(stable.handler);
    }

    /**
     * Raw handle for package code; 0 when none is attached.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
