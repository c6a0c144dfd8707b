/*
 * Host-facing entry point of the module. viInit stores the context statically and the callback in
 * the singleton, then fetches the server config and starts an async token request through
 * VerifyIdentityManager. After that the host feeds audio bytes into receiveAudioRawData, which
 * starts one upload task under a fixed session id, and device messages into onGateDataReceived,
 * which answers getApdid with a synchronously fetched token. The manager reaches back here through
 * getDeviceCallback for the device serial and the network transport, and viDestroy cancels all
 * scheduled tasks.
 */
package com.renneto.api;

import android.content.Context;
import android.util.Log;

import com.ant.blueshield.BlueShieldManager;
import com.ant.blueshield.gate.IGateLinkModule;
import com.renneto.VerifyIdentityManager;
import com.renneto.helper.LogUtils;
import com.renneto.helper.TaskScheduler;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class VerifyIdentityPhoneInterface {
    public VerifyCallback deviceCallback;

    public static Context viContext;

    private static VerifyIdentityPhoneInterface instance;

    private static String TAG = "VerifyIdentityPhoneInterface";


    /**
     * 完成手机侧secure sdk的初始化
     */
    public static void initSecureSDK(Context context) {
        // Looks up the gate manager and its module by reflection and calls initGate with a null
        // argument. A null manager or module ends the call quietly, and any Throwable is only
        // logged.
        try {
            Class<?> gateManagerClz = BlueShieldManager.class;
            Method gateInstanceM = gateManagerClz.getMethod("getInstance", Context.class);
            Object gateMgrInstance = gateInstanceM.invoke(null, context.getApplicationContext());
            if (gateMgrInstance == null) {
                return;
            }

            Method gateModuleM = gateManagerClz.getMethod("getModule", Class.class);
            Object gateModelInterface = gateModuleM.invoke(gateMgrInstance, IGateLinkModule.class);
            if (gateModelInterface == null) {
                return;
            }

            Class<?> clz = IGateLinkModule.class;
            Method clzM = clz.getMethod("initGate", Object.class);
            clzM.invoke(gateModelInterface, new Object[]{null});
        } catch (Throwable t) {
            LogUtils.logInfo(TAG, "initSecureSDK error :: " + t.getMessage());
        }
    }

    public static void viDestroy() {
        LogUtils.logInfo(TAG, "viDestroy");
        TaskScheduler.getInstance().cancelAll();
    }

    /**
     * The callback must be stored before fetchConfig runs, because doRpc asks it for the device
     * serial and the transport. Without it the fallback callback returns null and the config
     * fields stay unset.
     */
    public static void viInit(Context _context, String channel, VerifyCallback _callback) {
        if (instance == null) {
            instance = new VerifyIdentityPhoneInterface();
        }
        LogUtils.logInfo(TAG, "contex = " + _context + "callback = " + _callback);

        // Kept static so that later synchronous token calls from getApdidToken and
        // onGateDataReceived can reuse it.
        viContext = _context;
        getInstance().setDeviceCallback(_callback);
        VerifyIdentityManager.getInstance().fetchConfig();
        VerifyIdentityManager.getInstance().getApdidToken(viContext, true);
    }

    /**
     * 设备回调接口
     */
    public VerifyCallback getDeviceCallback() {
        // When no callback is registered, builds a new no-op callback on each call: an empty
        // serial, plus null network and link replies.
        if (deviceCallback != null) {
            return deviceCallback;
        }
        return new VerifyCallback() {
            @Override
            public String onGetDeviceSn() {
                return "";
            }

            @Override
            public NetWorkResMessage onNetworkRequest(NetWorkMessage message) {
                return null;
            }

            @Override
            public DeviceResData onDeviceLink(DeviceReqData message) {
                return null;
            }
        };
    }

    /**
     * 获取手机侧apdid token
     */
    public String getApdidToken() {
        // get phone env token
        LogUtils.logInfo(TAG, "start to get phone apdidToken");
        String phoneApdidToken = VerifyIdentityManager.getInstance().getApdidToken(VerifyIdentityPhoneInterface.viContext, false);
        LogUtils.logInfo(TAG, "phoneApdidToken:" + phoneApdidToken);
        return phoneApdidToken;
    }

    /**
     * 手机端  设置设备回调接口
     */
    public void setDeviceCallback(VerifyCallback callback) {
        this.deviceCallback = callback;

    }

    /**
     * 接收原始的audio数据
     */
    public void receiveAudioRawData(byte[] rawAudio) {
        // The fixed key 123 means only the first chunk schedules the upload task, with a start
        // delay of 1000 and Long.MAX_VALUE as the interval. Every chunk is processed, whichever
        // branch is taken.
        if (TaskScheduler.getInstance().tasks.containsKey("123")) {
            LogUtils.logInfo(TAG, "");
        } else {
            VerifyIdentityManager.getInstance().scheduleUpload(1000, Long.MAX_VALUE, "123");
        }
        VerifyIdentityManager.getInstance().processRawAudio(rawAudio);
    }

    /**
     * 手机侧回调device触发 接收device消息
     */
    public String onGateDataReceived(String message) {
        // 消息格式 {"action": "getApdid"}
        LogUtils.logInfo(TAG, "onGateDataReceived,手机侧检测到消息:" + message);
        // Returns an empty string for malformed JSON, a missing action key, or any action other
        // than getApdid.
        String action = "";
        String phoneApdidToken = "";
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(message);
            action = jsonObject.getString("action");
            if (action.equals("getApdid")) {
                LogUtils.logInfo(TAG, "onGateDataReceived,收到了getApdid");
                phoneApdidToken = VerifyIdentityManager.getInstance().getApdidToken(viContext, false);
            }
        } catch (Exception e) {
            Log.e(TAG, "json parse failed");
        }
        return phoneApdidToken;
    }

    public static synchronized VerifyIdentityPhoneInterface getInstance() {
        if (instance == null) {
            instance = new VerifyIdentityPhoneInterface();
        }
        return instance;
    }
}
