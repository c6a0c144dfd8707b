package com.xiaomi.ai.android.core;

/** Stand-in for the closed speech SDK's engine callback given to Engine.create. */
public abstract class EngineCallback {
}
