/*
 * Resolves integer error codes to message strings, caching a code-to-message map fetched from
 * UniversalFeatureManager. getErrMsg loads the map lazily when it is empty and looks the code up.
 * If that gives no text, it asks ContinuityNetBusManager, then falls back to a fixed text. Loading
 * registers a service listener, and on binder death or disconnect that listener schedules
 * binderDied, which clears the map so the next lookup reloads it. Every map access synchronizes on
 * the map itself.
 */
package com.xiaomi.continuity.universal;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.continuity.ContinuityServiceListener;
import com.xiaomi.continuity.ContinuityServiceManager;
import com.xiaomi.continuity.MessageBuilder;
import com.xiaomi.continuity.netbus.ContinuityNetBusManager;
import com.xiaomi.continuity.netbus.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeInfoManager {
    private static final String TAG = "ErrorCodeInfo.Manager";
    private static final String ERROR_CODE_NOT_DEFINED = "error code isn't defined";
    private static final Map<Integer, String> sErrorInfoMap = new HashMap<>();

    /**
     * Main-looper handler used only to delay and coalesce cache clearing after the service is
     * lost.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable instance, so removeCallbacks can cancel a clear that is already
     * queued.
     */
    private static final Runnable mBinderRunnable = ErrorCodeInfoManager::binderDied;

    private static ContinuityServiceListener serviceListener = new ContinuityServiceListener() {
        @Override
        public void onBinderDied() {
            mHandler.removeCallbacks(mBinderRunnable);
            // Events arriving within 200 ms collapse into one clear, because the pending post is
            // removed before a new one is queued.
            mHandler.postDelayed(mBinderRunnable, 200);
        }

        @Override
        public void onDisconnected(ContinuityServiceManager csm) {
            mHandler.removeCallbacks(mBinderRunnable);
            mHandler.postDelayed(mBinderRunnable, 200);
        }
    };

    public static String getErrMsg(Context context, int errorCode) {
        String errMsg;
        Log.d(TAG, "get error message, errorCode = " + errorCode);
        synchronized (sErrorInfoMap) {
            if (sErrorInfoMap.isEmpty()) {
                // An empty map triggers a reload, whether it was never loaded, was cleared after
                // service loss, or a load returned nothing. A null context is therefore retried on
                // every call. The monitor is reentrant, so the nested lock in loadErrInfoMap does
                // not block.
                loadErrInfoMap(context);
            }
            errMsg = sErrorInfoMap.get(errorCode);
        }
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = ContinuityNetBusManager.getInstance(context).getErrMsg(errorCode);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = ERROR_CODE_NOT_DEFINED;
            }
        }
        return errMsg;
    }

    private static void loadErrInfoMap(Context context) {
        if (context == null) {
            Log.e(TAG, "load error info map, context == null!");
            return;
        }
        UniversalFeatureManager.getInstance(context).removeServiceListener(serviceListener);
        UniversalFeatureManager.getInstance(context).addServiceListener(serviceListener);
        BaseBundle message = UniversalFeatureManager.getInstance(context).getErrMsgMap();
        synchronized (sErrorInfoMap) {
            for (String errorCode : message.keySet()) {
                // Keys are parsed as decimal integers, and a non-numeric key makes Integer.valueOf
                // throw NumberFormatException out of getErrMsg.
                sErrorInfoMap.put(Integer.valueOf(errorCode), message.getString(errorCode));
            }
        }
        Log.d(TAG, MessageBuilder.begin("error info map size = ").append(sErrorInfoMap.size()).toString());
    }

    private static void binderDied() {
        Log.d(TAG, "binderDied need notify ");
        synchronized (sErrorInfoMap) {
            sErrorInfoMap.clear();
        }
    }
}
