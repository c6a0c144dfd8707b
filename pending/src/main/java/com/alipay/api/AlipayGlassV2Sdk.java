/*
 * Static facade whose behaviour is set by initSDK, which records whether the local implementation
 * reports that it is not the glass. In that case most calls become a JSON envelope of {action,
 * params}, wrapped in a DeviceRequireData for the "PaySDK" channel and pushed through the host
 * callback's sendDeviceLink. Calls that take a callback first register it with CmdSessionManager
 * under the action name, so a later reply can be routed back to it. Incoming link data enters
 * through onGateDataReceived, which may decrypt it before handing it to AlipayGlassSdk. Scan-pay
 * and binding also tear down local pay state and move GlassStateMachine before sending.
 */
package com.alipay.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.android.glassapi.service.AlipayCallback;
import com.alipay.android.glassapi.service.GlassResponse;
import com.alipay.android.glassaudio.api.SessionIdGenerator;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.CustomInfoCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.IScanPayCallbck;
import com.alipay.glass.GlassV2SDKCallbackWrapper;
import com.alipay.glass.apse.CmdSessionManager;
import com.alipay.glass.apse.PaySDKWrapper;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.util.LocalLogUtils;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public final class AlipayGlassV2Sdk{

    private static final String TAG = "AlipayGlassV2Sdk";
    /**
     * Set by initSDK and passed to every later AlipayGlassSdk.getInstance call; it is null until
     * initSDK runs.
     */
    private static Context sContext;
    /**
     * The wrapped host callback whose sendDeviceLink carries every outgoing envelope. The send
     * paths dereference it, so initSDK must run before any of them.
     */
    private static GlassSDKCallback sGlassSdkCallback;
    /**
     * Stays false until initSDK sets it. Before that, every send branch is skipped and those calls
     * only log.
     */
    private static boolean sIsPhoneCmd;
    private static boolean sUseAidl = false;
    private static boolean sIsPureSDK = false;

    
    /**
     * Forwards an arbitrary command map over the link. When the state machine is already at
     * SDK_EXIT, the call returns without doing anything.
     */
    public static void command(final Map<String,Object> commandDatas) {
        GlobalState state = GlassStateMachine.getState();
        Log.i(TAG, "command params="+commandDatas+", glassSDK=1.2.3.uncommitid.2601131733,curState="+state  );
        if (state == GlobalState.SDK_EXIT) {
            return;
        }

        if (AlipayGlassV2Sdk.sIsPhoneCmd) {
            // A "GlassAppDisconnect" source is also handled by the local AlipayGlassSdk, and is
            // then still sent over the link like any other command.
            if (commandDatas.containsKey("source") 
                    && TextUtils.equals((String)commandDatas.get("source"), "GlassAppDisconnect")) {
                Log.w("phone call glassAppDisconnect to notice glasssdk!");
                AlipayGlassSdk.getInstance(sContext).command(commandDatas);
            }
            // The map is serialized to a string first, so "params" arrives as a JSON string rather
            // than a nested object. getBindStatus, scanpay and the others nest an object instead.
            String commandJsonData = JSON.toJSONString(commandDatas);
            JSONObject data = new JSONObject();
            data.put("action", "command");
            data.put("params", commandJsonData);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.d(TAG,"command-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }
    
    /**
     * Registers the callback under "getBindStatus" so the reply arriving later over the link can
     * reach it. Only the phone side sends anything; otherwise the call just logs.
     */
    public static void getBindStatus(BindStatusCallBack callback, boolean needCloudStatus) {
        Log.i(TAG, "getBindStatus needCloudStatus="+needCloudStatus+", glassSDK=1.2.3.uncommitid.2601131733" );
        if (AlipayGlassV2Sdk.sIsPhoneCmd ) {
            CmdSessionManager.getInstance().addCallback("getBindStatus", callback);
            JSONObject device = new JSONObject();
            device.put("needCloudStatus", needCloudStatus);            
            JSONObject data = new JSONObject();
            data.put("action", "getBindStatus");
            data.put("params", device);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.d(TAG,"getBindStatus-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }   
    /**
     * Keys are joined with "#" for the payload but with "," for the log. For example,
     * {"uid","nick"} is sent as params "uid#nick".
     */
    public static void getCustomInfo(final String[] keys, CustomInfoCallback callback) {
        GlobalState state = GlassStateMachine.getState();
        Log.i(TAG, "getCustomInfo params="+TextUtils.join(",",keys)+", glassSDK=1.2.3.uncommitid.2601131733,curState="+state );
        if (AlipayGlassV2Sdk.sIsPhoneCmd) {
            CmdSessionManager.getInstance().addCallback("getCustomInfo", callback);
            JSONObject data = new JSONObject();
            data.put("action", "getCustomInfo");
            data.put("params", TextUtils.join("#",keys));
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.i(TAG,"getCustomInfo-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }
    
    /**
     * Differs from getCustomInfo in two ways: it sends the map as a nested params object, and it
     * registers the callback under its own key "getCustomInfoV2".
     */
    public static void getCustomInfoV2(final Map<String,Object> commandDatas, CustomInfoCallback callback) {
        GlobalState state = GlassStateMachine.getState();
        Log.i(TAG, "getCustomInfoV2 params="+commandDatas+", glassSDK=1.2.3.uncommitid.2601131733,curState="+state );
        if (AlipayGlassV2Sdk.sIsPhoneCmd) {
            CmdSessionManager.getInstance().addCallback("getCustomInfoV2", callback);
            
            JSONObject data = new JSONObject();
            data.put("action", "getCustomInfoV2");
            data.put("params", commandDatas);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.i(TAG,"getCustomInfoV2-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }
    
    
    /**
     * Initializes the local AlipayGlassSdk first and only then reads isGlass, because that answer
     * comes from the implementation this call sets up. On the phone side it also forwards initSDK
     * over the link.
     */
    public static void initSDK(Context context, final Map<String,Object> extInfos, GlassSDKCallback callback) {
        // Wrapping happens before the callback is stored, so the field, the local SDK and the
        // session manager all receive the wrapper rather than the raw callback.
        if(callback != null ) {
            callback = new GlassV2SDKCallbackWrapper(callback);
        }
        Log.i(TAG, "initSDK,extInfo="+extInfos+", callback="+callback+", glassSDK=1.2.3.uncommitid.2601131733");

        sContext = context;
        sGlassSdkCallback = callback;
        AlipayGlassSdk.getInstance(context).initSDK(context, extInfos, callback);
        sIsPhoneCmd = !AlipayGlassSdk.getInstance(context).getGlassSDKImpl().isGlass();
        Log.i(TAG, "initSDK sIsPhoneCmd="+sIsPhoneCmd);
        if (sIsPhoneCmd) {
            // Writes into the caller's map, which must be non-null and writable here; the added
            // key travels inside the serialized params.
            extInfos.put("glassSDKVersion","1.2.3.uncommitid.2601131733");
            CmdSessionManager.getInstance().addCallback("initSDK", callback);
            String commandDatasJSONString = JSON.toJSONString(extInfos);
            JSONObject data = new JSONObject();
            data.put("action", "initSDK");
            data.put("params", commandDatasJSONString);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            // Uses the local variable instead of the field; both hold the same wrapper at this
            // point.
            DeviceResponseData responseData = callback.sendDeviceLink(requireData);
            Log.d(TAG,"initSDK-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }    
    
     /**
      * Entry point for data arriving over the link. Empty input returns "" without touching the
      * SDK, and a call on the main thread throws, so callers must use a worker thread.
      */
     public static String onGateDataReceived(String datas) {
        if (TextUtils.isEmpty(datas)) {
            return "";
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("please call onGateDataReceived in the work Thread");
        }
        // When encryption is on, the "data" field of the JSON envelope is decrypted in place
        // before the envelope is forwarded.
        if (BizLocalConfig.getInstance().isUseEncryptGlassAndPhone()) {
            try {
                JSONObject jsonObject = JSON.parseObject(datas);
                String data = jsonObject.getString("data");
                // A payload whose data starts with "{" was not encrypted. The shared config flag
                // is switched off, so this call and all later ones skip decryption.
                if (!TextUtils.isEmpty(data) && data.startsWith("{")) {
                    BizLocalConfig.getInstance().setUseEncryptGlassAndPhone(false);
                    Log.i(TAG, "onGateDataReceived data is json, maybe phone is oldVersion, close UseEncryptGlassAndPhone!");
                }
                if(!TextUtils.isEmpty(data) && BizLocalConfig.getInstance().isUseEncryptGlassAndPhone()) {
                    byte[] bytes = JNIInterfaceImpl.decryptBlueShieldAES128(data.getBytes());
                    jsonObject.put("data", new String(bytes));
                    // datas is replaced only after decryption succeeds. Any parse or decrypt error
                    // is logged, and the original text is forwarded unchanged.
                    datas = jsonObject.toJSONString();
                }
            } catch (Throwable e) {
                android.util.Log.w(TAG, e);
            }            
        }        
        return AlipayGlassSdk.getInstance(sContext).onGateDataReceived(datas);
    }
    
    /**
     * Passes audio frames straight to the local AlipayGlassSdk; nothing is sent over the link.
     */
    public static void receiveDenoiseAudio(byte[] audioData, String codeName, int sampleFormat, int sampleRate,
            int channelCount, Map<String, String> audioExt) {
        AlipayGlassSdk.getInstance(sContext).receiveDenoiseAudio(audioData,codeName,sampleFormat,sampleRate,channelCount,audioExt);
    }
    
      

    /**
     * The callback is registered on both sides. The caller's map is copied, never modified, and a
     * fresh bisToken session id is added, overwriting any bisToken the caller supplied.
     */
    public static void scanpay(Map<String,Object> datas, IScanPayCallbck callback) {
        Log.i(TAG, "scanpay params="+datas+", glassSDK=1.2.3.uncommitid.2601131733" );
        final String bisToken = SessionIdGenerator.generateSessionId();
        CmdSessionManager.getInstance().addCallback("scanpay", callback);
        Map<String,Object> newDatas= new HashMap<>();
        if (datas != null) {
            newDatas.putAll(datas);
        }
        newDatas.put("bisToken", bisToken);
        
        // Runs before the side check, so the scan parameters are parsed locally even when nothing
        // is sent.
        PaySDKWrapper.parseScanPayParams(newDatas);
        if (sIsPhoneCmd) {
            // Any existing pay session is torn down first. A failure here is only logged, so the
            // new scan still proceeds.
            try {
                AlipayGlassSdk.getInstance(sContext).getGlassSDKImpl().destroyPayAndWss();
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
            // The state and the operate type are both set before the request goes out over the
            // link.
            GlassStateMachine.setState(GlobalState.SDK_SCAN_BEGIN);
            AlipayGlassSdk.getInstance(sContext).getGlassSDKImpl().updateOperateType("GLASS_PAY_MEDIA");

            
            JSONObject newDatasJSONObject = null;
            if (!newDatas.isEmpty()) {
                newDatasJSONObject = new JSONObject(newDatas);
            }            
            
            JSONObject data = new JSONObject();
            data.put("action", "scanpay");
            data.put("params", newDatasJSONObject);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            LocalLogUtils.log(TAG,"scanpay-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }
    
    /**
     * Sends without a state check and without a callback. A null or empty map sends params as
     * null, which fastjson's default serialization leaves out of the text.
     */
    public static void setConfig(Map<String,Object> datas) {
        if (sIsPhoneCmd) {
            
            JSONObject datasJSONObject = null;
            if (datas != null && datas.size() > 0) {
                datasJSONObject = new JSONObject(datas);
            }            
            
            JSONObject data = new JSONObject();
            data.put("action", "setConfig");
            data.put("params", datasJSONObject);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.d(TAG,"setConfig-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }
    
    /**
     * Sends {"wearing": true|false} as a nested params object, with no callback and no state
     * change.
     */
    public static void setWearingState(boolean isWearing) {
        Log.i(TAG,"setWearingState wearing="+isWearing+", glassSDK=1.2.3.uncommitid.2601131733");
        if (AlipayGlassV2Sdk.sIsPhoneCmd) {
            JSONObject datasJSONObject = new JSONObject();
            datasJSONObject.put("wearing", isWearing);
            
            JSONObject data = new JSONObject();
            data.put("action", "setWearingState");
            data.put("params", datasJSONObject);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.d(TAG,"setWearingState-sendDeviceLink receive: " + JSON.toJSONString(responseData));
        }
    }

    /**
     * Copies the map and adds a fresh bisToken the same way scanpay does, but registers the
     * callback only on the phone side.
     */
    public static void startBinding(Map<String,Object> datas, BindingCallBack callback) {
        Log.i(TAG,"startBinding params="+datas+", glassSDK=1.2.3.uncommitid.2601131733");
        final String bisToken = SessionIdGenerator.generateSessionId();
        Map<String,Object> newDatas= new HashMap<>();
        if (datas != null) {
            newDatas.putAll(datas);
        }        
        newDatas.put("bisToken", bisToken);
        if (AlipayGlassV2Sdk.sIsPhoneCmd) {
            try {
                AlipayGlassSdk.getInstance(sContext).getGlassSDKImpl().destroyPayAndWss();
            } catch (Throwable e) {
                Log.w(TAG, e);
            }            
            // The binding state is set before the request, while the switch to GLASS_BIND is
            // deferred below instead of being made right away as in scanpay.
            GlassStateMachine.setState(GlobalState.SDK_BIND_BEGIN);

            CmdSessionManager.getInstance().addCallback("startBinding", callback);
            JSONObject newDatasJSONObject = null;
            if (!newDatas.isEmpty()) {
                newDatasJSONObject = new JSONObject(newDatas);
            }
            JSONObject data = new JSONObject();
            data.put("action", "startBinding");
            data.put("params", newDatasJSONObject);
            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.d(TAG,"startBinding-sendDeviceLink receive: " + JSON.toJSONString(responseData));
            
            //延迟3秒后再更新OperateType
            ThreadUtils.executeDelayed(new Runnable() {
                // Reads sContext when it fires, so it uses whatever context is stored at that
                // moment.
                @Override public void run() {
                    Log.i(TAG, "delay to updateOperateType and create wss, wait glass stopRecording!");
                    AlipayGlassSdk.getInstance(sContext).getGlassSDKImpl().updateOperateType("GLASS_BIND");
                }
            }, TAG,3000L);

        }
    }
    
    /**
     * Returns false on the glass side without sending anything. On the phone side it returns true
     * when the reply is null or carries code 0 or 1000; for example, code 500 gives false.
     */
    public static boolean unbind() {
        boolean result=false;
        if (AlipayGlassV2Sdk.sIsPhoneCmd) {
            JSONObject data = new JSONObject();
            // No params key is added; the action alone identifies the request.
            data.put("action", "unbind");

            String commandData = data.toJSONString();

            DeviceRequireData requireData = new DeviceRequireData("PaySDK", commandData);
            DeviceResponseData responseData = sGlassSdkCallback.sendDeviceLink(requireData);
            Log.i(TAG, "unbind-sendDeviceLink receive: " + JSON.toJSONString(responseData));
            if (responseData == null || responseData.code == 0 || responseData.code == 1000) {
                result=true;
            }
        }
        return result;
    }
    
    /**
     * Reuses the static scanpay. Only a pay result reaches the caller, as a GlassResponse with
     * code 1000, the trade number and "SUCCESS"; scan failure, progress and scan success are not
     * passed on.
     */
    public String startAlipayService(final String appId, final String serviceCode, final Map<String, Object> datas,
            final AlipayCallback callback) {
        GlobalState state = GlassStateMachine.getState();
        Log.i(TAG,"startAlipayService serviceCode="+serviceCode+", params="+datas+", glassSDK=1.2.3.uncommitid.2601131733,curState="+state );
        scanpay(datas, new IScanPayCallbck() {
            @Override
            public void onPayResult(String tradeNo, String out_trade_no) {
                // The bundle stays empty, and out_trade_no is not included in the response.
                Bundle bundle = new Bundle();
                if (callback != null) {
                    GlassResponse glassResponse = new GlassResponse(1000,
                        tradeNo, "SUCCESS",
                        bundle, null);                    
                    callback.onResponse(glassResponse);
                }

            }

            @Override
            public void onScanFailed(int errorCode) {
            }

            @Override
            public void onScanProcess(int process, String tips) {
            }

            @Override
            public void onScanSuccess(AlipayScanResult alipayCodeData) {
            }            
            
        });
        // Returns an empty string instead of any session id.
        return "";
    }
    
    public void stopAlipayService(final String appId, final String serviceCode, final Map<String, Object> datas,
                                           final String sessionId, final AlipayCallback callback) {
    }
}
