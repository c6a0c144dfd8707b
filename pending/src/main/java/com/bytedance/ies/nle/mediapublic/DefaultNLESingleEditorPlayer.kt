/*
 * Plays a list of models through one shared player, the one at index 0 of an NLESessionAdapter, by
 * loading each item's model into a single editor instead of keeping one player per item.
 * setAdapter stores the adapter, attaches a listener to player 0 that turns its end, pause and
 * prepared events into INLEMultiEditorInfoListener callbacks, then calls notifyDataSetChanged.
 * switchToPos, startLoop and the LOOP_ALL branch of the play-end handler all go through
 * renderModel, which commits the model at a position into the editor and, for a switch, stops,
 * prepares and rewinds the player. currentPos is the shared position that callbacks report and
 * switches update, and work may be posted to a lazily created background TaskScheduler. setAdapter
 * has to come first: the switch, start, stop, endLoop and destroy methods log an error and return
 * while the adapter is null.
 */
package com.bytedance.ies.nle.mediapublic

import android.util.Log
import android.view.SurfaceView
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorDataSourceAdapter
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorInfoListener
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorPlayer
import com.bytedance.ies.nle.editor_jni.INLEPurePlayer
import com.bytedance.ies.nle.editor_jni.INLEPurePlayer.INLEPurePlayerInfoListener
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.mediapublic.nlesession.ExecutorType
import com.bytedance.ies.nle.mediapublic.nlesession.NLESessionAdapter
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import com.bytedance.ies.nlemedia.DefaultNLEExecutor
import com.bytedance.ies.nlemedia.SingleTaskFIFOExecutor
import com.bytedance.ies.nlemedia.TaskScheduler
import java.util.concurrent.atomic.AtomicInteger

