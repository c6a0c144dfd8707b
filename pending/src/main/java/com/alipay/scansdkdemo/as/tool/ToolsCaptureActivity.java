/*
 * Runs a full-screen camera scanning screen that gets a scan service from a factory, opens the
 * camera through that service's camera handler, shows the preview in a TextureView or a
 * SurfaceView, and registers recognition engines through ScanHandler. onCreate checks permissions
 * and then calls autoStartScan. The service's onParametersSetted callback marks the service as set
 * up, and configPreviewAndRecognitionEngine then binds the display and the engines. Once the
 * preview shows, initScanRect sets the scan and focus regions. Decoded codes arrive in the
 * callback built by makeScanResultCallback, which stops scanning, closes the camera and hands the
 * results to the top view. The fields pauseOrResume, scanSuccess, albumRecognizing and
 * isAlbumScanning decide which callbacks act and whether scanning restarts.
 */
package com.alipay.scansdkdemo.as.tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alipay.android.glasspay.R;
import com.alipay.ma.MaLogger;
import com.alipay.ma.common.result.ScanDeviceInfo;
import com.alipay.ma.decode.DecodeInfo;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.scansdk.ScanSdkService;
import com.alipay.scansdkdemo.camera.MPaasScanServiceFactory;
import com.alipay.scansdkdemo.camera.ScanHandler;
import com.alipay.scansdkdemo.executor.ScanExecutor;
import com.alipay.scansdkdemo.util.AutoZoomOperator;
import com.alipay.scansdkdemo.util.ImmersionUtils;
import com.alipay.scansdkdemo.widget.APTextureView;
import com.alipay.scansdkdemo.widget.ScanType;
import com.alipay.scansdkdemo.widget.ma.BaseScanTopView;
import com.alipay.scansdkdemo.widget.ma.ToolScanTopView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsCaptureActivity extends Activity implements ScanHandler.ScanResultCallbackProducer {

    private final String TAG = ToolsCaptureActivity.class.getSimpleName();
    /**
     * Request code for the image picker started by selectPic; onActivityResult matches on it.
     */
    private static final int LOCAL_PICS_REQUEST = 2;

    private RelativeLayout scanContainer; //控制界面的容器
    private APTextureView mTextureView; //显示的TextureView
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private MPaasScanService bqcScanService; //扫码服务
    /**
     * Set to true only in onParametersSetted; until then configPreviewAndRecognitionEngine does
     * nothing.
     */
    private boolean bqcServiceSetup; //服务已经启动
    private CameraHandler cameraScanHandler; //摄像头相关控制
    private ScanHandler scanHandler; //扫码引擎封装实例
    private BaseScanTopView mScanTopView; //扫码界面顶部UI
    private ScanType mScanType = ScanType.SCAN_MA; //扫码类型
    private BQCCameraParam.MaEngineType mEngineType = BQCCameraParam.MaEngineType.ALL; //扫码引擎
    /**
     * Computed once, on the first preview-frame display, and reused after that, because
     * initScanRect builds it only while it is null.
     */
    private Rect scanRect;
    /**
     * Set by the top view through setOnAlbumRecognized and cleared in onAlbumResult; while true,
     * neither setScanType nor startPreview turns live scanning on.
     */
    private boolean albumRecognizing;
    private AutoZoomOperator autoZoomOperator;

    private Button collectFrameBtn;
    /**
     * Subfolder name built the first time a frame is saved and kept for the rest of the activity's
     * life, so all frames saved in one session share one folder.
     */
    private String collectFramesDir = null;
    /**
     * One-shot flag: the collect button sets it, and the next recognized frame clears it before
     * saving, so each press saves at most one frame.
     */
    private boolean isNeedCollectFrames = false;//是否需要搜集视频帧

    private Button cameraRatio1;
    private Button cameraRatio2;

    /**
     * True once onCreate or the permission result has started the camera; onPause clears it so
     * onResume may start the camera again.
     */
    private boolean firstAutoStarted = false; //是否已自动开始扫码
    private boolean isPermissionGranted = false; //相机权限是否已授予 初始化为false
    /**
     * 0 before the first resume, 1 after onResume, -1 after onPause; several service callbacks
     * return early at -1 so they do not act on a paused screen.
     */
    private int pauseOrResume = 0;
    /**
     * Reset by every initScanRect call; onResultMa subtracts it from the current time to log how
     * long decoding took.
     */
    private long firstFrameBeginTimestamp; //扫码开始时间
    /**
     * Set by a live or album result; while true, setScanType does not re-enable scanning and
     * onResume does not auto-start.
     */
    private boolean scanSuccess = false; //是否扫码成功
    /**
     * Value delivered by onParametersSetted and handed back to the camera handler when the camera
     * is released; it stays -1 until that callback runs.
     */
    private long postcode = -1;
    /**
     * onCreate forces this to false, so the TextureView path is used; the same value is sent to
     * the service as scan_use_new_surface.
     */
    private boolean mUseNewSurface = false; //是否使用新的surface
    /**
     * True only when the launching intent's isCollectFrame extra equals "yes" in any letter case;
     * here it only decides whether the recording toast is shown.
     */
    private boolean needCollectFrame;
    private boolean hasWritePermission;

    //statusbar高度,默认0
    protected int statusBarHeight = 0;

    //是否使用统一UI,此demo开启
    private boolean scanUiV2 = true;

    //BQC扫码回调,包含了各种Camera和点二维码的回调
    private BQCScanCallback bqcCallback = new BQCScanCallback() {
        @Override
        public int customMaxFps() {
            // Reports 15 to the service as the maximum preview frame rate.
            return 15;
        }

        @Override
        public Point customYuvImageSize() {
            return null;
        }

        @Override
        public String getBizToken() {
            return null;
        }

        @Override
        public void onCameraAutoFocus(boolean success) {

        }

        @Override
        public void onCameraClose() {

        }

        @Override
        public void onCameraErrorResult(int errorCode) {

        }

        @Override
        public void onCameraFrameRecognized(boolean recognized, long duration) {

        }

        @Override
        public void onCameraManualFocusResult(boolean success) {

        }

        @Override
        public void onCameraOpened() {
            if (pauseOrResume == -1) {
                return;
            }
        }

        @Override
        public void onCameraParametersSetFailed() {

        }

        @Override
        public void onCameraReady() {

        }

        @Override
        public void onEngineLoadSuccess() {

        }

        // Errors are ignored once the activity is paused or finishing; otherwise one of two
        // dialogs is shown, chosen by the error message.
        @Override
        public void onError(final BQCScanError bqcScanError) {
            Log.d(TAG, "onError(),error=" + bqcScanError.msg);

            if (pauseOrResume == -1) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            // Only this exact message text opens the front-camera fallback dialog; any other
            // wording falls through to the generic dialog, which finishes the activity.
            if (TextUtils.equals(bqcScanError.msg, "Requested camera does not exist")) {
                // Dialogs are built on the UI thread through runOnUiThread, since this callback is
                // not tied to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fallback to front camera
                        showFrontCameraScanGuideDialog(getString(R.string.back_camera_error_msg));
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getString(R.string.camera_open_error));
                    }
                });
            }
        }

        @Override
        public void onFirstFrameRecognized() {

        }

        @Override
        public void onOperateCameraException(BQCScanError.OperateCameraException e) {

        }

        @Override
        public void onOuterEnvDetected(boolean shouldShow) {

        }

        @Override
        public void onParametersConfirmed() {

        }

        @Override
        public void onParametersSetted(final long pcode) {
            // The work is posted to the UI thread. bqcServiceSetup must be true before
            // configPreviewAndRecognitionEngine runs, because that method returns without binding
            // anything while the flag is false.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postcode = pcode;
                        bqcServiceSetup = true;
                        configPreviewAndRecognitionEngine();
                    }
                });
            }
        }

        @Override
        public void onPreOpenCamera() {

        }

        @Override
        public void onPreviewFrameGot() {

        }

        @Override
        public void onPreviewFrameShow() {
            // A frame shown after onPause, while finishing or during an album scan does not
            // recompute the scan region.
            if (pauseOrResume == -1) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            // 正在相册相册按钮扫描
            if (isAlbumScanning) {
                return;
            }
            // Posting to the top view runs initScanRect on the UI thread after pending layout, so
            // the preview view sizes it reads are measured ones.
            mScanTopView.post(new Runnable() {
                @Override
                public void run() {
                    initScanRect();
                }
            });
        }

        @Override
        public void onSetEnable() {

        }

        @Override
        public void onStartingPreview() {

        }

        @Override
        public void onSupportYuvImageSizeList(List<Point> list) {

        }

        @Override
        public void onSurfaceAvaliable() {
            // Forwards the surface's availability to the camera handler unless the activity is
            // paused; nothing happens before the service exists.
            if (pauseOrResume == -1) {
                return;
            }
            if (bqcScanService != null) {
                cameraScanHandler.onSurfaceViewAvailable();
            }
        }

        @Override
        public void onSurfaceUpdated() {

        }
    };

    private void autoStartScan() {
        // Index 0 selects the default (back) camera.
        autoStartScan(0);
    }

    //cameraIdx为1时使用前置摄像头
    private void autoStartScan(int cameraIdx) {
        // For the front camera this also sets the static CameraHandler.mConsiderContext flag, and
        // nothing in this class sets it back.
        if (cameraIdx == 1) {
            CameraHandler.mConsiderContext = true;
        }
        // The camera handler must be initialized with the callback and camera index before
        // startPreview opens the camera; the scan handler is bound to this activity in between.
        cameraScanHandler.init(this, bqcCallback, cameraIdx);
        scanHandler.setContext(this, this);
        startPreview();
    }

    /**
     * Called from initViews, from surfaceCreated and from onParametersSetted, and does work only
     * once both the service is set up and the chosen preview view exists. Each pass binds the
     * display, reports the surface as available, registers all engines and reapplies the scan type
     * with firstCreate true. Passing true means the stored type and engine are applied even when
     * they are unchanged.
     */
    private void configPreviewAndRecognitionEngine() {
        //初始化textureView
        if (!mUseNewSurface) {
            if (mTextureView != null) {
                if (bqcServiceSetup) {
                    bqcScanService.setDisplay(mTextureView);
                    cameraScanHandler.onSurfaceViewAvailable();
                    //初始化扫码引擎
                    if (scanHandler == null) {
                        // Created lazily here because onDestroy-style teardown paths may leave the
                        // field null, while onCreate normally fills it.
                        scanHandler = new ScanHandler(ToolsCaptureActivity.this);
                        scanHandler.setBqcScanService(bqcScanService);
                    }
                    scanHandler.registerAllEngine();
                    //设置扫码模式
                    setScanType(mScanType, mEngineType, true);
                }
            }
        } else {
            //初始化surfaceview
            if (bqcServiceSetup) {
                // The SurfaceView path also needs a live holder; surfaceDestroyed clears it, so
                // this path waits for the next surfaceCreated call.
                if (mSurfaceHolder != null) {
                    if (scanHandler == null) {
                        scanHandler = new ScanHandler(ToolsCaptureActivity.this);
                        scanHandler.setBqcScanService(bqcScanService);
                    }
                    bqcScanService.setDisplay(mSurfaceView);
                    cameraScanHandler.onSurfaceViewAvailable();
                    scanHandler.registerAllEngine();
                    setScanType(mScanType, mEngineType, true);
                }
            }
        }
    }

    /**
     * Routes the service's StringBuilder-based log calls to Logcat under a "[scan]" tag prefix.
     * The String-based info, debug and error calls are dropped, and isDebuggable always reports
     * true.
     */
    private void enableSdkLog() {
        if (bqcScanService != null) {
            bqcScanService.setTraceLogger(new MPaasLogger.BqcLogger() {
                private final String LocalTAG = "[scan]";

                @Override
                public boolean isDebuggable() {
                    return true;
                }

                @Override
                public boolean isAppInside() {
                    return false;
                }

                @Override
                public StringBuilder getLocalStringBuilder() {
                    // A new builder on each call means no buffer is shared between log calls, and
                    // checkStringBuilderValid accepts every builder.
                    return new StringBuilder();
                }

                @Override
                public boolean checkStringBuilderValid(StringBuilder sb) {
                    return true;
                }

                @Override
                public void info(String tag, String msg) {

                }

                @Override
                public void debug(String tag, String msg) {

                }

                @Override
                public void error(String tag, String msg) {

                }

                @Override
                public void updateAll() {

                }

                @Override
                public void v(String tag, StringBuilder msg) {
                    Log.v(LocalTAG + tag, msg.toString());
                }

                @Override
                public void d(String tag, StringBuilder msg) {
                    Log.d(LocalTAG + tag, msg.toString());
                }

                @Override
                public void i(String tag, StringBuilder msg) {
                    Log.i(LocalTAG + tag, msg.toString());
                }

                @Override
                public void w(String tag, StringBuilder msg) {
                    Log.w(LocalTAG + tag, msg.toString());
                }

                @Override
                public void e(String tag, StringBuilder msg) {
                    Log.e(LocalTAG + tag, msg.toString());
                }

                @Override
                public void e(String tag, StringBuilder msg, Throwable tr) {
                    Log.d(LocalTAG + tag, msg.toString(), tr);
                }
            });
        }
    }

    /**
     * Builds the string-valued camera options shared by every camera open; startPreview adds two
     * more keys to a fresh copy each time. The comma-separated merge_camera_param value is passed
     * to the service unchanged.
     */
    private Map<String, Object> initCameraControlParams() {
        Map<String, Object> params = new HashMap<>();
        // 关闭camera picture size设置
        params.put("support_picture_size", "no");
        // 关闭兼容模式
        params.put("enable_compatible", "no");

        params.put("merge_camera_param", ",,,,yes,,no,wx,,");

        params.put("camera2_force_only_yuv_stream", "no");

        // camera2管线策略
        params.put("camera2_pipeline_mode", "none");
        return params;
    }

    /**
     * Reads the on-screen preview size and the camera's preview size and rotation. It builds the
     * scan rectangle once, then pushes the scan region and the top view's focus region to the
     * service on every call. In the V2 path a missing camera width or height is passed as 0.
     */
    private void initScanRect() {
        int previewWidth;
        int previewHeight;
        //get PreviewView size
        if (!mUseNewSurface) {
            previewWidth = mTextureView.getWidth();
            previewHeight = mTextureView.getHeight();
        } else {
            previewWidth = mSurfaceView.getWidth();
            previewHeight = mSurfaceView.getHeight();
        }
        //get camera PreviewSize
        Integer cameraPreviewWidth = (Integer) bqcScanService.getCameraParam("Preview_Width");
        Integer cameraPreviewHeight = (Integer) bqcScanService.getCameraParam("Preview_Height");
        Integer cameraRotation = (Integer) bqcScanService.getCameraParam("Camera_Rotate_Orientation");
        // The top view is told that scanning started before its rectangle or region is read.
        mScanTopView.onStartScan();
        if (scanRect == null) {
            if (!scanUiV2) {
                scanRect = mScanTopView.getScanRect(bqcScanService.getCamera(), previewWidth, previewHeight);
            } else {
                scanRect = mScanTopView.getScanRect(
                        cameraPreviewWidth == null ? 0 : cameraPreviewWidth,
                        cameraPreviewHeight == null ? 0 : cameraPreviewHeight,
                        previewWidth,
                        previewHeight,
                        statusBarHeight,
                        cameraRotation);
            }
        }
        //config camera scanRegion params
        bqcScanService.setScanRegion(scanRect);
        //config camera focusAreas params
        Rect focusRegion = mScanTopView.getScanRegion();
        bqcScanService.setFocusArea(focusRegion);
        // Restarts the decode-time clock used by onResultMa, so the logged duration counts from
        // the latest preview display rather than from activity start.
        firstFrameBeginTimestamp = System.currentTimeMillis();
        int zoom = bqcScanService.getCurrentZoom();
        Log.d(TAG, "firstFrame cameraPreviewWidth:" + cameraPreviewWidth + ",cameraPreviewHeight:" + cameraPreviewHeight + ",cameraRotation" + cameraRotation +
                ",previewViewWidth:" + previewWidth + ",previewViewHeight:" + previewHeight + ",zoom=" + zoom +
                ",focusRegion=" + (focusRegion == null ? "null" : focusRegion.toString()));

    }

    /**
     * Exactly one of the two top views in the layout is used, chosen by scanUiV2. attachActivity
     * here is paired with detachActivity in onDestroy.
     */
    private void initScanTopView() {
        if (!scanUiV2) {
            mScanTopView = findViewById(R.id.top_view_v1);
        } else {
            mScanTopView = findViewById(R.id.top_view_v2);
        }
        mScanTopView.setVisibility(View.VISIBLE);
        mScanTopView.setTopViewCallback(topViewCallback);
        mScanTopView.attachActivity(ToolsCaptureActivity.this);
    }

    /**
     * Must run after setContentView because it looks up views by id. Only one preview view is made
     * visible, matching mUseNewSurface.
     */
    private void initViews() {
        Log.d(TAG, "mUseNewSurface= " + mUseNewSurface);

        scanContainer = findViewById(R.id.scan_container);
        scanContainer.setVisibility(View.VISIBLE);

        if (mUseNewSurface) {
            mSurfaceView = findViewById(R.id.surfaceView);
            mSurfaceView.setVisibility(View.VISIBLE);

            // On the SurfaceView path the holder arrives asynchronously: surfaceCreated stores it
            // and retries configuration, and surfaceDestroyed clears it.
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mSurfaceHolder = holder;
                    //surface创建后重新配置预览和识别引擎
                    configPreviewAndRecognitionEngine();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mSurfaceHolder = null;
                }
            });
        } else {
            mTextureView = findViewById(R.id.textureView);
            mTextureView.setVisibility(View.VISIBLE);
        }

        collectFrameBtn = findViewById(R.id.collect_frame_btn);
        collectFrameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNeedCollectFrames = true;
            }
        });

        cameraRatio1 = findViewById(R.id.camera_ratio_1);
        cameraRatio2 = findViewById(R.id.camera_ratio_2);
        cameraRatio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons set an actual zoom ratio of 1x or 2x, with the sync argument
                // false.
                setActualZoomRatio(1f, false);
            }
        });
        cameraRatio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActualZoomRatio(2f, false);
            }
        });

        // At this point configuration succeeds only if onParametersSetted already ran; otherwise
        // that callback repeats it later. initScanTopView comes after, so mScanTopView is null
        // until this method ends.
        configPreviewAndRecognitionEngine();
        initScanTopView();
    }

    /**
     * Reads the system property debug.hwui.renderer through reflection on
     * android.os.SystemProperties, and returns true only when the property is exactly "skiagl".
     * Any of the four caught reflection failures is logged and leaves the property null, which
     * yields false.
     */
    private static boolean isSkiaGlOpen() {
        String property = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod =
                    systemPropertiesClass.getMethod("get", String.class);
            Object res = getMethod.invoke(null, "debug.hwui.renderer");
            property = (String) res;
        } catch (IllegalAccessException e) {
            Log.e("skiaGlUsedDetect", "IllegalAccessException error");
        } catch (InvocationTargetException e) {
            Log.e("skiaGlUsedDetect", "InvocationTargetException error");
        } catch (ClassNotFoundException e) {
            Log.e("skiaGlUsedDetect", "ClassNotFoundException error");
        } catch (NoSuchMethodException e) {
            Log.e("skiaGlUsedDetect", "NoSuchMethodException error");
        }
        if (!TextUtils.isEmpty(property) && TextUtils.equals(property, "skiagl")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only when this is the first setup or the type actually changes, and the service exists;
     * for example, passing the current type with firstCreate false does nothing. Scanning is
     * disabled while the type and engine are swapped, and is re-enabled only if no album
     * recognition is running and no result is showing.
     */
    public void setScanType(ScanType scanType, BQCCameraParam.MaEngineType type, boolean firstCreate) {
        if ((firstCreate || mScanType != scanType) && bqcScanService != null) {
            //用户切换了扫码模式
            scanHandler.disableScan();
            mScanType = scanType;
            mEngineType = type;
            scanHandler.setScanType(mScanType, mEngineType);
            if (!albumRecognizing && !scanSuccess) {
                scanHandler.enableScan();
            }
        }
    }

    /**
     * Re-enables the engines and clears scanSuccess without reopening the camera; it does nothing
     * when no scan handler exists.
     */
    public void restartScan() {
        if (scanHandler != null) {
            scanHandler.enableScan();
            scanSuccess = false;
        }
    }

    public void revertZoom() {
        if (bqcScanService != null) {
            bqcScanService.setZoom(Integer.MIN_VALUE);
        }
    }

    public void setZoom(int zoom) {
        if (bqcScanService != null) {
            bqcScanService.setZoom(zoom);
        }
    }

    /**
     * Delegates to AutoZoomOperator with the given level and 0 as the second argument; it does
     * nothing once the operator is absent.
     */
    public void startContinueZoom(int level) {
        if (autoZoomOperator != null) {
            autoZoomOperator.startAutoZoom(level, 0);
        }
    }

    /**
     * The caller's sync flag is passed through, and the middle argument is fixed at false.
     */
    public void setActualZoomRatio(float ratio, boolean sync) {
        if (bqcScanService != null) {
            bqcScanService.setActualZoomRatio(ratio, false, sync);
        }
    }

    /**
     * Requires cameraScanHandler.init to have run first, as autoStartScan ensures. Each open gets
     * the base options plus frame callbacks and a first zoom value of 2.0. Scanning is switched on
     * only when no album picture is being recognized.
     */
    public void startPreview() {
        Map<String, Object> params = initCameraControlParams();
        params.put("key_support_frame_callback", "yes");
        params.put("camera_first_zoom_value", "2.0");
        cameraScanHandler.configAndOpenCamera(params);
        if (!albumRecognizing) {
            bqcScanService.setScanEnable(true);
        }
    }

    /**
     * ScanHandler asks for one callback per scan type; only SCAN_MA gets one, and every other type
     * gets null.
     */
    @Override
    public BQCScanEngine.EngineCallback makeScanResultCallback(ScanType scanType) {
        if (scanType == ScanType.SCAN_MA) {
            // The local interface lets one anonymous object satisfy both MaScanCallback and
            // IOnMaSDKDecodeInfo.
            return new MaScanCallbackWithDecodeInfoSupport() {
                @Override
                public String getSourceId() {
                    return null;
                }

                //扫码状态
                @Override
                public int getCodeStatus(String code) {
                    return 0;
                }

                @Override
                public void onEngineInit() {

                }

                @Override
                public void onEngineDestroy() {

                }

                //识别帧回调,按需采集视频帧
                @Override
                public void onFrameRecognized(byte[] bytes, int stride, int width, int height) {
                    // Saves a frame only when the data is non-empty and the collect button was
                    // pressed; the button label is updated with the frame's stride and height.
                    if (bytes != null && bytes.length >= 1 && isNeedCollectFrames) {
                        //搜集视频帧
                        if (collectFrameBtn != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("点击采集一帧");
                            sb.append(stride);
                            sb.append("_");
                            sb.append(height);
                            collectFrameBtn.setText(sb.toString());
                        }

                        // The flag is cleared before writing, so a failed write is not retried and
                        // the user must press again.
                        isNeedCollectFrames = false;

                        // The folder name is the device model, an underscore and a
                        // yyyy-MM-dd-HH-mm-ss timestamp of the first saved frame.
                        if (TextUtils.isEmpty(collectFramesDir)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                            Date date = new Date(currentTimeMillis);
                            String formatDate = format.format(date);
                            collectFramesDir = Build.MODEL + "_" + formatDate;
                        }

                        File file = new File(Environment.getExternalStorageDirectory(), "scanSdkCollectFrames");
                        file = new File(getExternalFilesDir(null), "scanSdkCollectFrames");
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        // Frames end up in the app's external files directory, under
                        // scanSdkCollectFrames and then the session folder; each level is created
                        // if missing.
                        file = new File(file, collectFramesDir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        if (width == stride) {
                            stride = width;
                        }

                        // The name is milliseconds, stride and height joined by underscores; for
                        // example, stride 1280 and height 720 give "<millis>_1280_720.jpg".
                        String fileName = System.currentTimeMillis() + "_" + stride + "_" + height + ".jpg";
                        File collectFile = new File(file, fileName);
                        // The NV21 buffer is treated as stride pixels wide, so padding columns
                        // beyond the visible width are encoded too. It is compressed at quality
                        // 100 into memory first, and the file is written only if compression
                        // succeeds.
                        YuvImage image = new YuvImage(bytes, ImageFormat.NV21, stride, height, null);
                        ByteArrayOutputStream fos = new ByteArrayOutputStream();
                        if (image.compressToJpeg(new Rect(0, 0, stride, height), 100, fos)) {
                            FileOutputStream outputStream = null;
                            try {
                                outputStream = new FileOutputStream(collectFile);
                                outputStream.write(fos.toByteArray());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                e.getMessage();
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                e.getMessage();
                                return;
                            } finally {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The confirmation toast is posted to the UI thread with the folder
                            // path and the file name.
                            final String finalMsg = "文件存储成功,路径：" + file.getAbsolutePath() + "/" + fileName;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ToolsCaptureActivity.this, finalMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFrameRecognizedInfo(byte[] data, int decodeSuccessNum, int frameWidth, int frameHeight, DecodeInfo decodeInfo) {

                }

                @Override
                public void showMaAreas(ArrayList<Rect> areas, ArrayList<String> types) {

                }

                @Override
                public void onScanResultType(int type, MultiMaScanResult multiMaScanResult) {

                }

                //二维码识别结果,在这里进行中断和取结果操作
                @Override
                public void onResultMa(final MultiMaScanResult multiMaScanResult) {
                    //在onResult里也尝试beep
                    scanSuccess = true;
                    if (scanHandler != null) {
                        scanHandler.disableScan();
                        scanHandler.shootSound();
                    }

                    if (multiMaScanResult != null && multiMaScanResult.maScanResults != null) {
                        // Only the first result is logged, with its decode details converted to
                        // text by DecodeResult.
                        MaScanResult maScanResult = multiMaScanResult.maScanResults[0];
                        String text = maScanResult.text;
                        String version = String.valueOf(maScanResult.version);
                        String level = String.valueOf(maScanResult.ecLevel);
                        String strategy = DecodeResult.Strategy2Str(maScanResult.strategy);
                        String rStrategy = DecodeResult.rStrategy2Str(maScanResult.rStrategy);
                        String mStrategy = DecodeResult.mStrategy2Str(maScanResult.mStrategy);
                        String mBinary = String.valueOf(maScanResult.mBinary);
                        String qrSize = String.valueOf(maScanResult.qrSize);

                        // Time in milliseconds since the latest initScanRect call.
                        long duration = System.currentTimeMillis() - firstFrameBeginTimestamp;
                        Log.d(TAG, "minggu_tag onResultMa text=" + text
                                + ", length=" + multiMaScanResult.maScanResults.length
                                + ",duration=" + duration
                                + ",version=" + version
                                + ",level=" + level
                                + ",strategy=" + strategy
                                + ",rStrategy=" + rStrategy
                                + ",mStrategy=" + mStrategy
                                + ",mBinary=" + mBinary
                                + ",qrSize=" + qrSize
                        );
                    }

                    if (ToolsCaptureActivity.this == null || isFinishing()) {
                        return;
                    }
                    // In the V2 layout the camera is closed and released with the stored postcode
                    // after a result; the top view's startPreview reopens it because getCamera
                    // then returns null.
                    if (scanUiV2) {
                        realStopPreview();
                        if (bqcScanService != null) {
                            cameraScanHandler.release(ToolsCaptureActivity.this, postcode);
                        }
                    }

                    if (mScanTopView != null) {
                        // All results are handed to the top view with the album flag false and no
                        // Uri.
                        mScanTopView.onResultMa(multiMaScanResult.maScanResults, false, null);
                    }
                }

                @Override
                public void onNotFoundCode(byte[] frameData, int width, int height, ScanDeviceInfo scanDeviceInfo, Map<String, String> extInfo) {

                }

                @Override
                public void onGet2FPosition(int x, int y, Rect focusArea) {

                }

                @Override
                public void onLost2FPosition() {

                }

                //帧清晰度
                @Override
                public void onGetWhetherFrameBlur(float globalStd, float localStd, boolean whetherBlur) {

                }

                //帧清晰度
                @Override
                public void onGetWhetherFrameBlurSVM(boolean whetherBlur, long svmTime, long frameTime) {

                }

                //帧灰度
                @Override
                public void onGetAvgGray(int avgGray, int grayThreshold) {
                    // Average frame brightness is forwarded to the top view; grayThreshold is not
                    // used here.
                    if (mScanTopView != null) {
                        mScanTopView.onGetAvgGray(avgGray);
                    }
                }

                //码占比
                @Override
                public void onGetMaProportionAndSource(float proportion, int source, boolean fromFrame) {
                    // Code proportion and source are forwarded to the top view unchanged.
                    if (mScanTopView != null) {
                        mScanTopView.onGetMaProportionAndSource(proportion, source, fromFrame);
                    }
                }

                @Override
                public void onGetExposureCompensationStep(int step) {

                }

                @Override
                public String getCurrentActivity() {
                    return null;
                }

                //引擎识别阶段
                @Override
                public void onGetRecognizeStage(int stage) {

                }

                @Override
                public boolean onMaCodeInterceptor(BQCScanResult result) {
                    // Returns false for every result.
                    return false;
                }

                @Override
                public void onGetExposureTimeAndIso(long exposureTime, int iso) {

                }

                @Override
                public ScanRecognizeState onScanRecognizeState() {
                    return null;
                }

                @Override
                public void onTriggerAntCustomAF() {

                }

                @Override
                public void onGetDiagnosedScanScene(Map<String, String> map) {

                }
            };
        }
        return null;
    }

    //顶部UI的回调
    private ToolScanTopView.TopViewCallback topViewCallback = new ToolScanTopView.TopViewCallback() {
        @Override
        public void selectPic() {
            // Opens a picker for any image type; the chosen Uri comes back in onActivityResult
            // under LOCAL_PICS_REQUEST.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, LOCAL_PICS_REQUEST);
        }

        @Override
        public void stopPreview(boolean releaseSurface) {
            realStopPreview();
        }

        @Override
        public void startPreview() {
            // Recreates the scan handler if it was cleared, then opens the camera only when the
            // service has none open, so a call while the camera is running does not reopen it.
            if (scanHandler == null) {
                scanHandler = new ScanHandler(ToolsCaptureActivity.this);
                scanHandler.setBqcScanService(bqcScanService);
            }

            if (bqcScanService != null && bqcScanService.getCamera() == null) {
                autoStartScan();
            }
        }

        @Override
        public boolean turnTorch() {
            // Toggles the torch and returns the state read back from the service after the toggle;
            // without a service it returns false.
            if (bqcScanService != null) {
                boolean isTorchOn = bqcScanService.isTorchOn();
                bqcScanService.setTorch(!isTorchOn);
                return bqcScanService.isTorchOn();
            }

            return false;
        }

        @Override
        public void scanSuccess() {
            scanSuccess = true;
        }

        @Override
        public void onAlbumResult(MaScanResult[] maScanResults, Uri uri) {
            // An album result is treated like a live one: live scanning stops, and the results are
            // shown with the album flag and the source Uri. isAlbumScanning is cleared last, which
            // lets frame display and resume handling act again.
            scanSuccess = true;
            albumRecognizing = false;
            if (scanHandler != null) {
                scanHandler.disableScan();
            }

            if (mScanTopView != null) {
                mScanTopView.onResultMa(maScanResults, true, uri);
            }
            isAlbumScanning = false;
        }

        @Override
        public void clearSurface() {

        }

        @Override
        public void setOnAlbumRecognized(boolean value) {
            albumRecognizing = value;
        }

        @Override
        public void turnEnvDetection(boolean detectEnvironment) {

        }
    };


    /**
     * Set when a picked picture is handed to the top view and cleared in onAlbumResult; while
     * true, onPreviewFrameShow skips region setup and onResume skips auto-start.
     */
    private boolean isAlbumScanning;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result Intent there is no Uri to scan, so nothing happens.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case LOCAL_PICS_REQUEST:
                Uri uri = data.getData();
                if (mScanTopView != null) {
                    // The flag is raised before the Uri is handed over, so preview callbacks
                    // arriving during the album scan already skip.
                    isAlbumScanning = true;
                    mScanTopView.onPictureSelected(uri);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The top view gets the first chance; a true return means it handled Back, and the
        // activity stays open.
        if (mScanTopView != null) {
            if (mScanTopView.onBackPressed()) {
                return;
            }
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持屏幕常亮并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        //初始化SDK
        try {
            // A failed SDK initialization is only printed; setup continues.
            ScanSdkService.getInstance().initScanSdk(this, "mock_oaid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(0, 0);
        setTheme(android.R.style.Theme_NoTitleBar);
        //沉浸式状态栏
        if (ImmersionUtils.isSupportImmersion()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_scan);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Any value other than "yes" in some letter case, or a missing extra, leaves
            // collection off.
            needCollectFrame = "yes".equalsIgnoreCase(bundle.getString("isCollectFrame"));
        }
        // An id of 0 means the system dimension was not found, and statusBarHeight stays 0.
        int statusBarHeightResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
        }

        mUseNewSurface = false;

        //create resident thread pool
        ScanExecutor.open();

        //operator supply methods for continues auto zoom
        autoZoomOperator = new AutoZoomOperator(this);

        //获取bqcScanService
        bqcScanService = MPaasScanServiceFactory.getInstance(getApplicationContext());

        // Tells the service which surface mode is in use, matching mUseNewSurface.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("scan_use_new_surface", mUseNewSurface ? "yes" : "no");
        bqcScanService.setServiceParameters(paramMap);

        cameraScanHandler = bqcScanService.getCameraHandler();
        scanHandler = new ScanHandler(ToolsCaptureActivity.this);
        scanHandler.setBqcScanService(bqcScanService);

        //enable log
        enableSdkLog();

        hasWritePermission = PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // Requests camera and storage access together when either is not yet in place; the answer
        // arrives in onRequestPermissionsResult with request code 1.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || hasWritePermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // When both are already granted, the camera starts at once. firstAutoStarted is set so
            // the first onResume does not start it a second time.
            if (needCollectFrame) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ToolsCaptureActivity.this, "开始录制，采集帧视频最多10s", Toast.LENGTH_LONG).show();
                    }
                });
            }
            isPermissionGranted = true;
            firstAutoStarted = true;
            // An exception from starting the camera is logged, and the activity stays open.
            try {
                autoStartScan();
            } catch (Exception e) {
                Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
            }
        }
        //注册引擎日志
        MaLogger.registerLogger(new MaLogger.MaEngineLogger() {
            // Engine log lines go to Logcat with a "[MaEngineLOG]" tag prefix; the logger is
            // unregistered in onDestroy.
            @Override
            public void d(String tag, String content) {
                Log.d("[MaEngineLOG]" + tag, content);
            }

            @Override
            public void i(String tag, String content) {
                Log.i("[MaEngineLOG]" + tag, content);
            }

            @Override
            public void w(String tag, String content) {
                Log.w("[MaEngineLOG]" + tag, content);
            }

            @Override
            public void e(String tag, String content, Throwable t) {
                Log.e("[MaEngineLOG]" + tag, content, t);
            }

            @Override
            public void e(String tag, String content) {
                Log.e("[MaEngineLOG]" + tag, content);
            }

            @Override
            public void v(String tag, String content) {
                Log.v("[MaEngineLOG]" + tag, content);
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }
        });
        // Runs last so the layout, service and handlers exist first; mScanTopView is assigned
        // here, which onResume's auto-start check depends on.
        initViews();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: the engine logger is removed, the scan handler is detached
        // and destroyed, the top view and zoom operator drop this activity, and the executor
        // opened in onCreate is closed.
        super.onDestroy();
        MaLogger.unRegisterLogger();
        if (scanHandler != null) {
            scanHandler.removeContext();
            scanHandler.destroy();
        }
        if (mScanTopView != null) {
            mScanTopView.detachActivity();
        }
        if (autoZoomOperator != null) {
            autoZoomOperator.clearActivity();
        }
        //destroy resident thread pool
        ScanExecutor.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, service callbacks see -1 and return early, and clearing firstAutoStarted
        // lets onResume start the camera again.
        pauseOrResume = -1;
        firstAutoStarted = false;
        // The preview is stopped only when camera permission was granted, since no camera was
        // opened otherwise.
        if (isPermissionGranted) {
            // The camera is closed and engines disabled before the camera handler releases with
            // the stored postcode; the scan handler is then reset.
            realStopPreview();
        }
        if (bqcScanService != null) {
            if (cameraScanHandler != null) {
                cameraScanHandler.release(postcode);
            }
        }
        if (scanHandler != null) {
            scanHandler.reset();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the request made in onCreate. Entries are walked only up to the
        // shorter of the two arrays.
        if (requestCode == 1) {
            if (permissions != null && grantResults != null) {
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                        boolean permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        if (!permissionGranted) {
                            // A denied camera shows a dialog that finishes the activity, and break
                            // skips any later entries, storage included.
                            showPermissionDenied();
                            break;
                        }
                        //已授权
                        isPermissionGranted = true;
                        firstAutoStarted = true;
                        try {
                            autoStartScan();
                        } catch (Exception e) {
                            Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        boolean permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        // With storage granted and frame collection requested, the recording toast
                        // is shown.
                        if (permissionGranted) {
                            if (needCollectFrame) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ToolsCaptureActivity.this, "开始录制，采集帧视频最多10s", Toast.LENGTH_LONG).show();
                                    }
                                });

                                hasWritePermission = true;
                            }
                        }
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Without a service the torch is reported as off.
     */
    public boolean isTorchOn() {
        if (bqcScanService != null) {
            return bqcScanService.isTorchOn();
        }
        return false;
    }

    void showPermissionDenied() {
        // The denial dialog is skipped while the activity is already finishing.
        if (!isFinishing()) {
            showAlertDialog(getString(R.string.camera_no_permission));
        }
    }

    /**
     * Requires both handlers to be non-null. It closes the camera and disables the engines but
     * does not release the camera; onPause and onResultMa release it separately.
     */
    private void realStopPreview() {
        cameraScanHandler.closeCamera();
        scanHandler.disableScan();
    }

    /**
     * Single-button dialog whose OK finishes the activity; it is used for camera open errors and
     * for a denied camera permission.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ToolsCaptureActivity.this);
        builder.setMessage(msg)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //扫码错误Dialog,直接关闭activity
                        ToolsCaptureActivity.this.finish();
                    }
                });
        builder.show();
    }

    //后置摄像头不可用时,引导使用前置摄像头扫码
    private void showFrontCameraScanGuideDialog(String msg) {
        // Cancel finishes the activity; the positive button retries with camera index 1 through
        // autoStartScan.
        AlertDialog.Builder builder = new AlertDialog.Builder(ToolsCaptureActivity.this);
        builder.setMessage(msg)
                .setNegativeButton(getString(R.string.back_camera_error_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ToolsCaptureActivity.this.finish();
                    }
                })
                .setPositiveButton(getString(R.string.back_camera_error_btn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        autoStartScan(1);
                    }
                });
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the activity resumed, so service callbacks act again.
        pauseOrResume = 1;
        // The scan handler is recreated if it was cleared, before any auto-start uses it.
        if (scanHandler == null) {
            scanHandler = new ScanHandler(ToolsCaptureActivity.this);
            scanHandler.setBqcScanService(bqcScanService);
        }

        // Auto-starts only when nothing already started the camera, no result is shown, the top
        // view exists, camera permission was granted, and no album scan is in progress.
        if (!firstAutoStarted && !scanSuccess && mScanTopView != null && isPermissionGranted && !isAlbumScanning) {
            try {
                autoStartScan();
            } catch (Exception e) {
                Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
            }
        }
    }

    /**
     * Lets one anonymous callback in makeScanResultCallback serve both the scan-result and the
     * decode-info interfaces.
     */
    interface MaScanCallbackWithDecodeInfoSupport extends MaScanCallback, IOnMaSDKDecodeInfo {

    }
}
