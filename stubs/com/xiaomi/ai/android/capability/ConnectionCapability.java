package com.xiaomi.ai.android.capability;

/** Stand-in for the closed speech SDK's ConnectionCapability: told when the engine's channel connects or drops. */
public abstract class ConnectionCapability extends Capability {
    public abstract void onConnected();

    public abstract void onDisconnected();

    public String onGetSSID() {
        return null;
    }

    public void onLastPackageSend(String eventId) {
    }
}
