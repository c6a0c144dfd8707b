/*
 * Wraps an ExoPlayer as a playlist controller. Callers post commands onto the engine's
 * exoPlayerHandler, and those commands set the media item, prepare it and start playback, while
 * this object also listens to the same player for state changes. The playlist and the current
 * index are inherited from AbstractPlayerController and moved by updatePlayItem, which next, prev,
 * rePlay and setNewPosition each post. When a track ends, the listener runs the completion
 * callback, then either replays the current item or advances, depending on mPlayerMode.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import android.os.Handler
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

@UnstableApi
class SimpleExoPlayer(val player: ExoPlayer) : AbstractPlayerController(1), Player.Listener {

    /**
     * Both state flags read the base class's values; this class feeds the base class through
     * onPlay, onPause, onBuffering, onStop and onIdle from the listener callbacks below.
     */
    override val isPlaying: Boolean
        get() = super.isPlaying

    override val isPausing: Boolean
        get() = super.isPausing

    @Volatile
    private var mLoadMore = false

    /**
     * Read when a track ends and by updatePlayItem: 2 replays the current item, 3 wraps from the
     * list end back to index 0, and any other value advances and stops at the end; stop resets it
     * to 1.
     */
    private var mPlayerMode = 1

    /**
     * Each command posted below runs on this handler, so those tasks execute one at a time in
     * posting order.
     */
    val exoPlayerHandler: Handler = AiSpeechEngine.INSTANCE.exoPlayerHandler

    init {
        // Registers this object for the player's callbacks; release removes it before releasing
        // the player.
        player.addListener(this)
    }

    // 缓冲完成监听接口
    private var readyListener: PlayerReadyListener? = null
    /**
     * Invoked on STATE_ENDED and on player errors; playInternal sets it to null, so items started
     * from the playlist carry no callback.
     */
    private var currentCompletionCallback: (() -> Unit)? = null
    @Deprecated("禁止直接使用，请使用MediaPlayerManager.exoPlayerPlay方法播放")
    @OptIn(markerClass = [UnstableApi::class])
    override fun play(
        url: String,
        onComplete: (() -> Unit)?
    ) {
        // Callback, current item and media are all set inside the task, so a play posted after a
        // stop or a list change runs after them.
        exoPlayerHandler.post {
            currentCompletionCallback = onComplete
            mCurrentPlayItem = url
            try {
                aiLogi("play size=${mPlayList.size},pos=$mPlayPosition,loadMore=$mLoadMore")
                // 获取当前音频会话ID
                val audioSessionId = player.audioSessionId
                aiLogi("当前音频会话ID: $audioSessionId,播放器音量: ${player.volume}")
                // Replaces whatever item was loaded; setPlayWhenReady(true) then lets playback
                // start as soon as the player reaches STATE_READY.
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare() // 必须调用prepare()
                player.setPlayWhenReady(true)
                aiLogi("play end")
            } catch (e: Exception) {
                aiLogE("play: ${e.message}", e)
            }
        }
    }

    @Deprecated("禁止直接使用，请使用MediaPlayerManager.exoPlayerPlay方法播放")
    fun play(
        musicItems: List<String>,
        playIndex: Int = 0,
        continuePlay: Boolean = false,
        loadMore: Boolean = false
    ) {
        exoPlayerHandler.post {
            mLoadMore = loadMore
            aiLogi("play: ${musicItems.size}, $playIndex, $continuePlay, $mLoadMore")
            // Appends and replays from the current index: with 3 items and mPlayPosition at 3
            // (past the end), appending 2 items makes index 3 valid, so the first new item starts.
            if (continuePlay) {
                mPlayList.addAll(musicItems)
                updatePlayItem(mPlayPosition)
            } else {
                // The list is replaced and playIndex goes through updatePlayItem's range check, so
                // an index outside 0..size plays nothing.
                mPlayList.clear()
                mPlayList.addAll(musicItems)
                updatePlayItem(playIndex)
            }
        }
    }

    fun clearPlayerReadyListener() {
        this.readyListener = null
    }

    override fun getCurrentPlayItem(): String? {
        return mCurrentPlayItem
    }

    fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    suspend fun getDuration(): Long {
        // Suspends until the handler task reads the duration on the handler's thread; before the
        // media is parsed the player reports an unset negative value.
        return suspendCancellableCoroutine { cont ->
            exoPlayerHandler.post { cont.resume(player.duration) }
        }
    }

    suspend fun getPlayListSize(): Int {
        // Reads the size on a Default dispatcher thread, not on the handler.
        return withContext(Dispatchers.Default) {
            mPlayList.size
        }
    }

    fun getPlayPosition(): Int {
        return mPlayPosition
    }

    fun hasMore(): Boolean {
        aiLogi("hasMore:$mLoadMore $mPlayPosition, ${mPlayList.size}")
        // True while more items may be loaded or the index is still inside the list; with 3 items,
        // position 3 and no loadMore it returns false.
        return mLoadMore || mPlayPosition < mPlayList.size
    }

    fun next() {
        aiLogi("next")
        exoPlayerHandler.post {
            // Posted, so an index change queued earlier is applied before the +1 is read.
            updatePlayItem(mPlayPosition + 1)
        }
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        aiLogi("音频属性变化: $audioAttributes")
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        aiLogi("音频会话ID变化: $audioSessionId")
    }

    // 缓冲进度监听
    override fun onEvents(player: Player, events: Player.Events) {
        if (events.contains(Player.EVENT_IS_LOADING_CHANGED)) {
            val bufferedPosition = player.bufferedPosition
            val duration = player.duration
            // Skips logging while the duration is still unknown and negative; for example, 30000
            // of 120000 ms logs 25%.
            if (duration > 0) {
                aiLogi("缓冲进度: ${(bufferedPosition.toFloat()/duration*100).toInt()}% (${bufferedPosition}/${duration} ms)")
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        aiLogi("onPlayWhenReadyChanged: $playWhenReady, reason: $reason")
        // onPlay or onPause can fire here and again from STATE_READY, so the base class may be
        // told the same state twice.
        if (playWhenReady) {
            onPlay()
        } else {
            onPause()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        aiLogi("onPlaybackStateChanged: $playbackState\"")
        when (playbackState) {
            Player.STATE_IDLE -> {
                aiLogi("onPlaybackStateChanged: STATE_IDLE")
            }

            Player.STATE_BUFFERING -> {
                onBuffering()
                aiLogi("onPlaybackStateChanged: STATE_BUFFERING")
            }

            Player.STATE_READY -> {
                // 关键点：这时数据已加载完成，可以开始播放
                aiLogi("onPlaybackStateChanged: STATE_READY " + player.playWhenReady)
                if (player.playWhenReady) {
                    // 起播命令立即执行
                    aiLogi("缓冲完成，开始播放 ，当前位置: ${player.currentPosition}ms")
                    // The ready listener fires only when buffering completes with playWhenReady
                    // set, not when the player becomes ready while paused.
                    readyListener?.onPlayerReady() // 通知已准备好
                    onPlay()
                } else {
                    // 等待开始播放命令
                    aiLogi("缓冲完成，等待播放指令")
                    onPause()
                }
            }

            Player.STATE_ENDED -> {
                // 播放结束状态
                aiLogi("SimpleAbstractPlayerController",
                    "onPlaybackStateChanged: STATE_ENDED " + mPlayPosition + ", mPlayerMode " + mPlayerMode
                )
                // The callback runs before onStop and before the next item is chosen; playInternal
                // clears it when the next list item starts.
                currentCompletionCallback?.invoke()
                onStop()

                // 根据不同的模式进行播放
                when (mPlayerMode) {
                    2 -> {
                        // Re-posts the current URL through the public play, which replaces the
                        // callback with that call's argument.
                        mCurrentPlayItem?.let { play(it) }
                    }
                    else -> {
                        aiLogi("onPlaybackStateChanged: STATE_ENDED next")
                        // next posts updatePlayItem(mPlayPosition + 1); at the list end this stops
                        // unless mode 3 wraps to 0.
                        next()
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        aiLogE("onPlayerError,${error.errorCode},$mCurrentPlayItem,$error")
        // An error fires the callback like a completion, but calls onIdle and does not advance to
        // another item.
        currentCompletionCallback?.invoke()
        onIdle()
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        aiLogi("播放位置变化: ${newPosition.positionMs} / ${player.duration} ms,reason: $reason")
        when (reason) {
            Player.DISCONTINUITY_REASON_SEEK -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "SimpleExoPlayer", "用户手动跳转位置")
            }
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "SimpleExoPlayer", "播放结束或自动切换媒体项")
            }
        }
    }

    override fun onVolumeChanged(volume: Float) {
        aiLogi("播放器音量变化: $volume")
    }

    /**
     * Same steps as play(url) but without posting; it runs on the caller's thread, which for
     * updatePlayItem's posted calls is the handler.
     */
    private fun playInternal(url: String, onComplete: (() -> Unit)?) {
        currentCompletionCallback = onComplete
        mCurrentPlayItem = url
        try {
            aiLogi("playInternal size=${mPlayList.size},pos=$mPlayPosition,loadMore=$mLoadMore")
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare() // 必须调用prepare()
            player.setPlayWhenReady(true)
            aiLogi("playInternal end")
        } catch (e: Exception) {
            aiLogE("playInternal: ${e.message}", e)
        }
    }

    // 播放状态控制
    override fun playOrPause(state: Int) {
        exoPlayerHandler.post {
            aiLogi("state $state, mPlayerState $mPlayerState")
            // Only 2 sets playWhenReady true and only 3 sets it false; other values just log. The
            // change reaches the base class through onPlayWhenReadyChanged.
            when (state) {
                2 -> {
                    player.playWhenReady = true
                }

                3 -> {
                    player.playWhenReady = false
                }
            }
        }
    }



    fun prev() {
        aiLogi("prev")
        exoPlayerHandler.post {
            // At index 0 this asks for -1, which updatePlayItem ignores, so the current item keeps
            // playing.
            updatePlayItem(mPlayPosition - 1)
        }
    }

    fun rePlay() {
        exoPlayerHandler.post {
            aiLogi("SimpleAbstractPlayerController","rePlay,size=${mPlayList.size},pos=$mPlayPosition,loadMore=$mLoadMore")
            // Restarts from the first list item in any play mode; on an empty list 0 equals the
            // size, so nothing plays.
            updatePlayItem(0)
        }
    }

    override fun release() {
        aiLogi("release")
        exoPlayerHandler.post {
            // Base state is released first, then the listener is detached before player.release,
            // so this object stops receiving callbacks from that player.
            super.release()
            player.removeListener(this)
            player.release()
        }
    }

    // 其他控制方法
    fun seekTo(position: Long) {
        aiLogi("seekTo: $position")
        exoPlayerHandler.post {
            player.seekTo(position)
        }
    }

    fun setHasMore(loadMore: Boolean) {
        aiLogi("setHasMore: " + loadMore)
        // Not posted: the flag changes at once, ahead of any tasks already queued.
        mLoadMore = loadMore
    }

    fun setNewPosition(position: Int) {
        aiLogi("setNewPosition " + position)
        exoPlayerHandler.post {
            updatePlayItem(position)
        }
    }

    fun setPlayMode(mode: Int) {
        exoPlayerHandler.post {
            // Posted, so the new mode takes effect only after commands already queued.
            mPlayerMode = mode
            aiLogi("mPlayerMode : $mode")
        }
    }

    // 设置缓冲完成监听器
    fun setPlayerReadyListener(listener: PlayerReadyListener?) {
        // Not posted; passing null, or calling clearPlayerReadyListener, stops ready
        // notifications.
        readyListener = listener
    }

    fun setVolume(volume: Float) {
        aiLogi("setVolume: $volume")
        exoPlayerHandler.post {
            player.volume = volume
        }
    }

    override fun stop(reason: String) {
        exoPlayerHandler.post {
            aiLogi("stop $reason")
            // Resets the mode to 1 and empties the list, so a later next or hasMore works on an
            // empty list at index 0.
            onIdle()
            mPlayerMode = 1
            player.stop()
            mPlayList.clear()
            mPlayPosition = 0
        }
    }

    /**
     * Every call in this class comes from a handler task, which keeps the playlist index and
     * player calls on one thread.
     */
    fun updatePlayItem(position: Int) {
        var updatedPosition = position
        aiLogi("updatePlayItem: $updatedPosition,$mPlayPosition,size: ${mPlayList.size}")
        when (updatedPosition) {
            in 0..mPlayList.size -> {
                if (updatedPosition == mPlayList.size) {
                    // 列表循环时回到开头；空列表无可播放项
                    if (mPlayerMode != 3 || mPlayList.isEmpty()) {
                        mPlayPosition = updatedPosition
                        return
                    } else {
                        updatedPosition = 0
                    }
                }
                mPlayPosition = updatedPosition
                playInternal(mPlayList[mPlayPosition],null)
            }
        }
    }

    /**
     * Implemented by callers that need to know when buffering finishes with playWhenReady set.
     */
    interface PlayerReadyListener {
        fun onPlayerReady()
    }
}
