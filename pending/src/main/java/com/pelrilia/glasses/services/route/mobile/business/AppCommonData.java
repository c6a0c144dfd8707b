/*
 * Static helpers that build or fill in IntentionData for the "AppCommon" agent and launch each on
 * its own new thread, so callers return at once. Three of them run the intention locally through
 * FlowsManager.startAgentWorkflow. sendMapMockData instead forwards a "navi_start" command to
 * AGSServicesRouteManager under "FLOW_GLASSES_AGENT_NODE".
 */
package com.pelrilia.glasses.services.route.mobile.business;

import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.managers.FlowsManager;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;

public class AppCommonData {
    public static final String COMMON_AGENT_ID = "AppCommon";

    public static void sendImageURLData(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IntentionData intent = new IntentionData();
                intent.agentId = COMMON_AGENT_ID;
                intent.type = IntentionData.Type.COMMAND.getName();
                intent.subType = "photo_image_url";
                intent.content = url;
                intent.msgId = "";
                FlowsManager.getInstance().startAgentWorkflow(intent);
            }
        }).start();
    }

    /**
     * On the worker thread this overwrites agentId, type and msgId on the caller's own object.
     * Fields the caller set, such as subType, content, qTimestamp and extParams, are kept.
     */
    public static void sendIntentionData(IntentionData intentionData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                intentionData.agentId = COMMON_AGENT_ID;
                intentionData.type = IntentionData.Type.TEXT.getName();
                intentionData.msgId = "";
                FlowsManager.getInstance().startAgentWorkflow(intentionData);
            }
        }).start();
    }

    /**
     * Unlike the other helpers, this runs no local flow and uses a fixed message id.
     */
    public static void sendMapMockData(String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IntentionData intent = new IntentionData();
                intent.agentId = COMMON_AGENT_ID;
                intent.type = IntentionData.Type.COMMAND.getName();
                intent.subType = "navi_start";
                intent.msgId = "myTestId";
                intent.content = content;
                AGSServicesRouteManager.getInstance().sendData(intent, "FLOW_GLASSES_AGENT_NODE");
            }
        }).start();
    }

    /**
     * msgId and subType are passed through as given; IntentionController uses this with subType
     * "error" to return an unparsable broadcast.
     */
    public static void sendRenderMockData(String content, String msgId, String subType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IntentionData intent = new IntentionData();
                intent.agentId = COMMON_AGENT_ID;
                intent.type = IntentionData.Type.TEXT.getName();
                intent.subType = subType;
                intent.msgId = msgId;
                intent.content = content;
                FlowsManager.getInstance().startAgentWorkflow(intent);
            }
        }).start();
    }
}
