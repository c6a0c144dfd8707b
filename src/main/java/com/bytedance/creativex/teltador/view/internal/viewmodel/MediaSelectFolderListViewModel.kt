/*
 * Tracks the media folders that a folder repository produces, keeps a lookup by folder key, and
 * maintains which folder is selected. requestData streams folder lists, debounced and delivered on
 * the main thread, and each list passes through updateFolders, which indexes the folders and picks
 * a selection. Selection changes go into selectedFolderLiveData and are also emitted on
 * folderUpdateSubject as (folder, size, forced) triples. setFolderTypes merges sort strategies,
 * sets forceUpdate and asks the repository to regroup.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.MediaRepository
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectListViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import app.pager.FolderSelectionHolder

internal class MediaSelectFolderListViewModel(
    lifecycleOwner: LifecycleOwner,
    private val repository: MediaRepository,
) : BaseMediaSelectListViewModel<IFolderItem>(lifecycleOwner), FolderSelectionHolder<IFolderItem> {


    /**
     * Holds the last folder of the most recent non-empty list. It is compared by identity to tell
     * whether a new list changed anything.
     */
    private var selectedFolder: IFolderItem? = null

    /**
     * Set by setFolderTypes and cleared by the next notifyFolderUpdate, so exactly one emission
     * after each setFolderTypes carries true.
     */
    private var forceUpdate = false

    /**
     * Built lazily, so no folder repository is created until reload, requestData or setFolderTypes
     * first uses it.
     */
    private val folderPublisher by lazy {
        repository.createFolderRepository()
    }

    /**
     * Serialized so that onNext calls from different threads are delivered one at a time. Each
     * triple holds the folder, its size (0 for null) and the forced flag.
     */
    private val folderUpdateSubject: Subject<Triple<IFolderItem?, Int, Boolean>> =
        PublishSubject.create<Triple<IFolderItem?, Int, Boolean>>().toSerialized()

    override fun observeSelectionChanges(): Observable<Triple<IFolderItem?, Int, Boolean>> =
        folderUpdateSubject.hide()

    /**
     * An insertion-ordered index for findItem. Entries are added or replaced but never removed, so
     * folders from earlier lists can still be found.
     */
    private val folderMap: MutableMap<FolderKey, IFolderItem> = LinkedHashMap()

    private fun updateFolders(folderList: List<IFolderItem>) {
        // An empty list clears the selection: the old folder is posted again with position 0,
        // observers receive a null folder, and selectedFolder is reset.
        if (folderList.isEmpty()) {
            selectedFolder?.let {
                selectedFolderLiveData.value = it to 0
            }
            notifyFolderUpdate(null)
            selectedFolder = null
            return
        }

        indexFolders(folderList)


        // The folder currently held in the LiveData, which may come from an earlier list or from
        // an outside call to updateSelection.
        val cacheItem = selectedFolderLiveData.value?.first
        val latest = folderList.lastOrNull()
        // The same last-folder instance as before means the list is treated as unchanged, so only
        // a notification is sent.
        if (cacheItem != null && selectedFolder === latest) {
            notifyFolderUpdate(cacheItem)
            // folder not changes
        } else {
            selectedFolder = latest

            when {
                cacheItem != null -> {
                    // The cached folder is looked up by id, so a fresh instance of the same folder
                    // keeps its stored position; if it is gone, the last folder is selected at
                    // position 0. Example: cached id 7 at position 3 and a new list containing id
                    // 7 re-selects that folder with 3.
                    when (val itemWithCache = folderList.find { it.id == cacheItem.id }) {
                        null -> {
                            if (latest == null) {
                                return
                            }
                            updateSelection(latest to 0)
                        }
                        else -> {
                            updateSelection(
                                itemWithCache to (selectedFolderLiveData.value?.second ?: 0)
                            )
                        }
                    }
                }
                latest != null -> {
                    updateSelection(latest to 0)
                }
                else -> {
                    notifyFolderUpdate(null)
                }
            }
        }
    }

    private fun notifyFolderUpdate(item: IFolderItem?) {
        // The flag is read before it is cleared so that the emitted triple still reports it.
        // Example: after setFolderTypes, the first call emits (item, size, true) and later calls
        // emit false.
        val forced = forceUpdate
        val size = item?.size ?: 0
        if (forced) {
            forceUpdate = false
        }
        folderUpdateSubject.onNext(Triple(item, size, forced))
    }

    private fun indexFolders(folderList: List<IFolderItem>) {
        folderList.forEach {
            folderMap[FolderKey(it.name, it.id)] = it
        }
    }

    override fun reload() {
        folderPublisher.refreshAll()
    }


    /**
     * Nulls are stripped from each list, and a 500 ms debounce lets only the last list of a burst
     * through. updateFolders runs on the main thread before subscribers receive that list.
     */
    override fun requestData(): Observable<List<IFolderItem>> =
        folderPublisher.observeResults()
            .map { it.data.filterNotNull() }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { folderList -> updateFolders(folderList) }

    override fun findItem(folderKey: FolderKey): IFolderItem? =
        folderMap[folderKey]

    private val selectedFolderLiveData = MutableLiveData<Pair<IFolderItem?, Int?>>()

    private val groupStrategiesLiveData =
        MutableLiveData<Map<CategoryKey, Class<out MaterialSortStrategy>>>()

    override fun observeFolderTypes(): LiveData<Map<CategoryKey, Class<out MaterialSortStrategy>>> =
        groupStrategiesLiveData

    override fun setFolderTypes(groupStrategyMap: Map<CategoryKey, Class<out MaterialSortStrategy>>) {
        // New strategies are merged over the stored map, so keys not passed in keep their previous
        // strategy.
        groupStrategiesLiveData.value = (groupStrategiesLiveData.value ?: emptyMap()).toMutableMap().apply {
            putAll(groupStrategyMap)
        }
        // Set before regroup, so the next notifyFolderUpdate after this call is marked as forced.
        forceUpdate = true
        folderPublisher.regroup(groupStrategyMap)
    }

    override fun observeSelectedItem(): LiveData<Pair<IFolderItem?, Int?>> = selectedFolderLiveData

    override fun updateSelection(folder: Pair<IFolderItem?, Int?>) {
        // Compares by reference: an equal but newly built pair still counts as a change and
        // triggers a notification, while passing the exact stored pair does nothing.
        if (selectedFolderLiveData.value !== folder) {
            selectedFolderLiveData.value = folder
            notifyFolderUpdate(folder.first)
        }
    }
}
