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
 * nothing is paid unless a test's own call binds one (setServiceStatus). A bind asked for answers with
 * a scheme made from its parameters, and succeeds once the test binds the service it asked for. Once
 * bound, the account data answers the keys asked for: the account's uid (made at its first bind), the
 * manage page of the service asked for and the download page. A scan-to-pay with the payment
 * bound waits for the glasses' scan, which only a test's own call makes (scanned); it never pays.
 */
public class AlipayGlassV2Sdk {
    private static GlassSDKCallback sCallback;
    private static final Map<String, String> sServiceStatus = new LinkedHashMap<>();
    /** The bound scan-to-pay under way, which the glasses' scan reports to. */
    private static IScanPayCallbck sScan;
    /** The SDK's init parameters (device serial, model, partner), which the pages it makes name. */
    private static Map<String, Object> sInit = new HashMap<>();
    /** The bind under way: the service it asks for, and the app's callback. */
    private static String sBindingFor;
    private static BindingCallBack sBinding;
    private static String sUid;
    private static int sAccounts;

    public static void setServiceStatus(String featureId, String status) {
        sServiceStatus.put(featureId, status);
        if (sServiceStatus.containsValue("STATUS_BIND")) {
            if (sUid == null) sUid = "uid" + (++sAccounts);
        } else {
            sUid = null;
        }
        BindingCallBack binding = sBinding;
        if (binding != null && featureId.equals(sBindingFor) && isBound(featureId)) {
            sBinding = null;
            binding.onBindingSuccess();
        }
    }

    private static boolean isBound(String featureId) {
        return "STATUS_BIND".equals(sServiceStatus.get(featureId));
    }

    public static void initSDK(Context context, Map<String, Object> extInfos, GlassSDKCallback callback) {
        sCallback = callback;
        sScan = null;
        sBinding = null;
        sInit = extInfos == null ? new HashMap<>() : new HashMap<>(extInfos);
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
        Object source = datas == null ? null : datas.get("sourceFrom");
        sBindingFor = source == null || "".equals(source) ? "PAYMENT" : source.toString();
        sBinding = callback;
        android.net.Uri.Builder scheme = new android.net.Uri.Builder().scheme("glasspay").authority("bind")
                .appendQueryParameter("featureId", sBindingFor)
                .appendQueryParameter("deviceSN", String.valueOf(sInit.get("deviceSN")));
        if (datas != null && datas.get("returnUrl") != null) {
            scheme.appendQueryParameter("returnUrl", datas.get("returnUrl").toString());
        }
        callback.onGetBindingSchemeSuccess(scheme.build().toString(), null);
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

    /** The account data asked for (the keys of commandDatas); none while no service is bound. */
    public static void getCustomInfoV2(Map<String, Object> commandDatas, CustomInfoCallback callback) {
        Map<String, Object> info = new HashMap<>();
        if (sUid != null && commandDatas != null) {
            Object asked = commandDatas.get("AlipayManageGlassPage");
            String feature = asked == null || "".equals(asked) ? "PAYMENT" : asked.toString();
            if (commandDatas.containsKey("AlipayManageGlassPage") && isBound(feature)) {
                info.put("AlipayManageGlassPage", new android.net.Uri.Builder().scheme("glasspay").authority("manage")
                        .appendQueryParameter("featureId", feature).appendQueryParameter("uid", sUid)
                        .appendQueryParameter("deviceSN", String.valueOf(sInit.get("deviceSN"))).build().toString());
            }
            if (commandDatas.containsKey("AlipayAppDownloadUrl")) {
                info.put("AlipayAppDownloadUrl", "https://pay.example/download?deviceModel=" + sInit.get("deviceModel"));
            }
            if (commandDatas.containsKey("currentAlipayUid")) info.put("currentAlipayUid", sUid);
        }
        callback.onCustomInfo("SUCCESS", info);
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
