package com.xiaomi.ai.api.common;

/** Stand-in for the closed speech SDK's context payload marker type. */
public interface ContextPayload {
}
