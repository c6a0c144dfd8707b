/*
 * Builds a FactoryProtos.Factory message whose mode field carries the integer code of the chosen
 * Mode, and reports packed id 0 with no response needed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.FactoryProtos

@Keep
data class SetMode(val mode: Mode) : FactoryCommand() {
    override fun getFactory(): FactoryProtos.Factory {
            val factory = FactoryProtos.Factory()
            factory.mode = mode.code
            return factory
        }
    override fun getPackedId(): Int = 0
    override fun getNeedResponse(): Boolean = false

    /**
     * Each Mode object fixes one code from 0 to 4, so only those five values can reach the
     * message.
     */
    sealed class Mode(val code: Int) {
        object Mode0 : Mode(0)
        object Mode1 : Mode(1)
        object Mode2 : Mode(2)
        object Mode3 : Mode(3)
        object Mode4 : Mode(4)
    }
}
