/*
 * Holds at most one audio cache listener for the standby CP flow; a later register replaces the
 * earlier one, and isAudioCacheEnabled reports false while none is set.
 */
package com.xiaomi.aimiwear.sdk.aivs.standbycp

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 待机CP音频缓存注册表
 * 用于管理音频缓存监听器的注册
 * 仅允许注册一个监听器，再次注册会替换之前的监听器
 */
object StandbyCpAudioCacheRegistry {
    
    var listener: IStandbyCpAudioCacheListener? = null
        private set
    /**
     * 注册音频缓存监听器
     * @param listener 监听器实例
     */
    fun register(listener: IStandbyCpAudioCacheListener) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpAudioCacheRegistry", "register: ${listener.javaClass.simpleName}")
        this.listener = listener
    }
    
    /**
     * 取消注册音频缓存监听器
     */
    fun unregister() {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpAudioCacheRegistry", "unregister")
        this.listener = null
    }
    
    /**
     * 是否启用音频缓存功能
     * 已注册监听器且其 needAudioCache() 返回 true 时启用
     * @return true 需要启用，false 不需要
     */
    fun isAudioCacheEnabled(): Boolean {
        // With no listener, false is returned without any call; otherwise the listener's answer is
        // returned and, when LOG_DEBUG is set, logged.
        val result= listener?.needAudioCache() ?: false
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX+"StandbyCpAudioCacheRegistry", "isAudioCacheEnabled: $result")
        return result
    }
    
}
