/*
 * Beauty setting: optional nodes and key, integer intensity, range list.
 */
package com.volcengine.effectone.data

data class EOResourceBeautyParams(
    val nodes: String? = null,
    val key: String? = null,
    val intensity: Int = 0,
    val range: List<Int> = emptyList()
)
