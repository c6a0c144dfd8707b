/*
 * Holds a bind id with the server's temporary key, random and signature strings.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
class BindRegisterResult(
    val bindId: Long,
    val publicTempKeyServer: String,
    val randomServer: String,
    val signServer: String
) {
    /**
     * Hand-written because a non-data class would otherwise print only its type name and hash.
     */
    override fun toString(): String {
        return "BindRegisterResult(bindId=$bindId, publicTempKeyServer='$publicTempKeyServer', randomServer='$randomServer', signServer='$signServer')"
    }
}
