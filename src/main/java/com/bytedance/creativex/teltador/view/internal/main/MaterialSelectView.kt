/*
 * Builds and drives a media picker panel inside a given root view group. init inflates the layout
 * and sets up a transition, a title bar, an optional select-all view, a category pager whose list
 * views are made lazily, drag-to-close, a folder entrance and an optional selector with a
 * selection list. It then observes the data source's folder list and selected folder through the
 * lifecycle owner. Child view events are subscribed to and re-emitted through private
 * PublishSubjects, which the MaterialPickerView methods expose read-only with hide(). The
 * protected open factory methods let subclasses swap child views, and MainConfigure, filled by the
 * constructor lambda, decides which parts exist.
 */
package com.bytedance.creativex.teltador.view.internal.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.TypedCategory
import com.bytedance.creativex.teltador.view.internal.IMediaSelectDragCloseView
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialSelectionListView
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectFolderListView
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectListView
import com.bytedance.creativex.teltador.view.internal.base.ConfirmSelectorPanel
import com.bytedance.creativex.teltador.view.internal.folder.DefaultFolderListView
import com.bytedance.creativex.teltador.view.internal.folder.MediaSelectFolderEntranceView
import com.bytedance.creativex.mediaimport.view.internal.pager.LazyConcatPagerAdapter
import com.bytedance.creativex.mediaimport.view.internal.pager.LazyLocalMediaPagerAdapter
import com.bytedance.creativex.mediaimport.view.internal.pager.LocalMediaPagerAdapter
import com.bytedance.creativex.mediaimport.view.internal.pager.MediaSelectMainPagerView
import com.bytedance.creativex.teltador.view.internal.pager.PagerAdapterProvider
import com.bytedance.creativex.teltador.view.internal.selector.MaterialSelectionListView
import com.bytedance.creativex.teltador.view.internal.selector.MediaSelectorBottomView
import com.bytedance.creativex.teltador.view.internal.selector.SingleConfirmBottomView
import com.ss.android.ugc.aweme.shortvideo.sticker.widget.tablayout.TabLayout
import com.ss.android.ugc.aweme.transition.InitiativeTransition
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.view.base.BaseTransitionView
import com.ss.android.ugc.tools.view.base.ITransitionView
import com.ss.android.ugc.tools.view.base.TransitionViewState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import app.pager.CategoryEvent
import app.pager.CompletionSource
import app.pager.ContainerView
import app.pager.EventSource
import app.pager.ItemDragEvent
import app.pager.ListEventSource
import app.pager.MaterialEvent
import app.pager.TeltaDorContainer
import app.pager.PageEvent
import app.pager.PagedView
import app.pager.ShowHideController
import resources.R
import app.selection.ContentStateSource
import app.selection.MaterialPickerView
import app.selection.ObservableItemHolder

/**
 * The data source may be null, and every use of it goes through safe calls, so without one the
 * views are still built but get no folders, holders or selection manager. The configure lambda
 * runs once, in the config initializer, before any view exists.
 */
