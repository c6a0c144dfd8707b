/*
 * Holds a music service that may have been injected. Callers fetch it through getMusicService,
 * which falls back to a do-nothing implementation that reports stopped when none has been set.
 */
package com.xiaomi.ai.aimiwearsdk.music

import android.content.Context
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.aiLogW

/**
 * 音乐服务管理器
 * 用于注入和管理音乐服务实现
 */
object MusicServiceManager {

    @JvmField
    var musicService: IMusicService? = null
    fun setMusicService(service: IMusicService) {
        musicService = service
        mLogHooker?.i(TAG_PREFIX + "MusicServiceManager", "MusicServiceManager: 音乐服务已注入")
    }

    fun getMusicService(): IMusicService {
        // Before injection, every call logs the warning again and returns the same shared empty
        // object.
        return musicService ?: EmptyMusicService.also { aiLogW("MusicServiceManager: 音乐服务未注入，使用空实现") }
    }

    /**
     * 默认空实现
     */
    object EmptyMusicService : IMusicService {
        override fun init(context: Context, onCodeChanged: (String?, String?) -> Unit) = Unit
        override fun playState(): String = "stopped"
        override fun isPlaying(): Boolean = false
        override fun stop() = Unit
    }

}
