/*
 * Holds one fixed string constant naming a channel identifier.
 */
package com.lannerex.supervision.feature.miwear.speechhub;

import org.jetbrains.annotations.NotNull;

public final class ChannelConfig {
    @NotNull
    public static final String CHANNEL_ID = "miwear_speech_hub";
}
