/*
 * Holds a native game-play record with an algorithm string, a path string and a reshape flag,
 * addressed by the long handle in handler. Every public getter, setter and JSON call first runs
 * ensureSurvive and then forwards handler to a native method, so all values live on the native
 * side. Constructors get the handle from nativeCreate or nativeCopyHandler; the handle is released
 * only by finalize, which then marks the object dead. Whole arrays convert to and from JSON
 * through the static listToJson and listFromJson.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class GamePlay {

    /**
     * Used from package code with a native handle; handle 0 leaves the wrapper without a native
     * object, and any accessor then throws IllegalStateException.
     */
    GamePlay(long handle) {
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

    public GamePlay() {
        this.released = false;
        this.handler = 0L;
        // Assigns the handle from nativeCreate, so a new wrapper is usable at once.
        this.handler = nativeCreate();
    }

    public static native String listToJson(GamePlay[] gamePlayArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native GamePlay[] listFromJson(String json);

    public static native String getAlgorithmNative(long handle);

    public static native String getPathNative(long handle);

    public static native boolean getReshapeNative(long handle);

    public static native void setAlgorithmNative(long handle, String algorithm);

    public static native void setPathNative(long handle, String path);

    public static native void setReshapeNative(long handle, boolean value);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    /**
     * Guard run before every native access; throws when finalize has already released the handle
     * or when the handle was never set.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("GamePlay is dead object");
        }
    }

    public String getAlgorithm() {
        ensureSurvive();
        return getAlgorithmNative(this.handler);
    }

    @Override
    protected void finalize() throws Throwable {
        // Skips release for a zero or already released handle; the flags set afterwards keep a
        // second call from releasing again.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public String getPath() {
        ensureSurvive();
        return getPathNative(this.handler);
    }

    public boolean getReshape() {
        ensureSurvive();
        return getReshapeNative(this.handler);
    }

    public void setAlgorithm(String algorithm) {
        ensureSurvive();
        setAlgorithmNative(this.handler, algorithm);
    }

    public void setPath(String path) {
        ensureSurvive();
        setPathNative(this.handler, path);
    }

    public void setReshape(boolean reshape) {
        ensureSurvive();
        setReshapeNative(this.handler, reshape);
    }

    public GamePlay(GamePlay gamePlay) {
        this.released = false;
        this.handler = 0L;
        // A dead source throws here, before this wrapper gets a handle; after the check the
        // source's released is false, so false is copied.
        gamePlay.ensureSurvive();
        this.released = gamePlay.released;
        this.handler = nativeCopyHandler(gamePlay.handler);
    }

    /**
     * Exposes the raw handle to package code; 0 means no native object.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
