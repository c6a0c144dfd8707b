/*
 * Overrides the TERecorderBase operations with bodies that do no work: each override ignores its
 * arguments and either returns at once or returns a fixed value of 0, 0f, false, null or a new
 * zero-length array. The class keeps no fields of its own, so call order does not matter and
 * repeated calls give the same result. Callbacks, Runnables and processors passed in are neither
 * stored nor invoked. No preview, capture, file, audio or effect work happens. Only the
 * constructor reaches shared code, by handing its arguments to TERecorderBase.
 */
package com.ss.android.dalrivio;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.medialib.presenter.ITEVideoController;
import com.ss.android.dalrivio.algorithm.VEFaceBeautifyDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEFaceBeautyDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEFaceDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEHDRNetDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEHandDetectExtParam;
import com.ss.android.dalrivio.render.VERenderView;
import com.ss.android.dalrivio.runtime.VERecorderResManager;

import java.util.Map;

/**
 * Declares no state beyond what TERecorderBase holds, so a caller can swap this type in for
 * another TERecorderBase subclass without any setup step.
 */
public class TEPubRecorder extends TERecorderBase {

    /**
     * Forwards context, manager and renderView unchanged to TERecorderBase; whatever checks or
     * storage happen on them are done there, not here.
     */
    public TEPubRecorder(Context context, VERecorderResManager manager, VERenderView renderView) {
        super(context, manager, renderView);
    }

    /**
     * Reports false for every event, including null, because the event is never read.
     */
    @Override
    public boolean isGestureRegistered(VEGestureEvent event) {
        return false;
    }

    /**
     * Accepts a null surface, as the annotation allows, since the surface is never touched; no
     * preview starts, so a later stopPreview has nothing to stop.
     */
    @Override
    public void startPreview(@Nullable Surface previewSurface) {

    }

    @Override
    public void stopPreview() {

    }

    /**
     * Returns false whether suspend is true or false; no recognizer state changes.
     */
    @Override
    public boolean suspendGestureRecognizer(@NonNull VEGestureEvent event, boolean suspend) {
        return false;
    }

    @Override
    public void setPreviewRotation(int theta) {

    }

    @Override
    public void setPreviewRatio(int mode, float ratio, VESize size, VESize renderSize) {

    }

    /**
     * Gives 0 for any filterPath, including one never passed to setFilter, because no filter or
     * intensity is recorded.
     */
    @Override
    public float getFilterIntensity(String filterPath) {
        return 0;
    }

    @Override
    public float getCameraFps() {
        return 0;
    }

    /**
     * Neither lightSoftCallback nor shotScreenCallback is invoked, so a caller that waits for the
     * captured bitmap is never notified; width, height and rotation are not checked.
     */
    @Override
    public void capture(int width, int height, int rotation, boolean needPreviewAfterCapture, boolean preventRenderAfterRender, VERecorder.ILightSoftCallback lightSoftCallback, VERecorder.IBitmapCaptureCallback shotScreenCallback) {

    }

    @Override
    public void capture(int rotation, boolean needPreviewAfterCapture, boolean preventRenderAfterRender, @Nullable VERecorder.ILightSoftCallback lightSoftCallback, VERecorder.IBitmapCaptureCallback shotScreenCallback) {

    }

    /**
     * All six shotScreen overloads return 0 and never call back, whatever the size, effect or
     * upscale flags.
     */
    @Override
    public int shotScreen(int width, int height, boolean needEffect, VERecorder.IBitmapShotScreenCallback screenCallback, boolean needOriginPic, VERecorder.IVEFrameShotScreenCallback veframeCallback, boolean enableUpscaleShot) {
        return 0;
    }

    @Override
    public int shotScreen(int width, int height, boolean needPreview, boolean needEffect, VERecorder.IBitmapShotScreenCallback screenCallback) {
        return 0;
    }

    @Override
    public int shotScreen(int width, int height, boolean needEffect, boolean needOriginPic, VERecorder.IVEFrameShotScreenCallback veframeCallback, boolean enableUpscaleShot) {
        return 0;
    }

