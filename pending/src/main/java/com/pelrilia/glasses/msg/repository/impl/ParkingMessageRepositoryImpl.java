/*
 * Builds a JSON request from the user ID, device serial, channel and an optional reported message
 * tag, sends it as an RPC through the shared network service manager, and maps the reply into a
 * ParkingMessageResponse. One lazily created instance is shared by all callers. Each failure that
 * is caught (building parameters, a null reply or body, a false success flag, missing data, a
 * parse error or any other exception) is logged with a masked user ID and gives the same response
 * with false flags and empty strings.
 */
package com.pelrilia.glasses.msg.repository.impl;

import android.text.TextUtils;

import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.msg.repository.ParkingMessageRepository;
import com.pelrilia.glasses.msg.repository.model.ParkingMessageResponse;
import com.pelrilia.glasses.msg.util.SensitiveDataUtils;
import com.pelrilia.glasses.network.AGSNetworkServiceManager;
import com.pelrilia.glasses.network.model.AGSSimpleRpcResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车消息数据仓库实现类
 * 
 */
public class ParkingMessageRepositoryImpl implements ParkingMessageRepository {
    
    private static final String TAG = "ParkingMessageRepo";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile ParkingMessageRepositoryImpl instance;
    
    private ParkingMessageRepositoryImpl() {
    }
    
    public static ParkingMessageRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (ParkingMessageRepositoryImpl.class) {
                // Checked again under the lock so two threads that both saw null still create only
                // one instance.
                if (instance == null) {
                    instance = new ParkingMessageRepositoryImpl();
                }
            }
        }
        return instance;
    }
    
    @Override
    public ParkingMessageResponse pullParkingMessage(String userId, String glassesSn, String glassesChannel, String reportedMessageTag) {
        // Server operation name; changing it sends the request to a different remote method.
        String methodName = "com.alipay.multiendserviceprod.aiglasses.pullParkingMsg";
        
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
                jsonObject.put("glassesChannel", glassesChannel);
                jsonObject.put("glassesSn", glassesSn);
                
                // 仅在reportedMessageTag非空时带上该字段
                if (!TextUtils.isEmpty(reportedMessageTag)) {
                    jsonObject.put("reportedMessageTag", reportedMessageTag);
                }
            } catch (JSONException e) {
                Logger.error(TAG, "构造参数异常 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId)
                        + ", 异常信息: " + e.getMessage());
                return new ParkingMessageResponse(false, "", "", false, "");
            }
            
            // The request body is the serialized JSON; a null result is treated as a failed
            // request in the else branch below.
            AGSSimpleRpcResp resp = AGSNetworkServiceManager.getInstance().sendRpc(methodName, jsonObject.toString());
            
            if (resp != null) {
                Logger.debug(TAG, "RPC请求成功 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId)
                        + ", 响应: " + resp.responseString);
                
                if (resp.responseString == null) {
                    Logger.error(TAG, "RPC响应数据为空 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
                    return new ParkingMessageResponse(false, "", "", false, "");
                }
                
                try {
                    JSONObject resultJson = new JSONObject(resp.responseString);
                    // A missing or non-boolean success field counts as failure.
                    boolean success = resultJson.optBoolean("success", false);
                    
                    if (success) {
                        JSONObject data = resultJson.optJSONObject("data");
                        // When success is true but data is absent or not an object, control falls
                        // through to the shared failure response at the end.
                        if (data != null) {
                            // Missing fields default to false or empty; for example
                            // {"success":true,"data":{"messageText":"x"}} yields text "x", tag ""
                            // and needReport false.
                            boolean needReport = data.optBoolean("needReport", false);
                            String messageText = data.optString("messageText", "");
                            String messageTag = data.optString("messageTag", "");
                            // The raw reply string is passed along as the last argument, next to
                            // the parsed fields.
                            return new ParkingMessageResponse(success, messageText, messageTag, needReport, resp.responseString);
                        }
                    } else {
                        Logger.error(TAG, "RPC业务处理失败 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "解析响应数据异常 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId)
                            + ", 异常信息: " + e.getMessage());
                }
            } else {
                Logger.error(TAG, "RPC请求失败 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
            }
            
        } catch (Exception e) {
            // Catches runtime errors from the network layer or the logger calls above, so the
            // method still returns a response.
            Logger.error(TAG, "RPC请求异常 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId)
                    + ", 异常信息: " + e.getMessage());
        }
        
        return new ParkingMessageResponse(false, "", "", false, "");
    }
}
