/*
 * Holds a device key pair and a server public key as nullable strings, each defaulting to empty.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class PublicKeyResponse(
    var deviceKeyPair: String? = "",
    var serverPublicKey: String? = ""
    )
