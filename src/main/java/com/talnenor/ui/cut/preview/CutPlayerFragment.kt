/*
 * An abstract preview fragment that builds a player on the subclass's SurfaceView from the shared
 * source, listens to the player's state callbacks and relays them to open hooks, most of which
 * post to PreviewPlayerViewModel. It launches the clip, album-replace and export screens for a
 * result. onActivityResult merges the returned MediaItem into the shared media list, pushes it to
 * the player and seeks to that item's target start time. The player lives in
 * TalneNorPlayerShareViewModel, so the one listener is attached in onCreate or when a player is
 * created, and removed in onDestroy. isResumed and isPlayingOnPause link playback to the
 * lifecycle, so playback that was running, or was prepared while paused, starts again in onResume.
 */
package com.talnenor.ui.cut.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.SurfaceView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SharedViewModelProvider
import app.analytics.TalneNorEventTracker
import app.appholder.ApplicationHolder
import app.talnenor.navigation.AppResources
import app.talnenor.navigation.TalneNorIntentFactory
import com.talnenor.solution.TalneNorSolution
import com.talnenor.solution.player.BasePlayer
import com.talnenor.solution.player.PlayerListener
import com.talnenor.ui.cut.preview.viewmodel.PreviewPlayerViewModel
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.talnenor.ui.share.TalneNorSourceShareVM
import com.talnenor.ui.share.ShareContentProvider
import com.talnenor.ui.utils.CloseableCoroutineScope
import com.talnenor.ui.utils.EventValue
import com.ss.android.ugc.cut_ui.MediaItem
import com.volcengine.talnenor.album.data.TalneNorAlbumConfig
import kotlinx.coroutines.cancel
import timber.log.Timber

abstract class CutPlayerFragment : Fragment() {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to route each
     * result to its branch.
     */
    companion object {
        const val REQUEST_CODE_REPLACE = 1001
        const val REQUEST_CODE_CLIP = 1002
        const val REQUEST_CODE_NEXT = 1003
    }

    /**
     * True between onResume and onPause; the prepared callback reads it to decide whether to start
     * playback now or defer it to onResume.
     */
    private var isResumed: Boolean = false

    /**
     * Created on first access and cancelled in onDestroy.
     */
    protected val scope by lazy {
        CloseableCoroutineScope()
    }

    /**
     * Obtained from the host activity, so it can only be read once the fragment is attached;
     * requireActivity throws before that.
     */
    protected val previewRootViewModel: PreviewRootViewModel by lazy {
        PreviewRootViewModel.obtain(requireActivity())
    }

    protected val previewPlayerViewModel: PreviewPlayerViewModel by lazy {
        PreviewPlayerViewModel.obtain(requireActivity())
    }

    /**
     * Holds the current player, which every method reaches through playerShareVM.player; it is
     * null until initPlayer or reinitPlayer stores one.
     */
    protected val playerShareVM: TalneNorPlayerShareViewModel by lazy {
        SharedViewModelProvider().get(
            lifecycle,
            TalneNorPlayerShareViewModel::class.java,
        )
    }

    abstract val surfaceView: SurfaceView

    /**
     * Assigned in onCreate by createSourceShareVM; initPlayer, reinitPlayer and onActivityResult
     * throw if they run before that.
     */
    protected lateinit var sourceShareVM: ShareContentProvider
    /**
     * When true, onResume starts the player. It is set when playback was running at onPause, when
     * preparation finished while paused, and after a replace or clip result. launchReplaceAlbum
     * also reads it.
     */
    private var isPlayingOnPause: Boolean = false
    /**
     * Set just before the clip screen is launched and cleared when its result arrives, whatever
     * the result code.
     */
    private var isClipping: Boolean = false


    /**
     * Applies processItem to every entry with the same group, each through replaceItem, so three
     * matching entries give three updateMedia calls and three rounds of hooks.
     */
    private fun replaceGroupItems(processItem: MediaItem, itemsList: MutableList<MediaItem>) {
        for (index in itemsList.indices) {
            if (itemsList[index].group == processItem.group) {
                replaceItem(index, processItem, itemsList)
            }
        }
    }

