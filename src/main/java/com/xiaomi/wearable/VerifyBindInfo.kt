package com.xiaomi.wearable

import com.google.gson.annotations.SerializedName

/**
 * 验证绑定信息
 */
data class VerifyBindInfo
    (

    @SerializedName("device_key")
    var deviceKey: String,

    @SerializedName("oob_code")
    var oobCode: Int = 0,

    @SerializedName("bind_key")
    var bindKey: String,

    var signShareData: String? = null,
    var encShareData: String? = null,
    var shaTokenKey: String? = null
)
