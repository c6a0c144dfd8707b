/*
 * Base for commands that carry a Factory message. Each getPacket call builds a new WearPacket and
 * stamps it with the subclass's id, the fixed type 13 and the result of getFactory.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.xiaomi.wear.protobuf.nano.FactoryProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;

import org.jetbrains.annotations.NotNull;

public abstract class FactoryCommand extends BaseCommand {
    @Override
    @NotNull
    public WearProtos.WearPacket getPacket() {
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.id = this.getPackedId();
        packet.type = 13;
        packet.setFactory(this.getFactory());
        return packet;
    }

    @NotNull
    public abstract FactoryProtos.Factory getFactory();
}
