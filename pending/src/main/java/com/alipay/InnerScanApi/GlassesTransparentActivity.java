/*
 * Runs one camera scanning session on smart glasses and reports its outcome to the remote
 * ScanCallBack for the session. onCreate checks camera permission, and initScan then opens the
 * camera, arms a timeout and may start BLE pay and the finger models.
 * configPreviewAndRecognitionEngine wires the code engine and one shared parallel engine, which
 * runs light-code matching and finger detection, only after both the texture view and the camera
 * parameters exist. Decoded results go through onMaCodeInterceptor, which may hold one back while
 * a light was recently seen, and then through the multi-code logic in MultipleCodeUtils, where the
 * user picks one of several codes with a finger. Success, timeout, back press, camera errors and a
 * quit broadcast all stop the camera and finish, and onDestroy releases the camera, the engines,
 * the loggers and BLE.
 */
package com.alipay.InnerScanApi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alibaba.fastjson.JSONObject;
import com.alipay.InnerBleApi.ScanDeviceBleCallback;
import com.alipay.InnerBleApi.ScanDeviceBleManagerV2;
import com.alipay.InnerBleApi.ble.BleData;
import com.alipay.InnerSelectApi.model.FrameData;
import com.alipay.android.glasspay.R;
import com.alipay.api.AiGlassDetector;
import com.alipay.api.DectectorResults;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.LogCatLog;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.GlassUIHolder;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;
import com.alipay.glass.ui.impl.rayneo.RayNeoGlassUI;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.log.AlipayLoggerFactory;
import com.alipay.log.BehaviorLogger;
import com.alipay.log.BizLogUtil;
import com.alipay.ma.MaBuryRecord;
import com.alipay.ma.MaLogger;
import com.alipay.ma.common.result.ScanDeviceInfo;
import com.alipay.ma.decode.DecodeInfo;
import com.alipay.ma.util.StringEncodeUtils;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.business.BQCBusinessEngineContext;
import com.alipay.mobile.bqcscanservice.business.BQCParallelBusinessEngine;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.scansdk.ScanSdkService;
import com.alipay.scansdkdemo.camera.MPaasScanServiceFactory;
import com.alipay.scansdkdemo.camera.ScanHandler;
import com.alipay.scansdkdemo.executor.ScanExecutor;
import com.alipay.scansdkdemo.widget.APTextureView;
import com.alipay.scansdkdemo.widget.ScanType;
import com.alipay.scansdkdemo.widget.ma.ToolScanTopView;
import com.alipay.scansdkdemo.widget.v2ui.V2ToolScanTopView;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.GlobalThis;
import com.alipay.util.LocalLogUtils;
import com.alipay.util.MultipleCodeUtils;
import com.alipay.util.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ScanResultCallbackProducer so that ScanHandler can ask it for the engine callback,
 * and only ScanType.SCAN_MA yields one. Many fields are read and written both on the UI thread and
 * on camera or engine callback threads. Those shared with the parallel engine's frame thread are
 * volatile, atomic or read under the lock on mBusinessState.
 */
public class GlassesTransparentActivity extends Activity implements ScanHandler.ScanResultCallbackProducer {

    /**
     * Action that quitTransparentScanUI broadcasts and that the receiver registered in onCreate
     * listens for. Any sender of this action finishes every running instance of this activity.
     */
    public static final String ACTION_QUIT_TRANSPARENT_SCAN = "com.alipay.glass.action.quit_transparent_scan";
    static final String TAG = "GlassesTransparentActivity";
    /**
     * Default number of files saved when the top view's save button starts capture. With the
     * default interval of 2, these 60 files span 120 frames.
     */
    private final static int MAX_SAVEPICNUM_WHEN_CLICKBUTTON = 60;
    /**
     * Codes passed to the remote onScanFailed. The timeout task picks 1001, 1006 or 1007 from
     * ScanBackFlowManager's detect result, a denied permission reports 1002, and camera failures
     * report 1003.
     */
    private static final int SCAN_ERROR_CODE_TIMEOUT = 1001;
    private static final int SCAN_ERROR_CODE_NO_CAMERA_PERMISSION = 1002;
    private static final int SCAN_ERROR_CODE_CAMERA_ERROR = 1003;
    private static final int SCAN_ERROR_CODE_INVALIDCODE = 1004;
    private static final int SCAN_ERROR_CODE_TIMEOUT_QRCODE = 1006;
    private static final int SCAN_ERROR_CODE_TIMEOUT_DEVICE = 1007;
    /**
     * When true, the activity shows the preview with the scan top view and debug overlays. When
     * false, it uses a transparent window and a texture view that is never attached. The field is
     * static, so its value applies to every later instance.
     */
    public static boolean disableTransparent = false;
    private static final long MAX_SAMEFINGERPOS_TIME = 3000L; //3s
    private static final long MAX_NOFINGER_TIME = 10 * 1000L; //10S
    /**
     * Once-per-process flags for copying native libraries and the finger model file; see copyQnnSo
     * and loadFingerModels.
     */
    private static boolean mHasCopyModelSo = false;
    static boolean mHasCopyModelBin = false;
    /**
     * Countdown window used when the detector sees several QR rectangles but a result holds only
     * one code. It is static, so onCreate and the multi-code timeout both reset it to 5.
     */
    private static int mBeginScanCodeCnt = 5;
    private static final boolean isPhoneTest = false;
    /**
     * Time from startPreview to the first shown preview frame. It is static so that
     * getCameraFirstFrameTime can read it after the activity is gone.
     */
    private static long sCameraFirstFrameTime;
    //zoomlevel
    private int mZoomIndex = 0;
    /**
     * Zoom ratios that revertZoom cycles through. initCameraControlParams replaces these defaults
     * with the configured list and opens the camera at its last entry.
     */
    private float[] mZoomLevels = new float[]{1.0f, 1.5f, 2.0f};

    //超过该时间没有识别到码，回退缩放
    private int mZoomRevertInterval = 2000;
    private ScanType mScanType = ScanType.SCAN_MA;
    private BQCCameraParam.MaEngineType mEngineType = BQCCameraParam.MaEngineType.QRCODE;
    /**
     * Set in startPreview and cleared after the first preview frame, so only the first frame after
     * each camera open is timed.
     */
    private long mOpenCameraBeginTime = 0;

    private BroadcastReceiver mQuitBroadcastReceiver;
    private boolean firstAutoStarted = true;
    private boolean isPermissionGranted = false;
    private APTextureView mTextureView;
    private V2ToolScanTopView mScanTopView;
    private RelativeLayout scanContainer;
    /**
     * Becomes true on the UI thread once the camera reports its parameters.
     * configPreviewAndRecognitionEngine does nothing until both this flag and mTextureView are
     * set.
     */
    private boolean bqcServiceSetup;
    /**
     * Set on the first shown preview frame. revertZoom only applies a zoom after this is true, so
     * no zoom is set before the camera streams.
     */
    private AtomicBoolean mOnPreviewFrameShow = new AtomicBoolean(false);
    private boolean albumRecognizing;
    /**
     * Lifecycle marker: 0 until onCreate reaches its setup, 1 after that, and -1 once onDestroy
     * runs. Camera callbacks return early on -1, so late events after destroy are ignored.
     */
    private int createOrDestroy = 0;
    /**
     * Set on any successful result. setScanType keeps recognition disabled while this is true, and
     * restartScan clears it.
     */
    private boolean scanSuccess = false;
    private ScanHandler scanHandler;
    private CameraHandler cameraScanHandler;
    private MPaasScanService bqcScanService;
    /**
     * Code handed back by onParametersSetted and passed to every cameraScanHandler.release call.
     * It stays -1 until the camera reports its parameters.
     */
    private long postcode = -1;
    /**
     * Scan region computed on the first preview frame. Later frames reuse this cached value
     * instead of recomputing it.
     */
    private Rect scanRect;
    // 第一帧预览开始的时间戳（毫秒）
    private long firstFrameBeginTimestamp;
    protected int statusBarHeight = 0;
    /**
     * Pending timeout runnable posted on mUIHandler. stopTimeoutTask removes it and nulls the
     * field, and initScan calls it before arming a new one so only one timeout is pending.
     */
    private Runnable mTimeOutFinishTask = null;

    /**
     * Both flags are read from BizLocalConfig in onCreate. Multi-code turns on finger selection
     * among several codes and registers the finger engine type. BLE pay starts device light
     * matching and lowers the camera frame rate to 15.
     */
    private boolean mUseMultiCodeDetect = false;
    private boolean mUseBlePlay = false;
    /**
     * Time of the last prompt asking the user to pick a code with a finger (process state 1).
     * processFingerAlgo repeats the prompt when no hand is seen for MAX_NOFINGER_TIME after it.
     */
    private long mLastState1Time = 0;
    /**
     * Last time a frame showed two or more QR rectangles. Multi-code mode is left when results
     * stay empty for more than 2 s after this time.
     */
    private long mLastHasMultiCodeTime = 0;

    private boolean mIsNFCScanType;
    private String mScanSessionId;
    /**
     * Set by the model-loading task when the finger detector opens. Until then, processFingerAlgo
     * returns at once.
     */
    boolean mHasOpenFingerModel;
    /**
     * Finger position where the pointer first rested. It is cleared when the finger moves, so the
     * 3 s no-code prompt needs the finger to stay in one place.
     */
    private MultipleCodeUtils.FingerPosition mLastSameFingerPos;
    /**
     * Frame capture state used by onFrameRecognized. Every mSaveInterval-th frame is written as
     * png and/or raw, depending on mSavePicType, until mSaveCount files are saved; setSaveCond and
     * the top view's button start it.
     */
    private boolean mNeedSaveRaw = false;
    private int mSaveCount = MAX_SAVEPICNUM_WHEN_CLICKBUTTON;
    private int mSaveInterval = 2;
    private String mSavePicType = "png";
    private int mSaveFrameIndex = 0;
    /**
     * Camera rotation, stored in initScanRect and used to map finger coordinates onto the overlay.
     * It is 90 until the first preview frame sets it.
     */
    private int mCameraRotation = 90;
    private boolean isAlbumScanning;

    /**
     * Set only in startBlePay. It stays null when BLE pay is off, which turns off light matching
     * in both the frame handler and the result handler.
     */
    private ScanDeviceBleManagerV2 mScanDeviceBleManagerV2 = null;

    /**
     * True while the BLE manager reports its light algorithm in use. While it is true, engine zoom
     * suggestions are ignored and zoom has been reset to the first level.
     */
    private volatile boolean useLightZoom = false;
    private volatile long notHasLightCount = 0;

    /**
     * On/off flags, one per type, for the single shared parallel engine; a key exists only once
     * its type is registered. The map is read on the engine's frame thread and written from other
     * threads, always under a lock on the map itself.
     */
    private Map<String, Boolean> mBusinessState = new HashMap<>();
    /**
     * The one parallel engine shared by the light and finger types. The first registration creates
     * it, and later registrations reuse it.
     */
    BQCParallelBusinessEngine mBQCParallelBusinessEngine = null;
    private final String FINGER_BusType = "finger_algorithm";
    private final String LIGHT_BusType = "light_algorithm";
    private volatile long lastCheckTime = 0;

    public volatile FrameData cacheFrameData = null;
    /**
     * A decode result held back while a light was seen in the last 3 s. dealWithDeviceMatchData or
     * a later result releases it to _onMaCodeInterceptor.
     */
    private volatile BQCScanResult waitBqcScanResult = null;
    /**
     * Set once a result, a timeout or an SDK-exit has been reported. It is reset at the start of
     * each initScan.
     */
    private AtomicBoolean m_hasSendScanResult = new AtomicBoolean(false);

