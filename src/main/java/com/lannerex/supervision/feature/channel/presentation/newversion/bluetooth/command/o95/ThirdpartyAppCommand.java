/*
 * Base for commands that carry a ThirdpartyApp message. Each getPacket call builds a new
 * WearPacket from the subclass's id, the fixed type 20 and the result of getThirdpartyApp.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.xiaomi.wear.protobuf.nano.ThirdpartyAppProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;

import org.jetbrains.annotations.NotNull;

public abstract class ThirdpartyAppCommand extends BaseCommand {
    @Override
    @NotNull
    public WearProtos.WearPacket getPacket() {
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.id = this.getPackedId();
        packet.type = 20;
        packet.setThirdpartyApp(this.getThirdpartyApp());
        return packet;
    }

    @NotNull
    public abstract ThirdpartyAppProtos.ThirdpartyApp getThirdpartyApp();
}