    /**
     * No image is written to fileName and compressFormat is not read; the returned 0 does not show
     * that a file exists.
     */
    @Override
    public int shotScreen(String fileName, int width, int height, boolean needPreview, boolean needEffect, Bitmap.CompressFormat compressFormat, VERecorder.IShotScreenCallback screenCallback) {
        return 0;
    }

    /**
     * settings is not read, so a null settings object also returns 0.
     */
    @Override
    public int shotScreen(VEShotScreenSettings settings) {
        return 0;
    }

    @Override
    public int shotScreen(String fileName, int width, int height, boolean needPreview, boolean needEffect, Bitmap.CompressFormat compressFormat, VERecorder.IShotScreenCallback screenCallback, boolean shotScreenInHD) {
        return 0;
    }

    /**
     * The type and intensity pairs are not kept, so a later read of an intensity gets nothing back
     * from here.
     */
    @Override
    public int setBeautyIntensity(int type, float intensity) {
        return 0;
    }

    @Override
    public int setSkinTone(String skinToneResPath) {
        return 0;
    }

    @Override
    public int setSkinToneIntensity(float intensity) {
        return 0;
    }

    @Override
    public int setReshapeIntensity(int type, float intensity) {
        return 0;
    }

    /**
     * The force flag has no effect; every call returns 0 and getFilterIntensity still reports 0
     * for this path afterwards.
     */
    @Override
    public int setFilter(String path, float value, boolean force) {
        return 0;
    }

    @Override
    public int setFilterNew(String resPath, float intensity) {
        return 0;
    }

    /**
     * The old and new paths are not compared or stored, so swapping them changes nothing.
     */
    @Override
    public void setFilter(String newFilterResPath, String oldFilterResPath, float filterIntensity) {

    }

    /**
     * pos and the two intensities are not range-checked; any float, including NaN, is ignored the
     * same way.
     */
    @Override
    public void setFilterNew(String leftPath, String rightPath, float pos,
                             float leftIntensity, float rightIntensity) {

    }

    @Override
    public int setBeautyFace(int type, String path) {
        return 0;
    }

    @Override
    public int setFaceMakeUp(String path) {
        return 0;
    }

    @Override
    public int setFaceMakeUp(String path, float lipstick, float blusher) {
        return 0;
    }

    @Override
    public int setFaceReshape(String path, float eyeIntensity, float cheekIntensity) {
        return 0;
    }

    /**
     * The sticker path is not loaded or kept; 0 is returned even for a null or missing path.
     */
    @Override
    public int setStickerPath(String path) {
        return 0;
    }

    /**
     * The callback is dropped rather than stored, so no sticker request ever reaches it.
     */
    @Override
    public void setStickerRequestCallback(@Nullable IStickerRequestCallback callback) {

    }

    @Override
    public int setMaleMakeupState(boolean maleMakeupState) {
        return 0;
    }

    @Override
    public void changeRecordMode(VERecordMode mode) {

    }

    @Override
    public int changeSurface(Surface surface) {
        return 0;
    }

    /**
     * Returns false for any pointerCount, including 0 or a negative count.
     */
    @Override
    public boolean processTouchEvent(VETouchPointer pointer, int pointerCount) {
        return false;
    }

    @Override
    public int processTouchEvent(float x, float y) {
        return 0;
    }

    @Override
    public int updateComposerNode(String node, String tag, float value) {
        return 0;
    }

    /**
     * Both overloads allocate a fresh zero-length array on every call; a caller that reads element
     * 0 gets an ArrayIndexOutOfBoundsException, so it must check length first.
     */
    @Override
    public int[] checkComposerNodeExclusion(String newNode, String oldNode, String tag) {
        return new int[0];
    }

    @Override
    public int[] checkComposerNodeExclusion(String newNode, String tag) {
        return new int[0];
    }

    @Override
    public float getComposerNodeValue(@NonNull String node, String tag) {
        return 0;
    }

    /**
     * Returns null rather than an empty string, so callers must check for null before parsing the
     * result.
     */
    @Override
    public String getComposerNodePaths() {
        return null;
    }

    /**
     * nodeNum is not compared against nodePaths.length; a mismatched count returns 0 just like a
     * matching one.
     */
    @Override
    public int appendComposerNodes(@NonNull String[] nodePaths, int nodeNum) {
        return 0;
    }

