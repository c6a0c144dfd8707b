package com.talnenor.ui.template.play

/**
 * Callbacks a VideoPlayer sends to its listener about start, readiness, stop, completion, errors,
 * the first rendered frame and video size changes.
 */
interface PlayerListener {
    //开始播放
    fun onStart()
    //准备播放
    fun onReady(player: VideoPlayer)
    //停止播放
    fun onStop()
    // 播放完成
    fun onCompletion()
    // 播放出错
    fun onError()

    // 首帧渲染完成
    fun onFirstFrame()

    //video size change
    fun onVideoSizeChanged(player: VideoPlayer, width: Int, height: Int)

    /**
     * Every method is a no-op and the class is open, so a subclass overrides only the events it
     * needs.
     */
    open class EmptyPlayerListener : PlayerListener {
        override fun onStart() { }
        override fun onReady(player: VideoPlayer) { }
        override fun onStop() { }
        override fun onCompletion() { }
        override fun onError() { }
        override fun onFirstFrame() { }
        override fun onVideoSizeChanged(player: VideoPlayer, width: Int, height: Int) { }
    }
}
