/*
 * Provides one process-wide recorder facade that forwards camera, effect, audio, recording, duet,
 * reaction and SLAM calls to a RecordInvoker. getInstance lazily creates the single instance, and
 * setBeautyInvoker must supply the invoker before other calls do any work. Until then the
 * forwarding methods return a sentinel (-1, null or false) or, when void, return silently. Most
 * methods pass their arguments straight through, but several fill in fixed values for invoker
 * parameters they do not expose, and a few accept arguments they never forward. The invoker
 * reference is the only shared state, and replacing it redirects all later calls.
 */
package com.ss.android.medialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.RestrictTo;

import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.medialib.common.Common;
import com.ss.android.medialib.listener.TextureTimeListener;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.qr.ScanSettings;

import java.nio.ByteBuffer;

@Deprecated
public class RecordManager {
    private final static String TAG = RecordManager.class.getSimpleName();
    /**
     * Holds the lazily created singleton; volatile so that a thread whose unlocked check in
     * getInstance sees a non-null value also sees a fully constructed object, as the Java memory
     * model guarantees for volatile publication.
     */
    private volatile static RecordManager fbManager;
    /**
     * Target of nearly every call below; null until setBeautyInvoker runs, and each method's null
     * check turns that state into a sentinel result instead of a NullPointerException.
     */
    private RecordInvoker mfbInvoker;

