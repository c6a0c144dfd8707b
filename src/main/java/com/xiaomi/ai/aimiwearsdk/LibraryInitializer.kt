/*
 * Sets up the library's context holder, MMKV storage, notification service and calendar manager as
 * an androidx.startup initializer. A volatile flag is checked both before and inside a lock, so
 * repeated create calls skip setup once it has completed.
 */
package com.xiaomi.ai.aimiwearsdk

import android.content.Context
import androidx.startup.Initializer
import com.tencent.mmkv.MMKV
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.internal.calendar.CalendarManager
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.memory.NotificationService

class LibraryInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // 避免重复初始化，但不影响正常调用
        if (isInitialized) {
            aiLogW("LibraryInitializer already initialized, skipping")
            return
        }

        // Rechecked under the lock because two threads may both pass the unlocked check above.
        synchronized(this) {
            if (!isInitialized) {
                // 初始化核心组件
                LibContextHolder.init(context)
                MMKV.initialize(context)
                NotificationService.init(context)
                CalendarManager.init()
                // Set only after every step returns, so a step that throws leaves it false and a
                // later call retries all steps.
                isInitialized = true


                // 只在DEBUG模式下输出日志
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "LibraryInitializer", "LibraryInitializer initialization completed")
                }
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    companion object {
        @Volatile
        var isInitialized = false
    }
}
