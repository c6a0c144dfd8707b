/*
 * Backs a multi-editor media session with one lazily created media session per data-source
 * position, plus a shared default player that receives every playback call. The data-source
 * adapter must be set first: setting it registers a change observer, detaches any old sessions,
 * sizes an empty slot array to the adapter's item count and hands the player a wrapping adapter.
 * getMediaSessionRuntime fills a slot on first request by pairing the adapter's editor at that
 * position with a new session fed from that editor's model. When the adapter reports a change, the
 * observer stops playback and either diffs old against new editors or rebinds each slot in place,
 * publishing the result into the shared slot array under one lock.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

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
import com.bytedance.ies.nle.mediapublic.DefaultNLEMultiEditorPlayer
import com.bytedance.ies.nle.mediapublic.NLEMediaPublicManager
import com.bytedance.ies.nle.mediapublic.util.NLEMediaSessionArrayDiffUtil
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import com.bytedance.ies.nlemedia.TaskScheduler

class NLEMultiEditorMediaSessionPublic : INLEMultiEditorMediaSession() {
  /**
   * Native libraries are loaded here, before this instance creates any session or player.
   */
  init {
    NLEMediaPublicManager.loadNativeLibs()
  }

  /**
   * Slot i holds the editor and session for adapter position i, or null until getSessionAt first
   * asks for it; slot writes and whole-array replacement go through lock.
   */
  private var sessionPairs =
      arrayOfNulls<Pair<NLEEditor, MediaSessionHolder>?>(0)
  /**
   * Null until setNLEMediaSessionDataSourceAdapter runs; session lookups and the change observer
   * log an error and do nothing while it is null.
   */
  private var dataSourceAdapter: INLEMediaSessionDataSourceAdapter? = null
  private val lock = Object()
  /**
   * Created on first use by any delegating method, so even destroy creates the player if nothing
   * used it before.
   */
  private val defaultPlayerLazy = lazy {
    DefaultNLEMultiEditorPlayer()
  }

  fun setAsyncVeCallback(value: Boolean) {
    getDefaultPlayer().setAsyncVeCallback(value)
    // looping only ever mirrors the last value passed here; nothing else writes it.
    looping = value
  }

  override fun setLoopMode(loopMode: INLEMultiEditorPlayer.LoopMode) {
    getDefaultPlayer().setLoopMode(loopMode)
  }

  /**
   * The flag argument is not used; this overload behaves exactly like the one without it.
   */
  override fun switchToPos(pos: Int, surface: SurfaceView?, isLoop: Boolean, flag: Boolean?, endCallBack: (() -> Unit)?) {
    switchToPos(pos, surface, isLoop, endCallBack)
  }

  override fun switchToPos(pos: Int, surface: SurfaceView?, isLoop: Boolean, endCallBack: (() -> Unit)?) {
    getDefaultPlayer().switchToPos(pos, surface, isLoop, endCallBack)
  }

  override fun preloadPos(pos: Int) {
    getDefaultPlayer().preloadPos(pos)
  }

  override fun startLoop(viewHolder: SurfaceView?) {
    getDefaultPlayer().startLoop(viewHolder)
  }

  override fun endLoop(preleaseOnly: Boolean) {
    getDefaultPlayer().endLoop(preleaseOnly)
  }

  override fun releasePos(pos: Int) {
    getDefaultPlayer().releasePos(pos)
  }

  override fun getCurrentPlayPos(): Int {
    return getDefaultPlayer().getCurrentPlayPos()
  }

  var looping = false
    private set

  override fun setBackgroundExecutor(executor: TaskScheduler) {
    getDefaultPlayer().setBackgroundExecutor(executor)
  }

  override fun setEditorInfoListener(infoListener: INLEMultiEditorInfoListener) {
    getDefaultPlayer().setEditorInfoListener(infoListener)
  }

  override fun getMediaSessionRuntime(pos: Int): INLEMediaSession? {
    val adapter = dataSourceAdapter
    if (adapter == null) {
      NLEEditorGlobals.getLoggerListener()?.onLog(
        LogLevel.LEVEL_ERROR, "getPlayerApi error. " +
            adapterNotSetMessage
      )
      return null
    }
    // Position -1 stands for the player's current position and is resolved by calling this method
    // again with that position.
    if (pos == -1) {
      NLEEditorGlobals.getLoggerListener()?.onLog(
        LogLevel.LEVEL_DEBUG,
        "pos is -1, get default"
      )
      return getMediaSessionRuntime(getDefaultPlayer().getCurrentPlayPos())
    } else {
      return getSessionAt(adapter, pos)
    }
  }

  /**
   * Returns null for an empty array or a position outside it, otherwise the slot's existing
   * session or one created now; the caller gets only the holder half of the pair.
   */
  private fun getSessionAt(
    adapter: INLEMediaSessionDataSourceAdapter,
    pos: Int
  ): MediaSessionHolder? {
    val size = sessionPairs.size
    if (size <= 0) {
      NLEEditorGlobals.getLoggerListener()?.onLog(
        LogLevel.LEVEL_ERROR, "adapter's item count invalid: " +
            size
      )
      return null
    }
    if (pos < 0 || pos >= size) {
      NLEEditorGlobals.getLoggerListener()?.onLog(
        LogLevel.LEVEL_ERROR, "invalid pos. " +
            pos
      )
      return null
    }
    // The range check above uses a size read outside the lock, so it is repeated inside; the slot
    // is filled lazily inside it, so each position gets at most one session per array.
    synchronized(lock, {
      if (pos >= sessionPairs.size) {
        return null
      }
      var res: Pair<NLEEditor, MediaSessionHolder>? = sessionPairs[pos]
      if (res == null) {
        res = createSessionPair(pos, adapter)
      }
      return res.second
    })
  }

  /**
   * Called only from getSessionAt with lock held, so the slot write at the end happens under the
   * lock.
   */
  private fun createSessionPair(pos: Int, adapter: INLEMediaSessionDataSourceAdapter): Pair<NLEEditor, MediaSessionHolder> {
    NLEEditorGlobals.getLoggerListener()?.onLog(
      LogLevel.LEVEL_INFO,
      "NLEVEPublic: create new session: " + pos
    )
    val config = adapter.getMediaSessionConfig(pos)
    val editor = adapter.getNLEEditor(pos)
    val mediaSession = NLEMediaSessionPublicWrapper(config, editor)
    val editorListener = object : NLEEditorListener() {
      override fun onChanged() {
        mediaSession.mediaSession.updateModel(editor.model)
      }
    }
    // The model is pushed once right away and again on every editor change through this listener,
    // so the session has the current model before any edit.
    editor.addConsumer(editorListener)
    mediaSession.mediaSession.updateModel(editor.model)
    val sessionHolder =
        MediaSessionHolder(
          mediaSession,
          editorListener
        )
    val pair = Pair(editor, sessionHolder)
    sessionPairs[pos] = pair
    return pair
  }

  private fun getDefaultPlayer() = defaultPlayerLazy.value

  /**
   * Reads the array reference under the lock but walks it outside; each created slot loses its
   * editor listener, so later edits no longer reach that session, while the slots themselves stay
   * in the array.
   */
  private fun detachSessions(releasePlayerPos: Boolean) {
    val pairs = synchronized(lock) { sessionPairs }
    for (index in 0 until pairs.size) {
      val pair = pairs[index] ?: continue
      val listener = pair.second.editorListener
      if (listener != null) {
        pair.first.removeConsumer(listener)
      }
      pair.second.editorListener = null
      // destroy passes false and destroys the whole player next instead.
      if (releasePlayerPos) {
        getDefaultPlayer().releasePos(index)
      }
    }
  }

  override fun destroy() {
    // Data-source callbacks are stopped before sessions are detached and the player destroyed.
    dataSourceAdapter?.unRegisterDataSourceObserver()
    detachSessions(false)
    getDefaultPlayer().destroy()
  }

  inner class DataSourceObserver : INLEMultiEditorDataSourceAdapterObserver.AdapterDataSourceObserver {
    override fun notifySingleDataChanged(pos: Int, pts: Boolean) {
    }

    override fun onDataSourceChanged() {
      val adapter = dataSourceAdapter
      if (adapter == null) {
        NLEEditorGlobals.getLoggerListener()?.onLog(
          LogLevel.LEVEL_ERROR, "NLEVEPublic: conDataSourceChanged error. " +
            adapterNotSetMessage
        )
        return
      }
      NLEEditorGlobals.getLoggerListener()?.onLog(
        LogLevel.LEVEL_INFO,
        "NLEVEPublic: onDataSourceChanged. rebuild mediaSession map. stop editor first"
      )
      // Playback is stopped before any session is detached or rebound.
      stop()
      // Only a change in item count takes the diff path; with equal counts each slot is rebound in
      // place below, even if editors moved.
      if (sessionPairs.size != adapter.itemCount()) {
        val changes =
          NLEMediaSessionArrayDiffUtil.diffEditors(ArrayList<NLEEditor?>().apply {
            for (index in 0 until sessionPairs.size) {
              add(sessionPairs.get(index)?.first)
            }
          }, ArrayList<NLEEditor>().apply {
            for (index in 0 until adapter.itemCount()) {
              add(adapter.getNLEEditor(index))
            }
          })
        // Starts all-null: a slot is filled only by a CHANGE entry, and every other position,
        // including ADD positions, is created later by getSessionAt.
        val newArray = arrayOfNulls<Pair<NLEEditor, MediaSessionHolder>?>(
          adapter.itemCount()
        )
        changes.forEach {
          // A removed position loses its editor listener and its player position, and its session
          // is not carried into the new array.
          if (it.type == NLEMediaSessionArrayDiffUtil.ChangeType.DELETE) {
            val oldPair = sessionPairs.get(it.oldPosition)
            if (oldPair == null) {
              NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_INFO,
                "NLEVEPublic: onDataSourceChanged. delete pos " + it.oldPosition + ". has not initialized pos " + it.oldPosition + ", skip"
              )
            } else {
              NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_INFO,
                "NLEVEPublic: onDataSourceChanged. delete pos " + it.oldPosition + "."
              )
              val listener = oldPair.second.editorListener
              if (listener != null) {
                oldPair.first.removeConsumer(listener)
              }
              oldPair.second.editorListener = null
              getDefaultPlayer().releasePos(it.oldPosition)
            }
          } else if (it.type == NLEMediaSessionArrayDiffUtil.ChangeType.CHANGE) {
            NLEEditorGlobals.getLoggerListener()?.onLog(
              LogLevel.LEVEL_INFO,
              "NLEVEPublic: onDataSourceChanged. change pos " + it.oldPosition + " to " + it.newPosition + "."
            )
            val oldPair = sessionPairs.get(it.oldPosition)
            if (oldPair == null) {
              NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_INFO,
                "NLEVEPublic: onDataSourceChanged. has not initialized pos " + it.oldPosition + ", skip"
              )
            } else {
              val editor = adapter.getNLEEditor(it.newPosition)
              // skipSearch is true: the pair is placed by its new position in newArray instead of
              // being swapped within the old array.
              val newPair = rebindSession(
                oldPair, editor, it.newPosition, true, adapter
              )
              newArray.set(it.newPosition, newPair)
            }
          } else if (it.type == NLEMediaSessionArrayDiffUtil.ChangeType.ADD) {
            NLEEditorGlobals.getLoggerListener()?.onLog(
              LogLevel.LEVEL_INFO,
              "NLEVEPublic: onDataSourceChanged. new pos " + it.newPosition + ", need not initialize now. skip"
            )
          }
        }
        // The new array replaces the old one in a single write under the lock.
        synchronized(lock) {
          sessionPairs = newArray
        }
      } else {
        // Example: editors [A, B] become [B, A]. At i=0 the adapter gives B while the slot holds
        // A, so rebindSession finds B at index 1 and swaps the slots; at i=1 the slot now holds A,
        // matching the adapter, so only its data source is refreshed. Each session stays with its
        // own editor.
        val size = sessionPairs.size
        for (i in 0 until size) {
          val oldPair = sessionPairs.get(i)
          if (oldPair == null) {
            NLEEditorGlobals.getLoggerListener()?.onLog(
              LogLevel.LEVEL_INFO,
              "onDataSourceChanged. has not initialized pos " + i + ", skip"
            )
            continue
          }
          val editor = adapter.getNLEEditor(i)
          NLEEditorGlobals.getLoggerListener()?.onLog(
            LogLevel.LEVEL_INFO,
            "NLEVEPublic: rebindMediaSession. pos: " + i
          )
          val newPair = rebindSession(
            oldPair, editor, i, false, adapter
          )
          synchronized(lock) {
            // After a replacement this stores the new pair; after a swap it rewrites the same pair
            // already placed there.
            sessionPairs[i] = newPair
          }
        }
      }
    }

    // Rebinds the session at pos to editor; unless skipSearch is set, a session already holding editor is swapped in instead.
    private fun rebindSession(oldPair: Pair<NLEEditor, MediaSessionHolder>, editor: NLEEditor, pos: Int, skipSearch: Boolean, adapter: INLEMediaSessionDataSourceAdapter): Pair<NLEEditor, MediaSessionHolder> {
      val oldEditor = oldPair.first
      val sessionHolder = oldPair.second
      // != compares editors with equals, not identity.
      if (oldEditor != editor) {
        NLEEditorGlobals.getLoggerListener()?.onLog(
          LogLevel.LEVEL_INFO,
          "NLEVEPublic: real rebindMediaSession2, pos: " + pos
        )
        if (!skipSearch) {
          // The search scans the live sessionPairs array, so swaps made earlier in the same pass
          // are visible.
          for (index in 0 until sessionPairs.size) {
            val p = sessionPairs.get(index)
            if (p != null && p.first == editor) {
              NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_INFO,
                "NLEVEPublic: real rebindMediaSession2, newEditor already exists in array, just swap: " + pos + " and " + index
              )
              // swap
              synchronized(lock) {
                sessionPairs.set(index, sessionPairs[pos])
                sessionPairs.set(pos, p)
              }
              return p
            }
          }
        }
        NLEEditorGlobals.getLoggerListener()?.onLog(
          LogLevel.LEVEL_INFO,
          "NLEVEPublic: real rebindMediaSession2, replace pos: " + pos + " dataSource"
        )
        // The holder is reused: its old editor's listener is removed and a new one forwards the
        // new editor's model through setDataSource.
        var listener = sessionHolder.editorListener
        if (listener != null) {
          oldEditor.removeConsumer(listener)
        }
        listener = object : NLEEditorListener() {
          override fun onChanged() {
            sessionHolder.setDataSource(editor.model)
          }
        }
        // Player info listeners and the bound surface view are cleared from the reused session
        // before it takes the new model.
        sessionHolder.getPlayerApi().clearPlayerInfoListener()
        sessionHolder.editorListener = listener
        editor.addConsumer(listener)
        sessionHolder.getPlayerApi().unbindSurfaceView()
        sessionHolder.setDataSource(editor.model)
        // After the new model is set, the default player's info listener for pos, if it has one,
        // gets onPrepared.
        val playerInfoListener = getDefaultPlayer().getPlayerInfoListener(pos)
        playerInfoListener?.onPrepared()
        return Pair(editor, sessionHolder)
      } else {
        // Same editor: the session keeps its pair and only reloads the editor's current model.
        sessionHolder.setDataSource(editor.model)
        return oldPair
      }
    }
  }


  override fun stop() {
    getDefaultPlayer().stop()
  }

  override fun setNLEMediaSessionDataSourceAdapter(adapter: INLEMediaSessionDataSourceAdapter) {
    // Passing the same adapter again returns early, so its observer is not registered twice.
    if (dataSourceAdapter == adapter) {
      return
    }
    dataSourceAdapter?.let { it ->
      it.unRegisterDataSourceObserver()
    }
    dataSourceAdapter = adapter
    adapter?.let { it ->
      it.registerDataSourceObserver(DataSourceObserver())
    }
    // Old sessions are detached and their player positions released before the array is replaced
    // with empty slots sized to the new item count.
    detachSessions(true)
    val c = adapter.itemCount()
    sessionPairs = arrayOfNulls<Pair<NLEEditor, MediaSessionHolder>?>(c)
    // The default player is handed a MultiEditorAdapter built from the adapter and this session.
    val previewPlayerAdapter =
      MultiEditorAdapter(
        adapter, this
      )
    getDefaultPlayer().setAdapter(previewPlayerAdapter)
  }

  companion object {
    /**
     * Shared error text logged when a lookup or data-source change arrives before an adapter is
     * set.
     */
    private const val adapterNotSetMessage =
      "should set media session datasource adapter first"
  }
}
