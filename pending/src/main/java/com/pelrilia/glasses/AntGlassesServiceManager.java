/*
 * Serves as the single process-wide entry object that host apps call to start the SDK and then
 * feed it voice intents, denoised audio, gateway data and commands. initSDK must run first: it
 * stores the context and host callback in static fields. Depending on the channel, it then wires a
 * gateway connectivity bridge, security setup, device info, configuration, and the network, media,
 * routing, navigation and message services, and starts a background handler thread for delayed
 * parking work. Later calls such as recongnize, receiveDenoiseAudio and onGateDataReceived read
 * the shared callback. recongnize and receiveDenoiseAudio also re-check the remote agsSwitch value
 * before handing work to the scene or routing managers; onGateDataReceived passes data to the
 * connectivity manager without that check.
 */
package com.pelrilia.glasses;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSON;
import com.pelrilia.glasses.callback.AGSSDKCallback;
import com.pelrilia.glasses.callback.PlayCallback;
import com.pelrilia.glasses.framework.ApplicationAgent;
import com.pelrilia.glasses.framework.DefaultChannel;
import com.pelrilia.glasses.framework.DeviceInfoAgent;
import com.pelrilia.glasses.framework.GlobalConfig;
import com.pelrilia.glasses.framework.UserInfoAgent;
import com.pelrilia.glasses.framework.channel.CHANNEL;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.framework.log.TraceLogger;
import com.pelrilia.glasses.framework.monitor.BizLogUtil;
import com.pelrilia.glasses.framework.monitor.InsideLogUtil;
import com.pelrilia.glasses.gate.AGSSecurityManager;
import com.pelrilia.glasses.gate.apdid.impl.PhoneApdidManager;
import com.pelrilia.glasses.intention.api.IntentInterface;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.msg.AGSMsgServiceManager;
import com.pelrilia.glasses.multimedia.AGSMediaServiceManager;
import com.pelrilia.glasses.navi.core.NavigationManagerPG;
import com.pelrilia.glasses.navi.core.NavigationManagerPP;
import com.pelrilia.glasses.network.AGSNetworkServiceManager;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.smart.SmartErrorCode;
import com.pelrilia.glasses.smart.SmartGlobalState;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.scene.SceneHandlerManager;
import com.pelrilia.glasses.smart.scene.carparking.CarParkingManager;
import com.pelrilia.glasses.smart.scene.common.AppCommonNode;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.IDeviceConnectable;
import com.teldedor.connectivity.manager.AGSConnectivityManager;

import java.util.Map;

/**
 * AntGlassesServiceManager is the sdk entrance, provide some features as sdk interface
 */
public class AntGlassesServiceManager {

  private static String TAG = "AntGlassesServiceManager";
  private static String LOG_EVENT_ID = "AGSManager";
  private static Context mContext;
  /**
   * Host callback shared by the gateway bridge, playback and error reporting; it is null until
   * initSDK runs, and recongnize, stopTTS and onGateDataReceived check it for null before use.
   */
  private static AGSSDKCallback sGlassSdkCallback;
  /**
   * volatile so that the double-checked lock in getInstance publishes a fully built object to
   * other threads.
   */
  private static volatile AntGlassesServiceManager instance;
  /**
   * Created once by initAsync and reused by later initSDK calls; sHandler posts onto its looper.
   */
  private static HandlerThread sHandlerThread;
  private static Handler sHandler;
  /**
   * Playback flag set from outside through setAudioPlaying; stopTTS reads and clears it.
   */
  private boolean audioPlaying = false;
  /**
   * Wall-clock millis stamped by each recongnize call that passes the switch check, and readable
   * by other classes.
   */
  public static long AGSIntentStartTime;

  private AntGlassesServiceManager() {
  }

  /**
   * Lazily creates the singleton; the second null check inside the lock stops two threads that
   * both saw null from each building an instance.
   */
  public static AntGlassesServiceManager getInstance() {
    if (instance == null) {
      synchronized (AntGlassesServiceManager.class) {
        if (instance == null) {
          instance = new AntGlassesServiceManager();
        }
      }
    }
    return instance;
  }

