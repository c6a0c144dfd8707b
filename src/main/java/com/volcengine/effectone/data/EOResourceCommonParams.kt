/*
 * Wraps one optional path string, null by default.
 */
package com.volcengine.effectone.data

data class EOResourceCommonParams(
    val path: String? = null
)
