/*
 * Singleton screenshot request; it overrides only the encryption flag, returning true, and takes
 * its content from the base class.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

@Keep
object SendScreenshot : SVBaseCommandStrategy(SVCommandType.Screenshot) {
    //加密行为
    override fun isEncrypted(): Boolean {
        return true
    }
}