    @Override
    public int removeComposerNodes(@NonNull String[] nodePaths, int nodeNum) {
        return 0;
    }

    @Override
    public int replaceComposerNodes(@NonNull String[] sources, int oldNum, @NonNull String[] targets, int newNum) {
        return 0;
    }

    @Override
    public int reloadComposerNodes(@NonNull String[] targets, int nodeNum) {
        return 0;
    }

    @Override
    public int setComposerNodes(String[] node, int nodeNum) {
        return 0;
    }

    @Override
    public int setReshapeResource(String path) {
        return 0;
    }

    /**
     * The map is not read, so null or empty maps and duplicate keys all give 0.
     */
    @Override
    public int setReshapeParam(String path, Map<Integer, Float> map) {
        return 0;
    }

    @Override
    public void changeDuetVideo(String video, String audio) {

    }

    /**
     * The Runnable is never run or kept, so code that waits for duet completion through it does
     * not resume.
     */
    @Override
    public void setDuetVideoCompleteCallback(Runnable callback) {

    }

    /**
     * Returns null, so a caller must check for null before reading any field of the result.
     */
    @Override
    public EnigmaResult getEnigmaResult() {
        return null;
    }

    @Override
    public void setEffectBgmEnable(boolean enable) {

    }

    @Override
    public void setCustomVideoBg(String effectId, String videoPath, String audioPath) {

    }

    /**
     * false here means no duet preview was started; setPreviewDuetVideoPaused then has nothing to
     * pause.
     */
    @Override
    public boolean previewDuetVideo() {
        return false;
    }

    @Override
    public void setPreviewDuetVideoPaused(boolean pause) {

    }

    /**
     * Returns null, not a path; a caller passing it on to file APIs must check for null first.
     */
    @Override
    public String getDuetAudioPath() {
        return null;
    }

    @Override
    public void enableDuetMicRecord(boolean enable) {

    }

    @Override
    public void setReactionBorderParam(int borderWidth, int color) {

    }

    @Override
    public boolean setReactionMaskImagePath(String imageFullPath, boolean isCircle) {
        return false;
    }

    @Override
    public void setReactPosMarginInVideoRecordPixel(int marginTop, int marginBottom, int marginLeft, int marginRight) {

    }

    /**
     * The region arguments are not clamped or stored; the result is a new empty array, so callers
     * expecting a rectangle must check length.
     */
    @Override
    public int[] updateReactionRegion(int x, int y, int width, int height, float rotation) {
        return new int[0];
    }

    @Override
    public void setSwapReactionRegion(boolean swapVideo) {

    }

    /**
     * The region getters each return a new zero-length array, so there are no coordinates to read
     * in either record or view pixels.
     */
    @Override
    public int[] getReactRegionInRecordVideoPixel() {
        return new int[0];
    }

    @Override
    public int[] getReactRegionInViewPixel() {
        return new int[0];
    }

    @Override
    public int[] getReactionPosMarginInViewPixel() {
        return new int[0];
    }

    @Override
    public float getReactionWindowRotation() {
        return 0;
    }

    /**
     * Returns 0 rather than echoing the requested rotation, which matches
     * getReactionWindowRotation also reporting 0.
     */
    @Override
    public float rotateReactionWindow(float rotation) {
        return 0;
    }

    /**
     * Every point, inside or outside any bounds, is reported as outside.
     */
    @Override
    public boolean posInReactionRegion(int x, int y) {
        return false;
    }

    @Override
    public boolean setSharedTextureStatus(boolean status) {
        return false;
    }

    @Override
    public void setSwapDuetRegion(boolean swap) {

    }

    @Override
    public String getReactAudioPath() {
        return null;
    }

    /**
     * Returns null, so any chained call on the result needs a null check.
     */
    @Override
    public ITEVideoController getVideoController() {
        return null;
    }

    @Override
    public void deleteLastFrag() {

    }

    @Override
    public void updateRotation(float mYaw, float mPitch, float mRoll) {

    }

    /**
     * cacheCount is not applied; negative or zero counts also return 0.
     */
    @Override
    public int setEffectMaxMemoryCache(int cacheCount) {
        return 0;
    }

