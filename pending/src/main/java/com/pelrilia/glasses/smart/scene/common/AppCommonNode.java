/*
 * Routes recognized intentions for the agent id "AppCommon" through one shared instance. exec
 * first hands each intention that has a non-empty type to the scene handler manager. Then, for
 * text intentions of subtype ASR, it passes the recognized text to the glasses SDK callback under
 * the "intentData" business type.
 */
package com.pelrilia.glasses.smart.scene.common;

import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.callback.AGSSDKCallback;
import com.pelrilia.glasses.services.route.api.node.AgentNode;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.utils.StringUtils;
import com.pelrilia.glasses.smart.scene.SceneHandlerManager;

/**
 * 业务实现自己的Node，直接继承{@link AgentNode} ，在exec方法中处理对应的意图
 */
public class AppCommonNode extends AgentNode {

    /**
     * volatile ensures other threads see a fully built instance, which the double-checked locking
     * in getInstance relies on.
     */
    private static volatile AppCommonNode mInstance;
    public static final String BIZ_TYPE_AI = "intentData";

    private AppCommonNode() {

    }

    public static AppCommonNode getInstance() {
        if (mInstance == null) {
            synchronized (AppCommonNode.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new AppCommonNode();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String getAgentId() {
        return "AppCommon";
    }

    @Override
    public Boolean exec(IntentionData intentionData) {
        // Intentions with no type are skipped but still reported as handled by returning true.
        if (intentionData == null || StringUtils.isEmpty(intentionData.type)) {
            return true;
        }
        SceneHandlerManager.getInstance().commonIntentionExec(intentionData);

        if (IntentionData.Type.TEXT.getName().equals(intentionData.type)) {
            if ("ASR".equals(intentionData.subType)) {
                String asrResult = intentionData.content;
                AGSSDKCallback agsRoute = AntGlassesServiceManager.getInstance().getsGlassSdkCallback();
                // Nothing is forwarded for null or empty ASR text, or when no SDK callback is
                // registered.
                if (asrResult != null && !asrResult.isEmpty() && agsRoute != null) {
                    agsRoute.onViIntentResult(BIZ_TYPE_AI, asrResult, null);
                }
            }
        }
        return true;
    }
}
