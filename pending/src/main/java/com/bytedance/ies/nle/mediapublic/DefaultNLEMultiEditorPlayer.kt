/*
 * Plays a set of per-position players supplied by an adapter, one position at a time on a surface,
 * and moves between positions either on request or when playback ends, according to the loop mode.
 * Public calls record the requested position and queue realStartPlayer on the background executor.
 * That task stops the previous player, installs a per-position info listener, then prepares and
 * plays. The listener preloads the next position near the end and, on play end, stops, replays or
 * advances. A replaced player is recycled after a short delay unless it has become current again.
 * Threads share the atomic position and flag, the two position sets and the listener map; the
 * posCounter monitor serializes switching and end handling, each player's monitor guards its
 * preload, recycle and release, and every operation except the setters logs and returns until
 * setAdapter is called.
 */
package com.bytedance.ies.nle.mediapublic

import android.view.SurfaceView

import com.bytedance.ies.nle.editor_jni.INLEMultiEditorDataSourceAdapter
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorInfoListener
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorPlayer
import com.bytedance.ies.nle.editor_jni.INLEPurePlayer
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.mediapublic.util.ItemSet
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import com.bytedance.ies.nlemedia.DefaultNLEExecutor
import com.bytedance.ies.nlemedia.TaskScheduler

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each public operation that needs players first reads the adapter into a local, so a concurrent
 * setAdapter cannot change the adapter partway through a call.
 */
open class DefaultNLEMultiEditorPlayer : INLEMultiEditorPlayer {

    /**
     * Supplies the item count and the player for each position; the player returned by
     * getNLEPlayer is also the lock object for stop, preload, recycle and release of that
     * position, so locking coordinates only callers that receive the same instance.
     */
    private var adapter: INLEMultiEditorDataSourceAdapter? = null

    /**
     * When this is null, getExecutor falls back to the lazily built default; setting it affects
     * only tasks posted after the call.
     */
    private var backgroundExecutor: TaskScheduler? = null

    private var editorInfoListener: INLEMultiEditorInfoListener? = null

    /**
     * Read by onPlayTime and onPlayEnd of the listener that is already installed, so changing it
     * also affects the position that is currently playing.
     */
    private var loopMode = INLEMultiEditorPlayer.LoopMode.LOOP_ALL

    /**
     * When true, callbacks routed through loopBlockRunner and the LOOP_SINGLE restart are posted
     * to the executor instead of running on the thread that delivered the callback.
     */
    private var asyncVECallBack = false

    /**
     * Holds the current position. Only realStartPlayer writes it, when the queued start actually
     * runs, so it can lag behind a requested switch; stop, endLoop, releasePos and the recycle
     * checks all read it.
     */
    private var posCounter = AtomicInteger(0)

    /**
     * Written synchronously by startPlayer when the start is requested, so switchToPos can pass
     * the previously requested position as the one to recycle even before its start task has run.
     */
    private val lastStartPos = AtomicInteger(0)

    /**
     * Positions that have been started or preloaded; releasePos and destroy use it to decide which
     * players need tearing down.
     */
    private val startedPositions = ItemSet<Int>()

    /**
     * Positions whose engine has been preloaded and not recycled since; preloadPlayer skips these,
     * and each recycle or release removes the position.
     */
    private val preloadedPositions = ItemSet<Int>()

    /**
     * True from a completed realStartPlayer until stop or stopPlayer clears it; it tracks this
     * class's view rather than the player's own state, and endLoop pauses without changing it.
     */
    private val playing = AtomicBoolean(false)

    /**
     * Built only on first use, when no executor has been set.
     */
    private val defaultBackgroundExecutor by lazy {
        DefaultNLEExecutor(5)
    }

    /**
     * Holds the looping listener that realStartPlayer installs for each position, so it can be
     * removed before a new one is added or when the position is stopped.
     */
    private val playerInfoListeners = ConcurrentHashMap<Int, INLEPurePlayer.INLEPurePlayerInfoListener>()

    override fun setAdapter(adapter: INLEMultiEditorDataSourceAdapter) {
        this.adapter = adapter
    }

    override fun setBackgroundExecutor(executor: TaskScheduler) {
        this.backgroundExecutor = executor
    }

    override fun setEditorInfoListener(listener: INLEMultiEditorInfoListener) {
        this.editorInfoListener= listener
    }