    @Override
    public void enableAudio(boolean enable) {

    }

    /**
     * Starting and stopping the audio recorder can be called in any order or repeatedly, because
     * neither call changes any state.
     */
    @Override
    public void startAudioRecorder() {

    }

    @Override
    public void stopAudioRecorder() {

    }

    @Override
    public void enableFaceExtInfo(int supportFaceExtInfo) {

    }

    @Override
    public void enableSkeletonDetect(boolean enable) {

    }

    @Override
    public int setAlgorithmPreConfig(int width, int height) {
        return 0;
    }

    @Override
    public void enableSmartBeauty(boolean smartBeautyState) {

    }

    /**
     * The face, hand, beauty and HDR-net init calls keep none of their parameter objects, so null
     * is accepted and later detection is unaffected.
     */
    @Override
    public void initFaceDetectExtParam(VEFaceDetectExtParam faceDetectExtParam) {

    }

    @Override
    public void initHandDetectExtParam(VEHandDetectExtParam handDetectExtParam) {

    }

    @Override
    public void initFaceBeautyDetectExtParam(VEFaceBeautyDetectExtParam faceBeautyDetectExtParam) {

    }

    @Override
    public void initHDRNetDetectExtParam(VEHDRNetDetectExtParam hdrNetDetectExtParam) {

    }

    @Override
    public void enableFaceBeautifyDetect(int faceBeautifyDetect) {

    }

    @Override
    public void initFaceBeautifyDetectExtParam(VEFaceBeautifyDetectExtParam faceBeautifyDetectExtParam) {

    }

    @Override
    public void updateAlgorithmRuntimeParam(int key, float value) {

    }

    /**
     * The message code and its three arguments are dropped without being sent anywhere.
     */
    @Override
    public void sendEffectMsg(int msg, long arg1, long arg2, String arg3) {

    }

    @Override
    public void enableSceneRecognition(boolean isEnable) {

    }

    @Override
    public void enableEffect(boolean open) {

    }

    @Override
    public void recoverCherEffect(VECherEffectParam param) {

    }

    @Override
    public void addSticker(Bitmap bitmap, int left, int top) {

    }

    @Override
    public void clearSticker() {

    }

    @Override
    public int setComposerResourcePath(String assetsDirPath) {
        return 0;
    }

    @Override
    public int setComposerMode(int mode, int orderType) {
        return 0;
    }

    @Override
    public void preventTextureRender(boolean prevent) {

    }

    /**
     * Both concat overloads return 0 without reading videoPath or audioPath and without producing
     * an output file; maxVideoTime is not enforced.
     */
    @Override
    public int concat(@NonNull String videoPath, @NonNull String audioPath, int rotate, @NonNull String description, @NonNull String comment, int maxVideoTime) {
        return 0;
    }

    @Override
    public int concat(@NonNull String videoPath, String audioPath, int rotate, String description, @NonNull String comment) {
        return 0;
    }

    /**
     * Both stopRecord overloads return 0 whether or not a recording was started; hasPCMCallback is
     * not read.
     */
    @Override
    public int stopRecord(boolean hasPCMCallback) {
        return 0;
    }

    @Override
    public int stopRecord() {
        return 0;
    }

    @Override
    public int animateImageToPreview(@NonNull String key, @NonNull String imagePath, boolean forceSwitchGLThread) {
        return 0;
    }

    @Override
    public int setBeautyFaceIntensity(float smooth, float whiten) {
        return 0;
    }

    @Override
    public void disableRender(boolean enable) {

    }

    @Override
    public int setVEEffectParams(VEEffectParams params) {
        return 0;
    }

    @Override
    public void enableStickerRecognition(boolean enable) {

    }

    @Override
    public void enableScan(boolean enable, long scanRequirement) {

    }

    @Override
    public void setScanArea(float x, float y, float width, float height) {

    }

    /**
     * Package-private like its base declaration; it returns a new zero-length array, so there are
     * no volume values to read.
     */
    @Override
    float[] getAECSuggestVolume() {
        return new float[0];
    }

