package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播通用请求结果
 */
@Keep
data class LiveCommonResponse(
    val data: String,// 接口返回的业务数据
)
