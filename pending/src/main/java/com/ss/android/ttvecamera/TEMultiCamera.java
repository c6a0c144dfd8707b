/*
 * Combines two camera instances, index 0 for the back and index 1 for the front, behind the single
 * ICameraInstance interface so callers drive both as one camera. Each instance reports to its own
 * InstancedCameraEvents, which merges the per-camera callbacks into the caller's event sink. It
 * uses mCamerasToOpen and mCamerasToClose so that open and close are reported once the whole set
 * has settled. open() must come before most other calls, because it stores the settings and
 * privacy cert that openCamera and the callbacks read. switchCamera closes or opens one instance
 * and moves mControlFacing, which decides which instances receive focus, zoom, flash and picture
 * calls.
 */
package com.ss.android.ttvecamera;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.bytedance.bpea.basics.Cert;
import com.ss.android.ttvecamera.cameraalgorithm.TECameraAlgorithmInterface;
import com.ss.android.ttvecamera.cameraalgorithm.TECameraAlgorithmParam;
import com.ss.android.ttvecamera.model.BurstRequest;
import com.ss.android.ttvecamera.provider.TECameraProviderManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

// 双摄类，将Camera Stack扩展为ICameraInstance接口，持有多个Camera的实例以及对应的回调。
public class TEMultiCamera implements ICameraInstance {
    /**
     * Selects which instances receive control calls: 1 targets index 1, 7 targets every instance,
     * and any other value, including the initial 0, targets index 0.
     */
    private int mControlFacing = 0;
    private static final String TAG = "TEMultiCamera";
    // 主摄组件类型，底层使用，此处只是透传
    private static int mPrimaryCameraFacing;
    /**
     * Instances whose open has not yet succeeded. open() rebuilds it from mCameraInstances, and
     * onCameraOpened removes each instance as it opens; an empty set marks that the last pending
     * open has finished.
     */
    private HashSet<TECameraBase> mCamerasToOpen = new HashSet<>();
    /**
     * Instances that opened and have not yet reported closed. The merged onCameraClosed fires only
     * when this set drains.
     */
    private final HashSet<ICameraInstance> mCamerasToClose = new HashSet<>();
    /**
     * -1 until open() runs. open() sets 7 after starting the instances, and switchCamera then
     * moves it between 0, 1 and 7 to track what is currently open.
     */
    private int mHasOpenedCameraFacing = -1;
    /**
     * First-frame flags, one per facing. They are reset whenever capture is started on that
     * facing, and notifyFrameAvailable sets them so the first frame is reported only once per
     * start.
     */
    private boolean mHasFirstBackFrameCaptured = false;
    private boolean mHasFirstFrontFrameCaptured = false;
    /**
     * Set by switchCamera just before opening a second instance, and consumed once by
     * onCameraOpened to send the 122 info event in the expansion scheme.
     */
    private boolean mbNeedToCallbackInfo = false;
    /**
     * Cleared by switchCamera before it closes a single instance, so that close does not reach the
     * caller as a full close; onCameraClosed restores it to true.
     */
    private boolean mbNeedToCallOnClosed = true;
    private Cert mPrivacyCert;
    private TECameraSettings mCameraSettings;
    /**
     * Start times for the open, first-frame and close cost metrics; each is reset by open(),
     * startCapture() and close() respectively.
     */
    private long mOpenStartTime = 0L;
    private long mPreviewStartTime = 0L;
    private long mCloseStartTime = 0L;

    /**
     * Per-instance callback receiver. mCameraIndex (0 back, 1 front) appears only in logs and
     * metric keys, while the state it updates belongs to the outer TEMultiCamera.
     */
    private class InstancedCameraEvents implements TECameraBase.CameraEvents {
        int mCameraIndex;

        InstancedCameraEvents(int index) {
            mCameraIndex = index;
        }

