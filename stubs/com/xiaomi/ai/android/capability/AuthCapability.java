package com.xiaomi.ai.android.capability;

/** Stand-in for the closed speech SDK's AuthCapability: asked by the engine for an OAuth code or token. */
public abstract class AuthCapability extends Capability {
    public abstract String onGetOAuthCode();

    public abstract String onGetToken(int authType, boolean needRefresh);
}
