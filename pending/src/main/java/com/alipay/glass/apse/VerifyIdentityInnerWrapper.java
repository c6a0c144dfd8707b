/*
 * Bridges a phone-side identity verification SDK to the glasses link and to remote RPC services.
 * viInitWrapperviInit must run first: it stores the context, device meta info and glass callback
 * that mVerifyCallback and the other methods read, then registers that callback with
 * VerifyIdentityPhoneInterface. Through the callback the SDK pushes device-link requests out
 * through the glass callback, and its network requests become voiceprint-upload RPCs. Gate data
 * arrives as JSON in viOnGateDataReceived and is run as an RPC, sent over the websocket manager,
 * or handed to the SDK. handleViData forwards matching verify payloads to the glasses and captures
 * the first verify session id into mVerifyId.
 */
package com.alipay.glass.apse;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.android.glassaudio.api.WssManager;
import com.alipay.api.NetWorkReqMessage;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.GlassRpcManager;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.mobileic.biz.service.rpc.MICRpcService;
import com.alipay.mobileic.core.model.rpc.GlassesRequest;
import com.alipay.mobileic.core.model.rpc.GlassesResponse;
import com.alipay.mobileic.core.model.rpc.VoiceprintUploadResult;
import com.alipay.util.LocalLogUtils;
import com.renneto.api.DeviceReqData;
import com.renneto.api.DeviceResData;
import com.renneto.api.NetWorkMessage;
import com.renneto.api.NetWorkResMessage;
import com.renneto.api.VerifyCallback;
import com.renneto.api.VerifyIdentityPhoneInterface;

import java.util.Map;

/**
 * 声纹支付核身sdk接口
 */
public class VerifyIdentityInnerWrapper {
    /**
     * Value of the bizType field that handleViData treats as its own; any other value makes it
     * return false.
     */
    public static final String BIZ_TYPE_VI = "verifyiotidentity";

    private static final String TAG = "VerifyIdentityInnerWrapper";
    /**
     * Set only by viInitWrapperviInit. Apart from viOnGateDataReceived's null test on mMetaInfo,
     * the callback and gate methods read these without checks, so init must come first.
     */
    private Context mContext;
    /**
     * Session id returned by getSessionId. Init and destroy empty it, setExternSessionId
     * overwrites it, and handleViData fills it only while it is empty.
     */
    private String mVerifyId;
    private GlassSDKCallback mGlassCallback;
    private GlassMetaInfo mMetaInfo;
    /**
     * Callback the SDK uses to reach the outside. It is registered in viInitWrapperviInit and
     * reads mGlassCallback, mMetaInfo and mContext from this instance.
     */
    private VerifyCallback mVerifyCallback = new VerifyCallback() {
        // Converts the SDK's request to the glass request type, sends it synchronously through the
        // glass callback, and converts the reply back into the SDK's response type.
        @Override
        public DeviceResData onDeviceLink(DeviceReqData deviceReqData) {
            //把参数转化为Glass的参数反调到粗端

             DeviceResponseData deviceResponseData =      mGlassCallback.sendDeviceLink(covertVerifyIdDeviceReqData(deviceReqData));
            return  covertVerifyIdDeviceResData(deviceResponseData);
        }

        @Override
        public String onGetDeviceSn() {
            return mMetaInfo.getDeviceSn();
        }


        // Every network request, whatever its actionName, is sent as a voiceprint upload; only
        // params from the converted request are used.
        @Override
        public NetWorkResMessage onNetworkRequest(NetWorkMessage netWorkReq) {
            LocalLogUtils.printLongLog(TAG,"vionNetworkRequest netWorkReq=" + JSON.toJSONString(netWorkReq));

            NetWorkReqMessage req = covertVerifyIdNetReqMessage(netWorkReq);

            // Starts as status "1000" with empty params, which is also exactly what the
            // glass-without-network branch returns.
            NetWorkResMessage netWorkResponse = new NetWorkResMessage();
            netWorkResponse.status = "1000";
            netWorkResponse.params = "";

            // Glasses that cannot reach the network skip the RPC; phones and network-capable
            // glasses make it.
            if (!mMetaInfo.isGlassSupportNetwork() && mMetaInfo.isGlass()) {
                Log.w(TAG, "verifyIotDevice-phone onNetworkRequest should not run on glass!");
            } else {
                String rpcReq = req.params;
                MICRpcService micRpcService = GlassRpcManager.getInstance(mContext).getMICRpcService();
                try {
                    // A null result is still serialized into params but sets status "1009", the
                    // same status a thrown error gets.
                    VoiceprintUploadResult voiceprintUploadResult = micRpcService.voiceprintUpload(rpcReq);
                    netWorkResponse.params = JSON.toJSONString(voiceprintUploadResult);
                    if (voiceprintUploadResult == null) {
                        netWorkResponse.status = "1009";
                    }
                } catch (Throwable t) {
                    LocalLogUtils.e(TAG,"voiceprintUpload err",t);
                    netWorkResponse.status = "1009";
                }
            }

            Log.d(TAG, "vionNetworkRequest netWorkResponse=" + netWorkResponse.params);
            return netWorkResponse;
        }
    };

