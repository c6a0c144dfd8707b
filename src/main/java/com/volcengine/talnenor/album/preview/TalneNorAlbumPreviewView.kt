/*
 * Customizes the base album preview by supplying its own selector bar, video page and root layout
 * through three overrides that the base class calls. createSelectorView also hands the selection
 * tracker to the cut-same album view model obtained from the activity. It then builds a selector
 * that hides index numbers in confirm mode, shows text unformatted and turns interception on.
 * createVideoPage builds one video page per item, passing on the entry interceptors and select
 * callback, and binds the item before returning the page.
 */
package com.volcengine.talnenor.album.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.main.PreviewView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.album.view.preview.AlbumPreviewView
import talnenor.R
import resources.R.id
import preview.MaterialInterceptor
import previewapi.MaterialSourceProvider
import previewapi.SelectorView
import previewapi.VideoPreviewPage
import app.pager.SelectionTracker
import viewmodelfactory.getCutSameAlbumViewModel

open class TalneNorAlbumPreviewView constructor(
    private val activity: FragmentActivity,
    root: ViewGroup,
    lifecycle: LifecycleOwner,
    materialProviderImpl: MaterialSourceProvider<IMaterialItem>? = null,
    albumConfig: AlbumConfig,
    configure: ((PreviewView.PreviewConfig) -> Unit)? = null
) : AlbumPreviewView(root, lifecycle, materialProviderImpl, albumConfig, configure) {

    /**
     * Kept as a field so createVideoPage can pass the owner on to each video page.
     */
    private val lifecycleOwner = lifecycle

    /**
     * The provider may be null, in which case the selector and video pages get null handlers and a
     * null selection manager.
     */
    private val materialProvider = materialProviderImpl

    /**
     * Resolved on first use, during the first createSelectorView call.
     */
    private val talneNorViewModel by lazy {
        activity.getCutSameAlbumViewModel()
    }

    override fun createSelectorView(
        lifecycle: LifecycleOwner,
        content: ViewGroup,
        selectorProvider: SelectionTracker<IMaterialItem>?
    ): SelectorView<IMaterialItem> {
        // Publishes the tracker, which may be null, to the shared view model.
        talneNorViewModel.materialItems = selectorProvider
        val selectorConfigure = config.selectorViewConfigure
        // The cast throws if selector_view_content is missing or is not a ViewGroup.
        val contentGroup = content.findViewById<View>(id.selector_view_content) as ViewGroup
        return TalneNorAlbumSelectorView(
            root = contentGroup,
            lifecycleOwner = lifecycle,
            selectionManager = materialProvider?.selectionManager,
            selectorProvider = selectorProvider,
            materialHandler = materialProvider?.materialHandler,
            useNext = selectorConfigure.useNext,
            confirmEnabled = selectorConfigure.isConfirmEnabled(),
            configure = {
                it.indexHidden = selectorConfigure.useConfirm
                selectorConfigure.selectorConfigure?.invoke(it)
                it.textFormatter = { res, _ ->
                    res
                }
                it.interceptEnabled = true
            }
        ).apply {
            // The selector is initialized before it is returned, so the caller receives a ready
            // view.
            initialize()
        }
    }

    override fun createVideoPage(
        content: ViewGroup,
        data: IMaterialItem,
        enterInterceptors: List<MaterialInterceptor<IMaterialItem>>,
        onSelect: ((Boolean, IMaterialItem) -> Pair<View?, Boolean>)?
    ): VideoPreviewPage<IMaterialItem> {
        return TalneNorAlbumVideoPreviewView(
            context = content.context,
            lifecycle = lifecycleOwner,
            materialHandler = materialProvider?.materialHandler,
            validators = enterInterceptors,
            onPreviewSelectClick = onSelect,
            videoPlayerProvider = { createVideoController() },
            configure = config.pagerViewConfigure.videoConfigure
        ).apply {
            // The page is initialized first and then bound to its item.
            initialize()
            bindData(data)
        }
    }

    override fun inflateRootView(root: ViewGroup): ViewGroup {
        val rootView = LayoutInflater.from(root.context).inflate(R.layout.talnenor_album_import_preview_root_view, root, false) as ViewGroup
        // requireViewById throws if the inflated layout lacks preview_top_layout.
        previewTopLayout = rootView.requireViewById(R.id.preview_top_layout)
        return rootView
    }

}