    /**
     * Callback of the shared parallel engine, which receives NV21 frames alongside the code
     * engine.
     */
    private BQCParallelBusinessEngine.EngineCallback businessEngineCallback =
            new BQCParallelBusinessEngine.EngineCallback() {
                @Override
                public void onEngineInit() {
                    Log.d(TAG, "minggu_tag111 BQCParallelBusinessEngine onEngineInit");
                }

                @Override
                public void onEngineError(int errCode, String errMsg) {
                }

                @Override
                public void onEngineDestroy() {
                    Log.d(TAG, "minggu_tag111 BQCParallelBusinessEngine onEngineDestroy");
                }

                @Override
                public void onEngineProcessNV21Frame(byte[] data, int width, int height, int stride,
                                                     int rotation, BQCBusinessEngineContext engineContext) {
                    long currentTime = System.currentTimeMillis();
                    LocalLogUtils.log("testBqc", "onEngineProcessNV21Frame enter");
                    boolean useLight = false;
                    boolean useFinger = false;
                    synchronized (mBusinessState) {
                        if (mBusinessState.containsKey(LIGHT_BusType)) {
                            useLight = mBusinessState.get(LIGHT_BusType);
                        }
                        if (mBusinessState.containsKey(FINGER_BusType)) {
                            useFinger = mBusinessState.get(FINGER_BusType);
                        }
                    }
                    if (useLight && mScanDeviceBleManagerV2 != null) {
                        BleData lightMatchData = mScanDeviceBleManagerV2.checkYuv(data, width, height, stride, rotation, currentTime);
                        dealWithDeviceMatchData(lightMatchData);
                    }

                    if (useFinger) {

                        processFingerAlgo(data, width, height, stride, rotation, currentTime);
                    }
                    LocalLogUtils.log("testBqc", "onEngineProcessNV21Frame finish nv21Width = " + width + " nv21Height = " + height + " yuvRotation = " + rotation + " useFinger = " + useFinger + " useLight = " + useLight);
                }


            };

