/*
 * Wraps a Walk payload with code, message, type and apiVersion, which defaults to "100". toString
 * leaves out content.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import androidx.annotation.Keep

@Keep
data class WalkBtInfo(
    var apiVersion: String= "100",
    var code: Int=0,
    var content: Walk?=null,
    var message: String="",
    var type: String=""
) {
    override fun toString(): String {
        return "WalkBtInfo(apiVersion='$apiVersion', code=$code, message='$message', type='$type')"
    }
}
