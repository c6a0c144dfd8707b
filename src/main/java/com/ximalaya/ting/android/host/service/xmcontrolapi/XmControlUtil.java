/*
 * Process-wide singleton that binds to the control service in a fixed external package, keeps the
 * resulting IXmControlApi, and derives two feature flags from that app's version code. bindControl
 * starts and binds the service. On connect, the callback stores the interface, calls init, and
 * forwards the bundle; on disconnect it clears the interface. getControlApi returns null before
 * any connection and after a disconnect.
 */
package com.ximalaya.ting.android.host.service.xmcontrolapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

public class XmControlUtil {

    private XmControlUtil(){}

    private IXmControlApi mControlApi;

    private boolean supportExtParam = false;
    private boolean is39Version = false;

    private ServiceConnection mServiceConnection;

    public void bindControl(final Context context, final IControlConnectionCallBack callBack){
        Intent intent = new Intent("com.ximalaya.ting.android.selteto.controll.action");
        intent.setPackage("com.ximalaya.ting.android");
        context.startForegroundService(intent);
        // The extra is added after the start request, so only the bind request carries the SDK
        // version.
        intent.putExtra(XmControlConstants.DATA_TYPE_SDK_VERSION, XmControlConstants.SDK_VERSION);
        final ServiceConnection conn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mControlApi = IXmControlApi.Stub.asInterface(service);
                try {
                    Bundle initBundle = mControlApi.init();
                    int appVersion = initBundle.getInt(XmControlConstants.DATA_TYPE_XM_APP_VERSION, 0);
                    // A missing or non-positive version from init falls back to the installed
                    // versionCode, which is -1 when the package is not found. For example, 631
                    // sets only is39Version, 632 sets only supportExtParam, and -1 sets neither.
                    if (appVersion <= 0) {
                        appVersion = getAppVersionCode(context, "com.ximalaya.ting.android");
                    }
                    supportExtParam = appVersion>631;
                    is39Version = (appVersion == 631);
                    System.out.println("XmControlUtil.onServiceConnected"+"  supportExtParam="+supportExtParam);
                    if (callBack != null) {
                        callBack.onControlConnected(mControlApi,initBundle);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mControlApi = null;
                if (callBack != null) {
                    callBack.onControlDisConnected();
                }
            }
        };
        // Kept so unBindControl can release it; a second bindControl releases the stored
        // connection before replacing it.
        unBindControl(context);
        mServiceConnection = conn;
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private static int getAppVersionCode(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return pInfo != null ? pInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Does nothing when no connection is stored; otherwise it unbinds and forgets the connection,
     * so a repeated call is a no-op. mControlApi is not cleared here.
     */
    public void unBindControl(Context context){
        if (mServiceConnection != null) {
            context.unbindService(mServiceConnection);
            mServiceConnection = null;
        }
    }


    /**
     * JVM class initialization runs once, so the instance is made on the first getInstance call
     * and only once.
     */
    private static class SingletonInstance {
        private static final XmControlUtil INSTANCE = new XmControlUtil();
    }

    public static XmControlUtil getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public IXmControlApi getControlApi(){
        return mControlApi;
    }

    public boolean is39Version() {
        return is39Version;
    }

    public boolean isSupportExtParam() {
        return supportExtParam;
    }


    /**
     * Values set here last only until the next connection whose init call returns.
     */
    public void setIs39Version(boolean is39Version) {
        this.is39Version = is39Version;
    }

    public void setSupportExtParam(boolean supportExtParam) {
        this.supportExtParam = supportExtParam;
    }
}
