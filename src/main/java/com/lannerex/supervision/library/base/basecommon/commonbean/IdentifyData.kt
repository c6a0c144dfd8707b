package com.lannerex.supervision.library.base.basecommon.commonbean

import androidx.annotation.Keep

/**
 * 鉴权数据
 */
@Keep
data class IdentifyData(
    //身份类型
    val identityType: Int,
    //身份标识
    val identifier: String,
    //签名后的token
    val identifierToken: String
)
