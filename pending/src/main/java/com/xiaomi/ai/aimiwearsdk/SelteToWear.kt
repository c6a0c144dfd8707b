package com.xiaomi.ai.aimiwearsdk

import com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex.GlassesAppMethodConverter

/**
 * Passes msg unchanged to GlassesAppMethodConverter.log.
 */
fun aiLog(msg: String) {
    GlassesAppMethodConverter.log( msg)
}