        @Override
        public void onCameraOpened(int cameraType, int exception, ICameraInstance camera, Object tag) {
            TECameraMonitor.perfLong(
                    "te_record_dual_camera_open_ret", exception);
            // Measured from mOpenStartTime, so an instance opened later, by switchCamera or as the
            // second instance in the expansion scheme, includes the earlier wait. For example, a
            // front camera opening 800 ms after open() records 800 under the _multi_1 key.
            long cost = System.currentTimeMillis() - mOpenStartTime;
            TELogUtils.i(TAG, "onCameraOpened, camera index =  " + mCameraIndex +
                    ", camera = " + camera + ", ret = " + exception +", cost " + cost);
            TECameraMonitor.perfLong("te_record_camera_open_cost_multi_" + mCameraIndex, cost);
            // A failure is forwarded at once with TEMultiCamera as the instance, even if the other
            // camera is still pending. The failing camera stays in mCamerasToOpen.
            if(exception  != 0) {
                mConvergedCameraEvent.onCameraOpened(cameraType, exception, TEMultiCamera.this, tag);
                return;
            }
            // Moves the camera from pending-open to pending-close; the cast matches
            // mCamerasToOpen's element type.
            if (camera != null) {
                mCamerasToOpen.remove((TECameraBase) camera);
                mCamerasToClose.add(camera);
            }

            if (mCameraSettings.mbDualCameraExpansionScheme) {
                if (mbNeedToCallbackInfo) {
                    mConvergedCameraEvent.onCameraInfo(
                            122,
                            mCameraSettings.mCameraType, "switch to dual camera done", this);
                    mbNeedToCallbackInfo = false;
                }

                // An empty set means this was the second instance to open. Its capture is started
                // here because startCapture() starts only index 0 in this scheme, and its
                // first-frame flag is cleared so its first frame gets reported.
                if (mCamerasToOpen.isEmpty()) {
                    TELogUtils.i(TAG, "startCapture for sec camera = " + camera);
                    if (camera != null) {
                        if (camera.getCameraSettings().mFacing == 0) {
                            mHasFirstBackFrameCaptured = false;
                        } else {
                            mHasFirstFrontFrameCaptured = false;
                        }
                        camera.startCapture();
                    }
                } else {
                    // The first instance opened while the other is still pending, so the merged
                    // open is reported now. The second open is triggered later from
                    // onPreviewSuccess and is not reported as an open.
                    mConvergedCameraEvent.onCameraOpened(cameraType, exception, TEMultiCamera.this, tag);
                }
            } else {
                // Without the expansion scheme, the merged open is reported only once, after every
                // instance has left mCamerasToOpen.
                if (mCamerasToOpen.isEmpty()) {
                    mConvergedCameraEvent.onCameraOpened(cameraType, exception, TEMultiCamera.this, tag);
                }
            }
        }

        @Override
        public void onCameraClosed(int cameraType, ICameraInstance camera, Object tag) {
            mCamerasToClose.remove(camera);
            TELogUtils.i(TAG, "onCameraClosed, mCameraToClose size = " + mCamerasToClose.size() + " camera:" + camera
              + ", mbNeedToCallOnClosed = " + mbNeedToCallOnClosed);
            // Three cases: the set has drained and the flag is set, so the caller gets
            // onCameraClosed; the flag is cleared, so this close came from switchCamera and the
            // flag is re-armed without a callback; or other instances are still open, so nothing
            // happens.
            if (mCamerasToClose.isEmpty() && mbNeedToCallOnClosed) {
                mConvergedCameraEvent.onCameraClosed(cameraType, TEMultiCamera.this, tag);
            } else {
                if (!mbNeedToCallOnClosed)
                    mbNeedToCallOnClosed = true;
            }
        }

        @Override
        public void onPreviewStopped(int cameraType, int ret, int type, String msg, Object tag) {
        }

        @Override
        public void onPreviewError(int cameraType, int exception, String msg, Object tag) {
            TELogUtils.w(TAG, "onPreviewError ret" + exception + " error = " + msg);
            TECameraMonitor.perfLong(
                    "te_record_dual_camera_preview_ret", exception);

            // Code -437 is forwarded as a camera error carrying -409; every other code is
            // forwarded unchanged as a preview error.
            if(exception == -437) {
                mConvergedCameraEvent.onCameraError(cameraType, -409, msg, tag);
            } else {
                mConvergedCameraEvent.onPreviewError(cameraType, exception, msg, tag);
            }
        }

        @Override
        public void onPreviewSuccess(int cameraType, int ret, int facing, String msg, Object tag) {
            TECameraMonitor.perfLong(
                    "te_record_dual_camera_preview_ret", 0L);
            // While an instance is still pending in the expansion scheme, a preview success starts
            // opening index 1. This is how the front camera opens only after the back preview is
            // running.
            if (mCameraSettings.mbDualCameraExpansionScheme && !mCamerasToOpen.isEmpty()) {
                TELogUtils.i(TAG, "onPreviewSuccess instance = " + tag);
                TECameraBase camera = mCameraInstances.get(1);
                if (camera == null) {
                    TELogUtils.e(TAG, "failed to open, first camera is null");
                    return;
                }

                if (openCamera(camera) != 0) {
                    TELogUtils.e(TAG, "failed to open camera");
                }
            }
        }

