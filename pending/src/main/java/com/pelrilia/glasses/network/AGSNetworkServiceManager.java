/*
 * Routes connection and cloud-environment calls to one of two implementations, the AHA agent
 * service or the MMGW gateway. Depending on the device channel, it also either performs simple
 * RPCs locally or relays them to the paired device. It is a lazily created singleton that owns one
 * instance of each implementation, and init initializes both, so init must run before connections
 * or RPCs are made. The implementation is chosen from the client's class on close, from the job's
 * agentURL on create, and from the IMPL_MODE entry or DevTool on initCloudEnv. On channels that
 * run RPCs locally, init also registers a listener that answers relayed sendRpc requests from the
 * peer.
 */
package com.pelrilia.glasses.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.netsdkextdependapi.appinfo.AppInfoManagerFactory;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoManagerFactory;
import com.alipay.mobile.common.netsdkextdependapi.security.SecurityManagerFactory;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.pelrilia.glasses.framework.DefaultChannel;
import com.pelrilia.glasses.framework.channel.CHANNEL;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.network.callback.AGSWssCallback;
import com.pelrilia.glasses.network.client.AGSAHAClient;
import com.pelrilia.glasses.network.client.AGSWssClient;
import com.pelrilia.glasses.network.face.IAGSNetworkServiceManager;
import com.pelrilia.glasses.network.face.IAGSWssClient;
import com.pelrilia.glasses.network.model.AGSNetCloudEnv;
import com.pelrilia.glasses.network.model.AGSNetJobInfo;
import com.pelrilia.glasses.network.model.AGSSimpleRpcResp;
import com.pelrilia.glasses.network.model.AGSWssParams;
import com.pelrilia.glasses.network.rpc.RPCBuilder;
import com.pelrilia.glasses.network.tool.DevTool;
import com.pelrilia.glasses.network.tool.GPassAppInfoManager;
import com.pelrilia.glasses.network.tool.GPassDeviceInfoManager;
import com.pelrilia.glasses.network.tool.GPassSecurityManager;
import com.pelrilia.glasses.network.tool.UserInfoCache;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.HashMap;
import java.util.Map;

public class AGSNetworkServiceManager implements IAGSNetworkServiceManager {

    private String TAG = AGSNetworkServiceManager.class.getSimpleName();

    public static final String IMPL_MODE = "IMPL_MODE";

    public static final String IMPL_AHA = "AHA";
    public static final String IMPL_MMGW = "MMGW";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AGSNetworkServiceManager instance;

