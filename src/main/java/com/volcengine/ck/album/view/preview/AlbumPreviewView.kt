/*
 * Builds the album import preview screen on PreviewView by supplying its layout, pager, image and
 * video pages, bottom selector, selection list and video player. previewTopLayout is captured only
 * in inflateRootView, and the slide and show/hide overrides toggle it afterwards. Each page
 * factory gives its page the material handler from dataSource, initializes it, binds the item and
 * refreshes the add button on the selector from createSelectorView.
 * albumConfig.softDecodeVideoPlay decides which player the video pages receive.
 */
package com.volcengine.ck.album.view.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.preview.internal.main.PreviewView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.R
import com.volcengine.ck.album.base.AlbumConfig
import previewapi.MaterialSourceProvider
import previewapi.MainPagerContract
import previewapi.ImagePreviewPage
import previewapi.PreviewPageView
import previewapi.SelectionListView
import previewapi.SelectorView
import previewapi.VideoPlayer
import previewapi.VideoPreviewPage
import resources.R.id
import app.pager.SelectionTracker
import preview.MaterialInterceptor
import ui.viewutils.setVisibleOrGone

open class AlbumPreviewView(
    root: ViewGroup,
    lifecycle: LifecycleOwner,
    private val dataSource: MaterialSourceProvider<IMaterialItem>? = null,
    private val albumConfig: AlbumConfig,
    handlerConfigure: ((PreviewView.PreviewConfig) -> Unit)? = null
) :
        PreviewView(root, lifecycle, dataSource, handlerConfigure) {

    private val rootView = root
    /**
     * Image and video pages are built with this constructor lifecycle, not with any lifecycle
     * passed to the factory methods.
     */
    private val lifecycleOwner = lifecycle

    /**
     * Assigned only in inflateRootView; the slide and show/hide overrides read it, so calling them
     * before inflation throws UninitializedPropertyAccessException.
     */
    protected lateinit var previewTopLayout: ViewGroup

    override fun inflateRootView(root: ViewGroup): ViewGroup {
        val rootView = LayoutInflater.from(root.context).inflate(
            R.layout.album_import_preview_root_view, root, false
        ) as ViewGroup
        // The lookup runs on the newly inflated view, whose local name shadows the rootView
        // property.
        previewTopLayout = rootView.requireViewById(R.id.preview_top_layout)
        return rootView
    }

    override fun createPagerView(
        lifecycle: LifecycleOwner,
        content: ViewGroup,
        pageViewConfigure: (PreviewPageView<IMaterialItem>) -> Unit
    ): MainPagerContract<IMaterialItem> {
        val viewPager = content.requireViewById<ViewPager>(R.id.preview_view_pager)
        // The pager wraps the preview_view_pager found inside content, and its pages come from the
        // base class provider built from content and pageViewConfigure.
        return AlbumPreviewPageTransformer(viewPager, providePagerViewProvider(content, pageViewConfigure))
    }

    override fun createImagePage(
        content: ViewGroup,
        data: IMaterialItem,
        enterInterceptors: List<MaterialInterceptor<IMaterialItem>>,
        imageTransitionProvider: ((isEnter: Boolean, item: IMaterialItem) -> Pair<View?, Boolean>)?
    ): ImagePreviewPage<IMaterialItem> {
        // Only the material handler is taken from dataSource, so a null dataSource yields a page
        // without one; root and attachToRoot keep their defaults.
        val previewPageView = AlbumPreviewImagePageView(
            content.context,
            lifecycleOwner,
            dataSource?.getMaterialHandler(),
            validators = enterInterceptors,
            transitionProvider = imageTransitionProvider,
            configure = config.pagerViewConfigure.imageConfigure
        )
        // The page is initialized before binding, the same order used for video pages. The add
        // button is then refreshed for this item, which requires selectorView to be the
        // AlbumPreviewSelectorBottomView made in createSelectorView, or the cast throws.
        previewPageView.initialize()
        previewPageView.bindData(data)

        (selectorView as AlbumPreviewSelectorBottomView).updateAddButtonState(data)
        timber.log.Timber.d("provideImagePageView currentItem | ${pagerView?.getViewPager()?.currentItem}")

        return previewPageView
    }


    override fun createVideoPage(
        content: ViewGroup,
        data: IMaterialItem,
        enterInterceptors: List<MaterialInterceptor<IMaterialItem>>,
        imageTransitionProvider: ((isEnter: Boolean, item: IMaterialItem) -> Pair<View?, Boolean>)?
    ): VideoPreviewPage<IMaterialItem> {
        // The image transition provider is passed as stateHandler, and every player request calls
        // createVideoController, so albumConfig picks the player.
        val videoPreviewPageView = VideoPreviewPageView(
            content.context,
            lifecycleOwner,
            dataSource?.getMaterialHandler(),
            validators = enterInterceptors,
            stateHandler = imageTransitionProvider,
            viewBuilder = config.pagerViewConfigure.videoConfigure,
            videoPlayerProvider = { createVideoController() }
        )
        videoPreviewPageView.initialize()
        videoPreviewPageView.bindData(data)

        (selectorView as AlbumPreviewSelectorBottomView).updateAddButtonState(data)
        timber.log.Timber.d("provideVideoPageView currentItem | ${pagerView?.getViewPager()?.currentItem}")

        return videoPreviewPageView
    }

    override fun createSelectorView(
        lifecycle: LifecycleOwner,
        content: ViewGroup,
        selectionTracker: SelectionTracker<IMaterialItem>?
    ): SelectorView<IMaterialItem> {
        // In onConfig, indexHidden follows useConfirm before the caller's selectorConfigure runs,
        // while textFormatter, which returns the resource text unchanged, and interceptEnabled are
        // set afterwards and so override anything the caller set.
        val selectorConfigure = config.selectorViewConfigure
        return AlbumPreviewSelectorBottomView(
            content.requireViewById(id.selector_view_content),
            lifecycle,
            dataSource?.getSelectionManager(),
            selectionTracker,
            dataSource?.getMaterialHandler(),
            selectorConfigure.useNext,
            selectorConfigure.isConfirmEnabled(),
            onConfig = {
                it.indexHidden = selectorConfigure.useConfirm
                selectorConfigure.selectorConfigure?.invoke(it)
                it.textFormatter = { res, _ -> res }
                it.interceptEnabled = true
            }
        ).apply { initialize() }
    }

    override fun toggleSelection() {
        // do nothing
    }

    /**
     * softDecodeVideoPlay true selects IjkVideoPlayer; false falls back to the base class's
     * player.
     */
    override fun createVideoController(): VideoPlayer {
        return if (albumConfig.softDecodeVideoPlay) {
            IjkVideoPlayer()
        } else {
            super.createVideoController()
        }
    }

    override fun createSelectionListView(
        lifecycle: LifecycleOwner,
        content: ViewGroup,
        selectionTracker: SelectionTracker<IMaterialItem>?
    ): SelectionListView<IMaterialItem> {
        // The list is placed in selection_list_view_container inside content, with no extra
        // configuration.
        val contentView = AlbumPreviewSelectionListView(
            context = content.context,
            lifecycle = lifecycle,
            mediaSelectionManager = dataSource?.getSelectionManager(),
            mediaSelectionTracker = selectionTracker,
            parent = content.requireViewById(id.selection_list_view_container),
            onConfig = null
        ).also { it.initialize() }
        return contentView
    }

    override fun onSlideProgress(slideProgress: Float) {
        super.onSlideProgress(slideProgress)
        // The top bar shows only at exactly 1.0f; any other value, such as 0.95 midway through a
        // slide, hides it.
        previewTopLayout.setVisibleOrGone(slideProgress == 1.0f)
    }

    override fun hideSelectorsAndHeader() {
        // The base class runs first, then the top bar is hidden, so it follows the selectors and
        // header.
        super.hideSelectorsAndHeader()
        previewTopLayout.setVisibleOrGone(false)
    }

    override fun showSelectorsAndHeader() {
        super.showSelectorsAndHeader()
        previewTopLayout.setVisibleOrGone(true)
    }
}
