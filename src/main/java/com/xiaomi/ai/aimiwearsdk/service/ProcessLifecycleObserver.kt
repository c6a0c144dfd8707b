/*
 * Watches the whole app process; whenever the app comes to the foreground, it asks the bound
 * AiForegroundService to retry a location-type foreground start.
 */
package com.xiaomi.ai.aimiwearsdk.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

/**
 * 进程前后台生命周期观察者
 * App 回到前台时，尝试恢复前台服务的位置类型
 */
internal class ProcessLifecycleObserver(private val service: AiForegroundService) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        aiLogi(AiForegroundService.TAG, "App entered foreground, isLocationTypeDegraded=${AiForegroundService.isLocationTypeDegraded}")
        service.upgradeToLocationTypeIfNeeded()
    }
}
