package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

/**
 * 数据类，表示音乐源信息
 *
 * @property name 音乐源名称
 * @property type 音乐源类型
 * @property iconRes 图标资源ID
 * @property isAuthorized 是否已授权
 * @property isSelected 是否被选中
 */
data class MusicSource(
    var name: Int,
    val type: Int,
    val iconRes: Int,
    var isAuthorized: Boolean,
    var isSelected: Boolean = false
)
