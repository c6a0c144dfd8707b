/*
 * Gives callers one object for camera preview, recording, effects, capture and segment
 * concatenation, and forwards most calls to the TERecorderBase held in mRecorder. Each constructor
 * obtains that engine through getTERecorder after setting mResManager. The resource manager
 * supplies working paths: the segment directory that init passes down, and the paths that concat
 * and concatAsync write to. On top of plain forwarding, several methods check arguments (often
 * returning -100), wrap caller listeners, or report results through ApplogUtils and MonitorUtils
 * after the engine call. The expected sequence is: construct, call an init overload (each first
 * runs an authorization check and returns -1 if it fails), drive preview, recording and capture,
 * then finish with onDestroy.
 */
package com.ss.android.dalrivio;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bef.effectsdk.message.MessageCenter;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.medialib.common.TouchType;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.model.SceneDetectInfo;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.medialib.presenter.ITEVideoController;
import com.ss.android.medialib.presenter.MediaRecordPresenter;
import com.ss.android.ttve.editorInfo.TEEditorInfo;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VERenderContext;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.monitor.ApplogUtils;
import com.ss.android.ttve.monitor.MonitorUtils;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.dalrivio.algorithm.VEAlgorithmRuntimeParamKey;
import com.ss.android.dalrivio.algorithm.VEBachAlgorithmParam;
import com.ss.android.dalrivio.algorithm.VEFaceBeautifyDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEFaceBeautyDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEFaceDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEHDRNetDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEHandDetectExtParam;
import com.ss.android.dalrivio.annotation.TobAuth;
import com.ss.android.dalrivio.audio.VEAudioCaptureListener;
import com.ss.android.dalrivio.camera.ICameraCapture;
import com.ss.android.dalrivio.camera.ICameraPreview;
import com.ss.android.dalrivio.clipparam.VEClipTimelineParam;
import com.ss.android.dalrivio.effect.IEffect;
import com.ss.android.dalrivio.faceinfo.VEFaceAttributeInfo;
import com.ss.android.dalrivio.faceinfo.VEFaceDetectInfo;
import com.ss.android.dalrivio.faceinfo.VESkeletonInfo;
import com.ss.android.dalrivio.faceinfo.VESmartBeautyInfo;
import com.ss.android.dalrivio.filterparam.VEEffectFilterParam;
import com.ss.android.dalrivio.keyvaluepair.VEKeyValue;
import com.ss.android.dalrivio.lens.VEAdaptiveSharpenParams;
import com.ss.android.dalrivio.lens.VEBaseRecorderLensParams;
import com.ss.android.dalrivio.lens.VELumaDetectParams;
import com.ss.android.dalrivio.lens.VEModelDownload;
import com.ss.android.dalrivio.lens.VEOneKeyProcessParams;
import com.ss.android.dalrivio.lens.VETaintSceneDetectParams;
import com.ss.android.dalrivio.listener.VEDisplayParamsListener;
import com.ss.android.dalrivio.model.BefTextLayout;
import com.ss.android.dalrivio.model.BefTextLayoutResult;
import com.ss.android.dalrivio.model.VEBlendFrameParams;
import com.ss.android.dalrivio.model.VEPrePlayParams;
import com.ss.android.dalrivio.model.VEPrePlayStopParams;
import com.ss.android.dalrivio.model.VERecordPerformanceData;
import com.ss.android.dalrivio.render.VERenderSurfaceView;
import com.ss.android.dalrivio.render.VERenderTextureView;
import com.ss.android.dalrivio.render.VERenderView;
import com.ss.android.dalrivio.render.VESurfaceCallback;
import com.ss.android.dalrivio.runtime.VEDefaultRecorderResManager;
import com.ss.android.dalrivio.runtime.VEMapBufferInfo;
import com.ss.android.dalrivio.runtime.VERecorderResManager;
import com.ss.android.dalrivio.runtime.VERuntime;
import com.ss.android.dalrivio.utils.VEScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides mRecorder and mResManager, the class keeps only the runtime, an optional model
 * downloader and the last face-beautify place. Other recording state, such as the preview ratio
 * mode and the render view size, lives on mRecorder. getMicState, setDetectListener,
 * setStickerPath and onDestroy check mRecorder for null before using it. The other forwarding
 * methods dereference it directly, so they throw NullPointerException if it is null.
 */
public class VERecorder {

    private static final String TAG = "VERecorder";

    /**
     * Runtime singleton taken at construction. The init overloads read the detection model
     * directory from its getEnv(). The overloads that do this inside their try block rethrow a
     * resulting NullPointerException as a VEException with code -1.
     */
    private VERuntime mVERuntime;
    /**
     * Set only by setModelDownloadInterface. setLensParams needs it for algorithm flag 21, which
     * fetches a model before configuring the engine. While it is null, that branch returns without
     * calling the engine or the lens callback.
     */
    private VEModelDownload.IModelDownload mModelDownload = null;
    /**
     * Last place passed to enableFaceBeautifyDetect, or -1. capture(VECaptureRequest) relies on
     * it. A failed camera capture that is retried as a screenshot first sets place 1. The
     * screenshot branch then sees 1, switches detection to place 2 and resets this field to -1, so
     * the switch happens once per retry.
     */
    private int mFaceBeautifyDetectIndex = -1;

    /**
     * Source of working paths for this recorder. It is passed to the factory in getTERecorder,
     * which is why the constructors assign it first. resetResManager replaces it only after the
     * engine accepts the new manager, and onDestroy releases it.
     */
    protected VERecorderResManager mResManager;
    /**
     * Engine that does nearly all the work; created once per instance by getTERecorder.
     * setPreviewRatio also reads and writes its fields mPreviewRadioMode, mCameraSettings,
     * mRenderViewSize and mRenderViewSizeChanged directly.
     */
    protected TERecorderBase mRecorder;
    /**
     * Track slot constants: the camera and microphone tracks share index 0, while the recorded
     * track uses 1.
     */
    public static final int CAMERA_TRACK_INDEX = 0;
    public static final int MIC_TRACK_INDEX = 0;
    public static final int RECORD_TRACK_INDEX = 1;
    public static final int RECORD_MODE_FAST_RECORD               = 0;    // 快速拍摄
    public static final int RECORD_MODE_MULTI_RECORD              = 1;    // 多段拍摄
    public static final int RECORD_MODE_CO_RECORD                 = 2;    // 组合拍摄
    public static final int RECORD_MODE_NOW                       = 3;    // 即拍，即处理，即合成

    public static final int VEFASTCV_ALG_LANCZOS = 0x0;

    /**
     * Receives the result code of a screenshot saved to a file. The file-based shotScreen
     * overloads and shotScreen(VEShotScreenSettings) wrap it so that a telemetry report runs
     * before the caller's callback.
     */
    public interface IShotScreenCallback {
        void onShotScreen(int ret);
    }

    /**
     * Bitmap form of the screenshot result. The in-memory shotScreen overloads use it, and so does
     * capture(VECaptureRequest), which turns a non-null bitmap with a non-negative code into
     * capture success callbacks and anything else into a render-stage error.
     */
    public interface IBitmapShotScreenCallback {
        void onShotScreen(Bitmap bitmap, int ret);
    }

    /**
     * Delivers the screenshot as a VEFrame instead of a Bitmap. capture(VECaptureRequest) passes
     * the request's frame callback down unchanged. shotScreen(VEShotScreenSettings) wraps it only
     * when neither a result-code callback nor a bitmap callback is set.
     */
    public interface IVEFrameShotScreenCallback {
        void onShotScreen(VEFrame frame, int ret);
    }

    /**
     * Result of renderFrame. In the picture-proxy branch of capture(VECaptureRequest), onResult
     * becomes a screenshot success with code 0. onState is passed on only for non-zero codes, as a
     * null bitmap carrying that code.
     */
    public interface VEFrameRenderCallback {
        /**
         * 提供绘制是否成功的状态回调
         */
        void onState(int ret);

        /**
         * 返回绘制的bitmap数据
         */
        void onResult(Bitmap bitmap);
    }

    /**
     * when get frame in effect state, if needed, call
     */
    public VEFrame getFrameByConfig(FrameConfig config){
        return mRecorder.getFrameByConfig(config);
    }

    /**
     * 添加文件到VERecorderResManager维护的监听者，便于后续析构文件的统一处理
     * @param path 对应要添加的文件路径
     */
    public int exportResource(String path){
        return mRecorder.exportResource(path);
    }

    /**
     * Blocking concat with defaults: rotation 0, empty description and comment, and maxVideoTime
     * -1 by way of the three-argument overload.
     */
    public String[] concat() throws VEException {
        return concat(0, "", "");
    }

    /**
     * Non-blocking counterpart of concat() with the same defaults; the listener receives the
     * result code and the two output paths.
     */
    public void concatAsync(VEListener.VEConcatListener concatListener) {
        concatAsync(0, "", "", concatListener);
    }

    /**
     * Passes maxVideoTime -1, the same value the blocking overloads use when no cap is given.
     */
    public void concatAsync(int rotate, @NonNull String description, @NonNull String comment,
            final VEListener.VEConcatListener listener) {
        concatAsync(rotate, description, comment, listener, -1);
    }

    /**
     * Generates fresh concat paths from the resource manager, deletes any file already at them,
     * and has the engine write the merged result there. It returns {videoPath, audioPath}. In duet
     * mode the engine's duet audio path, when non-null, replaces the generated audio path both as
     * the engine's target and as the second returned entry. A VEException from path generation
     * propagates to the caller; concatAsync instead turns the same failure into listener code
     * -108.
     */
    public String[] concat(int rotate, @NonNull String description, @NonNull String comment, int maxVideoTime)
            throws VEException {
        mResManager.genConcatSegmentVideoPath();
        mResManager.genConcatSegmentAudioPath();
        String videoPath = mResManager.getConcatSegmentVideoPath();
        String audioPath = mResManager.getConcatSegmentAudioPath();
        // Removing old outputs first keeps a previous concat result from remaining at the same
        // path if the engine writes nothing this time.
        VEFileUtils.deleteFile(videoPath);
        VEFileUtils.deleteFile(audioPath);
        if (getCurRecordMode() == VERecordMode.DUET) {
            String duetAudioPath = mRecorder.getDuetAudioPath();
            if (duetAudioPath != null) {
                audioPath = duetAudioPath;
            }
        } else {
            getCurRecordMode();
            VERecordMode mode = VERecordMode.REACTION;
        }
        int ret = mRecorder.concat(videoPath, audioPath, rotate, description, comment, maxVideoTime);
        // Only negative codes count as failure. They become a VEException carrying the code, e.g.
        // -3 gives "concat failed: -3". Zero and positive codes return the two paths.
        if (ret < 0) {
            throw new VEException(ret, "concat failed: " + ret);
        }
        return new String[]{videoPath, audioPath};
    }

    /**
     * Same merge without blocking, plus a rollback. Before the engine starts, the previous outputs
     * are renamed to backups ending in .tmp. If the engine's callback then finds no new video file
     * but a backup exists, the backups are renamed back, so the caller keeps the last result. The
     * listener receives the engine's code with the original paths, which now hold either the new
     * files or the restored ones. maxVideoTime is passed through unchanged, and is -1 from the
     * shorter overloads.
     */
    public void concatAsync(int rotate, @NonNull String description, @NonNull String comment,
            final VEListener.VEConcatListener listener, int maxVideoTime) {
        // A VEException from path generation is logged with its message and reported to the
        // listener as -108 with empty paths. No files are renamed or deleted in that case.
        try {
            mResManager.genConcatSegmentVideoPath();
            mResManager.genConcatSegmentAudioPath();
        } catch (VEException e) {
            TELogUtils.e(TAG, "No need to concat because: " + e.getMsgDes());
            if (listener != null) {
                listener.onDone(-108, "", "");
            }
            return;
        }
        final String videoTMP = mResManager.getConcatSegmentVideoPath();
        final String audioTMP = mResManager.getConcatSegmentAudioPath();
        // Backup names append a suffix to the output paths, e.g. out.mp4 becomes out.mp4.tmp.
        final String videoCpyTMP = videoTMP + ".tmp";
        final String audioCpyTMP = audioTMP + ".tmp";
        // Leftover backups from an earlier run are deleted first, so the backups made next contain
        // only the result that is about to be replaced.
        VEFileUtils.deleteFile(videoCpyTMP);
        VEFileUtils.deleteFile(audioCpyTMP);
        // 先备份上一次的合成结果，合成失败时恢复
        VEFileUtils.renameFile(videoTMP, videoCpyTMP);
        VEFileUtils.renameFile(audioTMP, audioCpyTMP);
        if (getCurRecordMode() != VERecordMode.DUET) {
            getCurRecordMode();
            VERecordMode mode = VERecordMode.REACTION;
        }
        // The engine writes directly to the original paths. The anonymous callback runs when it
        // finishes and decides whether to roll back.
        mRecorder.concatAsync(videoTMP, audioTMP, rotate, description, comment,
                new VEListener.VECallListener() {
            @Override
            public void onDone(int ret) {
                // Rollback happens only when the new video is missing and its backup exists. Audio
                // is restored only inside that branch. So after a successful video, the audio
                // backup stays under its .tmp name until the next concatAsync deletes it.
                if (!VEFileUtils.exists(videoTMP) && VEFileUtils.exists(videoCpyTMP)) {
                    VEFileUtils.renameFile(videoCpyTMP, videoTMP);
                    if (!VEFileUtils.exists(audioTMP) && VEFileUtils.exists(audioCpyTMP)) {
                        VEFileUtils.renameFile(audioCpyTMP, audioTMP);
                    }
                    TELogUtils.i(TAG, "Concat failed. Restore concat file.");
                }
                // A null listener is allowed; the rollback check still runs before this point.
                if (listener != null) {
                    listener.onDone(ret, videoTMP, audioTMP);
                }
            }
        }, maxVideoTime);
    }

    /**
     * 获取输入Map
     * @return 返回输入Map
     * */
    public VEMapBufferInfo getIntermediatePathFromEffect(){
        VELogUtil.i(TAG, "get intermediate path from effect");
        return mRecorder.getMapBuffer();
    }

    /**
     * Legacy mapping onto VEEffectFilterParam: requestID becomes stickerId, tag becomes reqId,
     * extra becomes the sticker tag and deleteAllTextAR becomes the reload flag. This overload
     * also forces synchronous resource loading.
     */
    @Deprecated
    public int switchEffectWithTag(String path, int requestID, int tag, boolean
            deleteAllTextAR, String extra) {
        VEEffectFilterParam param = new VEEffectFilterParam();
        param.effectPath = path;
        param.stickerId = requestID;
        param.reqId = tag;
        param.stickerTag = extra;
        param.needReload = deleteAllTextAR;
        param.isSyncLoadResource = true;
        return switchEffect(param);
    }

    /**
     * Sets only the path, the two ids and the tag. needReload and isSyncLoadResource keep the
     * defaults of a new VEEffectFilterParam, so loading can differ from the five-argument
     * overload.
     */
    @Deprecated
    public int switchEffectWithTag(String path, int stickerId, int requestId, String stickerTag) {
        VEEffectFilterParam param = new VEEffectFilterParam();
        param.effectPath = path;
        param.stickerId = stickerId;
        param.reqId = requestId;
        param.stickerTag = stickerTag;
        return switchEffect(param);
    }

    /**
     * A null path or key yields {-1, 0} without asking the engine; otherwise the engine's array is
     * returned as is.
     */
    public int[] checkComposerNodeExclusion(String nodePath, String nodeKey) {
        if (nodePath != null && nodeKey != null) {
            return mRecorder.checkComposerNodeExclusion(nodePath, nodeKey);
        }
        return new int[]{-1, 0};
    }

    /**
     * Three-string form with the same guard: any null argument yields {-1, 0}.
     */
    public int[] checkComposerNodeExclusion(String string, String otherString, String keyString) {
        if (string != null && otherString != null && keyString != null) {
            return mRecorder.checkComposerNodeExclusion(string, otherString, keyString);
        }
        return new int[]{-1, 0};
    }

    /**
     * Adds maxVideoTime -1 and delegates to the four-argument concat, which does the path
     * handling.
     */
    public String[] concat(int index, @NonNull String string1, @NonNull String string2) throws VEException {
        return concat(index, string1, string2, -1);
    }

    public int deleteFrag(int index) {
        return mRecorder.deleteFrag(index);
    }

    /**
     * Blocking removal of the last fragment; failures can surface as VEException. The listener
     * overload below reports through its callback instead.
     */
    public void deleteLastFrag() throws VEException {
        mRecorder.deleteLastFrag();
    }

    public void deleteLastFrag(VEListener.VECallListener callListener) {
        mRecorder.deleteLastFrag(callListener);
    }

    /* 使能音频录制 */
    public void enableAudioRecorder(boolean b) {
        // Logs the flag, then delegates with a null privacy certificate.
        VELogUtil.i(TAG, "enableAudioRecorder: " + b);
        enableAudioRecorder(b, null);
    }

    public void enableAudioRecorder(boolean enable, Cert privacyCert) {
        mRecorder.enableAudioRecorder(enable, privacyCert);
    }

    /**
     * Shorthand for enablePictureTestMode(enable, false).
     */
    public void enablePictureTestMode(boolean enable) {
        mRecorder.enablePictureTestMode(enable, false);
    }

    public void enablePictureTestMode(boolean enable, boolean multiRatio) {
        mRecorder.enablePictureTestMode(enable, multiRatio);
    }

    public void enableRecordBGMToMp4(boolean bmp4NeedBgm) {
        mRecorder.enableRecordBGMToMp4(bmp4NeedBgm);
    }

    /* 设置是否开启前摄翻转 */
    public void enableRecordFlip(boolean enable) {
        mRecorder.enableRecordFlip(enable);
    }

    /**
     * Kept for compatibility; returns 0 without reaching the engine.
     */
    @Deprecated
    public long getAECDelayTimeInMS() {
        return 0;

    }

    public float[] getAECSuggestVolume() {
        return mRecorder.getAECSuggestVolume();
    }

    /* audio settings */
    public VEAudioCapture getAudioCapture() {
        return mRecorder.getAudioCapture();
    }

    public VEAudioCaptureListener getAudioConsumer() {
        return mRecorder.getAudioConsumer();
    }

    public VEGlitchInfo getAudioPlayGlitchInfo() {
        return mRecorder.getAudioPlayGlitchInfo();
    }

    /**
     * The engine is asked twice, once for the debug log and once for the return value, so the
     * logged index and the returned index come from separate calls.
     */
    public int getBGMTrackIndex() {
        VELogUtil.d(TAG, "bgm index is " + mRecorder.getBGMTrackIndex());
        return mRecorder.getBGMTrackIndex();
    }

    public TECameraBase.ExposureCompensationInfo getCameraECInfo() {
        return mRecorder.getCameraECInfo();
    }

    public VECameraSettings.CAMERA_FACING_ID getCameraFacing() {
        return mRecorder.getCameraFacing();
    }

    public float getCameraFps() {
        return mRecorder.getCameraFps();
    }

    public @Nullable VECameraFrameTime getCameraFrameTime() {
        return mRecorder.getCameraFrameTime();
    }

    public float getCameraOpenPreviewFirstNFrameIntervalsAverageMS() {
        return mRecorder.getCameraOpenPreviewFirstNFrameIntervalsAverageMS();
    }

    public String getComposerNodePaths() {
        return mRecorder.getComposerNodePaths();
    }

    public float getComposerNodeValue(@NonNull String nodePath, String nodekey) {
        return mRecorder.getComposerNodeValue(nodePath, nodekey);
    }

    public VERecordMode getCurRecordMode() {
        return mRecorder.getCurRecordMode();
    }

    public VERenderContext getCurVERenderContext() {
        return mRecorder.getCurVERenderContext();
    }

    public ICameraCapture getCurrentCameraCapture() {
        return mRecorder.getCurrentCameraCapture();
    }

    public VEDisplaySettings getDisplaySettings() {
        return mRecorder.getDisplaySettings();
    }

    /**
     * 返回合拍时录制视频的轨道下标
     */
    public int getDuetAVTrackIndex(int trackType) {
        return mRecorder.getDuetAVTrackIndex(trackType);
    }

    public IEffect getEffect() {
        return mRecorder.getEffect();
    }

    public @Nullable String getEffectETData(int mark) {
        return mRecorder.getEffectETData(mark);
    }

    public @Nullable
    VEEffectFrameCostStatistics getEffectFrameCostStatistics() {
        return mRecorder.getEffectFrameCostStatistics();
    }

    public long getEffectHandler() {
        return mRecorder.getEffectHandler();
    }

    @Nullable
    public VEEffectStickerLagInfo getEffectStickerLagInfo() {
        return mRecorder.getEffectStickerLagInfo();
    }

    public long getEndFrameTime() {
        return mRecorder.getEndFrameTime();
    }

    /**
     * 获取当前滤镜资源的强度值
     *
     * @param filterPath 滤镜路径
     * @return 当前滤镜资源的强度值, 路径为空时返回-1
     */
    public float getFilterIntensity(String filterPath) {
        // TextUtils.isEmpty is true for both null and empty strings, so neither reaches the
        // engine; both return -1.
        if (TextUtils.isEmpty(filterPath)) return -1;
        return mRecorder.getFilterIntensity(filterPath);
    }

