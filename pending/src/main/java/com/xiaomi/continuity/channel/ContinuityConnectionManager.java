/*
 * Client-side wrapper around the binder service named "continuity_connection". getService fetches
 * the binder lazily and again whenever it is null, no longer alive or fails a ping. The
 * status-returning calls fall back to an error code when there is no service or a RemoteException
 * is thrown. A feature string fetched from the service and cached in mApiFeature decides which
 * version of createChannel, confirmChannel and notifyChannelServerConnected is used. Channel and
 * server listeners are wrapped in ChannelListenerTransport objects linked to binder death, and
 * server transports are kept per ServiceName. A service listener added in the constructor clears
 * the binder, the feature cache and that map on binder death or disconnect.
 */
package com.xiaomi.continuity.channel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.xiaomi.continuity.ContinuityServiceListener;
import com.xiaomi.continuity.ContinuityServiceManager;
import com.xiaomi.continuity.IContinuityConnectionManager;
import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.VersionFeatureHelper;
import com.xiaomi.continuity.netbus.LinkAddress;
import com.xiaomi.continuity.netbus.utils.Log;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

class ContinuityConnectionManager {
    private static final String TAG = "ContinuityConnection.Manager";
    private static ContinuityConnectionManager sInstance;
    /**
     * Cached binder proxy; it is reset to null on death, on disconnect or by unbindService, and
     * refilled by getService. Writes happen under this object's lock.
     */
    private IContinuityConnectionManager mService;
    private final Context mContext;
    private final String mPackageName;
    /**
     * Feature string from the service, fetched by getApiFeature; null means not yet known and
     * triggers another fetch on the next read.
     */
    private String mApiFeature = null;
    /**
     * One server-side transport per ServiceName; every access synchronizes on the map itself.
     */
    private final HashMap<ServiceName, ChannelListenerTransport> mServerChannelListener =
            new HashMap<>();

