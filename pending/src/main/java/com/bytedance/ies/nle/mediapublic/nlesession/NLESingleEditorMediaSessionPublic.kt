/*
 * Runs one main and one func media session over a single shared NLEEditor, and hands all playback
 * to a lazily created DefaultNLESingleEditorPlayer. setNLEMediaSessionDataSourceAdapter does
 * several things: it registers a DataSourceObserver, builds both sessions from the adapter's
 * position 0, and gives the player a wrapper that serves the shared editor and the cached models
 * list. Adapter notifications refresh that cache under dataLock and remap the player's current
 * position through an array diff. Edits to the shared editor push the model at the current
 * position into the main session. Until an adapter is set, the sessions are null and the observer
 * and preRenderFunc only log errors.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import android.util.Log
import android.view.SurfaceView
import com.bytedance.ies.nle.editor_jni.INLEMediaSession
import com.bytedance.ies.nle.editor_jni.INLEMediaSessionDataSourceAdapter
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorDataSourceAdapterObserver
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorInfoListener
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorMediaSession
import com.bytedance.ies.nle.editor_jni.INLEMultiEditorPlayer
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEEditorListener
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.mediapublic.DefaultNLESingleEditorPlayer
import com.bytedance.ies.nle.mediapublic.util.NLEMediaSessionArrayDiffUtil
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import com.bytedance.ies.nlemedia.TaskScheduler

/**
 * Responsible for the management of the following NLESession:
 *
 * 1.[mainSession]
 * 2.[funcSession]
 * */
