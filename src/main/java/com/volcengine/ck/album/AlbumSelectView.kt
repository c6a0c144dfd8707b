/*
 * Builds the album screen on MaterialSelectView by overriding the factory methods for each panel:
 * root layout, title, folder entrance, folder list, a media list per category, the selection strip
 * and the bottom selector. Each factory points its panel at a container ID inside
 * album_import_root_view and initializes it right after construction. State shared between panels
 * comes from materialCallback, whose selection manager, folder holder, selected holder and
 * per-category list holders link them; when it is null, those links are passed as null.
 * albumConfig reaches only the media list and bottom selector, while the inherited config drives
 * entrance visibility, callbacks and the title close button.
 */
package com.volcengine.ck.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.pager.CompletionSource
import app.pager.ContainerView
import app.pager.ListEventSource
import app.pager.TeltaDorContainer
import app.pager.ShowHideController
import app.selection.ContentStateSource
import app.selection.ObservableItemHolder
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.main.MaterialSelectView
import com.bytedance.creativex.teltador.view.internal.selector.MaterialSelectionListView
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.album.view.AlbumDuplicatedListView
import com.volcengine.ck.album.view.AlbumFolderEntranceView
import com.volcengine.ck.album.view.AlbumFolderListView
import com.volcengine.ck.album.view.AlbumMediaSelectorBottomView
import com.volcengine.ck.album.view.AlbumTitleView

open class AlbumSelectView(
    root: ViewGroup,
    private val albumConfig: AlbumConfig,
    private val lifecycleOwner: LifecycleOwner,
    private val materialCallback: TeltaDorContainer<IMaterialItem, IFolderItem>? = null,
    function: ((MaterialSelectView.MainConfigure) -> Unit)? = null
) : MaterialSelectView(root, lifecycleOwner, materialCallback, function) {
    /**
     * The entrance is shown only in multi-select mode and gets the folder list container, so it
     * can act on that list when clicked.
     */
    override fun createFolderEntranceView(content: ViewGroup): ShowHideController =
        AlbumFolderEntranceView(
            root = content.requireViewById(R.id.title_layout),
            folderListContentView = content.requireViewById(R.id.folder_list_content),
            showFolderEntrance = config.multiSelect,
            clickCallback = config.folderViewConfigure.entranceCallback
        ).also {
            it.initialize()
        }

    override fun createFolderListView(content: ViewGroup): ObservableItemHolder<IFolderItem> {
        // The folder list always runs with multi-select enabled, whatever config.multiSelect says,
        // and shares the folder selection holder from materialCallback.
        return AlbumFolderListView(
            rootView = content.requireViewById(R.id.folder_list_content),
            context = content.context,
            lifecycle = lifecycleOwner,
            selectionHolder = materialCallback?.folderHolder,
            multiSelectEnabled = true,
            folderSettingCallback = config.folderViewConfigure.folderListCallback
        ).apply {
            initialize()
        }
    }

    /**
     * Called once per CategoryKey; each list gets that category's own list holder and the action
     * callback from listFactory if one is set, plus the shared selected holder and selection
     * manager.
     */
    override fun createMediaListView(
        content: ViewGroup,
        categoryType: CategoryKey
    ): ContentStateSource<IMaterialItem> =
        AlbumDuplicatedListView(
            context = content.context,
            lifecycle = lifecycleOwner,
            category = categoryType,
            selectionManager = materialCallback?.selectionManager,
            listHolder = materialCallback?.getListHolder(categoryType),
            companionColumnCategoryHolder = materialCallback?.selectedHolder,
            viewActionCallback = config.listFactory?.invoke(categoryType),
            albumConfig = albumConfig
        ).apply {
            initialize()
        }

    override fun createSelectionListView(content: ViewGroup): ListEventSource<IMaterialItem> =
        MaterialSelectionListView(
            context = content.context,
            lifecycle = lifecycleOwner,
            selectionManager = materialCallback?.selectionManager,
            root = content.requireViewById(R.id.selection_list_view_container),
            config = config.selectorViewConfigure.selectionListConfigure
        ).apply {
            initialize()
        }

    /**
     * The bottom bar hides the selection count; its button label comes from getConfirmTextRes.
     */
    override fun createSelectorView(content: ViewGroup): ContainerView<IMaterialItem> =
        AlbumMediaSelectorBottomView(
            root = content.requireViewById(R.id.selector_view_content),
            lifecycleOwner,
            albumConfig = albumConfig,
            mediaSelectionManager = materialCallback?.selectionManager,
            showCount = false,
            confirmText = content.context.getString(getConfirmTextRes())
        ).apply {
            initialize()
        }

    /**
     * 0 means no custom label: confirmTextResId = 0 gives eo_album_confirm, and any other value is
     * used as a string resource ID as is.
     */
    private fun getConfirmTextRes(): Int {
        return if(albumConfig.confirmTextResId ==0)
            R.string.eo_album_confirm
        else
            albumConfig.confirmTextResId

    }

    override fun createTitleView(content: ViewGroup): CompletionSource =
        AlbumTitleView(
            content.requireViewById(R.id.title_content), config.titleViewConfigure.showCloseView
        ).apply {
            bindView()
        }

    /**
     * Inflated with attachToRoot set to true, so inflate returns root itself, and the container
     * IDs the other factories look up resolve under it.
     */
    override fun createRootView(root: ViewGroup): ViewGroup {
        return LayoutInflater.from(root.context)
            .inflate(R.layout.album_import_root_view, root, true) as ViewGroup

    }
}