  public AGSSDKCallback getsGlassSdkCallback() {
    return sGlassSdkCallback;
  }

  public void registerLogHandler(TraceLogger logger) {
    Logger.setLogger(logger);
  }

  /**
   * Returns true when any of isvName, deviceModel, deviceSN or glassScreenType in extInfo differs
   * from the value already stored in DeviceInfoAgent. A stored empty string counts as no previous
   * device, so a first init never reports a change: stored deviceSN "A" with incoming "B" gives
   * true, while stored "" with incoming "B" gives false. A null map gives false.
   */
  private boolean ifDeviceChange(Map<String, String> extInfo) {
    boolean flag = false;
    if (extInfo != null) {
      if (extInfo.containsKey("isvName")) {
        String oldIsvName = DeviceInfoAgent.getInstance().getIsvName();
        if (!oldIsvName.equals("") && !oldIsvName.equals(extInfo.get("isvName"))) {
          flag = true;
        }
      }

      if (extInfo.containsKey("deviceModel")) {
        String oldDeviceModel = DeviceInfoAgent.getInstance().getDeviceModel();
        if (!oldDeviceModel.equals("") && !oldDeviceModel.equals(extInfo.get("deviceModel"))) {
          flag = true;
        }
      }

      if (extInfo.containsKey("deviceSN")) {
        String oldDeviceSN = DeviceInfoAgent.getInstance().getDeviceSN();
        if (!oldDeviceSN.equals("") && !oldDeviceSN.equals(extInfo.get("deviceSN"))) {
          flag = true;
        }
      }

      if (extInfo.containsKey("glassScreenType")) {
        String oldGlassScreenType = DeviceInfoAgent.getInstance().getGlassScreenType();
        if (!oldGlassScreenType.equals("") && !oldGlassScreenType.equals(extInfo.get("glassScreenType"))) {
          flag = true;
        }
      }
    }

    return flag;
  }

