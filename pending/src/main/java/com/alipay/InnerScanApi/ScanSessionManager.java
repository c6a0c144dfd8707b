/*
 * Holds process-wide scan state in a lazily created singleton: a map from session id to the
 * caller's scan callback, and the current scan activity. ScanApi adds callbacks keyed by session
 * id, and lookups and removals use the same id. Each add, remove and clear logs its caller's stack
 * trace.
 */
package com.alipay.InnerScanApi;

import android.app.Activity;
import android.util.Log;

import com.alipay.InnerScanApi.ScanApi.ScanCallBack;
import com.alipay.util.LocalLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScanSessionManager {
    private static volatile ScanSessionManager scanSessionManager;
    /**
     * ConcurrentHashMap lets different threads add and remove sessions without extra locking. It
     * rejects null keys and values, so put throws for a null session or callback.
     */
    private Map<String, ScanCallBack> scanCallBackMap = new ConcurrentHashMap<>();
    private Activity scanActivity;
    private static final String TAG = "ScanSessionManager";
    private static final boolean PRINT_CALL_STACK = true;

    private ScanSessionManager() {

    }

    public static ScanSessionManager getInstance() {
        if (scanSessionManager == null) {
            synchronized (ScanSessionManager.class) {
                if (scanSessionManager == null) {
                    scanSessionManager = new ScanSessionManager();
                }
            }
        }
        return scanSessionManager;
    }

    public Activity getScanActivity() {
        return scanActivity;
    }

    public void setScanActivity(Activity scanActivity) {
        this.scanActivity = scanActivity;
    }

    public void setScanCallBack(String session, ScanCallBack scanCallBack) {
        LocalLogUtils.log(TAG, "setScanCallBack session:" + session + " with callBack:" + scanCallBack + "不是闪退：" + "called at " + Log.getStackTraceString(new Throwable()));
        scanCallBackMap.put(session, scanCallBack);
    }

    public ScanCallBack getScanCallBack(String session) {
        return scanCallBackMap.get(session);
    }

    public void removeScanCallBack(String session) {
        // The log shows the callback that was removed, or null if the session was absent.
        LocalLogUtils.log(TAG, "removeScanCallback session:" + session + " with callBack:" + scanCallBackMap.remove(session) + "不是闪退：" + "called at " + Log.getStackTraceString(new Throwable()));
    }


    public boolean scanSessionExists(String session) {
        return scanCallBackMap.containsKey(session);
    }

    public void forceRemoveAllScanCallBack() {
        LocalLogUtils.log(TAG, "removeAllScanCallback " + "不是闪退：" + "called at " + Log.getStackTraceString(new Throwable()));
        scanCallBackMap.clear();
    }
}
