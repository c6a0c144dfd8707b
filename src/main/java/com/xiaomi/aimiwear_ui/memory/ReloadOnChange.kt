/*
 * On true, it marks the page as reloading and not loaded, clears forceOffline, arms the load
 * timeout and reloads the WebView; false does nothing.
 */
package com.xiaomi.aimiwear_ui.memory

/**
 * @Brief 重新加载状态变化时的处理
 * isChange 为 true 时，重置加载状态并重新加载网页
 */
internal class ReloadOnChange(
    private val fragment: BaseMemoryFragment,
) : (Boolean) -> Unit {
    override fun invoke(isChange: Boolean) {
        if (isChange) {
            fragment.keepLoadingForReload.value = true
            fragment.isWebViewLoaded.value = false
            fragment.forceOffline.value = false
            fragment.startWebLoadTimeout()
            fragment.webView?.reload()
        }
    }
}
