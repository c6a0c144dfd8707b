/*
 * Routing agent registered under the id "bicycle". When the route manager hands it an intention,
 * it logs the intention's type and content and reports success.
 */
package com.pelrilia.glasses.smart.scene.bicycle;

import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.services.route.api.node.AgentNode;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.utils.StringUtils;

public class bicycleNode extends AgentNode {
    private static final String TAG = "bicycleNode";

    public bicycleNode() {
    }

    @Override
    public String getAgentId() {
        return "bicycle";
    }

    @Override
    public Boolean exec(IntentionData intentionData) {
        // A null intention or an empty type skips the log line, but the method still returns true.
        if (intentionData != null && !StringUtils.isEmpty(intentionData.type)) {
            Logger.info(TAG, "intentionData,type = " + intentionData.type + ", content = " + intentionData.content);
        }
        return true;
    }
}