        @Override
        public void onCameraInfo(int infoType, int arg1, String message, Object tag) {
        }

        @Override
        public void onCameraError(int cameraType, int exception, String msg, Object tag) {
            TELogUtils.e(TAG, "onCameraError " + msg);
            // Only codes -409 and 3 are also recorded under the open-result metric, but every
            // error is forwarded to the caller.
            if (exception == -409 ||
                    exception == 3) {
                TECameraMonitor.perfLong(
                        "te_record_dual_camera_open_ret", exception);
            }
            mConvergedCameraEvent.onCameraError(cameraType, exception, msg, tag);
        }

        @Override
        public void onTorchSuccess(int cameraType, int exception, int facing, String msg, Object tag) {
        }

        @Override
        public void onTorchError(int cameraType, int exception, int facing, String msg, Object tag) {
        }
    }

    /**
     * The caller's event sink. Every merged report goes here, with this object passed as the
     * camera instance.
     */
    private final TECameraBase.CameraEvents mConvergedCameraEvent;
    private Context mContext;
    private TECameraProviderManager mProviderMgr;
    /**
     * Always holds exactly two entries, index 0 back and index 1 front, and both may be null for
     * an unsupported camera type. The index doubles as the facing value in open() and
     * getFrameRotation(int).
     */
    private final List<TECameraBase> mCameraInstances = new ArrayList<>();
    /**
     * Maps each instance to its callback holder; getCameraEvents reads the entry for index 0.
     */
    private final ConcurrentHashMap<TECameraBase, TECameraCallbackHolder> mCameraCallbacks = new ConcurrentHashMap<>();

    private Handler mHandler;

    private TECameraBase.PictureSizeCallBack mPictureSizeCallback;

    public TEMultiCamera(int cameraType, Context context, TECameraBase.CameraEvents events,
                         Handler handler,
                         TECameraBase.PictureSizeCallBack cb) {
        mContext = context;
        mConvergedCameraEvent = events;
        mHandler = handler;
        mPictureSizeCallback = cb;
        mProviderMgr = new TECameraProviderManager();
        TECameraBase backCamera;
        TECameraBase frontCamera;
        InstancedCameraEvents backEvent = new InstancedCameraEvents(0);
        InstancedCameraEvents frontEvent = new InstancedCameraEvents(1);
        // Only camera types 2 and 8 build instances. Any other type leaves both entries null, but
        // they are still added, so the list keeps its two slots.
        switch (cameraType) {
            case 2:
                // Only the back instance receives the picture-size callback; the front instance
                // gets null.
                backCamera = new TECamera2(cameraType, context, backEvent, handler, cb);
                frontCamera = new TECamera2(cameraType, context, frontEvent, handler, null);
                break;
            case 8:
                // Both instances are built from this class name through TECameraUtils. If either
                // result is null, both are rebuilt as TECamera2, so the pair always shares one
                // implementation.
                String xmCameraClassName = "com.ss.android.ttvecamera.TEXmV2Camera";
                backCamera = (TECamera2) TECameraUtils.createCameraInstance(
                        xmCameraClassName, cameraType, context, backEvent, handler, cb);
                frontCamera = (TECamera2) TECameraUtils.createCameraInstance(
                        xmCameraClassName, cameraType, context, frontEvent, handler, null);
                TELogUtils.i(TAG, "create TEXmV2Camera instance for MultiCamera");
                if (backCamera == null || frontCamera == null) {
                    TELogUtils.e(TAG, "create TEXmV2Camera failed, change to camera2");
                    backCamera = new TECamera2(cameraType, context, backEvent, handler, cb);
                    frontCamera = new TECamera2(cameraType, context, frontEvent, handler, null);
                }
                break;
            default:
                TELogUtils.e(TAG, "Unsupported camera type");
                backCamera = null;
                frontCamera = null;
                break;
        }
        mCameraInstances.add(backCamera);
        mCameraInstances.add(frontCamera);
        if (backCamera != null) {
            // The back entry stores the caller's events rather than backEvent, so getCameraEvents
            // hands out the caller's sink directly; the front entry stores frontEvent.
            mCameraCallbacks.put(backCamera, new TECameraCallbackHolder(events, cb, null));
        }
        if (frontCamera != null) {
            mCameraCallbacks.put(frontCamera, new TECameraCallbackHolder(frontEvent, null, null));
        }
        TELogUtils.i(TAG, "create TEMultiCamera, mCameraInstances = " + mCameraInstances);
    }

