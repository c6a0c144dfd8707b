// Stand-in for the closed Getui push SDK (com.igexin.sdk). Only the members the app calls. It
// reaches no push server: the device has no client id (not registered) unless a test's own call
// sets clientId, the id the push service issues this device.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Set by a test to act as a device the push service has registered; null means not registered. */
    public String clientId;
    public boolean preInitialized;
    public boolean initialized;
    /** The issued id reached the app: the SDK keeps it from then on. */
    private boolean handedOut;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        preInitialized = true;
    }

    /**
     * As the SDK does once its connection is up (later, not within this call), hands the issued client
     * id to the app's service that extends GTIntentService, which the system then starts.
     */
    public void initialize(Context context) {
        initialized = true;
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (clientId == null) return;
            handedOut = true;
            for (ServiceInfo service : services(app)) {
                try {
                    if (GTIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                        app.startService(new Intent().setClassName(app, service.name).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        });
    }

    private static ServiceInfo[] services(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            return services == null ? new ServiceInfo[0] : services;
        } catch (PackageManager.NameNotFoundException e) {
            return new ServiceInfo[0];
        }
    }

    /** The id the SDK holds: none until the issued one has reached the app. */
    public String getClientid(Context context) {
        return handedOut ? clientId : null;
    }

    /** Feedback on a shown or clicked message; without registration there is no one to tell. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null;
    }
}
