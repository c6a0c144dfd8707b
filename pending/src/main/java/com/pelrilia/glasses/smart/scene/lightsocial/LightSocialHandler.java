/*
 * Drives a light-social scene. On start it registers one shared LightSocialNode with the route
 * manager and sends a device request to start the common app scene. It shows ASR text on screen
 * and forwards denoised audio to the node. After initEventListeners has run, the connectivity
 * actions QUIT_APP, START_RECORDING, STOP_RECORDING and STOP_AUDIO_PLAYING map to node calls that
 * exit, switch audio stream upload on or off, and stop playback. preRecongnize reclassifies
 * intents flagged with headPackage as business intents.
 */
package com.pelrilia.glasses.smart.scene.lightsocial;

import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.model.AGSIntentType;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.smart.scene.BaseSceneHandler;
import com.pelrilia.glasses.smart.ui.RenderWrapper;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.Map;

public class LightSocialHandler extends BaseSceneHandler {

    private static final String TAG = "LightSocialHandler";

    /**
     * Static and created when the class loads, so every handler instance and every listener below
     * share this one node.
     */
    private static final LightSocialNode lightSocialNode = new LightSocialNode();

    private boolean lightSocialStarted = false;

    private boolean startRecording = false;

    public LightSocialHandler() {
        // Each new handler clears the service manager's audio-playing flag.
        AntGlassesServiceManager.getInstance().setAudioPlaying(false);
    }

    @Override
    public void commonIntentionExec(IntentionData intentionData) {
        // intentionData is dereferenced without a null check, so callers must pass a non-null
        // value.
        if (IntentionData.Type.TEXT.getName().equals(intentionData.type)) {
            if ("ASR".equals(intentionData.subType)) {
                String asrResult = intentionData.content;
                if (asrResult != null && !asrResult.isEmpty()) {
                    // Shows the ASR text in a QA layout with a fixed icon key and a hint that a
                    // single tap interrupts speech and a double tap exits.
                    RenderWrapper.getInstance().renderQAAction("alipay_icon", "单击打断语音，双击退出应用", asrResult);
                }
            }
        }
    }

    private void doStopLightSocial() {
    }

    @Override
    public void initEventListeners() {

        //监听退出应用动作
        AGSConnectivityManager.getInstance().addReceivedListener("QUIT_APP", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData agsRequireData) throws ConnectivityException {
                if (lightSocialNode != null) {
                    lightSocialNode.exitApp();
                }
                // Each listener returns null as its response data.
                return null;
            }
        });

        AGSConnectivityManager.getInstance().addReceivedListener("START_RECORDING", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData agsRequireData) throws ConnectivityException {
                if (lightSocialNode != null) {
                    // START_RECORDING and STOP_RECORDING toggle the same node setting;
                    // receiveDenoiseAudio keeps forwarding audio to the node whatever this setting
                    // is.
                    lightSocialNode.setAudioStreamUploadEnabled(true);
                }
                return null;
            }
        });

        AGSConnectivityManager.getInstance().addReceivedListener("STOP_RECORDING", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData agsRequireData) throws ConnectivityException {
                if (lightSocialNode != null) {
                    lightSocialNode.setAudioStreamUploadEnabled(false);
                }
                return null;
            }
        });

        AGSConnectivityManager.getInstance().addReceivedListener("STOP_AUDIO_PLAYING", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData agsRequireData) throws ConnectivityException {
                if (lightSocialNode != null) {
                    lightSocialNode.stopAudio();
                }
                return null;
            }
        });
    }

    @Override
    public boolean onSceneStarted() {
        // If the base class declines to start, no agent is registered, no request is sent and
        // false is returned.
        if (!super.onSceneStarted()) {
            return false;
        }
        Logger.debug(TAG, "initSDK, AGSServicesRouteManager");
        // The node is registered as an agent before the start request goes out to the device.
        AGSServicesRouteManager.getInstance().registerAgent(lightSocialNode);

        AGSRequireData agsRequireData = new AGSRequireData();
        agsRequireData.action = "START_APP_COMMON_SCENE";
        agsRequireData.data = "START_APP_COMMON_SCENE";
        // Both action and data carry START_APP_COMMON_SCENE, and the request is sent with the
        // device request type.
        agsRequireData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
        try {
            AGSConnectivityManager.getInstance().asyncSendData(agsRequireData);
            Logger.debug(TAG, "START_APP_COMMON_SCENE sent");
        } catch (ConnectivityException e) {
            // A send failure is only logged; the scene still counts as started and true is
            // returned.
            Logger.error(TAG, "start light social error: ", e);
        }

        return true;
    }

    @Override
    public boolean preRecongnize(AGSIntent intent) {
        //预识别：headPackage 标记为 true 时按业务意图处理
        if (intent != null) {
            Map<String, String> extInfo = intent.extInfo;
            if (extInfo != null) {
                // Only the exact string "true" matches, so "TRUE" or a missing key leaves the
                // intent type unchanged.
                if (extInfo.containsKey("headPackage") && "true".equals(intent.extInfo.get("headPackage"))) {
                    intent.type = AGSIntentType.BussinessIntent;
                }
            }
        }
        // Returns true whether or not the intent was changed, including when the intent or its
        // extInfo is null.
        return true;
    }

    @Override
    public void receiveDenoiseAudio(byte[] data, String format, int sampleRate, int bitRate, int channel, Map extInfo) {
        if (lightSocialNode != null) {
            // Audio bytes, format parameters and extInfo are passed to the node unchanged.
            lightSocialNode.processAudioData(data, format, sampleRate, bitRate, channel, extInfo);
        }
    }

    @Override
    public void audioPlayStateChanged(int state){
    }
}
