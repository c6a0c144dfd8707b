/*
 * Keeps the template's slot list for the bottom docker and tracks which slot is current. It fills
 * and clears slots with picked material and publishes every change through LiveData, whose value
 * setter must run on the main thread. groupTriples, built by resetItems, decides whether a pick
 * fills one slot or a whole group. Callers fill the list via getMediaItemList, then call
 * resetItems before any pick or delete. After each fill or delete, allSelectedLiveData is
 * recomputed and, unless every slot is filled, the first empty slot becomes current.
 */
package com.volcengine.talnenor.album.viewmodel

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.isImage
import com.bytedance.creativex.teltador.repository.api.isVideo
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.ItemCrop
import com.ss.android.ugc.cut_ui.MediaItem
import com.volcengine.ck.album.utils.resolveRealPath
import model.SelectedMediaItem
import kotlin.ranges.coerceAtMost

class TalneNorBottomDockerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * After resetItems this holds the same ArrayList as mediaItems, so in-place edits show in
     * both; reassigning value re-notifies observers.
     */
    val mediaItemsLiveData = MutableLiveData<ArrayList<SelectedMediaItem>>()
    private val mediaItems = arrayListOf<SelectedMediaItem>()

    // triple 三元组，第一个参数 index 选中物料下标，第二个 materialId，第三个 选中状态
    private val groupTriples = mutableMapOf<Int, ArrayList<Triple<Int, String, Boolean>>>()
    /**
     * Index of the current slot. pickOne reads it with !!, so setSelected, for example through
     * resetItems, must have run first.
     */
    val positionLiveData = MutableLiveData<Int>()
    val currentItemLiveData = MutableLiveData<SelectedMediaItem>()
    val deletedItemLiveData = MutableLiveData<SelectedMediaItem>()
    /**
     * Filled slots; applyPick skips a slot already present by identity, so refilling a slot does
     * not add it twice.
     */
    val pickedItems = arrayListOf<SelectedMediaItem>()
    val allSelectedLiveData = MutableLiveData<Boolean>()
    /**
     * Set instead of filling when an image is picked for a grouped slot whose group already has a
     * filled slot; applyPickAt can then fill a single position.
     */
    val pendingPickLiveData = MutableLiveData<Pair<Int, IMaterialItem>>()

    private var selectedItem: SelectedMediaItem? = null

    companion object {
        const val TAG = "BottomDockerViewModel"
        /**
         * Scoped to the activity, so every caller passing the same activity, TalneNorDurationCheck
         * included, shares one instance and its slot state.
         */
        fun getViewModel(activity: FragmentActivity): TalneNorBottomDockerViewModel {
            return ViewModelProvider(
                activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
            ).get(TalneNorBottomDockerViewModel::class.java)
        }
    }

    /**
     * A null value counts as not all selected.
     */
    fun isAllSelected(): Boolean {
        return allSelectedLiveData.value == true
    }

    /**
     * position must index the published list. The slot's group entry is marked unfilled and its
     * paths are cleared, then the item is posted as deleted before its material is cleared.
     * Example: with slots 0 to 2 where slot 0 is empty, deleting 2 makes slot 0 current.
     */
    fun deleteOne(position: Int) {
        Log.e(TAG, "deleteOne position = $position")
        mediaItemsLiveData.value?.let {
            val selectedMediaItem = it[position]
            // Finds the slot's entry in its group by slot index; the result is null when the group
            // was never registered and -1 when the slot is absent.
            val index = groupTriples[selectedMediaItem.mediaItem.group]?.indexOfFirst { triple -> triple.first == position }
            groupTriples[selectedMediaItem.mediaItem.group]?.let { arr ->
                if (index != null && index >= 0 && index < arr.size) {
                    arr[index] = arr[index].copy(third = false)
                }
            }
            it[position].mediaItem = selectedMediaItem.mediaItem.copy(source = "", mediaSrcPath = "")
            mediaItemsLiveData.value = it
            pickedItems.remove(selectedMediaItem)
            // The deleted-item observer still reads the material to deselect it in the library.
            deletedItemLiveData.value = selectedMediaItem
            it[position].material = null
            allSelectedLiveData.value = isAllPicked(mediaItemsLiveData.value)
            selectFirstUnpicked(it)
        }

    }

    /**
     * Reassigning the value notifies observers; the flag is recomputed before the current slot
     * moves, because selectFirstUnpicked reads it.
     */
    private fun updateMediaItems(mediaItems: ArrayList<SelectedMediaItem>) {
        mediaItemsLiveData.value = mediaItems
        allSelectedLiveData.value = isAllPicked(mediaItemsLiveData.value)
        selectFirstUnpicked(mediaItems)
    }

    /**
     * Number of slots sharing this slot's group, or 0 when resetItems never registered the group.
     */
    private fun getGroupSize(mediaItems: ArrayList<SelectedMediaItem>, position: Int): Int {
        return groupTriples[mediaItems[position].mediaItem.group]?.size ?: 0
    }

    /**
     * Null gives false, but an empty list gives true, since all holds vacuously.
     */
    private fun isAllPicked(mediaList: ArrayList<SelectedMediaItem>?): Boolean {
        return mediaList?.all { it.material != null } ?: false
    }

    /**
     * Group size 1 fills just this slot, 0 refuses the pick, and larger groups go through
     * pickInGroup.
     */
    private fun togglePick(
        mediaItems: ArrayList<SelectedMediaItem>, position: Int, mediaItem: IMaterialItem
    ): Boolean {
        when (getGroupSize(mediaItems, position)) {
            1 -> {
                applyPick(position, mediaItem, mediaItems)
                updateMediaItems(mediaItems)
                return true
            }

            0 -> {
                return false
            }

            else -> {
                pickInGroup(position, mediaItems, mediaItem)
                return true
            }
        }
    }

    /**
     * True when any slot in the same group is filled.
     */
    private fun isGroupSelected(mediaItems: ArrayList<SelectedMediaItem>, position: Int): Boolean {
        return groupTriples[mediaItems[position].mediaItem.group]?.any { it.third } ?: false
    }

    /**
     * When the group has no filled slot, an image fills every slot in it. When one is already
     * filled, the image is posted as pending and the current slot moves to the first empty one.
     * Videos fill only the given slot.
     */
    private fun pickInGroup(
        position: Int, mediaItems: ArrayList<SelectedMediaItem>, mediaItem: IMaterialItem
    ) {
        if (mediaItem.isImage()) {
            if (isGroupSelected(mediaItems, position)) {
                pendingPickLiveData.value = Pair(position, mediaItem)
                selectFirstUnpicked(mediaItems)
            } else {
                pickGroup(position, mediaItem, mediaItems)
                updateMediaItems(mediaItems)
            }
        } else {
            applyPick(position, mediaItem, mediaItems)
            updateMediaItems(mediaItems)
        }
    }

    /**
     * Videos bring their own duration; images keep the slot's. For example, a 3000 ms slot becomes
     * 4200 ms with a 4200 ms video but stays 3000 ms with an image. The insert index is capped at
     * the list size, so with one picked item, position 2 goes in at index 1.
     */
    private fun applyPick(
        position: Int, one: IMaterialItem, mediaItems: ArrayList<SelectedMediaItem>
    ) {
        val mediaItem = mediaItems[position].mediaItem
        val trackIndex = groupTriples[mediaItem.group]?.indexOfFirst { it.first == position }
        groupTriples[mediaItem.group]?.let {
            if (trackIndex != null && trackIndex >= 0 && trackIndex < it.size) {
                it[trackIndex] = it[trackIndex].copy(third = true)
            }
        }
        val path = one.resolveRealPath()
        mediaItems[position].mediaItem = mediaItems[position].mediaItem.copy(
            source = path,
            type = if (one.isVideo())  "video" else "photo",
            duration = if (one.isVideo())  one.duration else mediaItems[position].mediaItem.duration,
            mediaSrcPath = path,
            )
        mediaItems[position].material = one

        if (pickedItems.none { it === mediaItems[position] }) {
            pickedItems.add(position.coerceAtMost(pickedItems.size), mediaItems[position])
        }
        currentItemLiveData.value = mediaItems[position]
    }

    /**
     * Does nothing when every slot is filled or no slot lacks material.
     */
    private fun selectFirstUnpicked(mediaItems: List<SelectedMediaItem>) {
        if(allSelectedLiveData.value != true){
            val emptyIndex = mediaItems.indexOfFirst { it.material == null }
            if (emptyIndex >= 0 && emptyIndex < mediaItems.size) {
                setSelected(emptyIndex)
            }
        }
    }

    /**
     * Returns the internal list itself, the same one getMediaItemList returns as an ArrayList.
     */
    fun getMediaItems(): List<SelectedMediaItem> {
        return mediaItems
    }

    fun getMediaItemList() = mediaItems

    /**
     * Clears each slot in place, with the crop set to the full frame, and appends one unfilled
     * entry per slot to its group. For example, groups [a, b, a] give a: indices 0 and 2, b: index
     * 1. The current slot then becomes 0.
     */
    fun resetItems() {
        mediaItems.forEachIndexed { index, selectedMediaItem ->
            val item = selectedMediaItem.mediaItem
            item.source = ""
            item.sourceStartTime = 0L
            item.mediaSrcPath = ""
            item.crop = ItemCrop(0f, 0f, 1f, 1f)

            if (groupTriples[item.group].isNullOrEmpty()){
                groupTriples[item.group] = arrayListOf()
            }
            groupTriples[item.group]!!.add(Triple(index, item.materialId, false))
        }
        mediaItemsLiveData.value = mediaItems
        setSelected(0)
        allSelectedLiveData.value = false
    }

    /**
     * Gives every slot in the group of position the same material, then publishes once more.
     */
    fun pickGroup(
        position: Int, one: IMaterialItem, mediaItems: ArrayList<SelectedMediaItem>
    ) {
        // 同组的所有位置都填入同一素材
        mediaItems.forEachIndexed { index, mediaItem ->
            if (mediaItem.mediaItem.group == mediaItems[position].mediaItem.group) {
                applyPick(index, one, mediaItems)
            }
        }
        updateMediaItems(mediaItems)
    }

    /**
     * Fills only the current slot and ignores groups. Out-of-range positions return false. A 5000
     * ms slot rejects a 4999 ms video, while an image is always applied.
     */
    fun pickOne(mediaItem: IMaterialItem): Boolean {
        Log.e(TAG, "pickOne MediaData = $mediaItem")
        val cur = positionLiveData.value!!
        if (cur >= (mediaItemsLiveData.value?.size ?: 0)) return false
        mediaItemsLiveData.value?.let {
            val selectedMediaItem = it[cur].mediaItem
            // Images are always accepted, while a video must be at least as long as the slot, the
            // same rule TalneNorDurationCheck enforces.
            if (mediaItem.isImage() || mediaItem.duration >= selectedMediaItem.duration) {
                applyPick(cur, mediaItem, it)
                updateMediaItems(it)
                return true
            }
        }
        return false
    }

    /**
     * No-op when pos is already current. Otherwise only slot pos gets selected true, which
     * TalneNorDurationCheck relies on. An out-of-range pos still updates positionLiveData but
     * clears every flag and leaves selectedItem unchanged.
     */
    fun setSelected(pos: Int) {
        LogUtil.e(TAG, "setSelected  pos = $pos")
        if (positionLiveData.value == null || pos != positionLiveData.value) {
            positionLiveData.value = pos
            mediaItems.forEachIndexed { index, selectedMediaItem -> selectedMediaItem.selected = index == pos }

            mediaItemsLiveData.value?.let {
                if (pos < it.size) {
                    selectedItem = it[pos]
                }
            }
        }
    }

    /**
     * Returns without effect until the list is published; otherwise fills exactly this position
     * with no group or duration check.
     */
    fun applyPickAt(position: Int, one: IMaterialItem) {
        val list = mediaItemsLiveData.value ?: return
        applyPick(position, one, list)
        updateMediaItems(list)
    }

    /**
     * Every slot whose materialId matches takes the new start time and crop while keeping its
     * source. The list is republished even when nothing matched.
     */
    fun updateProcessItem(mediaItem: MediaItem) {
        Log.e(TAG, "updateProcessPickItem mediaItem = ${mediaItem.materialId} ${mediaItem.source}")

        mediaItemsLiveData.value?.let {
            it.forEachIndexed { index, selectedMediaItem ->
                if (selectedMediaItem.mediaItem.materialId == mediaItem.materialId) {
                    it[index].mediaItem = it[index].mediaItem.copy(
                        sourceStartTime = mediaItem.sourceStartTime,
                        crop = mediaItem.crop,
                    )
                }
            }
            mediaItemsLiveData.value = it
        }

    }
}
