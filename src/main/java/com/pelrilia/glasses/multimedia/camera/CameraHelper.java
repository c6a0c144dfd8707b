/*
 * Takes a single JPEG still from the back camera by running a repeating preview into a one-image
 * JPEG ImageReader and keeping a frame once enough frames have gone by. takePhoto starts a
 * background HandlerThread, picks the back camera and the output size, and opens the camera. When
 * the device opens, a session is built on the reader's surface and the repeating request starts. A
 * shared counter decides which image goes to the listener. close tears down the reader, session,
 * device and thread, and runs after success, each reported failure and disconnects.
 */
package com.pelrilia.glasses.multimedia.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.pelrilia.glasses.multimedia.model.AGSCameraParams;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraHelper {
    private static final String TAG = "CameraHelper";
    private static final int DEFAULT_WIDTH = 1024;
    private static final int DEFAULT_HEIGHT = 768;
    /**
     * The counter tested against this is also incremented by the preview capture callback, so the
     * threshold counts completed captures and received images together.
     */
    private static final int PREVIEW_FRAMES_BEFORE_CAPTURE = 15;

    private Context context;
    private CameraManager cameraManager;
    private ImageReader imageReader;

    private String cameraId;

    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;

    private Handler backgroundHandler;
    private HandlerThread backgroundThread;

    private OnPhotoCapturedListener listener;
    /**
     * Shared by the preview capture callback and the image listener. takePhoto resets it to 0
     * before each capture.
     */
    private AtomicInteger previewFrameCount = new AtomicInteger(0);
    /**
     * Guards against delivering more than one image if further frames arrive before close takes
     * effect.
     */
    private volatile boolean readyToCapture = false;

    public CameraHelper(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Despite the ratio names, this compares pixel areas. For the default 1024x768 the target is
     * 786432: 1280x720 (921600, off by 135168) beats 800x600 (480000, off by 306432). The strict
     * less-than keeps the first size of any tie. The result is null when there is no configuration
     * map or no JPEG sizes.
     */
    private Size chooseOptimalSize(int width, int height) throws CameraAccessException {
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
        StreamConfigurationMap map = characteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) return null;

        Size[] choices = map.getOutputSizes(ImageFormat.JPEG);

        double targetRatio = (double) width * height;
        Size bestSize = null;
        double bestDiff = Double.MAX_VALUE;

        for (Size size : choices) {
            double ratio = (double) size.getWidth() * size.getHeight();
            if(Math.abs(ratio - targetRatio) < bestDiff) {
                bestDiff = Math.abs(ratio - targetRatio);
                bestSize = size;
            }
        }
        return bestSize;
    }

    /**
     * Stands alone from the capture flow. quality is the 0 to 100 JPEG quality that
     * Bitmap.compress takes.
     */
    public static byte[] compressBitmapToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    /**
     * Returns the first id in the manager's list whose lens faces back. If there is none, the
     * thrown exception reaches takePhoto's catch, which reports it and closes.
     */
    private String getBackCameraId() throws CameraAccessException {
        for (String id : cameraManager.getCameraIdList()) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
        }
        throw new CameraAccessException(CameraAccessException.CAMERA_ERROR,
                "No back camera found");
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        // All camera, session and image callbacks are delivered on this handler's thread, not the
        // caller's.
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void startPreviewStream(CameraCaptureSession session) throws CameraAccessException {
        CaptureRequest.Builder previewRequestBuilder = cameraDevice.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW);

        // 设置连续自动对焦
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        // 对焦触发设为空闲
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

        // The preview frames go only to the JPEG reader, so every completed preview capture is
        // also a candidate photo.
        previewRequestBuilder.addTarget(imageReader.getSurface());

        CameraCaptureSession.CaptureCallback previewCallback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                           @NonNull CaptureRequest request,
                                           @NonNull TotalCaptureResult result) {
                super.onCaptureCompleted(session, request, result);

                int frameCount = previewFrameCount.incrementAndGet();
                if (frameCount % 10 == 0) { // 每10帧输出一次日志
                    Log.d(TAG, "Preview frame: " + frameCount);
                }
            }
        };
        // 启动重复预览请求
        Log.d(TAG, "Setting repeating request for preview");
        // Runs until close() or the image listener calls stopRepeating.
        session.setRepeatingRequest(previewRequestBuilder.build(), previewCallback, backgroundHandler);

        Log.d(TAG, "Preview stream started");
    }

    public interface OnPhotoCapturedListener {
        void onPhotoCaptured(Image image);
        void onError(String message);
    }

    /**
     * Each resource is closed in its own try and set to null, so close can be called again or
     * after a partial setup. The order is reader, session, device, then thread. It also runs from
     * callbacks on the background thread itself.
     */
    public void close() {
        if (imageReader != null) {
            try {
                imageReader.close();
            } catch (Exception ignored) {
                Log.w(TAG, "Error closing imageReader", ignored);
            }
            imageReader = null;
        }
        if (captureSession != null) {
            try {
                // Stopping the repeating request before closing the session ends the preview
                // frames that would otherwise keep reaching the reader.
                captureSession.stopRepeating();
            } catch (Exception ignored) {}

            try {
                captureSession.close();
            } catch (Exception ignored) {
                Log.w(TAG, "Error closing capture session", ignored);
            }
            captureSession = null;
        }
        if (cameraDevice != null) {
            try {
                cameraDevice.close();
            } catch (Exception ignored) {
                Log.w(TAG, "Error closing camera device", ignored);
            }
            cameraDevice = null;
        }
        if (backgroundThread != null && backgroundHandler != null) {
            // 字段随后被置空，先保留线程引用供退出时使用
            final HandlerThread threadToQuit = backgroundThread;
            try {
                // Posting the quit lets the callback currently running on that thread, which may
                // be the one calling close, and messages queued ahead of it finish first.
                backgroundHandler.post(() -> {
                    try {
                        if (threadToQuit != null) {
                            threadToQuit.quitSafely();
                        }
                    } catch (Exception ignored) {
                        Log.w(TAG, "Error quitting background thread", ignored);
                    }
                });
            } catch (Exception ignored) {
                Log.w(TAG, "Failed to post quit to background handler", ignored);
            }
            backgroundHandler = null;
            backgroundThread = null;
        }
    }

    @SuppressLint("MissingPermission")
    public void takePhoto(AGSCameraParams params, OnPhotoCapturedListener listener) {
        // Start time in milliseconds; the cost logs below print elapsed time since this point at
        // each stage.
        long start = new Date().getTime();
        this.listener = listener;
        readyToCapture = false;
        previewFrameCount.set(0);

        startBackgroundThread();

        try {
            cameraId = getBackCameraId();

            final Size sz;
            // Both dimensions must be positive; otherwise the 1024x768 default target is used.
            if (params.width > 0 && params.height > 0) {
                sz = chooseOptimalSize(params.width, params.height);
            } else {
                sz = chooseOptimalSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
            if (sz == null) {
                listener.onError("cannot find available size");
                close();
                return;
            }
            Log.d(TAG, "cost #1: " + (new Date().getTime() - start));

            // maxImages is 1, so acquireLatestImage in the listener always gets the newest frame
            // and drops older ones.
            imageReader = ImageReader.newInstance(sz.getWidth(),
                    sz.getHeight(),
                    ImageFormat.JPEG, 1);

            imageReader.setOnImageAvailableListener(reader -> {
                // After close() nulls the reader, late image callbacks return here and do nothing.
                if (imageReader == null) return;
                Log.d(TAG, "cost #5: " + (new Date().getTime() - start));
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    int frameCount = previewFrameCount.incrementAndGet();
                    Log.d(TAG, "Frame received: " + frameCount);

                    if (frameCount >= PREVIEW_FRAMES_BEFORE_CAPTURE && !readyToCapture) {
                        readyToCapture = true;

                        // The image is closed right after this call returns, and close() above
                        // closes the reader, so the listener must read the image synchronously.
                        listener.onPhotoCaptured(image);

                        if (captureSession != null) {
                            try {
                                captureSession.stopRepeating();
                            } catch (CameraAccessException ignored) {}
                        }
                        close();
                    }
                    image.close();
                }
            }, backgroundHandler);

            if (cameraManager != null) {
                Log.d(TAG, "cost #2: " + (new Date().getTime() - start));
                // Every remaining step runs inside these callbacks on the background handler:
                // onOpened, then session onConfigured, then the preview stream and the image
                // listener.
                cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(@NonNull CameraDevice camera) {
                        Log.d(TAG, "cost #3: " + (new Date().getTime() - start));
                        // Kept in the field so startPreviewStream and close can reach the device.
                        cameraDevice = camera;
                        try {
                            final CaptureRequest.Builder captureBuilder =
                                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                            captureBuilder.addTarget(imageReader.getSurface());
                            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                            // 创建捕获会话
                            cameraDevice.createCaptureSession(
                                    Arrays.asList(imageReader.getSurface()),
                                    new CameraCaptureSession.StateCallback() {
                                        @Override
                                        public void onConfigured(@NonNull CameraCaptureSession session) {
                                            try {
                                                // Stored before starting the preview so the image
                                                // listener and close can stop and close this
                                                // session.
                                                captureSession = session;
                                                // 启动预览流
                                                startPreviewStream(session);
                                            } catch (CameraAccessException e) {
                                                // Reports the error without calling close.
                                                listener.onError(e.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                                            listener.onError("Camera configuration failed");
                                            close();
                                        }
                                    },
                                    backgroundHandler);
                        } catch (CameraAccessException e) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onDisconnected(@NonNull CameraDevice camera) {
                        // On disconnect everything is closed, and the listener gets no error.
                        camera.close();
                        close();
                    }

                    @Override
                    public void onError(@NonNull CameraDevice camera, int error) {
                        // error is the CameraDevice.StateCallback error code, included as is.
                        listener.onError("Camera error: " + error);
                        camera.close();
                        close();
                    }
                }, backgroundHandler);
            }
        } catch (CameraAccessException e) {
            // Covers failures in camera lookup, size choice and openCamera. The background thread
            // started above is shut down by close.
            listener.onError(e.getMessage());
            close();
        }
    }
}