    /**
     * 创建TEMultiCamera的实例
     * @param cameraType
     * @param context
     * @param events
     * @param handler
     * @param cb
     * @param primaryCameraFacing 主摄组件类型
     * @return
     */
    public static TEMultiCamera create(int cameraType, Context context, TECameraBase.CameraEvents events,
                                       Handler handler,
                                       TECameraBase.PictureSizeCallBack cb, int primaryCameraFacing) {
        // A value of 7 is ignored, leaving the static field with whatever an earlier call stored,
        // or 0 if none did.
        if(primaryCameraFacing != 7)
            TEMultiCamera.mPrimaryCameraFacing = primaryCameraFacing;
        return new TEMultiCamera(cameraType, context, events, handler, cb);
    }

    /**
     * Returns a fresh list each call, chosen by mControlFacing: 1 gives index 1, 7 gives both, and
     * anything else gives index 0.
     */
    private List<TECameraBase> getCurrentControlCamera() {
        List<TECameraBase> list = new ArrayList<>();
        switch (mControlFacing) {
            case 1:
                list.add(mCameraInstances.get(1));
                break;
            case 7:
                list.addAll(mCameraInstances);
                break;
            default:
                list.add(mCameraInstances.get(0));
        }
        return list;
    }

    /**
     * Writes this camera's facing and zoom onto the clone() result rather than onto
     * mCameraSettings. The facing comes from the instance's own settings, which open() set to its
     * list index, and the front camera is forced to a default zoom of 1.0. It returns the
     * instance's open result.
     */
    private int openCamera(TECameraBase camera) {
        TECameraSettings settings = (TECameraSettings) mCameraSettings.clone();
        settings.mFacing = camera.getCameraSettings().mFacing;
        TELogUtils.i(TAG, "opening camera = " + camera + ", facing = " + settings.mFacing);
        if (settings.mFacing == 1) {
            settings.mDefaultZoomRatio = 1.0f;
        }
        return camera.open(settings, mPrivacyCert);
    }

    @Override
    public void startCapture() {
        mPreviewStartTime = System.currentTimeMillis();
        if (mCameraSettings.mbDualCameraExpansionScheme) {
            TECameraBase camera = mCameraInstances.get(0);
            mHasFirstBackFrameCaptured = false;
            camera.startCapture();
        } else {
            for (TECameraBase camera : mCameraInstances) {
                camera.startCapture();
            }
            mHasFirstBackFrameCaptured = false;
            mHasFirstFrontFrameCaptured = false;
        }
    }

    @Override
    public void stopCapture() {
        for (TECameraBase camera : mCameraInstances) {
            camera.stopCapture();
        }
    }

