package com.xiaomi.ai.api;

/**
 * Stand-in for the closed speech SDK's System namespace (com.xiaomi.ai.api.Sys): the engine
 * environments the project's configuration picks from.
 */
public class Sys {

    public enum Environment {
        PRODUCTION, PREVIEW, PREVIEW4TEST, PREVIEW_TO_RELEASE
    }
}