    /**
     * Copies only source, sourceStartTime, crop, type and mediaSrcPath onto the existing entry,
     * keeping its other fields such as materialId, and writes the copy back in place into the
     * caller's list.
     */
    private fun replaceItem(index: Int, processItem: MediaItem, itemsList: MutableList<MediaItem>) {
        itemsList[index] = itemsList[index].copy(
            source = processItem.source,
            sourceStartTime = processItem.sourceStartTime,
            crop = processItem.crop,
            type = processItem.type,
            mediaSrcPath = processItem.mediaSrcPath
        )
        // The list is written first, so the player and both hooks receive the merged item under
        // the stored entry's materialId.
        playerShareVM.player?.updateMedia(itemsList[index].materialId, itemsList[index])
        onPlayerMediaItemUpdate(itemsList[index])
        onReplaceFinish(itemsList[index])
    }

    /**
     * Without a talneNorSource no player is created. The listener is added before preparePlay so
     * the state changes it triggers are seen.
     */
    protected fun initPlayer() {
        val source = sourceShareVM.talneNorSource ?: return
        val player = TalneNorSolution.createTalneNorPlayer(
            surfaceView, source
        )
        // The background colour is resolved against the application context, not the fragment's
        // context.
        player.setBackgroundColor2(ContextCompat.getColor(ApplicationHolder.instance, AppResources.color.BGPrimary))
        player.addPlayerStateListener(playerListener)
        // Stored before preparePlay because the prepared callback starts playback through
        // playerShareVM.player; if it were set later, that start would find the old player or
        // none.
        playerShareVM.player = player
        player.preparePlay(sourceShareVM.mediaItems, sourceShareVM.textItems)
    }

    /**
     * A single instance is added to each player created here and removed in onDestroy, and removal
     * needs this same reference.
     */
    private val playerListener = object : PlayerListener {
        override fun onPlayerStateChanged(state: Int) {
            when (state) {
                1001 -> {
                    onPlayerPlaying(false)
                }
                1002 -> {
                    Timber.d("PLAYER_STATE_PREPARED")
                    onPlayerPrepared()
                    // When resumed, playback starts only if EventValue.isReady passes; if it
                    // fails, the branch returns without setting isPlayingOnPause. When not
                    // resumed, the flag defers the start to onResume.
                    if (isResumed) {
                        if (!EventValue.isReady(requireContext())) {
                            return
                        }
                        playerShareVM.player?.start()
                    } else {
                        isPlayingOnPause = true
                    }
                }
                1004 -> {
                    onPlayerPlaying(false)
                }
                1005 -> {
                    onPlayerPlaying(true)
                }
                1006 -> {
                    onPlayerPlaying(false)
                }
                1007 -> {
                    Timber.d("PLAYER_STATE_DESTROYED")
                    onPlayerDestroy()
                }
            }
        }

        // Playback state is cleared before the overridable end-of-stream hook runs.
        override fun onPlayerEof() {
            onPlayerPlaying(false)
            this@CutPlayerFragment.onPlayerEof()
        }

        override fun onPlayerError(errorCode: Int, extra: String) {
            this@CutPlayerFragment.onPlayerError(errorCode, extra)
        }

        override fun onFirstFrameRendered() {
            onPlayerFirstFrame()
        }

        override fun onPlayerProgress(progress: Long) {
            this@CutPlayerFragment.onPlayerProgress(progress)
        }
    }

    /**
     * No-op by default; subclasses override it to follow playback position.
     */
    open fun onPlayerProgress(progress: Long) {

    }

    /**
     * On the first rendered frame, a seek event is posted and the first frame is tracked.
     */
    open fun onPlayerFirstFrame() {
        Timber.d("onPlayerFirstFrameOk")
        previewPlayerViewModel.seekEvent.postValue(Unit)
        TalneNorEventTracker.trackPlayerFirstFrame()
    }

    /**
     * Posts the error code into selectedIndex; launchClip reads that value and refuses to open the
     * clip screen unless it is 0.
     */
    open fun onPlayerError(errorCode: Int, extra: String?) {
        Timber.e("initPlayer onError, code=$errorCode, message=$extra")
        previewPlayerViewModel.selectedIndex.postValue(errorCode)
    }

    /**
     * Posts isPlaying to the view model's ready value.
     */
    open fun onPlayerPlaying(isPlaying: Boolean) {
        previewPlayerViewModel.ready.postValue(isPlaying)
        Timber.d("onPlayerPlaying : $isPlaying")
    }