    /**
     * Handles facings 0, 1 and 7. It returns 0 for 0 or 1 even when nothing changes; for example,
     * before open() the state is -1, so neither branch runs. It returns -1 for an unknown facing,
     * for a missing instance, or for 7 when both are already open. For example, with state 7,
     * switchCamera(1) closes the back camera, sends "switch to front camera done", and sets both
     * the state and control facing to 1.
     */
    public int switchCamera(int facing, Cert privacyCert) {
        TELogUtils.i(TAG, "switchCamera, facing = " + facing
                + ", mHasOpenedCameraFacing = " + mHasOpenedCameraFacing);
        TECameraBase camera;
        switch (facing) {
            case 1:
                if (mHasOpenedCameraFacing == 7 ||
                        mHasOpenedCameraFacing == 0) {
                    // close camera 0
                    camera = mCameraInstances.get(0);
                    if (camera == null) {
                        TELogUtils.e(TAG, "switchCamera, failed to close, back camera is null");
                        return -1;
                    }

                    // Suppresses the merged onCameraClosed, so this single close does not look to
                    // the caller like the whole camera closing.
                    mbNeedToCallOnClosed = false;
                    camera.close(privacyCert);
                    TECameraBase.CameraEvents event = getCameraEvents();
                    if (event != null && mHasOpenedCameraFacing == 7) {
                        event.onCameraInfo(122, mCameraSettings.mCameraType,
                                "switch to front camera done", this);
                    }

                    // Coming from back-only, the front must be opened as well.
                    // mbNeedToCallbackInfo makes its open send the 122 info event.
                    if (mHasOpenedCameraFacing == 0) {
                        camera = mCameraInstances.get(1);
                        if (camera != null) {
                            mbNeedToCallbackInfo = true;
                            openCamera(camera);
                        }
                    }

                    mHasOpenedCameraFacing = 1;
                    changeCurrentControlCam(1);
                }
                return 0;
            case 0:
                if (mHasOpenedCameraFacing == 7 ||
                        mHasOpenedCameraFacing == 1) {
                    // close camera 1
                    camera = mCameraInstances.get(1);
                    if (camera == null) {
                        TELogUtils.e(TAG, "switchCamera, failed to close, front camera is null");
                        return -1;
                    }

                    mbNeedToCallOnClosed = false;
                    camera.close(privacyCert);
                    TECameraBase.CameraEvents event = getCameraEvents();
                    if (event != null && mHasOpenedCameraFacing == 7) {
                        event.onCameraInfo(122, mCameraSettings.mCameraType,
                                "switch to rear camera done", this);
                    }

                    // The reverse of the front case: coming from front-only, the back instance is
                    // reopened.
                    if (mHasOpenedCameraFacing == 1) {
                        camera = mCameraInstances.get(0);
                        if (camera != null) {
                            mbNeedToCallbackInfo = true;
                            openCamera(camera);
                        }
                    }

                    mHasOpenedCameraFacing = 0;
                    changeCurrentControlCam(0);
                }
                return 0;
            case 7:
                // Opens whichever instance is closed. State 1 opens the back, and any other state,
                // including 0 or -1, opens the front. The state becomes 7 before the open result
                // is known, and that result is returned.
                if (mHasOpenedCameraFacing != 7) {
                    if (mHasOpenedCameraFacing == 1) {
                        camera = mCameraInstances.get(0);
                    } else {
                        camera = mCameraInstances.get(1);
                    }

                    if (camera == null) {
                        TELogUtils.e(TAG, "switchCamera, failed to open, camera is null");
                        return -1;
                    }

                    mHasOpenedCameraFacing = 7;
                    mbNeedToCallbackInfo = true;
                    return openCamera(camera);
                }
                return -1;
            default:
                return -1;
        }
    }

    @Override
    public int changeCurrentControlCam(int newCameraFacing) {
        TELogUtils.i(TAG, "changeCurrentControlCam to " + newCameraFacing);
        mControlFacing = newCameraFacing;
        return 0;
    }

    @Override
    public void destroy() {
        for (TECameraBase camera : mCameraInstances) {
            camera.destroy();
        }
    }

    @Override
    public void updateSurface() {
    }

    @Override
    public int close(Cert privacyCert) {
        mCloseStartTime = System.currentTimeMillis();
        int ret = 0;
        for (TECameraBase camera : mCameraInstances) {
            int closeRet = camera.close(privacyCert);
            if(closeRet != 0)
            {
                ret = closeRet;
            }
            TECameraMonitor.perfLong("te_record_camera_close_cost_multi_" + camera.getFacing(), System.currentTimeMillis() - mCloseStartTime);
            TELogUtils.d(TAG, "multicamera " + camera.getFacing() + "close cost " + (System.currentTimeMillis() - mCloseStartTime));
        }
        TECameraMonitor.perfLong(
                "te_record_dual_camera_close_ret", ret);
        return ret;
    }

    @Override
    public void setPreviewFpsRange() {

    }

    @Override
    public void enableMulticamZoom(boolean enable) {

    }

    /**
     * This overload opens nothing and returns 0; only the TECameraSettings overload starts the
     * instances.
     */
    @Override
    public int open(int facing, int width, int height, int frameRate, int hardwareRequiredLevel, boolean captureTexture,
                    Cert privacyCert) {
        return 0;
    }