    /**
     * modelPath is not loaded, and 0 is returned whether AEC is being turned on or off.
     */
    @Override
    int setEnableAEC(boolean enableAEC, String modelPath) {
        return 0;
    }

    /**
     * The AR text getters never invoke their callbacks, so a caller that waits for text or a
     * bitmap gets no reply.
     */
    @Override
    public int slamGetTextLimitCount(VERecorder.OnARTextCallback onARTextCallback) {
        return 0;
    }

    @Override
    public int slamGetTextParagraphContent(VERecorder.OnARTextCallback onARTextCallback) {
        return 0;
    }

    @Override
    public int slamGetTextBitmap(VERecorder.OnARTextBitmapCallback onARTextCallback) {
        return 0;
    }

    @Override
    public int slamSetInputText(String text, int start, int length, String cursor) {
        return 0;
    }

    @Override
    public int slamProcessTouchEventByType(int type, float x, float y, int gestureType) {
        return 0;
    }

    @Override
    public int slamNotifyHideKeyBoard(boolean finish) {
        return 0;
    }

    @Override
    public int slamSetLanguage(String language) {
        return 0;
    }

    @Override
    public int slamProcessScaleEvent(float x, float factor) {
        return 0;
    }

    @Override
    public int slamProcessPanEvent(float x, float y, float deltaX, float deltaY, float factor) {
        return 0;
    }

    @Override
    public int slamProcessRotationEvent(float x, float factor) {
        return 0;
    }

    @Override
    public int slamProcessDoubleClickEvent(float x, float y) {
        return 0;
    }

    @Override
    public int slamDeviceConfig(boolean acc, boolean gyr, boolean gravity, boolean orientation) {
        return 0;
    }

    /**
     * The acceleration, gyroscope and gravity samples and their timestamps are discarded, so
     * out-of-order or duplicate timestamps make no difference.
     */
    @Override
    public int slamProcessIngestAcc(double ax, double ay, double az, double timeStamp) {
        return 0;
    }

    @Override
    public int slamProcessIngestGyr(double grx, double gry, double grz, double timeStamp) {
        return 0;
    }

    @Override
    public int slamProcessIngestGra(double gax, double gay, double gaz, double timeStamp) {
        return 0;
    }

    /**
     * The orientation array m is not read, so a null or short array still returns 0.
     */
    @Override
    public int slamProcessIngestOri(double[] m, double timeStamp) {
        return 0;
    }

    @Override
    public void setEnableDuetV2(boolean enableDuetV2) {

    }

    @Override
    public void setCaptureMirror(boolean enable) {

    }

    @Override
    public void setDropFrame(int dropCount) {

    }

    @Override
    public int setEnableLoudness(boolean enable, int value) {
        return 0;
    }

    @Override
    public void setDeviceRotation(float[] quaternion) {

    }

    /**
     * 0 is returned even after recording, so it cannot be used to measure a recorded duration.
     */
    @Override
    public long getEndFrameTime() {
        return 0;
    }

    /**
     * scale is not applied; the result is a new empty array, not a resized region.
     */
    @Override
    public int[] scaleReactionWindow(float scale) {
        return new int[0];
    }

    @Override
    public void setRenderCacheTexture(String tag, String image) {

    }

    @Override
    public void setRenderCacheString(String tag, String value) {

    }

    @Override
    public void setVideoBgSpeed(double speed) {

    }

    /**
     * The dictionary is not read; an empty or null map gives the same 0.
     */
    @Override
    public int setReshapeIntensityDict(Map<Integer, Float> reshapeDict) {
        return 0;
    }

    @Override
    public void setCameraFirstFrameOptimize(boolean enableOptimize) {

    }

    /**
     * The processor is never registered, so no frame ever reaches it.
     */
    @Override
    public void setCustomProcessor(VEFrameCustomProcessor customProcessor) {

    }

    @Override
    public void setDLEEnable(boolean enabled) {

    }

    @Override
    public void handleEffectAudioPlay(boolean bind) {

    }

    @Override
    public void pauseEffectAudio(boolean pause) {

    }

    /**
     * The flag is not stored here, so it does not change the isUseMusic value that
     * TERecorderContext reports.
     */
    @Override
    public void useMusic(boolean use) {

    }

}
