package com.xiaomi.ai.api.common;

/** Stand-in for the closed speech SDK's event payload marker type. */
public interface EventPayload {
}
