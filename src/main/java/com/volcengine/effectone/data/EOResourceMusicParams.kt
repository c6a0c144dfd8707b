/*
 * Holds music settings; path, duration and author are all nullable and default to null.
 */
package com.volcengine.effectone.data

data class EOResourceMusicParams(
    val path: String? = null,
    val duration: String? = null,
    val author: String? = null
)
