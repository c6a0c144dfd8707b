/*
 * Syncs the fragment's network flags with NetworkMonitor each time run is called. It records
 * availability and decides whether the offline page is forced. It reloads the WebView only when a
 * validated network is back while forceOffline was set.
 */
package com.xiaomi.aimiwear_ui.memory

import android.webkit.WebView

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear_ui.network.NetworkMonitor

import kotlinx.coroutines.CoroutineScope

/**
 * @Brief 网络监听回调，根据网络变化更新状态、展示网络错误页面或重新加载
 * 1. 更新网络状态，控制网络错误页面展示
 * 2. 根据当前网络状态与强制离线状态，重新加载页面并更新加载状态
 * 3. 重新加载时启动超时任务
 */
internal class NetworkStateListener(
    private val fragment: BaseMemoryFragment,
) {
    fun run(scope: CoroutineScope) {
        val isNetworkAvailable = NetworkMonitor.isNetworkValidated()
        // This is read before the writes below overwrite it. True means forceOffline was set
        // before this run, and only that case triggers the reload.
        val wasOnline = fragment.forceOffline.value

        fragment.isNetworkAvailable.value = isNetworkAvailable
        // This is a provisional value. When offline it is replaced below according to
        // hadFirstSuccess, so it stands as written only when online, where it is false.
        fragment.forceOffline.value = !isNetworkAvailable

        if (!isNetworkAvailable) {
            // 网络断开，只有网页未加载过才进入网络错误页面
            if (fragment.hadFirstSuccess.value) {
                // 网页已经加载过，不进入网络错误页面
                fragment.forceOffline.value = false
            } else {
                // 网页没有加载过，显示网络错误页面
                fragment.forceOffline.value = true
            }
        } else {
            // 网络已连接
            if (wasOnline) {
                // 若网络恢复且上一次是离线状态，触发一次重新加载
                if (LOG_DEBUG) {
                    mLogHooker?.d("$TAG_PREFIX${scope.javaClass.simpleName}", ">>>>!wasOnline")
                }
                fragment.isWebViewLoaded.value = false
                fragment.forceOffline.value = false
                // The timeout is armed before reload, so a reload that never finishes can still
                // set forceOffline after the delay.
                fragment.startWebLoadTimeout()
                fragment.webView?.reload()
            }
        }
    }
}
