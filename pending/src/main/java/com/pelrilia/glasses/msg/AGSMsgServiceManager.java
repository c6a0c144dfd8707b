/*
 * Lazily created singleton that stores a Context and forwards start and stop of parking polling
 * and the social service to their own singletons, passing that stored context along. init must run
 * before startParkingPoll or startSocialService; otherwise they receive a null context, which
 * ParkingPollingManager logs and ignores. Push callbacks are kept in a concurrent map keyed by
 * package name, and the ISV callback is handed straight to IsvCallbackManager.
 */
package com.pelrilia.glasses.msg;

import android.content.Context;

import com.pelrilia.glasses.msg.face.IAGSMsgIsvCallback;
import com.pelrilia.glasses.msg.face.IAGSMsgServiceManager;
import com.pelrilia.glasses.msg.face.IMessageCallback;
import com.pelrilia.glasses.msg.isv.IsvCallbackManager;
import com.pelrilia.glasses.msg.polling.ParkingPollingManager;
import com.pelrilia.glasses.msg.social.SocialServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息能力入口
 */
public class AGSMsgServiceManager implements IAGSMsgServiceManager {

    private String TAG = "AGSMsgServiceManager";

    private Context context;
    /**
     * Registering the same key again replaces the earlier callback. ConcurrentHashMap throws
     * NullPointerException for a null key or callback.
     */
    private Map<String, IMessageCallback> callbackMap = new ConcurrentHashMap<>();

    private static volatile AGSMsgServiceManager instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one instance.
     */
    public static AGSMsgServiceManager getInstance() {
        if (instance == null) {
            synchronized (AGSMsgServiceManager.class) {
                if (instance == null) {
                    instance = new AGSMsgServiceManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // Stored exactly as given and reused by every later start call.
        this.context = context;
    }

    @Override
    public void startService() {

    }

    @Override
    public void stopService() {

    }

    @Override
    public void startParkingPoll() {
        ParkingPollingManager.getInstance().startPolling(context);
    }

    @Override
    public void stopParkingPoll() {
        ParkingPollingManager.getInstance().stopPolling();
    }

    @Override
    public void startSocialService() {
        SocialServiceManager.getInstance().startService(context);
    }

    @Override
    public void stopSocialService() {
        SocialServiceManager.getInstance().stopService();
    }

    @Override
    public void registerPush(String packageName, IMessageCallback callback) {
        callbackMap.put(packageName, callback);
    }

    @Override
    public void unRegisterPush(String packageName) {
        callbackMap.remove(packageName);
    }

    public void setIsvCallback(IAGSMsgIsvCallback callback){
        IsvCallbackManager.getInstance().setIsvCallback(callback);
    }
}
