/*
 * Sends a gateway request described by a JSON config through the RPC service for a business type
 * and turns the reply into a JSON string. Only configs with gate_data_type 0 and five non-empty
 * fields produce a request; anything else, or any parse failure, ends as an empty result. A
 * successful reply is wrapped with gate_data_type 3, the config and app names, and the response
 * data extended with an app list built from the extra result data. The return value is the empty
 * string whenever no complete reply was received or it could not be reshaped.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.alipaysecuritysdk.api.service.RPCService;
import com.alipay.alipaysecuritysdk.api.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.service.model.GlassesRemoteRequest;
import com.alipay.alipaysecuritysdk.api.service.model.GlassesRemoteResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RemoteDataGateway{

    /**
     * Shared eager instance, created when the class loads.
     */
    public static RemoteDataGateway instance = new RemoteDataGateway();

    public String sendRemoteData(Context context, String bizName, String configInfo){

        GlassesRemoteRequest request = null;
        String bizType = "";
        // A blank business name falls back to the "public" service scope.
        if (CommonUtil2.isBlank(bizName)) {
            bizType = "public";
        } else {
            bizType = bizName;
        }

        try {
            JSONObject jsonObject = new JSONObject(configInfo);
            int gateDataType = jsonObject.optInt("gate_data_type", -1);
            // A missing gate_data_type reads as -1, so only an explicit 0 builds a request; other
            // types fall through with request still null.
            if(gateDataType == 0){
                String url = jsonObject.optString("url", "");
                String app_name = jsonObject.optString("gate_app_name", "");
                String gate_rpc_config_name = jsonObject.optString("gate_rpc_config_name", "");
                String is64 = jsonObject.optString("is64", "");
                String data = jsonObject.optString("data", "");
                if (!TextUtils.isEmpty(url)
                        && !TextUtils.isEmpty(app_name)
                        && !TextUtils.isEmpty(gate_rpc_config_name)
                        && !TextUtils.isEmpty(data)
                        && !TextUtils.isEmpty(is64)) {
                    request = new GlassesRemoteRequest();
                    request.url = url;
                    // Boolean.valueOf is true only for "true" in any case, so a non-empty value
                    // such as "yes" or "1" sends false.
                    request.is64 = Boolean.valueOf(is64);
                    request.appName = app_name;
                    request.configName = gate_rpc_config_name;
                    request.remoteData = data;
                    // Header values that are not present as strings are stored as empty strings.
                    JSONObject keyValues = jsonObject.optJSONObject("headers");
                    if (keyValues != null) {
                        request.headers = new HashMap<>();
                        Iterator it = keyValues.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = keyValues.optString(key, "");
                            request.headers.put(key, value);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            // Any failure, including invalid JSON or a null configInfo, discards a half-built
            // request.
            request = null;
        }

        GlassesRemoteResult gateResult = null;
        // Without a request, a result with code 1 stands in; nothing here sets its responseData or
        // extResultData, so the output below stays empty.
        if (request == null) {
            gateResult = new GlassesRemoteResult();
            gateResult.code = 1;
        } else {
            // Only the update call is guarded below; an exception from the service lookup or its
            // init propagates to the caller.
            RPCService rpcService = (RPCService) ServiceManager.getService(bizType, ServiceManager.TYPE_SERVICE_RPC);
            rpcService.initGlassesReportService(context, request.url, request.headers);
            try {

                gateResult = rpcService.updateGlassesStaticData(request);
            } catch (Exception e) {
                LogHolder.logger.e("SEC_SDK-config", "send remote data error", e);
            }
            if (gateResult != null && gateResult.extResultData != null) {
                // Echoes the flag actually sent, as "true" or "false", so the app-list builder can
                // see it.
                gateResult.extResultData.put("is64", String.valueOf(request.is64));
            }
        }
        String data = "";

        // All three conditions must hold, so a failed call, an empty response or missing extra
        // data all return "".
        if (null != gateResult && !TextUtils.isEmpty(gateResult.responseData) && null != gateResult.extResultData) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gate_data_type", 3);
                jsonObject.put("gate_rpc_config_name", gateResult.configName);
                jsonObject.put("gate_app_name", gateResult.appName);
                JSONObject object = new JSONObject(gateResult.responseData);
                Log.d("CRL", "11111111 responseData " + object);
                // The response must parse as a JSON object; otherwise the catch below leaves data
                // as "".
                object.put("get_nano_app_list",new NanoAppListBuilder().build(gateResult.extResultData));
                jsonObject.put("data", object);

                Log.d("CRL", "11111111 jsonObject " + jsonObject);

                // data is assigned only after every step succeeded, so a partial object is never
                // returned.
                data = jsonObject.toString();
            } catch (Throwable e) {
            }
        }

        return data;

    }

}
