/*
 * Parses JSON messages and turns them into intention work. handle(source, content) reads one JSON
 * object and acts on each of three keys independently. "broadcastText" holds an array of
 * intentions, each run through FlowsManager.startAgentWorkflow on the calling thread. "asrContent"
 * and "imageUrl" become intentions handed to AppCommonData, which starts them on new threads. A
 * non-empty "verifyiotidentity" value is attached as extInfo to every broadcast intention.
 */
package com.pelrilia.glasses.services.route.managers;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.services.route.mobile.business.AppCommonData;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.utils.SRLog;
import com.pelrilia.glasses.services.route.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class IntentionController {
    private static final String TAG = "IntentionController";

    private static volatile IntentionController mInstance = null;

    private IntentionController() {

    }

    public static IntentionController getInstance() {
        if (mInstance == null) {
            synchronized (IntentionController.class) {
                if (mInstance == null) {
                    mInstance = new IntentionController();
                }
            }
        }
        return mInstance;
    }

    /**
     * handleASR builds nothing while this is false; nothing in this class assigns it after its
     * declaration.
     */
    private boolean isTest = true;

    /**
     * A missing or empty URL is skipped, and any exception is logged and swallowed.
     */
    private void handleURL(JSONObject messageObj) {
        try {
            if (messageObj.containsKey("imageUrl")) {
                String url = messageObj.getString("imageUrl");
                if (url != null && !url.isEmpty()) {
                    AppCommonData.sendImageURLData(url);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "handleURL error: ", e);
        }
    }

    /**
     * Example: {"asrContent":"hi","vadEndTimestamp":1700,"wakeup":"w"} gives content "hi",
     * qTimestamp "1700" and extParams {"wakeup":"w"}. A missing or zero timestamp leaves
     * qTimestamp unset, and a missing or empty wakeup leaves extParams unset. The catch keeps a
     * failure here from stopping the imageUrl step in handle.
     */
    private void handleASR(JSONObject messageObj) {
        try {
            IntentionData intent = new IntentionData();
            if (isTest && messageObj.containsKey("asrContent")) {
                intent.subType = "ASR";
                intent.content = messageObj.getString("asrContent");

                String wakeup = "";
                Long timestamp = 0L;
                if (messageObj.containsKey("wakeup")) {
                    wakeup = messageObj.getString("wakeup");
                }
                if (messageObj.containsKey("vadEndTimestamp")) {
                    timestamp = messageObj.getLong("vadEndTimestamp");
                }
                if (timestamp > 0) {
                    intent.qTimestamp = timestamp.toString();
                }
                if (wakeup != null && !wakeup.isEmpty()) {
                    JSONObject extParamsObj = new JSONObject();
                    extParamsObj.put("wakeup", wakeup);
                    intent.extParams = extParamsObj.toJSONString();
                }
                AppCommonData.sendIntentionData(intent);
            }
        } catch (Throwable e) {
            Log.e(TAG, "handleASR error: ", e);
        }
    }

    /**
     * Keys are handled in a fixed order: broadcast, then ASR, then URL. If the whole content fails
     * to parse as a JSON object, the error is logged and nothing is handled.
     */
    public void handle(String source, String content) {
        if (content != null && !content.isEmpty()) {
            try {
                JSONObject messageObj = JSON.parseObject(content);
                Map<String, String> ext = null;
                if (messageObj.containsKey("verifyiotidentity")) {
                    String verifyIOTIdentity = messageObj.getString("verifyiotidentity");
                    if (verifyIOTIdentity != null && !verifyIOTIdentity.isEmpty()) {
                        ext = new HashMap<>();
                        ext.put("verifyiotidentity", verifyIOTIdentity);
                    }
                }
                if (messageObj.containsKey("broadcastText")) {
                    parseMessages(messageObj.getString("broadcastText"), ext);
                }
                if (messageObj.containsKey("asrContent")) {
                    handleASR(messageObj);
                }
                if (messageObj.containsKey("imageUrl")) {
                    handleURL(messageObj);
                }
            } catch (Throwable e) {
                Log.e(TAG, "intentParser error: ", e);
            }
        }
    }

    /**
     * An intention without an agent id is sent to "AppCommon" by setting that id on it before the
     * workflow starts.
     */
    private void handle(IntentionData intent) {
        if (StringUtils.isNotEmpty(intent.agentId)) {
            FlowsManager.getInstance().startAgentWorkflow(intent);
        } else {
            SRLog.i(TAG, "not support no agent id message");
            intent.agentId = "AppCommon";
            FlowsManager.getInstance().startAgentWorkflow(intent);
        }
    }

    /**
     * Each array element is converted and run on its own, and a failing element is logged while
     * the loop goes on. Every intention from one call shares the same ext map. If the text is not
     * a JSON array, it is sent back to AppCommon as a TEXT intention with subType "error".
     */
    private void parseMessages(String content, Map<String, String> ext) {
        if (content == null || content.isEmpty()) {
            return;
        }
        try {
            JSONArray messages = JSON.parseArray(content);
            for (int i = 0; i < messages.size(); i++) {
                try {
                    JSONObject msgJsonObject = messages.getJSONObject(i);
                    IntentionData intent = msgJsonObject.toJavaObject(IntentionData.class);
                    intent.extInfo = ext;
                    SRLog.i(TAG, "start parse main intention msg: " + msgJsonObject.toJSONString());
                    handle(intent);
                } catch (Throwable e) {
                    SRLog.i(TAG, "intention exe error", e);
                }
            }
        } catch (Throwable e) {
            AppCommonData.sendRenderMockData(content, "", "error");
            Log.e(TAG, "parseMessages error: ", e);
        }
    }

}
