/*
 * Reads the typed CoWakeupContext and reports true only when the device is both connected and
 * wearing, logging the two flags in debug builds when it is not.
 */
package com.xiaomi.ai.aimiwearsdk.service

import com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex.GlassesAppMethodConverter
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.isWearable(): Boolean {
        return try {
            val context = GlassesAppMethodConverter.getTypedDeviceContext(CoWakeupContext::class.java)
            val wearable = context.connected && context.wearing

            if (!wearable && LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "ReminderService", "设备状态不允许播报: connected=${context.connected}, wearing=${context.wearing}")
            }
            wearable
        } catch (e: Exception) {
            aiLogW("ReminderService", "检查设备状态失败: ${e.message}")
            false
        }
    }
