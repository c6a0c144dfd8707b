package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
class SetSilentUpgrade(val isOpen: Boolean):
    SystemCommand() {
    /**
     * A new message tree is built on each read, so every send reflects isOpen. Only otaSetting is
     * filled in systemSetting.
     */
    override val system: SystemProtos.System
        get() {
            val otaSetting = SystemProtos.SystemSetting.OtaSetting()
            // True asks the device for silent OTA, false turns it off.
            otaSetting.silent = isOpen
            val systemSetting = SystemProtos.SystemSetting()
            systemSetting.otaSetting = otaSetting
            val system = SystemProtos.System()
            system.systemSetting = systemSetting
            return system
        }
    override val packedId: Int
        get() = 15
    override val needResponse: Boolean
        get() = false
}
