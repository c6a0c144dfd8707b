/*
 * Helper service that Glass2PayService starts from its onCreate. On each start command it enters
 * the foreground under GRAY_SERVICE_ID, then leaves the foreground, removing the notification, and
 * stops itself. onBind returns null, so clients cannot bind to it, and its other callbacks only
 * log.
 */
package com.alipay.android.glass2pay.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.alipay.glass.log.Log;
import com.alipay.util.NotificationUtil;

public class InnerService extends Service {

    private static final String TAG = "InnerService";

    @Override
    public void onCreate() {
        Log.w(TAG, getClass().getSimpleName() + ".onCreate()");
        super.onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.w(TAG, getClass().getSimpleName() + ".onTrimMemory() level=" + level);
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        Log.w(TAG, getClass().getSimpleName() + ".onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.w(TAG, getClass().getSimpleName() + ".onRebind() intent=" + intent);
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.w(TAG, getClass().getSimpleName() + ".onUnbind(): intent=" + intent);
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.w(TAG, getClass().getSimpleName() + ".onBind(): intent=" + intent);
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w(TAG, getClass().getSimpleName() + ".onStartCommand(): intent=" + intent + ", flags=" + flags + ", startId=" + startId);
        // Reuses GRAY_SERVICE_ID from Glass2PayService; the stopForeground(true) that follows
        // removes the notification posted under that ID.
        startForeground(Glass2PayService.GRAY_SERVICE_ID, NotificationUtil.buildNotification(InnerService.this, "alipay_InnerService"));
        stopForeground(true);
        // stopSelf ends the service after this start; the value from super.onStartCommand is still
        // returned to the system.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.w(TAG, getClass().getSimpleName() + ".onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.w(TAG, getClass().getSimpleName() + ".onConfigurationChanged() newConfig=" + newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
