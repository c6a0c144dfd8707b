/*
 * Routes backend RPC commands for the glass payment SDK and returns their responses. sendRequest
 * maps a command string to a request type and parses the JSON payload into it. It then calls the
 * matching method on a lazily built GlassPaymentFacade, or on GlobalConfigRpc for the global
 * config command. genNetworkInterface gives the SDK a NetWorkInterface that sends each request one
 * of two ways. Glasses without their own network forward the whole request over the device link;
 * otherwise handlePayRpcRequest unwraps command and payload, calls sendRequest and writes a status
 * and the JSON result into the NetWorkResMessage. One shared instance holds whatever Context the
 * latest getInstance call supplied, and the RPC proxies are built from that context on first use.
 */
package com.alipay.glass;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodeFinishBindReq;
import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodePrepareBindReq;
import com.alipay.alideviceinfo.biz.rpc.dto.changecode.ChangeCodeQueryResultReq;
import com.alipay.alideviceinfo.biz.rpc.facade.glasspay.GlassPaymentFacade;
import com.alipay.alideviceinfo.common.service.facade.changecode.model.QueryBindStatusReq;
import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcResponse;
import com.alipay.alideviceinfo.core.model.glasspay.AIGlassesAgentReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayBaseRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCheckBeenDiscoveredReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvCloseReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvInitReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCodeRouteRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayDeviceinfoRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayGeneralProcessReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayIntentionRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryDemoStepReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryTerminalStatusReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPaySyncDataReq;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.NetWorkInterface;
import com.alipay.api.NetWorkReqMessage;
import com.alipay.api.NetWorkResMessage;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.rpc.GlobalConfigRpc;
import com.alipay.glass.rpc.RpcBuilder;
import com.alipay.glass.rpc.report.MonitorRpcInterceptor;
import com.alipay.glasses.android.phone.mrpc.core.RpcException;
import com.alipay.mobileic.biz.service.rpc.MICRpcService;
import com.alipay.mobileic.core.model.rpc.WatchGlobalConfigQueryReq;
import com.alipay.mobileic.core.model.rpc.WatchGlobalConfigQueryRes;
import com.alipay.util.GlobalThis;
import com.alipay.util.LocalLogUtils;
import com.alipay.zoloz.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GlassRpcManager {

    private static final String TAG = "GlassRpcManager";

    /**
     * Built on the first getPaymentFacade call with the device headers and a monitoring
     * interceptor, then reused for every later call, even if getInstance later stores a different
     * context.
     */
    private GlassPaymentFacade paymentFacade;

    /**
     * Built lazily on first use, without the common headers or interceptor that the payment facade
     * gets.
     */
    private MICRpcService mICRpcService;

    /**
     * Created eagerly when the class loads; the private constructor means all callers share this
     * one instance through getInstance.
     */
    private static final GlassRpcManager SINGLETON = new GlassRpcManager();

    public static final String COMMAND_QUERY_INIT_INTENTION = "COMMAND_QUERY_INIT_INTENTION";

    public static final String COMMAND_QUERY_GLOBAL_CONFIG = "COMMAND_QUERY_GLOBAL_CONFIG";

    public static final String COMMAND_SYNC_DATA = "COMMAND_SYNC_DATA";

    public static final String COMMAND_INIT_CLOUD_ENV = "COMMAND_INIT_CLOUD_ENV";

    /**
     * sendRequest switches on this constant's value, so a sender must send that exact value, not
     * the constant's name.
     */
    public static final String COMMAND_CLOSE_CLOUD_ENV = "COMMAND_CLOUD_CLOUD_ENV";

    public static final String COMMAND_AGENT_PROCESS = "COMMAND_AGENT_PROCESS";

    public static final String WATCH_OP_MODE = "NETWORK";

    /**
     * Replaced by every getInstance call, including the static calls inside sendRequest, and read
     * by commonHeader and both lazy builders.
     */
    private Context context;

    private GlassRpcManager() {}

    /**
     * Reads the device serial and ISV name from the SDK meta info. It is only called while the
     * payment facade is first built, so these header values are fixed from then on.
     */
    private Map<String, String> commonHeader(){
        Map<String, String> mgwHeaders = new HashMap<>();
        mgwHeaders.put("Glass-Device-SN", AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo(). getDeviceSn());
        mgwHeaders.put("Glass-Isv-Name", AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo().getIsvName());
        return mgwHeaders;
    }

    /**
     * Each call overwrites the stored context with the argument, null included, before returning
     * the shared instance.
     */
    public static GlassRpcManager getInstance(Context context) {
        SINGLETON.init(context);
        return SINGLETON;
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Parses the payload into the request class tied to cmd with fastjson and returns the backend
     * response, or null for an unknown command. Parsing and RPC exceptions are not caught here;
     * handlePayRpcRequest catches them and turns them into status codes. Each branch fetches the
     * instance with GlobalThis.context, so this also resets the manager's stored context.
     */
    public static BaseRpcResponse sendRequest(String cmd, String payload) {
        LocalLogUtils.log("JNIInterfaceImpl.GlassRpcManager", "sendRequest cmd:" + cmd + " payload:" + payload);
        BaseRpcResponse baseRpcResponse = null;
        // A switch on a null String throws NullPointerException; handlePayRpcRequest rejects an
        // empty command before calling here.
        switch (cmd) {
            case "COMMAND_PAY_QUERY":
                GlassPayBaseRequest glassPayBaseRequest = JSON.parseObject(payload, GlassPayBaseRequest.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .queryPay(glassPayBaseRequest);
                break;
            case "COMMAND_PAY_CONFIRM":
                GlassPayBaseRequest confirmRequest = JSON.parseObject(payload, GlassPayBaseRequest.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .confirmPay(confirmRequest);
                break;
            case COMMAND_SYNC_DATA:
                GlassPaySyncDataReq syncDataReq = JSON.parseObject(payload, GlassPaySyncDataReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .syncData(syncDataReq);
                break;
            case COMMAND_QUERY_INIT_INTENTION:
                GlassPayIntentionRequest glassPayIntentionRequest = JSON.parseObject(payload, GlassPayIntentionRequest.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .intention(glassPayIntentionRequest);

                break;
            // This command goes through GlobalConfigRpc, not the payment facade. The response is
            // returned in every case, and on a device whose meta info says it is not a glass, its
            // configs are also pushed into GlobalConfig.
            case COMMAND_QUERY_GLOBAL_CONFIG:
                WatchGlobalConfigQueryReq watchGlobalConfigQueryReq = JSON.parseObject(payload, WatchGlobalConfigQueryReq.class);
                WatchGlobalConfigQueryRes watchGlobalConfigQueryRes = GlobalConfigRpc.get().queryGlobalConfigRpc(watchGlobalConfigQueryReq);
                baseRpcResponse = watchGlobalConfigQueryRes;
                Context globalContext = GlobalThis.context;
                // A null GlobalThis.context skips the config update but still returns the
                // response.
                if (globalContext != null && !AlipayGlassSdk.getInstance(globalContext).getGlassSDKImpl().getMetaInfo().isGlass()) {
                    GlobalConfig glassConfig = GlobalConfig.getInstance();
                    if (glassConfig != null && watchGlobalConfigQueryRes != null) {
                        glassConfig.updateConfigCenter(false, watchGlobalConfigQueryRes.getConfigs());
                    }
                }
                break;
            case COMMAND_INIT_CLOUD_ENV:
                GlassPayCloudEnvInitReq cloudEnvInitReq = JSON.parseObject(payload, GlassPayCloudEnvInitReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .initCloudEnv(cloudEnvInitReq);
                break;
            case "com.alideviceinfo.glasspay.queryDeviceInfo":
                GlassPayDeviceinfoRequest deviceinfoReq1 = JSON.parseObject(payload, GlassPayDeviceinfoRequest.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .queryDeviceInfo(deviceinfoReq1);
                break;
            case "COMMAND_PAY_BIND_STATUS_QUERY":
                QueryBindStatusReq queryBindStatusReq = JSON.parseObject(payload, QueryBindStatusReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .queryBindStatus(queryBindStatusReq);
                break;
            case "COMMAND_PREPARE_BIND":
                ChangeCodePrepareBindReq changeCodePrepareBindReq = JSON.parseObject(payload, ChangeCodePrepareBindReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .prepareBind(changeCodePrepareBindReq);
                break;
            case "COMMAND_QUERY_BIND":
                ChangeCodeQueryResultReq changeCodeQueryResultReq = JSON.parseObject(payload, ChangeCodeQueryResultReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .queryBindResult(changeCodeQueryResultReq);
                break;
            case "COMMAND_FINISH_BIND":
                ChangeCodeFinishBindReq changeCodeFinishBindReq = JSON.parseObject(payload, ChangeCodeFinishBindReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .finishBind(changeCodeFinishBindReq);
                break;
            case "COMMAND_CODE_PARSE":
                GlassPayCodeRouteRequest glassPayCodeRouteRequest = JSON.parseObject(payload, GlassPayCodeRouteRequest.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .decode(glassPayCodeRouteRequest);
                break;
            case "com.alideviceinfo.glasspay.reportAndQueryDemoStep":
                GlassPayReportAndQueryDemoStepReq reportAndQueryDemoStepReq = JSON.parseObject(payload, GlassPayReportAndQueryDemoStepReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .reportAndQueryDemoStep(reportAndQueryDemoStepReq);
                break;
            case "COMMAND_CHECK_BEEN_DISCOVERED":
                GlassPayCheckBeenDiscoveredReq glassPayCheckBeenDiscoveredReq = JSON.parseObject(payload, GlassPayCheckBeenDiscoveredReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .checkBeenDiscovered(glassPayCheckBeenDiscoveredReq);
                break;
            case "com.alideviceinfo.glasspay.reportAndQueryTerminalStatus":
                GlassPayReportAndQueryTerminalStatusReq glassPayReportAndQueryTerminalStatusReq = JSON.parseObject(payload, GlassPayReportAndQueryTerminalStatusReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .reportAndQueryTerminalStatus(glassPayReportAndQueryTerminalStatusReq);
                break;
            case COMMAND_CLOSE_CLOUD_ENV:
                GlassPayCloudEnvCloseReq glassPayCloudEnvCloseReq = JSON.parseObject(payload, GlassPayCloudEnvCloseReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .closeCloudEnv(glassPayCloudEnvCloseReq);
                break;
            case "com.alideviceinfo.glasspay.generalProcess":
                GlassPayGeneralProcessReq glassPayGeneralProcessReq = JSON.parseObject(payload, GlassPayGeneralProcessReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .generalProcess(glassPayGeneralProcessReq);
                break;
            case COMMAND_AGENT_PROCESS:
                AIGlassesAgentReq glassPayAgentProcessReq = JSON.parseObject(payload, AIGlassesAgentReq.class);
                baseRpcResponse = GlassRpcManager
                        .getInstance(GlobalThis.context)
                        .getPaymentFacade()
                        .agentProcess(glassPayAgentProcessReq);
                break;
            // A null result makes handlePayRpcRequest set status 1002.
            default:
                baseRpcResponse = null;
                break;
        }


        return baseRpcResponse;
    }

    /**
     * The metainfo and callback are captured once, but the routing check runs again for every
     * message, so a change in the meta info's network flags takes effect on the next send.
     */
    public NetWorkInterface genNetworkInterface(final GlassMetaInfo metainfo, final GlassSDKCallback glassSDKCallback) {
        return new NetWorkInterface() {
            @Override
            public NetWorkResMessage sendMessage(NetWorkReqMessage reqMessage) {
                Log.d(TAG, "payNetWorkInterface mgwRpcRequire=" + reqMessage.params);
                NetWorkResMessage resMessage = new NetWorkResMessage();
                // Only a device that is a glass and cannot reach the network forwards over the
                // device link; any other case, including a phone, runs the request locally.
                if (!metainfo.isGlassSupportNetwork() && metainfo.isGlass()) {
                    // 眼镜不能直接联网时，经设备链路转发 rpc 请求
                    JSONObject req = JSON.parseObject(JSON.toJSONString(reqMessage));
                    // The whole NetWorkReqMessage, not just its params, is reserialized, and an
                    // action field with the value rpc is added before it is wrapped as PaySDK
                    // device data.
                    req.put("action", "rpc");
                    String mgwReqStr = req.toJSONString();
                    DeviceRequireData deviceRequire = new DeviceRequireData("PaySDK", mgwReqStr, true);
                    DeviceResponseData deviceResponse = glassSDKCallback.sendDeviceLink(deviceRequire);
                    Log.i(TAG, "sendDeviceLink resp:" + JSON.toJSONString(deviceResponse));
                    // A null reply sets status 1007. A reply whose code is not 1000, or whose data
                    // is empty, sets 1009. Only code 1000 with data passes through, giving status
                    // "1000" with params holding the peer's data; on the other two paths params
                    // stays unset.
                    if (deviceResponse == null) {
                        resMessage.status = "1007";
                    } else if (deviceResponse.code != 1000 || StringUtils.isEmpty(deviceResponse.data)) {
                        resMessage.status = "1009";
                    } else {
                        resMessage.status = String.valueOf(deviceResponse.code);
                        resMessage.params = deviceResponse.data;
                    }
                    Log.d(TAG, "payNetWorkInterface resMessage=" + resMessage);
                } else {
                    // The local path expects params to be a JSON object with command and payload
                    // fields, as handlePayRpcRequest parses it.
                    GlassRpcManager.this.handlePayRpcRequest(reqMessage.params, resMessage);
                    Log.d(TAG, "payNetWorkInterface mgwRpcResponse=" + resMessage);
                }
                return resMessage;
            }
        };
    }

    /**
     * Built on the first call with whatever context is stored at that moment, then reused.
     */
    public  MICRpcService getMICRpcService() {
        if (mICRpcService == null) {
            RpcBuilder rpcBuilder = new RpcBuilder();
            mICRpcService = rpcBuilder.build(context, MICRpcService.class);
        }
        return mICRpcService;
    }

    /**
     * The first caller decides the context and header values baked into the proxy; later calls
     * return the same object.
     */
    public GlassPaymentFacade getPaymentFacade() {
        if (paymentFacade == null) {
            RpcBuilder rpcBuilder = new RpcBuilder();
            paymentFacade = rpcBuilder.addHeaders(commonHeader()).addRpcInterceptor(new MonitorRpcInterceptor()).build(context, GlassPaymentFacade.class);
        }

        return paymentFacade;
    }




    /**
     * Fills resMessage in place instead of returning a value. Status starts at "1000" and is
     * overwritten when a check fails. For example,
     * {"command":"COMMAND_PAY_QUERY","payload":"{...}"} is parsed as GlassPayBaseRequest, sent
     * through queryPay, and the response JSON lands in params with status 1000. Unparsable input,
     * for example, sets status 1009 through the Throwable catch.
     */
    public void handlePayRpcRequest(String mgwRpcRequest, NetWorkResMessage resMessage) {
        resMessage.status = "1000";
        JSONObject reqObj = JSON.parseObject(mgwRpcRequest);
        // If reqObj is null, cmd stays null and the request falls into the 1001 branch below;
        // payload may be null, and it is passed on as is.
        String cmd = reqObj == null ? null : reqObj.getString("command");
        String request = reqObj == null ? null : reqObj.getString("payload");
        if (!TextUtils.isEmpty(mgwRpcRequest) && !TextUtils.isEmpty(cmd)) {
            try {
                BaseRpcResponse resp = GlassRpcManager.sendRequest(cmd, request);
                // Setting 1002 does not stop processing, so params is still assigned whatever
                // serialization of the null response yields.
                if (resp == null) {
                    LocalLogUtils.e(TAG, "sendRpcRequestByMgw resp is null");
                    resMessage.status = "1002";
                }
                LocalLogUtils.log(TAG, "sendRpcRequestByMgw cmd:" + cmd + ", response:" + JSON.toJSONString(resp));
                String mgwRpcResponse = JSON.toJSONString(resp);
                // This check runs after the null check, so when both apply, the final status is
                // 1003.
                if (StringUtils.isEmpty(mgwRpcResponse)) {
                    LocalLogUtils.e(TAG, "sendRpcRequestByMgw resp jsonStr is null");
                    resMessage.status = "1003";
                }
                resMessage.params = mgwRpcResponse;
            } catch (RpcException e) {
                resMessage.status = String.valueOf(e.getCode());
                resMessage.message = e.getMessage();
                LocalLogUtils.e(TAG, "sendRpcRequestByMgw error, cmd:" + cmd, e);
            } catch (Throwable e) {
                LocalLogUtils.e(TAG, "sendRpcRequestByMgw error, cmd:" + cmd, e);
                resMessage.status = "1009";
            }
        } else {
            LocalLogUtils.log(TAG, "null request content");
            resMessage.status = "1001";
        }

    }

}
