/*
 * Sends a voice-agent command for the coffee scene to the backend, off the calling thread.
 * agentRequest fills an AIGlassesAgentReq from the device ids, the meta info's token, the command
 * type, the ASR text and the selected index. Its JSON becomes the payload of a
 * COMMAND_AGENT_PROCESS envelope, which is sent synchronously through the shared network interface
 * on a ThreadUtils worker. A successful CONFIRM_PAY response sets the static isClickPay flag;
 * every other outcome is only logged.
 */
package com.alipay.glass;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcResponse;
import com.alipay.alideviceinfo.core.model.glasspay.AIGlassesAgentReq;
import com.alipay.alideviceinfo.core.model.glasspay.AIGlassesAgentRes;
import com.alipay.api.JNIInterface;
import com.alipay.api.NetWorkReqMessage;
import com.alipay.api.NetWorkResMessage;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class AgentRequestManager {
    public static final String TAG = "AgentRequestManager";
    /**
     * Written from the worker thread, and this class only ever sets it to true.
     */
    public static boolean isClickPay = false;


    /**
     * Returns at once, and the request runs later. metaInfo's token is therefore read at run time,
     * and a null selectIndex is stored as a null "index" entry.
     */
    public static void agentRequest(GlassMetaInfo metaInfo, LuckinCommandType commandType, String asrText, String selectIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                AIGlassesAgentReq agentReq = new AIGlassesAgentReq();
                Map<String, String> extInfo = new HashMap<>();

                agentReq.tid = JNIInterface.getJAlipayItemTid();
                agentReq.userId = JNIInterface.getAlipayItemUid();
                agentReq.sceneCode = "coffee";
                agentReq.bizToken = metaInfo.getBisToken();
                agentReq.commandType = commandType.value;
                agentReq.asrText = asrText;

                extInfo.put("index", selectIndex);

                agentReq.extInfo = extInfo;

                // The request is serialized twice: first to a string, which then goes into the
                // outer JSON as "payload". The payload therefore arrives as an escaped JSON
                // string, not as a nested object.
                String params = JSON.toJSONString(agentReq);

                JSONObject sendBody = new JSONObject();
                sendBody.put("command", "COMMAND_AGENT_PROCESS");
                sendBody.put("payload", params);
                NetWorkReqMessage netWorkReqMessage = new NetWorkReqMessage();
                netWorkReqMessage.params = sendBody.toJSONString();
                Log.i(TAG, "agent request=" + netWorkReqMessage.params);
                final NetWorkResMessage netWorkResMessage = NetWorkAgentManager.getInstance()
                        .getNetWorkInterface().sendMessage(netWorkReqMessage);
                if (netWorkResMessage != null && netWorkResMessage.params != null) {
                    Log.i(TAG,
                            "agent request Response=" + netWorkResMessage.params);
                    BaseRpcResponse res = JSON.parseObject(netWorkResMessage.params, AIGlassesAgentRes.class);
                    if (res != null && res.success) {
                        if (commandType == LuckinCommandType.CONFIRM_PAY) {
                            isClickPay = true;
                        }
                    }
                } else {
                    Log.w(TAG, "agent request but null netWorkResMessage");
                }
            }
        });
    }

    public enum LuckinCommandType {
        GIVE_AUTH("GIVE_AUTH"),
        SELECT_COFFEE("SELECT_COFFEE"),
        SELECT_SHOP("SELECT_SHOP"),
        CONFIRM_PAY("CONFIRM_PAY");

        public final String value;

        LuckinCommandType(String value) {
            this.value = value;
        }

    }
}
