/*
 * Base class for SetCommonInfo commands. Subclasses override getParams with a map from code to
 * value bytes. getContentData joins one record per entry, in the map's iteration order, then logs
 * the result as hex. With no params the content is empty.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.intToBytesSized

import timber.log.Timber

@Keep
open class SetCommonInfo : SSBaseCommandStrategy(
    SSCommandType.SetCommonInfo
) {
    open fun getParams(): Map<Int, ByteArray> = emptyMap()

    override fun getContentData(): ByteArray {
            val configArray = getParams().entries.fold(byteArrayOf()) { acc, entry ->
                val commandType = intToBytesSized(entry.key, false)
                val entryArray = entry.value
                val assembledCommand = (commandType + entryArray)
                // The leading byte counts the encoded key plus the value bytes, not itself, and is
                // cut to one byte.
                acc + (byteArrayOf(assembledCommand.size.toByte()) + assembledCommand)
            }
            Timber.d("SetCommonInfo--configArray %s", configArray.toHexStringWithSeparator())
            return configArray
        }
}