    /**
     * The transport's death link is set up before the remote call. It is undone either right after
     * a negative result, or later by the overrides once the channel fails to be created, is
     * released or the binder dies.
     */
    public int createChannel(@NonNull LinkAddress remoteDeviceId, @NonNull ServiceName serviceName,
                             @NonNull ClientChannelOptionsV2 options, @NonNull ChannelInnerListener callback,
                             @NonNull Executor executor) {
        Objects.requireNonNull(remoteDeviceId, "deviceId must not be null");
        Objects.requireNonNull(serviceName, "serviceName must not be null");
        Objects.requireNonNull(options, "options must not be null");
        Objects.requireNonNull(callback, "listener must not be null");
        Objects.requireNonNull(executor, "executor must not be null");

        ChannelListenerTransport transport;
        // The -3 stays when there is no service or the remote call throws, and because it is
        // negative it also triggers the unlink below.
        int channelId = -3;
        transport = new ChannelListenerTransport(options.getTrustLevel(), callback) {
            @Override
            public void onBinderDied() {
                super.onBinderDied();
                unregisterBinderDeathListener(ContinuityConnectionManager.this);
            }

            @Override
            public void onChannelCreateFailed(String deviceId, ServiceName serviceName, int reason, int options) {
                super.onChannelCreateFailed(deviceId, serviceName, reason, options);
                unregisterBinderDeathListener(ContinuityConnectionManager.this);
            }

            @Override
            public void onChannelRelease(int channelId, int reason) {
                super.onChannelRelease(channelId, reason);
                unregisterBinderDeathListener(ContinuityConnectionManager.this);
            }
        };
        try {
            transport.registerBinderDeathListener(this);
            IContinuityConnectionManager service = getService();
            if (service != null) {
                // With the CONFIRM_WITH_USER_DATA feature the full V2 options are sent; otherwise
                // they are converted to ClientChannelOptions for the older address call.
                if (checkApiFeatureUserData()) {
                    channelId = service.createChannelbyAddressV2(mPackageName, remoteDeviceId, serviceName, options, transport);
                } else {
                    channelId = service.createChannelbyAddress(mPackageName, remoteDeviceId, serviceName,
                            options.toClientChannelOptions(), transport);
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "createChannel:", e);
        }
        if (channelId < 0) {
            // 建立通道失败，移除对system binder death监听
            transport.unregisterBinderDeathListener(this);
        }
        return channelId;
    }

    /**
     * Same flow as the LinkAddress overload but for a String device id, calling createChannelV2 or
     * createChannel on the service.
     */
    public int createChannel(@NonNull String remoteDeviceId, @NonNull ServiceName serviceName,
                             @NonNull ClientChannelOptionsV2 options, @NonNull ChannelInnerListener callback,
                             @NonNull Executor executor) {
        Objects.requireNonNull(remoteDeviceId, "deviceId must not be null");
        Objects.requireNonNull(serviceName, "serviceName must not be null");
        Objects.requireNonNull(options, "options must not be null");
        Objects.requireNonNull(callback, "listener must not be null");
        Objects.requireNonNull(executor, "executor must not be null");

        ChannelListenerTransport transport ;
        int channelId = -3;
        transport = new ChannelListenerTransport(options.getTrustLevel(), callback) {
            @Override
            public void onBinderDied() {
                super.onBinderDied();
                unregisterBinderDeathListener(ContinuityConnectionManager.this);
            }

            @Override
            public void onChannelCreateFailed(String deviceId, ServiceName serviceName, int reason, int options) {
                super.onChannelCreateFailed(deviceId, serviceName, reason, options);
                unregisterBinderDeathListener(ContinuityConnectionManager.this);
            }

            @Override
            public void onChannelRelease(int channelId, int reason) {
                super.onChannelRelease(channelId, reason);
                unregisterBinderDeathListener(ContinuityConnectionManager.this);
            }
        };
        try {
            transport.registerBinderDeathListener(this);
            IContinuityConnectionManager service = getService();
            if (service != null) {
                if (checkApiFeatureUserData()) {
                    channelId = service.createChannelV2(mPackageName, remoteDeviceId, serviceName, options, transport);
                } else {
                    channelId = service.createChannel(mPackageName, remoteDeviceId, serviceName,
                            options.toClientChannelOptions(), transport);
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "createChannel:", e);
        }
        if (channelId < 0) {
            // 建立通道失败，移除对system binder death监听
            transport.unregisterBinderDeathListener(this);
        }
        return channelId;
    }

    /**
     * Reading the feature string here fills the cache early when the service is already up. The
     * listener resets the binder, the feature cache and the server map, so after a restart
     * getService reconnects, features are fetched again and names can be registered again.
     */
    private ContinuityConnectionManager(IContinuityConnectionManager service, Context context) {
        mService = service;
        mContext = context;
        mPackageName = context.getPackageName();
        getApiFeature();
        addServiceListener(new ContinuityServiceListener() {
            @Override
            public void onBinderDied() {
                Log.i(TAG, "onBinderDied.");
                // Two separate locks: the instance lock guards mService and mApiFeature, and the
                // map lock guards the listeners, matching the locks the other methods take.
                synchronized (ContinuityConnectionManager.this) {
                    mService = null;
                    mApiFeature = null;
                }
                synchronized (mServerChannelListener) {
                    mServerChannelListener.clear();
                }
            }

            @Override
            public void onDisconnected(ContinuityServiceManager manager) {
                synchronized (ContinuityConnectionManager.this) {
                    mService = null;
                    mApiFeature = null;
                }
                synchronized (mServerChannelListener) {
                    mServerChannelListener.clear();
                }
            }
        });

    }

    /**
     * Each check may make a remote getApiFeature call when the cache is empty.
     */
    private boolean checkApiFeatureSupportSdkNegotiation() {
        return VersionFeatureHelper.hasFeature(getApiFeature(), "channel.SDK_SUPPORT_NEGOTIATION");
    }

    private boolean checkApiFeatureUserData() {
        return VersionFeatureHelper.hasFeature(getApiFeature(), "channel.CONFIRM_WITH_USER_DATA");
    }

    /**
     * The application context is stored; a null service from the first lookup is accepted, and
     * getService retries it later.
     */
    public static synchronized ContinuityConnectionManager getInstance(Context context) {
        if (sInstance == null) {
            IContinuityConnectionManager connectionService = getSystemService(context);
            sInstance = new ContinuityConnectionManager(connectionService, context.getApplicationContext());
        }
        return sInstance;
    }

    private RuntimeException getRuntimeException(RemoteException e) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return e.rethrowFromSystemServer();
        }
        return new RuntimeException(e);
    }

