/*
 * Turns incoming intentions and uploaded data into runs of route flows. startAgentWorkflow looks
 * up the agent node through AgentsManager and chains it behind a fresh StartNode in a Flow. It
 * then runs that Flow with a map holding the intention and a flow name, falling back to the
 * "AppCommon" agent when the id has none. Uploaded image, text and audio data get a flow name and
 * data-type key. They then run locally from the common start node to a new EndNode when
 * ChannelUtils.isMainly() holds, and otherwise go to AGSServicesRouteManager.sendData.
 */
package com.pelrilia.glasses.services.route.managers;

import com.pelrilia.glasses.model.AGSAudioData;
import com.pelrilia.glasses.model.AGSImageData;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.model.AGSIntentType;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.api.node.AgentBaseNode;
import com.pelrilia.glasses.services.route.base.BaseNode;
import com.pelrilia.glasses.services.route.base.Flow;
import com.pelrilia.glasses.services.route.model.RouteDataType;
import com.pelrilia.glasses.services.route.model.RouteDataWrapper;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.model.sub.BaseData;
import com.pelrilia.glasses.services.route.model.sub.RouteAudioData;
import com.pelrilia.glasses.services.route.model.sub.RouteImageData;
import com.pelrilia.glasses.services.route.model.sub.RouteTextData;
import com.pelrilia.glasses.services.route.node.EndNode;
import com.pelrilia.glasses.services.route.node.StartNode;
import com.pelrilia.glasses.services.route.utils.ChannelUtils;
import com.pelrilia.glasses.services.route.utils.SRLog;
import com.pelrilia.glasses.services.route.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FlowsManager {

    private static final String TAG = "FlowsManager";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile FlowsManager mInstance = null;

    private FlowsManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner one stops two racing
     * threads from each creating one.
     */
    public static FlowsManager getInstance() {
        if (mInstance == null) {
            synchronized (FlowsManager.class) {
                if (mInstance == null) {
                    mInstance = new FlowsManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Returns null when AgentsManager has no agent for the id, which startAgentWorkflow uses to
     * trigger its fallback. A new StartNode is made on each call, so runs never share one.
     */
    private Flow getIntentionParseFlowById(String agentId) {
        AgentBaseNode agent = AgentsManager.getInstance().getAgent(agentId);
        if (agent == null) {
            return null;
        }

        BaseNode<String, String> startNode = new StartNode();
        startNode.next(agent, agentId);
        return new Flow(startNode);
    }

    /**
     * A null or empty agent id is rewritten to "AppCommon" on the caller's own object, so the
     * caller sees the new id afterwards.
     */
    public void dispenseIntention(IntentionData intentionData) {
        if (intentionData == null) {
            return;
        }

        if (StringUtils.isEmpty(intentionData.agentId)) {
            intentionData.agentId = "AppCommon";
        }
        startAgentWorkflow(intentionData);
    }

    /**
     * Example: agentId "Weather" with no registered agent logs the miss and runs the "AppCommon"
     * flow. FLOW_NAME in the params stays "Weather" because intentionData.agentId is left
     * unchanged.
     */
    public void startAgentWorkflow(IntentionData intentionData) {
        if (intentionData == null || StringUtils.isEmpty(intentionData.agentId)) {
            return;
        }
        SRLog.i(TAG, "start agent workflow: " + intentionData.agentId);
        BaseNode flow = getIntentionParseFlowById(intentionData.agentId);
        if (flow == null) {
            SRLog.i(TAG, "not find this agent: " + intentionData.agentId);
            flow = getIntentionParseFlowById("AppCommon");
            if (flow == null) {
                SRLog.i(TAG, "not find this agent: AppCommon");
                return;
            }
            SRLog.i(TAG, "not find this agent， start user common agent, source id:" + intentionData.agentId);
        }
        SRLog.i(TAG, "get this agent: " + intentionData.agentId);
        // The same map goes to both setParams and run.
        Map<String, Object> params = new HashMap<>();
        params.put(RouteDataType.MAIN_INTENT.getName(), intentionData);
        params.put("FLOW_NAME", intentionData.agentId);
        flow.setParams(params);
        flow.run(params);
        SRLog.i(TAG, "agent workflow end");
    }

    /**
     * info must not be null, and its dataType becomes the map key under which baseData is stored.
     * Each call builds a new Flow from the shared common start node to a fresh EndNode.
     */
    public void startCommonWorkflow(RouteDataWrapper info, BaseData baseData) {
        final StartNode start = NodesManager.getInstance().getCommonStartNode();
        final BaseNode end = new EndNode<>();
        BaseNode<Void, String> allFlow = new Flow<>(start, end);
        Map<String, Object> params = new HashMap<>();
        params.put(info.dataType, baseData);
        params.put("FLOW_NAME", info.flowName);
        allFlow.setParams(params);
        allFlow.run(params);
    }

    /**
     * Returns false for null or any type other than image, text or audio, and true once the data
     * is dispatched. Example: a RouteTextData gets flow "FLOW_MOBILE_TEXT" and the TEXT data-type
     * name as its key.
     */
    public boolean startUploadData(BaseData baseData) {
        if (baseData == null) {
            return false;
        }
        RouteDataWrapper info = new RouteDataWrapper();
        if (baseData instanceof RouteImageData) {
            info.flowName = "FLOW_MOBILE_IMAGE";
            info.dataType = RouteDataType.IMAGE.getName();
        } else if (baseData instanceof RouteTextData) {
            info.flowName = "FLOW_MOBILE_TEXT";
            info.dataType = RouteDataType.TEXT.getName();
        } else if (baseData instanceof RouteAudioData) {
            info.flowName = "FLOW_MOBILE_AUDIO";
            info.dataType = RouteDataType.AUDIO.getName();
        } else {
            SRLog.e(TAG, "not support data type");
            return false;
        }
        // Only the local path uses info.dataType; the remote path sends just the payload and flow
        // name.
        if (ChannelUtils.isMainly()) {
            startCommonWorkflow(info, baseData);
        } else {
            AGSServicesRouteManager.getInstance().sendData(baseData, info.flowName);
        }
        return true;
    }

    /**
     * Only a RecIntent with audio or image data, or a BussinessIntent with non-empty text, is
     * uploaded. Anything else, including a RecIntent carrying other data, is logged and dropped.
     */
    public void startUploadIntent(AGSIntent intentData) {
        if (intentData == null) {
            SRLog.e(TAG, "startUploadIntent error, params is empty");
            return;
        }

        if ((intentData.type == AGSIntentType.RecIntent) &&
                (intentData.data instanceof AGSAudioData)) {
            AGSAudioData agsAudioData = (AGSAudioData) intentData.data;
            RouteAudioData routeAudioData = new RouteAudioData();
            routeAudioData.data = agsAudioData.rawData;
            routeAudioData.channelCount = agsAudioData.channelCount;
            routeAudioData.sampleRate = agsAudioData.sampleRate;
            routeAudioData.codeName = agsAudioData.codeName;
            routeAudioData.sampleType = agsAudioData.sampleType;
            // extInfo is the intent's own map, not a copy, so adding the text below also writes
            // into intentData.extInfo when that map exists.
            routeAudioData.extInfo = intentData.extInfo;

            // A map is created only when the intent had none, and the text is stored under
            // "AGSIntentText".
            if (StringUtils.isNotEmpty(intentData.text)) {
                if (null == routeAudioData.extInfo) {
                    routeAudioData.extInfo = new HashMap<>();
                }
                routeAudioData.extInfo.put("AGSIntentText", intentData.text);
            }

            startUploadData(routeAudioData);
        } else if ((intentData.type == AGSIntentType.RecIntent) &&
                (intentData.data instanceof AGSImageData)) {
            AGSImageData agsImageData = (AGSImageData) intentData.data;
            RouteImageData routeAudioData = new RouteImageData();
            routeAudioData.data = agsImageData.rawData;
            routeAudioData.height = agsImageData.height;
            routeAudioData.width = agsImageData.width;
            routeAudioData.orientation = agsImageData.orientation;
            routeAudioData.format = agsImageData.format;
            routeAudioData.extInfo = intentData.extInfo;

            if (StringUtils.isNotEmpty(intentData.text)) {
                if (null == routeAudioData.extInfo) {
                    routeAudioData.extInfo = new HashMap<>();
                }
                routeAudioData.extInfo.put("AGSIntentText", intentData.text);
            }

            startUploadData(routeAudioData);
        } else if ((intentData.type == AGSIntentType.BussinessIntent) && (null != intentData.text) && (!intentData.text.isEmpty())) {
            RouteTextData routeTextData = new RouteTextData();
            routeTextData.content = intentData.text;
            routeTextData.extInfo = intentData.extInfo;
            startUploadData(routeTextData);
        } else {
            SRLog.e(TAG, "startUploadIntent error, type error or data(content) is empty");
        }
    }
}
