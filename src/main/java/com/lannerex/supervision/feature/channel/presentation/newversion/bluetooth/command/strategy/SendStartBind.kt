/*
 * Singleton command that switches the glasses into pairing mode with a fixed one-byte payload.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

/**
 * 启动智能眼镜配对模式
 */
@Keep
object SendStartBind : SVBaseCommandStrategy(SVCommandType.StartBind) {
    /**
     * Each call builds a fresh array.
     */
    override fun getContentData(): ByteArray {
        //这里一直是1,表示打开配对模式
        return byteArrayOf(1)
    }
}