    @Override
    public int open(TECameraSettings params, Cert privacyCert) {
        mPrivacyCert = privacyCert;
        mCameraSettings = params;
        mbNeedToCallbackInfo = false;
        mbNeedToCallOnClosed = true;
        mOpenStartTime = System.currentTimeMillis();

        for (int i = 0; i < mCameraInstances.size(); i++) {
            TECameraBase camera = mCameraInstances.get(i);
            if (camera != null) {
                camera.getCameraSettings().mMode = params.mMode;
                camera.getCameraSettings().mFacing = i;
            }
        }

        // Rebuilt as a new set on every open, so pending state from an earlier open does not carry
        // over.
        mCamerasToOpen = new HashSet<>(mCameraInstances);
        int ret = 0;
        // The expansion scheme opens only index 0 here, and index 1 follows from onPreviewSuccess.
        // Otherwise it opens each non-null instance in order and stops at the first nonzero
        // result.
        if (mCameraSettings.mbDualCameraExpansionScheme) {
            TECameraBase camera = mCameraInstances.get(0);
            if (camera == null) {
                TELogUtils.e(TAG, "failed to open, first camera is null");
                return -1;
            }

            ret = openCamera(camera);
            if (ret != 0) {
                TELogUtils.e(TAG, "failed to open camera");
            }
        } else {
            for (TECameraBase camera : mCameraInstances) {
                if (camera == null)
                    continue;
                ret = openCamera(camera);
                if (ret != 0) {
                    TELogUtils.e(TAG, "failed to open camera");
                    break;
                }
            }
        }

        // Set to 7 whether or not the opens succeeded.
        mHasOpenedCameraFacing = 7;
        return ret;
    }

    @Override
    public void collectCameraCapabilities() {
        /*
        Empty Implements
         */
    }

    @Override
    public boolean isNeedCollectCameraCapabilities() {
        return false;
    }

    @Override
    public Exception createException(Exception exception, int facing) {
        return null;
    }

    @Override
    public void clearResourceBeforeRestartWhenCameraErr() {
        for (TECameraBase camera : mCameraInstances) {
            camera.clearResourceBeforeRestartWhenCameraErr();
        }
    }

    @Override
    public void switchCameraMode(int mode) {
    }

    @Override
    public void process(TECameraSettings.Operation op) {
    }

    /**
     * Sent to the instances picked by mControlFacing; queryZoomAbility, switchFlashMode, zoomV2
     * and the sized takePicture route the same way.
     */
    @Override
    public void focusAtPoint(TEFocusSettings focusSettings) {
        List<TECameraBase> cameras = getCurrentControlCamera();
        for (TECameraBase camera : cameras) {
            camera.focusAtPoint(focusSettings);
        }
    }

    @Override
    public void cancelFocus() {
    }

    @Override
    public void setWhiteBalance(boolean isAuto, String value) {
    }

    @Override
    public boolean setExposureCompensation(int value) {
        return false;
    }

    @Override
    public void startZoom(float zoomValue, TECameraSettings.ZoomCallback zoomCallBack) {
    }

    @Override
    public void queryZoomAbility(TECameraSettings.ZoomCallback callback, boolean isZoomV2) {
        List<TECameraBase> cameras = getCurrentControlCamera();
        for (TECameraBase camera : cameras) {
            camera.queryZoomAbility(callback, isZoomV2);
        }
    }

    @Override
    public void stopZoom(TECameraSettings.ZoomCallback zoomCallBack) {
    }

    @Override
    public void registerPreviewListener(TECameraBase.PreviewSizeCallBack callBack) {
    }

    @Override
    public void registerFpsConfigListener(TECameraBase.CameraFpsConfigCallback cb) {

    }

    @Override
    public void toggleTorch(boolean enabled) {
    }

    @Override
    public boolean isTorchSupported() {
        return false;
    }

    @Override
    public void switchFlashMode(int mode) {
        List<TECameraBase> cameras = getCurrentControlCamera();
        for (TECameraBase camera : cameras) {
            camera.switchFlashMode(mode);
        }
    }

    @Override
    public void takePicture(TECameraSettings.PictureCallback callback) {
        switch (mControlFacing) {
            case 0:
                TECameraBase camera = mCameraInstances.get(0);
                camera.takePicture(callback);
                break;
            case 1:
                camera = mCameraInstances.get(1);
                camera.takePicture(callback);
                break;
            case 7:
                for (TECameraBase camera1 : mCameraInstances) {
                    camera1.takePicture(callback);
                }
                break;
            default:
                camera = mCameraInstances.get(0);
                camera.takePicture(callback);
                break;
        }
    }

    @Override
    public void takePicture(int outputWidth, int outputHeight, TECameraSettings.PictureCallback callback) {
        List<TECameraBase> cameras = getCurrentControlCamera();
        for (TECameraBase camera : cameras) {
            camera.takePicture(outputWidth, outputHeight, callback);
        }
    }

    @Override
    public void setPreviewFpsRangeWhenRunning(TEFrameRateRange frameRateRange) {

    }

