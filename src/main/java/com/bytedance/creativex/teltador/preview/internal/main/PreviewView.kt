/*
 * Presents a full-screen preview of media items. An entry request is validated, the view tree is
 * built on the first entry only, and a pager of image or video pages is shown inside a transition
 * container, optionally with a selector and a selection list. Events from the pager, its pages,
 * the selector, the list and the container pass through private handlers into publish subjects,
 * which the entrance interface exposes as read-only observables. enterPreview sets the shared
 * state (category key, source-view lookup, first-select and transitioning flags), and the page
 * factory and selection callbacks read it. Exit first offers registered destroy hooks the chance
 * to animate, then hides the container and clears the handler's selection.
 */
package com.bytedance.creativex.teltador.preview.internal.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import app.pager.ItemDragEvent
import app.pager.MaterialEvent
import app.pager.PageEvent
import app.pager.PagedView
import app.pager.SelectionTracker
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewImagePageView
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewSelectorView
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewVideoPageView
import com.bytedance.creativex.teltador.preview.internal.pager.ImagePageView
import com.bytedance.creativex.teltador.preview.internal.pager.MainPagerView
import com.bytedance.creativex.teltador.preview.internal.pager.VideoPageView
import com.bytedance.creativex.teltador.preview.internal.selector.PreviewSelectionListView
import com.bytedance.creativex.teltador.preview.internal.selector.PreviewSelectorView
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialSelectionListView
import com.bytedance.creativex.teltador.view.internal.selector.MaterialSelectorUpdater
import com.bytedance.creativex.teltador.view.internal.validator.NonEmptySizeValidator
import com.bytedance.creativex.teltador.widget.SlideTransition
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.view.base.ITransitionView
import com.ss.android.ugc.tools.view.base.TransitionViewState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import media.util.MediaFileUtils
import preview.MaterialInterceptor
import preview.PreviewDestroyHook
import preview.PreviewEntrance
import preview.PreviewEntrance.PreviewState
import preview.PreviewEntranceParam
import previewapi.MaterialSourceProvider
import previewapi.PreviewEvent
import previewapi.ImagePreviewPage
import previewapi.PreviewPageView
import previewapi.MainPagerContract
import previewapi.SelectionListView
import previewapi.SelectorView
import previewapi.VideoPlayer
import previewapi.VideoPreviewPage
import res.R
import ui.viewutils.setVisibleOrGone

/**
 * Components read the config when they are created, so the construction-time lambda decides how
 * every view is built; dataProvider may be null, and then every handler, selection-manager and
 * list-holder call is skipped.
 */
