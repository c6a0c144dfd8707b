package com.xiaomi.ai.android.capability;

/** Stand-in for the closed speech SDK's capability base: a listener the client registers on an engine. */
public abstract class Capability {
}
