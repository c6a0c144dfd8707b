/*
 * Handler for the AQ scene. On start it runs the base setup, which clears route agents, then
 * registers its own AQNode agent, reports the AQ-started state to the phone and tags network dev
 * info with scene=AQ. On destroy it runs the base teardown and clears that tag. Each block of
 * denoised audio is wrapped in a recognition intent and sent to the route manager for recognition.
 */
package com.pelrilia.glasses.smart.scene.aq;

import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.model.AGSAudioData;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.model.AGSIntentType;
import com.pelrilia.glasses.network.tool.DevTool;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.smart.SmartGlobalState;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.scene.BaseSceneHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * AQ场景调度器
 */
public class AQSceneHandler extends BaseSceneHandler {
    private static String TAG = "AQSceneHandler";

    /**
     * Created once per handler. The manager keeps a single handler per scene, so the same node is
     * re-registered on every AQ start.
     */
    private AQNode mAQNode;

    public AQSceneHandler() {
        mAQNode = new AQNode();
    }

    @Override
    public void audioPlayStateChanged(int newPlayState) {
    }

    @Override
    public void initEventListeners() {
    }

    @Override
    public void onSceneDestroy() {
        super.onSceneDestroy();
        DevTool.get().clearExtInfo();
    }

    @Override
    public boolean onSceneStarted() {
        // Stops here if the base setup reports failure; the base class shown always returns true.
        boolean and = super.onSceneStarted();
        if(!and) {
            return false;
        }
        Logger.info(TAG, "mAQNode registered.");

        // Must come after super.onSceneStarted, which clears business agents and would otherwise
        // remove this node.
        AGSServicesRouteManager.getInstance().registerAgent(mAQNode);

        SmartInterface.onStateChangePhone(SmartGlobalState.SDK_AQ_STARTED);

        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("scene", "AQ");
        // Cleared again in onSceneDestroy, so the tag lasts only while the scene is running.
        DevTool.get().setExtInfo(tagMap);
        return true;
    }

    @Override
    public void receiveDenoiseAudio(byte[] rawData, String codeName, int sampleType,
                                    int sampleRate, int channelCount, Map extInfo) {
        Logger.debug(TAG, "receiveDenoiseAudio IN");

        AGSIntent recIntent = new AGSIntent();

        // Typed as a recognition intent. The audio fields are copied one by one into the payload,
        // and the array reference is shared, not copied.
        recIntent.type = AGSIntentType.RecIntent;
        AGSAudioData agsAudioData = new AGSAudioData();
        agsAudioData.rawData = rawData;
        agsAudioData.codeName = codeName;
        agsAudioData.sampleType = sampleType;
        agsAudioData.sampleRate = sampleRate;
        agsAudioData.channelCount = channelCount;
        recIntent.data = agsAudioData;
        // The intent gets a new empty map rather than the incoming extInfo.
        recIntent.extInfo = new HashMap<>();

        AGSServicesRouteManager.getInstance().recongnize(recIntent);
    }

}
