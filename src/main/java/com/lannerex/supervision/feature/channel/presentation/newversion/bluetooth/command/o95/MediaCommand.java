/*
 * Base for commands that carry a Media message. getPacket builds a new WearPacket from the
 * subclass's id, the fixed type 18 and the result of getMedia.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.xiaomi.wear.protobuf.nano.MediaProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;

import org.jetbrains.annotations.NotNull;

public abstract class MediaCommand extends BaseCommand {
    @Override
    @NotNull
    public WearProtos.WearPacket getPacket() {
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.id = this.getPackedId();
        packet.type = 18;
        packet.setMedia(this.getMedia());
        return packet;
    }

    @NotNull
    public abstract MediaProtos.Media getMedia();
}