    /**
     * Copies the glass reply into the SDK type, turning code into its string form and passing data
     * through unchanged.
     */
    private DeviceResData covertVerifyIdDeviceResData(DeviceResponseData data) {
        DeviceResData res = new DeviceResData();
        res.code = String.valueOf(data.code);
        res.data = data.data;
        return res;
    }

    /**
     * Overload of the name above that copies status and params from the api module's message type
     * into the SDK's message type.
     */
    private NetWorkResMessage covertVerifyIdDeviceResData(com.alipay.api.NetWorkResMessage netWorkMessage) {
        NetWorkResMessage reqMessage = new NetWorkResMessage();
        reqMessage.status= netWorkMessage.status;
        reqMessage.params = netWorkMessage.params;
        return reqMessage;
    }

    /**
     * Keeps type and data and passes true as the third constructor argument; handleViData builds
     * its request with the two-argument constructor instead.
     */
    private DeviceRequireData covertVerifyIdDeviceReqData(DeviceReqData data) {
        return new DeviceRequireData(data.type, data.data, true);
    }

    /**
     * Copies actionName and params into the request type that onNetworkRequest reads params from.
     */
    private NetWorkReqMessage covertVerifyIdNetReqMessage(NetWorkMessage netWorkMessage) {
        NetWorkReqMessage reqMessage = new NetWorkReqMessage();
        reqMessage.actionName = netWorkMessage.actionName;
        reqMessage.params = netWorkMessage.params;
        return reqMessage;
    }