open class MaterialSelectView(
    private val root: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    private val mediaDataSource: TeltaDorContainer<IMaterialItem, IFolderItem>? = null,
    configure: (MainConfigure.() -> Unit)? = null
) : MaterialPickerView {

    // config.
    protected val config = MainConfigure().apply { configure?.invoke(this) }

    // views.
    private lateinit var transitionView: ITransitionView
    /**
     * This is the inflated layout's parent. With attachToRoot true, LayoutInflater.inflate returns
     * the passed root, so this is root itself, and every requireViewById lookup below searches it.
     */
    protected lateinit var contentView: ViewGroup
    /**
     * Set by initMainPager. initDragCloseView and the folder LiveData observer read it, so both
     * must run after initMainPager.
     */
    private lateinit var mainPager: PagedView<MaterialCategory>

    /**
     * Assigned in every init run. It is nullable only so setDragCloseActive can run safely.
     */
    private var dragCloseView: IMediaSelectDragCloseView? = null
    /**
     * Read by the selected-folder observer in observeMediaData, which init starts only after
     * initViews has set this.
     */
    private lateinit var folderEntranceView: ShowHideController
    /**
     * Stays null until the folder entrance first reports visibility, and stays null for good when
     * multiSelect is off.
     */
    private var folderListView: ObservableItemHolder<IFolderItem>? = null
    /**
     * Non-null only when enableDocker and extraListEnabled are both true. getItemView returns null
     * for a null category otherwise.
     */
    private var selectionListView: ListEventSource<IMaterialItem>? = null
    /**
     * Set when enableDocker or selectAllEnabled is true. Its container, when present, hosts the
     * selection list.
     */
    private var selectorView: ContainerView<IMaterialItem>? = null

    // action hold.
    private var viewReady = false
    /**
     * Guards ensureFolderListView so the folder list is attempted at most once, even when
     * multiSelect leaves it uncreated.
     */
    private var folderListCreated = false
    /**
     * Each list view is built on first access, normally when the pager adapter asks for its page,
     * and is then reused. It needs contentView, so it must not be touched before init.
     */
    private val mixedListView: ContentStateSource<IMaterialItem> by lazy {
        createListView(contentView, BuiltInMaterialType.ALL)
    }

    private val videoListView: ContentStateSource<IMaterialItem> by lazy {
        createListView(contentView, BuiltInMaterialType.VIDEO)
    }

    private val imageListView: ContentStateSource<IMaterialItem> by lazy {
        createListView(contentView, BuiltInMaterialType.IMAGE)
    }

    /**
     * Maps the three built-in categories to their lazy list views. Calling this forces creation of
     * the matching view and its event subscription.
     */
    private fun getListViewByType(type: CategoryKey): ContentStateSource<IMaterialItem> {
        return when (type) {
            BuiltInMaterialType.ALL -> mixedListView
            BuiltInMaterialType.VIDEO -> videoListView
            BuiltInMaterialType.IMAGE -> imageListView
            else -> {
                TODO("XXY")
            }
        }
    }

    // action result subjects.
    private val visibleStateSubject = PublishSubject.create<TransitionViewState>()
    /**
     * These are PublishSubjects, so a subscriber only gets events sent after it subscribes.
     * Nothing is replayed, not even the current visibility.
     */
    private val folderShowHideSubject = PublishSubject.create<Boolean>()
    /**
     * Carries the folder selection pair from the data source's LiveData unchanged, after the
     * entrance view's hint has been updated.
     */
    private val folderSelectedSubject = PublishSubject.create<Pair<IFolderItem, Int>>()
    /**
     * Emitted only after the selected holder has been given the same category and index.
     */
    private val mainPageSelectedSubject = PublishSubject.create<Pair<PagedView.Page<MaterialCategory>, Int>>()
    /**
     * One stream for several kinds of UI event: list clicks, selection clicks, back, retry and
     * selector page events.
     */
    private val viewEventSubject = PublishSubject.create<MaterialPickerView.UiEvent2>()
    /**
     * Carries the selection list's action events unchanged. It is exposed through observeCategory.
     */
    private val selectorItemEventSubject = PublishSubject.create<ItemDragEvent>()
    /**
     * Fed only when dockerEnabled created the select-all view. Otherwise it never emits.
     */
    private val selectAllEventSubject = PublishSubject.create<CategoryEvent>()

    // dispose.
    private val disposables = CompositeDisposable()

    /**
     * Builds the views on the first call only; later calls just run [onViewReady].
     */
    open fun init(onViewReady: () -> Unit = {}) {
        // viewReady doubles as the "already built" flag, so a repeat call only runs the callback.
        // show relies on this to show again without rebuilding.
        if (viewReady) {
            onViewReady.invoke()
            return
        }

        // The flag is set before building, so a call made from inside the build steps takes the
        // early return and only runs its callback.
        viewReady = true

        // The root must be inflated first, because both init steps below and the lazy list views
        // read contentView.
        attachRootView()
        initTransitionView(contentView)
        // Views come before observeMediaData, whose observers read mainPager and
        // folderEntranceView. Both would be uninitialized lateinit properties otherwise.
        initViews(contentView)

        // The callback runs after views exist but before LiveData observation starts, so show's
        // transition call precedes any page update from the folders observer.
        onViewReady.invoke()

        // media data init.
        observeMediaData(lifecycleOwner)

        // The data source is cleared once, right after its observers are attached, unless outer
        // drag is enabled.
        if (!config.outerDragEnabled) {
            mediaDataSource?.clear()
        }
    }

    private fun attachRootView() {
        contentView = createRootView(root)
    }

    /**
     * Reads mainPager.getViewPager(), so initViews calls this after initMainPager.
     */
    private fun initDragCloseView(contentView: ViewGroup) {
        val indexListAvailable = config.indexedListEnabled
        createDragCloseView(contentView, mainPager.getViewPager(), indexListAvailable).also { dragView ->
            if (indexListAvailable) {
                // The drag view starts inactive. onVisibleStateChangedInternal switches it on at
                // PRE_SHOW and off at HIDDEN. Its events are only subscribed when the indexed list
                // is enabled.
                dragView.setActive(false)
                dragView.getEvents()
                        .subscribe(this::handleDragCloseEvent, ONLY_DEBUG_ERROR_CONSUMER)
                        .addTo(disposables)
            }
        }.also {
            dragCloseView = it
        }
    }

    /**
     * The entrance view is made eagerly, but the folder list behind it waits until the entrance
     * first reports visibility.
     */
    private fun initFolderEntrance(contentView: ViewGroup) {
        createFolderEntranceView(contentView)
                .also {
                    // Each show/hide change goes through dispatchFolderShowHide, which may disable
                    // the panel controller before re-emitting.
                    it.observeShowHide()
                            .subscribe(this::dispatchFolderShowHide, ONLY_DEBUG_ERROR_CONSUMER)
                    // Every visibility emission calls ensureFolderListView, which returns early
                    // after the first.
                    it.observeVisibility()
                            .subscribe({ ensureFolderListView() }, ONLY_DEBUG_ERROR_CONSUMER)
                }.also { newFolderEntranceView ->
                    folderEntranceView = newFolderEntranceView
                }
    }

    /**
     * Bridges the pager's adapter factory to the lazy list views. For each category it returns the
     * shared view for that type and calls refresh() on it each time the adapter asks. The Boolean
     * callback is ignored.
     */
    private fun initLocalMediaAdapterCreator(): (List<Pair<PagedView.Page<MaterialCategory>, (Boolean) -> Unit>>) -> PagerAdapter =
            provideLocalMediaAdapterCreator { materialSource, _ ->
                getListViewByType(materialSource.categoryType).apply { refresh() }
            }

    /**
     * The selected-page stream goes through emitMainPageSelected, which updates the selected
     * holder before re-emitting.
     */
    private fun initMainPager(contentView: ViewGroup) {
        createMainPagerView(contentView)
                .also { pager ->
                    val disposable = pager.observeSelectedPage()
                            .subscribe(this::emitMainPageSelected, ONLY_DEBUG_ERROR_CONSUMER)
                    disposable.addTo(disposables)
                }
                .also { newMainPager ->
                    mainPager = newMainPager
                }
    }

    /**
     * Both observers are tied to the lifecycle owner and stop when it is destroyed. Each new
     * folder list rebuilds every pager page, using the folder name as tab title and
     * config.pageIndex as the page to select.
     */
    private fun observeMediaData(lifecycleOwner: LifecycleOwner) {
        mediaDataSource?.folderSource?.observeFolders()?.observe(lifecycleOwner, Observer { list ->
            mainPager.updatePages(list.map { PagedView.Page(it, it.name) }, config.pageIndex)
        })

        mediaDataSource?.folderHolder?.observeSelectedItem()?.observe(lifecycleOwner, Observer { pair ->
            val item = pair.first
            // A folder choice updates the entrance text and collapses the entrance before the pair
            // is forwarded, so subscribers see the panel already closed.
            folderEntranceView.setHint(item.name)
            folderEntranceView.setShowing(false)
            folderSelectedSubject.onNext(pair)
        })
    }

    /**
     * With dockerEnabled, the panel controller is disabled while the folder list is open and
     * re-enabled when it closes. For example, show = true calls setEnabled(false).
     */
    private fun dispatchFolderShowHide(show: Boolean) {
        if (config.dockerEnabled) {
            mediaDataSource?.panelController?.setEnabled(!show)
        }
        folderShowHideSubject.onNext(show)
    }

    /**
     * Content states become ListItemClick and Selector states become ListItemSelectorClick, both
     * tagged with the list's category. Other states are dropped.
     */
    private fun dispatchItemClick(it: ContentStateSource.ContentState<IMaterialItem>, categoryType: CategoryKey) {
        when (it) {
            is ContentStateSource.ContentState.Content -> emitItemSelected(it.data, it.position, it.state, categoryType)
            is ContentStateSource.ContentState.Selector -> emitItemDeselected(it.data, it.position, it.state, categoryType)
            else -> Unit
        }
    }

    /**
     * The category is captured in the subscription, so events from each of the three list views
     * carry their own type.
     */
    private fun createListView(contentView: ViewGroup, categoryType: CategoryKey): ContentStateSource<IMaterialItem> {
        return createMediaListView(contentView, categoryType)
                .also { listview ->
                    val listViewDisposable = listview.observeContentState()
                            .subscribe({ dispatchItemClick(it, categoryType) }, ONLY_DEBUG_ERROR_CONSUMER)
                    listViewDisposable.addTo(disposables)
                }
    }

    /**
     * Gated by dockerEnabled, not selectAllEnabled. The select-all view exists only when docker is
     * enabled.
     */
    private fun initSelectAll(contentView: ViewGroup) {
        if (!config.dockerEnabled) {
            return
        }
        createSelectAllView(contentView)
                .observeEvents()
                .subscribe(this::emitSelectAll, ONLY_DEBUG_ERROR_CONSUMER)
                .addTo(disposables)
    }

    private fun initSelector(contentView: ViewGroup) {
        // For example, the defaults (enableDocker true, extraListEnabled true) create both
        // selector and selection list. With selectAllEnabled true and enableDocker false, only the
        // selector is created and the method returns at the next check.
        if (config.enableDocker || config.selectAllEnabled) {
            createSelectorView(contentView)
                    .also {
                        it.observeEvents()
                                .subscribe(this::emitSelectorEvent, ONLY_DEBUG_ERROR_CONSUMER)
                                .addTo(disposables)
                    }
                    .also { newSelectorView ->
                        selectorView = newSelectorView
                    }
        }

        if (!config.enableDocker || !config.extraListEnabled) {
            return
        }

        // The selection list sits inside the selector's container when the selector exposes one,
        // and falls back to the root content view otherwise.
        val selectionListContainer = selectorView?.container ?: contentView
        createSelectionListView(selectionListContainer)
                .also {
                    val observable = it.observeChanges()
                    observable.subscribe({
                        // Only MaterialClick events are forwarded, as SelectionItemClick. Other
                        // change events are ignored.
                        when (it) {
                            is MaterialEvent.MaterialClick<*> -> {
                                // The cast is unchecked because the event's type argument is
                                // erased at runtime. It relies on this list holding IMaterialItem
                                // values.
                                @Suppress("UNCHECKED_CAST")
                                emitSelectionChanged(it as MaterialEvent.MaterialClick<IMaterialItem>)
                            }
                            else -> Unit
                        }
                    }, ONLY_DEBUG_ERROR_CONSUMER).addTo(disposables)
                    it.observeActions()
                            .subscribe(this::emitSelectionItemEvent, ONLY_DEBUG_ERROR_CONSUMER)
                            .addTo(disposables)
                }.also { newSelectionListView ->
                    selectionListView = newSelectionListView
                }
    }

    /**
     * Each completion from the title bar, such as its close action, becomes a BackEvent.
     */
    private fun initCloseEvent(contentView: ViewGroup) {
        createTitleView(contentView)
                .observeCompletion()
                .subscribe({ emitCloseEvent() }, ONLY_DEBUG_ERROR_CONSUMER)
                .addTo(disposables)
    }

    /**
     * Every transition state goes through onVisibleStateChangedInternal, which toggles
     * drag-to-close before re-emitting.
     */
    private fun initTransitionView(contentView: ViewGroup) {
        provideTransitionView(contentView)
                .also {
                    it.observeVisibleState()
                            .subscribe(this::onVisibleStateChangedInternal, ONLY_DEBUG_ERROR_CONSUMER)
                            .addTo(disposables)
                }
                .also { transitionView = it }
    }

    /**
     * PRE_CLOSE only announces PRE_HIDE. CLOSED either hands hiding to config.onShowHide, emitting
     * PRE_HIDE and HIDDEN around it itself, or hides the transition view without animation. In
     * both cases it then emits RetryEvent.
     */
    private fun handleDragCloseEvent(event: IMediaSelectDragCloseView.Event) {
        when (event) {
            IMediaSelectDragCloseView.Event.PRE_CLOSE ->
                visibleStateSubject.onNext(TransitionViewState.PRE_HIDE)
            IMediaSelectDragCloseView.Event.CLOSED -> {
                val onShowHide = config.onShowHide
                if (onShowHide != null) {
                    // The drag usually sent PRE_HIDE already at PRE_CLOSE. Because
                    // observeVisibleState uses distinctUntilChanged, the repeat is swallowed and
                    // subscribers see PRE_HIDE once, then HIDDEN.
                    visibleStateSubject.onNext(TransitionViewState.PRE_HIDE)
                    onShowHide.invoke(false)
                    visibleStateSubject.onNext(TransitionViewState.HIDDEN)
                } else {
                    transitionView.hideQuietly()
                }
                viewEventSubject.onNext(MaterialPickerView.UiEvent2.RetryEvent)
            }
            else -> Unit
        }
    }

    /**
     * Runs on the first visibility event from the folder entrance. The flag is set even when
     * multiSelect is false, so single-select mode never creates a folder list.
     */
    private fun ensureFolderListView() {
        if (folderListCreated) {
            return
        }
        folderListCreated = true

        if (config.multiSelect) {
            folderListView = createFolderListView(contentView)
        }
    }

    private fun emitCloseEvent() {
        viewEventSubject.onNext(MaterialPickerView.UiEvent2.BackEvent)
    }

    /**
     * @param contentView parent view.
     */
    private fun initViews(contentView: ViewGroup) {
        // Order matters: the main pager must exist before the drag-close view, which takes the
        // pager's ViewPager.
        initCloseEvent(contentView)
        initSelectAll(contentView)
        initMainPager(contentView)
        initDragCloseView(contentView)
        initFolderEntrance(contentView)
        initSelector(contentView)
    }

    private fun emitItemSelected(item: IMaterialItem, index: Int, state: MaterialSelectedState, categoryCategoryKey: CategoryKey) {
        viewEventSubject.onNext(MaterialPickerView.UiEvent2.ListItemClick(item, index, state, categoryCategoryKey))
    }

    private fun emitItemDeselected(item: IMaterialItem, index: Int, state: MaterialSelectedState, categoryCategoryKey: CategoryKey) {
        viewEventSubject.onNext(MaterialPickerView.UiEvent2.ListItemSelectorClick(item, index, state, categoryCategoryKey))
    }

    /**
     * The holder is updated before the subject emits, so observeSelection subscribers can read the
     * new selection from the holder.
     */
    private fun emitMainPageSelected(selectedPair: Pair<PagedView.Page<MaterialCategory>, Int>) {
        val category = selectedPair.first.getPageData()
        mediaDataSource?.selectedHolder?.setSelected(category, selectedPair.second)
        mainPageSelectedSubject.onNext(selectedPair)
    }

    private fun emitSelectAll(event: CategoryEvent) {
        selectAllEventSubject.onNext(event)
    }

    private fun emitSelectionChanged(event: MaterialEvent.MaterialClick<IMaterialItem>) {
        viewEventSubject.onNext(MaterialPickerView.UiEvent2.SelectionItemClick(event.getItem(), event.getPositionIndex(), event.getSelectedState()))
    }

    /**
     * PageFailed becomes DismissEvent and PageLoaded becomes LoadingEvent. Any other page event is
     * dropped.
     */
    private fun emitSelectorEvent(event: PageEvent) {
        when (event) {
            PageEvent.PageFailed -> viewEventSubject.onNext(MaterialPickerView.UiEvent2.DismissEvent)
            PageEvent.PageLoaded -> viewEventSubject.onNext(MaterialPickerView.UiEvent2.LoadingEvent)
            else -> Unit
        }
    }

    private fun emitSelectionItemEvent(event: ItemDragEvent) {
        selectorItemEventSubject.onNext(event)
    }

    /**
     * This has no effect unless indexed lists are enabled, matching initDragCloseView, which only
     * subscribes to drag events in that case.
     */
    private fun setDragCloseActive(value: Boolean) {
        if (config.indexedListEnabled) {
            dragCloseView?.setActive(value)
        }
    }

    /**
     * Drag-to-close is switched on as showing starts and off once fully hidden. The state is
     * re-emitted after the toggle.
     */
    private fun onVisibleStateChangedInternal(state: TransitionViewState) {
        when (state) {
            TransitionViewState.HIDDEN -> setDragCloseActive(false)
            TransitionViewState.PRE_SHOW -> setDragCloseActive(true)
            else -> Unit
        }

        visibleStateSubject.onNext(state)
    }

    /**
     * The title layout is the animation container and folder_list_content holds the entrance. Both
     * ids must exist in the inflated layout, or requireViewById throws.
     */
    protected open fun createFolderEntranceView(content: ViewGroup): ShowHideController {
        val animContainer = content.requireViewById<ViewGroup>(R.id.title_layout)
        val folderEntranceContainer = content.requireViewById<ViewGroup>(R.id.folder_list_content)
        return MediaSelectFolderEntranceView(animContainer, folderEntranceContainer, config.multiSelect,
                config.folderViewConfigure.entranceCallback).also { it.initialize() }
    }

    /**
     * The list uses the data source's folder holder, which is the same one observeMediaData
     * watches for selection, so a pick here reaches the entrance hint through that observer.
     */
    protected open fun createFolderListView(content: ViewGroup): ObservableItemHolder<IFolderItem> {
        val folderListContainer = content.requireViewById<ViewGroup>(R.id.folder_list_content)
        return DefaultFolderListView(content.context, lifecycleOwner, mediaDataSource?.folderHolder,
                folderListContainer,
                true,
                config.folderViewConfigure.folderListCallback
        ).also { it.initialize() }
    }

    /**
     * folderEnabled chooses the lazy adapter. createMainPagerView uses the same flag to choose the
     * lazy concat adapter, so both stay in step.
     */
    protected open fun provideLocalMediaAdapterCreator(
            pageViewProvider: (MaterialCategory, (Boolean) -> Unit) -> ContentStateSource<IMaterialItem>
    ): (List<Pair<PagedView.Page<MaterialCategory>, (Boolean) -> Unit>>) -> PagerAdapter =
            {
                if (config.folderEnabled) {
                    LazyLocalMediaPagerAdapter(it, pageViewProvider)
                } else {
                    LocalMediaPagerAdapter(it, pageViewProvider)
                }
            }

    protected open fun createMainPagerView(content: ViewGroup): PagedView<MaterialCategory> {
        val innerViewPager = content.requireViewById<ViewPager>(R.id.media_viewpager)
        // ViewPager keeps 3 pages on each side of the current one alive, so neighbouring list
        // views are not torn down on swipe.
        innerViewPager.offscreenPageLimit = 3

        val tabLayout = content.requireViewById<TabLayout>(R.id.media_tab)
        tabLayout.overScrollMode = View.OVER_SCROLL_NEVER

        // create adapter creator
        val pagerAdapterCreator = initLocalMediaAdapterCreator()
        val extralPagerAdapterCreator = provideExtraAdapterCreator()

        // Anonymous subclass whose only change is the concat adapter when folders are enabled.
        return object : MediaSelectMainPagerView(innerViewPager, tabLayout, pagerAdapterCreator, extralPagerAdapterCreator, config.pagerViewConfigure.pagerCallback) {
            override fun createConcatPagerAdapter(): PagerAdapterProvider<*> {
                return if (config.folderEnabled) {
                    LazyConcatPagerAdapter()
                } else {
                    super.createConcatPagerAdapter()
                }
            }
        }
    }

    /**
     * confirmVisible wins over nextStep. With the defaults (confirmVisible false, nextStep true),
     * the indexed list view is built. listFactory may return null for a category, giving no extra
     * view config.
     */
    protected open fun createMediaListView(content: ViewGroup, categoryType: CategoryKey): ContentStateSource<IMaterialItem> {
        val viewConfigProvider = config.listFactory?.invoke(categoryType)

        val context = content.context
        val owner = lifecycleOwner
        val selectionManager = mediaDataSource?.selectionManager
        val listHolder = mediaDataSource?.getListHolder(categoryType)
        val selectedHolder = mediaDataSource?.selectedHolder

        return if (config.selectorViewConfigure.confirmVisible) {
            MediaSelectDuplicatedListView(context, owner, categoryType, selectionManager, listHolder, selectedHolder,
                    viewConfigureBuilder = viewConfigProvider)
        } else if (config.selectorViewConfigure.nextStep) {
            MediaSelectIndexedListView(context, owner, categoryType, selectionManager, listHolder, selectedHolder,
                    viewConfigureBuilder = viewConfigProvider)
        } else {
            MediaSelectListView(context, owner, categoryType, selectionManager, listHolder, selectedHolder,
                    viewConfig = viewConfigProvider)
        }
    }

    /**
     * Placed in the title content area and given the panel controller, the same controller
     * dispatchFolderShowHide toggles.
     */
    protected open fun createSelectAllView(content: ViewGroup): EventSource {
        return MediaSelectSelectAllView(lifecycleOwner,
                content.requireViewById(R.id.title_content),
                mediaDataSource?.panelController,
                config.selectAllCallback)
                .also { it.setup() }
    }

    /**
     * Looks up selection_list_view_container inside the given content, which is the selector's
     * container when one exists.
     */
    protected open fun createSelectionListView(content: ViewGroup): ListEventSource<IMaterialItem> {
        return MaterialSelectionListView(content.context,
                lifecycleOwner,
                mediaDataSource?.selectionManager,
                content.requireViewById(R.id.selection_list_view_container),
                config = config.selectorViewConfigure.selectionListConfigure)
                .also { it.initialize() }
    }

    protected open fun createSelectorView(content: ViewGroup): ContainerView<IMaterialItem> {
        // selectAllEnabled switches to a single confirm button placed in the title layout.
        // Otherwise a bottom selector panel is placed in selector_view_content.
        val selector: ConfirmSelectorPanel<IMaterialItem> = if (!config.selectAllEnabled) {
            MediaSelectorBottomView(content.requireViewById(R.id.selector_view_content),
                    lifecycleOwner,
                    mediaDataSource?.selectionManager,
                    mediaDataSource?.selectedHolder,
                    config.selectorViewConfigure.isConfirmEnabled(),
                    config.selectorViewConfigure.confirmText
                            ?: root.context.resources.getString(config.selectorViewConfigure.actualConfirmText),
                    config.selectorViewConfigure.bottomViewConfigure)
        } else {
            SingleConfirmBottomView(content.requireViewById(R.id.title_layout),
                    lifecycleOwner,
                    mediaDataSource?.selectionManager,
                    config.selectorViewConfigure.isConfirmEnabled(),
                    config.selectorViewConfigure.confirmText
                            ?: root.context.resources.getString(config.selectorViewConfigure.actualConfirmText))
        }
        return selector.apply { this.initialize() }
    }

    protected open fun createTitleView(content: ViewGroup): CompletionSource {
        val titleConfig = config.titleViewConfigure
        // The title bar sits in title_content, which the select-all view also uses when docker is
        // enabled.
        return MediaSelectTitleBar(content.requireViewById(R.id.title_content),
                titleConfig.showCloseView,
                titleConfig.onCloseCallback
        ).also { it.bindView() }
    }

    protected open fun provideTransitionView(content: ViewGroup): ITransitionView {
        // A configured factory replaces the default slide transition entirely, and the
        // interpolator and duration settings are then ignored.
        val transitionFactory: (View) -> InitiativeTransition = config.transitionViewConfigure.transitionFactory
                ?: { view ->
                    val transitionConfigure = config.transitionViewConfigure
                    SlideTransition(view,
                            true,
                            transitionConfigure.showInterpolator,
                            transitionConfigure.hideInterpolator,
                            transitionConfigure.showDuration,
                            transitionConfigure.hideDuration)
                }

        // The bottom sheet view is what the transition animates. It is the same view the
        // drag-close view is attached to.
        return BaseTransitionView(content, null,
                content.requireViewById(R.id.media_design_bottom_sheet),
                transitionFactory
        )
    }

    protected open fun createRootView(root: ViewGroup): ViewGroup {
        // attachToRoot true adds the layout to root and returns root itself, so the returned view
        // group is the caller's root.
        return LayoutInflater.from(root.context).inflate(R.layout.tools_media_import_root_view, root, true) as ViewGroup
    }

    /**
     * Attaches drag handling to the bottom sheet and the main pager's ViewPager. The flag is
     * passed through unchanged.
     */
    protected open fun createDragCloseView(content: ViewGroup, viewPager: ViewPager, indexListEnable: Boolean): IMediaSelectDragCloseView {
        return MediaSelectDragCloseView(content.requireViewById(R.id.media_design_bottom_sheet), viewPager, indexListEnable)
    }

    /**
     * By default no extra pages: the creator returns null for every list.
     */
    protected open fun provideExtraAdapterCreator(): (List<Pair<PagedView.Page<TypedCategory<*>>, (Boolean) -> Unit>>) -> PagerAdapter? {
        return { null }
    }

    // UI transactions.

    override fun observeEvents(): Observable<MaterialPickerView.UiEvent2> {
        // hide() hides the subject's identity, so callers can only subscribe, never push events.
        return viewEventSubject.hide()
    }

    override fun observeUiState(): Observable<CategoryEvent> {
        return selectAllEventSubject.hide()
    }

    override fun observeSelection(): Observable<Pair<PagedView.Page<MaterialCategory>, Int>> {
        return mainPageSelectedSubject.hide()
    }

    override fun observeCategory(): Observable<ItemDragEvent> {
        return selectorItemEventSubject.hide()
    }

    override fun observeEnabled(): Observable<Boolean> {
        return folderShowHideSubject.hide()
    }

    /**
     * A null category looks in the selection list, which may not exist. A category forces creation
     * of that type's lazy list view if it was not built yet.
     */
    override fun getItemView(categoryType: CategoryKey?, position: Int): View? {
        // Without a category the view is looked up in the selection list.
        return if (categoryType == null) {
            selectionListView?.findViewAt(position)
        } else {
            getListViewByType(categoryType).findViewAt(position)
        }
    }

    override fun observeSelectedItems(): Observable<Pair<IFolderItem, Int>> {
        return folderSelectedSubject.hide()
    }

    /**
     * Without the viewReady check, reading transitionView before init would throw, because it is
     * an uninitialized lateinit property.
     */
    override fun getShowing(): Boolean {
            if (viewReady) {
                if (transitionView.showing) {
                    return true
                }
            }
            return false
        }

    /**
     * This is a no-op before init. A configured onShowHide takes precedence over the transition,
     * which is then not touched here.
     */
    override fun hide() {
        if (!viewReady) {
            return
        }

        val onShowHide = config.onShowHide

        if (onShowHide != null) {
            onShowHide.invoke(false)
        } else {
            if (config.animated) {
                transitionView.hide()
            } else {
                transitionView.hideQuietly()
            }
        }
    }

    /**
     * Only the two end points are kept: PRE_SHOW maps to true and HIDDEN to false. PRE_HIDE and
     * any other state are dropped.
     */
    override fun observeShowHide(): Observable<Boolean> {
        return observeVisibleState()
                .filter {
                    it == TransitionViewState.PRE_SHOW
                            || it == TransitionViewState.HIDDEN
                }
                .map {
                    it == TransitionViewState.PRE_SHOW
                }
    }

    /**
     * Consecutive equal states are collapsed, so a state sent twice in a row is seen once.
     */
    override fun observeVisibleState(): Observable<TransitionViewState> {
        return visibleStateSubject
                .hide()
                .distinctUntilChanged()
    }

    /**
     * The first call builds the views and then shows. Later calls skip building and only run the
     * show step.
     */
    override fun show() {
        init {
            if (config.animated) {
                transitionView.show()
            } else {
                transitionView.showQuietly()
            }
        }
    }

    /**
     * Every field is mutable so the constructor lambda can set it. pageIndex is passed as-is to
     * updatePages on each folder-list change.
     */
    open class MainConfigure(
            var pageIndex: Int = -1,
            var animated: Boolean = true,
            var multiSelect: Boolean = true,
            var folderEnabled: Boolean = false,
            var indexedListEnabled: Boolean = true,
            var outerDragEnabled: Boolean = false,
            var selectAllEnabled: Boolean = false,
            var dockerEnabled: Boolean = false,
            var enableDocker: Boolean = true,

            /**
             * Whether the selection list is created along with the selector view.
             */
            var extraListEnabled: Boolean = true,
            var onShowHide: ((show: Boolean) -> Unit)? = null,

            // application extensions.
            var listFactory: ((CategoryKey) -> ((BaseMediaSelectListView.ViewConfig<IMaterialItem>) -> Unit)?)? = null,

            // view configure.
            var titleViewConfigure: TitleViewConfigure = TitleViewConfigure(),
            var folderViewConfigure: FolderViewConfigure = FolderViewConfigure(),
            var selectorViewConfigure: SelectorViewConfigure = SelectorViewConfigure(),
            var pagerViewConfigure: PagerViewConfigure = PagerViewConfigure(),
            var transitionViewConfigure: TransitionViewConfigure = TransitionViewConfigure(),
            var selectAllCallback: ((BaseMediaSelectSelectAllView.ViewConfig) -> Unit)? = null
    ) {
        // legacy properties.

        @Deprecated("call enableDocker instead")
        var isSelectorShown: Boolean
            get() = enableDocker
            set(value) {
                // Alias of enableDocker. Both names read and write the same value.
                enableDocker = value
            }

        @Deprecated("call titleViewConfigure.showCloseView")
        var setShowCloseView: Boolean
            get() = titleViewConfigure.showCloseView
            set(value) {
                // Writes through to titleViewConfigure, so it must be set on the current
                // titleViewConfigure instance, not one replaced later.
                titleViewConfigure.showCloseView = value
            }
    }

    open class FolderViewConfigure(
            var entranceCallback: ((MediaSelectFolderEntranceView.EntranceStyle) -> Unit)? = null,
            var folderListCallback: ((BaseMediaSelectFolderListView.FolderViewConfig) -> Unit)? = null
    )

    open class TitleViewConfigure(
            var showCloseView: Boolean = true,
            var onCloseCallback: ((MediaSelectTitleBar.TitleStyle) -> Unit)? = null
    )

    open class SelectorViewConfigure(
            var nextStep: Boolean = true,
            var confirmVisible: Boolean = false,
            var showConfirm: Boolean = false,
            var confirmOverride: Boolean? = null,
            @StringRes var confirmTextRes: Int = 0,
            var confirmText: String? = null,
            var bottomViewConfigure: ((MediaSelectorBottomView.ViewConfigure) -> Unit)? = null,
            var selectionListConfigure: ((BaseMaterialSelectionListView.ViewConfig) -> Unit)? = null
    ) {

        /**
         * A non-null override decides. Otherwise nextStep does. For example, nextStep true with
         * confirmOverride false gives false.
         */
        fun isConfirmEnabled(): Boolean {
            return confirmOverride ?: nextStep
        }

        /**
         * The confirm text resource, falling back to "next" or "confirm" when none is set.
         */
        val actualConfirmText: Int
            get() = if (confirmTextRes == 0) {
                // A confirmTextRes of 0 means no resource set. For example, 0 with nextStep true
                // yields the "next" string, and 0 with nextStep false yields "confirm".
                if (nextStep) {
                    R.string.tools_media_next
                } else {
                    R.string.tools_media_confirm
                }
            } else {
                confirmTextRes
            }
    }

    open class PagerViewConfigure(
            var pagerCallback: ((MediaSelectMainPagerView.TabStyle) -> Unit)? = null
    )

    /**
     * The interpolators and durations are read only by the default slide transition in
     * provideTransitionView. They default to 200 for show and 300 for hide.
     */
    open class TransitionViewConfigure(
            var transitionFactory: ((View) -> InitiativeTransition)? = null,
            val showInterpolator: Interpolator? = null,
            val hideInterpolator: Interpolator? = null,
            val showDuration: Long = 200,
            val hideDuration: Long = 300
    )
}