open class PreviewView(
    private val root: ViewGroup,
    private val lifecycle: LifecycleOwner,
    private val dataProvider: MaterialSourceProvider<IMaterialItem>? = null,
    config: (PreviewConfig.() -> Unit)? = null
) : PreviewEntrance<IMaterialItem> {
    /**
     * Starts from the PreviewConfig defaults; the constructor lambda is applied to it once in
     * init.
     */
    protected val config = PreviewConfig()
    /**
     * Assigned by initContentView during the first ensureInitialized, so it has no value until the
     * first successful entry.
     */
    protected lateinit var contentView: ViewGroup
    private var backButton: View? = null
        private set

    /**
     * Assigned in ensureInitialized; showTransitionView, doExit and onCloseGesture all depend on
     * it having been built.
     */
    private lateinit var transitionView: ITransitionView

    /**
     * These stay null until the first entry builds them; the selector and the list also stay null
     * when config disables them, so every use is null-safe.
     */
    protected var pagerView: MainPagerContract<IMaterialItem>? = null
    protected var selectorView: SelectorView<IMaterialItem>? = null
    protected var selectionListView: SelectionListView<IMaterialItem>? = null

    /**
     * The same tracker instance is handed to both the selector and the selection list, so both
     * reflect one selection.
     */
    private var selectorUpdater: SelectionTracker<IMaterialItem>? = null
    /**
     * Maps an item to the view its enter animation starts from; set per entry and cleared by
     * resetSelection.
     */
    private var transViewProvider: ((IMaterialItem) -> View?)? = null
    /**
     * Category the current entry came from; selectItem uses it to find an item's position in the
     * provider's list, and null means it only checks the pager's own pages.
     */
    private var currentKey: CategoryKey? = null
    /**
     * True from enterPreview until the next page-selected emission, so that emission alone carries
     * isFirst = true.
     */
    private var firstSelect: Boolean = false
    private var initialized = false
    /**
     * Reported to pages together with the source view; the first page call with first = true
     * clears it, so only that page treats itself as transitioning.
     */
    private var transitioning = true

    /**
     * Checked in order on every entry and passed to every page created; onItemSelected appends to
     * this list and onPageSelected removes from it.
     */
    private val validators = mutableListOf<MaterialInterceptor<IMaterialItem>>(
        NonEmptySizeValidator
    )
    /**
     * Hooks consulted in order by runExitActions; pages that implement PreviewDestroyHook are
     * added here and removed when they are destroyed.
     */
    private val actions = mutableListOf<PreviewDestroyHook>()

    /**
     * PublishSubjects do not replay, so a subscriber only sees events emitted after it subscribes.
     */
    private val visibleStateSubject = PublishSubject.create<TransitionViewState>()
    private val viewEventSubject = PublishSubject.create<PreviewState<IMaterialItem>>()
    private val fileNotExistSubject = PublishSubject.create<IMaterialItem>()
    private val mainPageEdgeReachedSubject = PublishSubject.create<Boolean>()
    private val selectorItemEventSubject = PublishSubject.create<ItemDragEvent>()
    private val monitorEventSubject = PublishSubject.create<PreviewEvent<IMaterialItem>>()

    /**
     * Holds the subscriptions to the pager, the selector, the selection list and the transition
     * view.
     */
    private val disposables = CompositeDisposable()

    init {
        // Applies the caller's settings before any component exists, because components only read
        // the config when they are created.
        config?.invoke(this.config)
    }

    /**
     * With an onExit callback, the callback runs instead of hiding the container and the selection
     * is reset at once. Without it, single-select mode calls hide and leaves the reset to
     * provideTransitionView's onHideEnd, while multi-select hides quietly and resets directly.
     */
    private fun doExit() {
        config.onExit?.let {
            it.invoke()
            resetSelection()
        } ?: run {
            if (config.singleSelect) {
                transitionView.hide()
            } else {
                transitionView.hideQuietly()
                resetSelection()
            }
        }
    }

    /**
     * Items whose media file MediaFileUtils reports unavailable are rejected, and the item is
     * emitted on the missing-file stream exposed by getCurrentData.
     */
    private fun interceptEnter(data: IMaterialItem): Boolean {
        val fileAvailable = MediaFileUtils.isFileAvailable(data)
        if (!fileAvailable) {
            emitFileNotExist(data)
            return false
        }
        return true
    }

    private fun resetSelection() {
        // Clears the handler's selection with position 0 and drops the source-view lookup, so
        // pages created later do not animate from a stale view.
        dataProvider?.materialHandler?.setSelected(null, 0)
        transViewProvider = null
    }

    /**
     * State is set before ensureInitialized and updatePages because the page factory reads
     * transViewProvider and transitioning when it creates each page.
     */
    private fun enterPreview(param: PreviewEntranceParam<IMaterialItem>) {
        val data = param.list
        val position = param.selectionIndex
        this.currentKey = param.enterFrom
        this.transViewProvider = param.transViewProvider
        transitioning = true
        firstSelect = true

        // Builds the views on the first entry only; it must run before showTransitionView, which
        // uses the transition view built here.
        ensureInitialized()
        showTransitionView()
        pagerView?.apply {
            // Replaces all pages with the entry list, each wrapped with an empty string, and moves
            // to selectionIndex.
            updatePages(data.map { PagedView.Page(it, "") }, position)
        }
    }

    /**
     * Returns null when the pager is disabled or the entry gave no lookup. Otherwise the returned
     * closure pairs the looked-up view with the transitioning value as it was before the call.
     * Example: the first call (true, a) gives (viewA, true) and clears the flag, and a later call
     * (false, b) gives (viewB, false).
     */
    private fun createTransViewProvider(): ((Boolean, IMaterialItem) -> Pair<View?, Boolean>)? {
        if (!config.pagerEnabled) {
            return null
        }
        return transViewProvider?.let {
            { first: Boolean, item: IMaterialItem ->
                it(item) to transitioning.also { _ ->
                    if (first) {
                        // Only a call marked first clears the flag; calls with first = false leave
                        // it unchanged.
                        transitioning = false
                    }
                }
            }
        }
    }

    /**
     * Uses the same single-select split as doExit: show in single-select mode, showQuietly
     * otherwise.
     */
    private fun showTransitionView() {
        if (config.singleSelect) {
            transitionView.show()
        } else {
            transitionView.showQuietly()
        }
    }

    /**
     * The first hook whose animateExit returns true receives the action as a callback and is
     * responsible for running it, and no further hooks are asked. If no hook claims it, the action
     * runs immediately.
     */
    private fun runExitActions(action: () -> Unit) {
        actions.forEach {
            if (it.animateExit { action() }) {
                // Skips the direct call below, because the claiming hook now owns the action.
                return
            }
        }
        action()
    }

    /**
     * The back view's click is reported on the state stream. The back image gets a resource only
     * when imageResId is non-zero, so 0 keeps the layout's own drawable.
     */
    private fun bindBackButton(contentView: ViewGroup) {
        findBackView(contentView).also {
            it.setOnClickListener(::onBackClick)
            backButton = it
        }
        findBackImage(contentView)?.let { image ->
            config.contentViewConfigure.imageResId.takeIf { value -> value != 0 }?.let { value ->
                image.setImageResource(value)
            }
        }
    }

    /**
     * With a provider and a key, the item's index in that category's list holder moves the pager,
     * and a missing holder or a negative index counts as not found. With a provider but no key, it
     * only checks that the pager holds the item. Failures emit SelectionItemNotFound.
     */
    private fun selectItem(item: IMaterialItem) {
        dataProvider?.let { _dataProvider ->
            val key = currentKey
            var success = false
            if (key == null) {
                // Checks membership only; the current page does not move.
                success = pagerView?.containsPage(item) == true
            } else {
                success = _dataProvider.getListHolder(key)
                    ?.getItemPosition(item)?.takeIf { it >= 0 }?.let {
                        // The list-holder index is used directly as the pager index.
                        pagerView?.setCurrentPage(it)
                        true
                    } ?: false
            }
            if (!success) {
                viewEventSubject.onNext(
                    PreviewState.SelectionItemNotFound(item, key)
                )
            }
        } ?: run {
            // A null pager makes this comparison false, so nothing is emitted when no pager
            // exists.
            if (pagerView?.containsPage(item) == false) {
                viewEventSubject.onNext(
                    PreviewState.SelectionItemNotFound(item, currentKey)
                )
            }
        }
    }

    private fun onBackClick(v: View) {
        emitBackClick()
    }

    /**
     * The configure lambda runs for every page the factory creates, wiring that page's
     * missing-file, gesture and monitor streams into this view.
     */
    private fun initMainPagerView(lifecycleOwner: LifecycleOwner, contentView: ViewGroup) {
        createPagerView(
            lifecycleOwner,
            contentView
        ) { pageView ->
            pageView.getFileNotExistEvents()
                .subscribe(
                    ::emitFileNotExist,
                    ONLY_DEBUG_ERROR_CONSUMER
                )
            // Gestures drive closing, chrome visibility and background fading via
            // dispatchSelectorEvent.
            pageView.getGestureEvents()
                .subscribe(
                    ::dispatchSelectorEvent,
                    ONLY_DEBUG_ERROR_CONSUMER
                )
            pageView.getMonitorEvents()
                .subscribe(
                    ::emitMonitorEvent,
                    ONLY_DEBUG_ERROR_CONSUMER
                )
            // Registering the page as a hook lets it claim exit animations, and the destroy
            // callback removes it so only live pages are consulted.
            if (pageView is PreviewDestroyHook) {
                actions.add(pageView)
                pageView.addDestroyCallback {
                    actions.remove(pageView)
                }
            }
        }.also { pager ->
            pager.observeSelectedPage()
                .subscribe(::emitSelectedItem, ONLY_DEBUG_ERROR_CONSUMER)
                .addTo(disposables)
            // The pager's observeLoading values are re-emitted on the stream returned by this
            // class's observeLoading.
            pager.observeLoading()
                .subscribe(::emitMainPageEdge, ONLY_DEBUG_ERROR_CONSUMER)
                .addTo(disposables)
            // Scroll-state changes update the handler's loading flag.
            pager.getPageStateChangedObservable()
                .subscribe(::setPagerEnabled, ONLY_DEBUG_ERROR_CONSUMER)
                .addTo(disposables)
            this.pagerView = pager
        }
    }

    private fun initSelectorView(lifecycleOwner: LifecycleOwner, contentView: ViewGroup) {
        // When the selector is disabled, the selection list is never built either, even if
        // selectionEnabled is true.
        if (!config.selectorEnabled) {
            return
        }
        // One updater is created and shared by the selector and the list; startObserving has
        // already been called on it.
        val updater = provideSelectorUpdater(lifecycleOwner)
        selectorUpdater = updater
        createSelectorView(
            lifecycleOwner,
            contentView,
            updater
        ).also {
            it.observeEvents()
                .subscribe(::onSelectorAction, ONLY_DEBUG_ERROR_CONSUMER)
                .addTo(disposables)
            this.selectorView = it
        }
        // The list is built only when both the selector and selection are enabled.
        if (config.selectionEnabled) {
            createSelectionListView(
                lifecycleOwner,
                contentView,
                updater
            ).also {
                // Change events are narrowed to clicks in onSelectorItemClick, and drag actions
                // are re-emitted and may move the pager on release.
                it.observeChanges()
                    .subscribe(::onSelectorItemClick, ONLY_DEBUG_ERROR_CONSUMER)
                    .addTo(disposables)
                it.observeActions()
                    .subscribe(::emitSelectorItemEvent, ONLY_DEBUG_ERROR_CONSUMER)
                    .addTo(disposables)
                this.selectionListView = it
            }
        }
    }

    private fun onSelectorItemClick(event: MaterialEvent<IMaterialItem>) {
        // Any other MaterialEvent kind is ignored.
        if (event is MaterialEvent.MaterialClick) {
            onSelectorItemTap(event)
        }
    }

    private fun initTransitionView(contentView: ViewGroup) {
        // The visible-state stream feeds observeVisibleState and observeShowHide.
        transitionView = provideTransitionView(contentView)
            .also {
                it.observeVisibleState()
                    .subscribe(::emitVisibleState, ONLY_DEBUG_ERROR_CONSUMER)
                    .addTo(disposables)
            }
    }

    private fun ensureInitialized() {
        // The flag is set before building, so a second entry reuses the existing views.
        if (initialized) {
            return
        }
        initialized = true

        // The content view must exist first, because the transition view and every component are
        // built inside it.
        initContentView()
        // 1. 首先构建进入动画的View
        initTransitionView(contentView)
        // 2. 构建各个功能元素
        // 2.1 构建主PagerView
        // 2.2 构建Selector
        // 2.3 构建SelectionList
        // 2.4 绑定返回按钮
        initViews(lifecycle, contentView)

    }

    private fun initViews(lifecycleOwner: LifecycleOwner, contentView: ViewGroup) {
        // The pager is built before the selector and the list, and the back button is bound last.
        this.initMainPagerView(lifecycleOwner, contentView)
        this.initSelectorView(lifecycleOwner, contentView)
        this.bindBackButton(contentView)
    }

    private fun isShowingState(it: TransitionViewState): Boolean {
        // HIDDEN is included so observeShowHide reports both ends: PRE_SHOW maps to true, HIDDEN
        // to false, and every other state is dropped.
        return it == TransitionViewState.PRE_SHOW || it == TransitionViewState.HIDDEN
    }

    private fun isPreShow(it: TransitionViewState): Boolean {
        return it == TransitionViewState.PRE_SHOW
    }

    // region dispatch events
    private fun emitBackClick() {
        // A back click only emits PreviewState.Loading; nothing is hidden here, so observers
        // decide what to do.
        viewEventSubject.onNext(PreviewState.Loading)
    }

    private fun emitFileNotExist(data: IMaterialItem) {
        fileNotExistSubject.onNext(data)
    }

    /**
     * Emits Failed, then lets hooks animate before calling onExit and also hiding quietly. Unlike
     * doExit, it runs both and does not reset the selection directly.
     */
    private fun onCloseGesture() {
        viewEventSubject.onNext(PreviewState.Failed)
        runExitActions {
            config.onExit?.invoke()
            transitionView.hideQuietly()
        }
    }

    private fun dispatchSelectorEvent(event: PreviewPageView.GestureEvent) {
        // Cancel closes, start toggles the selection chrome, scale feeds slide progress, end hides
        // the chrome and progress shows it.
        when (event) {
            is PreviewPageView.GestureEvent.GestureCancel -> onCloseGesture()
            is PreviewPageView.GestureEvent.GestureStart -> toggleSelection()
            is PreviewPageView.GestureEvent.ScaleChange -> onSlideProgress(event.scale)
            is PreviewPageView.GestureEvent.GestureEnd -> hideSelectorsAndHeader()
            is PreviewPageView.GestureEvent.GestureProgress -> showSelectorsAndHeader()
        }
    }

    private fun emitMonitorEvent(event: PreviewEvent<IMaterialItem>) {
        monitorEventSubject.onNext(event)
    }

    private fun emitMainPageEdge(isLeft: Boolean) {
        mainPageEdgeReachedSubject.onNext(isLeft)
    }

    private fun setPagerEnabled(state: Int) {
        // The handler's loading flag is true only while the pager is idle; dragging or settling
        // sets it to false.
        dataProvider?.materialHandler?.setLoading(state == ViewPager.SCROLL_STATE_IDLE)
    }

    private fun emitSelectedItem(pair: Pair<PagedView.Page<IMaterialItem>, Int>) {
        val data = pair.first.getPageData()
        val position = pair.second
        // Without a provider the state defaults to NON_SELECTED.
        val selectState = dataProvider?.selectionManager?.getSelectState(data)
            ?: MaterialSelectedState.NON_SELECTED
        // isFirst is captured and cleared before emitting, so only the first selection after an
        // entry is flagged.
        val isFirst = firstSelect
        firstSelect = false
        // The handler is updated before the state event, so subscribers see the handler already
        // holding this item.
        dataProvider?.materialHandler?.setSelected(data, position)
        viewEventSubject.onNext(
            PreviewState.PageSelected(data, position, selectState, isFirst)
        )
    }

    private fun onSelectorItemSelected(event: ItemDragEvent.ItemReleased) {
        // Releases are ignored when transitions are disabled.
        if (!config.transitionEnabled) {
            return
        }
        // event.to indexes the current selected items; an out-of-range index or a missing list is
        // ignored through getOrNull.
        dataProvider?.selectionManager?.observeItems()?.value?.getOrNull(event.to)?.let {
            selectItem(it)
        }
    }

    private fun onSelectorAction(action: PageEvent) {
        // PageFailed is reported as Idle and PageLoaded as Empty on the state stream.
        when (action) {
            PageEvent.PageFailed -> viewEventSubject.onNext(PreviewState.Idle)
            PageEvent.PageLoaded -> viewEventSubject.onNext(PreviewState.Empty)
        }
    }

    private fun emitSelectorItemEvent(event: ItemDragEvent) {
        // Every drag event is forwarded before a release moves the pager.
        selectorItemEventSubject.onNext(event)
        if (event is ItemDragEvent.ItemReleased) {
            onSelectorItemSelected(event)
        }
    }

    private fun onSelectorItemTap(itemEvent: MaterialEvent.MaterialClick<IMaterialItem>) {
        selectItem(itemEvent.getItem())
    }

    private fun emitVisibleState(state: TransitionViewState) {
        visibleStateSubject.onNext(state)
    }
    // endregion

    // region create components
    protected open fun createImagePage(
        content: ViewGroup,
        data: IMaterialItem,
        enterInterceptors: List<MaterialInterceptor<IMaterialItem>>,
        transViewProvider: ((Boolean, IMaterialItem) -> Pair<View?, Boolean>)?
    ): ImagePreviewPage<IMaterialItem> {
        // The page is initialized before data is bound; the handler is null when there is no
        // provider.
        return ImagePageView(
            content.context,
            lifecycle,
            handler = dataProvider?.materialHandler,
            validators = enterInterceptors,
            overrideHelper = transViewProvider,
            configure = config.pagerViewConfigure.imageConfigure
        ).also { it.initialize() }.also { it.bindData(data) }
    }

    protected open fun createPagerView(
        lifecycle: LifecycleOwner,
        content: ViewGroup,
        pageViewConfigure: (PreviewPageView<IMaterialItem>) -> Unit
    ): MainPagerContract<IMaterialItem> {
        // requireViewById throws if the content has no preview_view_pager view.
        val viewPager: ViewPager = content.requireViewById(R.id.preview_view_pager)
        val provider =
            providePagerViewProvider(content, pageViewConfigure)
        return MainPagerView(viewPager, provider)
    }

    protected open fun providePagerViewProvider(
        content: ViewGroup,
        pageViewConfigure: (PreviewPageView<IMaterialItem>) -> Unit
    ): (Int, IMaterialItem) -> PreviewPageView<IMaterialItem> {
        // The position argument is unused, and the page type follows data.type.
        // createTransViewProvider is called per page, so each page captures the lookup current at
        // its creation.
        return { position, data ->
            when (data.type) {
                MediaType.IMAGE -> createImagePage(
                    content,
                    data,
                    validators,
                    createTransViewProvider()
                )
                MediaType.VIDEO -> createVideoPage(
                    content,
                    data,
                    validators,
                    createTransViewProvider()
                )
            }.also {
                // Runs the caller's wiring on every new page, whichever type it is.
                pageViewConfigure.invoke(it)
            }
        }
    }

    protected open fun createSelectionListView(
        lifecycle: LifecycleOwner,
        content: ViewGroup,
        selectionTracker: SelectionTracker<IMaterialItem>?
    ): SelectionListView<IMaterialItem> {
        // Dragging is allowed only when neither confirm nor multi-select is on. The caller's
        // selectionListConfigure runs afterwards and can override isDragEnabled.
        return PreviewSelectionListView(
            content.context,
            lifecycle,
            dataProvider?.selectionManager,
            selectionTracker,
            content.findViewById(R.id.selection_list_view_container),
            config = {
                it.isDragEnabled =
                    !config.selectorViewConfigure.useConfirm && !config.selectorViewConfigure.multiSelect
                config.selectorViewConfigure.selectionListConfigure?.let { configure ->
                    it.configure()
                }
            }
        ).also { it.initialize() }
    }

    protected open fun provideSelectorUpdater(
        lifecycle: LifecycleOwner
    ): SelectionTracker<IMaterialItem> {
        // Two items match only when the item is non-null and either is the same instance or has a
        // negative version and is equal. Example: a version -1 item matches an equal copy, but a
        // version 0 item never matches a distinct instance.
        return MaterialSelectorUpdater(
            lifecycle,
            dataProvider?.selectionManager,
            dataProvider?.materialHandler,
            { item: IMaterialItem?, target: IMaterialItem ->
                item != null && (item === target || (item.version < 0 && item == target))
            }
        ).also { it.startObserving() }
    }

    protected open fun createSelectorView(
        lifecycle: LifecycleOwner,
        content: ViewGroup,
        selectionTracker: SelectionTracker<IMaterialItem>?
    ): SelectorView<IMaterialItem> {
        // An explicit confirmText string wins; otherwise actualConfirmText is resolved with the
        // root's resources.
        val selectorConfigure = config.selectorViewConfigure

        return PreviewSelectorView(
            content.requireViewById(R.id.selector_view_content),
            lifecycle,
            dataProvider?.selectionManager,
            selectionTracker,
            dataProvider?.materialHandler,
            selectorConfigure.useNext,
            selectorConfigure.isConfirmEnabled(),
            selectorConfigure.confirmText ?: root.context.resources.getString(
                selectorConfigure.actualConfirmText
            ),
            configure = {
                it.selectedBackgroundRes = when {
                    // Confirm mode takes precedence over useNext for both backgrounds; the index
                    // is hidden in confirm mode, and the caller's selectorConfigure runs last so
                    // it can override these values.
                    selectorConfigure.useConfirm -> R.drawable.tools_media_import_icon_media_multi_select_red
                    selectorConfigure.useNext -> R.drawable.tools_media_import_bg_image_selected
                    else -> R.drawable.tools_media_import_ic_media_selected
                }
                it.unselectedBackgroundRes = when {
                    selectorConfigure.useConfirm -> R.drawable.tools_media_import_icon_media_multi_select_red
                    selectorConfigure.useNext -> R.drawable.tools_media_import_bg_image_select
                    else -> R.drawable.tools_media_import_bg_image_select
                }
                it.indexHidden = selectorConfigure.useConfirm
                selectorConfigure.selectorConfigure?.invoke(it)
            }
        ).also { it.initialize() }
    }

    /**
     * onHideEnd resets the selection, which is the only reset on the single-select exit path in
     * doExit.
     */
    protected open fun provideTransitionView(content: ViewGroup): ITransitionView {
        return previewTransitionView(
            root,
            content,
            { SlideTransition(it) },
            onHideEnd = {
                resetSelection()
            }
        )
    }

    protected open fun createVideoPage(
        content: ViewGroup,
        data: IMaterialItem,
        enterInterceptors: List<MaterialInterceptor<IMaterialItem>>,
        transViewProvider: ((Boolean, IMaterialItem) -> Pair<View?, Boolean>)?
    ): VideoPreviewPage<IMaterialItem> {
        // Each video page gets its player through createVideoController, so subclasses can supply
        // a different player.
        return VideoPageView(
            content.context,
            lifecycle,
            dataProvider?.materialHandler,
            validators = enterInterceptors,
            overrideHelper = transViewProvider,
            configure = config.pagerViewConfigure.videoConfigure,
            videoPlayerProvider = {
                createVideoController()
            }
        ).also { it.initialize() }.also { it.bindData(data) }
    }

    protected open fun createVideoController(): VideoPlayer {
        // The player is configured with videoControllerConfigure from the pager config.
        return VideoPlayerImpl(root.context, config.pagerViewConfigure.videoControllerConfigure)
    }
    // endregion

    // region implements PreviewEntrance
    override fun observeState(): Observable<PreviewState<IMaterialItem>> {
        // hide() hands out a plain Observable, so callers cannot push events into the subject.
        return viewEventSubject.hide()
    }

    override fun observeLoading(): Observable<Boolean> {
        // Emits the pager's edge values, not a loading flag.
        return mainPageEdgeReachedSubject.hide()
    }

    override fun getCurrentData(): Observable<IMaterialItem> {
        // Emits items whose files are missing, from the entry check or from any page.
        return fileNotExistSubject.hide()
    }

    override fun observeEvents(): Observable<ItemDragEvent> {
        return selectorItemEventSubject.hide()
    }

    /**
     * This is the entry path. The file check runs first, then every validator in registration
     * order, and the first refusal returns false with no state emitted. On success EnterPreview is
     * emitted before enterPreview builds or shows anything.
     */
    override fun onBackPressed(param: PreviewEntranceParam<IMaterialItem>): Boolean {
        val data = param.data
        if (!interceptEnter(data)) {
            return false
        }
        validators.forEach {
            if (!it.intercept(data)) {
                return false
            }
        }
        viewEventSubject.onNext(
            PreviewState.EnterPreview(
                data,
                param.list,
                param.selectionIndex,
                param.state
            )
        )
        enterPreview(param)
        return true
    }

    override fun exit() {
        // Hooks get the first chance to animate, and doExit runs when they finish or immediately.
        runExitActions {
            doExit()
        }
    }

    override fun observeSelection(): Observable<PreviewEvent<IMaterialItem>> {
        // Emits monitor events from every page.
        return monitorEventSubject.hide()
    }

    override fun handleState(action: PreviewDestroyHook) {
        // Adds an exit hook; dispatchState removes it.
        actions.add(action)
    }

    override fun onPageSelected(validator: MaterialInterceptor<IMaterialItem>) {
        // Removes a validator; passing the built-in NonEmptySizeValidator removes it as well.
        validators.remove(validator)
    }

    override fun onItemSelected(validator: MaterialInterceptor<IMaterialItem>) {
        // Appended validators run after the existing ones on the next entry.
        validators.add(validator)
    }

    override fun dispatchState(action: PreviewDestroyHook) {
        actions.remove(action)
    }

    override fun observeShowHide(): Observable<Boolean> {
        // Example: PRE_SHOW then HIDDEN emits true then false.
        return observeVisibleState()
            .filter { isShowingState(it) }
            .map { isPreShow(it) }
            .hide()
    }

    override fun observeVisibleState(): Observable<TransitionViewState> {
        // distinctUntilChanged applies per subscriber, so identical consecutive states reach each
        // subscriber once.
        return visibleStateSubject.hide().distinctUntilChanged()
    }

    // endregion
    // region protected functions
    protected open fun toggleSelection() {
        // Only acts when something is selected, and it flips the selector's top mask and the
        // list's visibility independently.
        val selection = dataProvider?.selectionManager?.observeItems()?.value?.isNotEmpty() ?: false
        if (selection) {
            selectorView?.let { it.setTopMaskVisible(!it.isTopMaskVisible()) }
            selectionListView?.let { it.setVisible(!it.isSelectionVisible()) }
        }
    }

    protected open fun onSlideProgress(progress: Float) {
        // Only exactly 1F restores the chrome; any other value, such as 0.99F, hides the back
        // button, the selector and the list.
        pagerView?.setBackgroundAlpha(progress)
        if (progress == 1F) {
            backButton?.setVisibleOrGone(true)
            val selection = dataProvider?.selectionManager?.observeItems()?.value?.isNotEmpty() ?: false
            // The list and the top mask appear only when the selection is non-empty.
            selectionListView?.setVisible(selection)
            selectorView?.setVisible(true)
            selectorView?.setTopMaskVisible(selection)
        } else {
            backButton?.setVisibleOrGone(false)
            selectorView?.setVisible(false)
            selectionListView?.setVisible(false)
        }
    }

    protected open fun hideSelectorsAndHeader() {
        backButton?.setVisibleOrGone(false)
        selectorView?.setVisible(false)
        selectionListView?.setVisible(false)
    }

    protected open fun showSelectorsAndHeader() {
        backButton?.setVisibleOrGone(true)
        // The list is shown only when items are selected, while the selector is always shown.
        val selection = dataProvider?.selectionManager?.observeItems()?.value?.isNotEmpty() ?: false
        selectionListView?.setVisible(selection)
        selectorView?.setVisible(true)
        selectorView?.setTopMaskVisible(selection)
    }

    protected open fun findBackImage(content: ViewGroup): ImageView? {
        // By default this resolves the same btn_back view as findBackView, typed as ImageView.
        return content.requireViewById(R.id.btn_back)
    }

    protected open fun findBackView(content: ViewGroup): View {
        return content.requireViewById(R.id.btn_back)
    }

    /**
     * attachToRoot is false, so the inflated view is not added to root here.
     */
    protected open fun inflateRootView(root: ViewGroup): ViewGroup {
        return LayoutInflater.from(root.context)
            .inflate(
                R.layout.tools_media_import_preview_root_view,
                root,
                false
            ) as ViewGroup
    }

    private fun initContentView() {
        this.contentView = inflateRootView(root)
    }
    // endregion

    open class PreviewConfig(
        var selectorEnabled: Boolean = true,
        var selectionEnabled: Boolean = true,
        var singleSelect: Boolean = false,
        var pagerEnabled: Boolean = true,
        var onExit: (() -> Unit)? = null,
        var transitionEnabled: Boolean = true,

        var selectorViewConfigure: SelectorConfig = SelectorConfig(),

        var pagerViewConfigure: PagerConfig = PagerConfig(),

        var contentViewConfigure: ContentConfig = ContentConfig()
    ) {
        /**
         * Reads and writes go straight to selectorEnabled.
         */
        @Deprecated(message = "call enableDocker instead")
        var legacyDocker: Boolean
            get() = selectorEnabled
            set(value) {
                selectorEnabled = value
            }
    }

    open class SelectorConfig(
        var useNext: Boolean = true,
        var useConfirm: Boolean = false,
        var multiSelect: Boolean = false,
        var selectedFlag: Boolean? = null,
        @setparam:StringRes var confirmTextRes: Int = 0,
        @setparam:StringRes var confirmText: String? = null,

        var selectorConfigure: (BasePreviewSelectorView.PreviewSelectorConfig.() -> Unit)? = null,
        var selectionListConfigure: (BaseMaterialSelectionListView.ViewConfig.() -> Unit)? = null
    ) {
        /**
         * A non-zero confirmTextRes wins. Otherwise confirm mode picks the confirm string and
         * useNext the next string. Example: useConfirm false and useNext true gives
         * tools_media_next. It is only used when confirmText is null.
         */
        val actualConfirmText: Int
            get() {
                return if (confirmTextRes != 0) {
                    confirmTextRes
                } else {
                    when {
                        useConfirm -> R.string.tools_media_confirm
                        useNext -> R.string.tools_media_next
                        else -> R.string.tools_media_confirm
                    }
                }
            }

        fun isConfirmEnabled(): Boolean {
            // An explicit selectedFlag overrides useNext; null falls back to it.
            return this.selectedFlag ?: useNext
        }
    }

    /**
     * Each lambda is passed to the video player, video page or image page respectively when they
     * are created.
     */
    open class PagerConfig(
        var videoControllerConfigure: (VideoPlayerImpl.PlayerConfig.() -> Unit)? = null,

        var videoConfigure: (BasePreviewVideoPageView.VideoPageConfig.() -> Unit)? = null,

        var imageConfigure: (BasePreviewImagePageView.ImagePageConfig.() -> Unit)? = null
    )

    /**
     * An imageResId of 0 leaves the back image as inflated.
     */
    open class ContentConfig(
        @setparam:DrawableRes var imageResId: Int = 0
    )
}
