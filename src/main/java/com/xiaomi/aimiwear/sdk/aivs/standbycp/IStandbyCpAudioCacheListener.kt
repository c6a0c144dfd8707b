package com.xiaomi.aimiwear.sdk.aivs.standbycp

/**
 * 待机CP音频缓存监听器
 * 用于接收待机CP音频数据的通知
 */
interface IStandbyCpAudioCacheListener {
    
    /**
     * 是否需要启用音频缓存功能
     * @return true 需要启用，false 不需要
     */
    fun needAudioCache(): Boolean
    
    /**
     * 接收待机CP第一次需要录音的包
     * @param data 第一次需要录音的音频数据
     */
    fun onAudioFirstReceived(data: ByteArray) {}
    
    /**
     * 接收第一次录音后的接下来需要录音的包
     * 在第一次录音之后的后续音频数据
     * @param data 后续需要录音的音频数据
     */
    fun onAudioFollowReceived(data: ByteArray) {}
    
    /**
     * 音频缓存结束，准备开始发送缓存的音频数据
     */
    fun onStartSendingCachedAudio() {}
    
    /**
     * 音频缓存已清除
     * @param reason 清除原因说明
     */
    fun onCacheCleared(reason: String) {}
}
