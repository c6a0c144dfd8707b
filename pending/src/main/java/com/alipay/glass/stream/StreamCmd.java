/*
 * Routes downstream push messages to business handlers. Each of the three entry points first drops
 * the message when the global state is SDK_EXIT. When the SDK is not running on the glasses,
 * handleWebSyncDownData and handleWssDownData wrap the message in a JSON object with an action
 * name and forward it over the device link under the "PaySDK" tag. The web-sync path stops after
 * forwarding, while the wss path goes on to handle the message locally as well. Local handling
 * picks a handler by topic, or by the bizType field of the JSON payload, matched through
 * StreamBizType.
 */
package com.alipay.glass.stream;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.helper.AlipayPayHelper;
import com.alipay.glass.apse.AsrIntentManager;
import com.alipay.glass.apse.VerifyIdentityWrapper;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;

public class StreamCmd {
    public static String TAG = "StreamCmd";

    public static void handleWebSyncDownData(Context context, String topic, String bizId, String data) {
        Log.i(TAG, "handleWebSyncDownData enter, topic=" + topic + ", payload= " + data);
        GlobalState curStatu = GlassStateMachine.getState();
        if (curStatu == GlobalState.SDK_EXIT) {
            return;
        }
        // The forwarded shape is
        // {"action":"webSyncDownData","params":{"topic":...,"bizId":...,"payload":...}}. The
        // return below keeps a non-glasses device from also dispatching the message locally.
        if (!AlipayGlassSdk.getInstance(context).getGlassSDKImpl().isGlass()) {
            JSONObject agreeInfo = new JSONObject();
            agreeInfo.put("action", "webSyncDownData");
            JSONObject params = new JSONObject();
            params.put("topic", topic);
            params.put("bizId", bizId);
            params.put("payload", data);
            agreeInfo.put("params", params);
            String mCustomInfoStr = agreeInfo.toJSONString();
            DeviceRequireData requireData = new DeviceRequireData("PaySDK", mCustomInfoStr);
            AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getGlassCallback().sendDeviceLink(requireData);
            return;
        }

        // Topics other than the three cases are ignored. Because this is a switch on a String, a
        // null topic throws NullPointerException.
        switch (topic) {
            case "PAYMENT_RESULT":
                AlipayPayHelper.handleWebSyncResult(bizId, data);
                break;
            case "GLASSES_NOTIFY":
                AsrIntentManager.getInstance().onGlassNotify(data);
                break;
            // For this topic the payload is JSON with bizType and content fields. Only the Coffee
            // type acts, and it receives the content string alone; any other bizType is logged and
            // ignored.
            case "PAY_LUCKIN_COFFEE":
                JSONObject resObj = JSON.parseObject(data);
                String bizTypeVal = resObj.containsKey("bizType") ? resObj.getString("bizType") : null;
                String contentVal = null;
                if (resObj.containsKey("content")) {
                    contentVal = resObj.getString("content");
                }
                StreamBizType bizType = StreamBizType.match(bizTypeVal);
                Log.i(TAG, "handle bizType = " + bizType);
                if (bizType == StreamBizType.Coffee) {
                    AlipayGlassSdk.getInstance(context).getCoffeeImpl().handleAiData(contentVal);
                }
                break;
        }
    }

    public static void handleWssDownData(Context context, String data) {
        GlobalState curStatu = GlassStateMachine.getState();
        Log.i(TAG, "handleWssDownData enter,data = " + data + ", curStatu=" + curStatu);
        if (curStatu == GlobalState.SDK_EXIT) {
            return;
        }
        // Here params holds the raw data string rather than a nested object. There is no return
        // after forwarding, so the same message is also parsed and dispatched below.
        if (!AlipayGlassSdk.getInstance(context).getGlassSDKImpl().isGlass()) {
            JSONObject agreeInfo = new JSONObject();
            agreeInfo.put("action", "wssDownData");
            agreeInfo.put("params", data);
            String mCustomInfoStr = agreeInfo.toJSONString();
            DeviceRequireData requireData = new DeviceRequireData("PaySDK", mCustomInfoStr);
            AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getGlassCallback().sendDeviceLink(requireData);
        }
        JSONObject resObj = JSON.parseObject(data);
        String bizTypeVal = resObj.containsKey("bizType") ? resObj.getString("bizType") : null;
        String contentVal = resObj.containsKey("content") ? resObj.getString("content") : null;
        StreamBizType bizType = StreamBizType.match(bizTypeVal);
        Log.i(TAG, "handle bizType = " + bizType);
        if (bizType == null) {
            Log.w(TAG, "handle bizType not match!");
            return;
        }
        // VerifyIoTIdentity and IntentAction receive the whole raw data, while Coffee receives
        // only the content field. Notice matches a type but has no case, so nothing happens for
        // it.
        switch (bizType) {
            case VerifyIoTIdentity:
                VerifyIdentityWrapper.getInstance().handleViData(data, "", null);
                break;
            case IntentAction:
                AsrIntentManager.getInstance().handleAiData(data, "", null);
                break;
            case Coffee:
                AlipayGlassSdk.getInstance(context).getCoffeeImpl().handleAiData(contentVal);
                break;
        }
    }

    /**
     * Unlike the other entry points, nothing is forwarded over the device link, and IntentAction
     * is the only type acted on.
     */
    public static void handleClientIntent(Context context, String data) {
        Log.i(TAG, "handleClientIntent enter,data = " + data );
        GlobalState curState = GlassStateMachine.getState();
        if (curState == GlobalState.SDK_EXIT) {
            return;
        }
        JSONObject resObj = JSON.parseObject(data);
        String bizTypeVal = resObj.containsKey("bizType") ? resObj.getString("bizType") : null;
        StreamBizType bizType = StreamBizType.match(bizTypeVal);
        Log.i(TAG, "handleClientIntent bizType = " + bizType);
        if (bizType == null) {
            Log.w(TAG, "handleClientIntent bizType not match!");
            return;
        }
        switch (bizType) {
            case IntentAction:
                AsrIntentManager.getInstance().handleAiData(data, "", null);
                break;
        }
    }
}
