/*
 * Exposes a singleton facade that forwards the host app's calls to the IntentManager singleton and
 * shares state with it only through that object's fields and static fields. init passes the
 * context, app key and configs on. Each receive method stamps its data object with the current
 * wall-clock time and hands it to IntentManager.sendData. The flag setters write directly into
 * IntentManager fields. IntentDestroy tears down location updates, the shared timers and the
 * thread pool before calling IntentManager's own destroy.
 */
package com.pelrilia.glasses.intention.api;

import android.content.Context;

import com.pelrilia.glasses.intention.helper.Logger;
import com.pelrilia.glasses.intention.helper.ThreadPoolManager;
import com.pelrilia.glasses.intention.helper.UniversalTimer;
import com.pelrilia.glasses.intention.logic.IntentManager;
import com.pelrilia.glasses.intention.logic.IntentRegistry;

import java.util.HashMap;
import java.util.Map;

public class IntentInterface {
    /**
     * volatile is what makes the double-checked locking in getInstance sound, so another thread
     * never sees a partly constructed instance.
     */
    private static volatile IntentInterface instance = null;
    private static final String TAG = IntentInterface.class.getName();

    /**
     * Passes a fresh empty HashMap, so callers without configs take the same path as the
     * three-argument overload.
     */
    public static void init(Context context, String appKey) {
        init(context, appKey, new HashMap<>());
    }

    public static void init(Context context, String appKey, Map<String, String> configs) {
        Logger.log(TAG, "init context = " + context, true);
        IntentManager.getInstance().init(context, appKey, configs);
    }

    private IntentInterface() {
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static IntentInterface getInstance() {
        if (instance == null) {
            synchronized (IntentInterface.class) {
                if (instance == null) {
                    Logger.log(TAG, "getInstance", true);
                    instance = new IntentInterface();
                }
            }
        }
        return instance;
    }
    /**
     * The config only reaches configure, which just logs it. The handler is stored in
     * IntentRegistry under the fixed key "tempKey", and intentType appears only in the log line.
     */
    public static void register(String intentType, IntentHandler intentHandler, String config) {
        Logger.log(TAG, "register intentType =" + intentType + " config = " + config, true);
        IntentInterface.getInstance().configure(config);
        IntentRegistry.register("tempKey", intentHandler);
    }

    /**
     * Updates are removed only when both the location manager and the listener are non-null, but
     * the active flag is reset either way. UniversalTimer.startTimer rebuilds its pool after
     * shutdownAll, so timers can be started again after this call.
     */
    public void IntentDestroy() {
        Logger.log(TAG, "invoke destroy.", true);
        if (IntentManager.getInstance().mLocationManager != null && IntentManager.getInstance().locationListener != null) {
            IntentManager.getInstance().mLocationManager.removeUpdates(IntentManager.getInstance().locationListener);
            IntentManager.getInstance().mLocationManager = null;
        }
        IntentManager.getInstance().isLocationUpdatesActive = false;
        UniversalTimer.getInstance().shutdownAll();
        ThreadPoolManager.getInstance().shutdown();
        IntentManager.getInstance().IntentDestroy();
    }

    public void configure(String config) {
        Logger.log(TAG, config, true);
    }


    /**
     *  获取卡片ID
     *
     * @return vid  返回卡片id，没有时返回空字符串
     */
    public  String getVerifyId(){
        Logger.log(TAG, "invoke getVerifyId.", true);
        // Null and empty ids both come back as "", so callers only need to check for an empty
        // string.
        String verifyId = IntentManager.mVerifyId;
        if (verifyId != null && verifyId.length() > 0) {
            Logger.log(TAG, "invoke getVerifyId return = " + verifyId, true);
            return verifyId;
        }
        return "";
    }
    public void gpsOpenSwitch(boolean openOrClose) {
        Logger.log(TAG, "invoke gpsOpenSwitch.", true);
        // This only sets the flag on the IntentManager singleton; no other work happens here.
        IntentManager.getInstance().isGpsSwitch = openOrClose;
    }


    /**
     * 接收降噪后的音频数据，打上时间戳后交给IntentManager
     *
     * @param audioIntentData 音频数据
     */
    public void receiveDenoiseAudio(AudioIntentData audioIntentData) {
        Logger.log(TAG, "invoke receiveDenoiseAudio.", false);
        // Any timestamp set by the caller is overwritten, so timeMillis marks when the data
        // reached this facade. A null argument throws NullPointerException here.
        audioIntentData.timeMillis = System.currentTimeMillis();
        IntentManager.getInstance().sendData(audioIntentData);
    }

    public void receiveImageData(ImageIntentData imageIntentData) {
        Logger.log(TAG, "invoke receiveImageData.", false);
        // Same arrival stamping as for audio before forwarding to IntentManager.
        imageIntentData.timeMillis = System.currentTimeMillis();
        IntentManager.getInstance().sendData(imageIntentData);
    }

    public void receiveTextData(TextIntentData textIntentData) {
        Logger.log(TAG, "invoke receiveImageData.", false);
        // Same arrival stamping as for audio and image data.
        textIntentData.timeMillis = System.currentTimeMillis();
        IntentManager.getInstance().sendData(textIntentData);
    }

    public void setPollingEnabled(boolean pollingEnabled) {
        Logger.log(TAG, "invoke setPollingEnabled.", true);
        // The value is written straight into the IntentManager field with no validation.
        IntentManager.getInstance().isPollingEnabled = pollingEnabled;
    }

}
