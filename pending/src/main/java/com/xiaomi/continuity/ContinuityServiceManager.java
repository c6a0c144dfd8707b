/*
 * A process-wide singleton that reaches a remote IContinuityServiceManager through a
 * ServiceConnector, posting each lookup to the connector and waiting on it with a timeout.
 * Connection lifecycle events from the connector are passed on to every registered listener.
 * Service types whose lookups returned a binder are recorded. unbindService drops the connection
 * once no recorded type remains except the universal feature manager one. hasFeature answers
 * locally from the channel manager's API feature string.
 */
package com.xiaomi.continuity;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.continuity.channel.ContinuityChannelManager;
import com.xiaomi.continuity.infra.ServiceConnector;
import com.xiaomi.continuity.netbus.utils.Log;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ContinuityServiceManager {

    private static final String TAG = "ContinuityServiceManager";
    private static volatile ContinuityServiceManager sServiceManager;
    private final ServiceConnector<IContinuityServiceManager> mConnector;
    /**
     * Copy-on-write lets the lifecycle callbacks iterate while other threads add or remove
     * listeners.
     */
    private final CopyOnWriteArrayList<ContinuityServiceListener> mListeners = new CopyOnWriteArrayList<>();
    private final Context mContext;
    /**
     * Holds the types whose getService returned a non-null binder, each at most once. It is
     * guarded by synchronizing on the list itself, and unbindService uses it to decide when to
     * unbind.
     */
    private final ArrayList<String> serviceTypeList = new ArrayList<>();

    private ContinuityServiceManager(Context context) {
        // Keeping only the application context stops the singleton from holding on to an activity
        // or service context.
        mContext = context.getApplicationContext();
        mConnector = new ContinuityServiceManagerConnector(mContext);
        mConnector.setServiceLifecycleCallbacks(new ServiceConnector.ServiceLifecycleCallbacks<IContinuityServiceManager>() {
            @Override
            public void onConnected(IContinuityServiceManager proxy) {
                for (ContinuityServiceListener l : mListeners) {
                    l.onConnected(ContinuityServiceManager.this);
                }
            }

            @Override
            public void onDisconnected(IContinuityServiceManager proxy) {
                for (ContinuityServiceListener l : mListeners) {
                    l.onDisconnected(ContinuityServiceManager.this);
                }
            }

            @Override
            public void onBinderDied() {
                Log.i(TAG, "onBinderDied.");
                for (ContinuityServiceListener l : mListeners) {
                    l.onBinderDied();
                }
            }
        });
    }

    /**
     * Get an instance of this class.
     */
    public static synchronized ContinuityServiceManager getServiceManager(Context context) {
        // Only the first caller's context is used, and later calls return the existing instance
        // whatever context they pass.
        if (sServiceManager == null) {
            sServiceManager = new ContinuityServiceManager(context);
        }
        return sServiceManager;
    }

    public void addServiceListener(ContinuityServiceListener listener) {
        mListeners.add(Objects.requireNonNull(listener));
    }

    /**
     * Retrieve an existing service. This method is synchronous.
     */
    public IBinder getService(String type) {
        IBinder targetBinder = null;
        // Makes up to three attempts, each waiting at most one second. A timeout, an exception or
        // a null binder moves on to the next attempt, so a failing lookup can block about three
        // seconds before returning null.
        for (int i = 0; i < 3; i++) {
            try {
                java.util.concurrent.Future<IBinder> future = mConnector.postForResult(service -> {
                    return service.getService(type);
                });
                targetBinder = future.get(1, TimeUnit.SECONDS);

            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (targetBinder == null) {
                continue;
            }

            // A type is recorded only on success, so unbindService counts only types that actually
            // returned a binder.
            synchronized (serviceTypeList) {
                if (!serviceTypeList.contains(type)) {
                    serviceTypeList.add(type);
                }
            }
            break;
        }

        return targetBinder;
    }


    public boolean hasFeature(String ver) {
        Objects.requireNonNull(ver);
        String apiFeature = ContinuityChannelManager.getInstance(mContext).getApiFeature();
        // A missing or empty feature string from the channel manager means no feature is reported.
        if (TextUtils.isEmpty(apiFeature)) {
            return false;
        }
        return VersionFeatureHelper.hasFeature(apiFeature, ver);
    }

    public boolean isDeclared(String type) {
        try {
            Future<Boolean> future = mConnector.postForResult(service -> service.isDeclared(type));
            // Waits up to five seconds, and a timeout, remote failure, interruption or null result
            // all end in false through the catch.
            return future.get(5, TimeUnit.SECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void removeServiceListener(ContinuityServiceListener listener) {
        mListeners.remove(listener);
    }

    public void unbindService(String type) {
        synchronized (serviceTypeList) {
            if (serviceTypeList.contains(type)) {
                serviceTypeList.remove(type);
            }
            // Unbinds when no types remain or only the universal feature manager service is left.
            // For example, with [a, universal_feature_manager_service], unbindService("a") leaves
            // one entry, clears it and unbinds.
            if (serviceTypeList.isEmpty() || (serviceTypeList.size() == 1 && serviceTypeList.contains("universal_feature_manager_service"))) {
                serviceTypeList.clear();
                mConnector.unbind();
            }
        }

    }
}
