/*
 * Scene handler for the bicycle scene. On start it registers a bicycleNode with the route manager
 * and installs the glasses SDK callback. Each denoised audio frame is wrapped as a recognition
 * intent and passed to the route manager. Audio playback state changes and event listener setup do
 * nothing here.
 */
package com.pelrilia.glasses.smart.scene.bicycle;

import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.model.AGSAudioData;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.model.AGSIntentType;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.scene.BaseSceneHandler;

import java.util.HashMap;
import java.util.Map;

public class bicycleSceneHandler extends BaseSceneHandler {
    private static String TAG = "bicycleSceneHandler";

    /**
     * One node exists per handler instance, and onSceneStarted registers this same object each
     * time the scene starts.
     */
    private bicycleNode mSharedBikesNode = new bicycleNode();

    @Override
    public boolean onSceneStarted() {
        // When the base class rejects the start, false is returned and nothing is registered.
        if (!super.onSceneStarted()) return false;
        Logger.debug(TAG, "initSDK, IntentInterface, bicycleSceneHandler");
        AGSServicesRouteManager.getInstance().registerAgent(mSharedBikesNode);
        SmartInterface.setmGlassSdkCallback(AntGlassesServiceManager.getInstance().getsGlassSdkCallback());
        return true;
    }

    @Override
    public void audioPlayStateChanged(int state) {
    }

    @Override
    public void initEventListeners() {
    }

    @Override
    public void receiveDenoiseAudio(byte[] rawData, String codeName, int sampleType, int sampleRate, int channelCount, Map extraInfo) {
        Logger.debug(TAG, "receiveDenoiseAudio IN");
        AGSIntent agsIntent = new AGSIntent();
        agsIntent.type = AGSIntentType.RecIntent;
        AGSAudioData audiodata = new AGSAudioData();
        audiodata.rawData = rawData;
        audiodata.codeName = codeName;
        audiodata.sampleType = sampleType;
        audiodata.sampleRate = sampleRate;
        audiodata.channelCount = channelCount;
        agsIntent.data = audiodata;
        // The extraInfo argument is not forwarded, so each intent carries a new, empty map.
        agsIntent.extInfo = new HashMap();
        AGSServicesRouteManager.getInstance().recongnize(agsIntent);
    }
}
