/*
 * Base for commands that carry an Aivs message. getPacket wraps the subclass's getAivs result in a
 * new WearPacket, with the subclass's packet id and the fixed type 14.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.xiaomi.wear.protobuf.nano.AivsProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;

import org.jetbrains.annotations.NotNull;

public abstract class AivsCommand extends BaseCommand {
    @Override
    @NotNull
    public WearProtos.WearPacket getPacket() {
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.id = this.getPackedId();
        packet.type = 14;
        packet.setAivs(this.getAivs());
        return packet;
    }

    @NotNull
    public abstract AivsProtos.Aivs getAivs();
}
