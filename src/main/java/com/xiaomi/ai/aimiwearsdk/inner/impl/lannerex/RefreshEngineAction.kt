/*
 * Deferred engine refresh: it keeps the context, link config and device info given at
 * construction, and each invocation logs and calls GlassesAppMethodConverter.refreshEngine with
 * them.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import android.content.Context
import com.xiaomi.ai.aimiwearsdk.aiLog
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.ai.wear.spec.config.LinkConfig

/**
 * description ： 刷新引擎
 */
internal class RefreshEngineAction(
    private val context: Context, private val linkConfig: LinkConfig, private val deviceInfo: DeviceInfo
) : () -> Unit by {
    aiLog("刷新引擎--->")
    GlassesAppMethodConverter.refreshEngine(context, linkConfig, deviceInfo)
}
