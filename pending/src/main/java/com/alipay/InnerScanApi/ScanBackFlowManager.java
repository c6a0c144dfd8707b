/*
 * Collects per-frame diagnostics during one scan session, both for QR codes and for a scanned
 * device, plays throttled voice guidance, and reports the session when it ends. A session runs
 * from startScanPay to stopScanPay. Between those calls, onScanFrameRecognizedInfo and
 * parseScanDeviceInfo turn each frame into a positional list and append it to a bounded series.
 * They also keep the best frame and, when enabled, a 320x320 grayscale copy of its image. Prompts
 * driven by QR status, device ring status and invalid codes share one 5000 ms throttle timestamp,
 * and a fixed-rate timer prompts when no QR code has been detected for 5000 ms. stopScanPay logs
 * both series through the behavior logger, may send the best image as base64 JPEG through the
 * glass callback, and then resets the per-session state; settings in the scan_backflow config
 * group seed the switches and limits and update them live.
 */
package com.alipay.InnerScanApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.helper.AlipayScanHelper;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.EyeAlgorithmResult;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.EyeLightInfo;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.event.ScanErrorEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.log.AlipayLoggerFactory;
import com.alipay.log.BizLogUtil;
import com.alipay.ma.decode.DecodeInfo;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.LocalLogUtils;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 扫码回流管理
 */
public class ScanBackFlowManager {

    /** 识别到条形码 */
    private final static int CODE_STATUS_UNKNOWN_CODE = 0;

    /** 码太远 */
    private final static int CODE_STATUS_TOO_FAR_CODE = 1;

    /** 码没显示全 */
    private final static int CODE_STATUS_EDGE_CODE = 2;

    /** 码大角度 */
    private final static int CODE_STATUS_LARGE_ANGLE_CODE = 3;

    /** 码被遮挡 */
    private final static int CODE_STATUS_COVERED_CODE = 4;

    /** 码小角度 */
    private final static int CODE_STATUS_IN_ZOOM = 5;
    /**码过近**/
    private final static int CODE_STATUS_TOO_CLOSE_CODE = 6;

    /**
     * Values held in mDetectResult, the kind of target seen last this session. The device path and
     * the QR path overwrite each other, so the latest detection wins.
     */
    public final static int CODE_DETECT_DEVICE = 2;

    public final static int CODE_DETECT_QRCODE = 1;

    public final static int CODE_DETECT_NOTHING = 0;

    /**
     * Seconds between no-code prompt timer ticks, also used as the initial delay;
     * restartNoCodeTimer converts it to milliseconds.
     */
    private static final int NO_CODE_TTS_INTERVAL = 5;

    /**
     * Singleton slot; volatile so the double-checked lock in getInstance publishes a fully built
     * instance.
     */
    private static volatile ScanBackFlowManager mInstance = null;
    /**
     * Written from the frame callbacks and read by getDetectResult, getFailReason and stopScanPay;
     * getDetectResult may lower a stored CODE_DETECT_QRCODE to CODE_DETECT_NOTHING.
     */
    private AtomicInteger mDetectResult = new AtomicInteger(CODE_DETECT_NOTHING);

    private String                        TAG                           = "ScanBackFlowManager";

    // 扫码时维度信息的序列上传开关
    private boolean                       mScanSeriesUploadEnable       = true;
    //是否上传扫描设备的序列
    private boolean                       mScanDeviceSeriesEnable       = true;
    //本次扫描设备,保留的最大序列数量
    private int                           mScanDeviceSeriesMaxCount     = 20;

    //扫码图像上传定时器的间隔,单位秒
    private int                           mScanFlowInterval             = 2;
    //扫码时维度信息保留的最大条数
    private int                           mScanSeriesUploadMaxCount     = 50;

    //识别超时时间,单位秒
    private int                           mScanTimeout                  = 18;
    //最大zoom参数
    private float                         mScanMaxZoomValue             = 4f;
    //IoT图像增强配置
    private String                        mEnableIotImageEnhance        = "0::1";
    //IoT图像增强配置(sim)
    private String                        mEnableIotImageEnhance4sim    = "0::1";
    //二维码检测置信度的阈值
    private int                           mDetectMaxFrame               = 3;
    //二维码检测置信度对应的maTrack字段
    private String                        mDetectConfidenceKey          = "qrDet2";

    /** 当前一次完整扫码数据 */
    private final ArrayList<ArrayList> mScanSeries = new ArrayList<>();
    /**设备的扫码维度**/
    private final ArrayList<ArrayList> mScanDeviceSeries = new ArrayList<>();

    /** 上次扫码结果的时间 */
    private long mlastScanResultTime = -1;
    /**
     * Timestamp of the previous device frame, used for the interval at index 1 of each device
     * entry; startScanPay sets it to the session start, so the first interval counts from there.
     */
    private long mLastScanDeviceResultTime = -1;
    /**
     * Session start, used as the base for the elapsed time logged with a new invalid code; -1
     * outside a session.
     */
    private long mStartScanPayTime = -1;
    /**
     * Set by setGlassCallback; doUploadImage reads its cache dir to place the certificate file.
     */
    private Context mContext = null;

    /**
     * Session gate: frame callbacks, queued QR and invalid-code prompts, and no-code timer ticks
     * return early while it is false.
     */
    private AtomicBoolean mScanPayRunning = new AtomicBoolean(false);

    /**
     * QR counter, pre-incremented per frame so the first recorded QR frame is 1. The device
     * counter below is read before it is incremented, so the first device frame is 0.
     */
    private int mScanFrameIndex = 0;
    private int mScanDeviceFrameIndex = 0;

    /**
     * 上一次最佳帧的codeScore
     */
    private int       mLastBestCodeScore       = -1;
    /**
     * Stubs of the current best QR frame, the tie-breaker when codeScore is equal.
     */
    private int       mLastBestStubs           = -1;
    /**
     * Time the best QR frame was last chosen; a frame equal in both codeScore and stubs replaces
     * it only after more than 3000 ms.
     */
    private long      mLastBestFrameTime       = -1;

    /**
     * Entry of the best QR frame, where index 10 holds codeScore and index 11 codeStatus, as read
     * by getFailReason and stopScanPay.
     */
    ArrayList<Object> mBestFailScanResult = null;
    /**
     * Entry of the device frame with the highest qualityScore, where index 2 is errCode, index 3
     * ringStatus and index 4 qualityScore.
     */
    ArrayList<Object> mBestFailScanDeviceResult = null;

    /**
     * 上一次语音提示时间
     */
    private long mLastGuideTime = -1;

    /**
     * 未识别定时器
     */
    private ScheduledFuture<?> m_noCodeTtsTimer = null;

    /**
     * Time of the last QR detection; the no-code timer prompts once this is more than 5000 ms old.
     * startScanPay sets -1, so the first tick prompts unless a code was seen before it.
     */
    private AtomicLong mLastDetectCodeTime = new AtomicLong(1);

    private byte[] grayImageData = null;
    /**
     * 320x320 grayscale copy of the best QR frame, filled only while mScanImageUpload is on.
     */
    private byte[] mBestFrameImage = null;
    /**
     * 320x320 grayscale copy of the best device frame, filled only while mScanDeviceImageUpload is
     * on.
     */
    private byte[] mBestDeviceImage = null;
    /**
     * Grayscale crop of the code area of the best QR frame, at most 512 on its longer side; its
     * size is kept in the two fields below.
     */
    private byte[] mBestFrameCropImage = null;

    /**
     * Written by cropYChannelSafe and scaleTo512x512; stopScanPay encodes the crop only when both
     * fields differ from -1.
     */
    private int mBestFrameCropImageWidth = -1;
    private int mBestFrameCropImageHeight = -1;

    /**
     * Session id taken from BizLogUtil in startScanPay and attached to prompts, image payloads and
     * log records.
     */
    private String mScanSessionId = "";

    /**
     * Per-session callback asked before a too-close prompt; stopScanPay clears it.
     */
    private ScanBackFlowCallback mCallback = null;

    /**
     * Last distinct invalid code value this session; empty means none, and getFailReason checks it
     * before anything else.
     */
    private String mLastInvalidCodeVal = "";

    /**
     * Channel that stopScanPay uses to send images via sendDeviceLinkAsync; the sends are skipped
     * while it is null.
     */
    private GlassSDKCallback mGlassCallback = null;

    /**
     * Live config switch for keeping and sending the best QR frame image.
     */
    private boolean mScanImageUpload = false;

    /**
     * Live config switch for keeping and sending the best device frame image.
     */
    private boolean mScanDeviceImageUpload = true;

    /**
     * 0 while the scan has not succeeded, 1 after onScanSuccess(false), 2 after
     * onScanSuccess(true); stopScanPay sends images only while it is 0.
     */
    private int mScanResultCode = 0;
    /**
     * Set once a frame's maTrack value for mDetectConfidenceKey reaches mDetectMaxFrame; only
     * stopScanPay clears it.
     */
    private boolean mDetectConfidenceOK = false;

    /**
     * Camera open time from setCameraOpenedTime; stopScanPay subtracts it from
     * m_firstDetectQRCodeTime to get the time to first detection.
     */
    private long m_cameraOpenTime = -1;
    private long m_firstDetectQRCodeTime = -1;
    /**
     * Starts at -1, so the first device frame with a qualityScore of 0 or more becomes the best.
     */
    private int m_scanDeviceBestQualityScore = -1;  //设备最大置信度

    /**
     * Last time a device was found; onInvalidCode suppresses its prompt for 2000 ms after this.
     */
    private AtomicLong m_lastDetectDeviceTime = new AtomicLong(-1);

    /**
     * 扫码流序列上传定时器
     */
    private ScheduledFuture<?> mScanImageUploadSchedule = null;