    /**
     * Posts true to playing once the player reports it is prepared.
     */
    open fun onPlayerPrepared() {
        previewPlayerViewModel.playing.postValue(true)
        Timber.d("onPlayerPrepareOk")
    }

    open fun onPlayerEof() {
        previewPlayerViewModel.clickEvent.postValue(Unit)
        Timber.d("onPlayerEof...")
    }

    /**
     * Posts false to playing when the player reports it has been destroyed.
     */
    open fun onPlayerDestroy() {
        previewPlayerViewModel.playing.postValue(false)
        Timber.d("onPlayerDestroy")
    }

    /**
     * postValue delivers the merged item to currentMedia observers on a later main-thread pass,
     * not right away.
     */
    @MainThread
    open fun onPlayerMediaItemUpdate(clip: MediaItem) {
        previewPlayerViewModel.currentMedia.postValue(clip)
        Timber.d("onPlayerMediaItemUpdate : $clip")
    }

    @MainThread
    open fun onReplaceFinish(result: MediaItem?) {
        Timber.d("onReplaceFinish : $result")
    }

    @MainThread
    open fun onClipFinish(result: MediaItem?) {
        Timber.d("onClipFinish : $result")
    }

    @MainThread
    open fun onClipStart(clip: MediaItem) {
        Timber.d("onClipStart : $clip")
    }

