// Stand-in for GSYVideoPlayer's option builder (com.shuyu:GSYVideoPlayer is not served): keeps the
// options the app sets and hands url, callbacks and flags to the stand-in player on build().
package com.shuyu.gsyvideoplayer.builder

import app.callbacks.StateListener
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

open class GSYVideoOptionBuilder {
    private var url: String = ""
    private var cacheWithPlay = false
    private var thumbPlay = false
    private var needShowWifiTip = true
    private var looping = false
    private var playTag: String = ""
    private var playPosition: Int = -1
    private var videoAllCallBack: VideoAllCallBack? = null
    private var progressListener: GSYVideoProgressListener? = null
    private var stateListener: StateListener? = null

    fun setUrl(url: String) = apply { this.url = url }
    fun setCacheWithPlay(cache: Boolean) = apply { cacheWithPlay = cache }
    fun setThumbPlay(thumbPlay: Boolean) = apply { this.thumbPlay = thumbPlay }
    fun setNeedShowWifiTip(show: Boolean) = apply { needShowWifiTip = show }
    /**
     * Kept but never handed on by build(), so videos do not loop here, whereas the library's build
     * applies it.
     */
    fun setLooping(looping: Boolean) = apply { this.looping = looping }
    fun setPlayTag(tag: String) = apply { playTag = tag }
    fun setPlayPosition(position: Int) = apply { playPosition = position }
    /**
     * These five setters ignore their argument, while the library's builder stores each option and
     * applies it on build.
     */
    fun setIsTouchWiget(touch: Boolean) = this
    fun setShowDragProgressTextOnSeekBar(show: Boolean) = this
    fun setRotateViewAuto(auto: Boolean) = this
    fun setAutoFullWithSize(auto: Boolean) = this
    fun setShowFullAnimation(show: Boolean) = this
    fun setVideoAllCallBack(callBack: VideoAllCallBack?) = apply { videoAllCallBack = callBack }
    fun setGSYVideoProgressListener(listener: GSYVideoProgressListener?) = apply { progressListener = listener }
    fun setGSYStateUiListener(listener: StateListener?) = apply { stateListener = listener }

    fun build(player: StandardGSYVideoPlayer) {
        player.setThumbPlay(thumbPlay)
        player.setPlayTag(playTag)
        player.setPlayPosition(playPosition)
        player.setNeedShowWifiTip(needShowWifiTip)
        player.setVideoAllCallBack(videoAllCallBack)
        player.setGSYVideoProgressListener(progressListener)
        stateListener?.let { player.setGSYStateUiListener(it) }
        player.setUp(url, cacheWithPlay, "")
    }
}