class NLESingleEditorMediaSessionPublic(private val executorType: ExecutorType = ExecutorType.DEFAULT) :
    INLEMultiEditorMediaSession() {
    private var mainSession: MediaSessionHolder? = null
    private var funcSession: MediaSessionHolder? = null

    private var dataSourceAdapter: INLEMediaSessionDataSourceAdapter? = null

    /**
     * Mirrors the value last assigned to isLooping, which is also forwarded to the player through
     * setAsyncCallback.
     */
    private var looping: Boolean = false
    private var nleEditor = NLEEditor()
    /**
     * Models cached by play position; an index here is the same index the player reports from
     * getCurrentPlayPos. onDataSourceChanged replaces the whole list, and notifySingleDataChanged
     * replaces one entry; both write under dataLock.
     */
    private var models = mutableListOf<NLEModel>()
    private val dataLock = Any()
    /**
     * Built on first access with the shared nleEditor. destroy also goes through defaultPlayer, so
     * calling destroy on an unused session creates the player first.
     */
    private val playerLazy = lazy {
        DefaultNLESingleEditorPlayer(nleEditor, executorType)
    }

    /**
     * Added to the shared editor in createMainSession and removed in destroy. A position outside
     * the models range, such as -1 after the current item is deleted, leaves the main session
     * unchanged.
     */
    private var editorListener: NLEEditorListener = object : NLEEditorListener {
        override fun onChanged() {
            val curPos = defaultPlayer.getCurrentPlayPos()
            if (curPos < 0 || curPos >= models.size) return
            val curModel = models[curPos]
            // The main session is only fed once the shared editor holds a model.
            if (nleEditor?.getModel() != null) {
                mainSession?.setDataSource(curModel)
            }
        }
    }


    /**
     * One instance is registered both on the source adapter and on the TemplateOption wrapper
     * given to the player.
     */
    inner class DataSourceObserver : INLEMultiEditorDataSourceAdapterObserver.AdapterDataSourceObserver {
        override fun notifySingleDataChanged(pos: Int, needRender: Boolean) {
            Log.d("NLEVEPublic:infini", "notifySingleDataChanged... pos:$pos, needRender:$needRender")
            val adapter = dataSourceAdapter
            if (adapter == null) {
                NLEEditorGlobals.getLoggerListener()?.onLog(
                    LogLevel.LEVEL_ERROR,
                    "NLEVEPublic: conDataSourceChanged error. should set media session datasource adapter first"
                )
                return
            }
            // A null model from the adapter leaves both the cache and the player untouched. pos
            // must index an existing entry of models, because this call replaces an entry and
            // cannot append one.
            adapter.getNLEModel(pos)?.let {
                synchronized(dataLock) {
                    models[pos] = it
                }
                if (needRender) {
                    val curPos = getCurrentPlayPos()
                    defaultPlayer.setCurrentPosAndRender(pos, curPos == pos && false)
                }
            }
        }

        override fun onDataSourceChanged() {
            Log.d("NLEVEPublic:infini", "notifyDataSetChanged(onDataSourceChanged)... ")
            val adapter = dataSourceAdapter
            if (adapter == null) {
                NLEEditorGlobals.getLoggerListener()?.onLog(
                    LogLevel.LEVEL_ERROR,
                    "NLEVEPublic: conDataSourceChanged error. should set media session datasource adapter first"
                )
                return
            }

            val oldSize = models.size
            val newSize = adapter.itemCount()
            val newModels = mutableListOf<NLEModel>()
            // Indices for which the adapter returns null are dropped, so later items shift down.
            // For example, itemCount 3 with a null at index 1 caches items 0 and 2 at positions 0
            // and 1.
            for (index in 0 until newSize) {
                adapter.getNLEModel(index)?.let {
                    newModels.add(it)
                }
            }
            // The diff runs before the swap, so the current position, which is still an index into
            // the old list, is remapped first.
            diffAndUpdateCurrentPos(models, newModels)
            synchronized(dataLock) {
                models = newModels
            }
        }

        /**
         * Walks the changes in the order NLEMediaSessionArrayDiffUtil returns them and only
         * touches the player when a change's old position equals the current one.
         */
        private fun diffAndUpdateCurrentPos(oldModels: MutableList<NLEModel>, newModels: MutableList<NLEModel>) {
            val changeList = NLEMediaSessionArrayDiffUtil.diffArrays(oldModels, newModels)
            for (change in changeList) {
                when (change.getType()) {
                    NLEMediaSessionArrayDiffUtil.ChangeType.DELETE -> {
                        Log.i(
                            "NLEVEPublic:infini",
                            "diffModelToUpdateCurrentPos: delete : pos ${change.getOldPosition()} to ${change.getNewPosition()}."
                        )
                        if (getCurrentPlayPos() == change.getOldPosition()) {
                            // Deleting the playing item sets the position to -1, which
                            // editorListener then ignores.
                            defaultPlayer.setCurrentPos(-1)
                        }
                    }
                    NLEMediaSessionArrayDiffUtil.ChangeType.CHANGE -> {
                        Log.i(
                            "NLEVEPublic:infini",
                            "diffModelToUpdateCurrentPos: change : pos ${change.getOldPosition()} to ${change.getNewPosition()}."
                        )
                        if (getCurrentPlayPos() == change.getOldPosition()) {
                            // For example, with current position 2, a CHANGE from old 2 to new 1
                            // moves playback to 1.
                            defaultPlayer.setCurrentPos(change.getNewPosition())
                        }
                    }
                    NLEMediaSessionArrayDiffUtil.ChangeType.ADD -> {
                        Log.i(
                            "NLEVEPublic:infini",
                            "diffModelToUpdateCurrentPos: add : pos ${change.getOldPosition()} to ${change.getNewPosition()}."
                        )
                    }
                }
            }

        }
    }

    /**
     * These playback calls, down to getCurrentPlayPos, pass straight to defaultPlayer and create
     * it on first use.
     */
    override fun switchToPos(pos: Int, view: SurfaceView?, autoplay: Boolean, cb: (() -> Unit)?) {
        defaultPlayer.switchToPos(pos, view, autoplay, cb)
    }

    override fun switchToPos(pos: Int, texture: SurfaceView?, autoplay: Boolean, hasVe: Boolean?, cb: (() -> Unit)?) {
        defaultPlayer.switchToPos(pos, texture, autoplay, hasVe, cb)
    }

    override fun preloadPos(pos: Int) {
        defaultPlayer.preloadPos(pos)
    }

    override fun releasePos(pos: Int) {
        defaultPlayer.releasePos(pos)
    }

    override fun startLoop(view: SurfaceView?) {
        defaultPlayer.startLoop(view)
    }

    override fun endLoop(destroyEditor: Boolean) {
        defaultPlayer.endLoop(destroyEditor)
    }

    override fun stop() {
        defaultPlayer.stop()
    }

    override fun destroy() {
        NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_DEBUG, "NLEVEPublic: NLESingleEditorMediaSessionPublic destroy")
        // The observer is detached before the player is destroyed. Both sessions are cleared so
        // that ensureSessions would build them again.
        dataSourceAdapter?.unRegisterDataSourceObserver()
        defaultPlayer.destroy()
        // Detaching the listener stops editor changes from reaching a main session that is about
        // to be cleared.
        nleEditor.removeConsumer(editorListener)
        mainSession?.getPlayerApi()?.destroy()
        mainSession = null
        funcSession?.getPlayerApi()?.destroy()
        funcSession = null
    }

    override fun setLoopMode(mode: INLEMultiEditorPlayer.LoopMode) {
        defaultPlayer.setLoopMode(mode)
    }

    override fun setEditorInfoListener(l: INLEMultiEditorInfoListener) {
        defaultPlayer.setEditorInfoListener(l)
    }

    override fun setBackgroundExecutor(scheduler: TaskScheduler) {
    }

    override fun getCurrentPlayPos(): Int {
        return defaultPlayer.getCurrentPlayPos()
    }

    /**
     * Only FUNC_SESSION.pos (-1) selects the func session; every other value, including real play
     * positions, returns the main session. Both are null before an adapter is set and after
     * destroy.
     */
    override fun getMediaSessionRuntime(pos: Int): INLEMediaSession? {
        return when (pos) {
            SingleInsSessionType.FUNC_SESSION.pos -> {
                funcSession
            }
            else -> {
                this.mainSession
            }
        }
    }

    /**
     * Does nothing while mainSession is null, that is, before an adapter is set or after destroy.
     */
    fun prepareMainSession(surfaceView: SurfaceView) {
        mainSession?.getPlayerApi()?.run {
            bindSurfaceView(surfaceView)
            prepare()
        }
    }

    /**
     * The func session takes the position 0 config with no editor and no listener, so it receives
     * models only through preRenderFunc.
     */
    fun createFuncSession(adapter: INLEMediaSessionDataSourceAdapter): MediaSessionHolder {
        val config = adapter.getMediaSessionConfig(0)
        val session = NLEMediaSessionPublicWrapper(config, null)
        return MediaSessionHolder(session, null)
    }

    /**
     * Only missing sessions are created. A later adapter therefore reuses sessions built from the
     * first adapter's config until destroy clears them.
     */
    private fun ensureSessions(adapter: INLEMediaSessionDataSourceAdapter) {
        if (mainSession == null) {
            mainSession = createMainSession(adapter)
        }
        if (funcSession == null) {
            funcSession = createFuncSession(adapter)
        }
    }

    /**
     * The config and extra editor come from the adapter's position 0. The listener, however, is
     * attached to the shared nleEditor, not to the adapter's editor.
     */
    private fun createMainSession(adapter: INLEMediaSessionDataSourceAdapter): MediaSessionHolder {
        val config = adapter.getMediaSessionConfig(0)
        val extraInfo = adapter.getNLEEditor(0)
        val session = NLEMediaSessionPublicWrapper(config, extraInfo)
        nleEditor.addConsumer(editorListener)
        return MediaSessionHolder(session, editorListener)
    }

    private val defaultPlayer: DefaultNLESingleEditorPlayer
        get() = playerLazy.value

    /**
     * Forwards the flag to the player's async render setting; no state is kept here.
     */
    fun setSilent(flag: Boolean) {
        defaultPlayer.setAsyncRender(flag)
    }

    var isLooping: Boolean
        get() {return looping}
        set(lp){ defaultPlayer.setAsyncCallback(lp)
            looping = lp}

    fun preRenderFunc(pos:Int){
        val adapter = dataSourceAdapter
        if (adapter == null) {
            NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_ERROR,
                "NLEVEPublic: preRenderFuncSession error. should set media session datasource adapter first"
            )
            return
        }

        if (funcSession == null) {
            NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_ERROR,
                "NLEVEPublic: preRenderFuncSession error. functionNLESession null."
            )
            return
        }

        // The adapter may return null here, and that value is passed to setDataSource unchanged.
        val model =adapter.getNLEModel(pos)
        funcSession?.setDataSource(model)
    }


    override fun setNLEMediaSessionDataSourceAdapter(sourceAdapter: INLEMediaSessionDataSourceAdapter) {
        // Setting the same adapter instance again returns early, so the observer is never
        // registered twice.
        if (dataSourceAdapter == sourceAdapter) {
            return
        }

        // The previous adapter stops notifying before the new observer is attached to the
        // replacement.
        dataSourceAdapter?.unRegisterDataSourceObserver()
        val newObserver = DataSourceObserver()

        dataSourceAdapter = sourceAdapter
        dataSourceAdapter?.registerDataSourceObserver(newObserver)

        // create NLEMainEditorSession when adapter appear.
        ensureSessions(sourceAdapter)

        // The player reads the shared nleEditor for every position and the cached models list
        // rather than the source adapter. models is empty until the first onDataSourceChanged, so
        // a lookup before then returns null.
        val templateSourceAdapter = object : TemplateOption(sourceAdapter, this) {
            override fun getNLEEditor(pos: Int): NLEEditor? = nleEditor
            override fun getNLEModel(pos: Int): NLEModel? = models.getOrNull(pos)
        }
        templateSourceAdapter.registerDataSourceObserver(newObserver)
        defaultPlayer.setAdapter(templateSourceAdapter)
    }


}