    public static IAGSNetworkServiceManager getInstance() {
        if (instance == null) {
            synchronized(AGSNetworkServiceManager.class) {
                if (instance == null) {
                    instance = new AGSNetworkServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keys of the relay message that sendRpc builds and the listener in init decodes: {type:
     * sendRpc, param: {opType, params}}, sent under action ACTION_NETWORK_SERVICE.
     */
    private String ACTION_NETWORK_SERVICE = "action_network_service";
    private String TYPE = "type";
    private String PARAM = "param";
    private String TYPE_SEND_RPC = "sendRpc";
    private String PARAM_NETWORK_SIMPLE_RPC_OPTYPE = "opType";
    private String PARAM_NETWORK_SIMPLE_RPC_PARAMS = "params";

    private Context context;

    private IAGSNetworkServiceManager ahaImpl = new AGSAHAServiceManager();
    private IAGSNetworkServiceManager mmgwImpl = new AGSMMGWServiceManager();

    @Override
    public boolean closeConnect(IAGSWssClient wssClient) {
        IAGSNetworkServiceManager impl = null;
        // Dispatch by the client's runtime class: AGSAHAClient comes from the AHA implementation
        // and AGSWssClient from MMGW.
        if (wssClient instanceof AGSAHAClient) {
            impl = getImpl(IMPL_AHA);
        } else if (wssClient instanceof AGSWssClient) {
            impl = getImpl(IMPL_MMGW);
        }
        return impl.closeConnect(wssClient);
    }

    @Override
    public IAGSWssClient createConnect(AGSNetJobInfo jobInfo, AGSWssParams wssParams, AGSWssCallback wssCallback) {
        IAGSNetworkServiceManager impl = null;
        // Jobs built by the AHA initCloudEnv carry an agentURL; jobs without one go to MMGW.
        if (jobInfo.agentURL != null) {
            impl = getImpl(IMPL_AHA);
        } else {
            impl = getImpl(IMPL_MMGW);
        }
        return impl.createConnect(jobInfo, wssParams, wssCallback);
    }

    public IAGSNetworkServiceManager getImpl(String implMode) {
        // A null or empty mode falls back to DevTool's configured mode. Matching ignores case, and
        // anything unrecognized picks AHA: "mmgw" gives mmgwImpl, while "X" or a null DevTool
        // value gives ahaImpl.
        if (implMode == null || implMode.isEmpty()) {
            implMode = DevTool.get().getImpl();
        }
        if (implMode != null && implMode.equalsIgnoreCase(IMPL_AHA)) {
            return ahaImpl;
        } else if (implMode != null && implMode.equalsIgnoreCase(IMPL_MMGW)) {
            return mmgwImpl;
        }
        return ahaImpl;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // 初始化各个实现
        ahaImpl.init(context);
        mmgwImpl.init(context);
        // 预加载用户信息
        UserInfoCache.preload();

        // On these two channels this device calls the gateway itself, so it serves relayed RPCs
        // and configures the gateway URL and the device, security and app info providers. The
        // other channels skip all of this and relay through sendRpc instead.
        if (DefaultChannel.getChannelId() == CHANNEL.PHONE_MAINLY_PHONE || DefaultChannel.getChannelId() == CHANNEL.GLASSES_MAINLY_GLASSES) {
            // 接收眼镜侧的能力调用
            AGSConnectivityManager.getInstance().addReceivedListener(ACTION_NETWORK_SERVICE, new OnReceivedListener() {
                @Override
                public AGSResponseData onReceiveData(AGSRequireData data) throws ConnectivityException {

                    Logger.info(TAG, "onReceiveData: " + JSON.toJSONString(data));

                    JSONObject connectionObj = JSON.parseObject(data.data);
                    Logger.info(TAG, "connectionObj: " + connectionObj);

                    String type = connectionObj.getString(TYPE);
                    Logger.info(TAG, "type: " + type);

                    if (type != null && type.equalsIgnoreCase(TYPE_SEND_RPC)) {

                        Logger.info(TAG, "TYPE_SEND_RPC IN");

                        JSONObject param = connectionObj.getJSONObject(PARAM);
                        String opType = param.getString(PARAM_NETWORK_SIMPLE_RPC_OPTYPE);
                        String params = param.getString(PARAM_NETWORK_SIMPLE_RPC_PARAMS);

                        // A failing local RPC is logged and replaced by an empty
                        // AGSSimpleRpcResp, so a sendRpc request always gets a reply.
                        AGSSimpleRpcResp resp = null;
                        try {
                            // The listener exists only on this device's channel, so the local
                            // sendRpc takes its direct RPCBuilder branch.
                            resp = sendRpc(opType, params);
                        } catch (Exception e) {
                            Logger.info(TAG, "local sendRpc failed: " + e);
                        }

                        if (resp == null) {
                            resp = new AGSSimpleRpcResp();
                        }

                        Logger.info(TAG, "resp: " + JSON.toJSONString(resp));

                        AGSResponseData responseData = new AGSResponseData();
                        responseData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                        // The reply carries the request's action and traceId, with the response
                        // serialized as JSON in data, which the relaying sendRpc parses back into
                        // AGSSimpleRpcResp.
                        responseData.action = data.action;
                        responseData.traceId = data.traceId;
                        responseData.data = JSON.toJSONString(resp);

                        return responseData;
                    }
                    // Messages whose type is missing or is not sendRpc get no response data.
                    return null;
                }
            });

            ReadSettingServerUrl.getInstance().setCustGwURL(DevTool.get().getGwUrl());

            DeviceInfoManagerFactory.getInstance().setDefaultBean(new GPassDeviceInfoManager());
            SecurityManagerFactory.getInstance().setDefaultBean(new GPassSecurityManager(context));
            AppInfoManagerFactory.getInstance().setDefaultBean(new GPassAppInfoManager());
        }
    }

    @Override
    public AGSNetCloudEnv initCloudEnv(String bizType ,Map<String, String> extInfoMap) {
        // A null map is replaced so the IMPL_MODE lookup below cannot fail; the IMPL_MODE entry
        // itself stays in the map passed on.
        if (extInfoMap == null) {
            extInfoMap = new HashMap<>();
        }
        // The business type is rewritten before routing: "parking_pay" in any letter case becomes
        // AHA_PARK.
        if (bizType.equalsIgnoreCase("PARKING_PAY")) {
            bizType = "AHA_PARK";
        }
        IAGSNetworkServiceManager impl = getImpl(extInfoMap.get(IMPL_MODE));
        return impl.initCloudEnv(bizType, extInfoMap);
    }

    @Override
    public AGSSimpleRpcResp sendRpc(String opType, String params) {

        Logger.info(TAG, "sendRpc IN");

        // Local-RPC channels send directly with this instance's context, which init must have
        // stored.
        if (DefaultChannel.getChannelId() == CHANNEL.PHONE_MAINLY_PHONE || DefaultChannel.getChannelId() == CHANNEL.GLASSES_MAINLY_GLASSES) {

            RPCBuilder rpcBuilder = new RPCBuilder();
            AGSSimpleRpcResp resp = rpcBuilder.sendSimpleRpc(context, opType, params);

            return resp;
        } else if (DefaultChannel.getChannelId() == CHANNEL.PHONE_MAINLY_GLASSES || DefaultChannel.getChannelId() == CHANNEL.GLASSES_MAINLY_PHONE) {
            AGSRequireData data = new AGSRequireData();

            JSONObject connection = new JSONObject();
            JSONObject param = new JSONObject();
            param.put(PARAM_NETWORK_SIMPLE_RPC_OPTYPE, opType);
            param.put(PARAM_NETWORK_SIMPLE_RPC_PARAMS, params);
            connection.put(TYPE, TYPE_SEND_RPC);
            connection.put(PARAM, param);

            data.data = connection.toJSONString();
            data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
            data.action = ACTION_NETWORK_SERVICE;

            try {
                Logger.info(TAG, "sendRpc: " + JSON.toJSONString(data));
                AGSResponseData responseData = AGSConnectivityManager.getInstance().sendData(data);
                Logger.info(TAG, "responseData: " + JSON.toJSONString(responseData));
                return JSON.parseObject(responseData.data, AGSSimpleRpcResp.class);
            } catch (ConnectivityException e) {

            }
        }

        // Reached on a ConnectivityException during the relay, or on any channel outside the four
        // above, so callers must expect null.
        return null;
    }
}
