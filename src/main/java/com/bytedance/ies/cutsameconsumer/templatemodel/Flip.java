/*
 * Wraps a native flip record that stores a horizontal and a vertical boolean, reached only through
 * the long handle kept in handler. Each public accessor and JSON method calls ensureSurvive and
 * then hands handler to a native method, so Java keeps no copy of the values. A handle comes from
 * nativeCreate or nativeCopyHandler in the constructors and goes back through nativeRelease only
 * in finalize.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class Flip {

    /**
     * Package constructor for handles coming from native code; a zero handle returns early with
     * handler at 0, so every later accessor on the result throws IllegalStateException.
     */
    Flip(long handle) {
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

    public Flip() {
        this.released = false;
        this.handler = 0L;
        this.handler = nativeCreate();
    }

    public static native String listToJson(Flip[] flipArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native Flip[] listFromJson(String json);

    public static native boolean getHorizontalNative(long handle);

    public static native boolean getVerticalNative(long handle);

    public static native void setHorizontalNative(long handle, boolean value);

    public static native void setVerticalNative(long handle, boolean value);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    /**
     * Liveness check shared by every accessor: fails after finalize has set released, or when no
     * native object was ever attached.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("Flip is dead object");
        }
    }

    public boolean getHorizontal() {
        ensureSurvive();
        return getHorizontalNative(this.handler);
    }

    public boolean getVertical() {
        ensureSurvive();
        return getVerticalNative(this.handler);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases only a live, nonzero handle; marking released and zeroing handler afterwards
        // makes any repeated call skip nativeRelease.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public void setHorizontal(boolean horizontal) {
        ensureSurvive();
        setHorizontalNative(this.handler, horizontal);
    }

    public void setVertical(boolean vertical) {
        ensureSurvive();
        setVerticalNative(this.handler, vertical);
    }

    public Flip(Flip flip) {
        this.released = false;
        this.handler = 0L;
        // Checking the source first makes a dead source throw before any native call; once the
        // check passes its released flag is false, so the next line stores false.
        flip.ensureSurvive();
        this.released = flip.released;
        this.handler = nativeCopyHandler(flip.handler);
    }

    /**
     * Package-private access to the raw handle, 0 when no native object is attached.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
