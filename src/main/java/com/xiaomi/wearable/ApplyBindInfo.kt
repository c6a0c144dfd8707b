/*
 * Gson model whose fields map to snake_case JSON keys: the bind index, the bind did, and the
 * server's public key, signature and random value.
 */
package com.xiaomi.wearable

import com.google.gson.annotations.SerializedName

data class ApplyBindInfo(
    @SerializedName("bind_index")
    var bindIndex: String,

    @SerializedName("bind_did")
    var bindDid: String,

    @SerializedName("pub_s")
    var serverPublicKey: String,

    @SerializedName("sign_s")
    var serverSign: String,

    @SerializedName("random_s")
    var serverRandom: String,
)
