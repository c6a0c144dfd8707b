/*
 * Scene handler for parking payment. On start it registers a CarParkingNode with the route
 * manager, installs the glasses SDK callback and moves the SDK state to IMU start. Denoised audio
 * is wrapped as a recognition intent and sent to the route manager unless the SDK state is exit.
 * Audio playback state changes are forwarded to SmartInterface.
 */
package com.pelrilia.glasses.smart.scene.carparking;

import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.model.AGSAudioData;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.model.AGSIntentType;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.smart.SmartGlobalState;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.scene.BaseSceneHandler;

import java.util.HashMap;
import java.util.Map;

public class CarParkingSceneHandler extends BaseSceneHandler {

    private static String TAG = "CarParkingSceneHandler";
    private CarParkingNode mAgent = new CarParkingNode();

    @Override
    public boolean onSceneStarted() {
        // When the base class rejects the start, nothing is registered and the state is left
        // unchanged.
        if (!super.onSceneStarted()) return false;
        Logger.debug(TAG, "initSDK, IntentInterface, CarParking");
        AGSServicesRouteManager.getInstance().registerAgent(mAgent);
        SmartInterface.setmGlassSdkCallback(AntGlassesServiceManager.getInstance().getsGlassSdkCallback());
        SmartInterface.onStateChangePhone(SmartGlobalState.SDK_IMU_START);
        return true;
    }

    @Override
    public void audioPlayStateChanged(int state) {
        SmartInterface.audioPlayStateChanged(state);
    }

    @Override
    public void initEventListeners() {
    }

    @Override
    public void receiveDenoiseAudio(byte[] rawData, String codeName, int sampleType, int sampleRate, int channelCount, Map extraInfo) {
        Logger.debug(TAG, "receiveDenoiseAudio IN");
        // Frames that arrive after the SDK state reaches SDK_EXIT are dropped, so no new
        // recognition starts after exit.
        if (SmartInterface.mCurState == SmartGlobalState.SDK_EXIT) {
            Logger.debug(TAG, "mCurState is SDK_EXIT, return");
            return;
        }

        AGSIntent agsIntent = new AGSIntent();
        agsIntent.type = AGSIntentType.RecIntent;
        AGSAudioData audiodata = new AGSAudioData();
        audiodata.rawData = rawData;
        audiodata.codeName = codeName;
        audiodata.sampleType = sampleType;
        audiodata.sampleRate = sampleRate;
        audiodata.channelCount = channelCount;
        agsIntent.data = audiodata;
        // Only the audio fields are copied; extraInfo is not forwarded, and the intent gets an
        // empty map.
        agsIntent.extInfo = new HashMap();
        AGSServicesRouteManager.getInstance().recongnize(agsIntent);
    }
}
