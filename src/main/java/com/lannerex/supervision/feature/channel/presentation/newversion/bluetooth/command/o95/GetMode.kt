/*
 * Sends a Factory command with packed id 6 and a new, empty Factory payload. The response flag is
 * left to FactoryCommand's default.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.FactoryProtos.Factory

/**
 * 获得SV模式的指令
 */
@Keep
object GetMode : FactoryCommand() {
    override fun getFactory(): Factory {
        return Factory()
    }

    override fun getPackedId(): Int {
        return 6
    }
}
