package com.pelrilia.glasses.msg;

import android.content.Context;

import com.pelrilia.glasses.framework.log.Logger;

/**
 * Stands in for the glasses agent SDK's message entry (closed payment/agent SDK; the tree's own
 * entry, pending/.../msg/AGSMsgServiceManager.java, polls the payment gateway, which is absent).
 * The parking poll only keeps whether it runs: no gateway answers, so no parking notice arrives.
 */
public class AGSMsgServiceManager {
    private static final String TAG = "AGSMsgServiceManager";
    private static AGSMsgServiceManager instance;

    private Context context;
    private boolean parkingPolling;

    public static synchronized AGSMsgServiceManager getInstance() {
        if (instance == null) {
            instance = new AGSMsgServiceManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void startParkingPoll() {
        if (context == null) {
            Logger.error(TAG, "startParkingPoll, not initialised");
            return;
        }
        parkingPolling = true;
    }

    public void stopParkingPoll() {
        parkingPolling = false;
    }

    public boolean isParkingPolling() {
        return parkingPolling;
    }
}