    /**
     * Each setting is read once with a default and then registered for a change callback that
     * overwrites the field, so values can change in the middle of a session. Both image-upload
     * switches default to true only when the glasses manufacturer reported by AndroidCameraUtil
     * equals a fixed string.
     */
    private ScanBackFlowManager() {
        LocalLogUtils.i(TAG, "ScanImageUploadManager create");
        GlobalConfig globalConfig = GlobalConfig.getInstance();
        boolean isRokidGlass = TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid");
        mScanDeviceImageUpload = globalConfig.getConfig("scan_backflow", "scan_device_image_upload_enable", isRokidGlass);
        globalConfig.register(
                "scan_backflow", "scan_device_image_upload_enable",
                new GlobalConfig.ConfigChangedCallback<Boolean>() {
                    @Override
                    protected void onConfigChanged(Boolean oldValue, Boolean newValue) {
                        Log.i(TAG, "KEY_SCAN_DEVICE_IMAGE_UPLOAD_ENABLE " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanDeviceImageUpload = newValue;
                    }
                });
        mScanImageUpload = globalConfig.getConfig("scan_backflow", "scan_image_upload_enable", isRokidGlass);
        globalConfig.register(
                "scan_backflow", "scan_image_upload_enable",
                new GlobalConfig.ConfigChangedCallback<Boolean>() {
                    @Override
                    protected void onConfigChanged(Boolean oldValue, Boolean newValue) {
                        Log.i(TAG, "KEY_SCAN_FLOW_IMAGE_UPLOAD_ENABLE " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanImageUpload = newValue;
                    }
                });
        mScanSeriesUploadEnable = globalConfig.getConfig("scan_backflow", "scan_series_upload_enable", Boolean.TRUE);
        globalConfig.register(
                "scan_backflow", "scan_series_upload_enable",
                new GlobalConfig.ConfigChangedCallback<Boolean>() {
                    @Override
                    protected void onConfigChanged(Boolean oldValue, Boolean newValue) {
                        Log.i(TAG, "KEY_SCAN_FLOW_SERIES_UPLOAD_ENABLE " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanSeriesUploadEnable = newValue;
                    }
                });
        mScanSeriesUploadMaxCount = globalConfig.getConfig("scan_backflow", "scan_series_upload_max_count", 50);
        globalConfig.register(
                "scan_backflow", "scan_series_upload_max_count",
                new GlobalConfig.ConfigChangedCallback<Integer>() {
                    @Override
                    protected void onConfigChanged(Integer oldValue, Integer newValue) {
                        Log.i(TAG, "KEY_SCAN_FLOW_SERIES_UPLOAD_MAX_COUNT " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanSeriesUploadMaxCount = newValue;
                    }
                });
        mScanTimeout = globalConfig.getConfig("scan_backflow", "scan_timeout", 18);
        globalConfig.register(
                "scan_backflow", "scan_timeout",
                new GlobalConfig.ConfigChangedCallback<Integer>() {
                    @Override
                    protected void onConfigChanged(Integer oldValue, Integer newValue) {
                        Log.i(TAG, "KEY_SCAN_TIME_OUT " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanTimeout = newValue;
                    }
                });
        mScanMaxZoomValue =  globalConfig.getConfig("scan_backflow", "scan_max_zoom", 4f);
        globalConfig.register(
                "scan_backflow", "scan_max_zoom",
                new GlobalConfig.ConfigChangedCallback<Float>() {
                    @Override
                    protected void onConfigChanged(Float oldValue, Float newValue) {
                        Log.i(TAG, "mScanMaxZoomValue " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanMaxZoomValue = newValue;
                    }
                });
        mEnableIotImageEnhance =  globalConfig.getConfig("scan_backflow", "scan_EnableIotImageEnhance", "0::1");
        globalConfig.register(
                "scan_backflow", "scan_EnableIotImageEnhance",
                new GlobalConfig.ConfigChangedCallback<String>() {
                    @Override
                    protected void onConfigChanged(String oldValue, String newValue) {
                        Log.i(TAG, "KEY_SCAN_ENABLEIOTIMAGEENHANCE " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mEnableIotImageEnhance = newValue;
                    }
                });
        mEnableIotImageEnhance4sim =  globalConfig.getConfig("scan_backflow", "scan_EnableIotImageEnhance4sim", "0::1");
        globalConfig.register(
                "scan_backflow", "scan_EnableIotImageEnhance4sim",
                new GlobalConfig.ConfigChangedCallback<String>() {
                    @Override
                    protected void onConfigChanged(String oldValue, String newValue) {
                        Log.i(TAG, "KEY_SCAN_ENABLEIOTIMAGEENHANCE4SIM " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mEnableIotImageEnhance4sim = newValue;
                    }
                });
        mDetectConfidenceKey =  globalConfig.getConfig("scan_backflow", "scan_detect_confidence_key", "qrDet2");
        globalConfig.register(
                "scan_backflow", "scan_detect_confidence_key",
                new GlobalConfig.ConfigChangedCallback<String>() {
                    @Override
                    protected void onConfigChanged(String oldValue, String newValue) {
                        Log.i(TAG, "KEY_SCAN_DETECT_CONFIDENCE_KEY " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mDetectConfidenceKey = newValue;
                    }
                });
        mDetectMaxFrame =  globalConfig.getConfig("scan_backflow", "scan_detect_max_frame", 3);
        globalConfig.register(
                "scan_backflow", "scan_detect_max_frame",
                new GlobalConfig.ConfigChangedCallback<Integer>() {
                    @Override
                    protected void onConfigChanged(Integer oldValue, Integer newValue) {
                        Log.i(TAG, "KEY_SCAN_DETECT_MAX_FRAME " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mDetectMaxFrame = newValue;
                    }
                });

        mScanDeviceSeriesEnable = globalConfig.getConfig("scan_backflow", "scan_device_series_enable", Boolean.TRUE);
        globalConfig.register(
                "scan_backflow", "scan_device_series_enable",
                new GlobalConfig.ConfigChangedCallback<Boolean>() {
                    @Override
                    protected void onConfigChanged(Boolean oldValue, Boolean newValue) {
                        Log.i(TAG, "KEY_SCAN_FLOW_DEVICE_SERIES_ENABLE " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanDeviceSeriesEnable = newValue;
                    }
                });
        mScanDeviceSeriesMaxCount =  globalConfig.getConfig("scan_backflow", "scan_device_seriesd_max_count", 20);
        globalConfig.register(
                "scan_backflow", "scan_device_seriesd_max_count",
                new GlobalConfig.ConfigChangedCallback<Integer>() {
                    @Override
                    protected void onConfigChanged(Integer oldValue, Integer newValue) {
                        Log.i(TAG, "KEY_SCAN_FLOW_DEVICE_SERIES_MAX_COUNT " +
                                "onConfigChanged oldValue=" + oldValue +
                                ", -->newValue=" + newValue);
                        mScanDeviceSeriesMaxCount = newValue;
                    }
                });

        LocalLogUtils.i(TAG, "init config finish," + "mScanSeriesUploadEnable = " + mScanSeriesUploadEnable
                + ",mScanSeriesUploadMaxCount = " + mScanSeriesUploadMaxCount
                + ",mScanTimeout = " + mScanTimeout
                + ",mScanMaxZoomValue = " + mScanMaxZoomValue
                + ",mEnableIotImageEnhance = " + mEnableIotImageEnhance
                + ",mEnableIotImageEnhance4sim = " + mEnableIotImageEnhance4sim
                + ",mScanImageUpload = " + mScanImageUpload
                + ",mDetectMaxFrame = " + mDetectMaxFrame
                + ",mDetectConfidenceKey = " + mDetectConfidenceKey
                + ",mScanDeviceSeriesEnable = " + mScanDeviceSeriesEnable
                + ",mScanDeviceSeriesMaxCount = " + mScanDeviceSeriesMaxCount
        );
    }

    /**
     * Cancels with interrupt and drops the handle, so restartNoCodeTimer replaces the timer rather
     * than adding a second one.
     */
    private void cancelNoCodeTtsTimer() {
        if (m_noCodeTtsTimer != null) {
            m_noCodeTtsTimer.cancel(true);
            m_noCodeTtsTimer = null;
        }
    }

    /**
     * Same cancel-and-clear pattern for the image upload timer, used by
     * restartScanImageUploadTimer before it schedules a new one.
     */
    private void cancelScanImageUploadTimer() {
        if (mScanImageUploadSchedule != null) {
            mScanImageUploadSchedule.cancel(true);
            mScanImageUploadSchedule = null;
        }
    }


    /**
     * Copies a cropWidth x cropHeight window row by row from a single-channel buffer whose rows
     * are srcWidth long. Copying stops at the first row whose source range falls outside yData,
     * and the rows copied so far come back as a shorter array. Example: yData holds 640x100 bytes,
     * left 0, top 90, a 100x20 crop: rows 90 to 99 are copied, row 100 would start at byte 64000
     * and stops the loop, giving 10 rows or 1000 bytes.
     */
    private byte[] cropWithoutScale(byte[] yData, int srcWidth, int srcHeight,
                                    int left, int top, int cropWidth, int cropHeight) {
        try {
            // 验证输入参数
            if (cropWidth <= 0 || cropHeight <= 0) {
                // Returns null before allocating, since a negative size would make the array
                // allocation throw.
                return null;
            }

            // 创建目标缓冲区
            byte[] croppedData = new byte[cropWidth * cropHeight];

            int destIndex = 0;
            // 逐行复制数据
            for (int y = top; y < top + cropHeight; y++) {
                int srcIndex = y * srcWidth + left;

                // 验证源索引范围
                if (srcIndex < 0 || srcIndex + cropWidth > yData.length) {
                    Log.w(TAG, "cropWithoutScale: source position out of bounds: " + srcIndex);
                    break;
                }

                // 验证目标索引范围
                if (destIndex + cropWidth > croppedData.length) {
                    Log.w(TAG, "cropWithoutScale: destination buffer overflow");
                    break;
                }

                System.arraycopy(yData, srcIndex, croppedData, destIndex, cropWidth);
                destIndex += cropWidth;
            }

            // 验证是否完成复制
            if (destIndex != croppedData.length) {
                Log.w(TAG, "cropWithoutScale: incomplete copy. Expected: " +
                        croppedData.length + ", actual: " + destIndex);
                // Callers receive only the partial rows. scaleTo512x512 rejects such a short array
                // because it requires the length to equal width*height.
                return Arrays.copyOf(croppedData, destIndex);
            }

            return croppedData;
        } catch (Exception e) {
            // A failed crop becomes null instead of propagating into frame processing.
            Log.e(TAG, "cropWithoutScale: error during cropping", e);
            return null;
        }
    }

    /**
     * On a ThreadUtils worker, scales the wrapper's frame to 320x320 grayscale by nearest
     * neighbour, JPEG-encodes it at quality 80, and resolves the cached certificate path, logging
     * the sizes and the path.
     */
    private void doUploadImage(final ScanResultWrapper scanResult) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (scanResult.mImageData == null) {
                    LocalLogUtils.i(TAG, "upload error,data is null");
                    return;
                }

                byte[] grayImageData2 = new byte[105600];
                scaleNearestGray(scanResult.mImageData, scanResult.mFrameWidth, scanResult.mFrameHeight, grayImageData2, 320, 320);
                byte[] jpegData = grayToJpeg(grayImageData2, 320, 320, 80);
                LocalLogUtils.i(TAG, "grayImageData size =" + grayImageData2.length + ",jpegData size = " + jpegData.length);

                // mContext must already be set by setGlassCallback, because
                // extractCertificateToCache reads its cache dir.
                File file = extractCertificateToCache(mContext);
                String certFilePath = "";
                if (file != null) {
                    certFilePath = file.getAbsolutePath();
                }
                LocalLogUtils.i(TAG, "aftsUploadFile success ,url =,certFilePath = " + certFilePath);
            }
        });
    }

    /**
     * Copies the bundled asset cacert.pem into the app cache dir on the first call and returns
     * that file; later calls return the existing file without checking its content. Any
     * IOException yields null, which callers turn into an empty certificate path.
     */
    private File extractCertificateToCache(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            File certFile = new File(cacheDir, "cacert.pem");

            if (certFile.exists()) return certFile;

            // try-with-resources closes both streams even when a read or write fails partway.
            try (InputStream is = context.getAssets().open("cacert.pem");
                 OutputStream os = new FileOutputStream(certFile)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
                os.flush();
            }
            return certFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class lock, the same
     * lock that restartNoCodeTimer and restartScanImageUploadTimer take.
     */
    public static ScanBackFlowManager getInstance() {
        if (mInstance == null) {
            synchronized (ScanBackFlowManager.class) {
                if (mInstance == null) {
                    mInstance = new ScanBackFlowManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 将扫描设备的每一帧结果序列化成维度列表,并记录质量分最高的一帧
     */
    private ArrayList<Object> getScanDeviceResultSeries(EyeAlgorithmResult scanDeviceResult, byte[] data, int height, int stride) {
        // Entry layout, read by index in stopScanPay and getFailReason: 0 frame index, 1 ms since
        // the previous device frame, 2 errCode, 3 ringStatus, 4 qualityScore, 5 devFoundNum, 6
        // codeGotNum, 7 detTotalCost, 8 decodeDetail. When any info exists, 9 to 15 come from the
        // first info: rect left, top, right, bottom, lightValue, deCodeError and ocr.
        if (scanDeviceResult == null) {
            LocalLogUtils.e(TAG, "getScanDeviceResultSeries scanDeviceResult is null");
            return null;
        }
        ArrayList<Object> scanDeviceResultSeriesInfo = new ArrayList<>();
        //当前帧的序列Id
        scanDeviceResultSeriesInfo.add(mScanDeviceFrameIndex);
        long deviceTimeCostMs = System.currentTimeMillis();
        scanDeviceResultSeriesInfo.add(deviceTimeCostMs - mLastScanDeviceResultTime);
        mLastScanDeviceResultTime = deviceTimeCostMs;
        scanDeviceResultSeriesInfo.add(scanDeviceResult.errCode);
        scanDeviceResultSeriesInfo.add(scanDeviceResult.ringStatus);
        scanDeviceResultSeriesInfo.add(scanDeviceResult.qualityScore);
        scanDeviceResultSeriesInfo.add(scanDeviceResult.devFoundNum);
        scanDeviceResultSeriesInfo.add(scanDeviceResult.codeGotNum);
        scanDeviceResultSeriesInfo.add(scanDeviceResult.detTotalCost);
        scanDeviceResultSeriesInfo.add(scanDeviceResult.decodeDetail);
        boolean isDetectDevice = false;
        // The comparison is strict, so among frames sharing the top qualityScore the earliest one
        // stays the best.
        if (scanDeviceResult.qualityScore > m_scanDeviceBestQualityScore) {
            isDetectDevice = true;
            m_scanDeviceBestQualityScore = scanDeviceResult.qualityScore;
        }
        // A found device marks the session as a device scan and stamps the time that onInvalidCode
        // checks against its 2000 ms window.
        if (scanDeviceResult.devFoundNum > 0) {
            Log.i(TAG, "detected device");
            mDetectResult.set(CODE_DETECT_DEVICE);
            m_lastDetectDeviceTime.set(System.currentTimeMillis());
        }

        // Only the first info is recorded, so frames with several infos still produce at most 16
        // fields.
        if (scanDeviceResult.infos.size() > 0) {
            EyeLightInfo eyeLightInfo = scanDeviceResult.infos.get(0);
            scanDeviceResultSeriesInfo.add(eyeLightInfo.rect.left);
            scanDeviceResultSeriesInfo.add(eyeLightInfo.rect.top);
            scanDeviceResultSeriesInfo.add(eyeLightInfo.rect.right);
            scanDeviceResultSeriesInfo.add(eyeLightInfo.rect.bottom);
            scanDeviceResultSeriesInfo.add(eyeLightInfo.lightValue);
            scanDeviceResultSeriesInfo.add(eyeLightInfo.deCodeError);
            scanDeviceResultSeriesInfo.add(eyeLightInfo.ocr);
        }
        if (isDetectDevice) {
            Log.i(TAG, "scan device best frame");
            mBestFailScanDeviceResult = scanDeviceResultSeriesInfo;
            if (mScanDeviceImageUpload) {
                // The buffer is reused across best frames and reallocated only when it is missing
                // or the wrong size.
                if (mBestDeviceImage == null || mBestDeviceImage.length != 320 * 320) {
                    mBestDeviceImage = new byte[320 * 320];
                }
                // Copies height*stride bytes, so data must hold at least that many or arraycopy
                // throws. The copy is then scaled with stride as the row width.
                int qrImageRawSize = height * stride;
                byte[] tmpImageData =  new byte[qrImageRawSize];
                System.arraycopy(data, 0, tmpImageData, 0, qrImageRawSize);
                scaleNearestGray(tmpImageData, stride, height, mBestDeviceImage, 320, 320);
            }
        }
        return scanDeviceResultSeriesInfo;
    }

    /**
     * 解析扫码结果
     */
    private ArrayList<Object> getScanResultSeries(int decodeSucess, DecodeInfo decodeInfo, float curZoom, byte[] imageData, int frame_width, int frame_height) {
        // Entry layout: 0 frame index, 1 ms since the previous QR frame, 2 decode success count, 3
        // number of code rects, 4 zoom, 5 to 8 comma-joined lefts, tops, rights and bottoms, 9
        // comma-joined code types. Only when maTrack is not "ok" do 10 codeScore, 11 codeStatus
        // and 12 stubs follow, then 13 to 28 hold the remaining maTrack fields in the order added,
        // each -1 when absent.
        if (decodeInfo == null) {
            LocalLogUtils.e(TAG, "getScanResultSeries scanDecodeInfo is null");
            return null;
        }
        ArrayList<Object> scanResultSeriesInfo = new ArrayList<>();
        //当前帧的序列Id
        scanResultSeriesInfo.add(mScanFrameIndex);
        long currTimeMs = System.currentTimeMillis();
        scanResultSeriesInfo.add(currTimeMs - mlastScanResultTime);
        mlastScanResultTime = currTimeMs;
        scanResultSeriesInfo.add(decodeSucess);
        scanResultSeriesInfo.add(decodeInfo.codeRect.size());
        scanResultSeriesInfo.add(curZoom);
        StringBuilder sbLeft = new StringBuilder();
        StringBuilder sbTop = new StringBuilder();
        StringBuilder sbRight = new StringBuilder();
        StringBuilder sbBottom = new StringBuilder();
        // Example: rects (10,20,110,120) and (200,40,260,100) give lefts "10,200", tops "20,40",
        // rights "110,260" and bottoms "120,100"; no rects give four empty strings.
        for (int i = 0; i < decodeInfo.codeRect.size(); i++) {
            Rect rect = decodeInfo.codeRect.get(i);
            sbLeft.append(rect.left);
            sbTop.append(rect.top);
            sbRight.append(rect.right);
            sbBottom.append(rect.bottom);
            if (i < decodeInfo.codeRect.size() - 1) {
                sbLeft.append(",");
                sbTop.append(",");
                sbRight.append(",");
                sbBottom.append(",");
            }
        }
        scanResultSeriesInfo.add(sbLeft.toString());
        scanResultSeriesInfo.add(sbTop.toString());
        scanResultSeriesInfo.add(sbRight.toString());
        scanResultSeriesInfo.add(sbBottom.toString());


        StringBuilder sbCodeType = new StringBuilder();
        for (int i = 0; i < decodeInfo.codeType.size(); i++) {
            sbCodeType.append(decodeInfo.codeType.get(i));
            if (i < decodeInfo.codeType.size() - 1) {
                sbCodeType.append(",");
            }
        }
        scanResultSeriesInfo.add(sbCodeType.toString());
        /*
         * maTrack 为 SDK-MA 识别后的信息,格式为 key=value,以 ^ 分隔,
         * 包含 codeScore、codeStatus、stubs、moduleSize、polyErr、edgeRatio、borderFlag、
         * areaIdx、areaX、areaY、areaW、areaH、devDet、devDet2、qrDet、qrDet2、areaScore、
         * qrDet2_06、qrDet2_07 等字段;值为 "ok" 时不含这些信息
         */
        String maTrack = decodeInfo.maTrack;
        //当前的该帧的信息是否可用
        boolean isValidStatus = false;
        //画面中是否能检测到二维码
        boolean isDetectQRCode = false;
        int codeScore = -1;
        int codeStatus = -1;
        int stubs = -1;
        int areaX = -1;
        int areaY = -1;
        int areaW = -1;
        int areaH = -1;
        boolean isCurrBestFrame = false;
        // maTrack must be non-null here. "ok" carries no fields, so such a frame counts as a
        // detection but can't become the best frame.
        if (!maTrack.equals("ok")) {
            Map<String, String> maTrackMap = parseStringToMap(maTrack);
            // A missing key gives -1; a present but non-numeric value makes parseInt throw
            // NumberFormatException out of this method.
            codeScore = maTrackMap.containsKey("codeScore") ? Integer.parseInt(maTrackMap.get("codeScore")) : -1;
            //codeScore 不小于2时,判定二维码已经检测到
            if (codeScore >= 2) {
                isDetectQRCode = true;
            }
            scanResultSeriesInfo.add(codeScore);
            // Guidance runs only when codeStatus is present; when it is absent the entry still
            // records -1.
            if (maTrackMap.containsKey("codeStatus")) {
                codeStatus = Integer.parseInt(maTrackMap.get("codeStatus"));
                guideUser2Scan(codeStatus, imageData, frame_width, frame_height);
            }
            scanResultSeriesInfo.add(codeStatus);
            stubs = maTrackMap.containsKey("stubs") ? Integer.parseInt(maTrackMap.get("stubs")) : -1;
            scanResultSeriesInfo.add(stubs);
            float moduleSize = maTrackMap.containsKey("moduleSize") ? Float.parseFloat(maTrackMap.get("moduleSize")) : -1;
            scanResultSeriesInfo.add(moduleSize);
            float polyErr = maTrackMap.containsKey("polyErr") ? Float.parseFloat(maTrackMap.get("polyErr")) : -1;
            scanResultSeriesInfo.add(polyErr);
            float edgeRatio = maTrackMap.containsKey("edgeRatio") ? Float.parseFloat(maTrackMap.get("edgeRatio")) : -1;
            scanResultSeriesInfo.add(edgeRatio);

            int borderFlag = maTrackMap.containsKey("borderFlag") ? Integer.parseInt(maTrackMap.get("borderFlag")) : -1;
            scanResultSeriesInfo.add(borderFlag);
            int areaIdx = maTrackMap.containsKey("areaIdx") ? Integer.parseInt(maTrackMap.get("areaIdx")) : -1;
            scanResultSeriesInfo.add(areaIdx);
            areaX = maTrackMap.containsKey("areaX") ? Integer.parseInt(maTrackMap.get("areaX")) : -1;
            scanResultSeriesInfo.add(areaX);
            areaY = maTrackMap.containsKey("areaY") ? Integer.parseInt(maTrackMap.get("areaY")) : -1;
            scanResultSeriesInfo.add(areaY);
            areaW = maTrackMap.containsKey("areaW") ? Integer.parseInt(maTrackMap.get("areaW")) : -1;
            scanResultSeriesInfo.add(areaW);
            areaH = maTrackMap.containsKey("areaH") ? Integer.parseInt(maTrackMap.get("areaH")) : -1;
            scanResultSeriesInfo.add(areaH);
            int devDet = maTrackMap.containsKey("devDet") ? Integer.parseInt(maTrackMap.get("devDet")) : -1;
            scanResultSeriesInfo.add(devDet);
            int devDet2 = maTrackMap.containsKey("devDet2") ? Integer.parseInt(maTrackMap.get("devDet2")) : -1;
            scanResultSeriesInfo.add(devDet2);
            int qrDet = maTrackMap.containsKey("qrDet") ? Integer.parseInt(maTrackMap.get("qrDet")) : -1;
            scanResultSeriesInfo.add(qrDet);
            int qrDet2 = maTrackMap.containsKey("qrDet2") ? Integer.parseInt(maTrackMap.get("qrDet2")) : -1;
            scanResultSeriesInfo.add(qrDet2);
            float areaScore = maTrackMap.containsKey("areaScore") ? Float.parseFloat(maTrackMap.get("areaScore")) : -1;
            scanResultSeriesInfo.add(areaScore);
            int qrDet2_06 = maTrackMap.containsKey("qrDet2_06") ? Integer.parseInt(maTrackMap.get("qrDet2_06")) : -1;
            scanResultSeriesInfo.add(qrDet2_06);
            int qrDet2_07 = maTrackMap.containsKey("qrDet2_07") ? Integer.parseInt(maTrackMap.get("qrDet2_07")) : -1;
            scanResultSeriesInfo.add(qrDet2_07);
            // With the defaults, a qrDet2 value of 3 or more sets the flag, which getDetectResult
            // needs before it will report CODE_DETECT_QRCODE.
            if (maTrackMap.containsKey(mDetectConfidenceKey)
                    && Integer.parseInt(maTrackMap.get(mDetectConfidenceKey)) >= mDetectMaxFrame) {
                mDetectConfidenceOK = true;
            }
            //当前可用的帧
            isValidStatus = codeStatus != CODE_STATUS_IN_ZOOM;

            //当前帧可用时,按 codeScore、stubs 选出最佳帧,分数相同时超过3秒则更新
            if (isValidStatus) {
                // Example with the best frame at codeScore 3 and stubs 5, chosen at time t: (4,1)
                // wins outright, (3,6) wins on stubs, (3,5) wins only after t+3000 ms, (3,4) does
                // not win. A first frame without both keys is (-1,-1), ties the initial values,
                // and wins because its time minus -1 exceeds 3000.
                if (codeScore > mLastBestCodeScore) {
                    mLastBestCodeScore = codeScore;
                    mLastBestStubs = stubs;
                    isCurrBestFrame = true;
                } else if (codeScore == mLastBestCodeScore) {
                    if (stubs > mLastBestStubs) {
                        mLastBestCodeScore = codeScore;
                        mLastBestStubs = stubs;
                        isCurrBestFrame = true;
                    } else if (stubs == mLastBestStubs) {
                        long currTime = System.currentTimeMillis();
                        if (currTime - mLastBestFrameTime > 3000) {
                            mLastBestCodeScore = codeScore;
                            mLastBestStubs = stubs;
                            isCurrBestFrame = true;
                        }
                    }
                }
            }
        } else {
            //通过解码来判断是否检测到二维码
            isDetectQRCode = true;
            isCurrBestFrame = false;
            isValidStatus = false;
        }

        // Records the first detection for the time-to-detect figure and refreshes the timestamp
        // that holds off the no-code prompt.
        if (isDetectQRCode) {
            LocalLogUtils.i(TAG, "isDetectQRCode is true");
            if (m_firstDetectQRCodeTime == -1) {
                m_firstDetectQRCodeTime = System.currentTimeMillis();
            }
            mLastDetectCodeTime.set(System.currentTimeMillis());
            // Overwrites any earlier CODE_DETECT_DEVICE. getDetectResult still reports nothing
            // until confidence has been reached.
            mDetectResult.set(CODE_DETECT_QRCODE);
        }
        if (isCurrBestFrame) {
            mLastBestFrameTime = System.currentTimeMillis();
            // The entry list itself is kept, the same object that parseScanDecodeInfo appends to
            // mScanSeries.
            mBestFailScanResult = scanResultSeriesInfo;

            if (mScanImageUpload) {
                if (mBestFrameImage == null || mBestFrameImage.length != 320 * 320) {
                    mBestFrameImage = new byte[320 * 320];
                }
                LocalLogUtils.i(TAG,"before scaleNearestGray");
                // imageData must hold frame_width*frame_height bytes, or scaleNearestGray throws
                // IllegalArgumentException.
                scaleNearestGray(imageData, frame_width, frame_height, mBestFrameImage, 320, 320);
                LocalLogUtils.i(TAG,"after scaleNearestGray");
                // A crop is made only when maTrack gave a full area. Otherwise mBestFrameCropImage
                // keeps the crop of an earlier best frame, if there was one.
                if (areaX >= 0 && areaY >= 0 && areaW > 0 && areaH > 0) {
                    LocalLogUtils.i(TAG,"areaX = " + areaX + ",areaY = " + areaY + ",areaW = " + areaW + ",areaH = " + areaH);
                    Rect clipRect = new Rect(areaX,areaY, areaX+areaW,areaY+areaH);
                    mBestFrameCropImage = cropYChannelSafe(imageData,frame_width,frame_height,clipRect);
                    LocalLogUtils.i(TAG,"after cropGrayImageToNewSafe，" + "mBestFrameCropImage size = " + (mBestFrameCropImage == null ? 0 : mBestFrameCropImage.length));
                }
            }
        }
        return scanResultSeriesInfo;
    }

    /**
     * Expands each gray byte to an opaque ARGB pixel and compresses the result to JPEG at the
     * given quality; grayData needs at least width*height bytes. Returns null if compression
     * fails, and the bitmap is recycled in both cases.
     */
    private static byte[] grayToJpeg(byte[] grayData, int width, int height, int quality) {
        // 创建Bitmap（ARGB_8888格式）
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建像素数组并填充灰度值
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // 将8位灰度扩展为24位RGB（保持ARGB全相同）
            int gray = grayData[i] & 0xFF; // 转换为无符号整数
            pixels[i] = Color.argb(255, gray, gray, gray);
        }

        // 将像素数据设置到Bitmap
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // 压缩为JPEG
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        bitmap.recycle(); // 释放资源

        return success ? outputStream.toByteArray() : null;
    }

    /**
     * 根据码状态语音引导用户扫码
     *
     * @param codeStatus 二维码状态,具体见{@link #CODE_STATUS_UNKNOWN_CODE},{@link #CODE_STATUS_LARGE_ANGLE_CODE} 等
     */
    private void guideUser2Scan(int codeStatus, byte[] imageData, int frame_width, int frame_height) {
        LocalLogUtils.i(TAG, "guidesUser2Scan codeStatus = " + codeStatus + ",mLastGuideTime = " + mLastGuideTime + ",frameWidth = " + frame_width + ",frameHeight =" + frame_height + ",frameid = " + mScanFrameIndex);
        // A too-close status is dropped entirely when the callback reports that no prompt is
        // needed. Without a callback, the prompt proceeds under the normal throttle.
        if (codeStatus == CODE_STATUS_TOO_CLOSE_CODE && mCallback != null && !mCallback.onDetectTooClosedQRCode()) {
            LocalLogUtils.i(TAG,"CODE_STATUS_TOO_CLOSE_CODE,needPlayTTS = false,ignore");
            return;
        }

        {
            long curTime = System.currentTimeMillis();
            // Throttle window of 5000 ms. mLastGuideTime is set before the task is queued, and only
            // for statuses that push a prompt, so unknown and in-zoom statuses do not use up the window.
            if (curTime - mLastGuideTime > 5000) {
                if (codeStatus == CODE_STATUS_TOO_FAR_CODE || codeStatus == CODE_STATUS_EDGE_CODE
                        || codeStatus == CODE_STATUS_LARGE_ANGLE_CODE || codeStatus == CODE_STATUS_COVERED_CODE
                        || codeStatus == CODE_STATUS_TOO_CLOSE_CODE) {
                    mLastGuideTime = curTime;
                }
                // Once the window has passed, a task is queued for any status, but only the five
                // prompt statuses, handled in four cases, push an event. The task rechecks the
                // running flag because the session may end before it runs.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!mScanPayRunning.get()) {
                            return;
                        }
                        switch (codeStatus) {
                            /** 码太远 */
                            case CODE_STATUS_TOO_FAR_CODE:
                                // Writes the frame time again, replacing any newer value another
                                // guidance path stored while this task was queued.
                                mLastGuideTime = curTime;
                                ScanErrorEventData data = new ScanErrorEventData();
                                data.setVoiceId(GlassVoiceEnum.GV_PAY_FAR_CODE.getVoiceId());
                                data.setMessage(GlassVoiceEnum.GV_PAY_FAR_CODE.getVoiceMessage());
                                data.setErrorType(ScanErrorEventData.Type.TooFar);
                                data.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data);
                                break;
                            /** 码没显示全 */
                            case CODE_STATUS_EDGE_CODE:
                                /** 码大角度 */
                            case CODE_STATUS_LARGE_ANGLE_CODE:
                                // Edge and large-angle statuses share one voice prompt and are
                                // both reported as LargeAngle.
                                mLastGuideTime = curTime;
                                ScanErrorEventData data2 = new ScanErrorEventData();
                                data2.setVoiceId(GlassVoiceEnum.GV_PAY_EDGE_CODE.getVoiceId());
                                data2.setMessage(GlassVoiceEnum.GV_PAY_EDGE_CODE.getVoiceMessage());
                                data2.setErrorType(ScanErrorEventData.Type.LargeAngle);
                                data2.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data2);
                                break;
                            /** 码被遮挡 */
                            case CODE_STATUS_COVERED_CODE:
                                mLastGuideTime = curTime;
                                ScanErrorEventData data3 = new ScanErrorEventData();
                                data3.setVoiceId(GlassVoiceEnum.GV_PAY_COVERED_CODE.getVoiceId());
                                data3.setMessage(GlassVoiceEnum.GV_PAY_COVERED_CODE.getVoiceMessage());
                                data3.setErrorType(ScanErrorEventData.Type.Covered);
                                data3.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data3);
                                break;
                            /**码过近**/
                            case CODE_STATUS_TOO_CLOSE_CODE:
                                mLastGuideTime = curTime;
                                ScanErrorEventData data4 = new ScanErrorEventData();
                                data4.setVoiceId(GlassVoiceEnum.GV_PAY_CLOSE_CODE.getVoiceId());
                                data4.setMessage(GlassVoiceEnum.GV_PAY_CLOSE_CODE.getVoiceMessage());
                                data4.setErrorType(ScanErrorEventData.Type.TooClose);
                                data4.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data4);
                            default:
                                break;
                        }
                    }
                });

            }
        }
    }

    /**
     * Appends one QR entry, dropping the oldest when the series already exceeds
     * mScanSeriesUploadMaxCount. The check comes before the add, so with the default 50 the list
     * settles at 51 entries.
     */
    private void parseScanDecodeInfo(int decodeSuccessNum, DecodeInfo decodeInfo, float curZoom, byte[] img, int w, int h) {
        ArrayList<Object> scanResultSeriesInfo = getScanResultSeries(decodeSuccessNum, decodeInfo, curZoom, img, w ,h);
        // Serialised only for the local log; the series keeps the list object itself.
        StringBuffer scanResultSeriesInfoStr = new StringBuffer(JSON.toJSONString(scanResultSeriesInfo));
        LocalLogUtils.log(TAG, "parseScanDecodeInfo,scanResultSeriesInfo = " + scanResultSeriesInfoStr);
        if (mScanSeries.size() > mScanSeriesUploadMaxCount) {
            mScanSeries.remove(0);
        }
        mScanSeries.add(scanResultSeriesInfo);

    }

    /**
     * Handles one device-algorithm frame: builds its entry, appends it to the bounded device
     * series (settling at 21 entries with the default limit 20), advances the device frame index,
     * then may queue a ring-status prompt. result must be non-null, because its fields are logged
     * before any check.
     */
    public void parseScanDeviceInfo(EyeAlgorithmResult result, byte[] data, int height, int stride) {
        LocalLogUtils.i(TAG, "parseScanDeviceInfo,errorCode = " + result.errCode + ",ringSTatus = " + result.ringStatus);
        if (!mScanPayRunning.get()) {
            LocalLogUtils.i(TAG, "mScanPayRunning is false,ignore");
            return;
        }
        final EyeAlgorithmResult.RingStatus ringStatus = result.ringStatus;

        ArrayList<Object> scanDeviceResultSeriesInfo = getScanDeviceResultSeries(result,data,height,stride);
        StringBuffer scanDeviceResultSeriesInfoStr = new StringBuffer(JSON.toJSONString(scanDeviceResultSeriesInfo));
        LocalLogUtils.log(TAG, "parseScanDeviceInfo,scanDeviceResultSeriesInfo = " + scanDeviceResultSeriesInfoStr);

        if (mScanDeviceSeries.size() > mScanDeviceSeriesMaxCount) {
            mScanDeviceSeries.remove(0);
        }
        mScanDeviceSeries.add(scanDeviceResultSeriesInfo);

        mScanDeviceFrameIndex ++ ;

        // 根据设备状态语音引导
        {
            final long curTime = System.currentTimeMillis();
            // Uses the same mLastGuideTime as the QR and invalid-code prompts, so a prompt from
            // any path holds off the others for 5000 ms. The time is written only when the task
            // pushes a prompt, so other ring statuses leave the window open.
            if (curTime - mLastGuideTime > 5000) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        switch (ringStatus) {
                            case DISTANCE_TOO_CLOSE:
                                mLastGuideTime = curTime;
                                NormalEventData data3 = new NormalEventData();
                                data3.setVoiceId(GlassVoiceEnum.GV_PAY_CLOSE_CODE.getVoiceId());
                                data3.setMessage(GlassVoiceEnum.GV_PAY_CLOSE_CODE.getVoiceMessage());
                                data3.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data3);
                                break;
                            case DISTANCE_TOO_FAR:
                                mLastGuideTime = curTime;
                                NormalEventData data = new NormalEventData();
                                data.setVoiceId(GlassVoiceEnum.GV_PAY_FAR_CODE.getVoiceId());
                                data.setMessage(GlassVoiceEnum.GV_PAY_FAR_CODE.getVoiceMessage());
                                data.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data);
                                break;
                            case INCOMPLETE:
                                mLastGuideTime = curTime;
                                NormalEventData data5 = new NormalEventData();
                                data5.setVoiceId(GlassVoiceEnum.GV_PAY_COVERED_DEVICE.getVoiceId());
                                data5.setMessage(GlassVoiceEnum.GV_PAY_COVERED_DEVICE.getVoiceMessage());
                                data5.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data5);
                                break;
                            case ANGLE_INVALID:
                                mLastGuideTime = curTime;
                                NormalEventData data4 = new NormalEventData();
                                data4.setVoiceId(GlassVoiceEnum.GV_PAY_INVALID_ANGLE_DEVICE.getVoiceId());
                                data4.setMessage(GlassVoiceEnum.GV_PAY_INVALID_ANGLE_DEVICE.getVoiceMessage());
                                data4.setPriority(1);
                                GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data4);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 分隔符隔开的字符串转为Map<String,String>
     *
     * @param inputStr 以 ^ 分隔的 key=value 字符串
     * @return 解析后的Map
     */
    private static Map<String, String> parseStringToMap(String inputStr) {
        // Example: "codeScore=3^codeStatus=1^flag^k=a=b" gives codeScore→"3", codeStatus→"1" and
        // k→"a=b", and "flag" has no '=' so it is dropped. Keys and values are trimmed, and a
        // repeated key keeps its last value; null or blank input gives an empty map.
        Map<String, String> map = new HashMap<>();

        if (inputStr == null || inputStr.trim().isEmpty()) {
            return map;
        }

        // 按 ^ 分割条目
        String[] entries = inputStr.split("\\^");

        for (String entry : entries) {
            // 按第一个 = 分割键值（限制分割次数为2）
            String[] parts = entry.split("=", 2);
            if (parts.length == 2) {
                String key = parts[0].trim();
                String value = parts[1].trim();
                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * 重启无码语音提示定时器,超过5秒未检测到码时提示用户对准码
     */
    private void restartNoCodeTimer() {
        LocalLogUtils.i(TAG, "restartNoCodeTimer,interval = " + NO_CODE_TTS_INTERVAL);
        // The first tick fires 5000 ms after start, then every 5000 ms. Example: start at 0, code
        // seen at 3000; the tick at 5000 sees 2000 ms and stays silent, the tick at 10000 sees
        // 7000 ms and prompts. The class lock keeps a cancel and reschedule from interleaving with
        // another restart.
        synchronized (ScanBackFlowManager.class) {
            cancelNoCodeTtsTimer();
            m_noCodeTtsTimer = ThreadUtils.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    LocalLogUtils.i(TAG, "restartNoCodeTimer execute");
                    if (!mScanPayRunning.get()) {
                        return;
                    }
                    if (System.currentTimeMillis() - mLastDetectCodeTime.get() > 5000) {
                        AlipayScanHelper.clearVoiceTask();
                        AlipayScanHelper.startVoiceTask();
                        NormalEventData data = new NormalEventData();
                        data.setSessionId(mScanSessionId);
                        data.setMessage(GlassVoiceEnum.GV_PLEASE_LOOK_ALIPAYCODE.getTipMessage());
                        GlassStateMachine.pushEvent(EventState.SCAN_EVENT_START, data);
                    }

                }
            }, "noCodeTTSSchedule", NO_CODE_TTS_INTERVAL * 1000, NO_CODE_TTS_INTERVAL * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 扫码图像上传
     */
    private void restartScanImageUploadTimer() {
        // Replaces any running upload timer with one that first fires after mScanFlowInterval
        // seconds (default 2) and then at that period; each tick only logs.
        LocalLogUtils.i(TAG, "restartScanImageUploadTimer,interval = " + mScanFlowInterval);
        synchronized (ScanBackFlowManager.class) {
            cancelScanImageUploadTimer();
            mScanImageUploadSchedule = ThreadUtils.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    LocalLogUtils.i(TAG, "restartScanImageUploadTimer execute");
                }
            }, "scanImageUploadSchedule", mScanFlowInterval, mScanFlowInterval, TimeUnit.SECONDS);

        }
    }


    /**
     * Packs 3-byte RGB triples into opaque ARGB pixels and JPEG-encodes them. rgbData needs
     * width*height*3 bytes, the size yuvToRgb produces; the method returns null if compression
     * fails.
     */
    private static byte[] rgbToJpeg(byte[] rgbData, int width, int height, int quality) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 转换RGB到ARGB包装
        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 3) {
            int r = rgbData[j] & 0xFF;
            int g = rgbData[j+1] & 0xFF;
            int b = rgbData[j+2] & 0xFF;
            pixels[i] = Color.argb(255, r, g, b);
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        bitmap.recycle();

        return result ? outputStream.toByteArray() : null;
    }

    /**
     * NV21数据转为RGB数据(每像素3字节)
     */
    public static byte[] yuvToRgb(byte[] yuv, int width, int height) {
        // Reads NV21 as a full Y plane followed by interleaved V,U pairs at half resolution, so
        // each 2x2 block shares one pair. Example for width 4 and height 2: the frame size is 8,
        // and pixel (3,1) reads V at 8 + (0*2+1)*2 = 10 and U at 11. For even sizes yuv needs
        // width*height*3/2 bytes.
        int frameSize = width * height;
        byte[] rgb = new byte[frameSize * 3];
        int yIndex = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yValue = yuv[yIndex++] & 0xFF;
                // VU交错存放在Y平面之后
                int uvIndex = (y / 2 * (width / 2) + x / 2) * 2 + frameSize;
                int v = yuv[uvIndex] & 0xFF;
                int u = yuv[uvIndex + 1] & 0xFF;
                float yf = yValue;
                float vf = v - 128;
                // Channels are clamped to 0..255 and then truncated. Example: Y 100, V 200 gives r
                // = 1.402*72 + 100 ≈ 200.94, stored as 200.
                int r = (int) Math.max(0.0F, Math.min(255.0F, 1.402F * vf + yf));
                float uf = u - 128;
                int g = (int) Math.max(0.0F, Math.min(255.0F, yf - 0.344F * uf - vf * 0.714F));
                int b = (int) Math.max(0.0F, Math.min(255.0F, yf + uf * 1.772F));
                int rgbIndex = (y * width + x) * 3;
                rgb[rgbIndex] = (byte) r;
                rgb[rgbIndex + 1] = (byte) g;
                rgb[rgbIndex + 2] = (byte) b;
            }
        }
        return rgb;
    }

    /**
     * Writes a lossless PNG of a gray frame under sdcard/scanImage/<session id>, named like
     * IMG_<ms>_12_3.png for frame 12 and score 3. Returns the absolute path, or null on a length
     * mismatch, directory failure, compression failure or I/O error.
     */
    private String saveGrayImage(byte[] grayData, int width, int height, int frameIndex, int score) {
        // 验证输入数据
        if (grayData == null || grayData.length != width * height) {
            Log.e(TAG, "Invalid input data length: expected " + (width * height) +
                    ", got " + (grayData != null ? grayData.length : 0));
            return null;
        }

        // 创建保存目录
        File dir = new File("sdcard/scanImage/" + mScanSessionId);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Failed to create directory: " + dir.getAbsolutePath());
            return null;
        }

        // 创建Bitmap并填充像素数据
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 灰度值填充到RGB三个通道
        int[] pixels = new int[width * height];
        for (int i = 0; i < grayData.length; i++) {
            int gray = grayData[i] & 0xFF;
            pixels[i] = (0xFF << 24) | (gray << 16) | (gray << 8) | gray;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // 生成文件名
        String timestamp = String.valueOf(System.currentTimeMillis());
        String fileName = timestamp + "_" + String.valueOf(frameIndex) + "_" + String.valueOf(score);

        File file = new File(dir, "IMG_" + fileName + ".png");


        try (OutputStream os = new FileOutputStream(file)) {
            // 无损压缩保存
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                String path = file.getAbsolutePath();
                Log.i(TAG, "Image saved: " + path);
                return path;
            } else {
                Log.e(TAG, "Failed to compress image");
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to save image", e);
        } finally {
            // Recycles the bitmap on every exit path, including the failure returns.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return null;
    }

    /**
     * Nearest-neighbour resize of an 8-bit plane that samples at pixel centres: the source index
     * is ((2d+1)*src)/(2*dst), clamped to the last index. Example 640x480 to 320x320: columns 1,
     * 3, 5, … and rows 0, 2, 3, 5, … are taken. Invalid arguments throw IllegalArgumentException
     * instead of producing a partial image.
     */
    private void scaleNearestGray(
            byte[] src, int srcW, int srcH,
            byte[] dst, int dstW, int dstH) {

        if (src == null || dst == null)
            throw new IllegalArgumentException("null buffer");
        if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0)
            throw new IllegalArgumentException("bad size");
        if (src.length < srcW * srcH)
            throw new IllegalArgumentException("src too small");
        if (dst.length < dstW * dstH)
            throw new IllegalArgumentException("dst too small");

        // 快速复制（相同尺寸）
        if (srcW == dstW && srcH == dstH) {
            System.arraycopy(src, 0, dst, 0, srcW * srcH);
            return;
        }

        // 预映射表，减少循环内计算
        int[] xMap = new int[dstW];
        int[] yMap = new int[dstH];

        // 最近邻映射（中心采样）
        final long denomX = (long) dstW << 1;
        final long denomY = (long) dstH << 1;
        for (int x = 0; x < dstW; x++) {
            int sx = (int) ((((long) x << 1) + 1L) * srcW / denomX);
            xMap[x] = (sx >= srcW) ? srcW - 1 : sx;
        }
        for (int y = 0; y < dstH; y++) {
            int sy = (int) ((((long) y << 1) + 1L) * srcH / denomY);
            sy = (sy >= srcH) ? srcH - 1 : sy;
            // Row offsets are stored pre-multiplied by srcW, so the main loop only adds a column
            // and copies.
            yMap[y] = sy * srcW;
        }

        // 主循环：只做取值与赋值
        int di = 0;
        for (int y = 0; y < dstH; y++) {
            final int base = yMap[y];
            for (int x = 0; x < dstW; x++) {
                dst[di++] = src[base + xMap[x]];
            }
        }
    }

    /**
     * Holds one frame's decode data with its own copy of the image, so later writes to the
     * caller's buffer don't reach the wrapper; imageData must be non-null for clone.
     */
    private static class ScanResultWrapper {
        int mDecodeSuccessNum;
        int mFrameWidth;
        int mFrameHeight;
        public DecodeInfo mDecodeInfo;
        public byte[] mImageData;

        public ScanResultWrapper(int decodeSuccessNum, int frameWidth, int frameHeight, DecodeInfo
                decodeInfo, byte[] imageData) {
            mDecodeSuccessNum = decodeSuccessNum;
            mFrameWidth = frameWidth;
            mFrameHeight = frameHeight;
            mDecodeInfo = decodeInfo;
            mImageData = imageData.clone();
        }
    }

    /**
     * Reports QR detection only after confidence was reached. Without it, a stored
     * CODE_DETECT_QRCODE is reset to nothing, and that reset also shows in getFailReason and
     * stopScanPay until a later QR frame sets it again. Device results pass through unchanged.
     */
    public int getDetectResult() {
        if (mDetectResult.get() == CODE_DETECT_QRCODE && !mDetectConfidenceOK) {
            mDetectResult.set(CODE_DETECT_NOTHING);
        }
        return mDetectResult.get();
    }

    /**
     * Config string returned as configured, with no parsing here.
     */
    public String getEnableIotImageEnhance() {
        return mEnableIotImageEnhance;
    }

    public String getEnableIotImageEnhance4sim() {
        return mEnableIotImageEnhance4sim;
    }

    /**
     * Chooses a reason in priority order. First any invalid code: "-3" when it contains either of
     * two fixed substrings, else "-4". Then, for a QR session, the best frame's codeStatus at
     * index 11. Then, for a device session, the best errCode, or ringStatus when errCode reads
     * SUCCESS, or "-2" if there is no best frame. Everything else, including a QR session without
     * a best frame, ends at "-1".
     */
    public String getFailReason() {
        if (!mLastInvalidCodeVal.equalsIgnoreCase("")) {
            if (mLastInvalidCodeVal.contains("weixin") || mLastInvalidCodeVal.contains("wechat")) {
                return "-3";
            } else {
                return "-4";
            }
        } else if (mDetectResult.get() == CODE_DETECT_QRCODE && mBestFailScanResult != null) {
            try {
                return mBestFailScanResult.get(11).toString();
            } catch (Exception e) {
                LocalLogUtils.i(TAG, "Exception = " + e);
            }

        } else if (mDetectResult.get() == CODE_DETECT_DEVICE) {
            if (mBestFailScanDeviceResult != null) {
                try {
                    String errorCode = mBestFailScanDeviceResult.get(2).toString();
                    if (errorCode.equalsIgnoreCase("SUCCESS")) {
                        return mBestFailScanDeviceResult.get(3).toString();
                    }
                    return errorCode;
                } catch (Exception e) {
                    LocalLogUtils.i(TAG, "mBestFailScanDeviceResult Exception");
                }
            }
            return "-2";
        } else {
            return "-1";
        }
        return "-1";
    }

    public String getInvalidCode() {
        return mLastInvalidCodeVal;
    }

    /**
     * Live from config, default 4.
     */
    public float getMaxZoomValue() {
        return mScanMaxZoomValue;
    }

    /**
     * Seconds; live from config, default 18.
     */
    public int getScanTimeout() {
        return mScanTimeout;
    }

    /**
     * On a worker thread, parses JSON with the same keys that stopScanPay puts into its params
     * object and base64-decodes the gray and crop images. It uploads each image with
     * AftsUtils.aftsUploadFile using the cached certificate path, then logs both returned paths
     * with score, status, session and frame index. Any exception is caught and logged, so nothing
     * reaches the caller.
     */
    public void hanldeImageUploadAction(final String params, final Context context) {
        LocalLogUtils.i(TAG, "hanldeImageUploadAction enter,params = " + params);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSON.parseObject(params);
                    String codeScore = jsonObject.containsKey("codeScore") ? jsonObject.getString("codeScore") : "";
                    String codeStatus = jsonObject.containsKey("codeStatus") ? jsonObject.getString("codeStatus") : "";
                    // A missing key reads as an empty string, which Base64 decodes to an empty
                    // byte array that is still uploaded.
                    String base64DecodeGrayImage = jsonObject.containsKey("grayImage") ? jsonObject.getString("grayImage") : "";
                    String base64DecodeQrCropImage = jsonObject.containsKey("qrCropImage") ? jsonObject.getString("qrCropImage") : "";
                    String frameIndex = jsonObject.containsKey("frameIndex") ? jsonObject.getString("frameIndex") : "";
                    String sessionId = jsonObject.containsKey("sessionId") ? jsonObject.getString("sessionId") : "";
                    LocalLogUtils.e(TAG, "before afts upload,sessionId = " + sessionId + ",frameIndex = " + frameIndex + ",codeStatus = " + codeStatus + ",codeScore = " + codeScore);
                    // The certificate path is empty when the asset copy failed; the uploads still
                    // run with it.
                    File file = extractCertificateToCache(context);
                    String certFilePath = "";
                    if (file != null) {
                        certFilePath = file.getAbsolutePath();
                    }
                    byte[] decodeBytesCropImage;
                    byte[] decodeBytesGrayImage = Base64.getDecoder().decode(base64DecodeGrayImage);
                    String afts_gray_path = AftsUtils.aftsUploadFile("image", decodeBytesGrayImage, false, certFilePath);
                    LocalLogUtils.i(TAG, "afts upload grayUrl = " + afts_gray_path);
                    decodeBytesCropImage = Base64.getDecoder().decode(base64DecodeQrCropImage);
                    String afts_qrcrop_path = AftsUtils.aftsUploadFile("image", decodeBytesCropImage, false, certFilePath);

                    LocalLogUtils.i(TAG, "afts upload qrCropUrl = " + afts_qrcrop_path);
                    AlipayLoggerFactory.getBehaviorLogger().add("glass_sdk_scan_image_upload").param("param1", codeScore).param("param2", codeStatus).param("param3", sessionId).param("param4", frameIndex).param("param5", afts_gray_path).param("param6", afts_qrcrop_path).submit();
                } catch (Exception e) {
                    LocalLogUtils.e(TAG, "hanldeImageUploadAction Exception = " + e.getStackTrace());
                }
            }
        });

    }

    /**
     * 检测到无效码
     * codeVal 条码内容
     */
    public void onInvalidCode(String codeVal) {
        // Business logging happens only when the code differs, ignoring case, from the previous
        // invalid one, so a code kept in view is reported once.
        long currTime = System.currentTimeMillis();
        long lastDetectDeviceTime = m_lastDetectDeviceTime.get();
        LocalLogUtils.i(TAG, "onInvalidCode codeVal = " + codeVal + ",curTime = " + currTime + ",lastDeviceTime = " + lastDetectDeviceTime);
        if (!codeVal.equalsIgnoreCase(mLastInvalidCodeVal)) {
            mLastInvalidCodeVal = codeVal;
            BizLogUtil.scanProcess("invalidCodeLookAlipayCode", currTime - mStartScanPayTime,
                    codeVal);
        }

        // Example: device found at t; an invalid code at t+1500 gets no prompt, while one at
        // t+2500 may prompt if none has played in the last 5000 ms.
        if (lastDetectDeviceTime != -1 && currTime - lastDetectDeviceTime < 2000) {
            Log.i(TAG, "onInvalidCode,detect device ,tts ignore");
            return;
        }

        // Shares the guidance throttle; the timestamp is written only inside the task, after the
        // running-flag check passes.
        if (currTime - mLastGuideTime > 5000) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    if (!mScanPayRunning.get()) {
                        return;
                    }
                    mLastGuideTime = currTime;
                    ScanErrorEventData data = new ScanErrorEventData();
                    data.setMessage(GlassVoiceEnum.GV_INVLIAD_QRCODE_SCAN_ALIPAY_QRCODE_GENIE.getTipMessage());
                    data.setTtsMessage(GlassVoiceEnum.GV_INVLIAD_QRCODE_SCAN_ALIPAY_QRCODE_GENIE.getVoiceMessage());
                    data.setErrorType(ScanErrorEventData.Type.Invalid);
                    data.setPriority(1);
                    GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, data);
                }
            });

        }
    }


    /**
     * 识别的扫码结果,输入当前帧数据的序列化,Vis维度加工
     */
    public void onScanFrameRecognizedInfo(int decodeSuccessNum, int frame_width, int frame_height, DecodeInfo decodeInfo, byte[] data, float curZoom) {
        // decodeInfo must be non-null, because its maTrack is read for this log before the running
        // check.
        LocalLogUtils.log(TAG, "onScanFrameRecognizedInfo,decodeSuccessNum = " + decodeSuccessNum + ",frameWidth = " + frame_width + ",frameHeight = " + frame_height + ",info = " + decodeInfo + ",maTrack = " + decodeInfo.maTrack + ",curZoom = " + curZoom);
        if (!mScanPayRunning.get()) {
            return;
        }
        // Pre-increment gives the first QR frame index 1.
        mScanFrameIndex++;
        long time = System.currentTimeMillis();
        // Timed because this runs on the frame path and may scale and crop the image.
        parseScanDecodeInfo(decodeSuccessNum, decodeInfo, curZoom, data, frame_width, frame_height);
        long timeCost = System.currentTimeMillis() - time;
        LocalLogUtils.log(TAG, "parseScanDecodeInfo cost = " + timeCost);
    }

    /**
     * 扫码成功
     *
     * @param isBle 是否蓝牙回流
     */
    public void onScanSuccess(boolean isBle) {
        // Ignored outside a session. A non-zero result code stops stopScanPay from sending either
        // best image.
        LocalLogUtils.i(TAG, "onScanSuccess sessionId = " + mScanSessionId + ",isBle = " + isBle);
        if (!mScanPayRunning.get()) {
            return;
        }
        if (isBle) {
            mScanResultCode = 2;
        } else {
            mScanResultCode = 1;
        }
    }

    /**
     * Call after startScanPay, which resets the value to -1.
     */
    public void setCameraOpenedTime(long time) {
        m_cameraOpenTime = time;
    }

    /**
     * The context locates the certificate cache for doUploadImage; the callback carries the image
     * sends in stopScanPay.
     */
    public void setGlassCallback(GlassSDKCallback glassCallback, Context context) {
        LocalLogUtils.i(TAG, "setGlassCallback enter");
        mGlassCallback = glassCallback;
        mContext = context;
    }

    /**
     * Takes the session id from BizLogUtil, then resets timing baselines, both series, counters,
     * best-image buffers and detection state before starting the no-code timer.
     * mBestFailScanResult, mLastBestCodeScore, mLastBestStubs and mDetectConfidenceOK are reset
     * only by stopScanPay, so each session must be closed by stopScanPay before the next start.
     */
    public void startScanPay(String sessionId, ScanBackFlowCallback callback) {
        mScanSessionId = BizLogUtil.getSessionId();
        LocalLogUtils.i(TAG, "startScanPay,mScanSessionId = " + mScanSessionId);
        long currTime = System.currentTimeMillis();
        mStartScanPayTime = currTime;
        mlastScanResultTime  = currTime;
        mLastScanDeviceResultTime = currTime;

        mScanSeries.clear();
        mScanDeviceSeries.clear();

        mScanDeviceFrameIndex = 0;

        // Set before the timer is scheduled, so the first tick sees an open session.
        mScanPayRunning.set(true);
        mScanFrameIndex = 0;
        // -1 makes the first no-code tick prompt unless a code is detected first.
        mLastDetectCodeTime.set(-1);
        mCallback = callback;
        mLastInvalidCodeVal = "";
        mBestFailScanDeviceResult = null;
        mDetectResult.set(CODE_DETECT_NOTHING);
        mBestFrameImage = null;
        mBestFrameCropImage = null;
        mBestFrameCropImageWidth = -1;
        mBestFrameCropImageHeight = -1;
        mLastBestFrameTime = -1;
        m_firstDetectQRCodeTime = -1;
        m_cameraOpenTime = -1;
        mScanResultCode = 0;
        m_scanDeviceBestQualityScore = -1;
        m_lastDetectDeviceTime.set(-1);
        restartNoCodeTimer();
    }

    /**
     * Reports, then tears down the session in order. It sends the best QR image if the scan failed
     * without a device detection, logs the QR series, logs the device series, sends the best
     * device image if the scan failed on a device, and finally clears per-session state and
     * cancels the no-code timer. mDetectResult reads here reflect any downgrade getDetectResult
     * made earlier.
     */
    public void stopScanPay() {
        LocalLogUtils.i(TAG, "stopScanPay,mScanSeriesUploadEnable = " + mScanSeriesUploadEnable);
        String bestFrameInfo = "";
        String maxSocre = "-1";
        String codeStatus = "-1";
        StringBuffer scanResultSeriesInfoStr = new StringBuffer(JSON.toJSONString(mScanSeries));
        if (mBestFailScanResult != null) {
            bestFrameInfo = mBestFailScanResult.toString();
            String frameIndex = "";
            try {
                // Indexes 10 and 11 exist for every best entry, since only entries built from a
                // non-ok maTrack can become best.
                maxSocre = mBestFailScanResult.get(10).toString();
                codeStatus = mBestFailScanResult.get(11).toString();
                frameIndex = mBestFailScanResult.get(0).toString();
            } catch (Exception e) {
                LocalLogUtils.i(TAG, "mBestFailScanResult Exception");
            }
            if (mScanImageUpload && mScanResultCode == 0 && mDetectResult.get() != CODE_DETECT_DEVICE && mGlassCallback != null && mBestFrameImage != null) {
                byte[] jpegData = grayToJpeg(mBestFrameImage, 320, 320, 80);
                LocalLogUtils.i(TAG, "before send scan image,mBestFrameImage size = " + mBestFrameImage.length + ",jpegData size = " + jpegData.length);
                // The payload nests serialised JSON: params becomes a string inside glassData,
                // which becomes the data string of the outer object. The params keys are the ones
                // hanldeImageUploadAction reads.
                JSONObject glassData = new JSONObject();
                glassData.put("action", "scanImageUpload");
                JSONObject params = new JSONObject();
                params.put("codeScore", maxSocre);
                params.put("codeStatus", codeStatus);
                String grayImage = Base64.getEncoder().encodeToString(jpegData);
                params.put("grayImage", grayImage);
                // The crop is added only when both the crop and its size exist; it is encoded at
                // quality 100, against 80 for the full frame.
                if (mBestFrameCropImage != null && mBestFrameCropImageWidth != -1 && mBestFrameCropImageHeight != -1) {
                    byte[] jpegCropData = grayToJpeg(mBestFrameCropImage, mBestFrameCropImageWidth, mBestFrameCropImageHeight, 100);
                    LocalLogUtils.i(TAG, "jpegCropData size = " + jpegCropData.length);
                    String qrCropImage = Base64.getEncoder().encodeToString(jpegCropData);
                    params.put("qrCropImage", qrCropImage);
                }
                params.put("frameIndex", frameIndex);
                params.put("sessionId", mScanSessionId);
                glassData.put("params", params.toJSONString());
                JSONObject jo = new JSONObject();
                jo.put("data", glassData.toJSONString());
                jo.put("type", "PaySDK");
                mGlassCallback.sendDeviceLinkAsync(jo.toJSONString());
            }

        }
        LocalLogUtils.i(TAG, "stopScanPay,bytes = " + scanResultSeriesInfoStr.toString().getBytes().length + ",bestResult = " + bestFrameInfo + ",codeScore = " + maxSocre + ",codeStatus = " + codeStatus + ",mScanResultCode = " + mScanResultCode);
        long timeCost = -1;
        // Time from camera open to first QR detection; it stays -1 when no code was detected.
        if (m_firstDetectQRCodeTime != -1) {
            timeCost = m_firstDetectQRCodeTime - m_cameraOpenTime;
        }
        //上送扫码序列
        if (mScanSeriesUploadEnable) {
            AlipayLoggerFactory.getBehaviorLogger()
                    .add("scan_series_upload")
                    .param("param1", scanResultSeriesInfoStr.toString())
                    .param("param2", maxSocre)
                    .param("param3", codeStatus)
                    .param("param4", bestFrameInfo)
                    .param("param5", mScanSessionId)
                    .param("param6",String.valueOf(mDetectResult.get()))
                    .param("param7",String.valueOf(mScanResultCode))
                    .param("param8",String.valueOf(timeCost))
                    .param("scanSdkVersion", "10.6.50.251211204229")
                    .submit();
        }

        String deviceResultMessage = "";
        String resultCode = "";
        String finalScore = "";
        String imgScore = "";
        // Device entry indexes 2, 3 and 4 are errCode, ringStatus and qualityScore, logged as
        // result code, final score and image score.
        if (mBestFailScanDeviceResult != null) {
            deviceResultMessage = mBestFailScanDeviceResult.toString();
            try {
                resultCode = mBestFailScanDeviceResult.get(2).toString();
                finalScore = mBestFailScanDeviceResult.get(3).toString();
                imgScore = mBestFailScanDeviceResult.get(4).toString();
            } catch (Exception e) {
                LocalLogUtils.i(TAG, "mBestFailScanDeviceResult Exception ");
            }
        }

        StringBuffer scanDeviceResultSeriesInfoStr = new StringBuffer(JSON.toJSONString(mScanDeviceSeries));
        LocalLogUtils.i(TAG, "stopScanPay,scan device bytes = " + scanDeviceResultSeriesInfoStr.toString().getBytes().length);
        if (mScanDeviceSeriesEnable) {
            AlipayLoggerFactory.getBehaviorLogger()
                    .add("scan_device_series_upload")
                    .param("param1", scanDeviceResultSeriesInfoStr.toString())
                    .param("param2", resultCode)
                    .param("param3", finalScore)
                    .param("param4", deviceResultMessage)
                    .param("param5", mScanSessionId)
                    .param("param6",String.valueOf(mDetectResult.get()))
                    .param("param7", imgScore)
                    .param("scanDeviceSdkVersion", "1.8.1.251224142125")
                    .submit();
        }

        // Device counterpart of the QR image send, for a failed session whose last detection was a
        // device. The frame index sent is the count of device frames processed, not the best
        // frame's index.
        if (mScanDeviceImageUpload && mScanResultCode == 0 && mDetectResult.get() == CODE_DETECT_DEVICE && mGlassCallback != null && mBestDeviceImage != null) {
            byte[] jpegData = grayToJpeg(mBestDeviceImage, 320, 320, 80);
            LocalLogUtils.i(TAG, "before send scan device image,mBestDeviceImage size = " + mBestDeviceImage.length+ ",jpegData size = " + jpegData.length);
            JSONObject glassData = new JSONObject();
            glassData.put("action", "scanImageUpload");
            JSONObject params = new JSONObject();
            params.put("codeScore", imgScore);
            params.put("codeStatus", resultCode);
            String grayImage = Base64.getEncoder().encodeToString(jpegData);
            params.put("grayImage", grayImage);

            params.put("frameIndex", mScanDeviceFrameIndex);
            params.put("sessionId", mScanSessionId);
            glassData.put("params", params.toJSONString());
            JSONObject jo = new JSONObject();
            jo.put("data", glassData.toJSONString());
            jo.put("type", "PaySDK");
            mGlassCallback.sendDeviceLinkAsync(jo.toJSONString());
        }


        //置空内容
        mScanSeries.clear();
        mScanDeviceSeries.clear();
        // Once false, queued QR and invalid-code prompts, timer ticks and frame callbacks return
        // early.
        mScanPayRunning.set(false);
        mScanFrameIndex = 0;
        mScanDeviceFrameIndex = 0;
        mLastBestCodeScore = -1;
        mLastBestStubs = -1;
        mBestFailScanResult = null;
        mBestFailScanDeviceResult = null;
        mLastDetectCodeTime.set(-1);
        mCallback = null;
        mStartScanPayTime = -1;
        mLastInvalidCodeVal = "";
        mDetectResult.set(CODE_DETECT_NOTHING);
        cancelNoCodeTtsTimer();
        mBestFrameImage = null;
        mBestFrameCropImage = null;
        mBestFrameCropImageWidth = -1;
        mBestFrameCropImageHeight = -1;
        mLastBestFrameTime = -1;
        mScanResultCode = 0;
        // The only place the confidence flag is cleared.
        mDetectConfidenceOK = false;
        m_firstDetectQRCodeTime = -1;
        m_cameraOpenTime = -1;
        m_scanDeviceBestQualityScore = -1;
        m_lastDetectDeviceTime.set(-1);
    }

    /**
     * Clamps rect to the frame, records the clamped size in the crop-size fields, and crops. Crops
     * larger than 512 in either dimension are then scaled so their longer side is 512. Returns
     * null for null input, a non-positive frame size, too little data, or an empty clamped area.
     */
    public byte[] cropYChannelSafe(byte[] yData, int srcWidth, int srcHeight, Rect rect) {
        if (yData == null || rect == null) {
            Log.w(TAG, "cropYChannelSafe: input data or rect is null");
            return null;
        }

        // 验证输入参数
        if (srcWidth <= 0 || srcHeight <= 0) {
            Log.w(TAG, "cropYChannelSafe: invalid source dimensions: " + srcWidth + "x" + srcHeight);
            return null;
        }

        // A short buffer is accepted if it covers every row up to rect.bottom. Example: a 640x480
        // frame holding only 640x400 bytes with a rect whose bottom is 300 needs 192000 bytes and
        // passes.
        if (yData.length < srcWidth * srcHeight) {
            // 数据不足整帧时,检查裁剪区域所需的数据是否足够
            int requiredSize = srcWidth * Math.min(srcHeight, rect.bottom);
            if (yData.length < requiredSize) {
                Log.w(TAG, "cropYChannelSafe: Y data too small. Expected at least: " + requiredSize + ", got: " + yData.length);
                return null;
            }
        }

        // 规范化裁剪区域
        int left = Math.max(0, rect.left);
        int top = Math.max(0, rect.top);
        int right = Math.min(srcWidth, rect.right);
        int bottom = Math.min(srcHeight, rect.bottom);

        int cropWidth = right - left;
        int cropHeight = bottom - top;

        if (cropWidth <= 0 || cropHeight <= 0) {
            Log.w(TAG, "cropYChannelSafe: invalid crop area: " + cropWidth + "x" + cropHeight);
            return null;
        }

        // The size fields are set before cropping, so they hold the unscaled size until
        // scaleTo512x512 overwrites them.
        synchronized (this) {
            mBestFrameCropImageWidth = cropWidth;
            mBestFrameCropImageHeight = cropHeight;
        }

        // 检查裁剪区域大小
        if (cropWidth <= 512 && cropHeight <= 512) {
            // 情况1: 裁剪区域小于等于512x512，不需要缩放
            return cropWithoutScale(yData, srcWidth, srcHeight, left, top, cropWidth, cropHeight);
        } else {
            // 情况2: 裁剪区域大于512x512，需要缩放到512x512
            byte[] croppedData = cropWithoutScale(yData, srcWidth, srcHeight, left, top, cropWidth, cropHeight);
            if (croppedData != null) {
                return scaleTo512x512(croppedData, cropWidth, cropHeight);
            }
            return null;
        }

    }

    /**
     * Bilinear resize that keeps the aspect ratio and puts the longer side at 512; for example,
     * 800x600 becomes 512x384 (600*0.64). Input length must equal width*height, so a short crop
     * from cropWithoutScale yields null. On success it overwrites the crop-size fields with the
     * scaled size.
     */
    private byte[] scaleTo512x512(byte[] yData, int width, int height) {
        // 验证输入参数
        if (yData == null || yData.length != width * height) {
            Log.w(TAG, "scaleTo512x512: invalid source data");
            return null;
        }

        int targetSize = 512;

        int newWidth, newHeight;

        if (width >= height) {
            newWidth = targetSize;
            newHeight = Math.max(1, (int) (height * ((float) targetSize / width)));
        } else {
            newHeight = targetSize;
            newWidth = Math.max(1, (int) (width * ((float) targetSize / height)));
        }


        Log.i(TAG, "Scaling Y channel from " + width + "x" + height + " to " + newWidth + "x" + newHeight);

        byte[] scaledData = new byte[newWidth * newHeight];

        try {
            // 双线性插值缩放
            for (int y = 0; y < newHeight; y++) {
                for (int x = 0; x < newWidth; x++) {
                    // The destination pixel maps to its left and top source edge. For width 800,
                    // x=511 gives about 798.44, which blends columns 798 and 799 with weight 0.44
                    // toward 799.
                    float srcX = x * ((float) width / (float) newWidth);
                    float srcY = y * ((float) height / (float) newHeight);

                    // 双线性插值
                    int x1 = (int) Math.floor(srcX);
                    int y1 = (int) Math.floor(srcY);
                    // At the last column or row the neighbour clamps to the edge, so reads stay in
                    // bounds and the edge pixel is used twice.
                    int x2 = Math.min(x1 + 1, width - 1);
                    int y2 = Math.min(y1 + 1, height - 1);

                    // 确保索引在范围内
                    if (x1 >= 0 && y1 >= 0 && x2 < width && y2 < height) {
                        byte value1 = yData[y1 * width + x1];
                        byte value2 = yData[y1 * width + x2];
                        byte value3 = yData[y2 * width + x1];
                        byte value4 = yData[y2 * width + x2];

                        float dx = srcX - x1;
                        float dy = srcY - y1;

                        int value = (int) ((value1 & 0xFF) * (1 - dx) * (1 - dy) +
                                (value2 & 0xFF) * dx * (1 - dy) +
                                (value3 & 0xFF) * (1 - dx) * dy +
                                (value4 & 0xFF) * dx * dy);

                        // 确保值在有效范围内
                        value = Math.max(0, Math.min(255, value));
                        scaledData[y * newWidth + x] = (byte) value;
                    }
                }
            }
            synchronized (this) {
                mBestFrameCropImageWidth = newWidth;
                mBestFrameCropImageHeight = newHeight;
            }
        } catch (Exception e) {
            Log.e(TAG, "scaleTo512x512: error during scaling", e);
            return null;
        }

        return scaledData;
    }

}
