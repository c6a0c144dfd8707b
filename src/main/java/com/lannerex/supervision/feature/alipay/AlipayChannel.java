/*
 * Holds one string constant that names the channel.
 */
package com.lannerex.supervision.feature.alipay;

import org.jetbrains.annotations.NotNull;

public final class AlipayChannel {
    
    @NotNull
    public static final String CHANNEL_NAME = "alipay";
}