    int waitCheckCount = 1;
    /**
     * Camera and service events from the scan service. Several of them may arrive off the UI
     * thread, so UI work is posted with runOnUiThread.
     */
    private BQCScanCallback bqcCallback = new BQCScanCallback() {
        @Override
        public void onError(BQCScanError error) {
            Log.w(TAG, "onError(),error=" + error.msg);

            Map<String, String> extParams = parseCameraErrorToMap(error.msg);
            String subErrorCode = "0";
            if (extParams.containsKey("SubErrorCode")) {
                subErrorCode = extParams.get("SubErrorCode");
            }

            // lTmp counts from initScan's start time, not from the camera open request.
            long lTmp = System.currentTimeMillis() - mStartScanTime;
            AlipayLoggerFactory.getBehaviorLogger()
                    .add("glass_camera_open")
                    .param("param1", "false")
                    .param("param2", String.valueOf(lTmp))
                    .param("param3", String.valueOf(error.type))
                    .param("param4", subErrorCode)
                    .param("msg", error.msg)
                    .submit();
            BizLogUtil.payReport.cameraOpened(false, lTmp, error.type.name(), error.msg);

            BizLogUtil.payReport.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.CAMERA_ERROR, error.msg, null);
            if (createOrDestroy == -1) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            if (TextUtils.equals(error.msg, "Requested camera does not exist")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFrontCameraScanGuideDialog(getString(R.string.back_camera_error_msg));
                    }
                });
            } else if (subErrorCode.equals("1201") ||
                    subErrorCode.equals("1201001")) {
                LocalLogUtils.i(TAG, "errorCode = " + subErrorCode + ",ignore");
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCameraError(SCAN_ERROR_CODE_CAMERA_ERROR, error.msg);
                    }
                });
            }
        }

        @Override
        public void onParametersSetted(final long pCode) {
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postcode = pCode;
                    bqcServiceSetup = true;
                    configPreviewAndRecognitionEngine();
                }
            });
        }

        @Override
        public void onEngineLoadSuccess() {
        }

        @Override
        public void onSurfaceAvaliable() {
            if (createOrDestroy == -1) {
                return;
            }
            if (bqcScanService != null) {


                cameraScanHandler.onSurfaceViewAvailable();
            }
        }

        @Override
        public void onFirstFrameRecognized() {

        }

        @Override
        public void onPreviewFrameShow() {
            mOnPreviewFrameShow.set(true);
            if (mOpenCameraBeginTime > 0) {
                //相机第一帧耗时
                sCameraFirstFrameTime = System.currentTimeMillis() - mOpenCameraBeginTime;
                AlipayLoggerFactory.getBehaviorLogger()
                        .add("glass_camera_first_frame")
                        .param("num1", String.valueOf(sCameraFirstFrameTime))
                        .submit();

                mOpenCameraBeginTime = 0;
            }
            if (createOrDestroy == -1) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            if (isAlbumScanning) {
                return;
            }


            if (mScanTopView != null) {
                mScanTopView.post(new Runnable() {
                    @Override
                    public void run() {
                        initScanRect();


                    }
                });


            }

        }

        @Override
        public void onParametersConfirmed() {

        }

        @Override
        public void onPreviewFrameGot() {

        }

        @Override
        public void onCameraOpened() {
            LocalLogUtils.i(TAG, "onCameraOpened");
            long lTmp = System.currentTimeMillis() - mStartScanTime;
            AlipayLoggerFactory.getBehaviorLogger()
                    .add("glass_camera_open")
                    .param("param1", "true")
                    .param("param2", String.valueOf(lTmp))
                    .submit();
            BizLogUtil.payReport.cameraOpened(true, lTmp, null, null);
            mCameraOpenTime = System.currentTimeMillis();
            ScanBackFlowManager.getInstance().setCameraOpenedTime(mCameraOpenTime);


            if (createOrDestroy == -1) {
                return;
            }

        }

        @Override
        public void onCameraClose() {
            LocalLogUtils.i(TAG, "onCameraClose");
        }

        @Override
        public void onSetEnable() {

        }

        @Override
        public void onCameraReady() {
            LocalLogUtils.i(TAG, "onCameraReady");
        }

        @Override
        public void onCameraAutoFocus(boolean success) {

        }

        @Override
        public void onCameraManualFocusResult(boolean success) {

        }

        @Override
        public void onCameraErrorResult(int errorCode) {

        }

        @Override
        public void onSurfaceUpdated() {

        }

        @Override
        public void onPreOpenCamera() {

        }

        @Override
        public void onCameraParametersSetFailed() {

        }

        @Override
        public void onOuterEnvDetected(boolean isDark) {
        }

        @Override
        public String getBizToken() {
            return null;
        }

        @Override
        public void onOperateCameraException(BQCScanError.OperateCameraException e) {

        }

        @Override
        public void onCameraFrameRecognized(boolean isRecognized, long timeCost) {

        }

        @Override
        public void onSupportYuvImageSizeList(List<Point> supportSizeList) {
            if (supportSizeList != null && supportSizeList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < supportSizeList.size(); i++) {
                    Point size = supportSizeList.get(i);
                    if (i < supportSizeList.size() - 1) {
                        sb.append("(" + size.x + "," + size.y + "),");
                    } else {
                        sb.append("(" + size.x + "," + size.y + ")");
                    }
                }
                Log.d(TAG, "minggu_tag onSupportYuvImageSizeList:" + sb.toString());
            }
        }

        @Override
        public Point customYuvImageSize() {
            Point customYuvSize = new Point(2048, 1536);
            String manufacturer = android.os.Build.MANUFACTURER;
            String deviceModel = android.os.Build.MODEL;
            if (manufacturer.indexOf("Rokid") >= 0) {
                customYuvSize = new Point(2688, 2016);
            }
            LocalLogUtils.log(TAG, "manufacturer=" + manufacturer + ", deviceModel=" + deviceModel + ", customYuvSize=" + customYuvSize);
            return customYuvSize;
        }

        @Override
        public int customMaxFps() {
            int customFps = 30;
            if (mUseBlePlay) {
                customFps = 15;
            }
            return customFps;
        }
    };

    /**
     * Handles a light-match outcome from a frame check or from the BLE callback. A match ends
     * matching through sendMatchEnd(true, ...). With no match, a held code result is processed
     * once waitCheckCount, which it shares with onMaCodeInterceptor, passes 3. For example, a
     * result held at count 2 goes on at the second empty check, when the count reaches 4. A null
     * manager means BLE was cleared, and the data is dropped.
     */
    private void dealWithDeviceMatchData(BleData lightMatchData) {
        if (mScanDeviceBleManagerV2 == null) {
            return;//清除了再回调的数据不处理
        }
        if (lightMatchData != null) {
            mScanDeviceBleManagerV2.sendMatchEnd(true, lightMatchData);
        } else {
            //检测不到亮灭码
            if (waitBqcScanResult != null) {
                waitCheckCount++;
                if (waitCheckCount > 3) {
                    _onMaCodeInterceptor(waitBqcScanResult);
                    waitBqcScanResult = null;
                    waitCheckCount = 0;
                }
                LogCatLog.i("ARCOLL", "waitCheckCount = " + waitBqcScanResult);
            }
        }
    }

    /**
     * Splits the message on ### and each segment at its first '='; keys keep their insertion
     * order. A segment with no '=', or with '=' first or last, becomes a key with an empty value.
     * For example, "SubErrorCode=1201###busy###k=" gives SubErrorCode→1201, busy→"" and "k="→"".
     * Null or empty input gives an empty map.
     */
    private Map<String, String> parseCameraErrorToMap(String msg) {
        Map<String, String> result = new LinkedHashMap<>();
        if (msg == null || msg.isEmpty()) return result;

        String[] segments = msg.split("###");
        for (String segment : segments) {
            if (segment.isEmpty()) continue;
            int idx = segment.indexOf('=');
            if (idx > 0 && idx < segment.length() - 1) {
                String key = segment.substring(0, idx);
                String value = segment.substring(idx + 1);
                result.put(key, value);
            } else {
                result.put(segment, "");
            }
        }
        return result;
    }

    /**
     * Runs on the top view's thread after the first preview frame. It reads preview size and
     * rotation from the service and computes the scan rectangle only on first use, turning null
     * sizes into 0. It then applies that rectangle as the scan region and the top view's region as
     * the focus area, and stores the rotation for the finger overlay.
     */
    private void initScanRect() {
        int previewViewWidth = mTextureView.getWidth();
        int previewViewHeight = mTextureView.getHeight();
        Integer cameraPreviewWidth = (Integer) bqcScanService.getCameraParam("Preview_Width");
        Integer cameraPreviewHeight = (Integer) bqcScanService.getCameraParam("Preview_Height");
        Integer cameraRotation = (Integer) bqcScanService.getCameraParam("Camera_Rotate_Orientation");
        mScanTopView.onStartScan();
        if (scanRect == null) {
            scanRect = mScanTopView.getScanRect(cameraPreviewWidth == null ? 0 : cameraPreviewWidth,
                    cameraPreviewHeight == null ? 0 : cameraPreviewHeight, previewViewWidth, previewViewHeight,
                    statusBarHeight, cameraRotation);
        }
        bqcScanService.setScanRegion(scanRect);
        Rect focusRegion = mScanTopView.getScanRegion();
        bqcScanService.setFocusArea(focusRegion);
        firstFrameBeginTimestamp = System.currentTimeMillis();
        int currentZoom = bqcScanService.getCurrentZoom();
        mCameraRotation = cameraRotation;
        Log.d(TAG, "mingggu_tag firstFrame cameraPreviewWidth:" + cameraPreviewWidth
                + ",cameraPreviewHeight:" + cameraPreviewHeight
                + ",cameraRotation" + cameraRotation
                + ",previewViewWidth:" + previewViewWidth
                + ",previewViewHeight:" + previewViewHeight
                + ",zoom=" + currentZoom
                + ",focusRegion=" + (focusRegion != null ? focusRegion.toString() : "null"));
    }

    /**
     * Per-second frame counter for onFrameRecognizedInfo. mStartTime and mEndTime hold the clock's
     * seconds field, not full timestamps.
     */
    int mStartTime = 0;
    int mEndTime = 0;
    int mFpsStatics = 0;
    /**
     * Last time a frame had any QR rectangle. initScan sets it, and it drives the zoom revert.
     */
    long mLastHasDecodeTime;
    /**
     * Set in initScan; it is the baseline for camera-open, camera-error and scan-info timings.
     */
    long mStartScanTime = 0;
    long mCameraOpenTime = 0;
    /**
     * Rebuilds mQrRectList from the engine's decode info for each frame, keeping rectangles of
     * type 512 only when the rect and type lists are non-empty and equal in length. Otherwise the
     * list stays empty. _onMaCodeInterceptor compares this count with the number of decoded codes.
     */
    private void onFrameRecognizedInfo(
            final int decodeSuccessNum,
            final int frameWidth,
            final int frameHeight,
            final DecodeInfo
                    decodeInfo) {
        if (null == decodeInfo) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        mQrRectList.clear();
        if (decodeInfo.codeRect.size() > 0 && decodeInfo.codeType.size() > 0
                && decodeInfo.codeRect.size() == decodeInfo.codeType.size()) {
            int countCode = decodeInfo.codeRect.size();
            for (int i = 0; i < countCode; i++) {
                // 512: 二维码
                if (decodeInfo.codeType.get(i) == 512) {
                    mQrRectList.add(decodeInfo.codeRect.get(i));
                }
            }
        }

        if (mQrRectList.size() >= 2) {
            mLastHasMultiCodeTime = System.currentTimeMillis();
        }

        sb.append("codeRectSize=").append(mQrRectList.size()).append(",");
        sb.append("codeRect=[");
        for (int i = 0; i < mQrRectList.size(); i++) {
            sb.append(mQrRectList.get(i));
            if (i != mQrRectList.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("], ");
        // Frames are counted until the clock's seconds field changes. Then the count for the past
        // second, including this frame, is logged and reset.
        mFpsStatics++;
        mEndTime = Calendar.getInstance().get(Calendar.SECOND);

        if (mEndTime != mStartTime) {
            Log.i(TAG, "oniFrameRecognizedInfo-mFpsStatics=" + mFpsStatics + ",decodeSuccessNum:" + decodeSuccessNum + ",codesDetail:" + sb);
            mStartTime = mEndTime;
            mFpsStatics = 0;
        }

        // When QR rectangles are present, the decode time is refreshed. When none appear for
        // longer than mZoomRevertInterval, the timestamp moves to now before revertZoom is posted,
        // so each later step waits another full interval. With 2000 ms, a code lost at t=0 changes
        // zoom near t=2000, t=4000 and so on, each time to the next level.
        if (mQrRectList.size() > 0) {
            mLastHasDecodeTime = System.currentTimeMillis();
        } else if (mLastHasDecodeTime > 0 &&
                (System.currentTimeMillis() - mLastHasDecodeTime > mZoomRevertInterval)) {
            mLastHasDecodeTime = System.currentTimeMillis();
            Log.i(TAG, "lost code over time, going to revert zoom");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    revertZoom();
                }
            });
        }
    }

    /**
     * True within 3 s of the last BLE report that a light is visible. Without BLE pay,
     * mLastHasLightTime stays 0, so this is false.
     */
    boolean needWaitBqc() {
        return System.currentTimeMillis() - mLastHasLightTime <= 3 * 1000;
    }


    /**
     * Core result handling after light filtering. Only a MultiMaScanResult is used, and any other
     * type counts as no codes. In multi-code mode, results only refresh the tracked code
     * rectangles until a finger picks a code. Otherwise MultipleCodeUtils decides whether a single
     * code can be returned now.
     */
    private void _onMaCodeInterceptor(BQCScanResult bqcScanResult) {
        LocalLogUtils.log("testBqc", "onMaCodeInterceptor");

        MultiMaScanResult mStatusMaResult = null;
        if (bqcScanResult instanceof MultiMaScanResult) {
            mStatusMaResult = (MultiMaScanResult) bqcScanResult;
        } else {
            if (bqcScanResult instanceof MaScanResult) {
                LocalLogUtils.log(TAG, "bqcScanResult is MaScanResult");
            }
        }

        if (mStatusMaResult != null && mStatusMaResult.maScanResults != null && mStatusMaResult.maScanResults.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mStatusMaResult.maScanResults.length; i++) {
                sb.append(mStatusMaResult.maScanResults[i].text).append(";");
            }
            LocalLogUtils.log(TAG, "wb250521---maScanResults.len=" + mStatusMaResult.maScanResults.length + ",texts=" + sb.toString() + ",mBeginScanCodeCnt=" + mBeginScanCodeCnt);
        } else {
            LocalLogUtils.log(TAG, "wb250521---maScanResults=" + mStatusMaResult + ",mBeginScanCodeCnt=" + mBeginScanCodeCnt);
        }

        // During multi-code selection, a non-empty result only updates rectangles. An empty one
        // leaves the mode once more than 2 s have passed since the last multi-code frame, resets
        // the window counter and passes the empty result to updateCodeRect.
        if (mUseMultiCodeDetect && MultipleCodeUtils.getInstance().isInMultipeCodeProcess()) {
            //自己处理多码返回
            if (mStatusMaResult == null || mStatusMaResult.maScanResults == null || mStatusMaResult.maScanResults.length == 0) {
                //多码回调两秒没有到多码返回,切回正常处理逻辑
                if (mLastHasMultiCodeTime > 0 && System.currentTimeMillis() - mLastHasMultiCodeTime > 2000) {
                    Log.i(TAG, "lost code over time, clean codeRect , mLastHasMultiCodeTime=" + mLastHasMultiCodeTime);
                    mLastHasMultiCodeTime = 0;
                    mBeginScanCodeCnt = 5;
                    MultipleCodeUtils.getInstance().updateCodeRect(mStatusMaResult);
                    MultipleCodeUtils.getInstance().setInMultipeCodeProcess(false);
                }
                LocalLogUtils.w("testBqc", "从多码状态切换到无码");
            } else {
                LocalLogUtils.log("testBqc", "updateCodeRect");
                MultipleCodeUtils.getInstance().updateCodeRect(mStatusMaResult);
                return;
            }
        } else {
            // processMultipeCode is false when nothing usable was found, and that branch only
            // logs.
            boolean processSuccess = MultipleCodeUtils.getInstance().processMultipeCode(mStatusMaResult);
            LocalLogUtils.i("testBqc", "processSuccess = " + processSuccess);
            if (processSuccess) {
                // If this result put MultipleCodeUtils into multi-code mode, the finger engine
                // type is switched on so that processFingerAlgo starts running.
                if (mUseMultiCodeDetect && MultipleCodeUtils.getInstance().isInMultipeCodeProcess()) {
                    LocalLogUtils.i("testBqc", "FINGER_BusType start");
                    setBusinessEngineState(FINGER_BusType, true);
                }
                // When the detector sees more QR rectangles than this result decodes, up to four
                // more frames are awaited for the other codes. The counter goes 5→4,3,2,1 and
                // returns while fewer rectangles are known than seen. At 0 the code is handled
                // regardless.
                if (mUseMultiCodeDetect && mQrRectList.size() > 1 && mStatusMaResult.maScanResults.length == 1) {
                    //当前如果启用多码而且检测到多个码，但是本次只有一个单码，前5帧窗口检测下是否有多码
                    if (--mBeginScanCodeCnt > 0) {
                        Log.i(TAG, "getAllCodeRectMap=" + MultipleCodeUtils.getInstance().getAllCodeRectMap().size() + ", mQrRectList=" + mQrRectList.size() + ", mBeginScanCodeCnt=" + mBeginScanCodeCnt);
                        if (MultipleCodeUtils.getInstance().getAllCodeRectMap().size() < mQrRectList.size()) {
                            LocalLogUtils.i("testBqc", "return 若启用多码而且检测到多个码，但是本次只有一个单码，前5帧窗口检测下是否有多码");

                            return;
                        }
                    }
                }
                // handleScanCodes returns the chosen code text, or empty when the user must
                // choose. On success, recognition is disabled, the text is reported, the camera is
                // stopped and released, and the activity finishes.
                final String selCodeVal = MultipleCodeUtils.getInstance().handleScanCodes(mUseMultiCodeDetect);
                if (!TextUtils.isEmpty(selCodeVal)) {
                    LocalLogUtils.i("testBqc", "selCodeVal = " + selCodeVal);
                    Log.i(TAG, "handleScanCodes selCodeVal=" + selCodeVal + ", codeRectMap=" + MultipleCodeUtils.getInstance().getCodeRectMap().size());
                    scanSuccess = true;
                    if (scanHandler != null) {
                        scanHandler.disableScan();
                        scanHandler.shootSound();
                    }

                    final ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                    uploadCameraopen2ScanFinshTime();
                    if (remoteCallback != null) {
                        ScanResult result = new ScanResult();
                        result.scanResultString = selCodeVal;
                        remoteCallback.onScanResult(result);
                        // The result is marked as sent only when a remote callback existed.
                        m_hasSendScanResult.set(true);
                    }

                    if (!isFinishing()) {
                        realStopPreview();
                        if (bqcScanService != null) {
                            cameraScanHandler.release(GlassesTransparentActivity.this, postcode);
                        }
                        if (mScanTopView != null) {
                            mScanTopView.onResultMa(mStatusMaResult.maScanResults, false, null);
                        }
                    }
                    closeBle();
                    finish();
                } else {
                    // No single code was chosen, so in multi-code mode the remote side is told to
                    // wait for finger selection, and mLastState1Time starts the no-finger timer.
                    if (mUseMultiCodeDetect) {
                        LocalLogUtils.i("testBqc", "识别到多个码，提示用户手指选择二维码");
                        ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                        if (remoteCallback != null) {
                            // 1: 等待手指选择
                            remoteCallback.onScanProcess(1, "");
                            mLastState1Time = System.currentTimeMillis();
                        }
                    }
                }
            } else {
                if (mQrRectList.size() > 0
                        && MultipleCodeUtils.getInstance().getAllCodeRectMap().size() >= mQrRectList.size()) {
                    LocalLogUtils.i("testBqc", "没有选到符合规则的码，但所有码都已经识别完了 useLightZoom = " + useLightZoom);
                }
            }

        }
    }

    /**
     * Entry point from the engine callback. If BLE pay is on and the first decoded text is a light
     * code, it goes to light matching instead and nothing else happens. Otherwise, while a light
     * was seen in the last 3 s, the counter advances and the result is held while the counter
     * stays below 3. Starting from 0, the first two calls are held, each replacing the last, and
     * the third is processed. Each processed result clears the held one and the count.
     */
    private void onMaCodeInterceptor(BQCScanResult bqcScanResult) {
        if (bqcScanResult == null) {
            LocalLogUtils.log("testBqc", "bqcScanResult == null");
            return;
        }
        if (bqcScanResult instanceof MultiMaScanResult) {
            MultiMaScanResult multiMaScanResult = (MultiMaScanResult) bqcScanResult;
            if (mScanDeviceBleManagerV2 != null) {
                if (multiMaScanResult.maScanResults != null && multiMaScanResult.maScanResults.length > 0) {
                    MaScanResult scanResult = multiMaScanResult.maScanResults[0];
                    if (mScanDeviceBleManagerV2.isLightScan(scanResult.text)) {
                        BleData lightMatchData = mScanDeviceBleManagerV2.scanText(scanResult.text);
                        if (lightMatchData != null) {
                            LogCatLog.i("ARCOLL", "matchData = " + lightMatchData.getLightCode()
                                    + " deCode = " + lightMatchData.getLightDecode());
                            mScanDeviceBleManagerV2.sendMatchEnd(false, lightMatchData);
                        }
                        return;
                    }
                }
            }

        }

        if (needWaitBqc()) {
            waitCheckCount++;
            LocalLogUtils.log("testBqc", "waitBqcScanResult waitCheckCount = " + waitCheckCount);
            if (waitCheckCount < 3) {
                waitBqcScanResult = bqcScanResult;
                return;
            }
        }
        _onMaCodeInterceptor(bqcScanResult);
        waitBqcScanResult = null;
        waitCheckCount = 0;
    }


    @Override
    public BQCScanEngine.EngineCallback makeScanResultCallback(ScanType type) {
        if (type == ScanType.SCAN_MA) {
            return new MaScanCallbackWithDecodeInfoSupport() {
                @Override
                public void onNotFoundCode(byte[] mDataBuffer, int width, int height, ScanDeviceInfo scanDeviceInfo, Map<String, String> map) {
                    Log.d(TAG, "onNotFoundCode called, w=" + width + ",h=" + height);
                }

                @Override
                public boolean onMaCodeInterceptor(BQCScanResult bqcScanResult) {
                    if (isFinishing()) {
                        return true;
                    }

                    GlassesTransparentActivity.this.onMaCodeInterceptor(bqcScanResult);
                    // A non-null result has been fully handled by the outer method called just
                    // above.
                    if (bqcScanResult != null) {
                        return true;
                    }

                    MultiMaScanResult multiMaScanResult = null;
                    if (bqcScanResult instanceof MultiMaScanResult) {
                        multiMaScanResult = (MultiMaScanResult) bqcScanResult;
                    } else {
                        if (bqcScanResult instanceof MaScanResult) {
                            LocalLogUtils.log(TAG, "bqcScanResult is MaScanResult");
                        }
                    }

                    if (multiMaScanResult != null && multiMaScanResult.maScanResults != null && multiMaScanResult.maScanResults.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < multiMaScanResult.maScanResults.length; i++) {
                            sb.append(multiMaScanResult.maScanResults[i].text).append(";");
                        }
                        LocalLogUtils.log(TAG, "wb250521---maScanResults.len=" + multiMaScanResult.maScanResults.length + ",texts=" + sb.toString() + ",mBeginScanCodeCnt=" + mBeginScanCodeCnt);
                    } else {
                        LocalLogUtils.log(TAG, "wb250521---maScanResults=" + multiMaScanResult + ",mBeginScanCodeCnt=" + mBeginScanCodeCnt);
                    }

                    if (mUseMultiCodeDetect && MultipleCodeUtils.getInstance().isInMultipeCodeProcess()) {
                        if (multiMaScanResult != null && multiMaScanResult.maScanResults != null && multiMaScanResult.maScanResults.length != 0) {
                            MultipleCodeUtils.getInstance().updateCodeRect(multiMaScanResult);
                            return true;
                        }
                        if (mLastHasMultiCodeTime > 0 && System.currentTimeMillis() - mLastHasMultiCodeTime > 2000) {
                            Log.i(TAG, "lost code over time, clean codeRect , mLastHasMultiCodeTime=" + mLastHasMultiCodeTime);
                            mLastHasMultiCodeTime = 0;
                            MultipleCodeUtils.getInstance().updateCodeRect(multiMaScanResult);
                            MultipleCodeUtils.getInstance().setInMultipeCodeProcess(false);
                            mBeginScanCodeCnt = 5;
                        }
                        return true;
                    }

                    boolean processSuccess = MultipleCodeUtils.getInstance().processMultipeCode(multiMaScanResult);
                    if (processSuccess) {
                        if (mUseMultiCodeDetect && MultipleCodeUtils.getInstance().isInMultipeCodeProcess()) {
                            setBusinessEngineState(FINGER_BusType, true);
                        }
                        if (mUseMultiCodeDetect && mQrRectList.size() > 1 && multiMaScanResult.maScanResults.length == 1) {
                            if (--mBeginScanCodeCnt > 0) {
                                Log.i(TAG, "getAllCodeRectMap=" + MultipleCodeUtils.getInstance().getAllCodeRectMap().size() + ", mQrRectList=" + mQrRectList.size() + ", mBeginScanCodeCnt=" + mBeginScanCodeCnt);
                                if (MultipleCodeUtils.getInstance().getAllCodeRectMap().size() < mQrRectList.size()) {
                                    return true;
                                }
                            }
                        }
                        final String selCodeVal = MultipleCodeUtils.getInstance().handleScanCodes(mUseMultiCodeDetect);
                        if (!TextUtils.isEmpty(selCodeVal)) {
                            Log.i(TAG, "handleScanCodes selCodeVal=" + selCodeVal + ", codeRectMap=" + MultipleCodeUtils.getInstance().getCodeRectMap().size());
                            scanSuccess = true;
                            if (scanHandler != null) {
                                scanHandler.disableScan();
                                scanHandler.shootSound();
                            }

                            final ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                            uploadCameraopen2ScanFinshTime();
                            if (remoteCallback != null) {
                                ScanResult result = new ScanResult();
                                result.scanResultString = selCodeVal;
                                remoteCallback.onScanResult(result);
                                m_hasSendScanResult.set(true);
                            } else {
                                LocalLogUtils.w(TAG, "onMaCodeInterceptor: failed to call onScanResult, ScanCallBack is null for session " + mScanSessionId);
                            }

                            if (!isFinishing()) {
                                realStopPreview();
                                if (bqcScanService != null) {
                                    cameraScanHandler.release(GlassesTransparentActivity.this, postcode);
                                }
                                if (mScanTopView != null) {
                                    mScanTopView.onResultMa(multiMaScanResult.maScanResults, false, null);
                                }
                            }
                            closeBle();
                            safeFinish();
                        } else if (mUseMultiCodeDetect) {
                            ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                            if (remoteCallback != null) {
                                // 1: 等待手指选择
                                remoteCallback.onScanProcess(1, "");
                                mLastState1Time = System.currentTimeMillis();
                            }
                        }
                    } else {
                        if (mQrRectList.size() > 0) {
                            final ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                            if (remoteCallback != null && MultipleCodeUtils.getInstance().getAllCodeRectMap().size() >= mQrRectList.size()) {
                                Map<String, Rect> codeRectMap = MultipleCodeUtils.getInstance().getAllCodeRectMap();

                                String firstcode = "";
                                if (codeRectMap.size() > 0) {
                                    Iterator<Map.Entry<String, Rect>> iterator = codeRectMap.entrySet().iterator();
                                    firstcode = iterator.next().getKey();
                                }
                                Log.i(TAG, "SCAN_PROCESS_INVALIDCODE_LOOK_ALIPAY_CODE codeRectMap=" + codeRectMap);
                                ScanBackFlowManager.getInstance().onInvalidCode(firstcode);
                            }
                        }
                    }
                    return true;
                }

                @Override
                public void onResultMa(MultiMaScanResult multiMaScanResult) {

                }

                @Override
                public void onScanResultType(int resultType, MultiMaScanResult multiMaScanResult) {

                }

                @Override
                public void onGetWhetherFrameBlur(float globalStd, float localStd, boolean whetherBlur) {

                }

                @Override
                public void onGetWhetherFrameBlurSVM(boolean isBlurFrame, long blurFrameTimeMs, long globalStd) {

                }

                @Override
                public ScanRecognizeState onScanRecognizeState() {
                    return null;
                }

                @Override
                public void onTriggerAntCustomAF() {

                }

                @Override
                public void onEngineInit() {

                }

                @Override
                public void onEngineDestroy() {

                }

                @Override
                public void onFrameRecognized(byte[] nv21Data, int stride, int width, int height) {
                    LogCatLog.i(TAG, "light onFrameRecognized");
                    if (mNeedSaveRaw) {
                        if (mSaveFrameIndex < (mSaveCount * mSaveInterval)) {
                            if (mSaveFrameIndex % mSaveInterval == 0) {
                                final int fileIndex = mSaveFrameIndex / mSaveInterval;
                                if (mSavePicType.contains("png")) {
                                    AndroidCameraUtil.saveYuvPicture("/sdcard/Download/", fileIndex + "_" + AndroidCameraUtil.formatTime(System.currentTimeMillis(), "MM-dd-HH_mm_ss_SSS") + "_.png", nv21Data, width, height);
                                }
                                if (mSavePicType.contains("raw")) {
                                    File mImageFile = new File("/sdcard/Download/" + fileIndex + "_" + AndroidCameraUtil.formatTime(System.currentTimeMillis(), "MM-dd-HH_mm_ss_SSS") + "_.raw");
                                    try (FileOutputStream fos = new FileOutputStream(mImageFile)) {
                                        fos.write(nv21Data);
                                        fos.flush();
                                    } catch (Throwable e) {
                                        Log.w(TAG, e);
                                    }
                                }
                                if (mSaveFrameIndex % 20 == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(GlassesTransparentActivity.this, "Save Success:" + fileIndex, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                            mSaveFrameIndex++;
                        } else {
                            mNeedSaveRaw = false;
                        }
                    }
                }

                @Override
                public void onGetDiagnosedScanScene(Map<String, String> map) {

                }

                @Override
                public void onLost2FPosition() {
                    Log.d(TAG, "onLost2FPosition called");
                    if (bqcScanService != null) {
                        bqcScanService.removeFocusAndMeteringPos();
                    }
                }

                @Override
                public void onGet2FPosition(int x, int y, Rect focusArea) {
                    LocalLogUtils.log(TAG, "onGet2FPosition called, x=" + x + ",y=" + y);
                    if (bqcScanService != null) {
                        bqcScanService.setFocusAndMeteringPos(x, y, focusArea);
                    }
                }

                @Override
                public void onGetMaProportionAndSource(float zoomValue, int source, boolean rapidZoom) {
                    LocalLogUtils.i(TAG, "onGetMaProportionAndSource zoomValue=" + zoomValue + ", source=" + source + ", rapidZoom=" + rapidZoom);
                    if (useLightZoom) {
                        LocalLogUtils.log(TAG, "onGetMaProportionAndSource ignore, useLightZoom is on, zoomValue=" + zoomValue + ", source=" + source);
                        return;
                    }

                    if (GlassesTransparentActivity.this == null || GlassesTransparentActivity.this.isFinishing()) {
                        return;
                    }

                    if (zoomValue <= 1f) {
                        LocalLogUtils.log(TAG, "onGetMaProportionAndSource ignore, zoomValue <= 1, zoomValue=" + zoomValue + ", source=" + source);
                        return;
                    }

                    if (bqcScanService != null) {
                        float curZoom = (float) bqcScanService.getCameraParam("Camera_Zoom_Ratio");
                        float maxZoomValue = ScanBackFlowManager.getInstance().getMaxZoomValue();
                        float realZoom = curZoom * zoomValue;
                        if (realZoom > maxZoomValue) {
                            zoomValue = maxZoomValue / curZoom;
                            LocalLogUtils.i(TAG, "zoomValue > maxZoomValue,reset zoomValue to maxZoomValue,maxZoomValue = " + zoomValue);
                        }
                    }

                    if (rapidZoom) {
                        LocalLogUtils.e(TAG, "onGetMaProportionAndSource, start zoom adjust, zoomValue=" + zoomValue);
                        final float finalZoomValue = zoomValue;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRelativeZoomRatio(finalZoomValue);
                            }
                        });
                    } else {
                        LocalLogUtils.e(TAG, "onGetMaProportionAndSource, ignore zoom adjust, rapidZoom is false");
                    }
                }

                @Override
                public String getCurrentActivity() {
                    return null;
                }

                @Override
                public void showMaAreas(ArrayList<Rect> areas, ArrayList<String> types) {

                }

                @Override
                public int getCodeStatus(String bizType) {
                    return 0;
                }

                @Override
                public void onGetRecognizeStage(int stage) {

                }

                @Override
                public void onGetAvgGray(int avgGray, int grayValue) {

                }

                @Override
                public void onGetExposureCompensationStep(int step) {

                }

                @Override
                public void onGetExposureTimeAndIso(long exposureTime, int iso) {
                }

                @Override
                public String getSourceId() {
                    return null;
                }

                @Override
                public void onFrameRecognizedInfo(byte[] data, int decodeSuccessNum, int frameWidth, int frameHeight, DecodeInfo decodeInfo) {
                    LocalLogUtils.log(TAG, "onFrameRecognizedInfo decodeSuccessNum=" + decodeSuccessNum
                            + ", frameWidth=" + frameWidth
                            + ", frameHeight=" + frameHeight
                            + ",DecodeInfo = " + decodeInfo);
                    GlassesTransparentActivity.this.onFrameRecognizedInfo(decodeSuccessNum, frameWidth, frameHeight, decodeInfo);
                    float realZoom = (float) bqcScanService.getCameraParam("Camera_Zoom_Ratio");
                    ScanBackFlowManager.getInstance().onScanFrameRecognizedInfo(decodeSuccessNum, frameWidth, frameHeight, decodeInfo, data, realZoom);
                }
            };
        }
        return null;
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (GlassUIHolder.getGlassUI() instanceof RayNeoGlassUI) {
            Log.d(TAG, "onCreate setRequestedOrientation landscape");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            Log.d(TAG, "onCreate default setRequestedOrientation landscape");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        mUIHandler = new Handler(getMainLooper());
        if (GlobalThis.context == null) {
            Log.w(TAG, "Interceptor system restore Activity, savedInstanceState=" + savedInstanceState + ", so return!!");
            finish();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ScanSdkService scanSdkService;
        // SDK init failures are only printed, and setup continues.
        try {
            scanSdkService = ScanSdkService.getInstance();
            scanSdkService.initScanSdk(this, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        createOrDestroy = 1;
        registerQuitReceiver();
        // The static window counter is reset for each new activity.
        mBeginScanCodeCnt = 5;
        mUseMultiCodeDetect = BizLocalConfig.getInstance().getUseMultiCode();
        mUseBlePlay = BizLocalConfig.getInstance().getUseBlePay();
        MockTestReceiver.getInstance().initMockTestReceiver(this, getApplicationContext());
        LocalLogUtils.log(TAG, "onCreate, disableTransparent: " + disableTransparent);
        setTheme(android.R.style.Theme_NoTitleBar);

        // Transparent mode uses a transparent layout and window background, so no preview is
        // visible.
        if (disableTransparent) {
            setContentView(R.layout.glasses_activity);
        } else {
            setContentView(R.layout.glasses_activity_transparent);
            findViewById(R.id.transparent_viewgroup).setBackgroundColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        ScanExecutor.open();

        // cameraScanHandler comes from this service, and every later camera open, close and
        // release goes through it.
        bqcScanService = MPaasScanServiceFactory.getInstance(getApplicationContext());
        HashMap<String, String> params = new HashMap<>();

        bqcScanService.setServiceParameters(params);
        cameraScanHandler = bqcScanService.getCameraHandler();

        scanHandler = new ScanHandler(this);
        scanHandler.setBqcScanService(bqcScanService);

        enableSdkLog();
        Bundle extras = getIntent().getExtras();
        // The session id links this activity to its remote callback in ScanSessionManager. Without
        // extras, it stays null.
        if (extras != null) {
            LocalLogUtils.log(TAG, "onCreate enter, session = null" + extras.getString("session")
                    + ",isStartNFC = " + extras.getBoolean("isStartNFC", false));
            mScanSessionId = extras.getString("session");
            mIsNFCScanType = extras.getBoolean("isStartNFC", false);
            ScanSessionManager.getInstance().setScanActivity(this);
        } else {
            LocalLogUtils.log(TAG, "onCreate enter , sessionid = null");
        }
        PermissionManager.checkPermission(this);

        // When camera permission is already granted, scanning starts here; otherwise
        // onRequestPermissionsResult starts it.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PermissionChecker.PERMISSION_GRANTED) {
            initScan();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    /**
     * Posts finish to the UI thread, for frame and BLE callbacks that may run on other threads.
     */
    public void safeFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private Handler mUIHandler;
    /**
     * QR rectangles from the latest frame's decode info. The list is synchronized because engine
     * callbacks fill it while result handling reads its size.
     */
    List<Rect> mQrRectList = Collections.synchronizedList(new ArrayList<Rect>());
    /**
     * Set by updateHasLight and read by needWaitBqc.
     */
    long mLastHasLightTime;

    /**
     * Runs on the parallel engine's frame thread while the finger type is on. It detects hands
     * with AiGlassDetector. While MultipleCodeUtils is in multi-code mode, it uses the first
     * hand's finger to select a position, then looks up a code from all hands' fingers through
     * findFingerCompactCode. A found code ends the scan just like a normal result.
     */
    private void processFingerAlgo(byte[] data, int width, int height, int stride, int rotation, long currentTime) {

        if (!mHasOpenFingerModel) {
            LocalLogUtils.e("testBqc", "mHasOpenFingerModel false");
            return;
        }

        DectectorResults results = AiGlassDetector.DetectorProcess(data, stride, height);

        long detectCost = System.currentTimeMillis() - currentTime;
        android.util.Log.d(TAG, "wb250520--results.resultHands.length=" + (results == null || results.resultHands == null ? 0 : results.resultHands.length) + ",wh=" + width + "x" + height + ",detectCost=" + detectCost);
        MultipleCodeUtils.FingerPosition fingerPosition = null;
        if (MultipleCodeUtils.getInstance().isInMultipeCodeProcess()) {

            if (results != null && results.resultHands != null && results.resultHands.length > 0) {
                fingerPosition = new MultipleCodeUtils.FingerPosition(results.resultHands[0].resultFingerX, results.resultHands[0].resultFingerY);
                android.util.Log.d(TAG, "wb250520--results.resultHands=" + fingerPosition.x + "," + fingerPosition.y);

                MultipleCodeUtils.FingerPosition selPosition = MultipleCodeUtils.getInstance().processFingerPosition(fingerPosition);
                if (selPosition != null) {
                    // Tracks whether the finger stays still: the first accepted position is kept,
                    // and a move away from it clears the kept position so the next accepted frame
                    // starts over.
                    if (mLastSameFingerPos == null) {
                        mLastSameFingerPos = fingerPosition;
                    } else {
                        if (!MultipleCodeUtils.isSamePosFinger(mLastSameFingerPos, fingerPosition)) {
                            mLastSameFingerPos = null;
                        }
                    }
                    List<MultipleCodeUtils.FingerPosition> fingers = new ArrayList<>();
                    for (int i = 0; i < results.resultHands.length; i++) {
                        MultipleCodeUtils.FingerPosition finger = new MultipleCodeUtils.FingerPosition(results.resultHands[i].resultFingerX, results.resultHands[i].resultFingerY);
                        fingers.add(finger);
                    }

                    String fingerCode = MultipleCodeUtils.getInstance().findFingerCompactCode(fingers);
                    LocalLogUtils.log(TAG, "find qrcode=" + fingerCode + " by fingerPosition=" + selPosition);
                    LocalLogUtils.log("testBqc", "find qrcode=" + fingerCode + " by fingerPosition=" + selPosition);
                    if (!TextUtils.isEmpty(fingerCode)) {
                        scanSuccess = true;
                        if (scanHandler != null) {
                            scanHandler.disableScan();
                            scanHandler.shootSound();
                        }

                        final ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                        uploadCameraopen2ScanFinshTime();
                        if (remoteCallback != null) {
                            ScanResult result = new ScanResult();
                            result.scanResultString = fingerCode;
                            remoteCallback.onScanResult(result);
                            m_hasSendScanResult.set(true);
                        }

                        if (!isFinishing()) {
                            realStopPreview();
                            if (bqcScanService != null) {
                                cameraScanHandler.release(GlassesTransparentActivity.this, postcode);
                            }
                        }
                        closeBle();
                        safeFinish();
                    } else {
                        // No code under the finger. Once the finger has stayed near the same spot
                        // for more than MAX_SAMEFINGERPOS_TIME, measured between the kept
                        // position's timestamp and the current selection's, the remote side gets
                        // process state 2 and tracking restarts.
                        if (mLastSameFingerPos != null && ((selPosition.timestamp - mLastSameFingerPos.timestamp) > MAX_SAMEFINGERPOS_TIME)) {
                            mLastSameFingerPos = null;
                            LocalLogUtils.w("testBqc", "//手指地方无二维码或所指二维码无法解析");
                            ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                            if (remoteCallback != null) {
                                // 2: 手指所指位置无可用二维码
                                remoteCallback.onScanProcess(2, "");
                            }
                        }
                    }
                }
            } else {
                // No hand was seen. After MAX_NOFINGER_TIME since the last selection prompt, the
                // state 1 prompt is sent again and the timer restarted; before that, it is only
                // logged. The timer only restarts when a remote callback exists.
                if ((System.currentTimeMillis() - mLastState1Time) > MAX_NOFINGER_TIME) {
                    LocalLogUtils.w("testBqc", "多码超5s没有检测到手指");
                    ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                    if (remoteCallback != null) {
                        // 1: 等待手指选择
                        remoteCallback.onScanProcess(1, "");
                        mLastState1Time = System.currentTimeMillis();
                    }
                } else {
                    LocalLogUtils.i("testBqc", "没有检测到手指");
                }
            }
        }

        // Debug overlay, drawn only in non-transparent mode, where mScanTopView exists. It lists
        // each tracked code by its last five characters with its rectangle and marks the finger.
        if (disableTransparent) {
            Map<String, Rect> codeRectMap = MultipleCodeUtils.getInstance().getCodeRectMap();
            StringBuilder builder = new StringBuilder();
            for (String key : codeRectMap.keySet()) {
                Rect rect = codeRectMap.get(key);
                builder.append("code=" + key.substring(key.length() - 5) + ", rect=" + rect);
                builder.append(";\n");
            }
            if (fingerPosition != null) {
                builder.append("resultFinger:" + fingerPosition.x + "," + fingerPosition.y);
                // Maps the finger from frame pixels to 0–1 overlay coordinates, cropping the part
                // of the frame that the view's aspect ratio hides. For a 500x1000 view (ratio 0.5)
                // and a 1920x1080 frame, 1080/1920=0.5625 > 0.5, so the visible width is 960 and
                // xoffSet=(1080−960)/2/1080≈0.056. With rotation 90, x=1−(fy/1080−0.056)/0.889 and
                // y=fx/1920.
                float widthHeightRatio = ((float) mScanTopView.getWidth()) / mScanTopView.getHeight();
                float yoffSet = 0;
                float xoffSet = 0;
                if ((height * 1.0f / width) > widthHeightRatio) {
                    float screenPreviewWidth = widthHeightRatio * width;
                    xoffSet = ((height - screenPreviewWidth) * .5f + xoffSet) / height;
                } else {
                    float screenPreviewHeight = height / widthHeightRatio;
                    yoffSet = ((width - screenPreviewHeight) * .5f + yoffSet) / width;
                }
                PointF fingerLocation = new PointF();
                fingerLocation.x = (fingerPosition.x * 1.0f / width - xoffSet) / (1 - 2 * xoffSet);
                fingerLocation.y = (fingerPosition.y * 1.0f / height - yoffSet) / (1 - 2 * yoffSet);
                // The 90 and 270 cases swap axes to match the rotated sensor, and any other
                // rotation keeps the unrotated mapping computed just above.
                if (mCameraRotation == 90) {
                    fingerLocation.x = 1 - (fingerPosition.y * 1.0f / height - xoffSet) / (1 - 2 * xoffSet);
                    fingerLocation.y = (fingerPosition.x * 1.0f / width - yoffSet) / (1 - 2 * yoffSet);
                } else if (mCameraRotation == 270) {
                    fingerLocation.x = (fingerPosition.y * 1.0f / height - xoffSet) / (1 - 2 * xoffSet);
                    fingerLocation.y = (1 - fingerPosition.x * 1.0f / width - yoffSet) / (1 - 2 * yoffSet);
                }

                mScanTopView.updateFingerPos(fingerLocation);
            }

            mScanTopView.updateHint(builder.toString());
            android.util.Log.d(TAG, "wb250520--results.resultHands=qrRect=" + builder.toString() + ",codeRectMap.size=" + codeRectMap.size());
        }

    }

    /**
     * Copies the native libraries once per process. It is synchronized so that concurrent callers
     * copy only once, and it always returns true because the flag is set before copying.
     */
    public static synchronized boolean copyQnnSo(Context applicationContext) {
        if (!mHasCopyModelSo) {
            mHasCopyModelSo = true;
            QnnLoadUtil.copyQnnSo(applicationContext);
        }
        return mHasCopyModelSo;
    }

    /**
     * Loads the finger model off the UI thread: on the BLE manager's handler when BLE pay is on,
     * otherwise on the normal pool. Library paths come from QnnLoadUtil, and the model file is
     * copied once per process. mHasOpenFingerModel gates processFingerAlgo, so finger frames that
     * arrive before loading ends are skipped.
     */
    private void loadFingerModels() {
        LocalLogUtils.log(TAG, "loadFingerModels:isPhoneTest is false,load cdsp model");
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                String modelName = QnnLoadUtil.getQnnFingerModel(getApplicationContext());
                Map<String, String> pathMap = QnnLoadUtil.getSoPath(getApplicationContext());
                String modeltypeHtp = pathMap.get("LibQnnHtpKey");
                String modeltypeSystem = pathMap.get("LibQnnSystemKey");
                String modeltypeHtp74skel = pathMap.get("LibQnnHtpV73SkelKey");

                if (!mHasCopyModelBin) {
                    mHasCopyModelBin = true;
                    QnnLoadUtil.copyQnnFingerModel(getApplicationContext());
                }
                copyQnnSo(getApplicationContext());
                mHasOpenFingerModel = AiGlassDetector.DetectorOpen(1, modelName, modeltypeHtp
                        , modeltypeSystem, modeltypeHtp74skel);
                LocalLogUtils.log(TAG, "DetectorOpen cdspmodel ret=" + mHasOpenFingerModel);
            }
        };
        if (mScanDeviceBleManagerV2 != null) {
            mScanDeviceBleManagerV2.loadQnnHandler(loadTask);
        } else {
            ThreadManager.getNormalPool().execute(loadTask);
        }
    }

    /**
     * Starts a scan once permission is known, and the order matters. Tracked codes are cleared
     * first, then autoStartScan opens the camera, and initViews creates the texture view that
     * configPreviewAndRecognitionEngine needs. The timeout is armed before the optional BLE pay
     * and finger models. The engine setup call near the end only takes effect if the camera has
     * already reported its parameters.
     */
    private void initScan() {
        isPermissionGranted = true;
        firstAutoStarted = true;
        mLastHasDecodeTime = System.currentTimeMillis();
        mStartScanTime = System.currentTimeMillis();
        MultipleCodeUtils.getInstance().destroy();


        autoStartScan();
        initViews();

        try {
            stopTimeoutTask();

            // On timeout, recognition and the camera stop, and onScanFailed is reported with a
            // code picked from ScanBackFlowManager's detect result: 1 → 1006, 2 → 1007, anything
            // else → 1001. BLE is then closed and the activity finishes; exceptions are only
            // printed.
            mTimeOutFinishTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isFinishing()) {
                            return;
                        }
                        if (scanHandler != null) {
                            scanHandler.disableScan();
                        }
                        if (!isFinishing()) {
                            realStopPreview();
                            if (bqcScanService != null) {
                                cameraScanHandler.release(GlassesTransparentActivity.this, postcode);
                            }
                        }
                        Log.i(TAG, "Timeout exit");
                        final ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                        int detectCodeResult = ScanBackFlowManager.getInstance().getDetectResult();
                        int timeoutErrorCode = SCAN_ERROR_CODE_TIMEOUT;
                        if (detectCodeResult == 1) {
                            timeoutErrorCode = SCAN_ERROR_CODE_TIMEOUT_QRCODE;
                        } else if (detectCodeResult == 2) {
                            timeoutErrorCode = SCAN_ERROR_CODE_TIMEOUT_DEVICE;
                        }
                        if (remoteCallback != null) {
                            remoteCallback.onScanFailed(timeoutErrorCode, "Timeout exit");
                        }
                        // The result is marked as sent even when no remote callback exists.
                        m_hasSendScanResult.set(true);
                        closeBle();
                        safeFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // getScanTimeout is in seconds, so a value of 30 arms the task 30000 ms ahead.
            mUIHandler.postDelayed(mTimeOutFinishTask,
                    ScanBackFlowManager.getInstance().getScanTimeout() * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mUseBlePlay) {
            startBlePay();
        }

        Log.d(TAG, "mUseMultiCodeDetect=" + mUseMultiCodeDetect + ",mUseBlePlay = " + mUseBlePlay);
        if (mUseMultiCodeDetect) {
            loadFingerModels();
        }

        configPreviewAndRecognitionEngine();

        m_hasSendScanResult.set(false);
        // Starts the back-flow manager for this session. Its too-close callback resets zoom to the
        // first level and returns false when the current zoom is above that level. It returns true
        // when zoom is already at or below the first level.
        ScanBackFlowManager.getInstance().startScanPay(mScanSessionId, new ScanBackFlowCallback() {
            @Override
            public boolean onDetectTooClosedQRCode() {
                float originalZoom = mZoomLevels[0];
                float curZoom = (float) bqcScanService.getCameraParam("Camera_Zoom_Ratio");
                if (curZoom > mZoomLevels[0]) {
                    LocalLogUtils.i(TAG, "onDetectTooClosedQRCode,revert default zoom,curzoom = "
                            + curZoom + ",default zoom = " + mZoomLevels[0]);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mZoomIndex = 0;
                            revertZoom();
                        }
                    });
                    return false;
                }
                return true;
            }
        });

    }

    /**
     * Wires the display, the code engine and the parallel engines once both the texture view and
     * the service parameters exist. It is called from initScan and from onParametersSetted, so
     * whichever runs second does the work. The code engine gets the glasses scene name, the MA SDK
     * config JSON and a request for decode info.
     */
    private void configPreviewAndRecognitionEngine() {
        if (mTextureView != null && bqcServiceSetup) {

            bqcScanService.setDisplay(mTextureView);

            cameraScanHandler.onSurfaceViewAvailable();

            if (scanHandler == null) {
                scanHandler = new ScanHandler(this);
                scanHandler.setBqcScanService(bqcScanService);
            }
            Map<String, Object> serviceParams = new HashMap<>();
            serviceParams.put("ma_sdk_scene", "AI_GLASSES");
            serviceParams.put("masdk_config", getMaSDKConfig());
            serviceParams.put("use_decode_info", "yes");
            scanHandler.registerMaScanSDKEngine(serviceParams);

            // enforce=true reapplies the current type even though it equals mScanType.
            setScanType(mScanType, mEngineType, true);

            // The light type is always registered, initially off, and the finger type only in
            // multi-code mode; both share one engine.
            registerBQCBusinessEngine(LIGHT_BusType);
            if (mUseMultiCodeDetect) {
                registerBQCBusinessEngine(FINGER_BusType);
            }
        }
    }

    /**
     * Uploads one scan-info record. Every value becomes a string: byte arrays are decoded with the
     * charset StringEncodeUtils detects, or UTF-8 when none is found, and become "null" if
     * decoding fails. Nothing is sent when seed or ucId is empty or the map is null.
     */
    private void uploadAIGlassesBuryData(String seed, String ucId, Map recordExtParams) {
        if (TextUtils.isEmpty(seed) || TextUtils.isEmpty(ucId) || recordExtParams == null) {
            return;
        }
        Map<Object, Object> extParams = new HashMap<>();
        Iterator paramsIt = recordExtParams.keySet().iterator();
        Object key = null;
        Object tempValue = null;
        byte[] encodeBytes = null;
        while (paramsIt.hasNext()) {
            key = paramsIt.next();
            tempValue = recordExtParams.get(key);
            if (tempValue instanceof byte[]) {
                encodeBytes = (byte[]) recordExtParams.get(key);
                tempValue = getEncodedString(encodeBytes);
            }
            extParams.put(key, String.valueOf(tempValue));
            tempValue = null;
            encodeBytes = null;
        }
        LocalLogUtils.log(TAG, "recordScanDecodeTrack called: seed=" + seed + ",ucId=" + ucId + ",extParams=" + extParams.toString());
        BehaviorLogger behaviorLogger = AlipayLoggerFactory.getBehaviorLogger();
        behaviorLogger.add("glass_scan_sdk_info").param("param1", "true")
                .param("param2", String.valueOf(System.currentTimeMillis() - mStartScanTime))
                .param("param3", seed)
                .param("param4", ucId)
                .param("ucId", ucId)
                .param("extParams", extParams.toString())
                .submit();

    }

    /**
     * Sends the time from camera open to result; every success path calls it.
     */
    private void uploadCameraopen2ScanFinshTime() {
        LocalLogUtils.i(TAG, "uploadCameraopen2ScanFinshTime");
        long cameraOpen2ScanFinish = System.currentTimeMillis() - mCameraOpenTime;
        BehaviorLogger behaviorLogger = AlipayLoggerFactory.getBehaviorLogger();
        behaviorLogger.add("glass_scan_cost").param("param1", "true")
                .param("param2", String.valueOf(cameraOpen2ScanFinish))
                .submit();
    }

    /**
     * Returns null for null or empty input, or when decoding throws, for example on a charset name
     * the platform does not support.
     */
    private static String getEncodedString(byte[] bytes) {
        String tempValueStr = null;
        if (bytes != null && bytes.length > 0) {
            try {
                String cs = StringEncodeUtils.getStringEncode(bytes, false);
                if (TextUtils.isEmpty(cs)) {
                    cs = "utf-8";
                    tempValueStr = new String(bytes, cs);
                } else {
                    tempValueStr = new String(bytes, cs);
                }
            } catch (Throwable e) {
            }

        }
        return tempValueStr;
    }

    /**
     * Hooks engine telemetry. Of the record hooks, only recordScanDecodeTrack does work, passing
     * the data on to uploadAIGlassesBuryData. onDestroy removes these loggers.
     */
    private void enableSdkLog() {
        MaBuryRecord.registerEngineBuryRecord(new MaBuryRecord.EngineBuryRecord() {
            @Override
            public void recodeDecodeFailedMaInfo(String mFailedMaInfo) {

            }

            @Override
            public void recordRecognizedPerformance(Object performanceObj) {

            }

            @Override
            public void recordBigPixelsImageScan(double width, double height) {

            }

            @Override
            public void recordScanDecodeTrack(String seed, String ucId, Map params) {
                LocalLogUtils.i(TAG, "recordScanDecodeTrack seed = " + seed + ",ucId = " + ucId);
                uploadAIGlassesBuryData(seed, ucId, params);
            }

            @Override
            public void reportEightSecondsNotRecognize(long lastCodeTime, String stringBuilder) {

            }

            @Override
            public void reportUnusualScanCase(int code, String msg) {

            }

            @Override
            public void reportSoLoadResult(int soNameIndex, String errMsg, long loadCost) {

            }
        });
        MaLogger.registerLogger(new MaEngineLoggerImpl());
        if (bqcScanService != null) {
            bqcScanService.setTraceLogger(new BQCScanLoggerImpl(TAG));
        }
    }

    /**
     * Returns the static first-frame time; it is 0 until some instance has shown a preview frame.
     */
    public static long getCameraFirstFrameTime() {
        return sCameraFirstFrameTime;
    }

    /**
     * In non-transparent mode, the layout's texture view and scan top view are shown. In
     * transparent mode, a texture view is created but never added, so mScanTopView stays null and
     * the top-view steps guarded by null checks are skipped.
     */
    private void initViews() {
        if (disableTransparent) {
            scanContainer = findViewById(R.id.scan_container);
            scanContainer.setVisibility(View.VISIBLE);
            mTextureView = findViewById(R.id.textureView);
            mTextureView.setVisibility(View.VISIBLE);
            initScanTopView();

        } else {
            mTextureView = new APTextureView(this);
        }
    }

    /**
     * Builds the JSON config sent to the code engine from two image-enhancement settings held by
     * ScanBackFlowManager.
     */
    private String getMaSDKConfig() {
        String enableIot = ScanBackFlowManager.getInstance().getEnableIotImageEnhance();
        String enableIotResolution960 = ScanBackFlowManager.getInstance().getEnableIotImageEnhance4sim();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("kEnableIotImageEnhance", enableIot);
        jsonObject.put("EnableIotImageEnhance4sim", enableIotResolution960);
        return jsonObject.toJSONString();
    }

    private void autoStartScan() {
        autoStartScan(0);
    }

    /**
     * Finishes if the session was removed or the SDK has exited; the exit case also marks the
     * result as sent. The start-scan UI event is posted 200 ms later and rechecks both conditions,
     * since either may change in between. The state is set to scanning before the camera opens.
     * cameraIdx 1 comes from the front-camera dialog and also sets CameraHandler.mConsiderContext.
     */
    private void autoStartScan(int cameraIdx) {
        if (!TextUtils.isEmpty(mScanSessionId) && !ScanSessionManager.getInstance().scanSessionExists(mScanSessionId)) {
            LocalLogUtils.log(TAG, "autoStartScan: session not exists");
            finish();
            return;
        }
        if (GlassStateMachine.getState() == GlobalState.SDK_EXIT) {
            LocalLogUtils.log(TAG, "autoStartScan: state is SDK_EXIT, ignore start");
            m_hasSendScanResult.set(true);
            finish();
            return;
        }

        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(mScanSessionId) && !ScanSessionManager.getInstance().scanSessionExists(mScanSessionId)) {
                    LocalLogUtils.log(TAG, "autoStartScan: ignore start scanUI,session not exists");
                    return;
                }

                if (GlassStateMachine.getState() == GlobalState.SDK_EXIT) {
                    LocalLogUtils.log(TAG, "autoStartScan: ignore start scanUI, state is SDK_EXIT, ignore start");
                    return;
                }

                NormalEventData data = new NormalEventData();
                data.setSessionId(mScanSessionId);
                data.setScanStartType(mIsNFCScanType ? ScanUIUpdateEvent.StartType.Nfc : ScanUIUpdateEvent.StartType.Code);
                data.setMessage(GlassVoiceEnum.GV_PLEASE_LOOK_ALIPAYCODE.getTipMessage());
                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_START, data);
            }
        }, 200);

        GlassStateMachine.setState(GlobalState.SDK_SCANNING);

        if (cameraIdx == 1) {
            CameraHandler.mConsiderContext = true;
        }
        cameraScanHandler.init(this, bqcCallback, cameraIdx);
        scanHandler.setContext(this, this);
        startPreview();
    }

    private void initScanTopView() {
        mScanTopView = findViewById(R.id.top_view_v2);
        mScanTopView.setVisibility(View.VISIBLE);
        mScanTopView.setTopViewCallback(topViewCallback);
        mScanTopView.attachActivity(this);
    }

    /**
     * Actions from the scan top view, which is attached only in non-transparent mode.
     */
    private ToolScanTopView.TopViewCallback topViewCallback = new ToolScanTopView.TopViewCallback() {
        @Override
        public boolean turnTorch() {
            if (bqcScanService != null) {
                boolean isOn = bqcScanService.isTorchOn();
                bqcScanService.setTorch(!isOn);
                return bqcScanService.isTorchOn();
            }
            return false;
        }

        @Override
        public void turnEnvDetection(boolean on) {

        }

        @Override
        public void clearSurface() {

        }

        @Override
        public void onAlbumResult(MaScanResult[] scanResults, Uri uri) {
            scanSuccess = true;
            albumRecognizing = false;
            if (scanHandler != null) {
                scanHandler.disableScan();
            }
            if (mScanTopView != null) {
                mScanTopView.onResultMa(scanResults, true, uri);
            }
            isAlbumScanning = false;
        }

        @Override
        public void selectPic() {
            if (!mNeedSaveRaw) {
                mNeedSaveRaw = true;
                mSaveCount = MAX_SAVEPICNUM_WHEN_CLICKBUTTON;
                mSaveFrameIndex = 0;
            } else {
                mNeedSaveRaw = false;
                final int saveTotal = mSaveFrameIndex / mSaveInterval + 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GlassesTransparentActivity.this, "Stop saveFiles, Save total:" + saveTotal, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void startPreview() {
            if (scanHandler == null) {

                scanHandler = new ScanHandler(GlassesTransparentActivity.this);
                scanHandler.setBqcScanService(bqcScanService);
            }
            if (bqcScanService != null && bqcScanService.getCamera() == null) {
                autoStartScan();
            }

        }

        @Override
        public void stopPreview(boolean close) {
            realStopPreview();
        }

        @Override
        public void setOnAlbumRecognized(boolean recognizing) {
            albumRecognizing = recognizing;
        }

        @Override
        public void scanSuccess() {
            scanSuccess = true;
        }
    };

    /**
     * Registers at most once; onDestroy pairs it with unregisterQuitReceiver.
     */
    private void registerQuitReceiver() {
        if (mQuitBroadcastReceiver != null) {
            Log.e(TAG, "mQuitBroadcastReceiver is not null");
            return;
        }
        Log.d(TAG, "registerQuitReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_QUIT_TRANSPARENT_SCAN);
        mQuitBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                final String action = intent.getAction();
                if (ACTION_QUIT_TRANSPARENT_SCAN.equals(action)) {
                    GlassesTransparentActivity.this.finish();
                }
            }
        };
        registerReceiver(mQuitBroadcastReceiver, filter);
    }

    private void unregisterQuitReceiver() {
        if (mQuitBroadcastReceiver == null) {
            Log.e(TAG, "failed to unregister quit receiver, mQuitBroadcastReceiver is null");
            return;
        }
        unregisterReceiver(mQuitBroadcastReceiver);
        mQuitBroadcastReceiver = null;
    }
    /**
     * 通知透明扫码界面退出
     */
    public static void quitTransparentScanUI(Context context) {
        // Broadcasts the quit action to any running instance; a null context only logs.
        if (context == null) {
            Log.e(TAG, "failed to quit transparent scan ui, context is null");
            return;
        }
        context.sendBroadcast(new Intent(ACTION_QUIT_TRANSPARENT_SCAN));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if ((requestCode == 1 || requestCode == 1024) &&
                permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (!TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                    continue;
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    showCameraError(SCAN_ERROR_CODE_NO_CAMERA_PERMISSION, "cameraPermissionDenied");
                    break;
                } else {
                    Log.i(TAG, "already granted camera permission, firstAutoStarted:" + firstAutoStarted);
                    firstAutoStarted = false;
                    try {
                        initScan();
                    } catch (Exception e) {
                        Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean isTorchOn() {
        if (bqcScanService != null) {
            return bqcScanService.isTorchOn();
        }
        return false;
    }

    /**
     * Records the open time for the first-frame measurement, opens the camera with the parameters
     * built below, and enables recognition unless an album image is being recognized.
     */
    public void startPreview() {
        mOpenCameraBeginTime = System.currentTimeMillis();
        Map<String, Object> cameraParamMap = initCameraControlParams();
        cameraScanHandler.configAndOpenCamera(cameraParamMap);

        if (!albumRecognizing) {
            bqcScanService.setScanEnable(true);
        }
    }

    /**
     * Both branches read the zoom list from config key hardware/cameraZoomValues, with a default
     * chosen by glass manufacturer. Entries are split on commas and may end in f, and the camera
     * opens at the last entry: "1.0f,1.5,2.0" gives levels [1.0, 1.5, 2.0] and first zoom "2.0".
     * The revert interval also comes from config, default 2000 ms.
     */
    private Map<String, Object> initCameraControlParams() {
        Map<String, Object> cameraParamMap = new HashMap<>();
        if (disableTransparent) {
            cameraParamMap.put("camera2_force_only_yuv_stream", "no");
            cameraParamMap.put("camera2_pipeline_mode", "none");

            String defaultZoom = "1.5";
            if (!TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Xiaomi")) {
                if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid")) {
                    defaultZoom = "1.2";
                } else if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "RayNeo")) {
                    defaultZoom = "1.0";
                } else {
                    defaultZoom = "1.5";
                }
            }

            String remoteZoom = GlobalConfig.getInstance()
                    .getConfig("hardware", "cameraZoomValues", defaultZoom);
            String[] zoomArray = remoteZoom.split(",");
            mZoomLevels = new float[zoomArray.length];
            for (int j = 0; j < zoomArray.length; j++) {
                mZoomLevels[j] = Float.parseFloat(zoomArray[j].replace("f", ""));
            }
            mZoomRevertInterval = GlobalConfig.getInstance().getConfig("hardware",
                    "cameraZoomRevertInterVal", 2000);
            float curZoom = mZoomLevels[mZoomLevels.length - 1];
            String zoomStr = Float.toString(curZoom);
            cameraParamMap.put("camera_first_zoom_value", zoomStr);


            return cameraParamMap;
        }
        // Transparent mode forces a YUV-only stream, turns off noise reduction unless multi-code
        // is on, and allows 3 camera open retries.
        cameraParamMap.put("camera2_force_only_yuv_stream", "yes");
        if (!mUseMultiCodeDetect) {
            cameraParamMap.put("camera2_pipeline_mode", "off_noise_reduction");
        }

        String defaultZoom = "1.5";
        if (!TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Xiaomi")) {
            if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid")) {
                defaultZoom = "1.2";
            } else if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "RayNeo")) {
                defaultZoom = "1.0";
            } else {
                defaultZoom = "1.5";
            }
        }

        String remoteZoom = GlobalConfig.getInstance()
                .getConfig("hardware", "cameraZoomValues", defaultZoom);
        String[] zoomArray = remoteZoom.split(",");
        mZoomLevels = new float[zoomArray.length];
        for (int j = 0; j < zoomArray.length; j++) {
            mZoomLevels[j] = Float.parseFloat(zoomArray[j].replace("f", ""));
        }
        mZoomRevertInterval = GlobalConfig.getInstance().getConfig("hardware",
                "cameraZoomRevertInterVal", 2000);
        float curZoom = mZoomLevels[mZoomLevels.length - 1];
        String zoomStr = Float.toString(curZoom);
        cameraParamMap.put("camera_first_zoom_value", zoomStr);

        cameraParamMap.put("camera2_max_retry_open_num", "3");
        LocalLogUtils.i(TAG, "remoteZoom = " + remoteZoom + ",curZoom = " + mZoomLevels[mZoomLevels.length - 1]);
        return cameraParamMap;
    }

    /**
     * Does nothing once the activity is finishing, so only the first error is reported. It
     * finishes before telling the remote callback.
     */
    void showCameraError(int errorCode, String msg) {
        if (!isFinishing()) {
            Toast.makeText(GlassesTransparentActivity.this, R.string.camera_no_permission, Toast.LENGTH_SHORT).show();
            finish();
            ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
            if (remoteCallback != null) {
                remoteCallback.onScanFailed(errorCode,
                        msg);
            }
        }
    }

    @Override
    public void finish() {
        LocalLogUtils.log(TAG, "finish enter,sessionid = " + mScanSessionId
                + ", trace:" + android.util.Log.getStackTraceString(new Throwable("finish ")));
        super.finish();
        stopTimeoutTask();
        setBusinessEngineState(FINGER_BusType, false);
        setBusinessEngineState(LIGHT_BusType, false);

        LocalLogUtils.log(TAG, "finish");
        mNeedSaveRaw = false;
    }

    private void stopTimeoutTask() {
        if (mTimeOutFinishTask != null) {
            LocalLogUtils.log(TAG, "stopTimeoutTask remove timeout task");
            mUIHandler.removeCallbacks(mTimeOutFinishTask);
            mTimeOutFinishTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mScanTopView != null && mScanTopView.onBackPressed()) {
            return;
        }
        if (scanHandler != null) {
            scanHandler.disableScan();
        }
        if (!isFinishing()) {
            realStopPreview();
            if (bqcScanService != null) {
                cameraScanHandler.release(GlassesTransparentActivity.this, postcode);
            }
        }
        LocalLogUtils.log(TAG, "onBackPressed");
        final ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
        if (remoteCallback != null) {
            remoteCallback.onScanCancel();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalLogUtils.log(TAG, "onPause enter sessionid = " + mScanSessionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalLogUtils.log(TAG, "onResume enter sessionid = " + mScanSessionId);
    }

    @Override
    public void onDestroy() {
        LocalLogUtils.log(TAG, "onDestroy enter,sessionid = " + mScanSessionId);
        super.onDestroy();
        LocalLogUtils.log(TAG, "onDestroy");
        unregisterQuitReceiver();
        try {
            LocalLogUtils.w(TAG, "onDestroy: mScanDeviceBleManagerV2 begin stopBlePay ");
            ScanDeviceBleManagerV2.getInstance(getApplicationContext()).stopBlePay();
        } catch (Exception e) {
            LocalLogUtils.w(TAG, "onDestroy: mScanDeviceBleManagerV2 stopBlePay error: ", e);
        }

        if (mUseMultiCodeDetect) {
            AiGlassDetector.DetectorClose();
        }
        MultipleCodeUtils.getInstance().destroy();
        ScanSessionManager.getInstance().setScanActivity(null);
        MockTestReceiver.getInstance().unInitTestReceiver(this);
        getWindow().getDecorView().removeCallbacks(mTimeOutFinishTask);
        stopTimeoutTask();
        createOrDestroy = -1;
        firstAutoStarted = false;
        // The preview was only started if permission was granted.
        if (isPermissionGranted) {
            realStopPreview();
        }
        if (bqcScanService != null && cameraScanHandler != null) {
            cameraScanHandler.release(postcode);
        }
        if (scanHandler != null) {
            scanHandler.reset();
        }
        ScanBackFlowManager.getInstance().stopScanPay();

        MaLogger.unRegisterLogger();
        if (bqcScanService != null) {
            bqcScanService.setTraceLogger(null);
        }
        if (scanHandler != null) {
            scanHandler.removeContext();
            scanHandler.destroy();
        }
        if (mScanTopView != null) {
            mScanTopView.detachActivity();
        }
        ScanExecutor.close();
        closeBle();
        Log.i(TAG, "onDestroy end");
    }

    /**
     * Closes the camera and disables recognition; callers release the camera handler separately.
     */
    private void realStopPreview() {
        LocalLogUtils.log(TAG, "realStopPreview");
        if (cameraScanHandler != null) {
            cameraScanHandler.closeCamera();
        }
        if (scanHandler != null) {
            scanHandler.disableScan();
        }
    }

    /**
     * Re-enables recognition and clears scanSuccess, but only when a scan handler exists.
     */
    public void restartScan() {
        if (scanHandler != null) {
            scanHandler.enableScan();
            scanSuccess = false;
        }
    }

    /**
     * Sets an absolute zoom ratio on the service; without a service it only logs.
     */
    public void setActualZoomRatio(float ratio) {
        if (bqcScanService != null) {
            bqcScanService.setActualZoomRatio(ratio, false, false);
            LocalLogUtils.i(TAG, "setActualZoomRatio ratio = " + ratio);
        } else {
            LocalLogUtils.i(TAG, "failed to setActualZoomRatio, bqcScanService is null");

        }
    }

    /**
     * Differs from setActualZoomRatio only in passing true as the second flag.
     * onGetMaProportionAndSource passes it a multiplier of the current zoom.
     */
    public void setRelativeZoomRatio(float ratio) {
        if (bqcScanService != null) {
            bqcScanService.setActualZoomRatio(ratio, true, false);
            LocalLogUtils.i(TAG, "setRelativeZoomRatio ratio = " + ratio);
        } else {
            LocalLogUtils.i(TAG, "failed to setRelativeZoomRatio, bqcScanService is null");
        }
    }

    /**
     * Starts capture at once with the given count, interval and file type, beginning again at
     * frame index 0.
     */
    public void setSaveCond(int saveCount, int saveInterval, String picType) {
        mSaveCount = saveCount;
        mSaveInterval = saveInterval;
        mSavePicType = picType;
        mSaveFrameIndex = 0;
        mNeedSaveRaw = true;
    }

    /**
     * Applies the next configured level and advances the index, wrapping around: with [1.0, 1.5,
     * 2.0], successive calls give 1.0, 1.5, 2.0, 1.0. Callers that want the first level set
     * mZoomIndex to 0 first. Before the first preview frame, the index still advances but no zoom
     * is set.
     */
    public void revertZoom() {
        int curIdx = mZoomIndex++ % mZoomLevels.length;
        boolean opend = mOnPreviewFrameShow.get();
        Log.i(TAG, "revertZoom called with ratio = " + mZoomLevels[curIdx] + ",onPreviewFrameShow = " + opend);
        if (opend) {
            setActualZoomRatio(mZoomLevels[curIdx]);
        }
    }

    /**
     * Skips the change when the type is unchanged, unless enforce is set. Recognition is paused
     * while the type changes and resumed only if neither album recognition nor a success is in
     * progress.
     */
    public void setScanType(ScanType scanType, BQCCameraParam.MaEngineType type, boolean enforce) {
        if (!enforce && mScanType == scanType) {
            return;
        }
        if (bqcScanService == null) {

        } else {
            scanHandler.disableScan();
            mScanType = scanType;
            mEngineType = type;
            scanHandler.setScanType(scanType, type);
            if (!albumRecognizing && !scanSuccess) {
                scanHandler.enableScan();
            }
        }
    }


    /**
     * Cancel finishes the activity, and confirm restarts scanning with camera index 1.
     */
    private void showFrontCameraScanGuideDialog(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GlassesTransparentActivity.this);
        builder.setMessage(errorMsg).
                setNegativeButton(getString(R.string.back_camera_error_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).
                setPositiveButton(getString(R.string.back_camera_error_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                autoStartScan(1);
                            }
                        });
        builder.show();
    }

    /**
     * Starts BLE pay and routes its callbacks. Light visibility feeds needWaitBqc, the algorithm
     * state toggles light zoom and the light engine, matches go to dealWithDeviceMatchData, and
     * completion reports the BLE token as the scan result. Any exception is only logged.
     */
    private void startBlePay() {
        try {
            mScanDeviceBleManagerV2 = ScanDeviceBleManagerV2.getInstance(getApplicationContext());
            if (mScanDeviceBleManagerV2 != null) {
                mScanDeviceBleManagerV2.startBlePay(new ScanDeviceBleCallback() {
                    @Override
                    public void onUpdateHasLight(boolean hasLight) {
                        updateHasLight(hasLight);
                    }

                    @Override
                    public void onCheckAlgorithmState(final boolean isUse) {
                        onCheckLightAlgorithmState(isUse);
                    }

                    @Override
                    public void onDeviceFound() {

                    }

                    @Override
                    public void onMatchData(BleData bleData) {
                        dealWithDeviceMatchData(bleData);
                    }

                    @Override
                    public void onScanCompleted(BleData matchBleData) {
                        scanSuccess = true;

                        if (scanHandler != null) {

                            scanHandler.disableScan();
                            scanHandler.shootSound();
                        }
                        LocalLogUtils.i(TAG, "[ALIPAY] begin pay with BleData : " + matchBleData.toString());
                        final ScanApi.ScanCallBack remoteCallback = ScanSessionManager.getInstance().getScanCallBack(mScanSessionId);
                        uploadCameraopen2ScanFinshTime();
                        if (remoteCallback != null) {
                            ScanResult result = new ScanResult();
                            result.scanResultString = matchBleData.getBleToken();
                            result.isBle = true;
                            // Device ids with either of the two listed prefixes carry the device
                            // amount, and other ids send none. Without an id, the config flag
                            // business/useDeviceAmount, default false, decides.
                            if (!TextUtils.isEmpty(matchBleData.getnDeviceId())) {
                                String deviceId = matchBleData.getnDeviceId();
                                if (deviceId.startsWith("LDN7H") || deviceId.startsWith("MLN7H")) {
                                    result.amount = matchBleData.getAmount();
                                } else {
                                    result.amount = null;
                                }
                            } else {
                                boolean bUseDeviceAmount = GlobalConfig.getInstance().getConfig
                                        ("business", "useDeviceAmount", Boolean.FALSE);
                                if (bUseDeviceAmount) {
                                    result.amount = matchBleData.getAmount();
                                } else {
                                    result.amount = null;
                                }
                            }

                            result.scene = matchBleData.getScene();
                            remoteCallback.onScanResult(result);
                            m_hasSendScanResult.set(true);
                        }
                        closeBle(true);
                        if (!isFinishing()) {
                            realStopPreview();
                            if (cameraScanHandler != null) {
                                cameraScanHandler.release(GlassesTransparentActivity.this, postcode);
                            }
                        }
                        safeFinish();

                    }
                });
            }
        } catch (Throwable e) {
            LocalLogUtils.e(TAG, e);
        }
    }

    private void closeBle() {
        closeBle(false);
    }

    /**
     * isSuccess is only logged. Both forms stop BLE pay and log any exception instead of throwing
     * it.
     */
    private void closeBle(boolean isSuccess) {
        try {
            LocalLogUtils.log(TAG, "closeBle called with " + isSuccess);
            ScanDeviceBleManagerV2.getInstance(getApplicationContext()).stopBlePay();
        } catch (Exception e) {
            LocalLogUtils.w(TAG, "onResultMa: ScanDeviceBleManagerV2 stopBlePay error: ", e);
        }
    }

    /**
     * Only a visible light updates the time; a report of no light leaves the last time as it was.
     */
    private void updateHasLight(boolean hasLight) {
        if (hasLight) {
            mLastHasLightTime = System.currentTimeMillis();
        }
        LogCatLog.i("ARCOLL", "updateHasLight = " + hasLight);
    }

    /**
     * When enabled, light zoom blocks engine zoom suggestions, and zoom resets to the first level.
     * In either case, the light engine type follows the reported state.
     */
    private void onCheckLightAlgorithmState(boolean isUse) {
        if (isUse) {
            useLightZoom = true;
            LocalLogUtils.log(TAG, "onCheckLightAlgorithmState useLightZoom = true, going to revertZoom");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mZoomIndex = 0;
                    revertZoom();
                }
            });
        } else {
            useLightZoom = false;
        }
        setBusinessEngineState(LIGHT_BusType, isUse);
    }

    /**
     * Records one type's flag and starts or stops the shared engine to match, registering an
     * unknown type first. Turning a type off stops the engine only when no type is still on. With
     * light and finger both on, turning finger off leaves the engine running, and then turning
     * light off stops it. The engine is only touched when its running state differs from the
     * target.
     */
    private void setBusinessEngineState(String bussinessType, boolean state) {
        if (TextUtils.isEmpty(bussinessType)) {
            return;
        }
        BQCParallelBusinessEngine engine = getBusinessEngine(bussinessType);
        if (engine == null) {
            engine = registerBQCBusinessEngine(bussinessType);
        }
        if (engine == null) {
            return;
        }
        synchronized (mBusinessState) {
            mBusinessState.put(bussinessType, state);
            if (!state) {
                Iterator<String> it1 = mBusinessState.keySet().iterator();
                while (it1.hasNext()) {
                    String type = it1.next();
                    Boolean val = mBusinessState.get(type);
                    if (val) {
                        return;
                    }
                }
            }
        }
        Log.i("ARCOLL", "setBusinessEngineState bVal= " + state + "bussinessType = " + bussinessType);
        boolean engineState = engine.isEngineRunning();
        if (engineState == state) {
            return;
        }
        if (state) {
            engine.startEngineWork();
        } else {
            engine.stopEngineWork();
        }
    }

    /**
     * Returns the shared engine only if this type has been registered. Otherwise it returns null,
     * even when the engine already exists for another type.
     */
    private BQCParallelBusinessEngine getBusinessEngine(String bussinessType) {
        if (TextUtils.isEmpty(bussinessType)) {
            return null;
        }
        synchronized (mBusinessState) {
            if (!mBusinessState.containsKey(bussinessType)) {
                return null;
            }
        }
        return mBQCParallelBusinessEngine;
    }

    /**
     * Adds the type, initially off. The engine is created and registered with the service under
     * the name "algorithm" only for the first type, and later types share it. Returns null when
     * the type is already registered or there is no service.
     */
    private BQCParallelBusinessEngine registerBQCBusinessEngine(String bussinessType) {
        if (TextUtils.isEmpty(bussinessType)) {
            return null;
        }
        if (bqcScanService == null) {
            return null;
        }

        BQCParallelBusinessEngine engine = getBusinessEngine(bussinessType);
        if (engine != null) {
            return null;
        }
        Log.i(TAG, "registerBQCBusinessEngine=" + bussinessType);
        synchronized (mBusinessState) {
            if (!mBusinessState.containsKey(bussinessType)) {
                mBusinessState.put(bussinessType, false);
            }
        }
        if (mBQCParallelBusinessEngine == null) {
            engine = new BQCParallelBusinessEngine(bussinessType, businessEngineCallback);
            bqcScanService.regParallelBusinessEngine("algorithm",
                    engine);

            mBQCParallelBusinessEngine = engine;

        }
        return mBQCParallelBusinessEngine;
    }

    /**
     * Combines the MA scan callback with decode-info delivery, so that one object receives both.
     */
    interface MaScanCallbackWithDecodeInfoSupport extends MaScanCallback, IOnMaSDKDecodeInfo {
    }
}
