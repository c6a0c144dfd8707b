/*
 * Runs dynamic detection commands and sends their results to the server. A DynamicModel is
 * serialized and passed to RpcInvoker, either by runLocalCheck or by runOnlineCheck, and each run
 * reports its cost and error code. check chains these steps: an online run, then sendDynamicData,
 * then a DynamicTask on the shared executor for a non-null response. asyncCheck and scheduleCheck
 * move work onto that executor. Two global switches are read as bit masks to decide which commands
 * may run.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.model.DynamicModel;

import java.util.HashMap;
import java.util.Map;

public class DynamicDetector implements DynamicService {
    public static volatile DynamicDetector instance;

    /**
     * Returns null when the model is not a dynamic check or serializes to an empty string.
     * Otherwise it returns a map that may be empty. The map gets "dynamicData" and "dynamicConfig"
     * only when the response holds "ret" and "ext". An exception is logged, and the map built so
     * far is still returned.
     */
    public static Map runLocalCheck(DynamicDetector detector, DynamicModel dynamicModel) {
        boolean isDynamicCheck = dynamicModel.isDynamicCheck();
        HashMap<String, String> hashMap = null;
        if (isDynamicCheck) {
            String jSONString = JSON.toJSONString(dynamicModel);
            if (!CommonUtil2.isEmpty(jSONString)) {
                hashMap = new HashMap<>();
                try {
                    double currentTimeMillis = System.currentTimeMillis();
                    // The error stays -1 when the invoker returns null or a zero code with empty
                    // data.
                    int i = -1;
                    RpcResult rpcResult = RpcInvoker.invoke("3ffc6479504fce3c", jSONString, null, -1);
                    double currentTimeMillis2 = System.currentTimeMillis();
                    if (rpcResult != null) {
                        int code = rpcResult.code;
                        // A nonzero transport code is reported as is, and the response body is not
                        // read.
                        if (code != 0) {
                            i = code;
                        } else if (!CommonUtil2.isEmpty(rpcResult.data)) {
                            JSONObject jSONObject = (JSONObject) JSON.parse(rpcResult.data);
                            if (jSONObject != null) {
                                String ret = jSONObject.getString("ret");
                                if (ret != null) {
                                    hashMap.put("dynamicData", ret);
                                }
                                String ext = jSONObject.getString("ext");
                                if (ext != null) {
                                    hashMap.put("dynamicConfig", ext);
                                }
                                // getIntValue yields 0 when "err" is absent. For example, ret "a",
                                // ext "" and err 0 give -2, while err 5 gives 5 whatever ret and
                                // ext hold.
                                int intValue = jSONObject.getIntValue("err");
                                // -2 marks a successful call that returned no data or config
                                i = !CommonUtil2.isEmpty(ret) && !CommonUtil2.isEmpty(ext) || intValue != 0 ? intValue : -2;
                            }
                        }
                    }
                    // The stats are reported for every outcome that did not throw, so failed calls
                    // are recorded with their error code. Cost is the difference in milliseconds.
                    String cmd = CommonUtil2.safeString(dynamicModel.dynamicCmd);
                    String trace = CommonUtil2.safeString(dynamicModel.dynamicTrace);
                    String cost = String.valueOf(currentTimeMillis2 - currentTimeMillis);
                    String error = String.valueOf(i);
                    HashMap<String, String> stats = new HashMap<>();
                    stats.put("cost", cost);
                    stats.put("error", error);
                    StatReporter.reportDynamic("Local", cmd, trace, stats);
                } catch (Exception e) {
                    RDSLogger.logger.e("SEC_SDK-dynamic", e);
                    StatReporter.logEvent(UcEventCode.UC_DYNAMIC_ERROR, "native", e.getMessage());
                }
            }
        }
        return hashMap;
    }

    /**
     * Returns null for empty input or a non-android model. Otherwise the command number picks one
     * switch bit, for example cmd 3 gives mask 8. When that bit is set it returns null, and when
     * it is clear it returns the result of runOnlineCheck.
     */
    @Override
    public String rpc(String str, String str2) {
        String str3 = null;
        if (CommonUtil2.isEmpty(str2)) {
            return null;
        }
        DynamicModel dynamicModel = JSON.parseObject(str2, DynamicModel.class);
        if (!"android".equals(dynamicModel.getOs().toLowerCase())) {
            return null;
        }
        JSON.toJSONString(dynamicModel);
        return !isDetectEnabled(1 << dynamicModel.getCmd()) ? runOnlineCheck(dynamicModel) : str3;
    }

    /**
     * Both the requested mask and the global switch must be nonzero, and every bit of the mask
     * must be set. For example, switch 12 with mask 8 is true, and switch 12 with mask 2 is false.
     */
    public final boolean isDetectEnabled(int i) {
        int a2 = CommonUtil2.parseInt(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitch"), 0);
        return a2 != 0 && (a2 & i) == i;
    }

    /**
     * On first creation, inside the lock, the instance is also stored in SdkContext before the
     * bootstrap init runs. Later calls skip both steps.
     */
    public static DynamicDetector getInstance() {
        if (instance == null) {
            synchronized (DynamicDetector.class) {
                if (instance == null) {
                    instance = new DynamicDetector();
                    SdkContext.getInstance().dynamicService = instance;
                    SdkBootstrap.getInstance().init();
                }
            }
        }
        return instance;
    }

    @Override
    public void asyncCheck(String str, String str2) {
        // Returns at once, and the DelayedTask does the work later on the shared executor.
        SdkManager.getInstance().executor.execute(new DelayedTask(this, str, str2, null));
    }

    /**
     * Exceptions from the sleep or the RPC propagate to the caller. The model's dynamicData is
     * overwritten with the argument.
     */
    public final String sendDynamicData(Context context, String str, DynamicModel dynamicModel, String dynamicData) throws Exception {
        if (CommonUtil2.isEmpty(dynamicData)) {
            return null;
        }
        dynamicModel.getSwitch();
        // Waits in 50 ms steps, so an interval of 120 sleeps three times, about 150 ms. Zero or a
        // negative interval does not wait.
        for (int interval = dynamicModel.getInterval(); interval > 0; interval -= 50) {
            Thread.sleep(50L);
        }
        dynamicModel.dynamicData = dynamicData;
        if (dynamicData.length() > 1000) {
            dynamicData.substring(0, 1000);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appName", str);
        params.put("dynamicTrace", dynamicModel.dynamicTrace);
        params.put("dynamicNum", dynamicModel.dynamicNum);
        params.put("dynamicData", dynamicData);
        DeviceRpcRequest deviceRpcRequest = new DeviceRpcRequest();
        deviceRpcRequest.setOs("android");
        // The token is looked up by the appName passed in as str.
        deviceRpcRequest.setToken(SdkContext.getInstance().tokenManager.getLocalToken(params.get("appName")));
        HashMap bizMap = new HashMap<>(2);
        bizMap.put("dynamicTrace", params.get("dynamicTrace"));
        bizMap.put("dynamicNum", params.get("dynamicNum"));
        deviceRpcRequest.setBizMap(bizMap);
        HashMap dataMap = new HashMap<>();
        dataMap.put("dynamicData", params.get("dynamicData"));
        deviceRpcRequest.setDataMap(dataMap);
        CommonUtil2.prepareRequest(deviceRpcRequest);
        DeviceRpcResponse deviceRpcResponse = CommonUtil2.sendRpc(context, str, deviceRpcRequest);
        // The color label is updated with the response JSON even when the result data is null. The
        // method then returns null in that case.
        SdkContext.getInstance().colorLabelManager.updateColorLabel("dynamic", deviceRpcResponse.getResultDataToJson());
        if (deviceRpcResponse.getResultData() != null) {
            return deviceRpcResponse.getResultDataToJson();
        }
        return null;
    }

    /**
     * Works like runLocalCheck but only keeps "ret". The error is -2 when ret is empty and err is
     * 0. Returns null when the check is off, when serialization is empty, or when anything fails.
     */
    public final String runOnlineCheck(DynamicModel dynamicModel) {
        boolean isDynamicCheck = dynamicModel.isDynamicCheck();
        String ret = null;
        if (!isDynamicCheck) {
            return null;
        }
        String jSONString = JSON.toJSONString(dynamicModel);
        if (CommonUtil2.isEmpty(jSONString)) {
            return null;
        }
        try {
            double currentTimeMillis = System.currentTimeMillis();
            int i = -1;
            RpcResult rpcResult = RpcInvoker.invoke("dc126087feb91952", jSONString, null, -1);
            double currentTimeMillis2 = System.currentTimeMillis();
            if (rpcResult != null) {
                int code = rpcResult.code;
                if (code != 0) {
                    i = code;
                } else if (!CommonUtil2.isEmpty(rpcResult.data)) {
                    JSONObject jSONObject = (JSONObject) JSON.parse(rpcResult.data);
                    if (jSONObject != null) {
                        ret = jSONObject.getString("ret");
                        i = jSONObject.getIntValue("err");
                        if (CommonUtil2.isEmpty(ret) && i == 0) {
                            i = -2;
                        }
                    }
                }
            }
            String cmd = CommonUtil2.safeString(dynamicModel.dynamicCmd);
            String trace = CommonUtil2.safeString(dynamicModel.dynamicTrace);
            String cost = String.valueOf(currentTimeMillis2 - currentTimeMillis);
            String error = String.valueOf(i);
            HashMap<String, String> stats = new HashMap<>();
            stats.put("cost", cost);
            stats.put("error", error);
            StatReporter.reportDynamic("Online", cmd, trace, stats);
        } catch (Exception e) {
            RDSLogger.logger.e("SEC_SDK-dynamic", e);
            StatReporter.logEvent(UcEventCode.UC_DYNAMIC_ERROR, "native", e.getMessage());
        }
        return ret;
    }

    @Override
    public void scheduleCheck(final int delay) {
        // Nothing is scheduled unless bit 4 of the V3 switch is set.
        if (isDetectV3Enabled(4)) {
            SdkManager.getInstance().executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sleeps the delay in 50 ms steps, then runs local command 2. The returned
                        // map is dropped.
                        for (int i = delay; i > 0; i -= 50) {
                            Thread.sleep(50L);
                        }
                        DynamicModel dynamicModel = new DynamicModel();
                        dynamicModel.dynamicCmd = String.valueOf(2);
                        DynamicDetector.runLocalCheck(DynamicDetector.this, dynamicModel);
                    } catch (Exception e) {
                        RDSLogger.logger.e("SEC_SDK-dynamic", e);
                    }
                }
            });
        }
    }

    @Override
    public String reportDynamicData(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        String result;
        try {
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.dynamicCmd = String.valueOf(dynamicCmd);
            dynamicModel.dynamicNum = String.valueOf(dynamicNum);
            dynamicModel.dynamicTrace = dynamicTrace;
            result = sendDynamicData(context, "", dynamicModel, dynamicData);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public int check(Context context, DynamicModel dynamicModel) {
        if (context != null) {
            try {
                if (!"android".equals(dynamicModel.getOs().toLowerCase())) {
                    return 1002;
                }
                JSON.toJSONString(dynamicModel);
                String data = runOnlineCheck(dynamicModel);
                if (data != null) {
                    // Command 10 first triggers the cloud report, if a reporter is registered.
                    if (dynamicModel.getCmd() == 10) {
                        CloudReporter cloudReporter = SdkContext.getInstance().cloudReporter;
                        if (cloudReporter != null) {
                            cloudReporter.report();
                        }
                    }
                    String response;
                    try {
                        response = sendDynamicData(context, dynamicModel.getAppName(), dynamicModel, data);
                    } catch (Exception e) {
                        RDSLogger.logger.e("SEC_SDK-dynamic", e);
                        return 1004;
                    }
                    // A null response still returns 0; only a non-null one starts a DynamicTask.
                    if (response != null) {
                        String appName = dynamicModel.getAppName();
                        SdkManager.getInstance().executor.execute(new DynamicTask(this, response, null, context, appName));
                    }
                    return 0;
                }
                return 1003;
            } catch (Exception e) {
                RDSLogger.logger.e("SEC_SDK-dynamic", e);
                return 1005;
            }
        }
        return 1001;
    }

    /**
     * Uses the same mask rule as isDetectEnabled, but reads the V3 switch.
     */
    public final boolean isDetectV3Enabled(int i) {
        int a2 = CommonUtil2.parseInt(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitchV3"), 0);
        return a2 != 0 && (a2 & i) == i;
    }
}
