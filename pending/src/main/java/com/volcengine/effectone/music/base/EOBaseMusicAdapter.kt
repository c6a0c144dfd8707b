/*
 * Backs a RecyclerView list of MusicResultItem rows whose item layout depends on panelType. Taps
 * toggle a single highlighted row through each item's downloadCompleted flag, mirrored by
 * highlightedPosition and selectedPosition. Playback goes through the shared EOBaseMusicPlayer,
 * whose start, progress and completion callbacks update playingPosition, progressMap and
 * currentPath and forward events to the optional MusicPlayCallback. appendData can pre-select
 * either the first item or the item whose resource absPath matches the constructor's absPath, and
 * may start playing it.
 */
package com.volcengine.effectone.music.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.resource.Resources2

import com.volcengine.effectone.music.base.EOBaseMusicPanel.EOMusicPanelType
import com.volcengine.effectone.music.data.DownloadStatus
import com.volcengine.effectone.music.player.EOBaseMusicPlayer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import music.resource.MusicResultItem

import callback.MusicItemClickListener
import callback.MusicPlayCallback
import callback.ScrollRequest

open class EOBaseMusicAdapter(
    private val itemClickListener: MusicItemClickListener<MusicResultItem>?,
    private val scrollRequest: ScrollRequest?,
    private val panelType: String,
    private val needDefaultSelect: Boolean,
    private val absPath: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {

    private val musicItemList: ArrayList<MusicResultItem> = ArrayList()
    /**
     * All three positions use -1 for "none"; clearAll resets them together.
     */
    private var selectedPosition: Int = -1
    private var playingPosition: Int = -1
    private var highlightedPosition: Int = -1

    /**
     * Maps an adapter position to played fraction current/total, e.g. 30 of 120 stores 0.25;
     * selecting a row drops its entry.
     */
    private val progressMap: HashMap<Int, Float> = HashMap()
    private var playCallback: MusicPlayCallback? = null

    private var currentPath: String? = null

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.Main + SupervisorJob()

    open fun getPlayCallback() = playCallback

    override fun getItemCount() = musicItemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(getLayoutId(), parent, false)
        return EOBaseMusicItemViewHolder(layout)
    }

    /**
     * The cast holds because onCreateViewHolder only creates EOBaseMusicItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as EOBaseMusicItemViewHolder, position)

    // Item layout depends on the panel the adapter is shown in
    private fun getLayoutId(): Int {
        // Panel types not listed here fall back to the recorder item layout.
        return when (panelType) {
            EOMusicPanelType.RECORDER_MUSIC.name ->
                Resources2.Layout2.eo_base_recorder_music_item

            EOMusicPanelType.EDITOR_MUSIC.name, EOMusicPanelType.EDITOR_PRO_MUSIC.name ->
                Resources2.Layout2.eo_base_editor_music_item

            EOMusicPanelType.EDITOR_SOUND_EFFECT.name ->
                Resources2.Layout2.eo_base_editor_sound_effect_item

            else -> Resources2.Layout2.eo_base_recorder_music_item
        }
    }

    /**
     * Identity mapping, so adapter positions index musicItemList directly.
     */
    private fun toRealPosition(position: Int) = position

    fun getSelectedIndex(): Int {
        // Returns the first flagged item, or -1 when no item is flagged.
        return musicItemList.indexOfFirst { it.downloadCompleted }
    }

    private fun bindItem(holder: EOBaseMusicItemViewHolder, position: Int) {
        val realPosition = toRealPosition(position)
        if (musicItemList.isEmpty() || realPosition >= musicItemList.size || realPosition < 0) return

        val musicItem = musicItemList[realPosition]
        holder.run {
            bindTitle(musicItem)
            bindAuthor(musicItem)
            bindDuration(musicItem)
            resetDownload()
            bindPlayState(musicItem)
            applySelection(musicItem.downloadCompleted)

            // Sound effect rows hide cover and author, and show the use button only when the item
            // is both flagged and marked downloading.
            if (panelType == EOMusicPanelType.EDITOR_SOUND_EFFECT.name) {
                bindDownloadState(holder, musicItem)
                setUseButtonVisible(musicItem.downloadCompleted && musicItem.isDownloading())
                setCoverVisible(false)
                setAuthorVisible(false)
            } else {
                updateDownloadState(musicItem)
                loadCover(musicItem)
                setAuthorVisible(true)
            }

            // The listeners capture realPosition at bind time, so they stay correct only while
            // rows are re-bound after list changes.
            itemView.setOnClickListener { handleItemClick(musicItem, realPosition) }
            useButton?.setOnClickListener { itemClickListener?.onUseClick(musicItem, realPosition) }
        }
    }

    private fun handleItemClick(musicItem: MusicResultItem, realPosition: Int) {
        if (canPlayInPanel()) {
            stopOtherPlayback(realPosition)
        }

        // Tapping the already highlighted row clears it: with row 3 highlighted, tapping 3 unflags
        // it, while tapping 5 moves the flag from 3 to 5.
        if (musicItem.downloadCompleted && realPosition == highlightedPosition) {
            musicItem.downloadCompleted = false
            highlightedPosition = -1
            selectedPosition = -1
            notifyItemChanged(realPosition)
        } else {
            updateSelected(realPosition)
            updateHighlight(realPosition)
            scrollRequest?.scrollToPosition(realPosition)
        }

        itemClickListener?.onItemClick(musicItem, realPosition)
    }

    private fun bindDownloadState(
        holder: EOBaseMusicItemViewHolder,
        musicItem: MusicResultItem
    ) {
        // Rows that are not downloading are given the remote sound effect drawable.
        if (musicItem.downloadStatus != DownloadStatus.DOWNLOADING) {
            holder.updateDownloadState(
                musicItem,
                Resources2.Drawable2.eo_base_music_sound_effect_remote
            )
        } else {
            holder.updateDownloadState(musicItem)
        }
    }

    private fun updateHighlight(realPosition: Int) {
        val oldPos = highlightedPosition
        highlightedPosition = realPosition
        // getOrNull skips the unflag step when oldPos is -1 or past the list end.
        musicItemList.getOrNull(oldPos)?.downloadCompleted = false
        musicItemList.getOrNull(realPosition)?.downloadCompleted = true
        notifyItemChanged(oldPos)
        notifyItemChanged(realPosition)
    }

    open fun setPlayCallback(playCallback: MusicPlayCallback?) {
        this.playCallback = playCallback
    }

    /**
     * The old playing row is notified before playingPosition is cleared, because the notify needs
     * the old index.
     */
    open fun stopPlaying() {
        resetPlayback()
        notifyItemChanged(playingPosition)
        playingPosition = -1
    }

    protected open fun resetPlayback() {
        // Pauses rather than releases the shared player; stopPlayer releases it.
        EOBaseMusicPlayer.pause()
        getPlayCallback()?.onPlayStateChange(false)
    }

    fun playSong(position: Int) {
        // position must be inside the list, since ArrayList indexing throws otherwise.
        val musicItem = musicItemList[position]
        EOBaseMusicPlayer.play(
            musicItem,
            true,
            { success -> handlePlayStart(success, musicItem, position) },
            { current, total -> handleProgressUpdate(current, total, position) },
            { handlePlayCompletion() }
        )
    }

    fun stopPlayer() {
        EOBaseMusicPlayer.release()
    }

    fun clearAll() {
        // The size is captured before clearing, because the removal range needs the old count.
        val oldSize = itemCount
        musicItemList.clear()
        selectedPosition = -1
        playingPosition = -1
        highlightedPosition = -1
        currentPath = null
        progressMap.clear()
        notifyItemRangeRemoved(0, oldSize)
    }

    fun setMusicItems(updateList: List<MusicResultItem>?) {
        // A null list leaves the current items untouched.
        updateList ?: return

        musicItemList.clear()
        musicItemList.addAll(updateList)
        notifyDataSetChanged()
    }

    fun appendData(updateList: List<MusicResultItem>?) {
        updateList ?: return

        val oldSize = musicItemList.size
        musicItemList.addAll(updateList)
        // The first item is selected only when the list is not empty after appending.
        if (needDefaultSelect) {
            // This runs on every append; once row 0 is highlighted, a later append passes through
            // handleItemClick's toggle-off branch and clears it.
            musicItemList.firstOrNull()?.let {
                it.downloadCompleted = true
                handleItemClick(it, 0)
            }
        } else if (absPath.isNotEmpty()) {
            // Restores the row whose resource path equals absPath, flagging it and syncing both
            // positions directly rather than through handleItemClick.
            val index = musicItemList.indexOfFirst { it.resourceItem?.absPath == absPath }
            if (index != -1) {
                musicItemList[index].downloadCompleted = true
                highlightedPosition = index
                selectedPosition = index
                scrollRequest?.scrollToPosition(index)
                if (canPlayInPanel()) {
                    playSong(index)
                }
            }
        }
        // Only the newly added range is reported as inserted.
        notifyItemRangeInserted(oldSize, updateList.size)
    }

    fun updateSelectedState(position: Int) {
        // Exactly one item ends up marked downloading, e.g. position 2 of 4 marks only index 2; no
        // rows are notified.
        musicItemList.forEachIndexed { index, musicItem ->
            musicItem.setDownloading(index == position)
        }
    }

    fun updateDownloadStatus(position: Int, downloadStatus: DownloadStatus) {
        // A status equal to the stored one causes no rebind; position is not range-checked.
        if (musicItemList[position].downloadStatus != downloadStatus) {
            musicItemList[position].downloadStatus = downloadStatus
            notifyItemChanged(position)
        }
    }

    // Stops the current playback; returns false when nothing else stays marked as playing
    private fun stopOtherPlayback(realPosition: Int): Boolean {
        // With row 4 playing, tapping 4 clears playingPosition and returns false, while tapping 6
        // keeps playingPosition at 4 and returns true.
        if (playingPosition != -1) {
            resetPlayback()
            notifyItemChanged(playingPosition)
            if (playingPosition == realPosition) {
                playingPosition = -1
            }
            if (playingPosition == -1) {
                return false
            }
        }
        return true
    }

    private fun updateSelected(realPosition: Int) {
        // The stored progress for a newly selected row is discarded, so that row starts with no
        // progress entry.
        if (selectedPosition != realPosition) {
            selectedPosition = realPosition
            if (progressMap.containsKey(realPosition)) {
                progressMap.remove(selectedPosition)
            }
        }
    }

    /**
     * Only the two editor music panels are excluded, so recorder, sound effect and unknown types
     * play on tap.
     */
    private fun canPlayInPanel(): Boolean {
        return panelType != EOMusicPanelType.EDITOR_PRO_MUSIC.name &&
                panelType != EOMusicPanelType.EDITOR_MUSIC.name
    }

    private fun handlePlayStart(
        success: Boolean,
        musicItem: MusicResultItem,
        position: Int,
    ) {
        getPlayCallback()?.onPlayResult(success, musicItem)
        // currentPath is set even when the start fails, and becomes "" when the item has no
        // resource path.
        playingPosition = if (success) toRealPosition(position) else -1
        currentPath = musicItem.resourceItem?.absPath ?: ""
        // Scrolls to the selected row, which can differ from the row that was played.
        scrollRequest?.scrollToPosition(selectedPosition)
        notifyItemChanged(toRealPosition(position))
    }

    private fun handleProgressUpdate(
        current: Int,
        total: Int,
        position: Int,
    ) {
        // A zero total is skipped, because float division would store NaN or Infinity.
        if (total == 0) return

        progressMap[position] = current.toFloat() / total.toFloat()
        getPlayCallback()?.onProgress(current, total)
    }

    private fun handlePlayCompletion() {
        getPlayCallback()?.onComplete()
        // The selected row is refreshed rather than the row that was playing.
        playingPosition = -1
        notifyItemChanged(selectedPosition)
    }
}
