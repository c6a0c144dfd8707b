/*
 * Drives the city-guide scene on this device. It reacts to connectivity messages that start and
 * stop the guide, recording and speech. While the guide runs and nothing plays, it feeds denoised
 * microphone audio into recognition. It passes intentions to a single CityGuideNode. preRecongnize
 * intercepts two text commands and otherwise registers the node and asks the connected device to
 * start; a startCityGuideToPhone message then enables capture, GPS and polling. The flags
 * cityGuideStarted, startRecording and needWelcome are written by these callbacks and read by the
 * audio path. The shared audio-playing flag gates both capture and the node's deferred replies,
 * which are drained when playback stops.
 */
package com.pelrilia.glasses.smart.scene.cityguide;

import android.util.Log;

import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.framework.ApplicationAgent;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.intention.api.IntentInterface;
import com.pelrilia.glasses.model.AGSAudioData;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.model.AGSIntentType;
import com.pelrilia.glasses.network.tool.DevTool;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.smart.scene.BaseSceneHandler;
import com.pelrilia.glasses.utils.SystemProperties;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CityGuideSceneHandler extends BaseSceneHandler {
    private static final String TAG = "CityGuideSceneHandler";
    /**
     * Set by startCityGuideToPhone and cleared by stopCityGuide; while false, receiveDenoiseAudio
     * drops every chunk.
     */
    private boolean cityGuideStarted = false;
    /**
     * True after START_RECORDING until STOP_RECORDING, ACTION_STOP_TTS or stopCityGuide; each
     * audio chunk carries it as the clicking value.
     */
    private boolean startRecording = false;
    /**
     * Set by preRecongnize from whether the starting intent had text; read when
     * startCityGuideToPhone arrives to decide whether to send the greeting question.
     */
    private boolean needWelcome = true;
    /**
     * One node per handler, so its timestamp filter and deferred deque last as long as the
     * handler.
     */
    private CityGuideNode mCityGuideNode;

    public CityGuideSceneHandler() {
        super();
        mCityGuideNode = new CityGuideNode();
        startRecording = false;
        // Starts with the global playing flag cleared, so audio capture and reply deferral do not
        // begin from an earlier playing state.
        AntGlassesServiceManager.getInstance().setAudioPlaying(false);
    }

    /**
     * Sends stopCityGuide to the connected device without waiting, tagged with a fresh random
     * traceId. Local flags are not touched here; the stopCityGuide listener resets them.
     */
    private void doStopCityGuide() {
        Log.d(TAG,"doStopCityGuide called ");
        AGSRequireData data = new AGSRequireData();
        data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
        data.traceId = UUID.randomUUID().toString();
        data.action = "stopCityGuide";
        data.data = "stopCityGuide";
        try {
            AGSConnectivityManager.getInstance().asyncSendData(data);
        } catch (ConnectivityException e) {
            Log.e(TAG,"phone async send data error!");
        }
    }

    /**
     * Waits 2000 ms on a new thread, then sends MOBILE_GOTO_TARGET without blocking the caller. An
     * interrupt during the wait is rethrown as RuntimeException on that thread, and nothing is
     * sent.
     */
    private void gotoTarget() {
        // 延迟2秒后异步发送
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                Log.d(TAG, "gotoTarget called ");
                AGSRequireData data = new AGSRequireData();
                data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                data.traceId = UUID.randomUUID().toString();
                data.action = "MOBILE_GOTO_TARGET";
                data.data = "MOBILE_GOTO_TARGET";
                try {
                    AGSConnectivityManager.getInstance().asyncSendData(data);
                } catch (ConnectivityException e) {
                    Log.e(TAG, "phone async send data error!");
                }
            }
        }).start();
    }

    @Override
    public void audioPlayStateChanged(int state) {
        // 各种打断场景下，应该会有多个不同状态的消息过来，判断该消息是否是修改播放状态。
        boolean ret = AntGlassesServiceManager.getInstance().isAudioPlaying();
        // Only state 1 means playing; every other value counts as stopped. ret holds the flag from
        // before this update.
        if (state == 1) {
            AntGlassesServiceManager.getInstance().setAudioPlaying(true);
            Log.d(TAG,"audioPlayStateChanged: state=PLAYING, oldStatus="+ret);
        } else {
            AntGlassesServiceManager.getInstance().setAudioPlaying(false);
            Log.d(TAG,"audioPlayStateChanged: state=STOPPED, oldStatus="+ret);
            // The flag is cleared before draining, so the entries that exec re-runs play
            // immediately instead of being deferred again.
            if(null != mCityGuideNode) {
                mCityGuideNode.consumerIntentionStack();
            }
            // 判断状态是否发生变化，仅在播放状态变化时，通知云侧。
            if(ret != AntGlassesServiceManager.getInstance().isAudioPlaying()) {
                Log.d(TAG,"audioPlayStateChanged: send ACTION_TTS_AUDIO_END");
                // The message is sent from a new thread, so the callback returns without waiting
                // on the connection.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AGSRequireData data = new AGSRequireData();
                        data.action = "ACTION_TTS_AUDIO_END";
                        data.data = "ACTION_TTS_AUDIO_END";
                        data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                        try {
                            AGSConnectivityManager.getInstance().asyncSendData(data);
                        } catch (ConnectivityException e) {
                            Log.e(TAG, "audioPlayStateChanged error: ", e);
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void commonIntentionExec(IntentionData intentionData) {
        Log.i(TAG, "commonIntentionExec");
        if (mCityGuideNode != null) {
            // Stamps the node's agent id before exec. intentionData must be non-null, because this
            // assignment runs before exec's own null check.
            intentionData.agentId = mCityGuideNode.getAgentId();
            mCityGuideNode.exec(intentionData);
        }
    }

    @Override
    public void initEventListeners() {
        // Each listener is keyed by the incoming action name and answers with an ACK response.
        // This one opens the guide: it enables audio capture, clears the playing flag, optionally
        // sends the fixed greeting question to recognition, turns GPS on and sets polling.
        AGSConnectivityManager.getInstance().addReceivedListener("startCityGuideToPhone", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) throws ConnectivityException {
                cityGuideStarted = true;
                AntGlassesServiceManager.getInstance().setAudioPlaying(false);
                // needWelcome is false when the last starting preRecongnize call had text, and
                // then no greeting is sent.
                if(needWelcome) {
                    AGSIntent intent = new AGSIntent();
                    intent.type = AGSIntentType.BussinessIntent;
                    intent.text = "你是谁？";
                    AGSServicesRouteManager.getInstance().recongnize(intent);
                    Log.d(TAG,"send 你是谁？");
                } else {
                    Log.d(TAG,"needWelcome is false");
                }

                // 打开定位
                IntentInterface.getInstance().gpsOpenSwitch(true);

                // 按配置决定是否打开云轮询
                String m = (String) SystemProperties.get("debug.disable_polling");
                // Polling stays on unless the system property debug.disable_polling equals true,
                // ignoring case; a missing property also leaves it on.
                if (m != null && m.equalsIgnoreCase("true")) {
                    IntentInterface.getInstance().setPollingEnabled(false);
                } else {
                    IntentInterface.getInstance().setPollingEnabled(true);
                }

                AGSResponseData reponseData = new AGSResponseData();
                reponseData.data = "ACK";
                return reponseData;
            }
        });

        AGSConnectivityManager.getInstance().addReceivedListener("stopCityGuide", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) throws ConnectivityException {
                // Stops the guide: capture ends, recording clears, polling stops, and playback is
                // stopped through the SDK callback. That callback must be set, or this line
                // throws.
                cityGuideStarted = false;
                startRecording = false;
                IntentInterface.getInstance().setPollingEnabled(false);
                AntGlassesServiceManager.getInstance().getsGlassSdkCallback().onStopPlayback("");
                AGSResponseData reponseData = new AGSResponseData();
                reponseData.data = "ACK";
                return reponseData;
            }
        });

        AGSConnectivityManager.getInstance().addReceivedListener("START_RECORDING", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) throws ConnectivityException {
                // Marks following audio chunks as clicking and cuts off speech that is playing.
                // The playing flag is cleared here, so receiveDenoiseAudio forwards audio again at
                // once.
                startRecording = true;
                if(AntGlassesServiceManager.getInstance().isAudioPlaying()) {
                    AntGlassesServiceManager.getInstance().setAudioPlaying(false);
                    AntGlassesServiceManager.getInstance().getsGlassSdkCallback().onStopPlayback("");
                }
                AGSResponseData reponseData = new AGSResponseData();
                reponseData.data = "ACK";
                return reponseData;
            }
        });

        AGSConnectivityManager.getInstance().addReceivedListener("STOP_RECORDING", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) throws ConnectivityException {
                // Clears the recording state and stops any playing speech, the same steps
                // ACTION_STOP_TTS takes.
                startRecording = false;
                if(AntGlassesServiceManager.getInstance().isAudioPlaying()) {
                    AntGlassesServiceManager.getInstance().setAudioPlaying(false);
                    AntGlassesServiceManager.getInstance().getsGlassSdkCallback().onStopPlayback("");
                }
                AGSResponseData reponseData = new AGSResponseData();
                reponseData.data = "ACK";
                return reponseData;
            }
        });

        AGSConnectivityManager.getInstance().addReceivedListener("ACTION_STOP_TTS", new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) throws ConnectivityException {
                // A stop-TTS request also ends the clicking state, exactly like STOP_RECORDING.
                startRecording = false;
                if(AntGlassesServiceManager.getInstance().isAudioPlaying()) {
                    AntGlassesServiceManager.getInstance().setAudioPlaying(false);
                    AntGlassesServiceManager.getInstance().getsGlassSdkCallback().onStopPlayback("");
                }
                AGSResponseData reponseData = new AGSResponseData();
                reponseData.data = "ACK";
                return reponseData;
            }
        });
    }

    @Override
    public void onSceneDestroy() {
        // Reverses onSceneStarted's setup and GPS: location is switched off and the DevTool ext
        // info is cleared.
        super.onSceneDestroy();
        // 关闭定位
        IntentInterface.getInstance().gpsOpenSwitch(false);
        DevTool.get().clearExtInfo();
    }

    @Override
    public boolean onSceneStarted() {
        // Registers the five connectivity listeners, then initialises the intention SDK with the
        // application context and this scene's operate handle. It also stores the destream and
        // city_guide ext info on DevTool, which onSceneDestroy clears.
        initEventListeners();

        // 初始化SDK
        Logger.debug(TAG, "initSDK, IntentInterface");
        IntentInterface.init(ApplicationAgent.getInstance().getApplicationContext(), this.getSceneOperate());

        Map<String, String> extInfo = new HashMap<>();
        extInfo.put("interactiveMode", "destream");
        extInfo.put("scene", "city_guide");

        DevTool.get().setExtInfo(extInfo);

        return true;
    }

    @Override
    public boolean preRecongnize(AGSIntent intent) {
        // The two text commands are matched ignoring case, handled here, and return false, which
        // this scene uses to intercept them. Any other intent starts the guide.
        if (intent.text != null && intent.text.equalsIgnoreCase("stopCityGuide")) {
            doStopCityGuide();
            return false;
        } else if (intent.text != null && intent.text.equalsIgnoreCase("gotoTarget")) {
            gotoTarget();
            return false; // 拦截这条指令
        } else {
            Logger.debug(TAG, "preRecongnize");
            // Runs for every intent that reaches this branch: the node is registered with the
            // route manager and a start request goes to the connected device without waiting.
            AGSServicesRouteManager.getInstance().registerAgent(mCityGuideNode);
            AGSRequireData startData = new AGSRequireData();
            startData.action = "startCityGuideToGlasses";
            startData.data = "startCityGuideToGlasses";
            startData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
            try {
                AGSConnectivityManager.getInstance().asyncSendData(startData);
            } catch (ConnectivityException e) {
                Log.e(TAG, "doStartCityGuide error: ", e);
            }

            // An intent with text disables the greeting; null or empty text enables it.
            // startCityGuideToPhone reads this later.
            if(intent.text != null && !intent.text.isEmpty()) {
                this.needWelcome = false;
            } else {
                this.needWelcome = true;
            }
            return true;
        }
    }

    @Override
    public void receiveDenoiseAudio(byte[] audioData, String codecName, int sampleType, int sampleRate, int channelCount, Map audioAdditionalParam) {
        // Audio is forwarded only while the guide runs and nothing plays, so chunks arriving
        // during playback are dropped.
        if(!cityGuideStarted) {
            Log.d(TAG,"不在导览模式，返回");
            return;
        }
        if(AntGlassesServiceManager.getInstance().isAudioPlaying()) {
            Log.d(TAG,"语音播放中，返回");
            return;
        }
        // The recording flag is read once, so the clicking value stays fixed for this chunk even
        // if a listener changes the field meanwhile.
        boolean recordingStarted = this.startRecording;
        AGSIntent intent = new AGSIntent();
        intent.type = AGSIntentType.RecIntent;
        AGSAudioData data = new AGSAudioData();
        data.rawData = audioData;
        data.codeName = codecName;
        data.sampleType = sampleType;
        data.sampleRate = sampleRate;
        data.channelCount = channelCount;
        intent.data = data;
        // clicking is "true" after START_RECORDING until a stop message, otherwise "false". The
        // raw bytes and format fields are passed as received.
        Map<String,String> intentExtMap = new HashMap<>();
        if(recordingStarted) {
            intentExtMap.put("clicking", "true");
        } else {
            intentExtMap.put("clicking", "false");
        }
        intent.extInfo = intentExtMap;
        AGSServicesRouteManager.getInstance().recongnize(intent);
    }
}
