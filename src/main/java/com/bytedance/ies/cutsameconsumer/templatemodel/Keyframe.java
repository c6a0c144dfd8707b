/*
 * Wraps a native keyframe that stores an id string, a long time offset and a type string, reached
 * through the handle in handler. Public accessors call ensureSurvive and then pass handler to
 * static native getters and setters, and fromJson and toJson round-trip the record through JSON.
 * Because ensureSurvive is a public instance method, a subclass that overrides it decides liveness
 * for the inherited accessors, while the getHandler field reads here always use this class's
 * handler field. The handle is released only in finalize.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class Keyframe {

    /**
     * Package constructor for an existing native handle; with 0 it returns early and the object
     * stays dead, so every accessor throws.
     */
    Keyframe(long handle) {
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
     * Takes a fresh handle from nativeCreate.
     */
    public Keyframe() {
        this.released = false;
        this.handler = 0L;
        this.handler = nativeCreate();
    }

    public static native String listToJson(Keyframe[] keyframeArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native Keyframe[] listFromJson(String json);

    public static native String getIdNative(long handle);

    public static native long getTimeOffsetNative(long handle);

    public static native String getTypeNative(long handle);

    public static native void setIdNative(long handle, String id);

    public static native void setTimeOffsetNative(long handle, long value);

    public static native void setTypeNative(long handle, String type);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    /**
     * Throws IllegalStateException once released is set or while handler is 0; every accessor
     * calls it before touching native code.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("Keyframe is dead object");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases a nonzero, unreleased handle once; setting released and clearing handler
        // afterwards makes a repeated call skip the release.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public String getId() {
        ensureSurvive();
        return getIdNative(this.handler);
    }

    /**
     * The offset is returned as the long that the native getter yields.
     */
    public long getTimeOffset() {
        ensureSurvive();
        return getTimeOffsetNative(this.handler);
    }

    public String getType() {
        ensureSurvive();
        return getTypeNative(this.handler);
    }

    public void setId(String id) {
        ensureSurvive();
        setIdNative(this.handler, id);
    }

    public void setTimeOffset(long timeOffset) {
        ensureSurvive();
        setTimeOffsetNative(this.handler, timeOffset);
    }

    public void setType(String type) {
        ensureSurvive();
        setTypeNative(this.handler, type);
    }

    public Keyframe(Keyframe keyframe) {
        this.released = false;
        this.handler = 0L;
        // A dead source throws before any handle is taken; after this check its released flag is
        // false, so the copied value is false.
        keyframe.ensureSurvive();
        this.released = keyframe.released;
        this.handler = nativeCopyHandler(keyframe.handler);
    }

    /**
     * Package-level access to the raw handle; 0 when none is attached.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
