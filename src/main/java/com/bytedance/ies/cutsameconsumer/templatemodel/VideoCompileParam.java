/*
 * Wraps a native handle for video compile settings: a compile JSON string, an audio file path, an
 * audio-only flag, bps, encode profile, gop size, fps, height, width and hardware encoder support.
 * Every public accessor checks liveness through ensureSurvive, then forwards the handle to a
 * static native getter or setter. The handle comes from nativeCreate, from a copy of another live
 * object, or from a copy of a raw handle. finalize gives it back through nativeRelease at most
 * once.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class VideoCompileParam {

    /**
     * Zero means no native object. Both the package-level constructor given 0 and a finalized
     * object end up in this state.
     */
    long handler = 0;
    boolean released = false;

    // Wraps a copy of an existing native handle; a zero handle leaves the object dead.
    VideoCompileParam(long handler) {
        if (handler == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handler);
    }

    public VideoCompileParam() {
        handler = nativeCreate();
    }

    /**
     * The source's liveness is checked before nativeCopyHandler runs, so a dead source throws
     * IllegalStateException and no copy is made. This object then stores its own returned handle,
     * so finalizing the source does not zero it.
     */
    public VideoCompileParam(VideoCompileParam videoCompileParam) {
        videoCompileParam.ensureSurvive();
        this.released = videoCompileParam.released;
        handler = nativeCopyHandler(videoCompileParam.getHandler());
    }

    public static native VideoCompileParam[]  listFromJson(String jsonStr);
    public static native String  listToJson(VideoCompileParam[] listObjects);

    public static native String getCompileJsonStrNative(long handler);
    public static native void setCompileJsonStrNative(long handler, String compile_json_str);
    public static native String getAudioFilePathNative(long handler);
    public static native void setAudioFilePathNative(long handler, String audio_file_path);
    public static native boolean getIsAudioOnlyNative(long handler);
    public static native void setIsAudioOnlyNative(long handler, boolean is_audio_only);
    public static native long getBpsNative(long handler);
    public static native void setBpsNative(long handler, long bps);
    public static native String getEncodeProfileNative(long handler);
    public static native void setEncodeProfileNative(long handler, String encode_profile);
    public static native long getGopSizeNative(long handler);
    public static native void setGopSizeNative(long handler, long gop_size);
    public static native long getFpsNative(long handler);
    public static native void setFpsNative(long handler, long fps);
    public static native long getHeightNative(long handler);
    public static native void setHeightNative(long handler, long height);
    public static native long getWidthNative(long handler);
    public static native void setWidthNative(long handler, long width);
    public static native boolean getSupportHwEncoderNative(long handler);
    public static native void setSupportHwEncoderNative(long handler, boolean support_hw_encoder);
    static native long nativeCreate();
    static native long nativeCopyHandler(long handler);
    static native void nativeRelease(long handler);

    /**
     * Example: new VideoCompileParam(0L) leaves handler at 0, so its first getWidth call throws
     * here.
     */
    public void ensureSurvive() {
        if (released || handler == 0) {
            throw new IllegalStateException("VideoCompileParam is dead object");
        }
    }

    native void fromJson(long handler, String jsonStr);
    native String toJson(long handler);

    /**
     * Releases once, then zeroes the handle and sets released, so a repeated run does not call
     * nativeRelease again.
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

    /**
     * Returns the raw handle without a liveness check and may return 0.
     */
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
     * The compile JSON string is a plain field read through its own native getter, separate from
     * the whole-object toJson above.
     */
    public String getCompileJsonStr(){
        ensureSurvive();
        return getCompileJsonStrNative(handler);
    }
    public void setCompileJsonStr(String compile_json_str){
        ensureSurvive();
        setCompileJsonStrNative(handler,compile_json_str);
    }
    public String getAudioFilePath(){
        ensureSurvive();
        return getAudioFilePathNative(handler);
    }
    public void setAudioFilePath(String audio_file_path){
        ensureSurvive();
        setAudioFilePathNative(handler,audio_file_path);
    }
    public boolean getIsAudioOnly(){
        ensureSurvive();
        return getIsAudioOnlyNative(handler);
    }
    public void setIsAudioOnly(boolean is_audio_only){
        ensureSurvive();
        setIsAudioOnlyNative(handler,is_audio_only);
    }
    /**
     * Numeric settings are passed as Java long values, and the native side receives them unchanged
     * through the setter.
     */
    public long getBps(){
        ensureSurvive();
        return getBpsNative(handler);
    }
    public void setBps(long bps){
        ensureSurvive();
        setBpsNative(handler,bps);
    }
    public String getEncodeProfile(){
        ensureSurvive();
        return getEncodeProfileNative(handler);
    }
    public void setEncodeProfile(String encode_profile){
        ensureSurvive();
        setEncodeProfileNative(handler,encode_profile);
    }
    public long getGopSize(){
        ensureSurvive();
        return getGopSizeNative(handler);
    }
    public void setGopSize(long gop_size){
        ensureSurvive();
        setGopSizeNative(handler,gop_size);
    }
    public long getFps(){
        ensureSurvive();
        return getFpsNative(handler);
    }
    public void setFps(long fps){
        ensureSurvive();
        setFpsNative(handler,fps);
    }
    public long getHeight(){
        ensureSurvive();
        return getHeightNative(handler);
    }
    public void setHeight(long height){
        ensureSurvive();
        setHeightNative(handler,height);
    }
    public long getWidth(){
        ensureSurvive();
        return getWidthNative(handler);
    }
    public void setWidth(long width){
        ensureSurvive();
        setWidthNative(handler,width);
    }
    /**
     * Like the accessors above, this checks liveness first and then queries the native flag with
     * this object's handle.
     */
    public boolean getSupportHwEncoder(){
        ensureSurvive();
        return getSupportHwEncoderNative(handler);
    }
    public void setSupportHwEncoder(boolean support_hw_encoder){
        ensureSurvive();
        setSupportHwEncoderNative(handler,support_hw_encoder);
    }
}