    /**
     * Forwards the PCM buffer and size with a fixed 0 as the invoker's third argument, so callers
     * cannot choose it; returns -1 when no invoker is set.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int addPCMData(byte[] data, int size) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.addPCMData(data, size, 0);
    }

    /**
     * Returns the invoker's status code, or -1 when no invoker is set, so -1 stands for both a
     * missing invoker and whatever -1 means to the invoker.
     */
    public int bindEffectAudioProcessor(int sampleRate, int bufferSize, boolean bound) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.bindEffectAudioProcessor(sampleRate, bufferSize, bound);
    }

    /**
     * Void, so with no invoker this is a silent no-op and the caller gets no sign that nothing was
     * cancelled.
     */
    public void cancelAll() {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.cancelAll();
    }

    /**
     * Both paths go to the invoker unchanged; with no invoker the duet source stays as it was and
     * nothing is reported.
     */
    public void changeDuetVideo(String videoPath, String audioPath) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.changeDuetVideo(videoPath, audioPath);
    }

    /**
     * Returns -1 without an invoker; otherwise the invoker's result for the new music path is
     * passed back unchanged.
     */
    public int changeMusicPath(String audioPath) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.changeMusicPath(audioPath);
    }

    /**
     * Width and height are passed through without range checks here, so any validation happens in
     * the invoker.
     */
    public void changeOutputVideoSize(int width, int height) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.changeOutputVideoSize(width, height);
    }

    /**
     * Hands the new Surface to the invoker and returns its status; -1 means no invoker was set.
     */
    public int changeSurface(Surface newSurface) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.changeSurface(newSurface);
    }

    /**
     * The index is forwarded unchecked; getSlamFaceCount gives the count an index can be checked
     * against before this call.
     */
    public void chooseSlamFace(int index) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.chooseSlamFace(index);
    }

    /**
     * Returns the invoker's status for clearing fragment files, or -1 when no invoker is set.
     */
    public int clearFragFile() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.clearFragFile();
    }

    /**
     * Closes the WAV file through the invoker and then calls save(); the returned value is the
     * close status, and save()'s own result is discarded, so a failed save does not show up here.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int closeWavFile(boolean discard) {
        if (mfbInvoker == null) {
            return -1;
        }
        int closeWavFileStatus = mfbInvoker.closeWavFile(discard);
        save();
        return closeWavFileStatus;
    }

    /**
     * Same as the five-argument overload with rotate fixed at 0; both overloads pass false and -1
     * as the invoker's last two parameters, which callers of this class cannot change.
     */
    public int concat(String videoPath, String audioPath, String description, String coment) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.concat(videoPath, audioPath, 0, description,
                coment, false, -1);
    }

    /**
     * The rotate value is forwarded as given; description and coment follow it in the same order
     * the invoker expects.
     */
    public int concat(String videoPath, String audioPath, int rotate, String description, String coment) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.concat(videoPath, audioPath, rotate, description,
                coment, false, -1);
    }

    /**
     * Void; createEncoder and releaseEncoder both go straight to the invoker, so any pairing
     * between them is enforced there, not here.
     */
    public void createEncoder() {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.createEncoder();
    }

    /**
     * Returns -1 without an invoker; otherwise the invoker's status for removing the most recent
     * fragment.
     */
    public int deleteLastFrag() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.deleteLastFrag();
    }

    /**
     * Flag forwarded unchanged; no-op without an invoker.
     */
    public void enableAbandonFirstFrame(boolean enable) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.enableAbandonFirstFrame(enable);
    }

    public void enableEffect(boolean enable) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.enableEffect(enable);
    }

    public void enableEffectBGM(boolean enable) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.enableEffectBGM(enable);
    }

    /**
     * Ignores its argument and the invoker entirely, returning -1 even when an invoker is set.
     */
    @Deprecated
    public int enableTTFaceDetect(boolean enable) {
        return -1;
    }
    /**
     * -1 is the no-invoker result; with an invoker set, the audio end time comes back from it
     * unchanged.
     */
    public long getAudioEndTime() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.getAudioEndTime();
    }

    /**
     * Like getAudioEndTime, -1 is returned when no invoker is set, otherwise the invoker's value.
     */
    public long getEndFrameTime() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.getEndFrameTime();
    }

    /**
     * Callers must handle null, which is what this returns when no invoker is set.
     */
    public EnigmaResult getEnigmaResult() {
        if (mfbInvoker == null) {
            return null;
        }
        return mfbInvoker.getEnigmaResult();
    }

    /**
     * With no invoker the result is -1 converted to a float, -1.0f.
     */
    public float getReactionCamRotation() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.getReactionCamRotation();
    }

    /**
     * Each of the three reaction position getters below returns null when no invoker is set, so
     * callers must null-check the array before indexing it.
     */
    public int[] getReactionCameraPosInRecordPixel() {
        if (mfbInvoker == null) {
            return null;
        }
        return mfbInvoker.getReactionCameraPosInRecordPixel();
    }

    public int[] getReactionCameraPosInViewPixel() {
        if (mfbInvoker == null) {
            return null;
        }
        return mfbInvoker.getReactionCameraPosInViewPixel();
    }

    public int[] getReactionPosMarginInViewPixel() {
        if (mfbInvoker == null) {
            return null;
        }
        return mfbInvoker.getReactionPosMarginInViewPixel();
    }

    /**
     * Returns -1 without an invoker, which callers can tell apart from a real face count of zero
     * or more.
     */
    public int getSlamFaceCount() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.getSlamFaceCount();
    }

    /**
     * Double-checked locking: the first, unlocked check keeps the usual path free of
     * synchronization, and the second check inside the class lock stops two threads that both saw
     * null from building two instances. The new instance has no invoker, so setBeautyInvoker has
     * to follow before the forwarding methods do anything.
     */
    public static RecordManager getInstance() {
        if (fbManager == null) {
            synchronized (RecordManager.class) {
                if (fbManager == null) {
                    fbManager = new RecordManager();
                }
            }
        }
        return fbManager;
    }

	/**
     *     @param sampleRate pcm数据采样率
     * @param channel  pcm数据声道数
     * @param encodeBitRate 音频码率
     * @return error code
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int initAudioConfig(int sampleRate, int channel, int muxerEncodeSampleRate, int muxerEncodeChannelCount, int encodeBitRate) {
        // The two muxer parameters, which the Javadoc above does not describe, are forwarded in
        // order between channel and encodeBitRate.
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.initAudioConfig(sampleRate, channel, muxerEncodeSampleRate, muxerEncodeChannelCount, encodeBitRate);
    }

    /**
     * Delegates to the four-argument overload with loop set to false.
     */
    public int initAudioPlayer(Context context, String music, long startTime) {
        return initAudioPlayer(context, music, startTime, false);
    }

    /**
     * Passes false as the invoker's fifth argument, which neither overload lets callers change.
     */
    public int initAudioPlayer(Context context, String music, long startTime, boolean loop) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.initAudioPlayer(context, music, startTime, loop, false);
    }

    // effectDir is not passed on to the invoker.
    public int initBeautyPlay(int cameraWidth, int cameraHeight, String cameraID, int detectWidth, int detectHeight, String effectDir, String strDetectModelsDir, int useMusic) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.initBeautyPlay(cameraWidth, cameraHeight, cameraID, detectWidth, detectHeight,  strDetectModelsDir, useMusic);
    }

    /**
     * Preview-only setup takes its settings from a single ScanSettings object passed through
     * unchanged.
     */
    public int initBeautyPlayOnlyPreview(ScanSettings config) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.initBeautyPlayOnlyPreview(config);
    }

    /**
     * Forwards path, position, alpha and fit mode, with false and 0 fixed for the invoker's last
     * two parameters.
     */
    public void initDuet(String videoPath, float x, float y, float alpha, boolean fitMode) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.initDuet(videoPath, x, y, alpha, fitMode, false, 0);
    }

    /**
     * The pixel format value is forwarded unchanged; -1 is returned when no invoker is set.
     */
    public int initImageDrawer(int pixel_format) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.initImageDrawer(pixel_format);
    }

    public int initMediaCodecSurface(Surface surface) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.initMediaCodecSurface(surface);
    }

    /**
     * Void; with no invoker the reaction video and audio paths are dropped without notice.
     */
    public void initReaction(Context context, String reactionVideoPath, String reactionAudioPath) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.initReaction(context, reactionVideoPath, reactionAudioPath);
    }

    /**
     * Pairs with closeWavFile, which closes the file and then triggers save(); speed is forwarded
     * as a double alongside sample rate and channels.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int initWavFile(int sampleRate, int channels, double speed) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.initWavFile(sampleRate, channels, speed);
    }

    /**
     * Reports false when no invoker is set, the same value as a disabled sticker.
     */
    public boolean isStickerEnabled() {
        if (mfbInvoker == null) {
            return false;
        }
        return mfbInvoker.isStickerEnabled();
    }

    /**
     * Void; the buffer and length go to the invoker unchanged.
     */
    public void onAudioCallback(byte[] buffer, int length) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.onAudioCallback(buffer, length);
    }

    /**
     * Both onDrawFrame overloads pass false as the invoker's final flag, so the texture path and
     * the ImageFrame path reach the invoker with the same setting.
     */
    public int onDrawFrame(int textureId, float[] textureMatrix) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.onDrawFrame(textureId, textureMatrix, false);
    }

    public int onDrawFrame(ImageFrame frame) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.onDrawFrame(frame, false);
    }

    /**
     * Forwards the total time as a double; -1 means no invoker.
     */
    public int onDrawFrameTime(double totalTime) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.onDrawFrameTime(totalTime);
    }

    public void pauseEffectAudio(boolean pauseStatus) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.pauseEffectAudio(pauseStatus);
    }

    /**
     * Returns false without an invoker, so a touch is then treated the same as one outside the
     * reaction region.
     */
    public boolean posInReactionRegion(int x, int y) {
        if (mfbInvoker == null) {
            return false;
        }
        return mfbInvoker.posInReactionRegion(x, y);
    }

    /**
     * The short-circuit && yields false without touching the invoker when none is set, the same
     * result the explicit null checks elsewhere give for boolean methods.
     */
    public boolean previewDuetVideo() {
        return mfbInvoker != null && mfbInvoker.previewDuetVideo();

    }

    public int processTouchEvent(float x, float y) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.processTouchEvent(x, y);
    }

    /**
     * Void registration; if no invoker is set yet, the callback is dropped and will not be
     * delivered even after an invoker is later assigned.
     */
    public void registerFaceResultCallback(boolean withFace, RecordInvoker.FaceResultCallback callback) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.registerFaceResultCallback(withFace, callback);
    }

    /**
     * Like the face callback, this registration is lost if it happens before setBeautyInvoker.
     */
    public void registerHandDetectCallback(int[] mHandDetectModelFilter, RecordInvoker.OnHandDetectCallback callback) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.registerHandDetectCallback(mHandDetectModelFilter, callback);
    }

    public void releaseEncoder() {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.releaseEncoder();
    }

    /**
     * The picture callback goes to the invoker with the frame and target size; -1 means no invoker
     * was set.
     */
    public int renderPicture(ImageFrame image, int width, int height, RecordInvoker.OnPictureCallbackV2 callback) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.renderPicture(image, width, height, callback);
    }

    public void resetPerfStats() {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.resetPerfStats();
    }

    /**
     * Returns -1.0f without an invoker, otherwise the invoker's rotation result.
     */
    public float rotateReactionWindow(float dRadian) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.rotateReactionWindow(dRadian);
    }

    /**
     * Also called by closeWavFile after the WAV file is closed; a direct call returns the
     * invoker's status or -1.
     */
    public int save() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.save();
    }

    /**
     * Returns null without an invoker; callers must check before reading the array.
     */
    public int[] scaleReactionWindow(float scale) {
        if (mfbInvoker == null) {
            return null;
        }
        return mfbInvoker.scaleReactionWindow(scale);
    }

    public void sendEffectMsg(int msgID, long arg1, long arg2, String arg3) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.sendEffectMsg(msgID, arg1, arg2, arg3);
    }

    public void setAlgorithmChangeMsg(int msgType, boolean onOrOff) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setAlgorithmChangeMsg(msgType, onOrOff);
    }

    public int setBeautyFace(int effectMode, String combinePath) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setBeautyFace(effectMode, combinePath);
    }

    public void setBeautyFace(int iBeautyFaceType, final String strBeautyFaceRes, float fSmoothIntensity, float fBrightenIntensity) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setBeautyFace(iBeautyFaceType, strBeautyFaceRes, fSmoothIntensity, fBrightenIntensity);
    }

    public int setBeautyFaceIntensity(float fSmoothIntensity, float fBrightenIntensity) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setBeautyFaceIntensity(fSmoothIntensity, fBrightenIntensity);
    }

    /**
     * The only place mfbInvoker is assigned: passing null puts the forwarding methods back to
     * their no-invoker results, and a new invoker receives all later calls.
     */
    public void setBeautyInvoker(RecordInvoker beautyInvoker) {
        this.mfbInvoker = beautyInvoker;
    }

    public void setDetectInterval(int interval) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setDetectInterval(interval);
    }

    public void setDetectionMode(boolean asyncMode) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setDetectionMode(asyncMode);
    }

    /**
     * The rotation array is forwarded as the same reference.
     */
    public void setDeviceRotation(float[] rotation) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setDeviceRotation(rotation);
    }

    /**
     * The drop count is forwarded unchanged; no-op without an invoker.
     */
    public void setDropFrames(int drop) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setDropFrames(drop);
    }

    public void setDuetCameraPaused(boolean isHolding) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setDuetCameraPaused(isHolding);
    }

    public void setEffectBuildChainType(int buildType) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setEffectBuildChainType(buildType);
    }

    /**
     * Returns the invoker's status for applying the makeup resource, or -1 with no invoker.
     */
    public int setFaceMakeUp(final String strMakeupRes, float fLipIntensity, float fBlusherIntensity) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setFaceMakeUp(strMakeupRes, fLipIntensity, fBlusherIntensity);
    }

    // Applies the same filter on both sides, fully positioned.
    public int setFilter(String filterName) {
        if (mfbInvoker == null) {
            return -1;
        }
        mfbInvoker.setFilter(filterName, filterName, 1.0f);
        // Reports 0 whatever the invoker returned on the line above, unlike the three-argument
        // overload, which passes the invoker's status back.
        return 0;
    }

    /**
     * Both filter names and the ratio are forwarded unchanged and the invoker's status is
     * returned.
     */
    public int setFilter(String filterName1, String filterName2, float radio) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setFilter(filterName1, filterName2, radio);
    }

    public int setFilterIntensity(float value) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setFilterIntensity(value);
    }

    /**
     * Unlike enableTTFaceDetect, this method still reaches the invoker when one is set.
     */
    @Deprecated
    public int setFilterPos(float position) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setFilterPos(position);
    }

    /**
     * Same behavior as the other void forwarders, written with the null check inverted.
     */
    public void setForceAlgorithmCnt(int count) {
        if (mfbInvoker != null) {
            mfbInvoker.setForceAlgorithmCnt(count);
        }
    }

    public int setHandDetectLowpower(boolean flag) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setHandDetectLowpower(flag);
    }

    public int setHardEncoderStatus(boolean status) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setHardEncoderStatus(status);
    }

    /**
     * The type code and intensity are forwarded unchanged; -1 means no invoker.
     */
    public int setIntensityByType(int intensityType, float intensity) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setIntensityByType(intensityType, intensity);
    }

    public void setModeChangeState(int state) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setModeChangeState(state);
    }

    public int setMusicNodes(String musicNodePath) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setMusicNodes(musicNodePath);
    }

    /**
     * Inserts a fixed -1 as the invoker's middle argument, between musicStartTime and recordTime.
     */
    public int setMusicTime(long musicStartTime, long recordTime) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setMusicTime(musicStartTime, -1, recordTime);
    }

    public void setOnOpenGLCallback(Common.IOnOpenGLCallback openGLCallback) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setOnOpenGLCallback(openGLCallback);
    }

    /**
     * Forwards the length as a long; -1 means no invoker.
     */
    public int setPlayLength(long length) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setPlayLength(length);
    }

    public void setPreviewDuetVideoPaused(boolean isHolding) {
        if (mfbInvoker != null) {
            mfbInvoker.setPreviewDuetVideoPaused(isHolding);
        }
    }

    /**
     * Ratio and surface dimensions are forwarded together so the invoker receives them as one
     * update.
     */
    public void setPreviewSizeRatio(float previewSizeRatio, int surfaceWidth, int surfaceHeight) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setPreviewSizeRatio(previewSizeRatio, surfaceWidth, surfaceHeight);
    }

    public void setReactionBorderParam(int pixel, int color) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setReactionBorderParam(pixel, color);
    }

    /**
     * Returns false when no invoker is set, the same value the invoker could return on failure.
     */
    public boolean setReactionMaskImage(String imagePath, boolean circleMask) {
        if (mfbInvoker == null) {
            return false;
        }
        return mfbInvoker.setReactionMaskImage(imagePath, circleMask);
    }

    public void setReactionPosMargin(int marginTop, int marginBottom, int marginLeft, int marginRight) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setReactionPosMargin(marginTop, marginBottom, marginLeft, marginRight);
    }

    public void setRenderCacheString(String field, final String value) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setRenderCacheString(field, value);
    }

    public void setRenderCacheTexture(String field, final String path) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setRenderCacheTexture(field, path);
    }

    public int setReshape(final String strResPath, float fEyeIntensity, float fFaceIntensity) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setReshape(strResPath, fEyeIntensity, fFaceIntensity);
    }

    public void setRunningErrorCallback(RecordInvoker.OnRunningErrorCallback callback) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setRunningErrorCallback(callback);
    }

    /**
     * Returns false without an invoker, otherwise the invoker's answer.
     */
    public boolean setSharedTextureStatus(boolean enable) {
        if (mfbInvoker == null) {
            return false;
        }
        return mfbInvoker.setSharedTextureStatus(enable);
    }

    public int setSkinTone(String skinToneFilePath) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setSkinTone(skinToneFilePath);
    }

    /**
     * Same guard as the other methods, written on a single line.
     */
    public int setSlamFace(Bitmap faceBitmap) {
        if (mfbInvoker == null) return -1;
        return mfbInvoker.setSlamFace(faceBitmap);
    }

    public int setSticker(Bitmap stickerBitmap, int left, int top) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setSticker(stickerBitmap, left, top);
    }

    /**
     * Hands the listener to the invoker's setTextureTimeListener; the two names differ, but no
     * other step is in between.
     */
    public void setTextureDeltaListener(TextureTimeListener listener) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setTextureTimeListener(listener);
    }

    public void setUseMusic(int use) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.setUseMusic(use);
    }

    public int setVideoQuality(int mode, int quality) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.setVideoQuality(mode, quality);
    }

    /**
     * Inserts a fixed 0 after hasFilterEffect; the path, resolution, both callbacks and needDelay
     * are forwarded in their original order.
     */
    public int shotScreen(String saving_path, int[] device_resolution, boolean hasFilterEffect, RecordInvoker.OnPictureCallback callback, Common.IShotScreenCallback iShotScreenCallback, boolean needDelay) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.shotScreen(saving_path, device_resolution, hasFilterEffect, 0, callback, iShotScreenCallback, needDelay);
    }

    /**
     * Only the four sensor-availability flags reach the invoker; isFront, deviceOritation and
     * phoneParamPath are accepted but not forwarded.
     */
    public int slamDeviceConfig(final boolean isFront, final int deviceOritation, final boolean hasAcc,
                                final boolean hasGyr, final boolean hasGravity, final boolean hasOrientation,
                                final String phoneParamPath) {
        if (mfbInvoker == null) return -1;
        return mfbInvoker.slamDeviceConfig(hasAcc, hasGyr, hasGravity, hasOrientation);
    }

    /**
     * The four slamProcessIngest methods each forward one sensor sample with its timestamp; the
     * orientation variant takes its rotation as a double array instead of three components.
     */
    public int slamProcessIngestAcc(double dAccelX, double dAccelY, double dAccelZ, double dAccelTime) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessIngestAcc(dAccelX, dAccelY, dAccelZ, dAccelTime);
    }

    public int slamProcessIngestGra(double dGravX, double dGravY, double dGravZ, double dGravTime) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessIngestGra(dGravX, dGravY, dGravZ, dGravTime);
    }

    public int slamProcessIngestGyr(double dGyroX, double dGyroY, double dGyroZ, double dGyroTime) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessIngestGyr(dGyroX, dGyroY, dGyroZ, dGyroTime);
    }

    public int slamProcessIngestOri(double[] wRbs, double dGyroTime) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessIngestOri(wRbs, dGyroTime);
    }

    /**
     * Position, offset and velocity of the pan gesture are forwarded unchanged; -1 means no
     * invoker.
     */
    public int slamProcessPanEvent(float fPosX, float fPosY, float fOffsetX, float fOffsetY, float fVelocity) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessPanEvent(fPosX, fPosY, fOffsetX, fOffsetY, fVelocity);
    }

    public int slamProcessRotationEvent(float fPosX, float fRotation) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessRotationEvent(fPosX, fRotation);
    }

    public int slamProcessScaleEvent(float fPosX, float fScale) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessScaleEvent(fPosX, fScale);
    }

    public int slamProcessTouchEvent(float fPosX, float fPosY) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessTouchEvent(fPosX, fPosY);
    }

    /**
     * Forwards both type codes together with the position, in the same order they are received.
     */
    public int slamProcessTouchEventByType(int iType, float fPosX, float fPosY, int iEventType) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.slamProcessTouchEventByType(iType, fPosX, fPosY, iEventType);
    }

    /**
     * The two Surface overloads differ only in willHardEncode; a third overload takes a render
     * width and height instead of a Surface.
     */
    public int startPlay(Surface surface, String deviceName, int forceRotation, int forceUseFrontCamera) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.startPlay(surface, deviceName, forceRotation, forceUseFrontCamera);
    }

    public int startPlay(Surface surface, String deviceName, boolean willHardEncode, int forceRotation, int forceUseFrontCamera) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.startPlay(surface, deviceName, willHardEncode, forceRotation, forceUseFrontCamera);
    }

    /**
     * isVibe is accepted but not forwarded; after HWProfile the invoker receives two empty strings
     * and true instead.
     */
    public int startRecord(double speed,
                           boolean isCPUEncode, float bitrate,
                           int bitrateMode, int HWProfile, boolean isVibe) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.startRecord(speed, isCPUEncode, bitrate, bitrateMode, HWProfile, "", "", true);
    }

    public int stopPlay() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.stopPlay();
    }

    /**
     * The duetToEnd flag is forwarded unchanged; -1 means no invoker.
     */
    public int stopRecord(boolean duetToEnd) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.stopRecord(duetToEnd);
    }

    /**
     * Count and path are forwarded as given; -1 means no invoker.
     */
    public int tryRestore(int count, String path) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.tryRestore(count, path);
    }

    public void unRegisterFaceResultCallback() {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.unRegisterFaceResultCallback();
    }

    public void uninitAudioPlayer() {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.uninitAudioPlayer();
    }

    /**
     * Does not clear mfbInvoker, so the invoker stays set and later calls still reach it.
     */
    public int uninitBeautyPlay() {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.uninitBeautyPlay();
    }

    public void updateReactionBGAlpha(float alpha) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.updateReactionBGAlpha(alpha);
    }

    /**
     * Returns null without an invoker; the rotated variant below behaves the same apart from the
     * extra angle argument.
     */
    public int[] updateReactionCameraPos(int newPosX, int newPosY, int width, int height) {
        if (mfbInvoker == null) {
            return null;
        }
        return mfbInvoker.updateReactionCameraPos(newPosX, newPosY, width, height);
    }

    public int[] updateReactionCameraPosWithRotation(int newPosX, int newPosY, int width, int height, float dRadian) {
        if (mfbInvoker == null) {
            return null;
        }
        return mfbInvoker.updateReactionCameraPosWithRotation(newPosX, newPosY, width, height, dRadian);
    }

    public void updateRotation(float yaw, float pitch, float roll) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.updateRotation(yaw, pitch, roll);
    }

    /**
     * The timestamp is an int here and is forwarded unchanged along with the buffer, length and
     * key-frame flag.
     */
    public int writeFile(ByteBuffer buffer, int length, int timestamp, int isKeyFrame) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.writeFile(buffer, length, timestamp, isKeyFrame);
    }

    /**
     * Takes render dimensions instead of a Surface and returns -1 without an invoker.
     */
    public int startPlay(int renderWidth, int renderHeight, String deviceName, int forceRotation, int forceUseFrontCamera) {
        if (mfbInvoker == null) {
            return -1;
        }
        return mfbInvoker.startPlay(renderWidth, renderHeight, deviceName, forceRotation, forceUseFrontCamera);
    }

	//占位作用
    public int resetStartTime(long fragStartTime, long offsetTime) {
        // Ignores both times and the invoker, returning -1 even when an invoker is set.
        return -1;
    }

    /**
     * Flag forwarded unchanged; no-op without an invoker.
     */
    public void useLargeMattingModel(boolean use) {
        if (mfbInvoker == null) {
            return;
        }
        mfbInvoker.useLargeMattingModel(use);
    }
}