    /**
     * Fetches the binder again when there is none, when it is no longer alive or when a ping
     * fails, as after a service process restart. It is synchronized so concurrent callers do not
     * race on mService, and it can still return null.
     */
    private synchronized IContinuityConnectionManager getService() {
        if (mService == null || (!mService.asBinder().isBinderAlive())
                || (!mService.asBinder().pingBinder())) {
            mService = getSystemService(mContext);
        }
        if (mService == null) {
            Log.e(TAG, "get Service binder fail");
        }
        return mService;
    }

    private static IContinuityConnectionManager getSystemService(Context context) {
        // Looks up the binder named "continuity_connection"; if none is registered it logs and
        // returns null.
        IBinder binder = ContinuityServiceManager.getServiceManager(context).getService("continuity_connection");
        if (binder != null) {
            return IContinuityConnectionManager.Stub.asInterface(binder);
        }
        Log.e(TAG, "getSystemService fail");
        return null;
    }

    public void addServiceListener(ContinuityServiceListener listener) {
        ContinuityServiceManager.getServiceManager(mContext).addServiceListener(listener);
    }

    /**
     * Picks the newest confirm call the service supports: confirmChannelV3 with the full options
     * if SDK_SUPPORT_NEGOTIATION is present, otherwise confirmChannelV2 with only the user-data
     * string, otherwise the flag-only call. Returns 0 once a call has gone through, and 1101000
     * when there is no service or the call throws.
     */
    public int confirmChannel(int channelId, int flags, ChannelConfirmOptions userData) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                if (checkApiFeatureSupportSdkNegotiation()) {
                    service.confirmChannelV3(channelId, flags, userData);
                } else if (checkApiFeatureUserData()) {
                    service.confirmChannelV2(channelId, flags, userData.getUserData());
                } else {
                    service.confirmChannel(channelId, flags);
                }
                return 0;
            } else {
                Log.e(TAG, "Cannot confirm channel because service not bind.");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "confirmChannel:", e);
        }
        return 1101000;
    }

    /**
     * Returns 1102000 after a successful remote call, not 0, and 1101000 when there is no service
     * or the call throws.
     */
    public int destroyChannel(int channelId) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                service.destroyChannel(channelId);
                return 1102000;
            } else {
                Log.e(TAG, "Cannot destroy channel because service not bind.");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "destroyChannel:", e);
        }
        return 1101000;
    }

    /**
     * A failed fetch leaves mApiFeature null, so the next call tries again; a non-null value is
     * reused until the service listener clears it.
     */
    public String getApiFeature() {
        if (mApiFeature == null) {
            IContinuityConnectionManager service = getService();
            if (service != null) {
                try {
                    mApiFeature = service.getApiFeature();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return mApiFeature;
    }

    public Bundle getChannelInfoExt(int channelId, int type) {
        IContinuityConnectionManager service = getService();
        if (service != null) {
            try {
                return service.getChannelInfoExt(channelId, type);
            } catch (RemoteException e) {
                Log.e(TAG, "getChannelInfoExt:", e);
            }
        }
        // Failure comes back as a Bundle with "result" set to 1101000 rather than null, so callers
        // get the key to read.
        Bundle result = new Bundle();
        result.putInt("result", 1101000);
        return result;
    }

    public void notifyChannelServerConnected(ServiceName localBindInfo, int channelId) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                // A service without NOTIFY_SERVER_CONNECTED gets no call at all, and nothing is
                // reported back to the caller.
                if (VersionFeatureHelper.hasFeature(getApiFeature(), "channel.NOTIFY_SERVER_CONNECTED")) {
                    service.notifyChannelServerConnected(localBindInfo, channelId);
                }
            } else {
                Log.e(TAG, "Cannot notify channel connected success because service not bind.");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyChannelServerConnected:", e);
        }
    }

    public void notifyChannelServerCreateFailed(int channelId) {
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                // 端口0表示创建失败
                service.notifyChannelServerCreated(channelId, 0);
            } else {
                Log.e(TAG, "Cannot notify channel created failed because service not bind.");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyChannelServerCreateFailed:", e);
        }
    }

    public void notifyChannelServerCreated(int newChannelId, int socketFd) {
        // Accepts only values from 1 to 65535. For example, 0 or 70000 is logged and reported
        // through notifyChannelServerCreateFailed, which sends 0, instead of being forwarded.
        if ((socketFd<=0) || (socketFd> 0x0000FFFF)) {
            Log.e(TAG, "invalid port = " + socketFd);
            notifyChannelServerCreateFailed(newChannelId);
            return;
        }
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                service.notifyChannelServerCreated(newChannelId, socketFd);
            } else {
                Log.e(TAG, "Cannot notify channel created success because service not bind.");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyChannelServerCreated:", e);
        }
    }

    /**
     * The map lock is held across the remote registration, so concurrent registrations of any name
     * run one at a time. A duplicate name throws a RuntimeException, which, unlike
     * RemoteException, is not caught here.
     */
    public int registerChannelListener(@NonNull ServiceName localBindInfo,
                                @NonNull ServerChannelOptions options,
                                @NonNull ChannelInnerListener listener,
                                @NonNull Executor executor) {
        Objects.requireNonNull(localBindInfo, "serviceName must not be null");
        Objects.requireNonNull(options, "options must not be null");
        Objects.requireNonNull(listener, "listener must not be null");
        Objects.requireNonNull(executor, "executor must not be null");

        try {
            synchronized (mServerChannelListener) {
                if (mServerChannelListener.get(localBindInfo) != null) {
                    throw new RuntimeException("already register");
                }

                ChannelListenerTransport transport = new ChannelListenerTransport(options.getTrustLevel(), listener);
                transport.registerBinderDeathListener(this);// 监听safe unRegister/app crash
                // The entry is stored before the remote call and removed again, with its death
                // link, if the service is absent, the call throws or reports a failure. After a
                // successful registration a second one of the same name throws until it is
                // unregistered.
                mServerChannelListener.put(localBindInfo, transport);
                IContinuityConnectionManager service = getService();
                int result = 1101000;
                try {
                    if (service != null) {
                        result = service.registerChannelListener(mPackageName, localBindInfo, options, transport);
                    }
                } finally {
                    if (result != 0) {
                        mServerChannelListener.remove(localBindInfo);
                        transport.unregisterBinderDeathListener(this);
                    }
                }
                return result;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException registerChannelListener:", e);
        }
        return 1101000;
    }

    public void removeServiceListener(ContinuityServiceListener listener) {
        ContinuityServiceManager.getServiceManager(mContext).removeServiceListener(listener);
    }

    /**
     * Wraps the callback with its executor for delivery of the send result. Returns the service's
     * value, or 3 when there is no service or the call throws.
     */
    public int send(int channelId, @NonNull byte[] data, Bundle meta,
                    @NonNull SendResultCallback callback,
                    @NonNull Executor executor) {
        Objects.requireNonNull(data, "data must not be null");
        Objects.requireNonNull(callback);
        Objects.requireNonNull(executor);
        IContinuityConnectionManager service = getService();
        try {
            if (service != null) {
                return service.send(channelId, data, meta, new SendResultCallbackTransport(callback, executor));
            } else {
                Log.e(TAG, "Cannot send data because service not bind.");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "send:", e);
        }
        return 3;
    }

    /**
     * Unbinds through the service manager, then clears mService so the next getService looks the
     * binder up again; mApiFeature and the listener map are left as they are.
     */
    public void unbindService() {
        if (mService != null) { // should lock!!!
            Log.i(TAG, "unbind Connection Service");
            ContinuityServiceManager.getServiceManager(mContext).unbindService("continuity_connection");
            synchronized (this) {
                mService = null;
            }
        }
    }

    /**
     * The local entry and its death link are removed before the remote call, so they are gone even
     * when the service is absent or throws (both return 1101000). An unknown name returns 1103000
     * without a remote call.
     */
    public int unregisterChannelListener(@NonNull ServiceName localBindInfo) {
        Objects.requireNonNull(localBindInfo, "serviceName must not be null");
        try {
            synchronized (mServerChannelListener) {
                ChannelListenerTransport transport;
                transport = mServerChannelListener.remove(localBindInfo);
                if (transport == null) {
                    Log.e(TAG, "Cannot unregister channel listener because it is never registered.");
                    return 1103000;
                }
                transport.unregisterBinderDeathListener(this);
                IContinuityConnectionManager service = getService();
                if (service != null) {
                    return service.unregisterChannelListener(localBindInfo);
                } else {
                    Log.e(TAG, "Cannot unregister channel listener because service not bind.");
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unregisterChannelListener:", e);
        }
        return 1101000;
    }
}
