/*
 * Holds the channel feature's name as one shared string constant.
 */
package com.lannerex.supervision.feature.channel;

import org.jetbrains.annotations.NotNull;

/**
 * 代表了与通道相关的核心概念或常量名称
 */
public final class ChannelConstants {
    @NotNull
    public static final String CHANNEL_NAME = "Channel";
}
