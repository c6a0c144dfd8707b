/*
 * Holds the settings and running state of one recording session. Its fields are package-private so
 * classes in the same package can write them directly, and public getters read them back. Most
 * getters just return a field. isEnableSmallWindowDoubleThreadOpt and
 * isEnableEncodeBinGLContextReuse re-read VEConfigCenter on every call and overwrite their field.
 * isEnableTitanVideoDecodeOpt combines two fields with a config lookup. MicConfig, the nested
 * enum, lists the three microphone choices, and micConfig starts at DEFAULT.
 */
package com.ss.android.dalrivio;

import java.util.Queue;

public class TERecorderContext {
    public enum MicConfig {
        DEFAULT,
        DISABLE,
        ENABLE,
    }

    /**
     * Starts as an empty string rather than null, so getVideoPath and getAudioPath never return
     * null unless a caller assigns null.
     */
    String videoPath = "";

    String audioPath = "";

    /**
     * Left null until set, so getRecordDirPath can return null.
     */
    String recordDirPath;

    /**
     * Null until assigned; code that polls or adds to the queue must assign it first.
     */
    Queue<String> videoPathQueue;

    // 所有的音频路径队列
    Queue<String> audioPathQueue;

    // 录制状态
    volatile int curRecordStatus = 0;

    /**
     * A speed of 1.0 means normal speed.
     */
    float speed = 1.0f;

    long totalRecordingTime = 0;

    long previewInitStartTime = 0;

    /**
     * -1 marks that no segment time has been recorded yet, which keeps it apart from a real
     * segment of 0 ms.
     */
    long recordingSegmentTime = -1;

    boolean usePreSurfaceCreated = false;

    //是否关闭录制视频
    boolean isVideoRecordClosed = false;

    //是否关闭录制音频
    boolean isAudioRecordClosed = false;

    boolean preventTextureRender;// 不渲染surface

    boolean recordInAsyncMode = false;

    boolean isUseMusic  = false;

    /**
     * Stored as the enum ordinal, so reordering VERecordContentType would silently change what an
     * existing value means.
     */
    int recordContentType =  VEPreviewSettings.VERecordContentType.RecordFullContent.ordinal();

    boolean enableDynamicRecordContentType = false;

    boolean mEnableHDR10BitRecordType  = false;

    /**
     * Profile 1L is the default and is only read through getHDR10BitDynamicRangeProfile.
     */
    long mHDR10BitDynamicRangeProfile  = 1L;

    boolean enableRecordEffectContentHighSpeed = false;

    boolean needPostProcess = true;

    boolean enableSmallWindowDoubleThreadOpt = false;

    boolean enableEncodeBinGLContextReuse = false;

    boolean enableEffectAmazingEngine = true;

    boolean enable2DEngineEffect = true;

    // 部分场景仍然采集音频
    boolean audioCapturingForSomeScenes = false;

    // 独立编码线程
    boolean enableFollowShotIndependentThread = false;

    boolean enableAudioGraphRefactor = false;

    boolean useAudioGraph = false;

    boolean enableReleaseGPUResource = false;

    boolean enableAudioDecodeTimeOpt = false;

    boolean enableRenderLayer = false;

    boolean enableModelHotUpdate = false;

    boolean enablePassEffectWhenNoEffect = false;

    boolean setVideoDecodeUseSetMultiTrackStatus = true;

    int hwDecodeConfig = 0;

    boolean enableTitanAudioOpt = false;

    boolean enablePlayAVSyncOpt = false;

    MicConfig micConfig = MicConfig.DEFAULT;

    /**
     * The 720x1280 default is one shared instance; getRenderSize hands back this same object, not
     * a copy.
     */
    VESize renderSize = new VESize(720,1280);

    /**
     * 检测人脸的个数
     */
    int focusFaceDetectCount = 3;

    private int mEncoderFrameSizeAlignment = 16;

    /**
     * 获取音频地址
     */
    public String getAudioPath() {
        return audioPath;
    }

