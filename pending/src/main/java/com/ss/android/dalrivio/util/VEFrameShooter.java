/*
 * Takes a still photo through the camera capture, renders that photo through whichever recorder
 * was supplied, and delivers the result to caller callbacks as a Bitmap or a VEFrame. The
 * seven-argument shotScreen wraps the core method so that size, result code, effect flag and
 * elapsed time are logged before the caller's bitmap callback runs. A shared AtomicBoolean guards
 * against overlapping shots: it is set before takePicture and cleared when the render result
 * arrives or the camera reports failure. Instances come from the static factories or the Builder,
 * and each of them sets the capture and exactly one of the two recorder fields.
 */
package com.ss.android.dalrivio.util;

import android.graphics.Bitmap;

import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.monitor.ApplogUtils;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.dalrivio.TERecorder;
import com.ss.android.dalrivio.VEGetFrameSettings;
import com.ss.android.dalrivio.VELogUtil;
import com.ss.android.dalrivio.VERecorder;
import com.ss.android.dalrivio.VESize;
import com.ss.android.dalrivio.camera.ICameraCapture;
import com.ss.android.dalrivio.utils.TEFrameUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class VEFrameShooter {
    private static final String TAG = "TERecorder";
    private VERecorder recorder;
    private TERecorder innerRecorder;

    private ICameraCapture capture;
    /**
     * True from the start of a shot until its render result or camera failure; while it is true,
     * new requests fail at once with -1.
     */
    private AtomicBoolean mIsDuringScreenshot = new AtomicBoolean(false);

    public void shotScreen(final int width, final int height, final boolean needEffect,
                           final VERecorder.IBitmapShotScreenCallback screenCallback, final boolean needOriginPic,
                           final VERecorder.IVEFrameShotScreenCallback veframeCallback, final boolean isTakePicture) {
        // Recorded before delegating, so the logged duration covers both camera capture and
        // rendering.
        final long shotScreenStartTime = System.currentTimeMillis();
        // The int returned by the core method is discarded here; callers of this overload learn
        // the outcome only through screenCallback.
        shotScreen(width, height, needEffect, new VERecorder.IBitmapShotScreenCallback() {
            @Override
            public void onShotScreen(Bitmap bitmap, int resultCode) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("width", width);
                    data.put("height", height);
                    data.put("resultCode", resultCode);
                    // Only the event name depends on isTakePicture; the logged fields are the same
                    // for both events.
                    String eventName = isTakePicture ? "dalrivio_event_recorder_take_picture" :
                            "dalrivio_event_recorder_shot_screen";
                    data.put("is_effect", needEffect);
                    data.put("duration", System.currentTimeMillis() - shotScreenStartTime);
                    ApplogUtils.onEvent(eventName, data, "business");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Forwarded even when building the JSON failed, so logging problems never swallow
                // the result.
                screenCallback.onShotScreen(bitmap, resultCode);
            }
        }, needOriginPic, veframeCallback);
    }

    /**
     * 拍照
     */
    public int shotScreen(final int width, final int height, final boolean needEffect,
                          final VERecorder.IBitmapShotScreenCallback screenCallback, final boolean needOriginPic,
                          final VERecorder.IVEFrameShotScreenCallback veframeCallback) {
        // Capture and at least one recorder are required; the static factories and Builder set
        // them, and a plain constructor call leaves them null.
        if (capture == null) {
            throw new IllegalStateException("No Camera capture to capture");
        }
        if (recorder == null && innerRecorder == null) {
            throw new IllegalStateException("No recorder to render.");
        }
        // A rejected request reports -1 twice: synchronously through the callback and as the
        // return value.
        if (mIsDuringScreenshot.get()) {
            VELogUtil.w(TAG, "Last screenshot not complete");
            screenCallback.onShotScreen(null, -1);
            return -1;
        }
        mIsDuringScreenshot.set(true);
        // For example, needEffect=false with needOriginPic=true gives false, so no raw frame is
        // sent to veframeCallback.
        boolean shouldSaveOriginPic = (needEffect && needOriginPic); // 特效拍照时，才会保存原始图
        final long shotHDScreenStartTime = System.currentTimeMillis();
        VEGetFrameSettings.IGetFrameCallback getFrameCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height) {
                // Measures from the takePicture request to the render result.
                TEMonitor.perfLong(0, "te_record_shot_hd_screen_time", System.currentTimeMillis() - shotHDScreenStartTime);
                // Cleared before the callback runs, so the callback itself may start another shot.
                mIsDuringScreenshot.set(false);
                if (data == null) {
                    screenCallback.onShotScreen(null, -1);
                    return;
                }
                // The pixels are ARGB ints in row order, sized by the width and height the
                // renderer reports, which shadow the requested ones.
                Bitmap bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
                screenCallback.onShotScreen(bitmap, 0);
            }

            @Override
            public void onResult(VEFrame veFrame, int i) {
                TEMonitor.perfLong(0, "te_record_shot_hd_screen_time", System.currentTimeMillis() - shotHDScreenStartTime);
                mIsDuringScreenshot.set(false);
                // The renderer's code is passed through unchanged; veframeCallback must be
                // non-null for this path and for origin pictures.
                veframeCallback.onShotScreen(veFrame, i);
            }
        };
        // The frame is taken after drawing, is also drawn to screen, and is center-cropped to the
        // requested width and height.
        final VEGetFrameSettings settings = new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.RENDER_PICTURE_MODE) // 输出draw之后的帧
                .setDrawToScreen(true)
                .setEffectType(needEffect ? VEGetFrameSettings.VEGetFrameEffectType.SOME_EFFECT
                        : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT) // 输出的帧是否包含特效
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(new VESize(width, height))
                .setGetFrameCallback(getFrameCallback)
                .build();
        final boolean finalNeedOriginPic = shouldSaveOriginPic;
        TECameraSettings.PictureCallback pictureCallback = new TECameraSettings.PictureCallback() {
            @Override
            public void onPictureTaken(TECameraFrame teCameraFrame, TECameraBase teCameraBase) {
                // Preview is restarted before the frame is converted and rendered.
                capture.startPreview();
                VEFrame frame = TEFrameUtils.TEImageFrame2VEFrame(teCameraFrame);
                if (finalNeedOriginPic) {
                    // A separate conversion of the same camera frame is sent with code 0,
                    // independent of the frame rendered below.
                    veframeCallback.onShotScreen(TEFrameUtils.TEImageFrame2VEFrame(teCameraFrame), 0);
                }
                // The public recorder wins if both are set, though the Builder constructors set
                // only one.
                if (recorder != null) {
                    recorder.renderFrame(frame, settings);
                } else if (innerRecorder != null) {
                    innerRecorder.renderFrame(frame, settings);
                }
            }

            @Override
            public void onTakenFail(Exception e) {
                capture.startPreview();
                // On failure only screenCallback hears of it, with null and -1; veframeCallback is
                // not called.
                mIsDuringScreenshot.set(false);
                screenCallback.onShotScreen(null, -1);
            }
        };

        // Returns takePicture's immediate code; the image arrives later through pictureCallback.
        return capture.takePicture(pictureCallback);
    }

    public static VEFrameShooter with(ICameraCapture capture, VERecorder recorder) {
        return new VEFrameShooter.Builder(capture, recorder).build();
    }

    public static VEFrameShooter withInnerRecorder(ICameraCapture capture, TERecorder recorder) {
        return new VEFrameShooter.Builder(capture, recorder).build();
    }

    public static class Builder {
        private VEFrameShooter shooter;

        public Builder(ICameraCapture capture_, VERecorder recorder_) {
            shooter = new VEFrameShooter();
            shooter.capture = capture_;
            shooter.recorder = recorder_;
        }

        public Builder(ICameraCapture capture_, TERecorder recorder_) {
            shooter = new VEFrameShooter();
            shooter.capture = capture_;
            shooter.innerRecorder = recorder_;
        }

        /**
         * Returns the same instance every time it is called.
         */
        public VEFrameShooter build() {
            return shooter;
        }
    }
}
