/*
 * Base for commands that carry a System message. getPacket builds a new WearPacket with the fixed
 * type 2, the subclass's id and the result of getSystem.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.xiaomi.wear.protobuf.nano.SystemProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;

import org.jetbrains.annotations.NotNull;

public abstract class SystemCommand extends BaseCommand {
    @Override
    @NotNull
    public WearProtos.WearPacket getPacket() {
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.type = 2;
        packet.id = this.getPackedId();
        packet.setSystem(this.getSystem());
        return packet;
    }

    @NotNull
    public abstract SystemProtos.System getSystem();
}
