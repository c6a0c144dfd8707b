/*
 * Fetches global configuration from the server by one of two paths. queryGlobalConfig wraps a
 * request in a command envelope and sends it over the agent-managed network interface.
 * queryGlobalConfigRpc calls the gateway proxy that the constructor builds once. The single shared
 * instance holds the device metadata set by updateParam, and queryGlobalConfig reads it to fill
 * the request, so updateParam must run before that method. Both query methods return null on
 * failure instead of throwing.
 */
package com.alipay.glass.rpc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.JNIInterface;
import com.alipay.api.NetWorkInterface;
import com.alipay.api.NetWorkReqMessage;
import com.alipay.api.NetWorkResMessage;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.mobileic.biz.service.rpc.WatchConfigFacade;
import com.alipay.mobileic.core.model.rpc.WatchGlobalConfigQueryReq;
import com.alipay.mobileic.core.model.rpc.WatchGlobalConfigQueryRes;
import com.alipay.util.GlobalThis;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.zoloz.common.app.AppInfo;

import java.util.Map;

public class GlobalConfigRpc {
    private static final String TAG = "GlobalConfigRpc";

    private final WatchConfigFacade watchConfigFacade;

    /**
     * Volatile so that the double-checked lookup in get sees a fully constructed instance; it is
     * written only while holding the class lock.
     */
    private static volatile GlobalConfigRpc configRpcManager;
    private Map<String, Object> mIsvExtInfo;
    private GlassMetaInfo mMetaInfo;

    private GlobalConfigRpc() {
        // The proxy is created once per process from GlobalThis.context, so that context must be
        // set before the first call to get.
        watchConfigFacade = new RpcBuilder().build(GlobalThis.context, WatchConfigFacade.class);
    }

    public static GlobalConfigRpc get() {

        if (configRpcManager == null) {
            synchronized (GlobalConfigRpc.class) {
                if (configRpcManager == null) {
                    configRpcManager = new GlobalConfigRpc();
                }
            }
        }

        return configRpcManager;
    }

    /**
     * Returns null when no network interface is registered, or when the reply or its params are
     * null. mMetaInfo is used without a check, so if updateParam has not run, or passed null, this
     * ends in a NullPointerException.
     */
    public WatchGlobalConfigQueryRes queryGlobalConfig(String configType) {
        NetWorkInterface netWorkInterface = NetWorkAgentManager.getInstance().getNetWorkInterface();
        if (netWorkInterface == null) {
            Log.w(TAG, "null networkinterface, why? check initSDK");
            return null;
        }

        WatchGlobalConfigQueryReq request = new WatchGlobalConfigQueryReq();
        request.setParentUid(JNIInterface.getJAlipayItemUid());
        request.setTid(JNIInterface.getJAlipayItemTid());
        request.setClientVersion(AppInfo.getInstance().getVersionName());
        request.setManufacturer(mMetaInfo.getIsvName());
        request.setDeviceModel(mMetaInfo.getDeviceModel());
        request.setOsType("android");
        request.setDeviceId(mMetaInfo.getDeviceSn());
        request.setQueryConfigTypes(configType);

        // The request is serialised to a JSON string and stored as the string value of payload, so
        // the outer message carries JSON nested inside a string rather than a nested object.
        String payload = JSON.toJSONString(request);
        JSONObject object = new JSONObject();
        object.put("command", "COMMAND_QUERY_GLOBAL_CONFIG");
        object.put("payload", payload);
        NetWorkReqMessage message = new NetWorkReqMessage();
        message.params = object.toJSONString();
        //进行网络请求
        NetWorkResMessage netWorkResMessage = NetWorkAgentManager.getInstance().getNetWorkInterface().sendMessage(message);
        if (netWorkResMessage == null || netWorkResMessage.params == null) {
            Log.w(TAG, "queryGlobalConfig but null netWorkResMessage");
            return null;
        }
        return JSON.parseObject(netWorkResMessage.params, WatchGlobalConfigQueryRes.class);
    }

    public WatchGlobalConfigQueryRes queryGlobalConfigRpc(WatchGlobalConfigQueryReq request) {
        Log.i(TAG, "queryGlobalConfig request=" + JSON.toJSONString(request));
        WatchGlobalConfigQueryRes responseTest = null;
        try {
            responseTest = watchConfigFacade.queryGlobalConfig(request);
            Log.i(TAG, "queryGlobalConfig response=" + JSON.toJSONString(responseTest));
        } catch (Throwable t) {
            Log.d(TAG, t.getMessage());
        }

        return responseTest;
    }

    public void updateParam(GlassMetaInfo metaInfo, Map<String, Object> isvExtInfo) {
        this.mMetaInfo = metaInfo;
        this.mIsvExtInfo = isvExtInfo;

    }
}
