/*
 * Defines the contract that the channel commands follow. Subclasses supply a packet id and build
 * the WearPacket to send, and the base reports whether a reply is expected.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95;

import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2;
import com.xiaomi.wear.protobuf.nano.WearProtos;

import org.jetbrains.annotations.NotNull;

/** 通道命令基类，将命令封装为 WearPacket*/
public abstract class BaseCommand {
    /**
     * This field is never reassigned, so every command reports that it needs a response.
     */
    private final boolean needResponse = true;

    @NotNull
    public abstract WearProtos.WearPacket getPacket();

    public abstract int getPackedId();

    public boolean getNeedResponse() {
        return this.needResponse;
    }

    @Override
    @NotNull
    public String toString() {
        GsonUtils2 gsonUtils = GsonUtils2.INSTANCE;
        // This calls getPacket again, so with the subclasses shown, each log line builds a fresh
        // packet.
        return "packedId=" + this.getPackedId() + ",needResponse=" + this.getNeedResponse() + ",packet=" + gsonUtils.toJson3(this.getPacket());
    }
}