    @Override
    public void setLensCallback(TECameraAlgorithmInterface.TECameraLensCallback cb) {

    }

    @Override
    public void forceCloseCamera(Cert privacyCert) {
        for (TECameraBase camera : mCameraInstances) {
            camera.forceCloseCamera(privacyCert);
        }
    }

    @Override
    public boolean isHDR10BitSupported() {
        return false;
    }

    @Override
    public boolean isDynamicRangeProfileSupported(long dynamicRangeProfile) {
        return false;
    }

    @Override
    @Nullable
    public TECameraProviderManager getProviderManager() {
        return mProviderMgr;
    }

    /**
     * Replaces the manager held here and passes it to every instance, so later lookups and the
     * instances share the same manager.
     */
    @Override
    public void setProviderManager(TECameraProviderManager manager) {
        TELogUtils.i(TAG, "setProviderManager");
        mProviderMgr = manager;
        for (TECameraBase camera : mCameraInstances) {
            camera.setProviderManager(manager);
        }
    }

    /**
     * Returns the static value set through create(), which is the same for every TEMultiCamera.
     */
    public int getPrimaryCameraFacing() {
        return mPrimaryCameraFacing;
    }

    @Override
    public void addCameraAlgorithm(TECameraAlgorithmParam param) {

    }

    @Override
    public void removeCameraAlgorithm(int type) {

    }

    @Override
    public void updateCameraAlgorithmParam(TECameraAlgorithmParam param) {

    }

    @Override
    public void setDeviceRotation(int deviceRotation) {

    }

    @Override
    public void setSATZoomCallback(TECameraBase.SATZoomCallback cb) {

    }

    @Override
    public void notifyFrameAvailable(int facing) {
        if((facing == 0 && !mHasFirstBackFrameCaptured) ||
            (facing == 1 && !mHasFirstFrontFrameCaptured)) {
            if (facing == 0 )
                mHasFirstBackFrameCaptured = true;
            else mHasFirstFrontFrameCaptured = true;
            long cost = System.currentTimeMillis() - mPreviewStartTime;
            TECameraBase.CameraEvents events = getCameraEvents();
            if (events != null) {
                events.onCameraInfo(3, 0, "Camera first frame captured, multi camera, facing: " + facing, this);
            }
            TELogUtils.i(TAG, "Camera first frame captured，multi camera, facing = " + facing + ", start preview cost time = " + cost);
            TECameraMonitor.perfLong("te_record_camera_preview_first_frame_cost_multi_" + facing, cost);
            TELogUtils.logMonitorInfo("te_record_camera_preview_first_frame_cost_multi_" + facing, cost);
        }
    }

    @Nullable
    @Override
    public TEFrameSizei getBestPreviewSize(float ratio, TEFrameSizei previewSizeLimit) {
        return null;
    }

    @Override
    public float getManualFocusAbility() {
        return 0;
    }

    @Override
    public void useFaceAEStrategy(int ae_strategy) {

    }

    @Override
    public void setManualFocusDistance(float focus_distance) {

    }

    @Override
    public int startRecording() {
        return 0;
    }

    @Override
    public int stopRecording() {
        return 0;
    }

    @Override
    public void captureBurst(BurstRequest model, TECameraSettings.CaptureBufferFrameCallback callback) {
        // do nothing
    }

    @Override
    public int[] getCameraCaptureSize() {
        return new int[0];
    }

    @Override
    public int[] getPreviewFps() {
        return new int[0];
    }

    @Override
    public Bundle getFeatures(String Plugin_Key) {
        return null;
    }

    @Override
    public void setFeatureParameters(Bundle inParam) {
    }

    @Override
    public float getMaxZoom() {
        return 0;
    }

    @Override
    public void abortSession() {
        for(TECameraBase instance:mCameraInstances){
            instance.abortSession();
        }
    }

    @Override
    public void changeRecorderState(int recorderState, TECameraBase.CameraKitStateCallback mCameraKitStateCB) {
    }

    @Override
    public void setAutoFocusLock(boolean enable) {

    }

    @Override
    public boolean isAutoFocusLockSupported() {
        return false;
    }

    @Override
    public int getCameraType() {
        return 0;
    }

    @Override
    public void setAutoExposureLock(boolean enable) {

    }

    @Override
    public boolean isAutoExposureLockSupported() {
        return false;
    }

    @Override
    public void setPictureSize(int width, int height) {

    }

    /**
     * Returns null; the settings given to open() are kept only in mCameraSettings.
     */
    @Nullable
    @Override
    public TECameraSettings getCameraSettings() {
        return null;
    }