    /**
     * Returns false without launching when selectedIndex is null or non-zero, for example after
     * onPlayerError posted code 5. Otherwise the fragment's arguments are copied into the intent,
     * isClipping is set, the clip screen is started and onClipStart runs.
     */
    fun launchClip(clip: MediaItem): Boolean {
        val selectedIndex = previewPlayerViewModel.selectedIndex.value
        Timber.d("launchClip templatePlayerErrorCode $selectedIndex")
        if (selectedIndex == null || selectedIndex != 0) {
            return false
        }
        val intent = TalneNorIntentFactory.createClipIntent(requireContext(), clip)
            .apply {
                arguments?.let {
                    putExtras(it)
                }
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        isClipping = true
        startActivityForResult(intent, REQUEST_CODE_CLIP)
        onClipStart(clip)
        return true
    }

    /**
     * Passes the current player's video size to the export screen; a RESULT_OK reply finishes the
     * host activity.
     */
    fun launchNext() {
        startActivityForResult(
            TalneNorIntentFactory.createExportIntent(
                requireContext(),
                playerShareVM.player!!.getVideoSize()
            ), REQUEST_CODE_NEXT
        )
    }

    /**
     * Wraps the single item to replace in a list for the album config. The player is paused only
     * when isPlayingOnPause is false.
     */
    fun launchReplaceAlbum(replaceItem: MediaItem) {
        val list = ArrayList<MediaItem>().apply {
            add(replaceItem)
        }
        val intent = TalneNorIntentFactory.createAlbumIntent(
            requireContext(),
            TalneNorAlbumConfig(list),
            true
        )
        if (!isPlayingOnPause) {
            playerShareVM.player?.pause2()
        }
        startActivityForResult(intent, REQUEST_CODE_REPLACE)
    }

    /**
     * Same steps as initPlayer, but the new player goes to replacePlayer instead of being
     * assigned, and that happens before preparePlay.
     */
    protected fun reinitPlayer() {
        val source = sourceShareVM.talneNorSource ?: return
        val player = TalneNorSolution.createTalneNorPlayer(surfaceView, source)
        player.setBackgroundColor2(
            ContextCompat.getColor(
                ApplicationHolder.instance,
                AppResources.color.BGPrimary
            )
        )
        player.addPlayerStateListener(playerListener)
        playerShareVM.replacePlayer(player)
        player.preparePlay(sourceShareVM.mediaItems, sourceShareVM.textItems)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Needs RESULT_OK and non-null data. Only the first picked item is used, matched to
            // the shared list by materialId.
            REQUEST_CODE_REPLACE -> {
                Timber.d("REQUEST_CODE_REPLACE resultCode $resultCode")
                if (resultCode != Activity.RESULT_OK || data == null) {
                    Timber.e("REQUEST_CODE_REPLACE resultCode!=ok")
                    return
                }

                val processItems: List<MediaItem>? =
                    TalneNorIntentFactory.getPickResultMediaItems(data)

                if (processItems.isNullOrEmpty()) {
                    Timber.e("REQUEST_CODE_REPLACE items is null")
                    return
                }

                val processItem: MediaItem = processItems[0]
                val list = sourceShareVM.mediaItems
                // indexOfFirst returns -1 when no entry has the returned materialId, and the
                // result is dropped.
                val targetIndex = list.indexOfFirst { it.materialId == processItem.materialId }
                if (targetIndex == -1) {
                    Timber.e("REQUEST_CODE_REPLACE invalid items")
                    return
                }
                replaceItem(targetIndex, processItem, list)
                // Setting the flag means onResume restarts playback after the pause and seek,
                // which go to targetStartTime truncated to Int.
                isPlayingOnPause = true
                playerShareVM.player?.pause2()
                playerShareVM.player?.seekTo(processItem.targetStartTime.toInt(), true)
                Timber.d("REQUEST_CODE_REPLACE  source: ${processItem.source}")
            }
            REQUEST_CODE_CLIP -> {
                // Cleared before the result check, so a cancelled clip also ends the clipping
                // state.
                isClipping = false
                Timber.d("REQUEST_CODE_CLIP resultCode $resultCode")
                if (resultCode != Activity.RESULT_OK) {
                    Timber.e("REQUEST_CODE_CLIP resultCode!=ok")
                    return
                }
                // The clipped item comes back under this extra key; a missing extra or missing
                // data ends the branch.
                val processItem =
                    data?.getParcelableExtra<MediaItem>("arg_data_clip_media_item")

                if (processItem == null) {
                    Timber.e("REQUEST_CODE_CLIP processItem is null")
                    return
                }
                val list = sourceShareVM.mediaItems
                val targetIndex = list.indexOfFirst { it.materialId == processItem.materialId }
                if (targetIndex == -1) {
                    Timber.e("REQUEST_CODE_CLIP invalid processItem")
                    return
                }
                replaceItem(
                    targetIndex, processItem, list
                )
                isPlayingOnPause = true

                // The player is paused, then seeked to the clipped item's target start, and
                // resumed later by onResume through isPlayingOnPause.
                playerShareVM.player?.let {
                    it.pause2()
                    it.seekTo(processItem.targetStartTime.toInt(), true)
                }

                Timber.d("REQUEST_CODE_CLIP result ${list[targetIndex]}")
                playerShareVM.player?.seekTo(processItem.targetStartTime.toInt(), true)
            }
            REQUEST_CODE_NEXT -> {
                Timber.d("REQUEST_CODE_NEXT resultCode: $resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    // On success the host activity gets a fixed result code and is finished; any
                    // other result leaves the screen open.
                    requireActivity().setResult(30002)

                    requireActivity().finish()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    /**
     * sourceShareVM must be set here before any player code runs. If playerShareVM already holds a
     * player, the listener is attached to it now; a player created later gets it in initPlayer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sourceShareVM = createSourceShareVM()
        playerShareVM.player?.addPlayerStateListener(playerListener)
    }

    /**
     * Removing the listener stops the player held in the shared view model from calling back into
     * this destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        playerShareVM.player?.removePlayerStateListener(playerListener)
    }

    /**
     * Records whether the player was actually PLAYING, so onResume restarts only what was running
     * or was deferred.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        Timber.d("onPause")
        if (playerShareVM.player?.getPlayState() == BasePlayer.PlayState.PLAYING) {
            isPlayingOnPause = true
            playerShareVM.player?.pause2()
        } else {
            isPlayingOnPause = false
        }
    }

    override fun onResume() {
        super.onResume()
        // isResumed is set before the readiness check, so a later prepared callback sees the
        // fragment as resumed even when this method returns early.
        isResumed = true
        if (!EventValue.isReady(requireContext())) {
            return
        }
        Timber.d("onResume  isPlayingOnPause $isPlayingOnPause")
        if (isPlayingOnPause) {
            playerShareVM.player?.start()
        }
    }

    /**
     * Called once, from onCreate; subclasses may override it to supply another
     * ShareContentProvider.
     */
    open fun createSourceShareVM(): ShareContentProvider =
        SharedViewModelProvider().get(lifecycle, TalneNorSourceShareVM::class.java)
}
