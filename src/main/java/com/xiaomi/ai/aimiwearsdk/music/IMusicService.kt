package com.xiaomi.ai.aimiwearsdk.music

import android.content.Context

/**
 * 音乐服务接口
 * SDK 通过此接口获取音乐播放状态
 */
interface IMusicService {
    /**
     * 初始化音乐服务
     * @param context 应用上下文
     * @param onCodeChanged 状态变化回调
     */
    fun init(context: Context, onCodeChanged: (String?, String?) -> Unit)
    
    /**
     * 获取当前播放状态
     */
    fun playState(): String
    
    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean
    
    /**
     * 停止播放
     */
    fun stop()
}
