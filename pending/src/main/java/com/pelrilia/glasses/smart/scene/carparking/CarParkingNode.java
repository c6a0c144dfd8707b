/*
 * Routing agent for the parkingPay id. Each intention's content and extInfo go to the shared
 * CarParkingManager, and any throwable from it is logged and turned into a false result.
 */
package com.pelrilia.glasses.smart.scene.carparking;

import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.services.route.api.node.AgentNode;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;

public class CarParkingNode extends AgentNode {
    private static final String TAG = "SmartAgent";

    @Override
    public String getAgentId() {
        return "parkingPay";
    }

    @Override
    public Boolean exec(IntentionData intentionData) {
        Logger.debug(TAG,"agentId: " + intentionData.agentId + " exec");
        // false is returned only when handling throws, since AHAIntentionHandle returns true on
        // each of its paths.
        boolean ret = false;
        try {
            ret = CarParkingManager.getInstance().AHAIntentionHandle(intentionData.content,intentionData.extInfo);
        } catch (Throwable throwable) {
            Logger.error(TAG,"AHAIntentionHandle error: " + throwable.getMessage());
        }
        return ret;
    }
}
