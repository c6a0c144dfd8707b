/*
 * Singleton unbind command for the glasses, flagged as encrypted and using the base class's
 * content.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

/**
 * 与智能眼镜解除绑定：
 */
@Keep
object SendUnBind : SVBaseCommandStrategy(SVCommandType.UnBind) {

    override fun isEncrypted(): Boolean {
        return true
    }
}
