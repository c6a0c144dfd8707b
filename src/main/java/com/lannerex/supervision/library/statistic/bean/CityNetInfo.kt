package com.lannerex.supervision.library.statistic.bean

import androidx.annotation.Keep

/**
 * 城市网络信息
 *
 * @constructor 创建[CityNetInfo]
 * @property addr 地址
 * @property region 区域
 * @property ip ip
 * @property err 错误
 * @property regionNames 区域名称
 */
@Keep
data class CityNetInfo(
    var addr: String? = null,
    var city: String? = null,
    var cityCode: String? = null,
    var err: String? = null,
    var ip: String? = null,
    var pro: String? = null,
    var proCode: String? = null,
    var region: String? = null,
    var regionCode: String? = null,
    var regionNames: String? = null,
)