    override fun setLoopMode(loopMode: INLEMultiEditorPlayer.LoopMode) {
        this.loopMode = loopMode
    }

    /**
     * Read on every callback, so toggling it takes effect at once for players that are already
     * running.
     */
    fun setAsyncVeCallback(enable: Boolean) {
        this.asyncVECallBack = enable
    }

    fun isAsyncVeCallback(): Boolean {
        return this.asyncVECallBack
    }

    /**
     * Resumes at the current position (0 at first) with no position to recycle, so no delayed
     * recycle is scheduled; the start itself runs later on the executor.
     */
    override fun startLoop(surface: SurfaceView?) {
        val adapter = this.adapter
        if (adapter == null) {
            NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_ERROR, "should set adapater first")
            return
        }
        if (adapter.itemCount() <= 0) {
            NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_ERROR, "itemCount should larger than 0")
            return
        }
        NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_INFO,
            "NLEVEPublic2: startLoop surface: ${surface?.hashCode()}")
        startPlayer(adapter, surface, posCounter.get(), true)
    }

    /**
     * Acts only on the current position, and only if that position was started or preloaded.
     * Unlike stopPlayer, it calls the player's stop, keeps the surface bound and sends no
     * onPlayerEnd. The listener stays in the map until a later start of the same position removes
     * it.
     */
    override fun stop() {
        val adapter = this.adapter
        if (adapter == null) {
            NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_ERROR, "should set adapater first")
            return
        }
        val pos = posCounter.get()

        if (startedPositions.contains(pos)) {
            val nlePlayer = adapter.getNLEPlayer(pos)
            synchronized(nlePlayer) {
                NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: stop $pos")
                playerInfoListeners[pos]?.let {
                    nlePlayer.removePlayerInfoListener(it)
                }
                nlePlayer.stop()
                playing.set(false)
            }
        }
    }

    /**
     * Returns at once; the preload runs on the executor and is skipped there if the position is
     * already preloaded.
     */
    override fun preloadPos(pos: Int) {
        val dataAdapter = this.adapter
        if (dataAdapter == null) {
            NLEEditorGlobals.getLogger()?.onLog(
                LogLevel.LEVEL_ERROR,
                "NLEVEPublic2: preloadPos: should set adapater first"
            )
            return
        }
        getExecutor().postAction {
            preloadPlayer(dataAdapter, pos)
        }
    }

    /**
     * The releaseLast argument is ignored; the call behaves exactly like the four-argument
     * overload.
     */
    override fun switchToPos(pos: Int, surface: SurfaceView?, autoPlay: Boolean, releaseLast: Boolean?, onPrepared: (() -> Unit)?) {
        switchToPos(pos, surface, autoPlay, onPrepared)
    }

    /**
     * Out-of-range positions are logged and ignored, e.g. pos 3 with 3 items. Under the posCounter
     * lock, it stops the current player if the flag says it is playing, then queues the start with
     * the last requested position as the one to recycle. The onPrepared argument is not invoked
     * here.
     */
    override fun switchToPos(pos: Int, surface: SurfaceView?, autoPlay: Boolean, onPrepared: (() -> Unit)?) {
        val adapter = this.adapter
        if (adapter == null) {
            NLEEditorGlobals.getLogger()?.onLog(
                LogLevel.LEVEL_ERROR,
                "NLEVEPublic2: should set adapater first"
            )
            return
        }
        if (pos >= 0 && pos < adapter.itemCount()) {
            synchronized(posCounter) {
                NLEEditorGlobals.getLogger()?.onLog(
                    LogLevel.LEVEL_DEBUG,
                    "NLEVEPublic2: switch to pos: $pos"
                )
                // Read before startPlayer overwrites lastStartPos with pos. Switching to the same
                // position gives lastPos == pos, and realStartPlayer then skips recycling because
                // that equals the new current position.
                val lastPos = lastStartPos.get()
                if (playing.get()) {
                    stopPlayer(adapter, posCounter.get())
                }
                startPlayer(adapter, surface, pos, autoPlay, lastPos)
            }
        } else {
            NLEEditorGlobals.getLogger()?.onLog(
                LogLevel.LEVEL_ERROR,
                "NLEVEPublic2: invalid pos: $pos"
            )
            return
        }

    }

    /**
     * Pauses the current player and reports the pause. With recyclePlayer, it also recycles the
     * engine and clears the preloaded mark, while the position stays in startedPositions so
     * releasePos or destroy still reach it.
     */
    override fun endLoop(recyclePlayer: Boolean) {
        val adapter = this.adapter
        if (adapter == null) {
            NLEEditorGlobals.getLogger()?.onLog(
                LogLevel.LEVEL_ERROR,
                "NLEVEPublic2: should set adapater first"
            )
            return
        }
        val pos = posCounter.get()
        val nlePlayer = adapter.getNLEPlayer(pos)
        nlePlayer.pause()
        editorInfoListener?.onPlayerPause(pos, nlePlayer)
        if (recyclePlayer) {
            synchronized (nlePlayer) {
                NLEEditorGlobals.getLogger()?.onLog(
                    LogLevel.LEVEL_INFO,
                    "NLEVEPublic: recycleEngine $pos by endLoop"
                )
                nlePlayer.recycleEngine()
                editorInfoListener?.onPlayerReleased(pos, nlePlayer)
                preloadedPositions.remove(pos)
            }
        }
    }

    override fun getCurrentPlayPos() = posCounter.get()

    /**
     * Does nothing for positions that were never preloaded or started. The check is repeated under
     * the player's lock because a concurrent release may have changed the sets between the first
     * check and acquiring the lock.
     */
    override fun releasePos(pos: Int) {
        val adapter = this.adapter
        if (adapter == null) {
            NLEEditorGlobals.getLogger()?.onLog(
                LogLevel.LEVEL_ERROR,
                "NLEVEPublic2: should set adapater first"
            )
            return
        }
        if (!preloadedPositions.contains(pos) && !startedPositions.contains(pos)) {
            return
        }
        // The current player is stopped first, so its listener is removed and onPlayerEnd is
        // reported before its engine is destroyed.
        if (pos == posCounter.get() && isPlaying()) {
            stopPlayer(adapter, pos)
        }
        val nlePlayer = adapter.getNLEPlayer(pos)
        synchronized(nlePlayer) {
            if (preloadedPositions.contains(pos) || startedPositions.contains(pos)) {
                NLEEditorGlobals.getLogger()?.onLog(
                    LogLevel.LEVEL_INFO,
                    "NLEVEPublic: releasePos $pos"
                )
                nlePlayer.recycleEngine()
                nlePlayer.destroy()
                preloadedPositions.remove(pos)
                startedPositions.remove(pos)
            }
        }
    }

    /**
     * Destroys each started or preloaded player, logging and continuing if one throws, then calls
     * cancelAll on whichever executor is in use.
     */
    override fun destroy() {
        val adapter = this.adapter
        if (adapter == null) {
            NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_ERROR, "should set adapater first")
            return
        }
        for (pos in startedPositions) {
            try {
                adapter.getNLEPlayer(pos).destroy()
            } catch (e: Exception) {
                NLEEditorGlobals.getLogger()?.onLog(
                    LogLevel.LEVEL_ERROR,
                    "destroy pos $pos failed!"
                )
            }
        }
        startedPositions.clear()
        getExecutor().cancelAll()
    }

    /**
     * Records pos as the last requested start and queues realStartPlayer, so callers return before
     * the player is touched; needStopPos -1 means there is nothing to recycle.
     */
    private fun startPlayer(adapter: INLEMultiEditorDataSourceAdapter,
                            surfaceView: SurfaceView?,
                            pos: Int,
                            autoPlay: Boolean,
                            needStopPos: Int = -1) {
        NLEEditorGlobals.getLogger()?.onLog(
            LogLevel.LEVEL_DEBUG,
            "NLEVEPublic: start player $pos autoPlay: $autoPlay, surface: ${surfaceView?.hashCode()}"
        )
        lastStartPos.set(pos)
        getExecutor().postAction {
            realStartPlayer(adapter, surfaceView, pos, autoPlay, needStopPos)
        }
    }

    /**
     * Detaches the surface, pauses, removes the position's looping listener and reports
     * onPlayerEnd with isPlayEnd. It clears the shared playing flag but leaves the engine alive
     * for a later recycle. A player can be passed in to skip another adapter lookup.
     */
    private fun stopPlayer(adapter: INLEMultiEditorDataSourceAdapter,
                           pos: Int,
                           nlePlayer: INLEPurePlayer? = null,
                           isPlayEnd: Boolean = false) {
        NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: stopPlayer $pos")
        val player = nlePlayer ?: adapter.getNLEPlayer(pos)
        player.unbindSurfaceView()
        player.pause()
        playerInfoListeners[pos]?.let {
            player.removePlayerInfoListener(it)
        }
        editorInfoListener?.onPlayerEnd(pos, player, isPlayEnd)
        playing.set(false)
    }

    private fun getDefaultExecutor(): DefaultNLEExecutor {
        return defaultBackgroundExecutor
    }

    private fun getExecutor() =
        backgroundExecutor ?: getDefaultExecutor()

    /**
     * Wraps to 0 after the last item, e.g. with 3 items pos 2 gives 0 and pos 1 gives 2.
     */
    private fun nextPos(adapter: INLEMultiEditorDataSourceAdapter, pos: Int): Int {
        val nextPos = pos + 1
        return if (nextPos >= adapter.itemCount()) {
            0
        } else {
            nextPos
        }
    }

    /**
     * Wraps to the last item before 0, e.g. with 3 items pos 0 gives 2.
     */
    private fun previousPos(adapter: INLEMultiEditorDataSourceAdapter, pos: Int): Int {
        val previousPos = pos - 1
        return if (previousPos < 0) {
            adapter.itemCount() - 1
        } else {
            previousPos
        }
    }

    /**
     * False when no adapter is set. With a single item, LOOP_ALL replays in place and
     * realStartPlayer schedules no recycle, since the only player is also the next one.
     */
    private fun hasSingleItemAdapter(): Boolean {
        adapter?.let {
            return it.itemCount() == 1
        }
        return false
    }

    /**
     * Checks the set both before and under the player's lock, so two queued preloads of one
     * position result in only one preload. The one-shot listener reports onPlayerPrepared and then
     * removes itself. Marking the position started lets releasePos and destroy clean it up even if
     * it never plays.
     */
    private fun preloadPlayer(adapter: INLEMultiEditorDataSourceAdapter, pos: Int) {
        if (preloadedPositions.contains(pos)) {
            return
        }
        val nlePlayer = adapter.getNLEPlayer(pos)
        synchronized(nlePlayer) {
            if (preloadedPositions.contains(pos)) {
                return
            }
            NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_INFO,
                "NLEVEPublic: preloadPlayer $pos")
            nlePlayer.addPlayerInfoListener(object : INLEPurePlayer.INLEPurePlayerInfoListener {
                override fun onPrepared() {
                    editorInfoListener?.onPlayerPrepared(pos, nlePlayer)
                    nlePlayer.removePlayerInfoListener(this)
                }
            })
            editorInfoListener?.onPlayerPrePrepared(pos, nlePlayer)
            nlePlayer.preload()
            preloadedPositions.add(pos)
            startedPositions.add(pos)
        }
    }
    
    /**
     * Runs on the executor. It swaps posCounter to pos before taking that lock, so prevPos is
     * whatever was current when this task ran; for a chained LOOP_ALL start, that is the position
     * that just ended.
     */
    private fun realStartPlayer(adapter: INLEMultiEditorDataSourceAdapter,
                                surfaceView: SurfaceView?,
                                pos: Int,
                                autoPlay: Boolean,
                                needStopPos: Int = -1) {
        NLEEditorGlobals.getLogger()?.onLog(
            LogLevel.LEVEL_INFO,
            "NLEVEPublic: realStart player $pos autoPlay: $autoPlay, surface: ${surfaceView?.hashCode()}"
        )
        val player = adapter.getNLEPlayer(pos)
        val prevPos = posCounter.getAndSet(pos)
        synchronized(posCounter) {
            // A player started by an earlier queued task may still be playing; stop it first.
            if (playing.get() && prevPos != pos) {
                stopPlayer(adapter, prevPos)
            }
            // remove last info listener
            playerInfoListeners[pos]?.let {
                player.removePlayerInfoListener(it)
                playerInfoListeners.remove(pos)
            }
            // Captures pos, player, surfaceView and autoPlay, so end handling and preloading act
            // on the position this listener was made for, even after posCounter moves on.
            val playerInfoListener = object : INLEPurePlayer.INLEPurePlayerInfoListener {
                // Queried at the first play-time callback and reused after that.
                private val duration by lazy {
                    player.getDuration()
                }

                // Runs block on the calling thread, or posts it to the executor if async callbacks
                // are enabled at the moment of the callback.
                private val loopBlockRunner = { block: () -> Unit ->
                    if (isAsyncVeCallback()) {
                        getExecutor().postAction {
                            block()
                        }
                    } else {
                        block()
                    }
                }

                override fun onPrepared() {
                    loopBlockRunner {
                        editorInfoListener?.onPlayerPrepared(pos, player)
                    }
                }

                override fun onPlayTime(timeFrameIndex: Int, playTimeUs: Long) {
                    // Fires on every callback within the last 1000000 units of duration, e.g.
                    // duration 5000000 and play time 4200000 leave 800000. The repeats do little
                    // work, because preloadPlayer returns once the next position is marked
                    // preloaded.
                    if ((duration - playTimeUs) <= 1000000) {
                        if (loopMode == INLEMultiEditorPlayer.LoopMode.LOOP_ALL) { //下一个player预准备
                            getExecutor().postAction {
                                preloadPlayer(adapter, nextPos(adapter, pos))
                            }
                        }
                    }
                }

                override fun onFirstFrameRender() {
                    NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_INFO,
                        "NLEVEPublic: $pos onFirstFrameRender")
                }

                override fun onPlayerPause() {
                    loopBlockRunner {
                        editorInfoListener?.onPlayerPause(pos, player)
                    }
                }

                // Holds the posCounter lock only while choosing the branch; in async mode, blocks
                // handed to loopBlockRunner run later, outside the lock.
                override fun onPlayEnd() {
                    synchronized(posCounter) {
                        NLEEditorGlobals.getLogger()?.onLog(
                            LogLevel.LEVEL_INFO,
                            "NLEVEPublic: $pos play end, surface: ${surfaceView?.hashCode()}，" +
                                " loopMode: $loopMode ," +
                                "asyncVECallBack: ${isAsyncVeCallback()}"
                        )
                        when (loopMode) {
                            INLEMultiEditorPlayer.LoopMode.LOOP_NONE -> {
                                loopBlockRunner {
                                    NLEEditorGlobals.getLogger()?.onLog(
                                        LogLevel.LEVEL_INFO,
                                        "NLEVEPublic: loop none, stop player"
                                    )
                                    // Removed here directly; stopPlayer also removes whatever
                                    // listener the map holds for pos.
                                    player.removePlayerInfoListener(this)
                                    stopPlayer(adapter, pos, player, true)
                                }
                            }
                            INLEMultiEditorPlayer.LoopMode.LOOP_SINGLE -> {
                                NLEEditorGlobals.getLogger()?.onLog(
                                    LogLevel.LEVEL_INFO,
                                    "NLEVEPublic: loop single, " +
                                            "asyncVECallBack: ${isAsyncVeCallback()}"
                                )
                                // Both branches run the same sequence: report the end, seek to 0,
                                // play and report the start, either posted or inline. The listener
                                // stays attached, so the next end repeats it.
                                if (isAsyncVeCallback()) {
                                    getExecutor().postAction {
                                        editorInfoListener?.onPlayerEnd(pos, player, true)
                                        NLEEditorGlobals.getLogger()?.onLog(
                                            LogLevel.LEVEL_INFO,
                                            "NLEVEPublic: loop single, reset player"
                                        )
                                        player.seekTime(0)
                                        player.play()
                                        editorInfoListener?.onPlayerStart(pos, player)
                                    }
                                } else {
                                    editorInfoListener?.onPlayerEnd(pos, player, true)
                                    NLEEditorGlobals.getLogger()?.onLog(
                                        LogLevel.LEVEL_INFO,
                                        "NLEVEPublic: loop single, reset player"
                                    )
                                    player.seekTime(0)
                                    player.play()
                                    editorInfoListener?.onPlayerStart(pos, player)
                                }
                            }
                            INLEMultiEditorPlayer.LoopMode.LOOP_ALL -> {
                                loopBlockRunner {
                                    NLEEditorGlobals.getLogger()?.onLog(
                                        LogLevel.LEVEL_INFO,
                                        "NLEVEPublic: loop all, go next player"
                                    )
                                    // With one item, the player is rewound and replayed without
                                    // any end or start notifications.
                                    if (hasSingleItemAdapter()) {
                                        player.seekTime(0L)
                                        player.play()
                                    } else {
                                        player.removePlayerInfoListener(this)
                                        stopPlayer(adapter, pos, player, true)
                                        val nextPos = nextPos(adapter, pos)
                                        NLEEditorGlobals.getLogger()?.onLog(
                                            LogLevel.LEVEL_INFO,
                                            "go next $nextPos"
                                        )
                                        // Passing pos as needStopPos schedules the finished player
                                        // for recycling once the next one has started.
                                        startPlayer(adapter, surfaceView, nextPos, autoPlay, pos)
                                    }
                                }
                            }
                            // Only logs; the listener stays attached and the playing flag stays
                            // set.
                            INLEMultiEditorPlayer.LoopMode.LOOP_NONE_AND_PLAY_ONE -> {
                                loopBlockRunner {
                                    NLEEditorGlobals.getLogger()?.onLog(
                                        LogLevel.LEVEL_INFO,
                                        "NLEVEPublic: no loop, only play once, but not stop."
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Stored before registration, so stop, stopPlayer and a later start of this position
            // can find and remove it.
            playerInfoListeners[pos] = playerInfoListener
            player.addPlayerInfoListener(playerInfoListener)
            player.bindSurfaceView(surfaceView)
            editorInfoListener?.onPlayerPrePrepared(pos, player)
            player.prepare()
            // Every start seeks to 0 after prepare, so restarting a position always begins from
            // its start.
            player.seekTime(0)
            if (autoPlay) {
                player.play()
                editorInfoListener?.onPlayerStart(pos, player)
            } else {
                // Without autoPlay, only the current frame is drawn; playing is set to true in
                // both cases, so a later switch still stops this player.
                player.refreshCurrentFrame()
            }
            playing.set(true)
            startedPositions.add(pos)

            // needStopPos 为 -1 代表没有需要回收的上一个 Player，
            // 等于当前 pos 代表需要回收的上一个 player 已经是本次的 startPos，不应该回收
            if (needStopPos != -1 && needStopPos != posCounter.get() && !hasSingleItemAdapter()) {
                val duration = player.getDuration()
                // The delay is 500 when the duration is at least 1000000, otherwise duration /
                // 2000, e.g. 600000 gives 300.
                val delay = if (duration >= 1000000) 500L else duration / 2000
                getExecutor().postDelayed({
                    recyclePlayerImpl(adapter, needStopPos)
                }, delay)
            }
        }
    }

    /**
     * Skips the position if it has become current again in the meantime, e.g. after a quick switch
     * back, and checks once more under the player's lock. Only the engine is recycled and the
     * preloaded mark cleared; the position stays in startedPositions.
     */
    private fun recyclePlayerImpl(adapter: INLEMultiEditorDataSourceAdapter,
                                  pos: Int) {
        if (pos == posCounter.get()) {
            return
        }
        val nlePlayer = adapter.getNLEPlayer(pos)
        synchronized(nlePlayer) {
            if (pos != posCounter.get()) {
                NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_INFO,
                    "NLEVEPublic: recycleEngine $pos")
                nlePlayer.recycleEngine()
                editorInfoListener?.onPlayerReleased(pos, nlePlayer)
                preloadedPositions.remove(pos)
            }
        }
    }

    /**
     * Returns the listener that realStartPlayer registered for pos; it stays mapped until another
     * start of that position replaces it.
     */
    fun getPlayerInfoListener(
        pos: Int
    ): INLEPurePlayer.INLEPurePlayerInfoListener? {
        // Returns null and logs an error unless pos is non-negative and has a listener.
        return if (pos >= 0
            && playerInfoListeners.containsKey(pos)) {
            NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_DEBUG,
                "DefaultNLEMultiEditorPlayer#getPlayerInfoListener pos($pos) success")
            playerInfoListeners[pos]
        } else {
            NLEEditorGlobals.getLogger()?.onLog(LogLevel.LEVEL_ERROR,
                "DefaultNLEMultiEditorPlayer#getPlayerInfoListener pos($pos) error")
            null
        }
    }

    /**
     * Reports the class's own playing flag, not a query to any player.
     */
    fun isPlaying() = playing.get()
}
