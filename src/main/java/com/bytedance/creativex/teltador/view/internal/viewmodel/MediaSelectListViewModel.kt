/*
 * Supplies the material list of one category for whichever folder is currently selected. The first
 * requestData call subscribes to folder selection changes and to folder sort-type maps. Each
 * distinct folder selection loads that folder's materials, rebuilds a path-to-position index and
 * pushes the list through one shared subject to every subscriber. The subscription lasts until
 * onCleared disposes it.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.pager.FolderSelectionHolder
import app.pager.MediaListHolder
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.internal.strategy.DefaultMaterialGroupStrategy
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectListViewModel
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

internal open class MediaSelectListViewModel(
    private val lifecycleOwner: LifecycleOwner,
    private val categoryType: CategoryKey,
    private val folderViewModel: FolderSelectionHolder<IFolderItem>,
) : BaseMediaSelectListViewModel<IMaterialItem>(lifecycleOwner), MediaListHolder<IMaterialItem> {
    /**
     * Serialized so that lists pushed from different threads reach subscribers one at a time; a
     * subscriber sees only the lists published after it subscribes.
     */
    private val listSubject =
        PublishSubject.create<List<IMaterialItem>>().toSerialized()
    /**
     * compareAndSet lets only one call, even among concurrent calls, set up the folder observers.
     */
    private val loadStarted = AtomicBoolean(false)
    /**
     * Maps each path in the last published list to its position; when a path appears twice, the
     * later index wins.
     */
    private val pathIndexMap = HashMap<String, Int>()
    private val selectedClassLiveData = MutableLiveData<Class<out MaterialSortStrategy>>()
    private var subscription: Disposable? = null
    override fun requestData(): Observable<List<IMaterialItem>> {
        // Folder observation is wired up only on the first request
        if (loadStarted.compareAndSet(false, true)) {
            subscription = folderViewModel
                .observeSelectionChanges()
                .distinctUntilChanged(::isSameFolderSelection)
                .subscribe(
                    ::onFolderTripleChanged, ONLY_DEBUG_ERROR_CONSUMER
                )
            folderViewModel.observeFolderTypes().observe(lifecycleOwner, ::onSelectedClassMapChanged)
        }
        return listSubject.hide()
            .subscribeOn(Schedulers.io())
    }

    override fun getItemPosition(data: IMaterialItem): Int {
        return pathIndexMap[data.path] ?: -1
    }

    protected open fun loadMaterials(folder: IFolderItem): List<IMaterialItem> {
        // Takes the first group built with DefaultMaterialGroupStrategy for this category, and
        // falls back to an empty list when there is no group or the group has no material list.
        return folder.getGroups(categoryType, DefaultMaterialGroupStrategy::class.java).firstOrNull()
            ?.materialList.orEmpty()
    }

    override fun observeSelectorType(): LiveData<Class<out MaterialSortStrategy>> = selectedClassLiveData

    override fun onCleared() {
        super.onCleared()
        subscription?.dispose()
        subscription = null
    }

    private fun onFolderTripleChanged(triple: Triple<IFolderItem?, Int, Boolean>) {
        publishFolder(triple.first)
    }

    private fun onSelectedClassMapChanged(
        map: Map<CategoryKey, Class<out MaterialSortStrategy>>,
    ) {
        // A map that has no entry for this category leaves the current value unchanged.
        map[categoryType]?.let {
            selectedClassLiveData.value = it
        }
    }

    private fun publishFolder(folder: IFolderItem?) {
        if (folder != null) {
            val list = loadMaterials(folder)
            pathIndexMap.clear()
            list.forEachIndexed { index, materialItem ->
                pathIndexMap[materialItem.path] = index
            }
            listSubject.onNext(list)
        } else {
            listSubject.onNext(listOf())
        }
    }

    companion object {
        private fun isSameFolderSelection(
            prev: Triple<IFolderItem?, Int, Boolean>,
            cur: Triple<IFolderItem?, Int, Boolean>,
        ): Boolean {
            // A change is dropped only when it names the same folder instance and the same number
            // and its flag is false; a true flag republishes the list even when the folder is
            // unchanged.
            return prev.first === cur.first &&
                    prev.second == cur.second &&
                    !cur.third
        }
    }
}