    @Override
    public void enableCaf() {
    }

    @Override
    public int getFacing() {
        return this.mCameraSettings.mFacing;
    }

    @Override
    public int[] getPictureSize() {
        return new int[0];
    }

    @Override
    public void zoomV2(float zoom, TECameraSettings.ZoomCallback callback) {
        List<TECameraBase> cameras = getCurrentControlCamera();
        for (TECameraBase camera : cameras) {
            camera.zoomV2(zoom, callback);
        }
    }

    @Override
    public void queryShaderZoomStep(TECameraSettings.ShaderZoomCallback callback) {

    }

    @Override
    public float[] getApertureRange() {
        return new float[0];
    }

    @Override
    public float[] getFOV() {
        return new float[0];
    }

    @Override
    public long[] getShutterTimeRange() {
        return new long[0];
    }

    @Override
    public int[] getISORange() {
        int ret[] = {};
        for (TECameraBase instance : mCameraInstances) {
            if (instance.getFacing() == mControlFacing) {
                ret = instance.getISORange();
                break;
            }
        }
        return ret;
    }

    @Override
    public int getRetryStartPreviewCount() {
        return 0;
    }

    @Override
    public void resetRetryStartPreviewCount() {

    }

    @Override
    public void stopRetryStartPreview() {

    }

    @Override
    public void retryStartPreviewOnce() {

    }

    @Override
    public void checkIfNeedCbCameraInfo(int flag, int Msg, String Value, Object obj) {

    }

    @Override
    public void setISO(int iso) {

    }

    @Override
    public void setShutterTime(long shutterTime) {

    }

    @Override
    public void setAperture(float aperture) {

    }

    @Override
    public int getISO() {
        return 0;
    }

    @Override
    public int getFrameOrientation() {
        return 0;
    }

    @Override
    public int getFrameRotation() {
        return 0;
    }

    @Override
    public int getFlashMode() {
        return 0;
    }

    @Override
    public long getAvgExpTime(boolean ifCalculateAll) {
        return 0;
    }

    @Override
    public int getFrameRotation(int facing) {
        TECameraBase camera = mCameraInstances.get(facing);
        return camera.getFrameRotation();
    }

    @Override
    public void needToReleaseSurfaceTexture(boolean release) {
        for (TECameraBase camera : mCameraInstances) {
            camera.needToReleaseSurfaceTexture(release);
        }
    }

    @Override
    public void releaseSurfaceTexture() {
        for (TECameraBase camera : mCameraInstances) {
            camera.releaseSurfaceTexture();
        }
    }

    @Override
    public JSONObject getCameraCapbilitiesForBytebench() {
        return null;
    }

    @Override
    public Bundle fillFeatures() {
        return null;
    }

    @Override
    public void stopCameraFaceDetect() {

    }

    @Override
    @Nullable
    public Context getContext() {
        return null;
    }

    @Override
    public boolean isSupportedExposureCompensation() {
        return false;
    }

    @Override
    public boolean isSupportWhiteBalance() {
        return false;
    }

    @Override
    public void setSceneMode(int curMode) {

    }

    @Override
    public int getExposureCompensation() {
        return 0;
    }

    @Override
    @Nullable
    public TECameraSettings.ExposureCompensationInfo getCameraECInfo() {
        return null;
    }

    @Override
    @Nullable
    public Handler getHandler() {
        return null;
    }

    @Override
    @Nullable
    public TECameraBase.CameraEvents getCameraEvents() {
        TECameraBase camera = mCameraInstances.get(0);
        if (camera != null && mCameraCallbacks.get(camera) != null)
            return mCameraCallbacks.get(camera).cameraEvents;
        else return null;
    }

    @Override
    @Nullable
    public List<TEFrameSizei> getSupportedPreviewSizes() {
        return null;
    }

    @Override
    @Nullable
    public List<TEFrameSizei> getSupportedPictureSizes() {
        return null;
    }

    @Override
    @Nullable
    public Map<String, Bundle> getFeatures() {
        return null;
    }

    @Override
    @Nullable
    public TECameraFrame processAlgorithm(TECameraFrame frame) {
        return null;
    }

    @Nullable
    @Override
    public String getWideAngleID() {
        return null;
    }

    @Override
    public Cert getCameraPrivacyCert(TECameraSettings.TECameraPrivacyCertType togglePrivacy) {
        return null;
    }
}
