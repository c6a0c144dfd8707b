package com.alipay.api;

import android.content.Context;

import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.CustomInfoCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.IScanPayCallbck;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the payment SDK's phone entry (closed SDK). Each call is relayed to the glasses as
 * {action, params} through the app's GlassSDKCallback, as the SDK does. The payment account lives
 * here: no service is bound, no account data (download and manage pages, uid) is known and
 * nothing is paid unless a test's own call binds one (setServiceStatus). A scan-to-pay with the payment
 * bound waits for the glasses' scan, which only a test's own call makes (scanned); it never pays.
 */
public class AlipayGlassV2Sdk {
    private static GlassSDKCallback sCallback;
    private static final Map<String, String> sServiceStatus = new LinkedHashMap<>();
    /** The bound scan-to-pay under way, which the glasses' scan reports to. */
    private static IScanPayCallbck sScan;

    public static void setServiceStatus(String featureId, String status) {
        sServiceStatus.put(featureId, status);
    }

    public static void initSDK(Context context, Map<String, Object> extInfos, GlassSDKCallback callback) {
        sCallback = callback;
        sScan = null;
        com.alipay.util.GlobalThis.context = context;
        relay("initSDK", extInfos);
    }

    public static void command(Map<String, Object> commandDatas) {
        relay("command", commandDatas);
    }

    public static void setConfig(Map<String, Object> datas) {
        relay("setConfig", datas);
    }

    public static void startBinding(Map<String, Object> datas, BindingCallBack callback) {
        relay("startBinding", datas);
    }

    public static void getBindStatus(BindStatusCallBack callback, boolean needCloudStatus) {
        JSONArray list = new JSONArray();
        boolean bound = false;
        try {
            for (Map.Entry<String, String> e : sServiceStatus.entrySet()) {
                list.put(new JSONObject().put("featureId", e.getKey()).put("status", e.getValue()).toString());
                bound |= "PAYMENT".equals(e.getKey()) && "STATUS_BIND".equals(e.getValue());
            }
        } catch (org.json.JSONException ignored) {
        }
        Map<String, Object> extInfo = new HashMap<>();
        extInfo.put("featureStatusList", list.toString());
        callback.onGetBindStatus(bound, extInfo);
    }

    public static void getCustomInfoV2(Map<String, Object> commandDatas, CustomInfoCallback callback) {
        callback.onCustomInfo("SUCCESS", new HashMap<>());
    }

    public static void scanpay(Map<String, Object> datas, IScanPayCallbck callback) {
        relay("scanpay", datas);
        if (!"STATUS_BIND".equals(sServiceStatus.get("PAYMENT"))) callback.onScanFailed(-1);
        else sScan = callback;
    }

    /**
     * The glasses read a merchant's payment code during a bound scan-to-pay (a test's own call): the scan
     * is reported with the shop and amount given; nothing is paid. False when no such scan is under way.
     */
    public static boolean scanned(String code, String shopName, String amount) {
        IScanPayCallbck callback = sScan;
        if (callback == null || !"STATUS_BIND".equals(sServiceStatus.get("PAYMENT"))) return false;
        sScan = null;
        AlipayScanResult result = new AlipayScanResult(shopName, "", "", amount, "CNY", "CNY");
        result.scanResultString = code;
        callback.onScanSuccess(result);
        return true;
    }

    public static void receiveDenoiseAudio(byte[] audioData, String codeName, int sampleFormat, int sampleRate,
            int channelCount, Map<String, String> audioExt) {
    }

    public static String onGateDataReceived(String datas) {
        return "";
    }

    private static void relay(String action, Map<String, Object> params) {
        if (sCallback == null) return;
        JSONObject data = new JSONObject();
        try {
            data.put("action", action);
            data.put("params", params == null ? null : new JSONObject(params).toString());
        } catch (org.json.JSONException ignored) {
        }
        sCallback.sendDeviceLink(new DeviceRequireData("PaySDK", data.toString()));
    }
}