    public MediaRecordPresenter getInternalRecorder() {
        return mRecorder.getInternalRecorder();
    }

    public VERecordPerformanceData getLastPerformanceData() {
        return mRecorder.getLastPerformanceData();
    }

    public int getLastRecordFrameNum() {
        return mRecorder.getLastRecordFrameNum();
    }

    @Deprecated
    public float getMaxZoom() {
        return mRecorder.getMaxZoom();
    }

    /**
     * Returns 0 rather than throwing when mRecorder is null.
     */
    public int getMicState() {
        if (mRecorder == null) {
            return 0;
        } else {
            return mRecorder.getMicState();
        }
    }

    public IVERecordMotionPhotoControl getMotionPhotoControl() {
        return mRecorder.getMotionPhotoControl();
    }

    public long getPrePlayTimeStamp() {
        return mRecorder.getPrePlayTimeStamp();
    }

    public float getPreviewAvgRenderFps() {
        return mRecorder.getPreviewAvgRenderFps();
    }

    public float getPreviewDropFps() {
        return mRecorder.getPreviewDropFps();
    }

    public float getPreviewFirstNFrameIntervalsAverageMS() {
        return mRecorder.getPreviewFirstNFrameIntervalsAverageMS();
    }

    /**
     * Sets up a wrapped copy of the caller's frame callback on a builder made from the settings,
     * then passes the settings to the engine. It uses getPreviewFrameWithOrigin when an
     * origin-frame callback is set, and getPreviewFrame otherwise. The wrapper measures time from
     * this call: its RGBA form fills an info map for the info callback, and its texture form sends
     * a JSON event. The engine's return code is returned directly.
     */
    public int getPreviewFrame(final VEGetFrameSettings settings) {
        // Start time for both duration fields, taken in wall-clock milliseconds.
        final long getPreviewFrameStartTime = System.currentTimeMillis();
        VEGetFrameSettings.Builder settingBuilder = new VEGetFrameSettings.Builder(settings);
        final VEGetFrameSettings.IGetFrameCallback originalListener = settings.getGetFrameCallback();
        if (originalListener != null) {
            // The wrapper is created only when the caller supplied a frame callback.
            settingBuilder.setGetFrameCallback(new VEGetFrameSettings.IGetFrameCallback() {
                @Override
                public void onResult(int[] rgbaBytes, int width, int height) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Capture mode and effect type are stored as enum ordinals, so the first
                    // constant of each enum appears as 0.
                    map.put("capture_mode", String.valueOf(settings.getGetFrameType().ordinal()));
                    map.put("enable_effect", String.valueOf(settings.getEffectType().ordinal()));
                    if (settings.getTargetResolution() != null) {
                        map.put("camera_photo_size", settings.getTargetResolution().toString());
                    }
                    // total_cost is the elapsed time, e.g. a request started at 1000 ms and
                    // answered at 1045 ms records 45.
                    map.put("total_cost", String.valueOf(System.currentTimeMillis() - getPreviewFrameStartTime));
                    // The caller's callback runs first. The info callback, if set, receives the
                    // map afterwards.
                    originalListener.onResult(rgbaBytes, width, height);
                    if (settings.getGetFrameOnInfoCallback() != null) {
                        settings.getGetFrameOnInfoCallback().onInfo(map);
                    }
                }

                @Override
                public void onResult(VEFrame textureFrame, int status) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (settings.getTargetResolution() != null) {
                            jsonObject.put("width", settings.getTargetResolution().width);
                            jsonObject.put("height", settings.getTargetResolution().height);
                        }
                        // Effect flag and duration are logged only for the normal and HD frame
                        // types. The size is logged for any type that has a target resolution, and
                        // the status is always logged.
                        if (settings.getGetFrameType().equals(VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE)
                                || settings.getGetFrameType().equals(VEGetFrameSettings.VEGetFrameType.HD_GET_FRAME_MODE)) {
                            jsonObject.put("is_effect",
                                    !settings.getEffectType().equals(VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT));
                            jsonObject.put("duration", System.currentTimeMillis() - getPreviewFrameStartTime);
                        }
                        jsonObject.put("resultCode",status);
                        // A JSONException is printed and swallowed, so the caller's callback below
                        // still runs.
                        ApplogUtils.onEvent("dalrivio_event_recorder_shot_screen", jsonObject, "business");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    originalListener.onResult(textureFrame, status);
                }
            });
        }
        // The presence of an origin-frame callback decides which engine call is used; both receive
        // the same settings object.
        if (settings.getGetOriginFrameCallback() != null) {
            return mRecorder.getPreviewFrameWithOrigin(settings);
        } else {
            return mRecorder.getPreviewFrame(settings);
        }
    }

    public int getPreviewLagCount() {
        return mRecorder.getPreviewLagCount();
    }

    public int getPreviewLagMaxDuration() {
        return mRecorder.getPreviewLagMaxDuration();
    }

    public int getPreviewLagTotalDuration() {
        return mRecorder.getPreviewLagTotalDuration();
    }

    public float getPreviewRenderFps() {
        return mRecorder.getPreviewRenderFps();
    }

    @Deprecated
    public @Nullable
    int[] getPreviewRenderRect() {
        return mRecorder.getPreviewRenderRect();
    }

    public int getPreviewSeriousLagCount() {
        return mRecorder.getPreviewSeriousLagCount();
    }

    public int getPreviewSubLagCount() {
        return mRecorder.getPreviewSubLagCount();
    }

    public float getPreviewSubRenderFps() {
        return mRecorder.getPreviewSubRenderFps();
    }

    public int[] getReactRegionInRecordVideoPixel() {
        return mRecorder.getReactRegionInRecordVideoPixel();
    }

    public int[] getReactRegionInViewPixel() {
        return mRecorder.getReactRegionInViewPixel();
    }

    public int[] getReactionPosMarginInViewPixel() {
        return mRecorder.getReactionPosMarginInViewPixel();
    }

    public float getReactionWindowRotation() {
        return mRecorder.getReactionWindowRotation();
    }

    public long getRealSegmentFrameTimeUS() {
        return mRecorder.getRealSegmentFrameTimeUS();
    }

    public float getRecordAvgRenderFps() {
        return mRecorder.getRecordAvgRenderFps();
    }

    public int getRecordCount() {
        return mRecorder.getRecordCount();
    }

    public VERecordDraft getRecordDraft() {
        return mRecorder.getRecordDraft();
    }

    public float getRecordFirstNFrameIntervalsAverageMS() {
        return mRecorder.getRecordFirstNFrameIntervalsAverageMS();
    }

    public int getRecordLagCount() {
        return mRecorder.getRecordLagCount();
    }

    public int getRecordLagMaxDuration() {
        return mRecorder.getRecordLagMaxDuration();
    }

    public int getRecordLagTotalDuration() {
        return mRecorder.getRecordLagTotalDuration();
    }

    public double getRecordPreviewFpsEnd() {
        return mRecorder.getRecordPreviewFpsEnd();
    }

    public double getRecordPreviewFpsStart() {
        return mRecorder.getRecordPreviewFpsStart();
    }

    public float getRecordRenderDropFps() {
        return mRecorder.getRecordRenderDropFps();
    }

    public float getRecordRenderFps() {
        return mRecorder.getRecordRenderFps();
    }

    public IVERecordScanControl getRecordScanControl() {
        return mRecorder.getRecordScanControl();
    }

    public int getRecordSeriousLagCount() {
        return mRecorder.getRecordSeriousLagCount();
    }

    public int getRecordStatus() {
        return mRecorder.getRecordStatus();
    }

    public float getRecordWriteFps() {
        return mRecorder.getRecordWriteFps();
    }

    public int updateClipsTimelineParam(int trackType,int trackIndex,
            Map<Integer, VEClipTimelineParam> clipTimelineParamMap) {
        return mRecorder.updateClipsTimelineParam(trackType,trackIndex,clipTimelineParamMap);
    }

    public String[] getRecordedVideoPaths() {
        return mRecorder.getRecordedVideoPaths();
    }

    public IVERecModelControl getRecorderModelControl() {
        return mRecorder.getRecorderModelControl();
    }

    public IVERecPlayControl getRecorderPrePlayControl() {
        return mRecorder.getRecorderPrePlayControl();
    }

    public double getRenderEffectTime() {
        return mRecorder.getRenderEffectTime();
    }

    public double getRenderFrameTime() {
        return mRecorder.getRenderFrameTime();
    }

    /**
     * 获取renderview，用于获取VERenderView的尺寸大小等
     */
    public VERenderView getRenderView() {
        return mRecorder.getRenderView();
    }

    /* get resource Manager */
    public VERecorderResManager getResManager() {
        return mResManager;
    }

    public String getResourceMultiViewTag(String feature) {
        return mRecorder.getResourceMultiViewTag(feature);
    }

    public long getSegmentAudioLength() {
        return mRecorder.getSegmentAudioUS();
    }

    public long getSegmentAudioPlayBackTimestamp() {
        return mRecorder.getSegmentAudioPlayBackTimestamp();
    }

    public long getSegmentFrameTimeUS() {
        return mRecorder.getSegmentFrameTimeUS();
    }

    public int getSlamFaceCount() {
        return mRecorder.getSlamFaceCount();
    }

    /**
     * Rejects non-positive sizes with IllegalArgumentException before the engine is called, e.g.
     * 0x480 throws instead of reaching the listener.
     */
    public boolean getSmallWindowSnapshot(final int width, final int height, final VESmallWindowSnapshotListener listener) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("invalid width or height...");
        }
        return mRecorder.getSmallWindowSnapshot(width, height, listener);
    }

    /* Audio Style Proxy */
    public Object getStyleAudioProxy() {
        return mRecorder.getStyleAudioProxy();
    }

    /* Video Style Proxy */
    public Object getStyleProxy() {
        return mRecorder.getStyleProxy();
    }

    public VEAudioCaptureSettings getSuggestionSettingsForKaraoke() {
        return mRecorder.getSuggestionSettingsForKaraoke();
    }

    /**
     * Factory hook used by the constructors. Being protected, it may be overridden by a subclass
     * to supply a different TERecorderBase. It reads mResManager, which is why the constructors
     * assign that field before calling it.
     */
    protected TERecorderBase getTERecorder(Context context, VERenderView renderView) {
        return TERecordFactory.create(context, mResManager, renderView);
    }

    public ITEVideoController getVideoController() {
        return mRecorder.getVideoController();
    }

    public VEVideoEncodeSettings getVideoEncodeSettings() {
        return mRecorder.getVideoEncodeSettings();
    }

    public void handleEffectAudio(boolean pause, long time) {
        mRecorder.handleEffectAudio(pause, time);
    }

    public void handleEffectAudioPlay(boolean play) {
        mRecorder.handleEffectAudioPlay(play);
    }

    /**
     * 初始化调试设置
     */
    public void initDebugSettings(VEDebugSettings veDebugSettings) {
        // Logs the settings, lets them initialize themselves, and only then hands them to the
        // engine, so the engine receives initialized settings.
        VELogUtil.i(TAG, veDebugSettings.toString());
        veDebugSettings.init();
        mRecorder.setDebugSettings(veDebugSettings);
    }

    /**
     * Configures the duet through the engine first. Then, unless TEMonitor.sIsAppLogOpt is set, it
     * reports the settings by parsing opt.toString() as JSON. A string that is not valid JSON only
     * prints a stack trace and does not undo the duet setup.
     */
    @TobAuth(func = -1719233118)
    public void initDuet(VEDuetSettings opt) {
        mRecorder.initDuet(opt);
        try {
            if (!TEMonitor.sIsAppLogOpt) {
                JSONObject jsonObject = new JSONObject(opt.toString());
                ApplogUtils.onEvent("dalrivio_event_recorder_init_duet", jsonObject, "business");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initFaceBeautifyDetectExtParam(@NonNull VEFaceBeautifyDetectExtParam param) {
        mRecorder.initFaceBeautifyDetectExtParam(param);
    }

    public void initFaceBeautyDetectExtParam(@NonNull VEFaceBeautyDetectExtParam param) {
        mRecorder.initFaceBeautyDetectExtParam(param);
    }

    public void initFaceDetectExtParam(@NonNull VEFaceDetectExtParam param) {
        mRecorder.initFaceDetectExtParam(param);
    }

    public int initFollowingShotWindow(String videoPath, long startMS, long endMS) {
        return mRecorder.initFollowingShotWindow(videoPath, startMS, endMS);
    }

    public void initHDRNetDetectExtParam(@NonNull VEHDRNetDetectExtParam param) {
        mRecorder.initHDRNetDetectExtParam(param);
    }

    public void initHandDetectExtParam(@NonNull VEHandDetectExtParam param) {
        mRecorder.initHandDetectExtParam(param);
    }

    public void initReact(VEReactSettings opt) {
        mRecorder.initReact(opt);
    }

    public boolean isGestureRegistered(@NonNull VEGestureEvent eventType) {
        return mRecorder.isGestureRegistered(eventType);
    }

    public boolean isSupportWideAngle(VECameraSettings.CAMERA_TYPE cameraTytpe) {
        return mRecorder.isSupportWideAngle(cameraTytpe);
    }

    public boolean isSupportedExposureCompensation() {
        return mRecorder.isSupportedExposureCompensation();
    }

    public int loadDraft(VERecordDraft draft) {
        return mRecorder.loadDraft(draft);
    }

    public void notifyFollowShotSurfaceChanged(Surface surface, int width, int height, boolean sync) {
        mRecorder.notifyFollowShotSurfaceChanged(surface, width, height, sync);
    }

    public void notifySurfaceChanged(int format, int width, int height, boolean sync) {
        mRecorder.notifySurfaceChanged(format, width, height, sync);
    }

    /**
     * Destroys the engine first, then releases the resource manager. Each step is skipped when its
     * field is null.
     */
    public void onDestroy() {
        VELogUtil.w(TAG, "onDestroy...");
        if (mRecorder != null) {
            mRecorder.onDestroy();
        }

        if (mResManager != null) {
            mResManager.release();
        }
    }

    public void onPause() {
        VELogUtil.w(TAG, "onPause...");
        mRecorder.onPause();
    }

    /* VERecoder生命周期 */
    public void onResume() {
        VELogUtil.w(TAG, "onResume...");
        mRecorder.onResume();
    }

    public void pauseEffectAudio(boolean pause) {
        mRecorder.pauseEffectAudio(pause);
    }

    public void pauseMediaRecord() {
        mRecorder.pauseMediaRecord();
    }

    public int pausePlayTrack(int trackType, int index) {
        return mRecorder.pausePlayTrack(trackType, index);
    }

    /**
     * 暂停{@link #startPrePlay(VEPrePlayParams)}
     */
    public int pausePrePlay() {
        return mRecorder.pausePrePlay();
    }

    public int pauseRender() {
        return mRecorder.pauseRender();
    }

    public void pauseRenderAsync(VEListener.VECallListener listener) {
        mRecorder.pauseRenderAsync(listener);
    }

    /**
     * Deprecated alias that delegates to pauseEffectAudio.
     */
    @Deprecated
    public void pauseSlamAudio(boolean pause) {
        pauseEffectAudio(pause);
    }

    public boolean posInReactionRegion(int x, int y) {
        return mRecorder.posInReactionRegion(x, y);
    }

    public void preventTextureRender(boolean prevent) {
        mRecorder.preventTextureRender(prevent);
    }

    public boolean previewDuetVideo() {
        return mRecorder.previewDuetVideo();
    }

    public float queryShaderStep() {
        return mRecorder.queryShaderStep();
    }

    public int queryZoomAbility() {
        return mRecorder.queryZoomAbility();
    }

    public void recoverCherEffect(@NonNull VECherEffectParam param) {
        mRecorder.recoverCherEffect(param);
    }

    public void regEffectAlgorithmCallback(@NonNull VEEffectAlgorithmCallback callback) {
        mRecorder.regEffectAlgorithmCallback(callback);
    }

    public void regFaceInfoCallback(@NonNull VEFaceInfoCallback callback) {
        mRecorder.regFaceInfoCallback(callback);
    }

    public void regHandDetectCallback(int[] handTypes, @NonNull VEHandDetectCallback callback) {
        mRecorder.regHandDetectCallback(handTypes, callback);
    }

    public void regSceneDetectCallback(VESceneDetectCallback callback) {
        mRecorder.regSceneDetectCallback(callback);
    }

    public void regSkeletonDetectCallback(@NonNull VESkeletonDetectCallback callback) {
        mRecorder.regSkeletonDetectCallback(callback);
    }

    public void regSmartBeautyCallback(@NonNull VESmartBeautyCallback callback) {
        mRecorder.regSmartBeautyCallback(callback);
    }

    public void registerCherEffectParamCallback(@NonNull VECherEffectParamCallback callback) {
        mRecorder.registerCherEffectParamCallback(callback);
    }

    /**
     * 释放Recorder的GPU资源
     */
    public void releaseGPUResources() {
        mRecorder.releaseGPUResources();
    }

    public void releaseGPUResourcesAsync(@Nullable VEListener.VECallListener listener) {
        mRecorder.releaseGPUResourcesAsync(listener);
    }

    public int reloadComposerNodes(@NonNull String[] nodePaths, int orderNum) {
        return mRecorder.reloadComposerNodes(nodePaths, orderNum);
    }

    /**
     * Sends node paths, tags and count to setVEEffectParams as one VEEffectParams of the
     * reload-with-tag type. Both arrays must hold exactly orderNum entries; otherwise -100 is
     * returned and nothing reaches the engine. For example, 3 paths, 2 tags and orderNum 3 fails.
     * A null array makes Arrays.asList throw NullPointerException before the size check.
     */
    public int reloadComposerNodesWithTag(@NonNull final String[] nodesPath,
        final int orderNum,
        final String[] nodesTags) {
        VEEffectParams param = new VEEffectParams();
        param.TYPE = VEEffectParams.EFFECT_TYPE_RELOAD_COMPOSER_WITH_TAG;
        param.intValueOne = orderNum;
        // The arrays are copied into ArrayLists so the param carries lists, and the count check
        // below compares list sizes.
        param.stringArrayOne = new ArrayList<>(Arrays.asList(nodesPath));
        param.stringArrayTwo = new ArrayList<>(Arrays.asList(nodesTags));
        VELogUtil.w(TAG, "reloadComposerNodes...");
        if (param.stringArrayOne.size() != orderNum || param.stringArrayTwo.size() != orderNum) {
            VELogUtil.e(TAG, "Nodes size=" + param.stringArrayOne.size() + ", tags size=" + param.stringArrayTwo.size()
                + ", but nodeNum=" + orderNum);
            return -100;
        }
        int ret = mRecorder.setVEEffectParams(param);
        return ret;
    }

    public void removeCommonCallback(final VECommonCallback callback) {
        mRecorder.removeCommonCallback(callback);
    }

    public int removeComposerNodes(@NonNull String[] nodePaths, int orderNum) {
        return mRecorder.removeComposerNodes(nodePaths, orderNum);
    }

    public void removeFaceInfoCallback(@NonNull VEFaceInfoCallback callback) {
        mRecorder.removeFaceInfoCallback(callback);
    }

    public void removeLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        mRecorder.removeLandMarkDetectListener(listener);
    }

    @Deprecated
    public void removeRecorderStateListener(VEListener.VERecorderStateExtListener listener) {
        mRecorder.removeRecorderStateListener(listener);
    }

    public void removeSlamDetectListener(VESlamDetectListener listener) {
        mRecorder.removeSlamDetectListener(listener);
    }

    public int removeTrack(int trackType, int trackIndex) {
        return mRecorder.removeTrack(trackType, trackIndex);
    }

    public int replaceComposerNodes(@NonNull String[] oldPaths, int oldNum, @NonNull String[] newPaths, int newNum) {
        return mRecorder.replaceComposerNodes(oldPaths, oldNum, newPaths, newNum);
    }

    /**
     * 替换已有的composer节点。
     *
     * @param oldNodesPath 老节点的绝对路径
     * @param oldNodeNum 老节点的个数
     * @param newNodesPath 新节点的绝对路径
     * @param newNodeNum 新节点的个数
     * @param nodesTag 用于标记节点的字符串
     */
    public int replaceComposerNodesWithTag(@NonNull String[] oldNodesPath,
        int oldNodeNum,
        @NonNull String[] newNodesPath,
        int newNodeNum,
        final String[] nodesTag) {
        // Packs old and new paths, their counts and the tags into one replace-with-tag
        // VEEffectParams. Unlike the set, reload and append tag variants, this method makes no
        // count check, so the counts reach the engine exactly as given.
        VEEffectParams param = new VEEffectParams();
        param.TYPE = VEEffectParams.EFFECT_TYPE_REPLACE_COMPOSER_WITH_TAG;
        param.intValueOne = oldNodeNum;
        param.intValueTwo = newNodeNum;
        param.stringArrayOne = new ArrayList<>(Arrays.asList(oldNodesPath));
        param.stringArrayTwo = new ArrayList<>(Arrays.asList(newNodesPath));
        param.stringArrayThree = new ArrayList<>(Arrays.asList(nodesTag));
        VELogUtil.w(TAG, "replaceComposerNodes...");

        int ret = mRecorder.setVEEffectParams(param);
        return ret;
    }

    public void resetCameraFrameTime() {
        mRecorder.resetCameraFrameTime();
    }

    public void resetEffectETData(int mark) {
        mRecorder.resetEffectETData(mark);
    }

    public void resetEffectFrameCostStatistics() {
        mRecorder.resetEffectFrameCostStatistics();
    }

    /**
     * Adopts the new manager only when the engine's changeResManager returns 0. With any other
     * code the old manager stays in mResManager and the code is returned. On success the old
     * manager is not released here.
     */
    public int resetResManager(VERecorderResManager resManager) {
        int ret = mRecorder.changeResManager(resManager);
        if (ret == 0) {
            mResManager = resManager;
        }
        return ret;
    }

    public void resumeMediaRecord() {
        mRecorder.resumeMediaRecord();
    }

    public float rotateReactionWindow(float degree) {
        return mRecorder.rotateReactionWindow(degree);
    }

    public void runTask(Runnable runnable) {
        mRecorder.runTask(runnable);
    }

    public int[] scaleReactionWindow(float scale) {
        return mRecorder.scaleReactionWindow(scale);
    }

    public int seekTrack(int trackType, int index, long timeInMS) {
        return mRecorder.seekTrack(trackType, index, timeInMS);
    }

    public void sendEffectMsg(int msgID, long target, long timestamp, String message) {
        mRecorder.sendEffectMsg(msgID, target, timestamp, message);
    }

    public void setAlgorithmChangeMsgEnable(int algotithmValue, boolean enable) {
        mRecorder.setAlgorithmChangeMsgEnable(algotithmValue, enable);
    }

    /**
     * 设置算法预处理的图像尺寸
     * @param previewWidth 宽
     * @param previewHeight 高
     */
    public int setAlgorithmPreConfig(int previewWidth, int previewHeight) {
        return mRecorder.setAlgorithmPreConfig(previewWidth, previewHeight);
    }

    public void setAudioCaptureListener(VEAudioCaptureListener consumer) {
        mRecorder.setAudioCaptureListener(consumer);
    }

    public void setAudioDevice(boolean isSpeaker) {
        mRecorder.setAudioDevice(isSpeaker);
    }

    /* 设置音频录制事件回调 */
    public void setAudioRecordStateCallback(VEListener.VEAudioRecordStateCallback callback) {
        mRecorder.setAudioRecordStateCallback(callback);
    }

    /* 添加音频录制状态回调 */
    public void setAudioRecorderStateListener(VEListener.VEAudioRecorderStateListener audioStateListener) {
        mRecorder.setAudioRecorderStateListener(audioStateListener);
    }

    /* 设置音频录制音量回调 */
    public void setAudioVolumeDetectCallback(VEListener.VEAudioRecordVolumeCallback volumeCallback) {
        mRecorder.setAudioRecordVolumeDetectCallback(volumeCallback);
    }

    public void setBackground(int red, int green, int blue, int alpha) {
        mRecorder.setBackground(red, green, blue, alpha);
    }

    /**
     * 原始美颜接口，设置美颜美型资源路径
     * @param type 美颜美型类型
     * @param path 资源路径
     */
    public int setBeautyFace(int type, String path) {
        // Reports the call twice. A monitor statistic with the type and an old-interface marker is
        // sent before the engine call. A JSON event with type, path and result code is sent after
        // it. The engine's code is returned even if building the event fails.
        VEKeyValue keyValue = new VEKeyValue();
        keyValue.add("iesve_verecorder_set_beauty_algorithm", type)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_beauty_algorithm", 1, keyValue);
        int ret = mRecorder.setBeautyFace(type, path);
        try {
            JSONObject beautifyFace = new JSONObject();
            beautifyFace.put("beautyFaceType", String.valueOf(type));
            beautifyFace.put("strBeautyFaceRes", path);
            beautifyFace.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_beauty_face", beautifyFace, "business");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 原始美颜接口，调整美颜美型强度
     * @param smoothStrength 磨皮强度
     * @param whitenStrength 美白强度
     */
    public int setBeautyFaceIntensity(float smoothStrength, float whitenStrength) {
        // Same reporting pattern as setBeautyFace. The statistic carries only the smooth strength,
        // while the event carries both strengths and the result code.
        VEKeyValue keyValue = new VEKeyValue();
        keyValue.add("iesve_verecorder_set_beauty_level", smoothStrength)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_beauty_level", 1, keyValue);
        int ret = mRecorder.setBeautyFaceIntensity(smoothStrength, whitenStrength);
        try {
            JSONObject beautifyFaceIntensity  = new JSONObject();
            beautifyFaceIntensity.put("fSmoothIntensity", String.valueOf(smoothStrength));
            beautifyFaceIntensity.put("fBrightenIntensity", String.valueOf(whitenStrength));
            beautifyFaceIntensity.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_beauty_face_intensity", beautifyFaceIntensity, "business");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The statistic key puts VEBeautyParam.describle(beautyType) between a fixed prefix and
     * _level, so each beauty type is counted under its own key. The engine's code is returned
     * directly.
     */
    public int setBeautyIntensity(int beautyType, float intensity) {
        VEKeyValue keyValue = new VEKeyValue();
        keyValue.add("iesve_verecorder_" + VEBeautyParam.describle(beautyType) + "_level", intensity)
                .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_" + VEBeautyParam.describle(beautyType) + "_level",
                1, keyValue);
        return mRecorder.setBeautyIntensity(beautyType, intensity);
    }

    public void setBgmMute(boolean enable) {
        mRecorder.setBgmMute(enable);
    }

    public void setCameraClose(boolean isClose) {
        mRecorder.setCameraClose(isClose);
    }

    @Deprecated
    public void setCameraFirstFrameOptimize(boolean enable) {
        mRecorder.setCameraFirstFrameOptimize(enable);
    }

    /**
     * Adapts the old two-callback listener to VECameraStateExtListener. Open success and failure
     * are forwarded when the listener is non-null; onInfo and onError are not forwarded.
     */
    @Deprecated
    public void setCameraStateListener(final VEListener.VECameraStateListener listener) {
        if (listener == null) {
            mRecorder.setCameraStateListener(null);
        }
        mRecorder.setCameraStateListener(new VEListener.VECameraStateExtListener() {
            @Override
            public void cameraOpenSuccess() {
                if (listener != null) {
                    listener.cameraOpenSuccess();
                }
            }

            @Override
            public void cameraOpenFailed(int errorCode) {
                if (listener != null) {
                    listener.cameraOpenFailed(errorCode);
                }
            }

            @Override
            public void onInfo(int infoCode, int ext, String msg) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    public void setCameraStateListener(VEListener.VECameraStateExtListener listener) {
        mRecorder.setCameraStateListener(listener);
    }

    public void setCameraZoomListener(@NonNull VECameraZoomListener listener) {
        mRecorder.setCameraZoomListener(listener);
    }

    public void setCaptureMirror(boolean needMirror) {
        mRecorder.setCaptureMirror(needMirror);
    }

    /**
     * The enum's ordinal is sent, so NO_MIRROR, X_MIRROR and Y_MIRROR become 0, 1 and 2.
     * Reordering the enum changes what the engine receives.
     */
    public void setCaptureMirror(VEMirrorMode mirrorMode) {
        mRecorder.setCaptureMirror(mirrorMode.ordinal());
    }

    public void setCaptureResize(boolean resize, @NonNull int[] graphSize, @NonNull int[] resizeParams) {
        mRecorder.setCaptureResize(resize, graphSize, resizeParams);
    }

    public void setClientState(int stateType) {
        mRecorder.setClientState(stateType);
    }

    public void setCommonCallback(final VECommonCallback callback) {
        mRecorder.setCommonCallback(callback);
    }

    /**
     * 调整composer的模式或者顺序
     * @param mode composer的模式
     * @param order composer的顺序
     */
    public int setComposerMode(int mode, int order) {
        return mRecorder.setComposerMode(mode, order);
    }

    /**
     * 方法能够一次性设置多个compose特效，相较于@ref VERecorder#updateComposerNode（）,这样不会每次只是更新一个节点
     * @param nodePaths {"path1", "path2"}
     * @param orderNum nodePaths.length
     */
    public int setComposerNodes(@NonNull final String[] nodePaths, final int orderNum) {
        return mRecorder.setComposerNodes(nodePaths, orderNum);
    }

    /**
     * Same packing and count check as reloadComposerNodesWithTag, but with the set-with-tag type.
     * After the engine call it also logs paths, tags, count and result code as one event, using
     * the five-argument onEvent.
     */
    public int setComposerNodesWithTag(@NonNull final String[] nodesPath,
        final int orderNum,
        final String[] nodesTags) {
        VEEffectParams param = new VEEffectParams();
        param.TYPE = VEEffectParams.EFFECT_TYPE_SET_COMPOSER_WITH_TAG;
        param.intValueOne = orderNum;
        param.stringArrayOne = new ArrayList<>(Arrays.asList(nodesPath));
        param.stringArrayTwo = new ArrayList<>(Arrays.asList(nodesTags));
        VELogUtil.w(TAG, "setComposerNodesWithTag...");
        if (param.stringArrayOne.size() != orderNum || param.stringArrayTwo.size() != orderNum) {
            VELogUtil.e(TAG, "Nodes size=" + param.stringArrayOne.size() + ", tags size=" + param.stringArrayTwo.size()
                + ", but nodeNum=" + orderNum);
            return -100;
        }
        int ret = mRecorder.setVEEffectParams(param);
        try {
            JSONObject composerNodesTag = new JSONObject();
            composerNodesTag.put("path", nodesPath != null ? Arrays.toString(nodesPath) : null);
            composerNodesTag.put("nodeTag", nodesTags != null ? Arrays.toString(nodesTags) : null);
            composerNodesTag.put("nodeValue", String.valueOf(orderNum));
            composerNodesTag.put("resultCode", String.valueOf(ret));
            ApplogUtils.onEvent("dalrivio_event_recorder_composer", composerNodesTag, "business", false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int setComposerResourcePath(@NonNull final String resourcePath) {
        return mRecorder.setComposerResourcePath(resourcePath);
    }

    public void setCustomVideoBg(String path, String bgmPath) {
        mRecorder.setCustomVideoBg(path, bgmPath);
    }

    public void setCustomVideoBg(String path, String bgmPath, String audioPath) {
        mRecorder.setCustomVideoBg(path, bgmPath, audioPath);
    }

    public void setCustomProcessor(VEFrameCustomProcessor processor) {
        mRecorder.setCustomProcessor(processor);
    }

    public void setDLEEnable(boolean enable) {
        mRecorder.setDLEEnable(enable);

    }

    /**
     * Maps Surface rotation constants to degrees, e.g. Surface.ROTATION_270 gives 270. ROTATION_0
     * and any unrecognized value send 0.
     */
    public void setDeviceRotation(int i) {
        int degree = 0;
        switch (i) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            case Surface.ROTATION_0:
            default:
                break;
        }
        mRecorder.setDeviceRotation(degree);
    }

    public void setDeviceRotation(float[] quaternions) {
        mRecorder.setDeviceRotation(quaternions);
    }

    public void setDeviceRotation(float[] quaternions, double timestamp) {
        mRecorder.setDeviceRotation(quaternions, timestamp);
    }

    /* 设置检测调用频率 */
    public void setDetectInterval(int frames) {
        mRecorder.setDetectInterval(frames);
    }

    /* 注册检测的状态，目前支持 人脸是否检测到、手势是否检测到 */
    public void setDetectListener(DetectListener detectListener, int detectType) {
        // Skipped silently when mRecorder is null.
        if (mRecorder != null) {
            mRecorder.setDetectListener(detectListener, detectType);
        }
    }

    public void setDisplayBlendFrameParam(VEBlendFrameParams blendFrameParams) {
        mRecorder.setDisplayBlendFrameParam(blendFrameParams);
    }

    public void setDisplayParamsListener(VEDisplayParamsListener listener) {
        mRecorder.setDisplayParamsListener(listener);
    }

    public int setDisplaySettings(VEDisplaySettings displaySettings) {
        return mRecorder.setDisplaySettings(displaySettings);
    }

    public void setDropFrame(int dropFrame) {
        mRecorder.setDropFrame(dropFrame);
    }

    public void setDuetVideoCompleteCallback(Runnable completeCallback) {
        mRecorder.setDuetVideoCompleteCallback(completeCallback);
    }

    public boolean setEffectAudioManagerCallback(AudioManagerCallback audioManagerCallback) {
        return mRecorder.setEffectAudioManagerCallback(audioManagerCallback);
    }

    public void setEffectBgmEnable(boolean enable) {
        mRecorder.setEffectBgmEnable(enable);
    }

    /**
     * Negative sizes return -100 without reaching the engine; 0 is forwarded. A non-zero engine
     * code is logged as an error and returned.
     */
    public int setEffectMaxMemoryCache(int maxMemorySize) {
        VELogUtil.w(TAG, "setEffectMaxMemoryCache size:" + maxMemorySize);
        if (maxMemorySize < 0) {
            return -100;
        }
        int ret = mRecorder.setEffectMaxMemoryCache(maxMemorySize);
        if (ret != 0) {
            VELogUtil.e(TAG, "setEffectMaxMemoryCache failed, ret = " + ret);
        }
        return ret;
    }

    /* 设置smash消息监听 */
    public void setEffectMessageListener(MessageCenter.Listener messageListener) {
        mRecorder.setEffectMessageListener(messageListener);
    }

    public void setEffectSlamEnable(boolean enable) {
        mRecorder.setEffectSlamEnable(enable);
    }

    public int setEnableAEC(boolean enable) {
        return setEnableAEC(enable, null);
    }

    public int setEnableAEC(boolean enable, String modelPath) {
        return mRecorder.setEnableAEC(enable, modelPath);
    }

    public void setEnableDuetV2(boolean enable) {
        mRecorder.setEnableDuetV2(enable);
    }

    public int setEnableEarBack(boolean enable) {
        return mRecorder.setEnableEarBack(enable);
    }

    public int setEnableLoudness(boolean enable, int targetRDB) {
        return mRecorder.setEnableLoudness(enable, targetRDB);
    }

    public void setExposureCompensation(final int ec) {
        mRecorder.setExposureCompensation(ec);
    }

    /**
     * 设置 resource 对应的特效两个参数的数值
     */
    public void setExternalFaceMakeupOpacity(String path, float maleOpacity, float femaleOpacity) {
        VELogUtil.i(TAG, "setExternalFaceMakeupOpacity: path " + path + ", male " + maleOpacity + ", female " + femaleOpacity);
        mRecorder.setExternalFaceMakeupOpacity(path, maleOpacity, femaleOpacity);
    }

    /**
     * Forwards the makeup path, then reports it with the engine's result code.
     */
    public int setFaceMakeUp(String path) {
        VELogUtil.i(TAG, "setFaceMakeUp: " + path);
        int ret = mRecorder.setFaceMakeUp(path);
        try {
            JSONObject setFaceMakeUp = new JSONObject();
            setFaceMakeUp.put("strResPath", path);
            setFaceMakeUp.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_face_make_up", setFaceMakeUp, "business");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Deprecated
    public int setFaceMakeUp(String path, float oldEffectIntensity, float specialNeedIntensity) {
        VEKeyValue keyValue = new VEKeyValue();
        keyValue.add("iesve_verecorder_set_lipstick_and_blusher_level", oldEffectIntensity)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_lipstick_and_blusher_level", 1, keyValue);
        int ret = mRecorder.setFaceMakeUp(path, oldEffectIntensity, specialNeedIntensity);
        try {
            JSONObject setFaceMakeupIntensity = new JSONObject();
            setFaceMakeupIntensity.put("strResPath", path);
            setFaceMakeupIntensity.put("fLipstickIntensity", String.valueOf(oldEffectIntensity));
            setFaceMakeupIntensity.put("fBlusherIntensity", String.valueOf(specialNeedIntensity));
            setFaceMakeupIntensity.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_face_make_up_intensity", setFaceMakeupIntensity, "business");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 人脸重塑
     *
     * @param path 人脸重塑的resource path
     * @param eyes_enlarging_value 大眼强度
     * @param face_thining_value 瘦脸强度
     */
    public int setFaceReshape(String path, float eyes_enlarging_value, float face_thining_value) {
        // Forwards the path and both intensities. A statistic with the eye value is reported
        // before the call, and an event with all three values and the result afterwards.
        VEKeyValue keyValue = new VEKeyValue();
        keyValue.add("iesve_verecorder_set_bigeyes_smallface_level", eyes_enlarging_value)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_bigeyes_smallface", 1, keyValue);
        int ret = mRecorder.setFaceReshape(path, eyes_enlarging_value, face_thining_value);
        try {
            JSONObject setFaceReshape = new JSONObject();
            setFaceReshape.put("strResPath", path);
            setFaceReshape.put("fEyeIntensity", String.valueOf(eyes_enlarging_value));
            setFaceReshape.put("fCheekIntensity", String.valueOf(face_thining_value));
            setFaceReshape.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_face_reshape", setFaceReshape, "business");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Shared by setFilter(path, intensity) and setFilter(path). It takes the last path segment as
     * the filter id for reporting and clamps intensity to [0, 1] before the engine call. For
     * example, filters/warm with 1.4 reports id warm and sends 1.0, and -0.2 sends 0. A null or
     * empty path reports an empty id but is still forwarded.
     */
    private int setFilter(String path, float intensity, boolean enableBrush) {
        VEKeyValue keyValue = new VEKeyValue();
        String idFilter = "";
        if (!TextUtils.isEmpty(path)) {
            // String.split drops trailing empty strings, so a path ending in a separator still
            // yields its last named segment. A bare separator gives an empty array, which the
            // length check turns into an empty id.
            String[] pathArray = path.split(File.separator);
            if (pathArray.length > 0) idFilter = pathArray[pathArray.length - 1];
        }
        if (intensity > 1f) {
            intensity = 1.0f;
        }
        float max = Math.max(intensity, 0f);
        keyValue.add("iesve_verecorder_set_filter_click_idfilter_id", idFilter)
                .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_click",
                1, keyValue);
        int ret = mRecorder.setFilter(path, max, enableBrush);
        try {
            JSONObject filterPath = new JSONObject();
            filterPath.put("filterId", idFilter);
            filterPath.put("intensity", String.valueOf(max));
            filterPath.put("tag", "setFilter");
            filterPath.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_single_filter", filterPath, "business");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Normal filter switch with the brush disabled.
     */
    public int setFilter(String path, float intensity) {
        return setFilter(path, intensity, false);
    }

    /**
     * Like the private setFilter but through the engine's setFilterNew, clamping with min and max
     * in one step. For example, 1.4 becomes 1.0, -0.2 becomes 0 and 0.6 stays 0.6.
     */
    public int setFilterNew(String path, float intensity) {
        VEKeyValue keyValue = new VEKeyValue();
        String idFilter = "";
        if (!TextUtils.isEmpty(path)) {
            String[] pathArray = path.split(File.separator);
            if (pathArray.length > 0) idFilter = pathArray[pathArray.length - 1];
        }
        float max = Math.min(1.0f, Math.max(intensity, 0f));
        if (max < 0) {
            max = -1f;
        }
        keyValue.add("iesve_verecorder_set_filter_click_idfilter_id", idFilter)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_click", 1, keyValue);
        int ret = mRecorder.setFilterNew(path, max);
        try {
            JSONObject filterNewPath = new JSONObject();
            filterNewPath.put("filterId", idFilter);
            filterNewPath.put("intensity", String.valueOf(max));
            filterNewPath.put("tag", "setFilterNew");
            filterNewPath.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_single_filter", filterNewPath, "business");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Path-only form: sends intensity 0 with the brush enabled.
     */
    public int setFilter(String path) {
        return setFilter(path, 0f, true);
    }

    /**
     * Slide between two filters. Both ids are derived as in setFilter for a statistic, progress is
     * forwarded as given, and no JSON event is sent.
     */
    public void setFilter(String pathLeft, String pathRight, float progress) {
        VEKeyValue keyValue = new VEKeyValue();
        String idFilterRight = "";
        String idFilterLeft = "";
        if (!TextUtils.isEmpty(pathLeft)) {
            String[] pathLeftArray = pathLeft.split(File.separator);
            if (pathLeftArray.length > 0) idFilterLeft = pathLeftArray[pathLeftArray.length - 1];
        }
        if (!TextUtils.isEmpty(pathRight)) {
            String[] pathRightArray = pathRight.split(File.separator);
            if (pathRightArray.length > 0) idFilterRight =  pathRightArray[pathRightArray.length - 1];
        }
        keyValue.add("iesve_verecorder_set_filter_slide_left_id", idFilterLeft)
            .add("iesve_verecorder_set_filter_slide_right_id", idFilterRight)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_slide", 1, keyValue);
        mRecorder.setFilter(pathLeft, pathRight, progress);
    }

    /**
     * Slide with a separate intensity for each side. Values above 1 clamp to 1, but negative
     * values become -1 rather than 0; e.g. 1.3, -0.5 and 0.4 are sent as 1.0, -1 and 0.4. Progress
     * is not clamped.
     */
    public void setFilterNew(String pathLeft, String pathRight, float progress, float intensityLeft,
        float intensityRight) {
        VEKeyValue keyValue = new VEKeyValue();
        String idFilterRight = "";
        String idFilterLeft = "";
        if (!TextUtils.isEmpty(pathLeft)) {
            String[] pathLeftArray = pathLeft.split(File.separator);
            if (pathLeftArray.length > 0) idFilterLeft = pathLeftArray[pathLeftArray.length - 1];
        }
        if (!TextUtils.isEmpty(pathRight)) {
            String[] pathRightArray = pathRight.split(File.separator);
            if (pathRightArray.length > 0) idFilterRight =  pathRightArray[pathRightArray.length - 1];
        }
        if (intensityLeft > 1f) {
            intensityLeft = 1.0f;
        }
        if (intensityRight > 1f) {
            intensityRight = 1.0f;
        }
        if (intensityLeft < 0f) intensityLeft = -1f;
        if (intensityRight < 0f) intensityRight = -1f;
        keyValue.add("iesve_verecorder_set_filter_slide_left_id", idFilterLeft)
            .add("iesve_verecorder_set_filter_slide_right_id", idFilterRight)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_slide", 1, keyValue);
        mRecorder.setFilterNew(pathLeft, pathRight, progress, intensityLeft, intensityRight);
    }

    public void setFocus(float x, float y) {
        mRecorder.setFocus(x, y);
    }

    public void setFocus(float x, float y, int width, int height) {
        mRecorder.setFocus(x, y, width, height);
    }

    public void setFocus(VEFocusSettings focusSettings) {
        mRecorder.setFocus(focusSettings);
    }

    public void setFocusWithFaceDetect() {
        mRecorder.setFocusWithFaceDetect();
    }

    public void setFocusWithFaceDetect(VEFocusSettings focusSettings) {
        mRecorder.setFocusWithFaceDetect(focusSettings);
    }

    public void setFollowShotDisplayDegree(int degree) {
        mRecorder.setFollowShotDisplayDegree(degree);
    }

    @Deprecated
    public void setFollowingShotListener(VEListener.VEFollowingShotListener listener) {

    }

    public void setFollowingShotWindowsBackground(int red, int green, int blue, int alpha) {
        if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255 || alpha < 0 || alpha > 255) {
            VELogUtil.e(TAG, "setFollowingShotWindowsBackground invalid param.");
        }
        mRecorder.setFollowingShotWindowsBackground(red, green, blue, alpha);
    }

    public void setForceAlgorithmEnableCount(int count) {
        mRecorder.setForceAlgorithmEnableCount(count);
    }

    public void setForceAlgorithmExecuteCount(int count) {
        mRecorder.setForceAlgorithmExecuteCount(count);
    }

    public void setFrameEffectCallback(VEFrameEffectCallback callback) {
        mRecorder.setFrameEffectCallback(callback);
    }

    /**
     * 设置手势检测的省电模式
     */
    public void setHandDetectLowpowerEnable(boolean enable) {
        mRecorder.setHandDetectLowpowerEnable(enable);
    }

    public void setImageExposure(float ev) {
        mRecorder.setImageExposure(ev);
    }

    public int setLandscape(int rotate, int transX, int transY) {
        return mRecorder.setLandscape(rotate, transX, transY);
    }

    /**
     * @param use true is large model ，false is small model
     */
    public void setLargeMattingModelEnable(boolean use) {
        mRecorder.setLargeMattingModelEnable(use);
    }

    /**
     * Routes by params.algorithmFlag. Flags 15 and 27 are cast to VELumaDetectParams, 28 to
     * VEOneKeyProcessParams, and 24 to VEAdaptiveSharpenParams with config overrides. Flag 21 is
     * cast to VETaintSceneDetectParams and sent after a model download. Any other flag is
     * forwarded untouched. A params object whose class does not match its flag throws
     * ClassCastException at the cast.
     */
    public void setLensParams(final VEBaseRecorderLensParams params,
                              final VERecorderLensCallback callback) {
        switch (params.algorithmFlag) {
            case 15:
            case 27:
                VELumaDetectParams oldParams = (VELumaDetectParams) params;
                mRecorder.setLensParams(oldParams, callback);
                break;
            case 28:
                VEOneKeyProcessParams oneKeyParams = (VEOneKeyProcessParams) params;
                mRecorder.setLensParams(oneKeyParams, callback);
                break;
            case 24:
                VEAdaptiveSharpenParams asfParams = (VEAdaptiveSharpenParams) params;
                // Each VEConfigCenter key overrides its field only when it is present and holds
                // the expected boxed type: Float for amount and over ratio, Integer for the other
                // three. Otherwise the caller's value stays. The caller's params object is changed
                // in place.
                VEConfigCenter.ValuePkt valuePkt = VEConfigCenter.getInstance().getValue("ve_asf_amount");
                if (valuePkt != null && valuePkt.getValue() != null && valuePkt.getValue() instanceof Float) {
                    asfParams.amount = (Float) valuePkt.getValue();
                }
                valuePkt = VEConfigCenter.getInstance().getValue("ve_asf_over_ratio");
                if (valuePkt != null && valuePkt.getValue() != null && valuePkt.getValue() instanceof Float) {
                    asfParams.overRatio = (Float) valuePkt.getValue();
                }
                valuePkt = VEConfigCenter.getInstance().getValue("ve_asf_gpu_power_level");
                if (valuePkt != null && valuePkt.getValue() != null && valuePkt.getValue() instanceof Integer) {
                    asfParams.powerLevelPara = (Integer) valuePkt.getValue();
                    VELogUtil.i(TAG, "powerLevelPara: " + valuePkt.getValue());
                }
                valuePkt = VEConfigCenter.getInstance().getValue("ve_asf_init_delay_frame_cnt");
                if (valuePkt != null && valuePkt.getValue() != null && valuePkt.getValue() instanceof Integer) {
                    asfParams.initDelayFrameCnt = (Integer) valuePkt.getValue();
                    VELogUtil.i(TAG, "initDelayFrameCnt: " + valuePkt.getValue());
                }
                valuePkt = VEConfigCenter.getInstance().getValue("ve_asf_process_delay_frame_cnt");
                if (valuePkt != null && valuePkt.getValue() != null && valuePkt.getValue() instanceof Integer) {
                    asfParams.processDelayFrameCnt = (Integer) valuePkt.getValue();
                }
                // The same object that was cast and adjusted above is forwarded under its base
                // type.
                mRecorder.setLensParams(params, callback);
                break;
            case 21:
                final VETaintSceneDetectParams taintParams = (VETaintSceneDetectParams) params;
                // Without a downloader this flag returns with no engine call and no lens callback.
                if (mModelDownload == null) {
                    return;
                }
                // The engine is configured from the download's success callback, with the
                // downloaded file path set as modelPath. On error only a log line is written and
                // the lens callback hears nothing.
                mModelDownload.downloadModel("lens_taint_scene_detect", "TaintSceneDetectModel",
                        new VEModelDownload.VEModelDownloadCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        taintParams.modelPath = filePath;
                        mRecorder.setLensParams(taintParams, callback);
                    }

                    @Override
                    public void onError(String error) {
                        VELogUtil.e(TAG, "get model path failure!");
                    }
                });
                break;
            default:
                mRecorder.setLensParams(params, callback);
                break;
        }
    }

    public void setMockPreviewSettings(Bitmap bitmap, int renderWidth, int renderHeight) {
        mRecorder.setMockPreviewSettings(bitmap, renderWidth, renderHeight);
    }

    /**
     * Stores the downloader for setLensParams and returns 0; a later call replaces it.
     */
    public int setModelDownloadInterface(@NonNull VEModelDownload.IModelDownload iModelDownload) {
        mModelDownload = iModelDownload;
        return 0;
    }

    public int setMultiCamMode(VEMulticamMode mode) {
        return mRecorder.setMultiCamMode(mode);
    }

    public int setMultiCamModeAsync(VEMulticamMode mode) {
        return mRecorder.setMultiCamModeAsync(mode);
    }

    public void setMusicNodes(String path) {
        mRecorder.setMusicNodes(path);
    }

    public void setOnErrorListener(final VECommonCallback callback) {
        mRecorder.setOnErrorListener(callback);
    }

    /**
     * Adapts the deprecated listener to OnFrameAvailableListenerExt. A null listener installs a
     * null ext listener. Otherwise RGBA8 frames are unpacked into EGL context, texture id, size
     * and timestamp, and any other or null frame is reported as a null context with zeros. The
     * config requests RGBA8 and copies shouldFrameRendered from the listener.
     */
    @Deprecated
    public void setOnFrameAvailableListener(final OnFrameAvailableListener listener) {
        setOnFrameAvailableListenerExt(listener == null ? null : new OnFrameAvailableListenerExt() {
            @Override
            public void OnFrameAvailable(VEFrame textureFrame) {
                if(listener == null) return;
                // The format is checked before the cast to TextureFrame, so frames in other
                // formats never reach the cast.
                if(textureFrame != null && textureFrame.getFormat() == VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8) {
                    VEFrame.TextureFrame renderTextureFrame = (VEFrame.TextureFrame)textureFrame.getFrame();
                    listener.OnFrameAvailable(renderTextureFrame.getContext(), renderTextureFrame.getTexID(),
                            OnFrameAvailableListener.FORMAT_TEXTURE_2D, textureFrame.getWidth(), textureFrame.getHeight(),
                            textureFrame.getTimeStamp());
                } else {
                    listener.OnFrameAvailable(null, 0,
                            OnFrameAvailableListener.FORMAT_TEXTURE_2D, 0, 0,
                            0);
                }
            }

            @Override
            public Config config() {
                Config frameConfig = new Config();
                frameConfig.format = VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8;
                frameConfig.shouldFrameRendered = listener != null ? listener.shouldFrameRendered() : false;
                return frameConfig;
            }
        });
    }

    /**
     * Same adapter as the older listener, plus the segment frame time. That time is read from
     * mRecorder when each frame is delivered and is 0 when no engine exists.
     */
    @Deprecated
    public void setOnFrameAvailableListener(final OnFrameAvailableListenerNew listener) {
        setOnFrameAvailableListenerExt(listener == null ? null : new OnFrameAvailableListenerExt() {
            @Override
            public void OnFrameAvailable(VEFrame textureFrame) {
                if (listener == null) return;
                if (textureFrame != null && textureFrame.getFormat() == VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8) {
                    VEFrame.TextureFrame renderTextureFrame = (VEFrame.TextureFrame) textureFrame.getFrame();
                    TERecorderBase recorder = VERecorder.this.mRecorder;
                    listener.OnFrameAvailable(renderTextureFrame.getContext(), renderTextureFrame.getTexID(),
                            OnFrameAvailableListenerNew.FORMAT_TEXTURE_2D, textureFrame.getWidth(),
                            textureFrame.getHeight(), textureFrame.getTimeStamp(),
                            recorder != null ? recorder.getSegmentFrameTimeUS() : 0L);
                } else {
                    listener.OnFrameAvailable(null, 0,
                            OnFrameAvailableListenerNew.FORMAT_TEXTURE_2D, 0, 0,
                            0L, 0L);
                }
            }

            @Override
            public Config config() {
                Config frameConfig = new Config();
                frameConfig.format = VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8;
                frameConfig.shouldFrameRendered = listener != null && listener.shouldFrameRendered();
                return frameConfig;
            }
        });
    }

    /**
     * Both deprecated listener setters above route through this method.
     */
    public void setOnFrameAvailableListenerExt(OnFrameAvailableListenerExt listener) {
        mRecorder.setOnFrameAvailableListenerExt(listener);
    }

    public void setOnInfoListener(final VECommonCallback callback) {
        mRecorder.setOnInfoListener(callback);
    }

    public void setOnPictureTakenProxyListener(OnPictureTakenProxyListener listener) {
        mRecorder.setOnPictureTakenProxyListener(listener);
    }

    public void setOnPreviewDataCallbackListener(OnPreviewDataCallbackListener listener) {
        VELogUtil.i(TAG, "setOnPreviewDataCallbackListener " + listener);
        mRecorder.setOnPreviewDataCallbackListener(listener);
    }

    /**
     * Values outside [0, 0.25] are dropped without notice; e.g. 0.3 is ignored and 0.25 is
     * forwarded.
     */
    public void setPaddingBottomInRatio34(float paddingBottom) {
        if (paddingBottom < 0f || paddingBottom > 0.25f) return;
        mRecorder.setPaddingBottomInRatio34(paddingBottom);
    }

    public void setPreSavePcmSize(int size) {
        mRecorder.setPreSavePcmSize(size);
    }

    public void setPreviewDuetVideoPaused(boolean paused) {
        mRecorder.setPreviewDuetVideoPaused(paused);
    }

    public void setPreviewRadioListener(VEPreviewRadioListener listener) {
        mRecorder.setPreviewRadioListener(listener);
    }

    /**
     * Switches the preview aspect ratio. With the refactored recorder it only forwards the ratio
     * and sizes. Otherwise it sizes the SurfaceView or TextureView from the screen or display size
     * and derives a vertical scale and a render size. It then either restarts preview (stop,
     * relayout, start on the next surfaceChanged) or only relayouts and updates the ratio. The new
     * ratio ordinal is stored in mRecorder.mPreviewRadioMode at the end, for the next call to
     * compare against; early returns leave it unchanged.
     */
    @Deprecated
    public void setPreviewRatio(VEPreviewRadio previewRatio, @NonNull final VESize previewSize,
            @Nullable final VESize frameSize, @Nullable final VESize displaySize,
            int optimizeFlag, @NonNull Context context) {
        // Start of the switch. When the restarted preview reports done, the elapsed milliseconds
        // are recorded as te_record_preview_radio_switch_time.
        final long startTime = System.currentTimeMillis();
        int maxScreenWidth = VEScreenUtils.getScreenWidth(context);
        int maxScreenHeight = VEScreenUtils.getScreenHeight(context);

        // This path passes scale 0 and skips all layout work and the final mode update.
        if (VERuntime.getInstance().isEnableRefactorRecorder()) {
            mRecorder.setPreviewRatio(previewRatio.ordinal(), 0.0f, previewSize, frameSize);
            return ;
        }

        // For the full ratio, a supplied display size stands in for the screen, so the 16:9 test
        // and the view width below use the display area.
        if (displaySize != null && previewRatio == VEPreviewRadio.RADIO_FULL) {
            maxScreenWidth = displaySize.width;
            maxScreenHeight = displaySize.height;
        }

        // Example: 1080x1920 gives 1080*16 = 17280 and 1920*9 = 17280, so the screen counts as
        // 16:9, and full is treated as 9:16 both in the request and in the stored mode. A
        // 1080x2340 screen fails the test and keeps full.
        if (maxScreenWidth * 16 == maxScreenHeight * 9) { // 16:9 的手机屏幕
            if (previewRatio == VEPreviewRadio.RADIO_FULL) {
                previewRatio = VEPreviewRadio.RADIO_9_16; // 切换为 RADIO_9_16
            }
            if (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_FULL.ordinal()) {
                mRecorder.mPreviewRadioMode = VEPreviewRadio.RADIO_9_16.ordinal(); // 切换为 RADIO_9_16
            }
        }

        // Repeat of the current ratio once camera settings exist. It returns unless a display size
        // is given, a render view size is already recorded, and the two differ. In that case the
        // new size is stored and flagged as a view-only change, which later prevents a preview
        // restart.
        if (previewRatio.ordinal() == mRecorder.mPreviewRadioMode && mRecorder.mCameraSettings != null) {
            // 避免多次调用
            if (displaySize == null) {
                return;
            }

            if (mRecorder.mRenderViewSize == null || displaySize.equals(mRecorder.mRenderViewSize)) {
                return;
            }

            mRecorder.mRenderViewSize = displaySize;
            mRecorder.mRenderViewSizeChanged = true; // 当前只是修改View层级使得View size变化
            VELogUtil.i(TAG,"setPreviewRatio: View size will be changed to " + displaySize.toString());
        }

        // With no frame size, the render size is a new VESize copied from the preview size, so the
        // adjustments below leave previewSize untouched. With a frame size, renderSize is that
        // object and the adjustments are skipped.
        VESize renderSize = frameSize;
        if (frameSize == null) {
            renderSize = new VESize(previewSize.width, previewSize.height);
        }

        /*
         * 决策需要经过 preview camera 数据的条件
         * 当前只有 手机屏幕 RADIO_FULL 和 RADIO_9_16
         */

        boolean isNeedSwitchPreview = false;
        // A restart is wanted when the current or requested ratio is 9:16, or else when either is
        // full. Changes between other ratios, such as 3:4 to 1:1, do not restart.
        if (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_9_16.ordinal() || previewRatio == VEPreviewRadio.RADIO_9_16) {
            isNeedSwitchPreview = true;
        } else if (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_FULL.ordinal() || previewRatio == VEPreviewRadio.RADIO_FULL) {
            isNeedSwitchPreview = true;
        }

        // RADIO_FULL 与 RADIO_9_16 之间切换时不需要重新预览
        if ((optimizeFlag & VEPreviewRadioOptimizeFlag.optFull916WithNoInitEnvironmet) != 0) {
            // This flag exempts only the direct swaps from full to 9:16 and from 9:16 to full.
            if ((mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_FULL.ordinal()) && (previewRatio == VEPreviewRadio.RADIO_9_16) ||
            (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_9_16.ordinal() && previewRatio == VEPreviewRadio.RADIO_FULL)) {
                isNeedSwitchPreview = false;
            }
        }

        // A view-only size change never restarts preview.
        if (mRecorder.mRenderViewSizeChanged) {
            isNeedSwitchPreview = false;
        }

        View cameraView = null;

        // Only these two render view types are supported. Any other type, or no render view at
        // all, throws AndroidRuntimeException.
        if (mRecorder.getRenderView() instanceof VERenderSurfaceView) {
            cameraView = ((VERenderSurfaceView)mRecorder.getRenderView()).getSurfaceView();
        } else if (mRecorder.getRenderView() instanceof VERenderTextureView) {
            cameraView = ((VERenderTextureView)mRecorder.getRenderView()).getTextureView();
        } else {
            throw new AndroidRuntimeException("renderView not support!");
        }

        float scaleY;

        // Layout is chosen by ordinal, so reordering VEPreviewRadio changes which branch a ratio
        // takes. Ordinal 0 expects a 9:16 preview; ordinals 1, 2 and 4 expect a 3:4 preview;
        // ordinal 3 follows the screen. Any other ordinal keeps the current layout with scale 1.
        switch (previewRatio.ordinal()) {
            case 0: {
                if (previewSize != null) {
                    // A mismatched preview size aborts here, after any view-size bookkeeping but
                    // before the mode is stored. For example, 720x1280 passes because 720*16 =
                    // 11520 = 1280*9. A null preview size skips the check.
                    if (previewSize.width * 16 != previewSize.height * 9) {
                        VELogUtil.e(TAG, "previewSize is not fit with PREVIEW_RADIO!");
                        return;
                    }
                }

                cameraView.getLayoutParams().width = maxScreenWidth;
                // With opt916ArbitrarilyViewRadio the view fills its parent vertically instead of
                // taking a fixed 16:9 height.
                if ((optimizeFlag & VEPreviewRadioOptimizeFlag.opt916ArbitrarilyViewRadio) != 0) {
                    cameraView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // Height is width times 16/9, e.g. 1080 gives 1920.
                    cameraView.getLayoutParams().height = (int) (maxScreenWidth / (1.0f * 9) * 16);
                }

                // 0.5625 is 9/16.
                scaleY = 0.5625f;
                break;
            }
            case 1:
            case 2:
            case 4: {
                if (previewSize != null) {
                    // 3:4 check, e.g. 960x1280 passes since 960*4 = 3840 = 1280*3.
                    if (previewSize.width * 4 != previewSize.height * 3) {
                        VELogUtil.e(TAG, "previewSize is not fit with PREVIEW_RADIO!");
                        return;
                    }
                }

                cameraView.getLayoutParams().width = maxScreenWidth;
                // Height is width times 4/3, e.g. 1080 gives 1440, and the scale 0.75 below is
                // 3/4.
                cameraView.getLayoutParams().height = (int) (maxScreenWidth / (1.0f * 3) * 4);
                scaleY = 0.75f;
                break;
            }
            case 3: {
                // 获取到 16：9 的比例
                scaleY = maxScreenWidth * 1.0f / maxScreenHeight;
                cameraView.getLayoutParams().width = maxScreenWidth;
                if (displaySize == null) {
                    cameraView.getLayoutParams().height = displaySize != null ? displaySize.height : ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // 竖屏 height 比 width 大
                    cameraView.getLayoutParams().height = maxScreenHeight;
                }

                break;
            }
            default:
                // Ratios without a branch leave the layout params as they are and use scale 1.
                scaleY = 1.0f;
                break;
        }

        // These adjustments touch only the copied render size, that is, only when no frame size
        // was supplied.
        if (frameSize == null) {
            // The 1:1 and round ratios get a square render size from the width, e.g. 720x1280
            // becomes 720x720.
            if (previewRatio == VEPreviewRadio.RADIO_1_1 || previewRatio == VEPreviewRadio.RADIO_ROUND) {
                renderSize.height = renderSize.width;
            }

            if ((optimizeFlag & VEPreviewRadioOptimizeFlag.optMemoryOptimize) != 0) {
                // Memory flag: a width of 720 or more is reduced to 720, or to the render view
                // width when that is smaller, keeping the aspect ratio. For example, 1080x1920
                // becomes 720x1280, and with a 600-wide view it becomes 600x1066 after truncation.
                if (renderSize.width >= 720) {
                    float factor = renderSize.height * 1.0f / renderSize.width;
                    renderSize.width = 720;
                    if (mRecorder.getRenderView().getWidth() < 720) {
                        renderSize.width = mRecorder.getRenderView().getWidth();
                    }
                    renderSize.height = (int) (factor * renderSize.width);
                }
            }
        }


        if (mRecorder.mCameraSettings == null){ // 用户没有设置CameraSettings后，不会预开相机
            isNeedSwitchPreview = false;
        }

        if (isNeedSwitchPreview) {
            if ((optimizeFlag & VEPreviewRadioOptimizeFlag.optFirstFrameHasEffect) != 0) {
                mRecorder.forceFirstFrameHasEffect(true);
            }

            // The engine receives the new ratio, scale and sizes before preview is stopped.
            mRecorder.setPreviewRatio(previewRatio.ordinal(), scaleY, previewSize, renderSize);
            // One-shot callback: on the next surfaceChanged it starts preview on that surface and
            // then removes itself, so later surface changes do not start preview again.
            mRecorder.getRenderView().addSurfaceCallback(new VESurfaceCallback() {
                @Override
                public void preSurfaceCreated() {

                }

                @Override
                public void surfaceCreated(Surface surface) {

                }

                @Override
                public void surfaceChanged(Surface surface, int format, int width, int height) {
                    // The reported switch time spans from entry into setPreviewRatio to the
                    // restarted preview's completion.
                    mRecorder.startPreviewAsync(surface, new VEListener.VECallListener() {
                        @Override
                        public void onDone(int ret) {
                            TEMonitor.perfLong(0, "te_record_preview_radio_switch_time", System.currentTimeMillis() - startTime);
                        }
                    });
                    mRecorder.getRenderView().removeSurfaceCallback(this);
                }

                @Override
                public void surfaceDestroyed(Surface surface) {

                }

                @Override
                public void afterSurfaceDestroyed() {

                }
            });
            final View finalCameraView = cameraView;
            // Preview is stopped asynchronously. Once it is done, requestLayout is posted to the
            // view so the new layout params take effect on the view's thread.
            mRecorder.stopPreviewAsync(new VEListener.VECallListener() {
                @Override
                public void onDone(int ret) {
                    finalCameraView.post(new Runnable() {
                        @Override
                        public void run() {
                            finalCameraView.requestLayout();
                        }
                    });
                }
            });
        } else {
            // Without a restart, the view is relaid out only for a swap between full and 9:16, or
            // for a view-only size change.
            if ((mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_9_16.ordinal() && previewRatio == VEPreviewRadio.RADIO_FULL)
                    || (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_FULL.ordinal() && previewRatio == VEPreviewRadio.RADIO_9_16)
                    || mRecorder.mRenderViewSizeChanged) {
                cameraView.requestLayout();
            }

            // View size变化，renderSize不会发送变化，这里需要修正一下
            if (mRecorder.mRenderViewSizeChanged == false) {
                mRecorder.setPreviewRatio(previewRatio.ordinal(), 0.0f, null, renderSize);
            }

            // The view-only flag is cleared here, so it affects only one call.
            mRecorder.mRenderViewSizeChanged = false;
        }

        mRecorder.mPreviewRadioMode = previewRatio.ordinal();
    }

    public void setPreviewRotation(int rotation) {
        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90.
        rotation %= 360;
        this.mRecorder.setPreviewRotation(rotation);
    }

    public void setReactPosMarginInVideoRecordPixel(int top, int bottom, int left, int right) {
        mRecorder.setReactPosMarginInVideoRecordPixel(top, bottom, left, right);
    }

    public void setReactionBorderParam(int borderwidth, int color){
        mRecorder.setReactionBorderParam(borderwidth, color);
    }

    public boolean setReactionMaskImagePath(String maskImagePath, boolean isCircle) {
        return mRecorder.setReactionMaskImagePath(maskImagePath, isCircle);
    }

    @TobAuth(func = -1719233118)
    public int setRecordBGM(String bgmPaths, int bgmIn, int bgmOut, int bgmType) {
        return mRecorder.setRecordBGM(bgmPaths, bgmIn, bgmOut, bgmType);
    }

    /**
     * Converts milliseconds to microseconds, e.g. 15000 becomes 15000000.
     */
    public void setRecordMaxDuration(long durationMS) {
        setRecordMaxDurationUS(durationMS*1000);
    }

    public void setRecordMaxDurationUS(long durationUS) {
        mRecorder.setRecordMaxDuration(durationUS);
    }

    /**
     * 设置录制模式
     *
     * @param recordMode
     * {@link VERecorder#RECORD_MODE_FAST_RECORD} 快速拍摄
     * {@link VERecorder#RECORD_MODE_CO_RECORD } 组合拍摄
     * {@link VERecorder#RECORD_MODE_NOW  }
     * {@link VERecorder#RECORD_MODE_MULTI_RECORD }
     */
    public void setRecordMode(final int recordMode) {
        mRecorder.setRecordMode(recordMode);
    }

    public int setRecordPrepareTime(long timeUS) {
        return mRecorder.setRecordPrepareTime(timeUS);
    }

    public void setRecorderPreviewListener(VEListener.VERecorderPreviewListener recorderPreviewListener) {
        mRecorder.setRecorderPreviewListener(recorderPreviewListener);
    }

    @Deprecated
    public void setRecorderStateListener(VEListener.VERecorderStateListener recorderStateListener) {
        mRecorder.setRecorderStateListener(recorderStateListener);
    }

    public void setRenderCacheString(String tag, final String text) {
        mRecorder.setRenderCacheString(tag, text);
    }

    public void setRenderCacheTexture(String tag, final String filePath) {
        mRecorder.setRenderCacheTexture(tag, filePath);
    }

    public int setReshapeIntensity(final int type, final float intensity) {
        return mRecorder.setReshapeIntensity(type, intensity);
    }

    public int setReshapeIntensityDict(@NonNull final Map<Integer, Float> intensityDict) {
        return mRecorder.setReshapeIntensityDict(intensityDict);
    }

    public int setReshapeParam(@NonNull final String namespace, @NonNull final Map<Integer, Float> intensityDict) {
        return mRecorder.setReshapeParam(namespace, intensityDict);
    }

    public int setReshapeResource(@NonNull final String path) {
        return mRecorder.setReshapeResource(path);
    }

    public void setSATZoomLisntener(@NonNull VESATZoomListener listener) {
        mRecorder.setSATZoomListener(listener);
    }

    public void setSafeArea(int type, VESafeAreaParams[] params) {
        mRecorder.setSafeArea(type, params);
    }

    public void setScanArea(float x, float y, float width, float height) {
        mRecorder.setScanArea(x, y, width, height);
    }

    public void setShaderZoomListender(@NonNull VEShaderZoomListener listener) {
        mRecorder.setShaderZoomListener(listener);
    }

    @Deprecated
    public boolean setSharedTextureStatus(boolean enable) {
        VEKeyValue keyValue = new VEKeyValue();
        keyValue.add("iesve_verecorder_use_sharedtexture", "" + enable)
            .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_use_sharedtexture", 1, keyValue);
        return mRecorder.setSharedTextureStatus(enable);
    }

    /**
     * The event is skipped when TEMonitor.sIsAppLogOpt is set; the engine's code is returned
     * either way. setSkinToneIntensity below follows the same rule.
     */
    public int setSkinTone(String path) {
        int ret = mRecorder.setSkinTone(path);
        if (!TEMonitor.sIsAppLogOpt) {
            try {
                JSONObject setSkinTone = new JSONObject();
                setSkinTone.put("skinToneResPath", path);
                setSkinTone.put("resultCode", String.valueOf(ret));
                ApplogUtils.onEvent("dalrivio_event_recorder_skintone", setSkinTone, "business");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int setSkinToneIntensity(float intensity) {
        int ret = mRecorder.setSkinToneIntensity(intensity);
        if (!TEMonitor.sIsAppLogOpt) {
            try {
                JSONObject setSkinToneLevel = new JSONObject();
                setSkinToneLevel.put("intensity", intensity);
                setSkinToneLevel.put("resultCode", ret);
                ApplogUtils.onEvent("dalrivio_event_recorder_skintone_intensity", setSkinToneLevel, "business");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int setSlamFace(Bitmap bitmap) {
        return mRecorder.setSlamFace(bitmap);
    }

    public void setSpeed(float speed) {
        mRecorder.setSpeed(speed);
    }

    public int setStickerPath(String path) {
        if (mRecorder == null) {
            return 0;
        } else {
            return mRecorder.setStickerPath(path);
        }
    }

    public void setStickerRequestCallback(IStickerRequestCallback iStickerRequestCallback) {
        mRecorder.setStickerRequestCallback(iStickerRequestCallback);
    }

    /**
     * Passes -1 for width and height when no size is given.
     */
    public void setSubSurface(Surface surface) {
        mRecorder.setSubSurface(surface, -1, -1);
    }

    public void setSubSurface(Surface surface, int width, int height) {
        mRecorder.setSubSurface(surface, width, height);
    }

    public void setSwapDuetRegion(boolean swapDuetRegion) {
        mRecorder.setSwapDuetRegion(swapDuetRegion);
    }

    public void setSwapReactionRegion(boolean swap) {
        mRecorder.setSwapReactionRegion(swap);
    }

    @TobAuth(func = -1719233118)
    public void setTorch(boolean open) {
        mRecorder.switchTorch(open);
    }

    public void setUseMultiPreviewRatio(boolean useMultiPreviewRatio) {
        mRecorder.setUseMultiPreviewRatio(useMultiPreviewRatio);
    }

    public void setVideoBgSpeed(double speed) {
        mRecorder.setVideoBgSpeed(speed);
    }

    /**
     * Sends the ordinal times 90, e.g. Rotation_270 (ordinal 3) sends 270, so the enum order
     * determines the degrees.
     */
    public void setVideoEncodeRotation(VERotation rotation) {
        int rotationIndex = rotation.ordinal();
        mRecorder.setVideoEncodeRotation(90 * rotationIndex);
    }

    public void setVoiceActivityDetection(VEListener.VEVoiceActivityDetectionCallback voiceCallback) {
        mRecorder.setVoiceActivityDetectCallback(voiceCallback);
    }

    public void setVolume(VEVolumeParam volumeParams) {
        mRecorder.setVolume(volumeParams);
    }

    /**
     * The caller's param is modified in place. Its rotation is reduced modulo 360 with the sign
     * kept, e.g. 370 becomes 10.
     */
    public void setWaterMark(@NonNull final VEWatermarkParam param) {
        param.rotation %= 360;
        mRecorder.setWaterMark(param);
    }

    /**
     * Deprecated form that delegates using only the four sensor flags.
     */
    @Deprecated
    public int slamDeviceConfig(final boolean isFront, final int deviceOrientation, final boolean hasAcc,
            final boolean hasGyr, final boolean hasGravity, final boolean hasOrientation, final String phoneParamPath) {
        return slamDeviceConfig(hasAcc, hasGyr, hasGravity, hasOrientation);
    }

    public int slamDeviceConfig(boolean hasAcc, boolean hasGyr, boolean hasGravity, boolean hasOrientation) {
        return mRecorder.slamDeviceConfig(hasAcc, hasGyr, hasGravity, hasOrientation);
    }

    public int slamGetTextLimitCount(OnARTextCallback arTextCallback) {
        return mRecorder.slamGetTextLimitCount(arTextCallback);
    }

    public int slamGetTextParagraphContent(OnARTextCallback arTextCallback) {
        return mRecorder.slamGetTextParagraphContent(arTextCallback);
    }

    public int slamNotifyHideKeyBoard(boolean needHide) {
        return mRecorder.slamNotifyHideKeyBoard(needHide);
    }

    public int slamProcessDoubleClickEvent(float centerX, float centerY) {
        return mRecorder.slamProcessDoubleClickEvent(centerX, centerY);
    }

    public int slamProcessIngestAcc(double ax, double ay, double az, double timeStamp) {
        return mRecorder.slamProcessIngestAcc(ax, ay, az, timeStamp);
    }

    public int slamProcessIngestGra(double gax, double gay, double gaz, double timeStamp) {
        return mRecorder.slamProcessIngestGra(gax, gay, gaz, timeStamp);
    }

    public int slamProcessIngestGyr(double grx, double gry, double grz, double timeStamp) {
        return mRecorder.slamProcessIngestGyr(grx, gry, grz, timeStamp);
    }

    public int slamProcessIngestOri(double[] slamRb, double timeStamp) {
        return mRecorder.slamProcessIngestOri(slamRb, timeStamp);
    }

    public int slamProcessPanEvent(float x, float y, float prevX, float prevY, float factor) {
        return mRecorder.slamProcessPanEvent(x, y, prevX, prevY, factor);
    }

    public int slamProcessRotationEvent(float x, float y) {
        return mRecorder.slamProcessRotationEvent(x, y);
    }

    public int slamProcessScaleEvent(float x, float y) {
        return mRecorder.slamProcessScaleEvent(x, y);
    }

    /**
     * Deprecated alias of processTouchEvent(x, y).
     */
    @Deprecated
    public int slamProcessTouchEvent(float centerX, float centerY) {
        return processTouchEvent(centerX, centerY);
    }

    public int slamProcessTouchEventByType(int eventType, float centerX, float centerY, int gestureTapping) {
        return mRecorder.slamProcessTouchEventByType(eventType, centerX, centerY, gestureTapping);
    }

    public int slamSetInputText(String jsonString, int cameraOrientation, int faceFlipped, String bgRotationQuaternion) {
        return mRecorder.slamSetInputText(jsonString, cameraOrientation, faceFlipped, bgRotationQuaternion);
    }

    public int slamSetLanguage(String language) {
        return mRecorder.slamSetLanguage(language);
    }

    /**
     * Registers the text bitmap callback through the engine's slamGetTextBitmap.
     */
    public int slamSetTextBitmapCallback(OnARTextBitmapCallback arTextBitmapCallback) {
        return mRecorder.slamGetTextBitmap(arTextBitmapCallback);
    }

    public int processTouchEvent(float x, float y) {
        return mRecorder.processTouchEvent(x, y);
    }

    /**
     * Returns false without forwarding when the pointer has no event or pointerCount is negative;
     * zero is forwarded.
     */
    public boolean processTouchEvent(@NonNull VETouchPointer touchPointer, int pointerCount) {
        if (touchPointer.getEvent() != null && pointerCount >= 0) {
            return mRecorder.processTouchEvent(touchPointer, pointerCount);
        }
        return false;
    }

    public int startFollowingShotPreview() {
        return mRecorder.startFollowingShotPreview();
    }

    /**
     * @param fileName :视频保存路径
     */
    public void startMediaRecord(@NonNull String fileName, @NonNull ICameraCapture cameraCapture) throws IOException  {
        mRecorder.startMediaRecord(fileName, cameraCapture);
    }

    /**
     * Plays once, with loop set to false.
     */
    public int startPlayTrack(int trackType, int index) {
        return mRecorder.startPlayTrack(trackType, index, false);
    }

    public int startPlayTrack(int trackIndex, int type, boolean loop) {
        return mRecorder.startPlayTrack(trackIndex, type, loop);
    }

    public int startPrePlay(VEPrePlayParams params) {
        return mRecorder.startPrePlay(params);
    }

    public int stopPrePlay(VEListener.VECallListener listener) {
        // The default stop parameters request asynchronous stopping.
        return stopPrePlay(listener, new VEPrePlayStopParams.Builder().setSync(false).build());
    }

    public int stopPrePlay(VEListener.VECallListener listener, VEPrePlayStopParams stopParams) {
        return mRecorder.stopPrePlay(listener, stopParams);
    }

    @TobAuth(func = -1719233118)
    public void startPreview(@Nullable Surface surface) {
        mRecorder.startPreview(surface);
    }

    /**
     * Wraps the listener so the caller is told first and a start-preview event with the result
     * code is sent afterwards.
     */
    @TobAuth(func = -1719233118)
    public void startPreviewAsync(@Nullable final Surface surface, @Nullable final VEListener.VECallListener listener) {
        VEListener.VECallListener innerListener = new VEListener.VECallListener() {
            @Override
            public void onDone(int ret) {
                if (listener != null) {
                    listener.onDone(ret);
                }
                try {
                    JSONObject startPreviewAsync = new JSONObject();
                    startPreviewAsync.put("resultCode", ret);
                    ApplogUtils.onEvent("dalrivio_event_recorder_start_preview_async", startPreviewAsync, "business");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecorder.startPreviewAsync(surface, innerListener);
    }

    public void stopPreview() {
        mRecorder.stopPreview();
    }

    public int stopPreview(boolean isAsync) {
        return mRecorder.stopPreview(isAsync);
    }

    public void stopPreviewAsync(@Nullable VEListener.VECallListener listener) {
        mRecorder.stopPreviewAsync(listener);
    }

    public void stopPreviewAsync(@Nullable VEListener.VECallListener listener, boolean async) {
        mRecorder.stopPreviewAsync(listener, async);
    }

    public void startAudioRecorder() {
        // Starts audio capture with no privacy certificate; stopAudioRecorder() below does the
        // same for stopping.
        startAudioRecorder(null);
    }

    public void startAudioRecorder(Cert privacyCert) {
        mRecorder.startAudioRecorder(privacyCert);
    }

    public void stopAudioRecorder() {
        stopAudioRecorder(null);
    }

    public void stopAudioRecorder(Cert privacyCert) {
        mRecorder.stopAudioRecorder(privacyCert);
    }

    @Deprecated
    public void startCameraPreview() {
        mRecorder.startCameraPreview();
    }

    public void startCameraPreview(ICameraPreview cameraPreview) {
        mRecorder.startCameraPreview(cameraPreview);
    }

    public void startCameraPreview(ICameraPreview cameraPreview, boolean isGLReady) {
        mRecorder.startCameraPreview(cameraPreview, isGLReady);
    }

    @TobAuth(func = -1719233118)
    public int startRecord(float speed) {
        // Uses empty save and cut paths, routed through the three-argument startRecord.
        return startRecord("", "", speed);
    }

    /**
     * Starts recording to an mp4 path, then reports speed and result code. When the config flag
     * ve_enable_report_business is true, the five-argument ApplogUtils.onEvent is used with false
     * and true; otherwise the three-argument form is used. The same switch recurs in the
     * recording, capture and screenshot reports below.
     */
    @TobAuth(func = -1719233118)
    public int startRecord(String mp4Path, float speed) {
        VELogUtil.i(TAG, "startRecord in mp4 mode...");
        int ret = mRecorder.startRecord(mp4Path, speed);
        try {
            JSONObject startRecordAsync = new JSONObject();
            startRecordAsync.put("rate", speed);
            startRecordAsync.put("resultCode", ret);
            if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                ApplogUtils.onEvent("dalrivio_event_recorder_start_record_async", startRecordAsync, "business", false, true);
            } else {
                ApplogUtils.onEvent("dalrivio_event_recorder_start_record_async", startRecordAsync, "business");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @TobAuth(func = -1719233118)
    public int startRecord(String saveVideoPath, String cutVideoPath, float recordSpeed) {
        // Logs this instance's identity hash and the time on entry, before starting.
        Log.i(TAG, "TEKaraokeRecorder startRecord (this@" + System.identityHashCode(this) + "), timestamp=" + System.currentTimeMillis());

        int ret = mRecorder.startRecord(saveVideoPath, cutVideoPath, recordSpeed);
        try {
            JSONObject startRecordAsync = new JSONObject();
            startRecordAsync.put("rate", recordSpeed);
            startRecordAsync.put("resultCode", ret);
            if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                ApplogUtils.onEvent("dalrivio_event_recorder_start_record_async", startRecordAsync, "business", false, true);
            } else {
                ApplogUtils.onEvent("dalrivio_event_recorder_start_record_async", startRecordAsync, "business");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Async start. The wrapper reports the result first and then calls the caller's listener, the
     * reverse of the order in startPreviewAsync.
     */
    @TobAuth(func = -1719233118)
    public void startRecordAsync(final float recordSpeed,
                                 @Nullable final VEListener.VECallListener listener) {
        VEListener.VECallListener innerListener = new VEListener.VECallListener() {
            @Override
            public void onDone(int ret) {
                JSONObject startRecordAsync = new JSONObject();
                try {
                    startRecordAsync.put("rate", recordSpeed);
                    startRecordAsync.put("resultCode", ret);
                    if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                        ApplogUtils.onEvent("dalrivio_event_recorder_start_record_async", startRecordAsync, "business", false, true);
                    } else {
                        ApplogUtils.onEvent("dalrivio_event_recorder_start_record_async", startRecordAsync, "business");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onDone(ret);
                }
            }
        };
        mRecorder.startRecordAsync(recordSpeed, innerListener);
    }

    /**
     * Reports the record-finish event with the engine's code, whether or not the call succeeded;
     * the other two stopRecord overloads do the same.
     */
    public int stopRecord() {
        int ret = mRecorder.stopRecord();
        reportRecordFinish(ret);
        return ret;
    }

    public int stopRecord(boolean stopPCMCallback) {
        int ret = mRecorder.stopRecord(stopPCMCallback);
        reportRecordFinish(ret);
        return ret;
    }

    public int stopRecord(VEListener.VECallListener listener) {
        int ret = mRecorder.stopRecord(listener);
        reportRecordFinish(ret);
        return ret;
    }

    /**
     * Builds the record-finish event with the result code. A JSONException is printed and not
     * rethrown.
     */
    private void reportRecordFinish(int ret) {
        JSONObject stopRecordLogObj = new JSONObject();
        try {
            stopRecordLogObj.put("resultCode", ret);
            if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                ApplogUtils.onEvent("dalrivio_event_recorder_record_finish", stopRecordLogObj, "business", false, true);
            } else {
                ApplogUtils.onEvent("dalrivio_event_recorder_record_finish", stopRecordLogObj, "business");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int startRender() {
        return mRecorder.startRender();
    }

    public void startRenderAsync(VEListener.VECallListener listener) {
        mRecorder.startRenderAsync(listener);
    }

    public void startShaderZoom(float startZoom) {
        mRecorder.startShaderZoom(startZoom);
    }

    public void startZoom(float startFactor) {
        mRecorder.startZoom(startFactor);
    }

    public void stopCameraPreview() {
        mRecorder.stopCameraPreview();
    }

    public void stopFollowShowRender(boolean forbid) {
        mRecorder.stopFollowShowRender(forbid);
    }

    public void stopFollowingShotPreview() {
        mRecorder.stopFollowingShotPreview();
    }

    @RequiresApi(api = 18)
    public void stopMediaRecord(ICameraCapture cameraCapture) {
        mRecorder.stopMediaRecord(cameraCapture);
    }

    public int stopPreviewParallel() {
        return mRecorder.stopPreviewParallel();
    }

    /**
     * Async stop: the report runs first, then the caller's listener, which may be null.
     */
    public void stopRecordAsync(@Nullable final VEListener.VECallListener listener) {
        VEListener.VECallListener innerListener = new VEListener.VECallListener() {
            @Override
            public void onDone(int ret) {
                JSONObject stopRecordAsyncLogObj = new JSONObject();
                try {
                    stopRecordAsyncLogObj.put("resultCode", ret);
                    if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                        ApplogUtils.onEvent("dalrivio_event_recorder_record_finish", stopRecordAsyncLogObj, "business", false, true);
                    } else {
                        ApplogUtils.onEvent("dalrivio_event_recorder_record_finish", stopRecordAsyncLogObj, "business");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onDone(ret);
                }
            }
        };

        mRecorder.stopRecordAsync(innerListener);
    }

    public void stopRender(boolean stopRender) {
        mRecorder.stopRender(stopRender);
    }

    public void stopZoom() {
        mRecorder.stopZoom();
    }

    public boolean suspendGestureRecognizer(@NonNull VEGestureEvent eventType, boolean suspend) {
        return mRecorder.suspendGestureRecognizer(eventType, suspend);
    }

    public boolean swapMainAndPipRenderTarget(boolean needWaitPipTarget) {
        return mRecorder.swapMainAndPipRenderTarget(needWaitPipTarget);
    }

    public int switchCameraMode(int mode) {
        return mRecorder.switchCameraMode(mode);
    }

    /**
     * Goes through the four-argument switchEffect and switchEffectWithTag, ending in a
     * VEEffectFilterParam with stickerId 0, reqId 0 and an empty tag.
     */
    @Deprecated
    public int switchEffect(String path) {
        return switchEffect(path, 0, 0, false);
    }

    public int switchEffect(VEEffectFilterParam param) {
        return mRecorder.switchEffect(param);
    }

    /**
     * requestID and tag become stickerId and reqId, with an empty sticker tag.
     */
    @Deprecated
    public int switchEffect(String path, int requestID, int tag, boolean useVEPlayer) {
        return switchEffectWithTag(path, requestID, tag, "");
    }

    public void switchFlashMode(VECameraSettings.CAMERA_FLASH_MODE mode) {
        mRecorder.switchFlashMode(mode);
    }

    public void switchSingleOrDualCamera(ICameraCapture cameraCapture, boolean isSingle) {
        mRecorder.switchSingleOrDualCamera(cameraCapture, isSingle);
    }

    /**
     * Like the five-argument switchEffectWithTag, but it also sets composer keys and values and
     * forces synchronous loading; needReload keeps its default.
     */
    @Deprecated
    public int switchEffectWithTagSync(String path, int requestID, int tag, String extra, String[] keys, float[] values) {
        VEEffectFilterParam param = new VEEffectFilterParam();
        param.effectPath = path;
        param.stickerId = requestID;
        param.reqId = tag;
        param.stickerTag = extra;
        param.composerTags = keys;
        param.composerValues = values;
        param.isSyncLoadResource = true;
        return switchEffect(param);
    }

    public int tryRestore(String bgmPath, int musicIn, int musicOut, int musicType, int audioPlayMode) {
        return mRecorder.tryRestore(bgmPath, musicIn, musicOut, musicType, audioPlayMode);
    }

    public void tryRestoreAsync(List<VETimeSpeedModel> models, String musicUrl, int musicVolume, int musicType, VEListener.VECallListener listener) {
        mRecorder.tryRestoreAsync(models, musicUrl, musicVolume, musicType, listener);
    }

    public int tryRestore(List<VETimeSpeedModel> models, String bgmPath, int musicIn, int musicType) {
        return mRecorder.tryRestore(models, bgmPath, musicIn, musicType);
    }

    public void unRegSkeletonDetectCallback() {
        mRecorder.unRegSkeletonDetectCallback();
    }

    public void unRegSmartBeautyCallback() {
        mRecorder.unRegSmartBeautyCallback();
    }

    public void unregEffectAlgorithmCallback() {
        mRecorder.unregEffectAlgorithmCallback();
    }

    public void unregFaceInfoCallback() {
        mRecorder.unRegFaceInfoCallback();
    }

    public void unregHandDetecCallback() {
        mRecorder.unRegHandDetectCallback();
    }

    public void unregSceneDetectCallback() {
        mRecorder.unregSceneDetectCallback();
    }

    public void upExposureCompensation() {
        mRecorder.upExposureCompensation();
    }

    public void updateAlgorithmRuntimeParam(@NonNull VEAlgorithmRuntimeParamKey key, float value) {
        mRecorder.updateAlgorithmRuntimeParam(key.getValue(), value);
    }

    public void updateCameraOrientation() {
        mRecorder.updateCameraOrientation();
    }

    /**
     * Forwards one node update, then logs path, tag, value and result code with the five-argument
     * onEvent, regardless of the config flag.
     */
    public int updateComposerNode(@NonNull final String nodesPath,
        @NonNull final String nodesTag,
        final float nodesValue) {
        int ret = mRecorder.updateComposerNode(nodesPath, nodesTag, nodesValue);
        try {
            JSONObject composerNodes = new JSONObject();
            composerNodes.put("path", nodesPath);
            composerNodes.put("nodeTag", nodesTag);
            composerNodes.put("nodeValue", String.valueOf(nodesValue));
            composerNodes.put("resultCode", String.valueOf(ret));
            ApplogUtils.onEvent("dalrivio_event_recorder_composer", composerNodes, "business", false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * No-op kept for compatibility.
     */
    @Deprecated
    public void updateDuetLayout(VEDuetLayout layout) {

    }

    /**
     * 批量更新多个合成节点
     * @param orderNum 节点个数
     * @param nodesPath 节点路径
     * @param nodesTag 节点的tag
     * @param nodesValue 节点的强度，浮点型
     */
    public int updateMultiComposerNodes(@NonNull int orderNum,
        @NonNull String[] nodesPath,
        @NonNull String[] nodesTag,
        @NonNull float[] nodesValue){
        // Returns -100 when orderNum is 0 or the three arrays differ in length, e.g. 3 paths, 3
        // tags and 2 values. Otherwise all four arguments go to the engine.
        if((orderNum == 0) || (nodesPath.length != nodesTag.length) || (nodesTag.length != nodesValue.length)){
            return -100;
        }
        return mRecorder.updateMultiComposerNodes(orderNum, nodesPath, nodesTag, nodesValue);
    }

    public int[] updateReactionRegion(int x, int y, int width, int height, float degree) {
        return mRecorder.updateReactionRegion(x, y, width, height, degree);
    }

    public void updateRotation(float fYaw, float fPitch, float fRoll) {
        mRecorder.updateRotation(fYaw, fPitch, fRoll);
    }

    public int updateTrack(int trackType, int trackIndex, VETrackParams params) {
        return mRecorder.updateTrack(trackType, trackIndex, params);
    }

    public void updateVideoDecodeChainByTimeline() {
        mRecorder.updateVideoDecodeChainByTimeline();
    }

    public void updateVideoEncodeSettings(VEVideoEncodeSettings videoEncodeSettings) {
        mRecorder.updateVideoEncodeSettings(videoEncodeSettings);
    }

    public void useAudioGraphOutput(boolean useOutPut, boolean useGraph, boolean useMicIn, boolean useBgm) {
        mRecorder.useAudioGraphOutput(useOutPut, useGraph, useMicIn, useBgm);
    }

    public void useMusic(boolean isUseMusic) {
        mRecorder.useMusic(isUseMusic);
    }

    public int animateImageToPreview(@NonNull final String key, @NonNull final String imagePath) {
        return animateImageToPreview(key, imagePath, false);
    }

    /**
     * A null imagePath returns -100 with a log. An empty string passes the check and is forwarded,
     * which the log message recommends for cancelling.
     */
    public int animateImageToPreview(@NonNull final String key, @NonNull final String imagePath,
            boolean forceSwitchGLThread) {
        if (imagePath == null) {
            VELogUtil.e(TAG, "Illegal argument. imagePath can't be null. Consider using empty string to cancel.");
            return -100;
        }
        return mRecorder.animateImageToPreview(key, imagePath, forceSwitchGLThread);
    }

    public int animateImagesToPreview(@NonNull final List<String> keys, final List<VEFrame> frames) {
        // Defaults forceSwitchGLThread to false.
        return animateImagesToPreview(keys, frames, false);
    }

    public int animateImagesToPreview(@NonNull final List<String> keys, final List<VEFrame> frames,
            boolean forceSwitchGLThread) {
        return mRecorder.animateImagesToPreview(keys, frames, forceSwitchGLThread);
    }

    public void changeCamera() {
        mRecorder.changeCamera();
    }

    @TobAuth(func = -1719233118)
    public void changeCamera(VECameraSettings.CAMERA_FACING_ID cameraFacing) {
        mRecorder.changeCamera(cameraFacing);
    }

    public void changeSurface(Surface surface) {
        mRecorder.changeSurface(surface);
    }

    public void changeSurface(Surface surface, int width, int height) {
        mRecorder.changeSurface(surface, width, height);
    }

    @TobAuth(func = -1719233118)
    public void renderFrame(VEFrame frame, int dstWidth, int dstHeight, VERotation rotation, boolean isDrawToScreen,
            VEFrameRenderCallback callback) {
        mRecorder.renderFrame(frame, dstWidth, dstHeight, callback);
    }

    @TobAuth(func = -1719233118)
    public void renderFrame(VEFrame frame, final VEGetFrameSettings getFrameSettings) {
        mRecorder.renderFrame(frame, getFrameSettings);
    }

    @TobAuth(func = -1719233118)
    public void renderFrame(String imagePath) {
        mRecorder.renderFrame(imagePath);
    }

    @TobAuth(func = -1719233118)
    public void renderFrame(final Bitmap bitmap, final int width, final int height) {
        // Uses no automatic render size and no callback.
        mRecorder.renderFrame(bitmap, width, height, false, null);
    }

    @TobAuth(func = -1719233118)
    public void renderFrame(Bitmap bitmap, int width, int height, boolean autoCalculateRenderSize,
            VEFrameRenderCallback callback) {
        mRecorder.renderFrame(bitmap, width, height, autoCalculateRenderSize, callback);
    }

    /**
     * Wraps the caller's callback. Errors are reported with width, height and code under the
     * shot-screen event before being forwarded. Pending, success and shutter calls pass straight
     * through when the callback is non-null.
     */
    public void capture(final int width, final int height, final int degree, final boolean needPreviewAfterCapture,
            final boolean preventRenderAfterRender, @Nullable final ILightSoftCallback lightSoftCallback,
            final IBitmapCaptureCallback callback) {
        IBitmapCaptureCallback innerCallback = new IBitmapCaptureCallback() {
            @Override
            public void onImageRenderPending(int w, int h) {
                if (callback != null) {
                    callback.onImageRenderPending(w, h);
                }
            }

            @Override
            public void onImageError(int state, int ret) {
                try {
                    JSONObject captureLogObj = new JSONObject();
                    captureLogObj.put("width", width);
                    captureLogObj.put("height", height);
                    captureLogObj.put("tag", "capture");
                    captureLogObj.put("resultCode", ret);
                    if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                        ApplogUtils.onEvent("dalrivio_event_recorder_shot_screen", captureLogObj, "business", false, true);
                    } else {
                        ApplogUtils.onEvent("dalrivio_event_recorder_shot_screen", captureLogObj, "business");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onImageError(state, ret);
                }
            }

            @Override
            public void onImageRenderSuccess(Bitmap bitmap, VEFrame rawImage) {
                if (callback != null) {
                    callback.onImageRenderSuccess(bitmap, rawImage);
                }
            }

            @Override
            public void onShutter(int w, int h) {
                if (callback != null) {
                    callback.onShutter(w, h);
                }
            }
        };
        mRecorder.capture(width, height, degree, needPreviewAfterCapture, preventRenderAfterRender, lightSoftCallback,
                innerCallback);
    }

    public void capture(final int degree, final boolean needPreviewAfterCapture, final boolean preventRenderAfterRender,
            @Nullable final ILightSoftCallback lightSoftCallback, final IBitmapCaptureCallback callback) {
        mRecorder.capture(degree, needPreviewAfterCapture, preventRenderAfterRender, lightSoftCallback, callback);
    }

    /**
     * Chooses between camera capture and a preview screenshot. The screenshot branch runs when
     * frame source is 0, the capture stream is off and screenshots are allowed, or when the
     * request forces the preview source. Otherwise frame source 0 goes to night enhancement or
     * camera capture, and frame source 1 goes to the picture proxy or a screenshot. A camera-stage
     * failure can re-enter this method once as a forced screenshot when the request allows it.
     */
    public void capture(@NonNull final VECaptureRequest request) {
        // The camera capture stream counts as enabled when the config has no value.
        boolean enableCaptureStream = VEConfigCenter.getInstance().getValue("ve_enable_camera_capture_stream", true);
        ICameraCapture currentCameraCapture = getCurrentCameraCapture();
        boolean shotScreenAllowed;
        // With a camera attached, screenshots are allowed only with flash off or torch. They are
        // refused when night enhancement is requested, YUV buffer capture is enabled, or a picture
        // proxy is set. Without a camera they are allowed.
        if (currentCameraCapture != null) {
            VECameraSettings.CAMERA_FLASH_MODE flashMode = currentCameraCapture.getFlashMode();
            shotScreenAllowed = flashMode == VECameraSettings.CAMERA_FLASH_MODE.CAMERA_FLASH_OFF
                    || flashMode == VECameraSettings.CAMERA_FLASH_MODE.CAMERA_FLASH_TORCH;
            if (request.getNightEnhanceConfig() != null) {
                shotScreenAllowed = false;
            }
            if (VEConfigCenter.getInstance().getValue("ve_enable_yuv_buffer_capture", false)) {
                shotScreenAllowed = false;
            }
            if (mRecorder.getPictureTakenProxyListener() != null) {
                shotScreenAllowed = false;
            }
        } else {
            shotScreenAllowed = true;
        }
        // && binds tighter than || in the test below, so a request that forces the preview source
        // takes the screenshot branch regardless of frame source or stream settings.
        boolean useShotScreen = (enableCaptureStream || mRecorder.getPreviewRenderRect() != null) && shotScreenAllowed;
        // 关闭相机拍照流时，用预览截屏代替相机拍照
        if (request.getFrameSource() == 0 && !enableCaptureStream && useShotScreen
                || request.isForceUseFramePreviewSource()) {
            int imageWidth = request.getImageWidth();
            int imageHeight = request.getImageHeight();
            // Without a positive requested size, the size comes from elements 2 and 3 of the
            // preview render rect, raised toward the camera picture size. When the picture is
            // wider than the rect, the target width is the picture height, kept between the rect
            // width and twice it, and the height keeps the rect's aspect. Example: rect 720x1280
            // and picture 4000x3000 give 3000, capped to 1440, so the result is 1440x2560.
            if (imageWidth <= 0 || imageHeight <= 0) {
                int[] previewRenderRect = mRecorder.getPreviewRenderRect();
                VESize pictureSize;
                if (currentCameraCapture != null) {
                    pictureSize = currentCameraCapture.getPictureSize();
                } else {
                    pictureSize = null;
                }
                if (previewRenderRect != null) {
                    VELogUtil.i(TAG, "previewRenderRect: " + Arrays.toString(previewRenderRect));
                    imageWidth = previewRenderRect[2];
                    imageHeight = previewRenderRect[3];
                    if (pictureSize != null && pictureSize.width > imageWidth) {
                        int targetWidth = pictureSize.height;
                        if (targetWidth < imageWidth) {
                            targetWidth = imageWidth;
                        } else if (targetWidth / 2 > imageWidth) {
                            targetWidth = imageWidth * 2;
                        }
                        imageHeight = (int) (targetWidth * 1.0F * imageHeight / imageWidth);
                        imageWidth = targetWidth;
                    }
                }
            }
            VELogUtil.w(TAG, "disable camera capture stream...w: " + imageWidth + ", h: " + imageHeight);
            // When this screenshot follows a failed camera capture (place 1), face-beautify
            // detection moves to place 2 and the marker is cleared.
            if (imageWidth > 0 && imageHeight > 0) {
                if (mFaceBeautifyDetectIndex == 1) {
                    enableFaceBeautifyDetect(2);
                    mFaceBeautifyDetectIndex = -1;
                }
                request.setFrameSource(1);
                final int finalW = imageWidth;
                final int finalH = imageHeight;
                // Screenshot results are mapped onto the capture callback. A bitmap with a
                // non-negative code produces onShutter with the computed size,
                // onImageRenderPending with the bitmap's own size, and onImageRenderSuccess with
                // no raw frame. Anything else produces onImageError with step 1. isTakePicture is
                // false, and upscaling follows the request.
                shotScreen(imageWidth, imageHeight, request.isNeedEffectRender(), new IBitmapShotScreenCallback() {
                    @Override
                    public void onShotScreen(Bitmap bitmap, int ret) {
                        IBitmapCaptureCallback bitmapCaptureCallback = request.getBitmapCaptureCallback();
                        if (bitmapCaptureCallback != null) {
                            if (bitmap != null && ret >= 0) {
                                bitmapCaptureCallback.onShutter(finalW, finalH);
                                bitmapCaptureCallback.onImageRenderPending(bitmap.getWidth(), bitmap.getHeight());
                                bitmapCaptureCallback.onImageRenderSuccess(bitmap, null);
                            } else {
                                bitmapCaptureCallback.onImageError(1, ret);
                            }
                        }
                    }
                }, request.isNeedOriginPic(), request.getVeFrameShotScreenCallback(), false,
                        request.isEnableUpscaleShot());
                return;
            }
            // No usable size was found, e.g. there is no render rect. This is reported as
            // onImageError(STATE_CAMERA, ERR_CODE_PIC_FAILED), that is 0 and -1000.
            IBitmapCaptureCallback bitmapCaptureCallback = request.getBitmapCaptureCallback();
            if (bitmapCaptureCallback != null) {
                bitmapCaptureCallback.onImageError(0, -1000);
            }
            return;
        }
        // Camera path. Night enhancement goes to its own engine call with the caller's callback
        // unwrapped. Otherwise capture runs with a wrapper that can fall back to a screenshot.
        if (request.getFrameSource() == 0) {
            if (request.getNightEnhanceConfig() != null) {
                mRecorder.captureNightEnhance(request.getNightEnhanceConfig(), request.getBitmapCaptureCallback());
            } else {
                final IBitmapCaptureCallback callback = request.getBitmapCaptureCallback();
                final boolean isEnableShotScreenAfterCaptureFailed = request.isEnableShotScreenAfterCaptureFailed();
                capture(request.getImageDegree(), request.isNeedPreviewAfterCapture(),
                        request.isPreventRenderAfterRender(), request.getLightSoftCallback(),
                        new IBitmapCaptureCallback() {
                    @Override
                    public void onImageRenderPending(int w, int h) {
                        if (callback != null) {
                            callback.onImageRenderPending(w, h);
                        }
                    }

                    @Override
                    public void onImageError(int state, int errCode) {
                        // Only camera-stage failures (state 0) fall back, and only when the
                        // request allows it. The request is mutated: face-beautify place 1 is
                        // recorded, the size is zeroed so it is derived from the preview rect, and
                        // the preview source is forced. The re-entered capture therefore cannot
                        // reach the camera again. Render-stage errors go straight to the caller.
                        if (state == 0 && isEnableShotScreenAfterCaptureFailed) {
                            // 相机拍照失败时，改用预览截屏重试
                            VELogUtil.w(TAG, "camera capture failed, use shot screen...");
                            VERecorder.this.enableFaceBeautifyDetect(1);
                            request.setImageWidth(0);
                            request.setImageHeight(0);
                            request.setForceUseFramePreviewSource(true);
                            VERecorder.this.capture(request);
                        } else {
                            if (callback != null) {
                                callback.onImageError(state, errCode);
                            }
                        }
                    }

                    @Override
                    public void onImageRenderSuccess(Bitmap bitmap, VEFrame rawImage) {
                        if (callback != null) {
                            callback.onImageRenderSuccess(bitmap, rawImage);
                        }
                    }

                    @Override
                    public void onShutter(int w, int h) {
                        if (callback != null) {
                            callback.onShutter(w, h);
                        }
                    }
                });
            }
            return;
        }
        // Frame source 1. With a picture proxy, the proxy's bitmap is rendered with automatic
        // sizing; otherwise a screenshot is taken with the request's size and callbacks. A frame
        // source other than 0 or 1 produces no callback.
        if (request.getFrameSource() == 1) {
            OnPictureTakenProxyListener pictureTakenProxyListener = mRecorder.getPictureTakenProxyListener();
            if (pictureTakenProxyListener != null) {
                ImageFrame frame = pictureTakenProxyListener.proxy(request.getImageWidth(), request.getImageHeight());
                final IBitmapShotScreenCallback callback = request.getBitmapShotScreenCallback();
                // onResult reports the bitmap with code 0; onState passes on only non-zero codes,
                // as a null bitmap.
                renderFrame(frame.bitmap, 0, 0, true, new VEFrameRenderCallback() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (callback != null) {
                            callback.onShotScreen(bitmap, 0);
                        }
                    }

                    @Override
                    public void onState(int ret) {
                        if (callback != null && ret != 0) {
                            callback.onShotScreen(null, ret);
                        }
                    }
                });
            } else {
                shotScreen(request.getImageWidth(), request.getImageHeight(), request.isNeedEffectRender(),
                        request.getBitmapShotScreenCallback(), request.isNeedOriginPic(),
                        request.getVeFrameShotScreenCallback(), false, request.isEnableUpscaleShot());
            }
        }
    }

    /**
     * Saves a screenshot to a file. It records ve_use_camera in TEEditorInfo, wraps the callback
     * so the report runs before the caller is told, and forwards with HD off.
     */
    public void shotScreen(String strFileName, final int width, final int height, boolean needPreviewAfterShotScreen,
            final boolean needEffect, Bitmap.CompressFormat format, final IShotScreenCallback screenCallback,
            final boolean isTakePicture) {
        TEEditorInfo.addInfo("ve_use_camera", 1L);
        final long shotScreenStartTime = System.currentTimeMillis();
        IShotScreenCallback innerCallback = new IShotScreenCallback() {
            @Override
            public void onShotScreen(int ret) {
                reportShotScreen(width, height, ret, isTakePicture, needEffect, shotScreenStartTime);
                screenCallback.onShotScreen(ret);
            }
        };
        mRecorder.shotScreen(strFileName, width, height, needPreviewAfterShotScreen, needEffect, format, innerCallback,
                false);
    }

    /**
     * Same as the previous overload but forwards the HD choice; this one does not record
     * ve_use_camera.
     */
    public void shotScreen(String strFileName, final int width, final int height, boolean needPreviewAfterShotScreen,
            final boolean needEffect, Bitmap.CompressFormat format, final IShotScreenCallback screenCallback,
            boolean shotScreenInHD, final boolean isTakePicture) {
        final long shotScreenStartTime = System.currentTimeMillis();
        IShotScreenCallback innerCallback = new IShotScreenCallback() {
            @Override
            public void onShotScreen(int ret) {
                reportShotScreen(width, height, ret, isTakePicture, needEffect, shotScreenStartTime);
                screenCallback.onShotScreen(ret);
            }
        };
        mRecorder.shotScreen(strFileName, width, height, needPreviewAfterShotScreen, needEffect, format, innerCallback,
                shotScreenInHD);
    }

    /**
     * In-memory variant that returns a Bitmap. It records ve_use_camera and reports before calling
     * the caller's callback.
     */
    public void shotScreen(final int width, final int height, boolean needPreviewAfterShotScreen,
            final boolean needEffect, final IBitmapShotScreenCallback screenCallback, final boolean isTakePicture) {
        final long shotScreenStartTime = System.currentTimeMillis();
        TEEditorInfo.addInfo("ve_use_camera", 1L);
        IBitmapShotScreenCallback innerCallback = new IBitmapShotScreenCallback() {
            @Override
            public void onShotScreen(Bitmap bitmap, int ret) {
                reportShotScreen(width, height, ret, isTakePicture, needEffect, shotScreenStartTime);
                screenCallback.onShotScreen(bitmap, ret);
            }
        };
        mRecorder.shotScreen(width, height, needPreviewAfterShotScreen, needEffect, innerCallback);
    }

    /**
     * Variant with origin picture, frame callback and upscaling. Only the bitmap callback is
     * wrapped; the frame callback goes to the engine unchanged.
     */
    public void shotScreen(final int width, final int height, final boolean needEffect,
            final IBitmapShotScreenCallback screenCallback, boolean needOriginPic,
            final IVEFrameShotScreenCallback veframeCallback, final boolean isTakePicture, boolean enableUpscaleShot) {
        final long shotScreenStartTime = System.currentTimeMillis();
        IBitmapShotScreenCallback innerCallback = new IBitmapShotScreenCallback() {
            @Override
            public void onShotScreen(Bitmap bitmap, int ret) {
                reportShotScreen(width, height, ret, isTakePicture, needEffect, shotScreenStartTime);
                screenCallback.onShotScreen(bitmap, ret);
            }
        };
        mRecorder.shotScreen(width, height, needEffect, innerCallback, needOriginPic, veframeCallback, enableUpscaleShot);
    }

    /**
     * Defaults enableUpscaleShot to true.
     */
    public void shotScreen(int width, int height, boolean needEffect, IBitmapShotScreenCallback screenCallback,
            boolean needOriginPic, final IVEFrameShotScreenCallback veframeCallback, boolean isTakePicture) {
        shotScreen(width, height, needEffect, screenCallback, needOriginPic, veframeCallback, isTakePicture, true);
    }

    /**
     * Sends width, height, code, effect flag, and duration in milliseconds since the call started.
     * The event name switches to the take-picture event when isTakePicture is true.
     */
    private void reportShotScreen(int width, int height, int ret, boolean isTakePicture, boolean needEffect,
            long shotScreenStartTime) {
        try {
            JSONObject shotScreenLogObj = new JSONObject();
            String event = "dalrivio_event_recorder_shot_screen";
            shotScreenLogObj.put("width", width);
            shotScreenLogObj.put("height", height);
            shotScreenLogObj.put("resultCode", ret);
            if (isTakePicture) {
                event = "dalrivio_event_recorder_take_picture";
            }
            shotScreenLogObj.put("is_effect", needEffect);
            shotScreenLogObj.put("duration", System.currentTimeMillis() - shotScreenStartTime);
            if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                ApplogUtils.onEvent(event, shotScreenLogObj, "business", false, true);
            } else {
                ApplogUtils.onEvent(event, shotScreenLogObj, "business");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up wrappers on a builder copied from the settings: one for the result-code callback,
     * one for the bitmap callback, and one for the frame callback only when neither of the others
     * is set. Each wrapper logs the cost, reports the event, builds the info map, calls the
     * original callback, then the info callback. The settings object itself is what goes to the
     * engine.
     */
    public void shotScreen(final VEShotScreenSettings settings) {
        final long shotScreenStartTime = System.currentTimeMillis();
        TEEditorInfo.addInfo("ve_use_camera", 1L);
        VEShotScreenSettings.Builder builder = new VEShotScreenSettings.Builder(settings);
        final IShotScreenCallback originalListener = settings.getScreenCallback();
        if (originalListener != null) {
            builder.setShotScreenCallback(new IShotScreenCallback() {
                @Override
                public void onShotScreen(int ret) {
                    // The cost-log prefix differs per wrapper (0, 1 or 2), so the log shows which
                    // kind of callback fired.
                    reportShotScreenSettings(settings, ret, shotScreenStartTime, "DALRIVIO_COST shotScreen0 cost=");
                    HashMap<String, String> map = buildShotScreenInfo(settings, ret, shotScreenStartTime);
                    if (originalListener != null) {
                        originalListener.onShotScreen(ret);
                    }
                    if (settings.getOnInfoCallback() != null) {
                        settings.getOnInfoCallback().onInfo(map);
                    }
                }
            });
        }
        final IBitmapShotScreenCallback bitmapOriginalListener = settings.getBitmapCallback();
        if (bitmapOriginalListener != null) {
            builder.setBitmapCallback(new IBitmapShotScreenCallback() {
                @Override
                public void onShotScreen(Bitmap bitmap, int ret) {
                    reportShotScreenSettings(settings, ret, shotScreenStartTime, "DALRIVIO_COST shotScreen1 cost=");
                    HashMap<String, String> map = buildShotScreenInfo(settings, ret, shotScreenStartTime);
                    if (bitmapOriginalListener != null) {
                        bitmapOriginalListener.onShotScreen(bitmap, ret);
                    }
                    if (settings.getOnInfoCallback() != null) {
                        settings.getOnInfoCallback().onInfo(map);
                    }
                }
            });
        }
        if (originalListener == null && bitmapOriginalListener == null && settings.getFrameCallback() != null) {
            final IVEFrameShotScreenCallback frameOriginalListener = settings.getFrameCallback();
            builder.setFrameCallback(new IVEFrameShotScreenCallback() {
                @Override
                public void onShotScreen(VEFrame veFrame, int ret) {
                    reportShotScreenSettings(settings, ret, shotScreenStartTime, "DALRIVIO_COST shotScreen2 cost=");
                    HashMap<String, String> map = buildShotScreenInfo(settings, ret, shotScreenStartTime);
                    if (frameOriginalListener != null) {
                        frameOriginalListener.onShotScreen(veFrame, ret);
                    }
                    if (settings.getOnInfoCallback() != null) {
                        settings.getOnInfoCallback().onInfo(map);
                    }
                }
            });
        }
        mRecorder.shotScreen(settings);
    }

    /**
     * Reports a settings-based screenshot: the size only when a target resolution is set, plus
     * result code, effect flag and duration. It also writes a log line made of the given prefix
     * and the cost in milliseconds.
     */
    private void reportShotScreenSettings(VEShotScreenSettings settings, int ret, long shotScreenStartTime,
            String costLogPrefix) {
        try {
            JSONObject shotScreenLogObj = new JSONObject();
            String event = "dalrivio_event_recorder_shot_screen";
            if (settings.getTargetResolution() != null) {
                shotScreenLogObj.put("width", settings.getTargetResolution().width);
                shotScreenLogObj.put("height", settings.getTargetResolution().height);
            }
            shotScreenLogObj.put("resultCode", ret);
            if (settings.isTakePicture()) {
                event = "dalrivio_event_recorder_take_picture";
            }
            long cost = System.currentTimeMillis() - shotScreenStartTime;
            shotScreenLogObj.put("is_effect", settings.isNeedEffect());
            shotScreenLogObj.put("duration", cost);
            VELogUtil.i(TAG, costLogPrefix + cost);
            if (VEConfigCenter.getInstance().getValue("ve_enable_report_business", false)) {
                ApplogUtils.onEvent(event, shotScreenLogObj, "business", false, true);
            } else {
                ApplogUtils.onEvent(event, shotScreenLogObj, "business");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Info map for the caller's info callback. Unlike getPreviewFrame, capture_mode and
     * enable_effect here are the strings true or false rather than enum ordinals, and the result
     * code is added as error_code.
     */
    private HashMap<String, String> buildShotScreenInfo(VEShotScreenSettings settings, int ret,
            long shotScreenStartTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("capture_mode", String.valueOf(settings.isTakePicture()));
        map.put("enable_effect", String.valueOf(settings.isNeedEffect()));
        // As in reportShotScreenSettings, the size is left out when no target resolution is set.
        if (settings.getTargetResolution() != null) {
            map.put("camera_photo_size", settings.getTargetResolution().toString());
        }
        map.put("total_cost", String.valueOf(System.currentTimeMillis() - shotScreenStartTime));
        map.put("error_code", String.valueOf(ret));
        return map;
    }

    /**
     * Both adapters in setOnFrameAvailableListener report FORMAT_TEXTURE_2D in both of their
     * branches.
     */
    public interface OnFrameAvailableListenerNew {

        int FORMAT_I420 = 1;
        int FORMAT_NV21 = 3;
        int FORMAT_TEXTURE_2D = 10;
        int FORMAT_TEXTURE_OES = 11;

        void OnFrameAvailable(EGLContext sharedContext, int textureId, int format, int width, int height,
                              long timeStamp, long segmentFrameTimeUS);

        boolean shouldFrameRendered();
    }

    /**
     * Deprecated listener without the segment time; its adapter also reports FORMAT_TEXTURE_2D.
     */
    @Deprecated
    public interface OnFrameAvailableListener {

        int FORMAT_I420 = 1;
        int FORMAT_NV21 = 3;
        int FORMAT_TEXTURE_2D = 10;
        int FORMAT_TEXTURE_OES = 11;


        void OnFrameAvailable(EGLContext sharedContext, int textureId,
                              int format, int width, int height, long timeStamp);



        /**
         * 在效果visible下，判断frame是否含有特效，是true，否则是false
         */
        boolean shouldFrameRendered();
    }

    /**
     * The listener supplies config(). The adapters in this class fill in format and
     * shouldFrameRendered and leave the other fields at their defaults.
     */
    public interface OnFrameAvailableListenerExt {
        /**
         * Defaults: width and height 0, RGBA8 format, source stage, and shouldFrameRendered false.
         */
        class Config {
            public boolean shouldFrameRendered;
            public int width = 0;
            public int height = 0;
            public VEFrame.ETEPixelFormat format = VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8;
            public ReqFrameStage requestFrameStage = ReqFrameStage.REQUEST_FRAME_STAGE_SOURCE;


            public enum ReqFrameStage {
                REQUEST_FRAME_STAGE_SOURCE,
                REQUEST_FRAME_STAGE_RENDERED,
            }

        }

        void OnFrameAvailable(VEFrame textureFrame);

        Config config();
    }

    /**
     * Recorder states. The values are not in declaration order: RUNNING is 2, RECORDING 3 and
     * PURE_AUDIO_RECORDING 4.
     */
    public static final class Status {

        public static final int IDLE = 0;
        public static final int INTED = 1;
        public static final int PURE_AUDIO_RECORDING = 4;
        public static final int RECORDING = 3;
        public static final int RUNNING = 2;

    }

    public interface DetectListener {

        /* 获取人脸、手势 状态返回，0：人脸状态返回 1： 人手状态返回*/
        int DETECT_TYPE_FACE = 0;
        int DETECT_TYPE_HAND = 1;

        void onResult(int detectType, int detectResult);
    }

    /**
     * Mutable holder passed to getFrameByConfig; type and key start at 0 and null.
     */
    public static class FrameConfig {
        public static final int TYPE_NONE = 0;                       // none type render, just render bitmap
        public static final int TYPE_EFFECT_CAPTURE_IMAGE = 1;       // with effect
        public int type;
        public String key;
    }

    public interface TouchEvent extends TouchType {
    }

    public interface VECherEffectParamCallback {

        void onCherEffect(String[] captionIds, double[] paramValues, boolean[] paramUsed);
    }

    /**
     * Algorithm flags are distinct powers of two, so they can be combined with |, e.g. FACE_DETECT
     * | HAIR is 5.
     */
    public interface VEEffectAlgorithmCallback {

        int FACE_DETECT = 1;
        int MATTING = 2;
        int HAIR = 4;
        int SLAM = 8;
        int BODY = 16;
        int FACE_TRACK = 32;
        int JOINT = 64;

        void onResult(@Nullable SparseArray<Long> result, float scaleRatio);

    }

    public interface VESkeletonDetectCallback {

        /**
         * @param skeletonInfo 检测数据，如果没检测到返回null
         */
        void onResult(@Nullable VESkeletonInfo skeletonInfo);
    }

    public interface VESmartBeautyCallback {

        void onResult(@Nullable VESmartBeautyInfo smartBeautyInfo);
    }

    public interface VESceneDetectCallback {

        void onResult(SceneDetectInfo sceneDetectInfo);
    }

    public interface GestureType extends MediaRecordPresenter.GestureType {
    }

    public interface ILightSoftCallback {

        void increaseLight();

    }

    public interface OnPreviewDataCallbackListener {

        void onPreviewDataCallback(VEFrame frame);
    }

    /**
     * When set, capture(VECaptureRequest) refuses screenshots for a camera-backed frame-source-0
     * request. For frame source 1 it renders the bitmap this proxy returns instead of taking a
     * screenshot.
     */
    public interface OnPictureTakenProxyListener {

        ImageFrame proxy(int width, int height);
    }

    public interface VEFrameEffectCallback {

        void onResult(long result);
    }

    public interface VEDistortionInfoCallback {

        void onResult(String type, String info);
    }

    public interface OnARTextBitmapCallback {

        BefTextLayoutResult onBefTextLayoutResult(String text, BefTextLayout layout);
    }

    public interface OnARTextCallback {

        void onContentResult(String[] contents);

        void onLimitCountResult(int limitCount);
    }

    /**
     * The STATE_* values are the step argument of onImageError. capture(VECaptureRequest) reports
     * STATE_CAMERA with ERR_CODE_PIC_FAILED when no size can be found, and step 1 when a fallback
     * screenshot fails.
     */
    public interface IBitmapCaptureCallback {
        /* 捕获状态，拍照时出错 */
        int STATE_CAMERA = 0;
        /* 捕获状态，渲染出错 */
        int STATE_RENDER = 1;

        int ERR_CODE_PIC_FAILED       = -1000;
        int ERR_CODE_PIC_INVALID_ENV  = -1001;
        int ERR_CODE_RENDER           = -2000;
        int ERR_CODE_UNSUPPORT_OP     = -3000;

        /* 拍照过程中的失败信息  */
        void onImageError(int step, int errorCode);

        /* 待渲染的图片大小 */
        void onImageRenderPending(int width, int height);

        /* 渲染处理后的bitmap及对应的rgba帧 */
        void onImageRenderSuccess(Bitmap bitmap, VEFrame rgbBuffer);

        /* 拍照成功 */
        void onShutter(int width, int height);
    }

    public interface IShotScreenOnInfoCallback {
        void onInfo(HashMap<String, String> infoMap);
    }

    public interface AudioManagerCallback {

        String onResult(String id, String text);

        boolean onIntercept();
    }

    /**
     * Bit flags for the optimizeFlag of setPreviewRatio, tested with &. For example, 0x1 | 0x4 = 5
     * enables the memory cap and the no-restart swap between full and 9:16.
     */
    public interface VEPreviewRadioOptimizeFlag {
        /* 内存优化 */
        int optMemoryOptimize = 0x1;
        /* 第一帧就有特效。 */
        int optFirstFrameHasEffect = 0x2;
        /* 16:9 的屏幕 和 VEPreviewRadio 9:16 切换优化 */
        int optFull916WithNoInitEnvironmet = 0x4;
        /**
         * In the 9:16 layout this flag makes the view height MATCH_PARENT instead of width*16/9.
         */
        int opt916ArbitrarilyViewRadio = 0x8;
    }

    public interface VESmallWindowSnapshotListener {
        void onResult(@Nullable Bitmap bitmap, int errCode);
    }

    /**
     * setCaptureMirror sends the ordinal, so the declaration order matters.
     */
    public enum VEMirrorMode {
        /**
         * 不进行镜像
         */
        NO_MIRROR,
        /**
         * 将图像进行X轴镜像
         */
        X_MIRROR,
        /**
         * 将图像进行Y轴镜像
         */
        Y_MIRROR
    }

    /**
     * setVideoEncodeRotation sends ordinal*90, so each constant's position sets its degrees.
     */
    public enum VERotation {
        Rotation_0,
        Rotation_90,
        Rotation_180,
        Rotation_270
    }

    public interface VECameraZoomListener {
        /**
         * 监听相机支持zoom的情况
         * @param cameraType 相机类型 {@link com.ss.android.dalrivio.VECameraSettings.CAMERA_TYPE}
         */
        void onZoomSupport(int cameraType, boolean maxZoom,
                           boolean smooth, float zoomMaxRange,
                           List<Integer> zoomSteps);
        /**
         * 监听相机当前放大/缩小的倍率
         * @param zoomType 当前zoom的相机类型
         * @param zoom 当前的zoom的倍率
         */
        void onChange(int zoomType, float zoom, boolean degree);

        /**
         * 是否支持平滑缩放
         */
        boolean enableSmooth();
    }

    public interface VESATZoomListener {

        void onChange(int cameraType, float zoom);
    }

    public interface VEPreviewRadioListener {

        int FIRST_FRAME_ON_SCREEN = 0x1;

        /**
         * @param ratio 当前比例
         */
        void onInfo(VEPreviewRadio ratio, int info);
    }

    public interface VESlamDetectListener{
        /**
         * @param isDetect{true:检测成功，false：检测失败}
         */
        void onSlam(boolean isDetect);
    }

    /**
     * Attribute flags are distinct powers of two and can be combined with |, e.g. EYEINFO | LIP is
     * 5.
     */
    public interface VEFaceInfoCallback {

        int EYEINFO = 1;    /* 美瞳 */

        int EYEBROW = 2;    /* 眉毛 */

        int LIP = 4;        /* 口红 */

        int IRIS = 8;       /* 黑白眼 */

        void onResult(@Nullable VEFaceAttributeInfo attributeInfo, @Nullable VEFaceDetectInfo detectInfo);

    }

    public interface VEHandDetectCallback {

        void onResult(int[] gestures);
    }

    public interface VEHandType {
        int HAND_GESTURE_BEG = 17;
        int HAND_GESTURE_BIG_V = 15;
        int HAND_GESTURE_CABBAGE = 20;
        int HAND_GESTURE_DOUBLE_FINGER_UP = 13;
        int HAND_GESTURE_FIST = 11;
        int HAND_GESTURE_FOUR = 22;
        int HAND_GESTURE_HAND_OPEN = 5;
        int HAND_GESTURE_HEART_A = 0;
        int HAND_GESTURE_HEART_B = 1;
        int HAND_GESTURE_HEART_C = 2;
        int HAND_GESTURE_HEART_D = 3;
        int HAND_GESTURE_HOLDFACE = 26;
        int HAND_GESTURE_INDEX_FINGER_UP = 12;
        int HAND_GESTURE_NAMASTE = 9;
        int HAND_GESTURE_NARUTO1 = 34;
        int HAND_GESTURE_NARUTO10 = 42;
        int HAND_GESTURE_NARUTO11 = 43;
        int HAND_GESTURE_NARUTO12 = 44;
        int HAND_GESTURE_NARUTO2 = 35;
        int HAND_GESTURE_NARUTO3 = 36;
        int HAND_GESTURE_NARUTO4 = 37;
        int HAND_GESTURE_NARUTO5 = 38;
        int HAND_GESTURE_NARUTO7 = 39;
        int HAND_GESTURE_NARUTO8 = 40;
        int HAND_GESTURE_NARUTO9 = 41;
        int HAND_GESTURE_OK = 4;
        int HAND_GESTURE_PALM_DOWN = 32;
        int HAND_GESTURE_PHONECALL = 16;
        int HAND_GESTURE_PISTOL = 23;
        int HAND_GESTURE_PISTOL2 = 33;
        int HAND_GESTURE_PLAM_UP = 10;
        int HAND_GESTURE_PRAY = 29;
        int HAND_GESTURE_QIGONG = 30;
        int HAND_GESTURE_ROCK = 8;
        int HAND_GESTURE_ROCK2 = 24;
        int HAND_GESTURE_SALUTE = 27;
        int HAND_GESTURE_SLIDE = 31;
        int HAND_GESTURE_SPREAD = 28;
        int HAND_GESTURE_SWEAR = 25;
        int HAND_GESTURE_THANKS = 18;
        int HAND_GESTURE_THREE = 21;
        int HAND_GESTURE_THUMB_DOWN = 7;
        int HAND_GESTURE_THUMB_UP = 6;
        int HAND_GESTURE_UNKNOWN = 19;
        int HAND_GESTURE_VICTORY = 14;
    }

    public interface VEShaderZoomListener {

        void getShaderStep(float shaderStep);
    }

    /**
     * setLensParams hands this callback to the engine; for flag 21 it is passed only after a
     * successful model download.
     */
    public interface VERecorderLensCallback {

        void onSuccess(int algorithmFlag, float score, int faceCount);

        /**
         * @param errorType 错误类型
         * @param algorithmFlag 算法标识
         * @param s 信息描述
         */
        void onError(int errorType, int algorithmFlag, String s);

        /**
         * @param infoType 信息类型
         * @param algorithmFlag 算法标识
         * @param extra 附加值
         * @param s 信息描述
         */
        void onInfo(int infoType, int algorithmFlag, int extra, String s);
    }

    /**
     * For enigma
     * {@link com.ss.android.medialib.model.EnigmaResult}
     * */
    public EnigmaResult getEnigmaResult(){
        return mRecorder.getEnigmaResult();
    }

    public int setMaleMakeupState(boolean enable){
        return mRecorder.setMaleMakeupState(enable);
    }

    public void addCommonCallback(final VECommonCallback callback) {
        mRecorder.addCommonCallback(callback);
    }

    public void addDataSource(VEDataSource dataSource) {
        mRecorder.addDataSource(dataSource);
    }

    /* 添加人像检测结果监听 */
    public void addLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        mRecorder.addLandMarkDetectListener(listener);
    }

    /**
     * Returns false without reaching the engine when the key or value is null or empty.
     */
    public boolean addMetadata(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        return mRecorder.addMetadata(key, value);
    }

    public boolean addPipRenderTarget(@NonNull Surface renderTarget,
                                   int renderWidth,
                                   int renderHeight,
                                   @NonNull Bitmap pipBitmap,
                                   boolean waitPrePip) {
        return mRecorder.addPipRenderTarget(renderTarget, renderWidth, renderHeight,
            pipBitmap, waitPrePip);
    }

    @Deprecated
    public void addRecorderStateListener(VEListener.VERecorderStateExtListener listener) {
        mRecorder.addRecorderStateListener(listener);
    }

    public void addSlamDetectListener(VESlamDetectListener listener){
        mRecorder.addSlamDetectListener(listener);
    }

    public void addSticker(Bitmap image,int left,int top) {
        mRecorder.addSticker(image,left,top);
    }

    public int addTrack(int trackType,VETrackParams trackParams) {
        return mRecorder.addTrack(trackType,trackParams);
    }

    public int alignTo(int fullSrcTrackIndex, int srcTrackType,
                        int fullDstTrackIndex, int dstTrackType) {
        return mRecorder.alignTo(fullSrcTrackIndex,srcTrackType,fullDstTrackIndex,dstTrackType);
    }

    public int appendComposerNodes(@NonNull String[] nodesPath, int orderNum) {
        return mRecorder.appendComposerNodes(nodesPath, orderNum);
    }

    /**
     * Append-with-tag counterpart of setComposerNodesWithTag. It makes the same count check,
     * returning -100, but sends no result event.
     */
    public int appendComposerNodesWithTag(@NonNull final String[] nodesPath,
        final int orderNum,
        final String[] nodesTags) {
        VEEffectParams param = new VEEffectParams();
        param.TYPE = VEEffectParams.EFFECT_TYPE_APPEND_COMPOSER_WITH_TAG;
        param.intValueOne = orderNum;
        param.stringArrayOne = new ArrayList<>(Arrays.asList(nodesPath));
        param.stringArrayTwo = new ArrayList<>(Arrays.asList(nodesTags));
        VELogUtil.w(TAG, "appendComposerNodes...");
        if (param.stringArrayOne.size() != orderNum || param.stringArrayTwo.size() != orderNum) {
            VELogUtil.e(TAG, "Nodes size=" + param.stringArrayOne.size() + ", tags size=" + param.stringArrayTwo.size()
                + ", but nodeNum=" + orderNum);
            return -100;
        }
        int ret = mRecorder.setVEEffectParams(param);
        return ret;
    }

    public void attachCameraCapture(ICameraCapture cameraCapture) {
        mRecorder.attachCameraCapture(cameraCapture);
    }

    public void attachCameraSettings(@NonNull VECameraSettings cameraSettings){
        this.mRecorder.attachCameraSettings(cameraSettings);
    }

    public void changeDuetVideo(String opt, String audioFile) {
        mRecorder.changeDuetVideo(opt,audioFile);
    }

    public boolean changePreviewSize(VESize previewSize) {
        return mRecorder.changePreviewSize(previewSize);
    }

    public void changeRecordContentType(VEPreviewSettings.VERecordContentType recordContentType) {
        mRecorder.changeRecordContentType(recordContentType);
    }

    public void changeRecordMode(VERecordMode mode) {
        mRecorder.changeRecordMode(mode);
    }

    @Deprecated
    public int changeRenderSize(VESize size) {
        return mRecorder.changeRenderSize(size);
    }

    /**
     * @param surface  注意方法调用时传入最新的surface对象
     * @param width   win width
     * @param height  win height
     */
    public void changeSurfaceSync(Surface surface, int width, int height) {
        mRecorder.changeSurfaceSync(surface, width, height);
    }

    public void changeVideoEncodeSettings(VEVideoEncodeSettings opt) {
        mRecorder.changeVideoEncodeSettings(opt);
    }

    @Deprecated
    public void changeVideoOutputSize(int w, int h) {
        mRecorder.changeVideoOutputSize(w, h);
    }

    /**
     * Uses the same [0, 0.25] window as setPaddingBottomInRatio34; values outside it are ignored.
     */
    public void chooseAreaFromRatio34(float offsetBottom) {
        if (offsetBottom < 0f || offsetBottom > 0.25f) return;
        mRecorder.chooseAreaFromRatio34(offsetBottom);
    }

    public void chooseSlamFace(int index) {
        mRecorder.chooseSlamFace(index);
    }

    public void clearAllFrags() throws VEException {
        mRecorder.clearAllFrags();
    }

    /**
     * No-op kept for compatibility; returns 0.
     */
    @Deprecated
    public int clearDisplay(int color) {
        return 0;
    }

    public void clearDisplayColor(int red, int green, int blue, int alpha) {
        mRecorder.clearDisplayColor(red, green, blue, alpha);
    }

    public void clearLandMarkDetectListener() {
        mRecorder.clearLandMarkDetectListener();
    }

    public void clearRecorderStateListener() {
        mRecorder.clearRecorderStateListener();
    }

    public void clearSticker() {
        mRecorder.clearSticker();
    }

    public void configStyleResourceFinder(@NonNull AssetManager manager) {
        mRecorder.configStyleResourceFinder(manager);
    }

    public ICameraCapture detachCameraCapture() {
        return mRecorder.detachCameraCapture();
    }

    public void disableRender(boolean needRender) {
        mRecorder.disableRender(needRender);
    }

    public void downExposureCompensation() {
        mRecorder.downExposureCompensation();
    }

    public void enable34To916RatioForEffectRender(boolean isenable){
        mRecorder.enable34To916RatioForEffectRender(isenable);
    }

    public void enableAudio(boolean enable) {
        mRecorder.enableAudio(enable);
    }

    public void enableAudioPlayGlitchMetrics(boolean enable) {
        mRecorder.enableAudioPlayGlitchMetrics(enable);
    }

    public void enableAudioPlayerFromVE(boolean play) {
        mRecorder.enableAudioPlayerFromVE(play);
    }

    public void enableBachScan(boolean enable,VEBachAlgorithmParam param) {
        mRecorder.enableBachScan(enable,param);
    }

    public void enableDuetMicRecord(boolean enable) {
        mRecorder.enableDuetMicRecord(enable);
    }

    public void enableEffect(boolean enable) {
        mRecorder.enableEffect(enable);
    }

    public void enableEffectAmazing(boolean isAmazingSlam) {
        mRecorder.enableEffectAmazing(isAmazingSlam);
    }

    /**
     * Remembers the place after forwarding it, for the screenshot fallback in
     * capture(VECaptureRequest).
     */
    public void enableFaceBeautifyDetect(@VEFaceBeautifyDetectExtParam.BeautifyPlace int place) {
        mRecorder.enableFaceBeautifyDetect(place);
        mFaceBeautifyDetectIndex = place;
    }

    public void enableFaceExtInfo(int enableFaceExtInfo) {
        mRecorder.enableFaceExtInfo(enableFaceExtInfo);
    }

    /**
     * 开启/关闭 FastCV 加速
     */
    public void enableFastCVProcess(final int lensAlgorithm, boolean enable) {
        mRecorder.enableFastCVProcess(lensAlgorithm, enable);
    }

    public void enableFirstFrameBypassEffectFrame(boolean enable) {
        mRecorder.enableFirstFrameBypassEffectFrame(enable);
    }

    public void enableFollowingShotWindowLoopPlayWhenRecord(boolean enable) {
        mRecorder.enableFollowingShotWindowLoopPlayWhenRecord(enable);
    }

    public void enableGetPropTrack(boolean track) {
        mRecorder.enableGetPropTrack(track);
    }

    /**
     * 开启/关闭 镜头处理功能
     */
    public void enableLensProcess(final int lensAlgorithm, boolean enable) {
        // Records te_lens_adaptive_sharpen as 1 or 0 from enable alone, whatever lensAlgorithm is
        // given.
        TEEditorInfo.addInfo("te_lens_adaptive_sharpen", enable ? 1L : 0L);
        mRecorder.enableLensProcess(lensAlgorithm, enable);
    }

    public void enableNewAudioCapture(boolean feature) {
        mRecorder.enableNewAudioCapture(feature);
    }

    public void enablePBO(boolean enable) {
        mRecorder.enablePBO(enable);
    }

    public void enablePreviewPureColorFakeFrame(boolean isPure) {
        mRecorder.enablePreviewPureColorFakeFrame(isPure);
    }

    @Deprecated
    public void enableRecordingMp4(boolean b) {
        VELogUtil.i(TAG, "enableRecordingMp4... enable: " + b);
        mRecorder.enableRecordingMp4(b);
    }

    public void enableScan(boolean enable, long durationMs) {
        mRecorder.enableScan(enable, durationMs);
    }

    /**
     * 场景识别开关
     */
    public void enableSceneRecognition(boolean enableSceneRecognition) {
        VELogUtil.i(TAG, "enableSceneRecognition:" + enableSceneRecognition);
        mRecorder.enableSceneRecognition(enableSceneRecognition);
    }

    /* 启用骨骼检测 */
    public void enableSkeletonDetect(boolean enable) {
        mRecorder.enableSkeletonDetect(enable);
    }

    public void enableSmartBeauty(boolean enable) {
        mRecorder.enableSmartBeauty(enable);
    }

    public void enableStickerRecognition(boolean enable) {
        VELogUtil.i(TAG, "enableExpressDetect:" + enable);
        mRecorder.enableStickerRecognition(enable);
    }

    public void enableTimestampCallback(boolean enableTimestampCallback) {
        mRecorder.enableTimestampCallback(enableTimestampCallback);
    }

    public void enableVolumeDetect(boolean enable) {
        mRecorder.enableVolumeDetect(enable);
    }

    public void enableWaterMark(boolean enable) {
        mRecorder.enableWaterMark(enable);
    }

    public boolean fetchDistortionInfo(VEDistortionInfoCallback callback) {
        return mRecorder.fetchDistortionInfo(callback);
    }

    /**
     * The view-based constructors wrap the SurfaceView or TextureView in the matching VERenderView
     * and delegate to the workspace constructor.
     */
    public VERecorder(String savePath, Activity activity, SurfaceView surfaceView) throws VEException{
        this(savePath, activity, new VERenderSurfaceView(surfaceView));
    }

    public VERecorder(String savePath, Activity activity, TextureView textureView) throws VEException {
        this(savePath, activity, new VERenderTextureView(textureView));
    }

    public VERecorder(String savePath, Context context, SurfaceView surfaceView)throws VEException {
        this(savePath, context, new VERenderSurfaceView(surfaceView));
    }

    public VERecorder(String savePath, Context context, TextureView textureView)throws VEException {
        this(savePath, context, new VERenderTextureView(textureView));
    }

    /**
     * A null or empty workspace throws VEException -100 before anything is created. The default
     * resource manager is built on the workspace and assigned before getTERecorder, which passes
     * it to the factory.
     */
    public VERecorder(String workSpace, Context context, VERenderView renderView)throws VEException {
        if(TextUtils.isEmpty(workSpace)) {
            throw new VEException(-100, "workSpace is null");
        }
        mResManager = new VEDefaultRecorderResManager(workSpace);
        mVERuntime = VERuntime.getInstance();
        mRecorder = getTERecorder(context, renderView);
    }

    /**
     * Builds the engine without a render view.
     */
    public VERecorder(String workSpace, Context context) throws VEException {
        this(workSpace, context, (VERenderView)null);
    }

    /**
     * Constructors that take a ready resource manager skip the workspace check and hand the given
     * manager to the factory as is.
     */
    public VERecorder(VERecorderResManager resManager, Context context) {
        this(resManager, context, null);
    }

    public VERecorder(VERecorderResManager resManager, Context context, VERenderView renderView) {
        mResManager = resManager;
        mVERuntime = VERuntime.getInstance();
        mRecorder = getTERecorder(context, renderView);
    }

    /**
     * Calls VEAuth.auth with the same fixed id that appears in the TobAuth annotations. An
     * IllegalArgumentException is logged and turned into -1; any other exception propagates.
     */
    private int recorderAuthCheck() {
        try {
            VEAuth.auth(-1719233118);
            return 0;
        } catch (IllegalArgumentException e) {
            VELogUtil.e(TAG, "ve recorder auth check failed");
            return -1;
        }
    }

    /**
     * Deprecated init that runs the auth check, then passes the segment directory and the
     * detection model directory to the engine. A NullPointerException inside the try, whether from
     * the runtime environment or from the engine, is rethrown as VEException -1 with the stack
     * trace in the message.
     */
    @Deprecated
    public int init(@NonNull VECameraSettings cameraSettings,
                    @NonNull VEVideoEncodeSettings videoEncodeSettings,
                    @NonNull VEAudioEncodeSettings audioEncodeSettings, int videoPreviewRes,
                    int videoLength) throws VEException{
        int authResult = recorderAuthCheck();
        if(authResult != 0) return -1;
        String segPath = mResManager.getSegmentDirPath();
        try {
            String modelPath = mVERuntime.getEnv().getDetectModelsDir();
            return mRecorder.init(cameraSettings, videoEncodeSettings, audioEncodeSettings,
                    segPath, modelPath);
        }catch (NullPointerException e){
            throw new VEException(-1, "init failed: DALRIVIO need to be init: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Same flow, also forwarding the preview settings and the AR flag.
     */
    public int init(@NonNull VECameraSettings cameraSettings,
        @NonNull VEVideoEncodeSettings videoEncodeSettings,
        @NonNull VEAudioEncodeSettings audioEncodeSettings,
        @NonNull VEPreviewSettings recorderType,
        boolean supportARCore) throws VEException {

        int authResult = recorderAuthCheck();
        if (authResult != 0) {
            return -1;
        }
        String segPath = mResManager.getSegmentDirPath();
        try {
            String modelPath = mVERuntime.getEnv().getDetectModelsDir();
            return mRecorder.init(cameraSettings, videoEncodeSettings, audioEncodeSettings,
                recorderType, segPath, modelPath, supportARCore);
        } catch (NullPointerException e) {
            throw new VEException(
                -1, "init failed: DALRIVIO need to be init: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Same flow with the preview settings but without an AR flag.
     */
    public int init(@NonNull VECameraSettings cameraSettings,
        @NonNull
            VEVideoEncodeSettings videoEncodeSettings,
        @NonNull
            VEAudioEncodeSettings audioEncodeSettings,
        @NonNull
            VEPreviewSettings recorderType) throws VEException {
        int authResult = recorderAuthCheck();
        if (authResult != 0) {
            return -1;
        }
        String segPath = mResManager.getSegmentDirPath();
        try {
            String modelPath = mVERuntime.getEnv().getDetectModelsDir();
            return mRecorder.init(cameraSettings, videoEncodeSettings, audioEncodeSettings,
                recorderType, segPath, modelPath);
        } catch (NullPointerException e) {
            throw new VEException(
                -1, "init failed: DALRIVIO need to be init: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Delegates with supportARCore set to false.
     */
    public int init(@Nullable ICameraCapture cameraCapture,
                    @NonNull VEVideoEncodeSettings videoEncodeSettings,
                    @NonNull VEAudioEncodeSettings audioEncodeSettings,
                    @NonNull VEPreviewSettings recorderType) {
        return init(cameraCapture, videoEncodeSettings, audioEncodeSettings, recorderType, false);
    }

    /**
     * 初始化Recorder
     * @param cameraCapture 相机资源抽象
     * @param videoEncodeSettings 视频编码预期设置
     * @param audioEncodeSettings 音频编码预期设置
     * @param recorderType 预览设置
     */
    public int init(@Nullable ICameraCapture cameraCapture, @NonNull
        VEVideoEncodeSettings videoEncodeSettings, @NonNull
        VEAudioEncodeSettings audioEncodeSettings,
        @NonNull
            VEPreviewSettings recorderType,
        @NonNull boolean supportARCore) {

        // The auth check runs first, so a failure returns -1 before the trace section opens. The
        // segment and model directories are read before the try. After the engine call, unless
        // sIsAppLogOpt is set, the init duration in milliseconds is reported as a performance
        // event. A JSONException there keeps the engine's code, and the trace section is closed in
        // finally.
        int authResult = recorderAuthCheck();
        if (authResult != 0) {
            return -1;
        }
        VETraceUtils.beginSection("VECamera-VERecorder-init");
        long startTime = System.currentTimeMillis();
        String segPath = mResManager.getSegmentDirPath();
        String modelPath = mVERuntime.getEnv().getDetectModelsDir();
        int ret = -1;
        try {
            ret = mRecorder.init(cameraCapture, videoEncodeSettings,
                audioEncodeSettings, recorderType, segPath, modelPath, supportARCore);
            if (!TEMonitor.sIsAppLogOpt) {
                JSONObject recorderInitObj = new JSONObject();
                recorderInitObj.put("duration", System.currentTimeMillis() - startTime);
                ApplogUtils.onEvent("dalrivio_event_recorder_init", recorderInitObj, "performance");
            }
        } catch (NullPointerException e) {
            throw new VEException(-1, "init failed: DALRIVIO need to be init: " + Log.getStackTraceString(e));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            VETraceUtils.endSection();
        }
        return ret;
    }
}