  /**
   * Starts the shared handler thread only on first use. If extInfo has needCarParkingMsg equal to
   * "true" in any letter case, it schedules the parking-check upload and then the parking poll
   * 5000 ms later on that thread, not on the caller's thread.
   */
  private void initAsync(Map<String, String> extInfo) {
    Logger.debug(TAG, "initAsync called");
    if (sHandlerThread == null) {
      sHandlerThread = new HandlerThread("initSDK-Thread");
      sHandlerThread.start();
      sHandler = new Handler(sHandlerThread.getLooper());
    }

    if (extInfo != null && extInfo.containsKey("needCarParkingMsg") && "true".equalsIgnoreCase(extInfo.get("needCarParkingMsg"))) {
      // init后，延时5s上报停车通知类型
      Logger.debug(TAG, "initAsync, need car parking message");
      sHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          Logger.debug(TAG, "initSDK, postDelayed uploadParkingCheckNotification");
          CarParkingManager.uploadParkingCheckNotification();
          AGSMsgServiceManager.getInstance().startParkingPoll();
        }
      }, 5000);
    }
  }

  /**
   * Order matters: ifDeviceChange has to run before the device-info setters below overwrite the
   * stored values, and the bridge's async send reads sGlassSdkCallback, which is set at the top.
   * Only PHONE_MAINLY_PHONE gets the bridge, device-change cleanup and APSE setup;
   * PHONE_MAINLY_PHONE and GLASSES_MAINLY_GLASSES get the full service startup;
   * PHONE_MAINLY_GLASSES and GLASSES_MAINLY_GLASSES get NavigationManagerPG.
   */
  public void initSDK(final Context context, Map<String, String> extInfo,
    AGSSDKCallback sdkCallback) {
    Logger.info(TAG, "initSDK, extInfo = " + extInfo);
    mContext = context;
    sGlassSdkCallback = sdkCallback;
    SmartInterface.setmGlassSdkCallback(sdkCallback);
    Logger.info(TAG, "initSDK, version = " + ApplicationAgent.getInstance().getSDKVersionAndCommitId());
    ApplicationAgent.getInstance().registerApplicationContext(context);
    Logger.debug(TAG, "initSDK, registerApplicationContext");
    CHANNEL channelId = DefaultChannel.getChannelId();
    Logger.info(TAG, "initSDK,channelId = " + channelId.getValue());

    if (channelId == CHANNEL.PHONE_MAINLY_PHONE) {
      //init gateway channel
      AGSConnectivityManager.getInstance().initDeviceConnectable(new IDeviceConnectable() {
        @Override
        public boolean supportSync() {
          return false;
        }

        @Override
        public boolean supportASync() {
          return true;
        }

        @Override
        public String onSendData(String s) throws ConnectivityException {
          Logger.debug(TAG, "onSendData: " + s);
          return "";
        }

        @Override
        public void onAsyncSendData(String s) throws ConnectivityException {
          Logger.debug(TAG, "onAsyncSendData: " + s);
          sGlassSdkCallback.sendDeviceLinkAsync(s);
        }
      });

      // When a different device is detected, the cached user info and glasses session are dropped
      // before the new device info is stored.
      if (ifDeviceChange(extInfo)) {
        Logger.debug(TAG, "initSDK, DeviceChanged");
        UserInfoAgent.userInfoClean();
        PhoneApdidManager.getInstance(context).glassesUserSessionInfoClean();
      }

      Logger.debug(TAG, "initSDK, initAPSE");
      AGSSecurityManager.getInstance().initAPSE(ApplicationAgent.getInstance().getApplicationContext());

    }

    if (channelId == CHANNEL.PHONE_MAINLY_PHONE || channelId == CHANNEL.GLASSES_MAINLY_GLASSES) {
      try {
        Logger.debug(TAG, "initSDK,initAPSecuritySdk");
        // A failure here is only logged, and startup continues.
        PhoneApdidManager.getInstance(context).initAPSecuritySdk();
      }catch (Exception e) {
        Logger.error(TAG, "initSDK, PhoneApdidManager error: " + e.getMessage());
      }

      int ags_switch = getAGSSwitch();
      // Returning here also skips the NavigationManagerPG step below for GLASSES_MAINLY_GLASSES,
      // and leaves device info, services and the handler thread unset.
      if (ags_switch != 1) {
        Logger.error(TAG, "initSDK, agsSwitch is off");
        return;
      }

      // 设置设备信息
      if(extInfo != null){
        if(extInfo.containsKey("isvName")) {
          DeviceInfoAgent.getInstance().setIsvName(extInfo.get("isvName"));
        }
        if(extInfo.containsKey("deviceModel")){
          DeviceInfoAgent.getInstance().setDeviceModel(extInfo.get("deviceModel"));
        }
        if(extInfo.containsKey("deviceSN")){
          DeviceInfoAgent.getInstance().setDeviceSN(extInfo.get("deviceSN"));
        }
        if(extInfo.containsKey("glassScreenType")){
          DeviceInfoAgent.getInstance().setGlassScreenType(extInfo.get("glassScreenType"));
        }
      }

      Logger.debug(TAG, "initSDK, gpsOpenSwitch false");
      IntentInterface.getInstance().gpsOpenSwitch(false);
      GlobalConfig.getInstance().init();

      InsideLogUtil.init(context, null);
      BizLogUtil.reportActive();

      Logger.debug(TAG, "initSDK, AGSNetworkServiceManager");
      AGSNetworkServiceManager.getInstance().init(ApplicationAgent.getInstance().getApplicationContext());

      Logger.debug(TAG, "initSDK, AGSMediaServiceManager");
      AGSMediaServiceManager.getInstance().init(ApplicationAgent.getInstance().getApplicationContext());

      Logger.debug(TAG, "initSDK, AGSServicesRouteManager");
      //init service router runtime
      AGSServicesRouteManager.getInstance().init();
      AGSServicesRouteManager.getInstance().registerAgent(AppCommonNode.getInstance());

      Logger.debug(TAG, "initSDK, NavigationManagerPP");
      NavigationManagerPP.getInstance().initialize();

      Logger.debug(TAG, "initSDK, AGSMsgServiceManager");
      AGSMsgServiceManager.getInstance().init(ApplicationAgent.getInstance().getApplicationContext());

      Logger.debug(TAG, "initSDK, initAsync");
      initAsync(extInfo);

      Logger.debug(TAG, "initSDK, registerIMUReport");
      ImuReportManager.registerIMUReport();

      Logger.debug(TAG, "initSDK, Phone end");
    }

    if (channelId == CHANNEL.PHONE_MAINLY_GLASSES || channelId == CHANNEL.GLASSES_MAINLY_GLASSES) {
      NavigationManagerPG.getInstance().initialize();
      Logger.debug(TAG, "initSDK, channelId = PHONE_MAINLY_GLASSES");
    }
  }

  /**
   * Maps the agsSwitch config to 1 (on) or 0 (off), defaulting to on. "1" and "" both give 1,
   * while a value such as "0" gives 0. A null value throws on equals, and that or any other
   * throwable is caught, which leaves 1.
   */
  private int getAGSSwitch() {
    int res = 1;
    try {
      String agsSwitch = GlobalConfig.getInstance().getConfigSwitch("agsSwitch", "1");
      if (!agsSwitch.equals("") && !agsSwitch.equals("1")) {  // "" 或 "1"，都是有效的
        res = 0;
      }
    } catch (Throwable e) {
    }
    return res;
  }

  /**
   * Returns the network or message service singleton for "network" or "message"; any other name
   * gives null, so callers must cast and null-check the result.
   */
  public Object getService(String serviceName) {
    switch (serviceName) {
      case "network":
        return AGSNetworkServiceManager.getInstance();

      case "message":
        return AGSMsgServiceManager.getInstance();

      default:
        break;
    }
    return null;
  }

  /**
   * Logs the map as JSON through fastjson, then hands it unchanged to SmartInterface.
   */
  public void command(Map<String, Object> depInfo) {
    Logger.info(TAG, "command called: " + JSON.toJSONString(depInfo));
    SmartInterface.command(depInfo);
  }

  /**
   * Only forwards the play-state code; it does not change audioPlaying.
   */
  public void audioPlayStateChanged(int type) {
    SceneHandlerManager.getInstance().audioPlayStateChanged(type);
  }

  public boolean isAudioPlaying() {
    return audioPlaying;
  }

  public void setAudioPlaying(boolean audioPlaying) {
    this.audioPlaying = audioPlaying;
  }

  /**
   * With the switch off, it logs, has the host speak a not-available notice and, once that
   * playback finishes, reports error Q9990, and nothing is routed. Otherwise it may move the phone
   * state to SDK_INIT, refreshes the uid, plays sound 1 and stamps AGSIntentStartTime. For a
   * non-null intent it then records the scene and passes the intent through SceneHandlerManager
   * and possibly on to the router. Throwables from these last steps are caught and only logged.
   */
  public void recongnize(AGSIntent intent) {
    Logger.info(TAG, "recongnize called");
    if (getAGSSwitch() != 1) {
      Logger.error(TAG, "recongnize, agsSwitch is off");
      try {
        BizLogUtil.logEvent(LOG_EVENT_ID, "recongnize", "agsSwitch is off");
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (sGlassSdkCallback != null) {
        String errorMsg = "当前业务暂不可用";
        Logger.error(TAG, "recongnize, " + errorMsg);
        sGlassSdkCallback.onStartPlayback("当前业务暂不可用", null, new PlayCallback() {
          @Override
          public void finish(int status) {
            Logger.error(TAG, "recongnize,Q9990");
            // Runs from the host's playback callback after the notice has finished.
            sGlassSdkCallback.onErrorEvent(SmartErrorCode.Q9990.name(), SmartErrorCode.Q9990.getMessage());
          }
        });
      }
      return;
    }
    // A headPackage key limits the SDK_INIT move to isv "tmjl" with headPackage "true", so
    // headPackage "false" or any other isv skips it. An intent without the key, or a null intent
    // or extInfo, always moves the state.
    if (intent != null && intent.extInfo != null && intent.extInfo.containsKey("headPackage")) {
      if ("tmjl".equals(DeviceInfoAgent.getInstance().getIsvName())
        && "true".equals(intent.extInfo.get("headPackage"))) {
        SmartInterface.onStateChangePhone(SmartGlobalState.SDK_INIT);
      }
    } else {
      SmartInterface.onStateChangePhone(SmartGlobalState.SDK_INIT);
    }
    // 手机端刷新 uid、userid
    UserInfoAgent.getInstance().forceSyncUid();

    if (sGlassSdkCallback != null) {
      Logger.debug(TAG, "onStopPlaySound index 1");
      sGlassSdkCallback.onStartPlaySound(1, true);
    }
    // Stamped before the null check, so a null intent still updates it.
    AGSIntentStartTime = System.currentTimeMillis();
    if (intent == null) {
      return;
    }
    try {
      //scene埋点
      if (intent.extInfo != null && intent.extInfo.containsKey("scene")) {
        String scene = intent.extInfo.get("scene");
        Logger
          .info(TAG, "intent.extInfo scene: " + scene + ", type: " + intent.type);
        SceneHandlerManager.getInstance().onSceneStarted(scene);
        try {
          BizLogUtil.logEvent(LOG_EVENT_ID, "recongnize", scene + "-" + intent.type);
        } catch (Throwable e) {
        }
      }
      //前置处理，返回 false 时不再路由
      boolean toMultiRouteServer = SceneHandlerManager.getInstance()
        .preRecongnize(intent);
      //路由服务进行 agent路由和匹配
      if (toMultiRouteServer) {
        AGSServicesRouteManager.getInstance().recongnize(intent);
      } else {
        Logger.debug(TAG, "preRecongnize finish, return false");
      }
    } catch (Throwable e) {
      Logger.error(TAG, "recongnize error: " + e);
    }
  }

  /**
   * Clears audioPlaying before notifying the host, so a second call without a new
   * setAudioPlaying(true) does nothing; when there is no callback, the flag stays set.
   */
  public void stopTTS() {
    if (sGlassSdkCallback != null && audioPlaying) {
      audioPlaying = false;
      sGlassSdkCallback.onStopPlayback("");
    }
  }

  /**
   * Null or empty params are dropped. Otherwise the connectivity manager handles the data, and any
   * non-empty reply goes back to the device through the host's sendDeviceLinkAsync. A
   * ConnectivityException is logged with its message and code instead of being thrown.
   */
  public void onGateDataReceived(String params) {
    try {
      Logger.debug(TAG, "onGateDataReceived, params = " + params);
      if (params == null || params.isEmpty()) {
        return;
      }
      // 转发给网关的通道
      String reply = AGSConnectivityManager.getInstance().onDataReceived(params);
      Logger.debug(TAG, "onGateDataReceived，reply data = " + reply);
      if (reply != null && !reply.isEmpty()) {
        if (sGlassSdkCallback != null) {
          Logger.debug(TAG, "onGateDataReceived,sendDeviceLinkAsync called");
          sGlassSdkCallback.sendDeviceLinkAsync(reply);
        } else {
          Logger.error(TAG, "sGlassSdkCallback is null");
        }
      }
    } catch (ConnectivityException e) {
      Logger.error(TAG, "onGateDataReceived failed: " + e.msg + " : " + e.code);
    }
  }

  /**
   * Drops the audio when the switch is off; otherwise it forwards the buffer and its format fields
   * untouched to the scene manager.
   */
  public void receiveDenoiseAudio(byte[] pcmBuffer, String voiceSid, int sampleRate,
    int sampleBit, int sampleChannel, Map extInfo) {
    Logger.debug(TAG, "receiveDenoiseAudio called");
    if (getAGSSwitch() != 1) {
      Logger.error(TAG, "receiveDenoiseAudio,agsSwitch is off");
      return;
    }
    SceneHandlerManager.getInstance()
      .receiveDenoiseAudio(pcmBuffer, voiceSid, sampleRate, sampleBit, sampleChannel, extInfo);
  }
}
