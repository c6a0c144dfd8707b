/*
 * Base class for agent nodes that run inside a flow. prep takes the main intention from the params
 * map and keeps it, and the send helpers forward an intention to the opposite end through
 * AGSServicesRouteManager.sendData. The flow name passed names the agent-node flow on the
 * receiving side. prep must run first, or the no-argument send has nothing to send.
 */
package com.pelrilia.glasses.services.route.api.node;

import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.base.Node;
import com.pelrilia.glasses.services.route.model.RouteDataType;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.utils.ChannelUtils;

import java.util.Map;

/**
 * 外部注册 Agent 节点的基类
 */
public abstract class AgentBaseNode<E> extends Node<IntentionData, E> {
    /**
     * 外部提供具体的意图 AgentId
     * @return AgentId
     */
    public abstract String getAgentId();

    /**
     * 用于保存上下文的意图
     */
    private IntentionData intentionData;

    @Override
    public IntentionData prep(Map<String, Object> params) {
        // This cast throws ClassCastException if the value under MAIN_INTENT is another type. A
        // missing key stores null, which makes the no-argument send do nothing.
        intentionData = (IntentionData)params.get(RouteDataType.MAIN_INTENT.getName());
        return intentionData;
    }

    /**
     * 判断是手机端还是眼镜端，选择向另外一端发送意图的主流程
     */
    protected void sendToOtherDeviceAgent() {
        if (intentionData == null) {
            return;
        }
        if (ChannelUtils.isPhone()) {
            // On the phone the intention targets the glasses flow name; on the glasses it targets
            // the mobile flow name.
            AGSServicesRouteManager.getInstance().sendData(intentionData, "FLOW_GLASSES_AGENT_NODE");
        } else {
            AGSServicesRouteManager.getInstance().sendData(intentionData, "FLOW_MOBILE_AGENT_NODE");
        }
    }

    /**
     * 向另外一端发送指定的意图
     * @param intentionData 意图
     */
    protected void sendToOtherDeviceAgent(IntentionData intentionData) {
        // Uses the argument and ignores the intention stored by prep.
        if (intentionData == null) {
            return;
        }
        if (ChannelUtils.isPhone()) {
            AGSServicesRouteManager.getInstance().sendData(intentionData, "FLOW_GLASSES_AGENT_NODE");
        } else {
            AGSServicesRouteManager.getInstance().sendData(intentionData, "FLOW_MOBILE_AGENT_NODE");
        }
    }
}
