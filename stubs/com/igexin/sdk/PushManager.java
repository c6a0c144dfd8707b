// Stand-in for the closed Getui push SDK (com.igexin.sdk). Only the members the app calls. It
// reaches no push server: the device has no client id (not registered) unless a test's own call
// sets clientId.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Set by a test to act as a device the push service has registered; null means not registered. */
    public String clientId;
    public boolean preInitialized;
    public boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        preInitialized = true;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    /** Feedback on a shown or clicked message; without registration there is no one to tell. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null;
    }
}
