/*
 * Describes how data is written. A strategy gives a write type and the content bytes, and derives
 * bytes from a single byte value.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy;

import org.jetbrains.annotations.NotNull;

public interface WriteStrategy {
    int getWriteType();

    @NotNull
    byte[] getContentData();

    @NotNull
    byte[] getData(byte value);

    public static final class DefaultStrategy {
        @NotNull
        public static byte[] emptyData(@NotNull WriteStrategy strategy) {
            return new byte[0];
        }
    }
}
