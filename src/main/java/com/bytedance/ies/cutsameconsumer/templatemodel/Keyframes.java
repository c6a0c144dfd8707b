/*
 * Groups native keyframe lists by kind (adjust, audio, filter, sticker, text and video), all held
 * by one native object addressed through the handle in handler. Each public getter or setter calls
 * ensureSurvive and then passes handler with a whole array to a static native method, so lists are
 * read and replaced as complete arrays rather than element by element. JSON conversion goes
 * through fromJson and toJson for one object and through listToJson and listFromJson for arrays.
 * The handle comes from nativeCreate or nativeCopyHandler and is released only in finalize.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class Keyframes {

    /**
     * Package constructor taking a native handle; 0 leaves handler at 0, so every getter and
     * setter then throws IllegalStateException.
     */
    Keyframes(long handle) {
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
     * Gets its handle from nativeCreate, so the new object is usable immediately.
     */
    public Keyframes() {
        this.released = false;
        this.handler = 0L;
        this.handler = nativeCreate();
    }

    public static native String listToJson(Keyframes[] keyframesArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native Keyframes[] listFromJson(String json);

    /**
     * Static native getters build each array from the handle passed in; the setters below take a
     * full array for the same handle.
     */
    public static native AdjustKeyframe[] getAdjustsNative(long handle);

    public static native AudioKeyframe[] getAudiosNative(long handle);

    public static native FilterKeyframe[] getFiltersNative(long handle);

    public static native StickerKeyframe[] getStickersNative(long handle);

    public static native TextKeyframe[] getTextsNative(long handle);

    public static native VideoKeyframe[] getVideosNative(long handle);

    public static native void setAdjustsNative(long handle, AdjustKeyframe[] adjustKeyframeArr);

    public static native void setAudiosNative(long handle, AudioKeyframe[] audioKeyframeArr);

    public static native void setFiltersNative(long handle, FilterKeyframe[] filterKeyframeArr);

    public static native void setStickersNative(long handle, StickerKeyframe[] stickerKeyframeArr);

    public static native void setTextsNative(long handle, TextKeyframe[] textKeyframeArr);

    public static native void setVideosNative(long handle, VideoKeyframe[] videoKeyframeArr);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    /**
     * Gate for every accessor: fails after finalize has released the handle or when no handle was
     * ever attached.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("Keyframes is dead object");
        }
    }

    /**
     * The array comes back from native code; writing to it changes nothing on the native side
     * unless it is passed back through setAdjusts.
     */
    public AdjustKeyframe[] getAdjusts() {
        ensureSurvive();
        return getAdjustsNative(this.handler);
    }

    public AudioKeyframe[] getAudios() {
        ensureSurvive();
        return getAudiosNative(this.handler);
    }

    @Override
    protected void finalize() throws Throwable {
        // Only a live, nonzero handle is released; the flags set after it make any later call
        // return without a second release.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public FilterKeyframe[] getFilters() {
        ensureSurvive();
        return getFiltersNative(this.handler);
    }

    public StickerKeyframe[] getStickers() {
        ensureSurvive();
        return getStickersNative(this.handler);
    }

    public TextKeyframe[] getTexts() {
        ensureSurvive();
        return getTextsNative(this.handler);
    }

    public VideoKeyframe[] getVideos() {
        ensureSurvive();
        return getVideosNative(this.handler);
    }

    /**
     * Replaces the whole adjust list in one native call; the same pattern holds for the other five
     * setters.
     */
    public void setAdjusts(AdjustKeyframe[] adjustKeyframeArr) {
        ensureSurvive();
        setAdjustsNative(this.handler, adjustKeyframeArr);
    }

    public void setAudios(AudioKeyframe[] audioKeyframeArr) {
        ensureSurvive();
        setAudiosNative(this.handler, audioKeyframeArr);
    }

    public void setFilters(FilterKeyframe[] filterKeyframeArr) {
        ensureSurvive();
        setFiltersNative(this.handler, filterKeyframeArr);
    }

    public void setStickers(StickerKeyframe[] stickerKeyframeArr) {
        ensureSurvive();
        setStickersNative(this.handler, stickerKeyframeArr);
    }

    public void setTexts(TextKeyframe[] textKeyframeArr) {
        ensureSurvive();
        setTextsNative(this.handler, textKeyframeArr);
    }

    public void setVideos(VideoKeyframe[] videoKeyframeArr) {
        ensureSurvive();
        setVideosNative(this.handler, videoKeyframeArr);
    }

    public Keyframes(Keyframes keyframes) {
        this.released = false;
        this.handler = 0L;
        // The source must be alive: a dead one throws before any handle is copied, and after this
        // check its released flag is false.
        keyframes.ensureSurvive();
        this.released = keyframes.released;
        this.handler = nativeCopyHandler(keyframes.handler);
    }

    /**
     * Raw handle for package code; 0 when nothing is attached.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