class DefaultNLESingleEditorPlayer(innerEditor: NLEEditor, executorType: ExecutorType) :
    INLEMultiEditorPlayer {
    private var loopMode = INLEMultiEditorPlayer.LoopMode.LOOP_ALL
    private var adapter: NLESessionAdapter? = null
    private val editor: NLEEditor
    private var currentModel: NLEModel? = null
    /**
     * Starts at 0; startLoop also maps -1 to 0. onPlayEnd uses this same object as its lock.
     */
    private var currentPos = AtomicInteger(0) // start from idx-0
    /**
     * The scheduler type is fixed by executorType, and the scheduler is only created on first use.
     * destroy reads value, so it creates the scheduler even if nothing was ever posted.
     */
    private val backgroundExecutor: Lazy<TaskScheduler> = lazy {
            if (executorType == ExecutorType.SINGLE_TASK_FIFO) {
                NLEEditorGlobals.getLoggerListener()
                    ?.onLog(LogLevel.LEVEL_INFO, "use SINGLE_TASK_FIFO thread executor...")
                SingleTaskFIFOExecutor()
            } else {
                NLEEditorGlobals.getLoggerListener()
                    ?.onLog(LogLevel.LEVEL_INFO, "use DEFAULT thread executor...")
                DefaultNLEExecutor(1)
            }
        }

    private var editorInfoListener: INLEMultiEditorInfoListener? = null
    private var playerInfoListener: INLEPurePlayerInfoListener? = null
    /**
     * isAsyncRender is the default for switchToPos calls that pass no flag of their own.
     * isAsyncCallback decides whether listener callbacks are posted to the background scheduler or
     * run on the player's callback thread.
     */
    var isAsyncRender = false
    var isAsyncCallback = false

    /**
     * Builds the listener and attaches it to player 0 of the given adapter. Only the most recent
     * listener is kept in playerInfoListener, and that is the one stop and destroy remove.
     */
    private fun setPlayerInfoListener(dataSourceAdapter: INLEMultiEditorDataSourceAdapter) {
        playerInfoListener = object : INLEPurePlayerInfoListener {
            override fun onPlayTime(pos: Int, time: Long) {}

            override fun onFirstFrameRender() {
                Log.i(
                    TAG,
                    "onFirstFrameRender-onFirstFrameRender: currentPlayPos: ${currentPos.get()}"
                )
            }

            override fun onPlayEnd() {
                // Read before anything is posted, so the end callbacks report the item that
                // actually ended, even if currentPos changes before a posted task runs.
                val currentPlayPos = getCurrentPlayPos()
                val player = adapter?.getNLEPlayer(0) ?: return
                // Runs a block inline, or posts it to the background scheduler when
                // isAsyncCallback is set. onPlayerPause and onPrepared repeat this same helper.
                val runTask: (block: () -> Unit) -> Unit = { innerBlk: () -> Unit ->
                    if (isAsyncCallback) {
                        backgroundExecutor.value.postAction {
                            innerBlk.invoke()
                        }
                    } else {
                        innerBlk.invoke()
                    }
                }

                // The lock is held only while this block runs. With async callbacks it therefore
                // covers only the posting, and the currentPos.set in LOOP_ALL happens later on the
                // scheduler thread, outside the lock.
                synchronized(currentPos) {
                    NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: single ins onPlayEnd, asyncVECallBack:${isAsyncCallback}")
                    when (loopMode) {
                        // Reports the end with true and does not restart, so playback stays
                        // finished.
                        INLEMultiEditorPlayer.LoopMode.LOOP_NONE -> {
                            runTask {
                                NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: single ins loop none, callback onPlayerEnd.")
                                editorInfoListener?.onPlayerEnd(currentPlayPos, player, true)
                            }
                        }
                        // Only logs: no callback is sent and the player is left at its end.
                        INLEMultiEditorPlayer.LoopMode.LOOP_NONE_AND_PLAY_ONE -> {
                            runTask {
                                NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: no loop, only play once, but not stop.")
                            }
                        }
                        // Replays the same item. onPlayerEnd and onPlayerStart both report
                        // currentPlayPos, with a rewind and play in between.
                        INLEMultiEditorPlayer.LoopMode.LOOP_SINGLE -> {
                            NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: loop single, asyncVECallBack: ${isAsyncCallback}")
                            val runnable: () -> Unit = {
                                NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: single ins loop single.")
                                editorInfoListener?.onPlayerEnd(currentPlayPos, player, true)
                                player.seekTime(0)
                                player.play()
                                editorInfoListener?.onPlayerStart(currentPlayPos, player)
                            }
                            if (isAsyncCallback) {
                                backgroundExecutor.value.postAction {
                                    runnable.invoke()
                                }
                            } else {
                                runnable.invoke()
                            }
                        }
                        INLEMultiEditorPlayer.LoopMode.LOOP_ALL -> {
                            runTask {
                                NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "NLEVEPublic: single ins loop all, go next player")
                                // With exactly one item, the player rewinds and replays without
                                // any end or start callbacks.
                                if (isSingleItem()) {
                                    player.seekTime(0)
                                    player.play()
                                } else {
                                    editorInfoListener?.onPlayerEnd(currentPlayPos, player, true)
                                    // Moves to the next item, wrapping to the first. renderModel
                                    // then stops, prepares and rewinds the player, and play is
                                    // started through the session runtime's player API.
                                    val nextPos = nextPos(dataSourceAdapter, currentPlayPos)
                                    NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "single ins go next $nextPos")
                                    currentPos.set(nextPos)
                                    renderModel(adapter, nextPos, true)
                                    adapter?.mediaSession?.getMediaSessionRuntime(0)?.playerApi?.play()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }

            // Unlike onPlayEnd, this reads currentPos when the task runs, not when the event
            // arrives.
            override fun onPlayerPause() {
                val player = adapter?.getNLEPlayer(0) ?: return
                val runTask: (block: () -> Unit) -> Unit = { innerBlk: () -> Unit ->
                    if (isAsyncCallback) {
                        backgroundExecutor.value.postAction {
                            innerBlk.invoke()
                        }
                    } else {
                        innerBlk.invoke()
                    }
                }
                runTask.invoke {
                    editorInfoListener?.onPlayerPause(currentPos.get(), player)
                }
            }

            override fun onPrepared() {
                Log.d(TAG, "onPlayerPrepared...")
                val player = adapter?.getNLEPlayer(0) ?: return
                val runTask: (block: () -> Unit) -> Unit = { innerBlk: () -> Unit ->
                    if (isAsyncCallback) {
                        backgroundExecutor.value.postAction {
                            innerBlk.invoke()
                        }
                    } else {
                        innerBlk.invoke()
                    }
                }
                // resetFirstFrame runs on the callback thread before onPlayerPrepared is
                // forwarded, whichever mode isAsyncCallback selects.
                val runtimeApi = adapter?.mediaSession?.getMediaSessionRuntime(0)
                Log.d(TAG, "onPlayerPrepared-resetFirstFrame")
                runtimeApi?.mediaRuntimeApi?.resetFirstFrame()
                runTask.invoke {
                    Log.d(TAG, "onPlayerPrepared-onPlayerPrepared to biz.")
                    editorInfoListener?.onPlayerPrepared(currentPos.get(), player)
                }
            }
        }!!.also {
            // The listener goes on the passed data source's player 0, even when the adapter field
            // ends up null.
            dataSourceAdapter.getNLEPlayer(0).addPlayerInfoListener(it) //listener added
        }
    }

    override fun setAdapter(adapter: INLEMultiEditorDataSourceAdapter) {
        // If the given adapter is not an NLESessionAdapter, the field becomes null, and later
        // calls log and return. The listener is still attached and notifyDataSetChanged still
        // runs.
        val nleSingleAdapter = adapter as? NLESessionAdapter
        this.adapter = nleSingleAdapter
        setPlayerInfoListener(adapter)
        adapter.notifyDataSetChanged()
    }

    /**
     * The executor argument is ignored: the background scheduler always comes from executorType.
     */
    override fun setBackgroundExecutor(executor: TaskScheduler) {}

    override fun setEditorInfoListener(listener: INLEMultiEditorInfoListener) {
        editorInfoListener = listener
    }

    override fun setLoopMode(loopMode: INLEMultiEditorPlayer.LoopMode) {
        this.loopMode = loopMode
    }

    override fun preloadPos(pos: Int) {

    }

    override fun releasePos(pos: Int) {

    }

    override fun switchToPos(
        pos: Int,
        view: SurfaceView?,
        autoPlay: Boolean,
        onDone: (() -> Unit)?
    ) {
        // Accepts positions from 0 to itemCount-1. For example, with 3 items, pos 3 is rejected.
        // When isAsyncRender is set, the rewind, the switch and onDone all run on the scheduler
        // and this call returns at once, so the logged cost covers only the posting.
        Log.d(TAG, "switchToPos1: autoPlay:${autoPlay}, isAsynRender:${isAsyncRender}")
        val start = System.currentTimeMillis()
        val currentAdapter = adapter
        if (!checkAdapter(currentAdapter, "NLEVEPublic2: should set adapter first")) {
            return
        }
        if (pos < 0 || pos >= currentAdapter!!.itemCount()) {
            Log.e(TAG, "switchToPos1: invalid pos: $pos")
            return
        }

        if (isAsyncRender) {
            backgroundExecutor.value.postAction {
                val player = currentAdapter.getNLEPlayer(0)
                // Rewinds the item still loaded before switchToOtherModel reports its end and
                // swaps the model.
                player.seekTime(0)

                switchToOtherModel(currentAdapter, pos, view, autoPlay)
                Log.d(TAG, "switchToPos1: onDone to biz.")
                onDone?.invoke()
            }
        } else {
            val player = currentAdapter.getNLEPlayer(0)
            player.seekTime(0)
            switchToOtherModel(currentAdapter, pos, view, autoPlay)
            onDone?.invoke()
        }

        val end = System.currentTimeMillis()
        Log.d(TAG, "switch to pos cost:" + (end - start))
    }

    override fun switchToPos(
        pos: Int,
        view: SurfaceView?,
        autoPlay: Boolean,
        isAsyncRender: Boolean?,
        onDone: (() -> Unit)?
    ) {
        // Same flow as the other switchToPos, except that a non-null isAsyncRender argument
        // overrides the field for this call only.
        Log.d(TAG, "switchToPos2...autoPlay:${autoPlay},isAyncRender:${isAsyncRender} ")
        val start = System.currentTimeMillis()
        val currentAdapter = adapter
        if (!checkAdapter(currentAdapter, "NLEVEPublic2: should set adapter first")) {
            return
        }
        if (pos < 0 || pos >= currentAdapter!!.itemCount()) {
            NLEEditorGlobals.getLoggerListener()
                ?.onLog(LogLevel.LEVEL_ERROR, "NLEVEPublic2: invalid pos: $pos")
            return
        }

        val bgRender = resolveAsyncRender(isAsyncRender)
        if (bgRender) {
            backgroundExecutor.value.postAction {
                val player = currentAdapter.getNLEPlayer(0)
                player.seekTime(0)

                switchToOtherModel(currentAdapter, pos, view, autoPlay)
                Log.d(TAG, "switchToPos2-onDone to biz.")
                onDone?.invoke()
            }
        } else {
            val player = currentAdapter.getNLEPlayer(0)
            player.seekTime(0)
            switchToOtherModel(currentAdapter, pos, view, autoPlay)
            onDone?.invoke()
        }

        val end = System.currentTimeMillis()
        Log.d("NLEVEPublic", "switch to pos cost:" + (end - start))
    }

    /**
     * Renders the current position (with -1 treated as 0), then starts play through the session
     * runtime's player API. No onPlayerStart callback is sent here.
     */
    override fun startLoop(view: SurfaceView?) {
        NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_INFO, "start loop...")
        val currentAdapter = adapter
        if (currentAdapter == null) {
            NLEEditorGlobals.getLoggerListener()
                ?.onLog(LogLevel.LEVEL_ERROR, "should set adapater first")
            return
        }
        val itemCount = currentAdapter.itemCount()
        if (itemCount <= 0) {
            NLEEditorGlobals.getLoggerListener()
                ?.onLog(LogLevel.LEVEL_ERROR, "itemCount should larger than 0")
            return
        }
        val pos = currentPos.get()
        renderModel(currentAdapter, if (pos == -1) 0 else pos, true)
        val playerApi =
            currentAdapter.mediaSession.getMediaSessionRuntime(0)?.playerApi
        playerApi?.play()
    }

    /**
     * Removes the listener before stopping, so no further end, pause or prepared events are
     * forwarded. A later setAdapter attaches a new one.
     */
    override fun stop() {
        val currentAdapter = adapter
        if (!checkAdapter(currentAdapter, "single ins NLEVEPublic2: should set adapter first")) {
            return
        }
        currentAdapter?.getNLEPlayer(0)?.let { player ->
            playerInfoListener?.let {
                player.removePlayerInfoListener(it)
            }
            player.stop()
        }
    }

    /**
     * Pauses and then reports the pause. When releaseEngine is true, it recycles the engine and
     * reports the release. These callbacks always run on the calling thread, whatever
     * isAsyncCallback says.
     */
    override fun endLoop(releaseEngine: Boolean) {
        val currentAdapter = adapter
        if (!checkAdapter(currentAdapter, "single ins NLEVEPublic2: should set adapter first")) {
            return
        }
        val pos = currentPos.get()
        val player = currentAdapter?.getNLEPlayer(0)
        player?.let {
            it.pause()
            editorInfoListener?.onPlayerPause(pos, it)
            if (releaseEngine) {
                it.recycleEngine()
                editorInfoListener?.onPlayerReleased(pos, it)
            }
        }

    }

    override fun getCurrentPlayPos(): Int {
        return currentPos.get()
    }

    /**
     * Failures while releasing or destroying the player are only logged. Pending scheduler tasks
     * are cancelled either way, since cancelAll sits outside the try.
     */
    override fun destroy() {
        val currentAdapter = adapter
        if (!checkAdapter(currentAdapter, "should set adapter first")) {
            return
        }
        try {
            currentAdapter?.getNLEPlayer(0)?.let {
                releasePlayer(it, playerInfoListener)
                it.destroy()
            }
        } catch (e: Exception) {
            NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_ERROR, "destroy player failed!")
        }
        backgroundExecutor.value.cancelAll()
    }

    /**
     * Unbinds the surface and pauses before removing the listener, so the pause can still reach
     * the listener.
     */
    private fun releasePlayer(
        player: INLEPurePlayer,
        listener: INLEPurePlayerInfoListener?
    ) {
        player.unbindSurfaceView()
        player.pause()
        listener?.let {
            player.removePlayerInfoListener(it)
        }
    }

    /**
     * 切换到其它的model
     */
    private fun switchToOtherModel(
        adapter: NLESessionAdapter,
        pos: Int,
        view: SurfaceView?,
        autoPlay: Boolean
    ) {
        // Reports the previous item as ended, with false, only when the position really changes.
        // For example, going from 1 to 2 sends onPlayerEnd(1, player, false), while switching to 2
        // again sends nothing.
        Log.d(TAG, "switchToOtherModel...pos:${pos}, autoPlay:$autoPlay")
        val player = adapter.getNLEPlayer(0)
        val lastPos = currentPos.get()
        if (lastPos != pos) {
            Log.d(TAG, "switchToOtherModel-onPlayerEnd to biz. lastPos:${lastPos}, pos:$pos")
            editorInfoListener?.onPlayerEnd(lastPos, player, false)
        }
        // A null view keeps the surface that is already bound.
        if (view != null) {
            player.unbindSurfaceView()
            player.bindSurfaceView(view)
        }
        // Set before renderModel, so prepared callbacks fired during prepare report the new
        // position.
        currentPos.set(pos)
        renderModel(adapter, pos, true)
        // With autoPlay the player starts and onPlayerStart reports pos. Otherwise it stays paused
        // at time 0.
        if (autoPlay) {
            player.play()
            Log.d(TAG, "switchToOtherModel...onPlayerStart to biz.")
            editorInfoListener?.onPlayerStart(pos, player)
        } else {

            player.seekTime(0)

            //这里需要去刷新第一帧
            player.refreshCurrentFrame()
        }
    }

    /**
     * Logs errorMsg and returns false for a null adapter, and returns true otherwise.
     */
    private fun checkAdapter(
        adapter: INLEMultiEditorDataSourceAdapter?,
        errorMsg: String
    ): Boolean {
        return if (adapter == null) {
            NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_ERROR, errorMsg)
            false
        } else true
    }

    /**
     * Wraps past the last item. For example, with 3 items, pos 2 gives 3, which is not below 3, so
     * the result is 0.
     */
    private fun nextPos(adapter: INLEMultiEditorDataSourceAdapter, pos: Int): Int {
        var nextPos = pos + 1
        if (nextPos >= adapter.itemCount()) {
            nextPos = 0
        }
        return nextPos
    }

    companion object {
        const val TAG = "NLEVEPublic:infini"
    }

    /**
     * True when either model is null, or the two differ in canvasRatio or in the Canvas_Width
     * extra. Other properties are not compared.
     */
    private fun isModelChanged(model: NLEModel?, newModel: NLEModel?): Boolean {
        return when {
            model == null || newModel == null -> {
                true
            }
            model.canvasRatio != newModel.canvasRatio -> {
                true
            }
            model.getExtra("Canvas_Width") != newModel.getExtra("Canvas_Width") -> {
                true
            }
            else -> false
        }
    }

    private fun resolveAsyncRender(isAsyncRender: Boolean?): Boolean {
        return if (isAsyncRender != null) {
            isAsyncRender
        } else this.isAsyncRender
    }

    /**
     * False when no adapter is set, since null is not equal to 1.
     */
    private fun isSingleItem(): Boolean {
        return adapter?.itemCount() == 1
    }

    /**
     * No bounds check is made on pos. With isSwitchAction false, only the editor's model is
     * replaced and committed: the player is not stopped, prepared or rewound.
     */
    fun setCurrentPosAndRender(pos: Int, isSwitchAction: Boolean) {
        currentPos.set(pos)
        renderModel(adapter, pos, isSwitchAction)
    }

    /**
     * Only moves the position. The next startLoop renders whatever position is set here.
     */
    fun setCurrentPos(pos: Int) {
        currentPos.set(pos)
    }

    /**
     * Points the session runtime at the item's editor, then commits the item's model into the
     * shared editor. For a switch, the player is stopped before the model is replaced and is
     * prepared and rewound after the commit. A null adapter makes this a no-op.
     */
    private fun renderModel(adapter: NLESessionAdapter?, pos: Int, isSwitchAction: Boolean) {
        Log.d(TAG, "renderNLEModel...pos:${pos}, isSwitchAction:$isSwitchAction")
        if (adapter != null) {
            val mediaSession = adapter.mediaSession
            val player = adapter.getNLEPlayer(0)
            val newModel = adapter.getNLEModel(pos)
            val nleEditor = adapter.getNLEEditor(pos)
            mediaSession.getMediaSessionRuntime()?.updateNLEEditor(nleEditor)
            if (isSwitchAction) {
                Log.d(TAG, "isSwitchAction: stop...")
                player.stop()
            }
            editor.model = newModel
            editor.commit()
            currentModel = newModel
            if (isSwitchAction) {
                player.prepare()
                player.seekTime(0)
            }
        }
    }

    init {
        // The editor passed to the constructor is the one every item's model is committed into.
        editor = innerEditor
    }
}
