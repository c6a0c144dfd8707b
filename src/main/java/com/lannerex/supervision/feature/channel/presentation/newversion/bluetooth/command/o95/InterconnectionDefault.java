/*
 * A single shared command that sends an Interconnection message with no fields set. It uses packet
 * id 45, and its parent class stamps the type 23.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.xiaomi.wear.protobuf.nano.InterconnectionProtos;

import org.jetbrains.annotations.NotNull;

public final class InterconnectionDefault extends InterconnectionCommand {
    @NotNull
    public static final InterconnectionDefault INSTANCE = new InterconnectionDefault();

    @Override
    @NotNull
    public InterconnectionProtos.Interconnection getInterconnection() {
        // A new empty message is made on each call, so two packets never share one message object.
        return new InterconnectionProtos.Interconnection();
    }

    @Override
    public int getPackedId() {
        return 45;
    }

    private InterconnectionDefault() {
    }
}
