/*
 * Encrypts commandData with sessionKey through AesCipher.encryptGcmWithIv each time content is
 * requested, and sends the result as a BizData SV command.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

import app.crypto.AesCipher

@Keep
internal data class SendBizData(val commandData: ByteArray, val sessionKey: ByteArray) :
    SVBaseCommandStrategy(SVCommandType.BizData) {
    override fun getContentData(): ByteArray {
        val encryptedData: ByteArray = AesCipher().encryptGcmWithIv(commandData, sessionKey)
        // A single byte holding the ciphertext length goes in front of the ciphertext.
        return byteArrayOf(encryptedData.size.toByte()) + encryptedData
    }
}
