/*
 * Holds filter settings: intensity defaults to 80, with an empty path and range.
 */
package com.volcengine.effectone.data

data class EOResourceFilterParams(val intensity: Int = 80, val path: String = "", val range: List<Int> = emptyList())
