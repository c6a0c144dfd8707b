package com.xiaomi.ai.android.capability;

import com.xiaomi.ai.error.AivsError;

/** Stand-in for the closed speech SDK's ErrorCapability: told of the engine's channel errors. */
public abstract class ErrorCapability extends Capability {
    public abstract void onError(AivsError error);
}
