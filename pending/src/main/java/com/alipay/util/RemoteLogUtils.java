/*
 * Records timestamps for the bind, scan and pay flows, turns them into stage durations, and
 * reports durations and failures as remote log events. Bind callbacks store wall-clock times in
 * static fields, and onBindSuccess triggers the bind report. Scan and pay stages fill fixed-size
 * arrays and report when their last stage arrives; pay durations are measured partly from the scan
 * timestamps. Every report goes through reportData, which tags the map, serializes it into a JSON
 * payload and submits it on a pool thread. Pay completion and every failure report also release
 * the SDK.
 */
package com.alipay.util;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.InnerScanApi.GlassesTransparentActivity;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.api.NetWorkReqMessage;
import com.alipay.glass.DemoMode;
import com.alipay.log.InsideLogUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteLogUtils {

    private static final String COMMAND_PAY_RMOTELOG = "COMMAND_PAY_REMOTE_LOG";

    private static final String KEY_ERROR_MSG = "errorMsg";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_MDAP_TYPE = "mdapType";
    private static final String KEY_PAYSDK_VERSION = "version";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_NUM1 = "num1";
    private static final String KEY_NUM2 = "num2";
    private static final String KEY_NUM3 = "num3";
    private static final String KEY_NUM4 = "num4";
    private static final String KEY_NUM5 = "num5";
    private static final String KEY_NUM6 = "num6";
    private static final String KEY_ERROR_TYPE = "errorType";
    public static final String TAG = "RemoteLogUtils";

    private static final int LOOKSCAN_STAGE_COUNT = 3;
    private static final int PAY_STAGE_COUNT = 3;

    /**
     * These stay 0 until their callbacks run, so a bind report made before onStartBind or
     * onGetBindScheme gives durations measured from 0.
     */
    private static long mGetBindSchemeTime = 0;
    private static long mBindSuccessTime = 0;
    private static long mStartBindTime = 0;

    /**
     * onPayStage reads lookScanTime, so the scan stages must be recorded before the pay report for
     * its num1, num4 and num5 to match this flow.
     */
    private static long lookScanTime[] = new long[LOOKSCAN_STAGE_COUNT];
    private static long payTimes[] = new long[PAY_STAGE_COUNT];

    /**
     * Stamps the success time and reports at once, so onStartBind and onGetBindScheme are expected
     * to have run earlier in the same bind.
     */
    public static void onBindSuccess() {
        LocalLogUtils.log(TAG, "onBindSuccess");
        mBindSuccessTime = System.currentTimeMillis();
        reportBindLogData();
    }

    public static void onGetBindScheme() {
        LocalLogUtils.log(TAG, "onGetBindScheme");
        mGetBindSchemeTime = System.currentTimeMillis();
    }

    /**
     * Stores one scan timestamp; the report fires only when stage 2 arrives and uses whatever
     * stages 0 and 1 hold then.
     */
    public static void onScanStage(int stage, long time) {

        // Stages at or above the count are logged and dropped.
        if (stage >= LOOKSCAN_STAGE_COUNT) {
            LocalLogUtils.log(TAG, "onScanStage encounter error! stage=" + stage + " over " + LOOKSCAN_STAGE_COUNT);
            return;
        }

        lookScanTime[stage] = time;

        if (stage == LOOKSCAN_STAGE_COUNT - 1) {
            Map<String, String> map = new HashMap<String, String>();

            long cameraFirstFrameTime = GlassesTransparentActivity.getCameraFirstFrameTime();

            // num1 is the gap from stage 0 to stage 1 minus the camera first-frame time; e.g.
            // stages 1000, 1500, 1800 with first-frame 200 give num1 300, num2 300, num3 200.
            map.put(KEY_NUM1, "" + (lookScanTime[1] - lookScanTime[0] - cameraFirstFrameTime));
            map.put(KEY_NUM2, "" + (lookScanTime[2] - lookScanTime[1]));
            map.put(KEY_NUM3, "" + cameraFirstFrameTime);
            reportData("scan", "performance", map);
        }
    }

    /**
     * Stores one pay timestamp; at stage 2 it reports the pay durations and releases the SDK,
     * which ends the flow.
     */
    public static void onPayStage(int stage, long time) {
        if (stage >= PAY_STAGE_COUNT) {
            LocalLogUtils.log(TAG, "onPayStage encounter error! stage=" + stage + " over " + PAY_STAGE_COUNT);
            return;
        }

        payTimes[stage] = time;

        if (stage == PAY_STAGE_COUNT - 1) {
            Map<String, String> map = new HashMap<String, String>();
            // Example with scan stage 0 at 1000, scan stage 2 at 1800 and pay stages at 2000, 2400
            // and 3000: num1 200, num2 400, num3 600, num4 1000, num5 2000.
            map.put(KEY_NUM1, "" + (payTimes[0] - lookScanTime[LOOKSCAN_STAGE_COUNT - 1]));
            map.put(KEY_NUM2, "" +(payTimes[1] - payTimes[0]));
            map.put(KEY_NUM3, "" +(payTimes[2] - payTimes[1]));
            map.put(KEY_NUM4, "" +(payTimes[0] - lookScanTime[0]));
            map.put(KEY_NUM5, "" +(payTimes[2] - lookScanTime[0]));
            reportData("pay", "performance", map);
            AlipayGlassSdk.getInstance(GlobalThis.context).releaseSDK();
        }
    }

    public static void onStartBind() {
        LocalLogUtils.log(TAG, "onStartBind");
        mStartBindTime = System.currentTimeMillis();
    }

    /**
     * num1 runs from start to scheme and num2 from start to success; e.g. start 100, scheme 350
     * and success 900 give 250 and 650.
     */
    public static void reportBindLogData() {

        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_NUM1, "" + (mGetBindSchemeTime - mStartBindTime));
        map.put(KEY_NUM2, "" + (mBindSuccessTime - mStartBindTime));
        reportData("bind", "performance", map);
    }

    /**
     * Writes the scene, version and type keys into the caller's map, so the map must be mutable,
     * and any keys it already has with those names are overwritten.
     */
    public static void reportData(String sceneType, String mdapType, Map<String, String> mapInfo) {

        NetWorkReqMessage request = new NetWorkReqMessage();

        mapInfo.put(KEY_SCENE, sceneType);
        mapInfo.put(KEY_PAYSDK_VERSION, "1.2.3.uncommitid.2601131733");
        mapInfo.put(KEY_MDAP_TYPE, mdapType);

        // The map's JSON becomes a string field inside the payload, so the content is JSON nested
        // as text.
        String mapJson = JSON.toJSONString(mapInfo);

        JSONObject jsonTop = new JSONObject();
        jsonTop.put("command", COMMAND_PAY_RMOTELOG);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", JNIInterface.getJAlipayItemUid());
        jsonObject.put("tid", JNIInterface.getJAlipayItemTid());
        jsonObject.put("content", mapJson);

        String strPayload = jsonObject.toJSONString();

        // params holds the envelope with the payload Base64-encoded on one line, while the event
        // submitted below carries the unencoded payload string.
        jsonTop.put("payload", Base64.encodeToString(strPayload.getBytes(), Base64.NO_WRAP));
        request.params = jsonTop.toJSONString();
        LocalLogUtils.i(TAG, "sendRpcRequest req=" + mapJson);

        // Without a network interface, the event is only logged locally and is not submitted.
        if (NetWorkAgentManager.getInstance().getNetWorkInterface() == null) {
            LocalLogUtils.log(TAG, "reportData but null networkinterface");
            return;
        }
        // Submission runs on the normal pool, so callers such as the stage callbacks do not wait
        // for it.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                InsideLogUtil.submitEvent(TAG, strPayload);
            }
        });
    }

    /**
     * Sends the code and message as a scan exception, moves the demo state to the scan-fail step,
     * then releases the SDK.
     */
    public static void reportScanFail(String errorCode, String errorMessage) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_ERROR_CODE, errorCode);
        map.put(KEY_ERROR_MSG, errorMessage);
        reportData("scan", "exception", map);
        DemoMode.getInstance().updateState("STEP_GLASS_SCAN_FAIL");
        AlipayGlassSdk.getInstance(GlobalThis.context).releaseSDK();
    }

    public static void reportPayFail(String errorCode, String errorMessage) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_ERROR_CODE, errorCode);
        map.put(KEY_ERROR_MSG, errorMessage);
        reportData("pay", "exception", map);
        AlipayGlassSdk.getInstance(GlobalThis.context).releaseSDK();
    }

    public static void reportBindFail(String errorCode, String errorMessage) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_ERROR_CODE, errorCode);
        map.put(KEY_ERROR_MSG, errorMessage);
        reportData("bind", "exception", map);
        AlipayGlassSdk.getInstance(GlobalThis.context).releaseSDK();
    }

}
