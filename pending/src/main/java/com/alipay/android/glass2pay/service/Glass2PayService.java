/*
 * Android service that returns Glass2PayServiceImpl as its binder and runs in the foreground.
 * onCreate builds the implementation and also posts a task to the main looper. That task starts
 * InnerService and calls startForeground with GRAY_SERVICE_ID, the same ID InnerService uses.
 * onBind initializes the implementation before returning it. onUnbind releases it and sends a
 * command map with commandCode 0, and onDestroy leaves the foreground and drops the reference. The
 * remaining overrides only log.
 */
package com.alipay.android.glass2pay.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;

import com.alipay.glass.log.Log;
import com.alipay.util.NotificationUtil;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.HashMap;

public class Glass2PayService extends Service {
    private static final String TAG = "Glass2PayService";

    private Glass2PayServiceImpl mGlass2PayServiceImpl;

    /**
     * Shared with InnerService, which posts its own notification under this ID.
     */
    static final int GRAY_SERVICE_ID = 1001;

    @Override
    public void onCreate() {
        android.util.Log.w(TAG, getClass().getSimpleName() + ".onCreate()");
        super.onCreate();

        // Runs on the main looper; a failure from starting InnerService or entering the foreground
        // is logged as a warning and does not stop creation.
        ThreadUtils.runMainLooper(new Runnable() {
            @Override
            public void run() {
                try {
                    Glass2PayService.this.startService(new Intent(Glass2PayService.this, InnerService.class));
                    startForeground(GRAY_SERVICE_ID, getNotification());
                } catch (Throwable e) {
                    android.util.Log.w(TAG, e);
                }
            }
        });

        mGlass2PayServiceImpl = new Glass2PayServiceImpl(getApplicationContext());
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w(TAG, getClass().getSimpleName() + ".onStartCommand(): intent=" + intent + ", flags=" + flags + ", startId=" + startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.w(TAG, getClass().getSimpleName() + ".onUnbind(): intent=" + intent);
        // release runs before the commandCode 0 command is sent; a RemoteException from command is
        // only logged and the unbind continues.
        if (mGlass2PayServiceImpl != null) {
            mGlass2PayServiceImpl.release();
            HashMap<String, Object> extra = new HashMap<>(1);
            extra.put("commandCode", 0);
            try {
                mGlass2PayServiceImpl.command(extra);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "exit error");
            }
        }
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.w(TAG, getClass().getSimpleName() + ".onBind(): intent=" + intent);
        // init runs on every onBind call; the implementation object itself is the binder handed to
        // clients, or null once onDestroy has cleared it.
        if (mGlass2PayServiceImpl != null)
            mGlass2PayServiceImpl.init();
        return mGlass2PayServiceImpl;
    }

    @Override
    public void onDestroy() {
        Log.w(TAG, getClass().getSimpleName() + ".onDestroy()");
        // Passing true also removes the foreground notification.
        stopForeground(true);
        mGlass2PayServiceImpl = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.w(TAG, getClass().getSimpleName() + ".onConfigurationChanged() newConfig=" + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private Notification getNotification() {
        return NotificationUtil.buildNotification(Glass2PayService.this, "alipay_glass2pay_service");
    }
}