    /**
     * 获取视频存储地址
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 获取当前录制状态
     */
    public int getCurRecordStatus() {
        return curRecordStatus;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTotalRecordingTime() {
        return totalRecordingTime;
    }

    public long getPreviewInitStartTime() {
        return previewInitStartTime;
    }

    public long getRecordingSegmentTime() {
        return recordingSegmentTime;
    }

    public boolean isUsePreSurfaceCreated() {
        return usePreSurfaceCreated;
    }

    public boolean isVideoRecordClosed() {
        return isVideoRecordClosed;
    }

    public boolean isAudioRecordClosed() {
        return isAudioRecordClosed;
    }

    public boolean isPreventTextureRender() {
        return preventTextureRender;
    }

    public boolean isRecordInAsyncMode() {
        return recordInAsyncMode;
    }

    public boolean isUseMusic() {
        return isUseMusic;
    }

    public int getRecordContentType() {
        return recordContentType;
    }

    public boolean isEnableHDR10BitRecordType() {
        return mEnableHDR10BitRecordType;
    }

    public long getHDR10BitDynamicRangeProfile() {
        return mHDR10BitDynamicRangeProfile;
    }

    public boolean isEnableDynamicRecordContentType() {
        return enableDynamicRecordContentType;
    }

    public boolean isEnableRecordEffectContentHighSpeed() {
        return enableRecordEffectContentHighSpeed;
    }

    public String getRecordDirPath() {
        return recordDirPath;
    }

    public boolean getNeedPostProcess() {
        return needPostProcess;
    }

    public boolean isEnableSmallWindowDoubleThreadOpt() {
        // The current field value serves as the default, so the result sticks: starting false, a
        // missing key gives false; after the key returns true once, the field becomes true and
        // stays true even if the key later disappears.
        enableSmallWindowDoubleThreadOpt = VEConfigCenter.getInstance().getValue("ve_small_window_double_thread_decode", enableSmallWindowDoubleThreadOpt);
        return enableSmallWindowDoubleThreadOpt;
    }

    public boolean isEnableEncodeBinGLContextReuse() {
        // The default here is the constant true, not the field, so any value written straight into
        // the field is overwritten on the next call.
        enableEncodeBinGLContextReuse = VEConfigCenter.getInstance().getValue("ve_enable_recorder_encode_glcontext_reuse", true);
        return enableEncodeBinGLContextReuse;
    }

    public boolean isEnableEffectAmazingEngine() {
        return enableEffectAmazingEngine;
    }

    public boolean isVideoDecodeUseSetMultiTrackStatus() {
        return setVideoDecodeUseSetMultiTrackStatus;
    }

    public int getHwDecodeConfig() {
        return hwDecodeConfig;
    }

    public boolean isEnableFollowShotIndependentThread() {
        return enableFollowShotIndependentThread;
    }

    public boolean isUseAudioGraphOutput() {
        return useAudioGraph;
    }

    public boolean isEnableAudioGraphRefactor() {
        return enableAudioGraphRefactor;
    }

    public boolean isEnableReleaseGPUResource() {
        return enableReleaseGPUResource;
    }

    public boolean getAudioDecodeTimeOpt() {
        return enableAudioDecodeTimeOpt;
    }

    public boolean isEnableRenderLayer() {
        return enableRenderLayer;
    }

    public boolean isEnableTitanVideoDecodeOpt() {
        // always turn on titan video decode opt if render layer and model hot update are both enabled
        if(enableRenderLayer && enableModelHotUpdate) {
            return true;
        }
        // This branch is not cached in a field, so each call repeats the config lookup and returns
        // false when the key is absent.
        return VEConfigCenter.getInstance().getValue("ve_enable_titan_video_decode_opt", false);
    }

    public boolean isEnable2DEngineEffect() {
        return enable2DEngineEffect;
    }

    public boolean isEnableModelHotUpdate() {
        return enableModelHotUpdate;
    }

    public boolean isEnablePassEffectWhenNoEffect() {
        return enablePassEffectWhenNoEffect;
    }

    public MicConfig getMicConfig() {
        return micConfig;
    }

    public int getFocusFaceDetectCount() {
        return focusFaceDetectCount;
    }

    public boolean isEnableTitanAudioOpt() {
        return enableTitanAudioOpt;
    }

    public boolean isEnablePlayAVSyncOpt() {
        return enablePlayAVSyncOpt;
    }

    public VESize getRenderSize() {
        return renderSize;
    }
}
