/*
 * Base for commands that carry an Interconnection message. Each call to getPacket builds a new
 * WearPacket holding the subclass's id, the fixed type 23 and whatever getInterconnection returns.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.xiaomi.wear.protobuf.nano.InterconnectionProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;

import org.jetbrains.annotations.NotNull;

public abstract class InterconnectionCommand extends BaseCommand {
    @Override
    @NotNull
    public WearProtos.WearPacket getPacket() {
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.id = this.getPackedId();
        packet.type = 23;
        packet.setInterconnection(this.getInterconnection());
        return packet;
    }

    @NotNull
    public abstract InterconnectionProtos.Interconnection getInterconnection();
}
