/*
 * Holds transition settings: path and overlap are both nullable and default to null.
 */
package com.volcengine.effectone.data

data class EOResourceTransitionParams(
    val path: String? = null,
    val overlap: Int? = null
)