    /**
     * Runs one RPC chosen by command. Voiceprint upload takes rpcParams as they are, while glasses
     * dispatch first parses them into a GlassesRequest. Any other command makes no call and
     * returns status "1000" with empty params. A null service result sets "1009"; a thrown error
     * is only logged.
     */
    private NetWorkResMessage handleViRpc(String command, String rpcParams) {
        NetWorkResMessage netWorkResponse = new NetWorkResMessage();
        netWorkResponse.status = "1000"; //默认成功
        netWorkResponse.params = "";
        MICRpcService micRpcService = GlassRpcManager.getInstance(mContext).getMICRpcService();
      if (command.equals("alipay.mobile.ic.voiceprint.upload")) {
            try {
                VoiceprintUploadResult voiceprintUploadResult = micRpcService.voiceprintUpload(rpcParams);
                netWorkResponse.params = JSON.toJSONString(voiceprintUploadResult);
                if (voiceprintUploadResult == null) {
                    netWorkResponse.status = "1009";
                }
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        } else if (command.equals("alipay.mobile.ic.glasses.dispatch")) {
            try {
                GlassesResponse dispatchResponse = micRpcService.glassesDispatchAction(JSON.parseObject(rpcParams, GlassesRequest.class));
                netWorkResponse.params = JSON.toJSONString(dispatchResponse);
                if (dispatchResponse == null) {
                    netWorkResponse.status = "1009";
                }
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }
        Log.i(TAG, "handleViRpc command=" + command + ",verifyNetResponse=" + netWorkResponse.params);
        return netWorkResponse;
    }

    /**
     * Stores the state the callback reads before registering it, so the SDK is never handed a
     * callback whose fields are still unset.
     */
    public void viInitWrapperviInit(Context context, GlassMetaInfo metaInfo, String viInitConfig, GlassSDKCallback glassCallback) {
        mMetaInfo = metaInfo;
        mGlassCallback = glassCallback;
        mContext = context;
        mVerifyId = "";
        VerifyIdentityPhoneInterface.viInit(context, metaInfo.getIsvName(), mVerifyCallback);
    }


    /**
     * Only logs a warning; the bind callback is never invoked on this side.
     */
    public void startBindingProcess(String bindToken, VerifyIdentityWrapper.ViBindCallbackWrapper callback) {
        Log.w(TAG, "verifyIotDevice-phone should not run startBindingProcess!");

    }

    /**
     * Only logs a warning; the listener is never invoked on this side.
     */
    public void startVerifyByVerifyId(String verifyId, String bizName, String extParams,
                                      VerifyIdentityWrapper.ViWrapVIListenerByVerifyId viWrapVIListenerByVerifyId) {
        Log.w(TAG, "verifyIotDevice-phone should not run startVerifyByVerifyId!");

    }

    /**
     * Clears the session id before tearing down the SDK; the stored context, meta info and
     * callback are kept.
     */
    public void viDestroyWrapper() {
        mVerifyId = "";
        VerifyIdentityPhoneInterface.viDestroy();
    }

    public void viGlassesWearing(boolean wearStatus) {

    }

    /**
     * Expects JSON with action and params, plus extParam for sendTextData. Empty input returns ""
     * without parsing. Any action other than rpc or sendTextData passes the whole original string
     * to the SDK and returns its answer.
     */
    public String viOnGateDataReceived(String dataOnGateData) {
        if (TextUtils.isEmpty(dataOnGateData)) {
            return "";
        }
        JSONObject dataObject = JSON.parseObject(dataOnGateData);
        String action = dataObject.getString("action");
        String paramsStr = dataObject.getString("params");
        if (action.equals("rpc")) {
            if (mMetaInfo == null) {
                Log.w(TAG, "viOnGateDataReceived action=rpc ,but mMetaInfo is null!");
                return "";
            }
            // Same network rule as onNetworkRequest: glasses without network refuse the RPC and
            // return "".
            if(mMetaInfo.isGlass() && !mMetaInfo.isGlassSupportNetwork()) {
                Log.w(TAG, "why action=rpc receive on Glass,but glass not support network!!");
                return "";
            }

            // Example: params carrying the glasses dispatch command and a payload run that
            // dispatch on the payload. Params {"foo":1} have no command, so the whole string
            // {"foo":1} is sent as a voiceprint upload.
            JSONObject param = JSON.parseObject(paramsStr);
            String command = param.getString("command");
            String payload = param.getString("payload");
            if (TextUtils.isEmpty(command)) {
                //无command时按声纹上传处理，整个params作为请求
                command = "alipay.mobile.ic.voiceprint.upload";
                payload = paramsStr;
            }
            NetWorkResMessage netWorkResponse = handleViRpc(command, payload);
            // Only params go back to the caller; the status code is dropped, so callers cannot see
            // "1009" directly.
            return netWorkResponse.params;
        } else if (action.equals("sendTextData")) {
            String extParamsStr = dataObject.getString("extParam");
            // extParam must be a JSON object of string values; the params string is sent unchanged
            // on the "id_check" channel.
            Map<String, String> extParam = JSON.parseObject(extParamsStr, new TypeReference<Map<String, String>>() {
            });
            WssManager.getInstance().sendTextData("id_check", paramsStr, extParam);
            LocalLogUtils.printLongLog(TAG,"viOnGateDataReceived sendTextData params length=" + paramsStr.length());
            LocalLogUtils.printLongLog(TAG,"viOnGateDataReceived sendTextData params=" + paramsStr);
            LocalLogUtils.printLongLog(TAG,"viOnGateDataReceived sendTextData extParam=" + extParamsStr);
            return "";
        }
        return VerifyIdentityPhoneInterface.getInstance().onGateDataReceived(dataOnGateData);
    }

    public void playUltraSound() {

    }

    public void interruptUltraSound() {
    }

    /**
     * Only the raw bytes are passed on. SDK errors are caught and logged, so the audio path does
     * not throw.
     */
    public void viReceiveAudioData(byte[] rawData, String audioCodeName, int sampleFormat, int sampleRate, int channelCount) {
        try {
            VerifyIdentityPhoneInterface.getInstance().receiveAudioRawData(rawData);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    public String getSessionId() {
        return mVerifyId;
    }

    public String getLongSessionId() {
        return "";
    }

    public void setExternSessionId(String mlppSessionId) {
        mVerifyId = mlppSessionId;
    }

    /**
     * Returns true whenever bizType equals BIZ_TYPE_VI, even when the skip flag or the glass check
     * stops further work. Any other bizType, a missing one, or a parse failure before the match
     * returns false.
     */
    public boolean handleViData(String data ,String sessionId, Map<String, String> ext) {
        boolean ret = false;
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String bizType = null;
            if (jsonObject.containsKey("bizType")) {
                bizType = jsonObject.getString("bizType");
            }
            if (TextUtils.equals(bizType, BIZ_TYPE_VI)) {
                ret = true;
                // When local config says to skip voice verify identity, returns at once without
                // forwarding or recording a session id.
                if (BizLocalConfig.getInstance().getSkipVoiceVerifyIdentity()) {
                    return true;
                }
                String viData = jsonObject.getString("content");
                //非眼镜端把核身数据转发给眼镜
                if (mMetaInfo.isGlass()) {
                    Log.w(TAG, "verifyIotDevice-phone should not run on glass!");
                } else {
                    // Wraps the whole incoming data, not only content, as
                    // {"action":"wssDownData","params":data} and sends it on the device link with
                    // type "PaySDK".
                    JSONObject sendDate = new JSONObject();
                    sendDate.put("action", "wssDownData");
                    sendDate.put("params", data);
                    String truckWssDownData = sendDate.toJSONString();
                    DeviceRequireData reqData = new DeviceRequireData("PaySDK", truckWssDownData);

                    Log.d(TAG, "send to glaas wssDownData--verifyiotidentityData=" + truckWssDownData);
                    mGlassCallback.sendDeviceLink(reqData);
                }

                // Records the session id only once. The content string is parsed, its data field
                // is read as text and parsed again, and verifySId is taken from it. Example:
                // content {"data":"{\"verifySId\":\"s1\"}"} sets mVerifyId to "s1". Parse errors
                // are logged and leave mVerifyId unchanged.
                if (TextUtils.isEmpty(mVerifyId)) {
                    try {
                        JSONObject viJsonObject = JSON.parseObject(viData);
                        if (viJsonObject != null) {
                            JSONObject srcData = JSON.parseObject(viJsonObject.getString("data"));
                            mVerifyId = srcData.getString("verifySId");
                        }
                    } catch (Throwable t) {
                        Log.w(TAG, t);
                    }
                    Log.i(TAG, "phone parse mVerifyId=" + mVerifyId);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, t);
        }
        return ret;
    }
}
