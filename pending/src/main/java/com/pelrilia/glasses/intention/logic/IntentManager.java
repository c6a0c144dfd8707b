/*
 * Singleton front end that queues outgoing text, image and audio requests, adds the last known
 * coordinates and request metadata, and hands them to NetWorkManager to send over a websocket
 * connection. init stores the context, operator and connection extras, builds the network callback
 * and location listener, and starts a connection; sendData and sendLbs read mContext and
 * mCallBack, so init must run first. When the connection reports ready, the callback flushes the
 * queue and calls sendLbs, which starts location updates and a repeating polling request. Incoming
 * payloads are logged and passed to the handler registered under a fixed key. IntentDestroy stops
 * polling, closes the connection, removes location updates and lets init run again.
 */
package com.pelrilia.glasses.intention.logic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.intention.api.AudioIntentData;
import com.pelrilia.glasses.intention.api.BaseIntentData;
import com.pelrilia.glasses.intention.api.ImageIntentData;
import com.pelrilia.glasses.intention.api.IntentHandler;
import com.pelrilia.glasses.intention.api.TextIntentData;
import com.pelrilia.glasses.intention.callback.NetWorkCallback;
import com.pelrilia.glasses.intention.helper.LogDisplayView;
import com.pelrilia.glasses.intention.helper.Logger;
import com.pelrilia.glasses.intention.helper.TimestampMap;
import com.pelrilia.glasses.intention.helper.UniversalTimer;
import com.pelrilia.glasses.intention.helper.VerifyUtils;
import com.pelrilia.glasses.network.model.AGSAudioCodecInfo;
import com.pelrilia.glasses.network.tool.AVSampleFormat;
import com.pelrilia.glasses.network.tool.DevTool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class IntentManager {
    private static final String TAG = IntentManager.class.getName();
    private static volatile IntentManager instance; // volatile 防止指令重排序
    private Set<Long> keysToCheck = new HashSet<Long>();
    /**
     * True while the listener is registered with LocationManager; sendLbs checks it so providers
     * are not registered twice, and IntentDestroy and init clear it.
     */
    public boolean isLocationUpdatesActive = false;
    /**
     * Defaults to false, and while false sendLbs returns at once, so neither location updates nor
     * polling start until a caller sets it.
     */
    public boolean isGpsSwitch = false;
    /**
     * Read on every polling tick in sendLbs; IntentDestroy clears it so ticks stop queuing
     * requests, and init sets it again.
     */
    public boolean isPollingEnabled = true;
    /**
     * Guards init; only IntentDestroy resets it.
     */
    private boolean hasInit = false;
    /**
     * Location registration is posted here because requestLocationUpdates without a Looper
     * argument needs a calling thread that has a Looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * addContent maps this messageType to operateMode polling_qa; any other value, null included,
     * gives common_qa.
     */
    static public final String MESSAGE_TYEP_POLLING = "1"; // 主动轮询消息
    static public final String TYPE_TEXT = "text";
    static public final String TYPE_IMAGE = "image";
    static public final String TYPE_AUDIO = "audio";

    /**
     * 运营侧
     */
    public static String mOperate;

    /**
     * Replaced on each onTextData from VerifyUtils.getVid(taskId); empty until the first text
     * callback.
     */
    public static String mVerifyId = "";

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 网络服务层
     */
    private NetWorkManager mNetworkIns;

    /**
     * 网络回调对象
     */
    private NetWorkCallback mCallBack;

    /**
     * wss 连接的配置信息
     */
    private Map<String, String> initExtInfo;
    /**
     * Pending requests keyed by their timeMillis; sendData adds to it and removes entries once
     * they are sent or expire.
     */
    private TimestampMap<Long, BaseIntentData> mCacheMapMap;
    public LocationListener locationListener;
    public LocationManager mLocationManager;
    /**
     * Written by locationListener; both stay 0.0 until the first fix, and every send method
     * reports whatever value they hold then.
     */
    private double latitude;
    private double longitude;

    /**
     * Private, so getInstance is the only way to get an instance; creates the network layer and
     * the request cache once.
     */
    private IntentManager() {
        if (mNetworkIns == null) {
            mNetworkIns = new NetWorkManager();
            mCacheMapMap = new TimestampMap(100);
        }
    }

    /**
     * Adds the fields shared by the three send paths: operateMode from messageType, agentId when
     * non-empty, then every dataExt entry. dataExt is copied last, so its keys override earlier
     * ones, including longitude and latitude put by the callers; e.g. agentId "a" plus dataExt
     * {agentId: "b"} sends "b".
     */
    private synchronized void addContent(Map<String, String> result, BaseIntentData baseData) {
        if (baseData.messageType != null && !baseData.messageType.isEmpty() && baseData.messageType.equals(MESSAGE_TYEP_POLLING)) {
            result.put("operateMode","polling_qa");
        } else {
            result.put("operateMode","common_qa");
        }
        if (baseData.agentId != null && !baseData.agentId.isEmpty()) {
            result.put("agentId", baseData.agentId);
        }
        if (baseData.dataExt != null && baseData.dataExt.size()>0) {
            result.putAll(baseData.dataExt);
        }
    }

    /**
     * DCL 线程安全初始化
     *
     * @return
     */
    public static IntentManager getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (IntentManager.class) {
                if (instance == null) {
                    instance = new IntentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the network callback and the location listener together; a second call returns early,
     * so both objects from the first call stay in use.
     */
    private void initNetWorkCallback() {
        if (mCallBack != null) {
            Logger.log(TAG, "callback already exists.", true);
            return;
        }
        mCallBack = new NetWorkCallback() {
            @Override
            public void onData(@Nullable byte[] data, @Nullable String operation, @Nullable Map<String, String> extInfo) {
                long time = System.currentTimeMillis();
                String jsonString = new String(data);
                try {
                    // The parse only feeds logging; the handler below gets the raw string, and a
                    // parse failure skips the handler call and logs a warning instead.
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    String asrContent = "";
                    if (jsonObject.containsKey("asrContent")) {
                        asrContent = jsonObject.getString("asrContent");
                    }
                    String newJsonString = jsonObject.toString();
                    LogDisplayView.appendLog(newJsonString);
                    // Every payload goes to the handler registered under the fixed key tempKey,
                    // whatever its operation.
                    IntentRegistry.getHandler("tempKey").handle("tempKey", jsonString);
                    Logger.log(TAG, "Data received - payload: " + jsonString+ ", asrContent" + asrContent + ", latency: " + -1 + "ms" + ", last heartbeat: " + time, false);
                    LogDisplayView.appendLog("onData: " + data.length + " : asrContent = " + asrContent + "Data received - payload: " + jsonString + ", latency: " + -1 + "ms" + ", last heartbeat: " + time);
                } catch (Throwable t) {
                    android.util.Log.w(TAG, "Failed to parse JSON payload: " + jsonString, t);
                    LogDisplayView.appendLog("Failed to parse JSON payload: " + t.getMessage());
                }
            }

            @Override
            public void onError(@Nullable String operation, int errorCode, @Nullable String extInfo) {
                Logger.log(TAG, "onError: " + operation + " : " + errorCode + " : " + extInfo, true);
                LogDisplayView.appendLog("onError: " + operation + " : " + errorCode + " : " + extInfo);
                IntentRegistry.getHandler("tempKey").handle("tempKey", operation);
            }

            @Override
            public void onEvent(@Nullable String operation, int eventCode, @Nullable String extInfo) {
                Logger.log(TAG, "onEvent: " + operation + " : " + eventCode + " : " + extInfo, false);
                LogDisplayView.appendLog("onEvent: " + operation + " : " + eventCode + " : " + extInfo);
            }

            @Override
            public void onReady(@Nullable String operation) {
                Logger.log(TAG, "onReady: " + operation, true);
                LogDisplayView.appendLog("onReady: " + operation);
                // sendData(null) adds nothing and only flushes requests queued while disconnected;
                // entries older than 10 s are dropped there.
                IntentManager.getInstance().sendData(null);
                sendLbs();
            }

            @Override
            public void onTextData(@Nullable String taskId, @Nullable String content, @Nullable Map<String, String> extInfo) {
                Logger.log(TAG, "onTextData: " + taskId + " : " + content, false);
                LogDisplayView.appendLog("onTextData: " + taskId + " : " + content);
                // Each text callback replaces the static verify id that other code can read.
                mVerifyId = VerifyUtils.getVid(taskId);
                IntentRegistry.getHandler("tempKey").handle("tempKey", taskId);
            }
        };
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // These fields are read when each later request is built, so requests carry the
                // newest fix from either provider.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Logger.log("Location", "新位置: " + latitude + ", " + longitude, false);
                LogDisplayView.appendLog("Location 的新位置: "+latitude + ", " + longitude);
                LogDisplayView.appendLog("Location 的新位置: "+latitude + ", " + longitude);
                LogDisplayView.appendLog("Location 的新位置: "+latitude + ", " + longitude);
            }

            @Override
            public void onProviderDisabled(String provider) {
                // GPS 禁用
                Logger.log("Location", "Provider disabled: " + provider, false);
            }

            @Override
            public void onProviderEnabled(String provider) {
                // GPS 启用
                Logger.log("Location", "Provider enabled: " + provider, false);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Status changes are only logged; they do not clear the coordinates or the active
                // flag.
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:
                        // GPS 无法提供定位服务
                        Logger.log("Location", "GPS状态: 服务中断", true);

                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:

                        // GPS 因某些原因（例如没有足够的卫星信号）暂时不可用
                        Logger.log("Location", "GPS状态: 暂不可用", true);
                        break;
                    case LocationProvider.AVAILABLE:
                        // GPS 可用
                        Logger.log("Location", "GPS状态: 可用", true);
                        break;
                }
            }
        };
    }


    /**
     * Polling is disabled before the connection closes, so ticks return early instead of queuing
     * requests. Listener removal is posted to the main thread, the same thread sendLbs uses to
     * register, and the active flag is cleared there.
     */
    public void IntentDestroy() {
        isPollingEnabled = false;
        mNetworkIns.closeNetworkConnection();
        hasInit = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLocationManager != null && locationListener != null) {
                    mLocationManager.removeUpdates(locationListener);
                }
                isLocationUpdatesActive = false;
            }
        });
    }

    /**
     * intentkey分发
     *
     * @param intentKey
     * @param content
     */
    public void dispatchServerIntent(final String intentKey, final String content) {
        // Keys with no registered handler are ignored without error.
        IntentHandler handler = IntentRegistry.getHandler(intentKey);
        if (handler != null) {
            handler.handle(intentKey, content);

        }
    }

    /**
     * 初始化wss 配置信息
     *
     * @param operate
     * @param extInfo
     */
    public synchronized void init(Context context, String operate, Map<String, String> extInfo) {
        // Calls after the first, until IntentDestroy, are ignored and keep the first context,
        // operator and extras.
        if (hasInit) {
            return;
        }
        mContext = context;
        isLocationUpdatesActive = false;
        IntentManager.mOperate = operate;
        initNetWorkCallback();
        // Clears the static connecting flag so a flag left set by an earlier session does not make
        // the connect below return at once.
        NetWorkManager.isConnecting = false;
        Logger.log(TAG, "==============reset isConnecting #3", false);
        // Kept so sendData can reconnect later with the same extras.
        initExtInfo = extInfo;
        mNetworkIns.connect(mContext, mCallBack, IntentManager.mOperate, initExtInfo);
        isPollingEnabled = true;
        hasInit = true;
    }

    /**
     * Called by sendData for audio entries; a direct call skips the queue, the expiry and the
     * readiness check.
     */
    public void sendAudioData(AudioIntentData audioData) {
        AGSAudioCodecInfo codecInfo = new AGSAudioCodecInfo();
        codecInfo.codecName = audioData.codeName;
        codecInfo.sampleRate = audioData.sampleRate;
        codecInfo.channels = audioData.channelCount;
        // Converts the native sample type code into the enum the network codec info uses.
        codecInfo.format = AVSampleFormat.fromNative(audioData.sampleType);
        byte[] byteAudioBuf = audioData.audioData;
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("longitude", String.valueOf(longitude));
        sendMap.put("latitude", String.valueOf(latitude));
        addContent(sendMap, audioData);
        mNetworkIns.sendAudio(byteAudioBuf, codecInfo, sendMap);

    }

    /**
     * 发送数据
     */
    public synchronized void sendData(BaseIntentData theBaseData) {
        // The new request is queued before any check, so it waits for a later flush if the link is
        // down.
        if (theBaseData != null) {
            mCacheMapMap.put(theBaseData.timeMillis, theBaseData);
        }
        if (mCacheMapMap == null || mCacheMapMap.size() == 0) {
            return;
        }
        Map<Long, BaseIntentData> map = mCacheMapMap.getAll();
        Iterator<Map.Entry<Long, BaseIntentData>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, BaseIntentData> entry = iterator.next();
            Long timestamp = entry.getKey();
            BaseIntentData value = entry.getValue();
            Logger.log(TAG, "Timestamp: " + timestamp + ", theBaseData: " + value, false);
            // Entries older than 10000 ms are dropped; e.g. queued at t=1000 and flushed at
            // t=12001, age 11001 exceeds 10000, so it is discarded unsent.
            if (System.currentTimeMillis() - value.timeMillis > 10000L) {
                Logger.log(TAG, "sendData timeout theBaseData = " + value, true);
                iterator.remove();
                continue;
            }
            // When the link is down a reconnect is started and the loop stops, leaving this entry
            // and later ones queued for the next flush.
            if (!mNetworkIns.netIsReady()) {
                Logger.log(TAG, "sendData not ready theBaseData = " + value, true);
                mNetworkIns.connect(mContext, mCallBack, mOperate, initExtInfo);
                break;
            }
            Logger.log(TAG, "sendData theBaseData = " + value, false);
            // The cast follows dataType, so dataType must match the concrete subclass of the
            // request.
            if (TYPE_AUDIO.equals(value.dataType)) {
                sendAudioData((AudioIntentData) value);
            } else if (TYPE_IMAGE.equals(value.dataType)) {
                sendImageData((ImageIntentData) value);
            } else if (TYPE_TEXT.equals(value.dataType)) {
                sendTextData((TextIntentData) value);
            }
            // Entries with an unknown dataType also reach this removal, so they are dropped
            // without being sent.
            iterator.remove();
        }
    }

    /**
     * Same map layout as the text and audio paths: coordinates first, then addContent.
     */
    public void sendImageData(ImageIntentData imageData) {
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("longitude", String.valueOf(longitude));
        sendMap.put("latitude", String.valueOf(latitude));
        addContent(sendMap, imageData);
        mNetworkIns.sendImage(imageData.imageData, sendMap);

    }

    /**
     * Requires isGpsSwitch and both fine and coarse location permissions. Then, on the main
     * thread, registers the listener with each enabled provider at most once per session, and
     * starts the shared timer "sendLbs" whose ticks queue a polling text request and flush the
     * queue.
     */
    public void sendLbs() {
        if (!isGpsSwitch) {
            Logger.log(TAG, "sendLbs isGpsSwitch is on.", true);
            return;
        }
        // Both permissions must be granted; missing either returns before registration and before
        // the polling timer starts.
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.log(TAG, "sendLbs dont have permission.", true);
            return;
        }
        try {
            // 检查位置服务是否启用
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isLocationUpdatesActive) {
                            Logger.log(TAG, "isLocationUpdatesActive = true", true);
                            return;
                        }
                        // locationListener comes from initNetWorkCallback; without it nothing is
                        // registered and the active flag stays false.
                        if (locationListener == null) return;
                        if (mLocationManager == null) {
                            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                        }
                        //进行定位
                        boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        // Returning here leaves the active flag false, so a later sendLbs, such as
                        // the next onReady, tries again.
                        if (!gpsEnabled && !networkEnabled) {
                            Logger.log(TAG, "gps is close.", true);
                            return;
                        }
                        if (gpsEnabled) {
                            Logger.log(TAG, "gps enabled.", true);
                            LogDisplayView.appendLog("使用GPS定位");
                            // Minimum 2000 ms and 5 m between updates; GPS and network can both
                            // feed the same listener.
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 5, locationListener);
                        }
                        if (networkEnabled) {
                            Logger.log(TAG, "network enabled.", true);
                            LogDisplayView.appendLog("使用网络定位");
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 5, locationListener);
                        }
                        // Set only after at least one provider was registered.
                        isLocationUpdatesActive = true;
                    } catch (SecurityException e) {
                        Log.e("Location", "位置权限不足", e);
                    }
                }
            });

        } catch (SecurityException e) {
            Logger.e(TAG, e.toString(), false);
        }
        // The timer starts whatever happened in the posted Runnable, even if no provider was
        // registered.
        UniversalTimer.getInstance().startTimer(10000, 20000, Long.MAX_VALUE, "sendLbs", new UniversalTimer.TimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // After IntentDestroy, ticks do nothing until init sets polling on again.
                if (!isPollingEnabled) {
                    Logger.log(TAG, "isPollingEnabled = " + isPollingEnabled, false);
                    return;
                }
                TextIntentData textIntentData = new TextIntentData();
                // timeMillis is both the queue key and the age that sendData uses for the 10 s
                // expiry.
                textIntentData.timeMillis = System.currentTimeMillis();
                textIntentData.textData = "这附近有什么介绍";
                // Marks the request as polling, so addContent sends operateMode polling_qa.
                textIntentData.messageType = MESSAGE_TYEP_POLLING;
                sendData(textIntentData);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Same map layout as the image and audio paths; the text goes as a string with the map.
     */
    public void sendTextData(TextIntentData textIntentData) {
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("longitude", String.valueOf(longitude));
        sendMap.put("latitude", String.valueOf(latitude));
        addContent(sendMap, textIntentData);
        mNetworkIns.sendTextData(textIntentData.textData, sendMap);
    }

    /**
     * Selects the backend environment by label, then connects with empty extras rather than
     * initExtInfo; an unknown label keeps the current environment. Uses mContext and mCallBack, so
     * init must have run.
     */
    public void testConnect(String text) {
        if (text.equals("线上")) {
            DevTool.get().setCurEnv(DevTool.Envs.ENV_ONLINE);
        } else if (text.equals("stable")) {
            DevTool.get().setSofaGroup("GROUP_20250822141129");
            DevTool.get().setCurEnv(DevTool.Envs.ENV_STABLE);
        } else if (text.equals("预发")) {
            DevTool.get().setCurEnv(DevTool.Envs.ENV_PRE);
        }

        mNetworkIns.connect(mContext, mCallBack, mOperate, new HashMap<>());
    }
}
