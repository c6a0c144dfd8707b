package com.bytedance.creativex.teltador.view.internal.viewmodel

import androidx.lifecycle.LifecycleOwner
import app.pager.FolderSelectionHolder
import app.pager.FolderSource
import app.pager.TeltaDorContainer
import app.pager.MediaListHolder
import app.pager.MediaSelectionManager
import app.pager.PanelController
import app.pager.SelectedItemHolder
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.MediaRepository

/**
 * Bundles the parts of a media picker: the folder source, folder selection, index-based selection
 * manager, selected-item cache, per-category list holders and a panel controller. Most parts come
 * in through the constructor, with defaults built from the lifecycle owner and the repository.
 * List holders are created for each category on first request and then cached, and the panel
 * controller is built lazily on first use.
 */
open class MediaSelectViewModel(
    private val lifecycleOwner: LifecycleOwner,
    private val mediaRepository: MediaRepository,
    private val folderKeyProvider: (IMaterialItem) -> FolderKey,
    private val categoryType: CategoryKey = BuiltInMaterialType.ALL,
    private val folderSource: FolderSource? = MediaCategoryViewModel(lifecycleOwner, mediaRepository),
    private val folderViewModel: FolderSelectionHolder<IFolderItem>? =
        MediaSelectFolderListViewModel(lifecycleOwner, mediaRepository),
    private val materialIndexedSelector: MediaSelectionManager<IMaterialItem>? =
        MaterialIndexedSelectorViewModel(lifecycleOwner),
    private val materialSelectorCache:
    SelectedItemHolder<MaterialCategory>? = PairLiveDataStore(),
    initializer: ((FolderFilterHolder) -> Unit)? = null,
) : TeltaDorContainer<IMaterialItem, IFolderItem> {
    /**
     * The initializer runs once during construction; the folder filter it sets is read only when
     * the panel controller is first built, so later changes to folderFilter do not reach a
     * controller that already exists.
     */
    private val filterHolder = FolderFilterHolder().apply {
        initializer?.invoke(this)
    }
    /**
     * getOrPut treats a stored null as absent, so a category whose holder came back null is
     * created again on every request.
     */
    private val listViewModels = mutableMapOf<CategoryKey, MediaListHolder<IMaterialItem>?>()
    override fun getSelectionManager(): MediaSelectionManager<IMaterialItem>? {
        return materialIndexedSelector
    }

    override fun getListHolder(categoryType: CategoryKey): MediaListHolder<IMaterialItem>? {
        return getListViewModel(categoryType)
    }

    override fun clear() {
        // Does nothing when no folder holder was supplied.
        getFolderHolder()?.refresh()
    }

    override fun getPanelController(): PanelController? {
        return selectAllViewModel
    }

    override fun getSelectedHolder(): SelectedItemHolder<MaterialCategory>? {
        return materialSelectorCache
    }

    override fun getFolderHolder(): FolderSelectionHolder<IFolderItem>? {
        return folderViewModel
    }

    override fun getFolderSource(): FolderSource? {
        return folderSource
    }

    /**
     * Built on the first getPanelController call, with this container passed in as its provider.
     */
    private val selectAllViewModel: PanelController? by lazy {
        createSelectAllViewModel(lifecycleOwner)
    }

    protected fun getFilterHolder() = filterHolder

    protected open fun createSelectAllViewModel(lifecycleOwner: LifecycleOwner
    ): PanelController? {
        return FolderMaterialViewModel(
            lifecycleOwner = lifecycleOwner,
            folderKeyProvider = folderKeyProvider,
            provider = this,
            selectionFilter = filterHolder.folderFilter,
        )
    }

    private fun getListViewModel(categoryType: CategoryKey): MediaListHolder<IMaterialItem>? {
        return listViewModels.getOrPut(categoryType) {
            createListViewModel(categoryType)
        }
    }

    protected open fun createListViewModel(categoryType: CategoryKey): MediaListHolder<IMaterialItem>? {
        // Returns null when no folder holder was supplied, because the list holder needs one to
        // follow folder changes.
        return folderViewModel?.let {
            MediaSelectListViewModel(
                lifecycleOwner = lifecycleOwner,
                folderViewModel = it,
                categoryType = categoryType
            )
        }
    }


    /**
     * Holds an optional predicate over a folder and a category, which is handed to the panel
     * controller as its selection filter.
     */
    open class FolderFilterHolder(
        var folderFilter: ((IFolderItem, CategoryKey) -> Boolean)? = null
    )
}
