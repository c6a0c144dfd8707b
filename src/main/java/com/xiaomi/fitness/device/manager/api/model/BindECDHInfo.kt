/*
 * Carries the bind index, bind did, device public key and device signature, all as strings.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes JSON keys such as pub_d and sign_d, so renaming the Kotlin properties
 * leaves the wire format unchanged.
 */
@Keep
data class BindECDHInfo(
    @SerializedName("bind_index")
    var bindIndex: String,
    @SerializedName("bind_did")
    var bindDid: String,
    @SerializedName("pub_d")
    var devicePublicKey: String,//设备公钥
    @SerializedName("sign_d")
    var deviceSign: String//设备签名
)
