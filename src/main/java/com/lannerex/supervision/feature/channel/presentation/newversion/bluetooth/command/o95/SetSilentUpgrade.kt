/*
 * Puts the isOpen flag into the silent field of an OtaSetting, nests that in a SystemSetting
 * inside a System message, and reports packed id 15 with no response needed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
class SetSilentUpgrade(val isOpen: Boolean):
    SystemCommand() {
    override fun getSystem(): SystemProtos.System {
            val otaSetting = SystemProtos.SystemSetting.OtaSetting()
            otaSetting.silent = isOpen
            val systemSetting = SystemProtos.SystemSetting()
            systemSetting.otaSetting = otaSetting
            val system = SystemProtos.System()
            system.systemSetting = systemSetting
            return system
        }
    override fun getPackedId(): Int = 15
    override fun getNeedResponse(): Boolean = false
}
