/*
 * Shows one category of video templates as a paged, pull-to-refresh list, and lets the user
 * download a template or go on to use it. Each user request becomes a TemplateListAction sent to
 * the injected view model. The view model's paging state comes back through observers, which push
 * diffs into the adapter and switch the loading, empty and no-network views. A scroll listener
 * stops the shared GSY video player once its item leaves the screen. The lifecycle callbacks
 * rebind the visible rows, so each row's player state stays in step when the page pauses or
 * resumes.
 */
package com.lannerex.supervision.feature.home.presentation.template

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.example.feature_home.databinding.FragmentTemplateListBinding
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.feature.home.presentation.material.MaterialClassifyAction
import com.lannerex.supervision.feature.home.presentation.router.HomeRouter
import com.lannerex.supervision.feature.home.presentation.template.adapter.TemplateListAdapter
import com.lannerex.supervision.library.base.basecommon.extension.observeDiff
import com.lannerex.supervision.library.base.basecommon.extension.observeStatus
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.show
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.paging.PagingFetchStatus
import com.lannerex.supervision.library.base.paging.PagingDataState
import com.lannerex.supervision.library.base.paging.PagingStateHelper
import com.lannerex.supervision.library.base.presentation.customer.WrapContentLinearLayoutManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.home.IHomeModuleApi
import com.lannerex.supervision.library.statistic.StatisticHelper

import locator.ModuleLocator

import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference

import resources.R

class TemplateListFragment : InjectionFragment(R.layout.fragment_template_list) {

    private val viewBinding by FragmentViewBindingDelegate(FragmentTemplateListBinding::class.java, this)

    /**
     * Resolved from the Kodein container by its full generic type, with no tag.
     */
    private val viewModel: TemplateListViewModel by Instance(
        TT(object : TypeReference<TemplateListViewModel>() {}),
        null
    )

    /**
     * Assigned in initView, which onViewCreated calls before initListener, so the scroll listener
     * always finds it set.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Tab position of this page inside its parent. It is read from the arguments in onViewCreated
     * and compared with the parent's current tab in onPause.
     */
    private var pageIndex = 0

    private val adapter by lazy {
        getTemplateAdapter()
    }

    /**
     * Lazy because viewLifecycleOwner only exists once the view is created. Its first use is in
     * initView.
     */
    private val pagingStateHelper: PagingStateHelper by lazy {
        PagingStateHelper(
            lifecycleOwner = viewLifecycleOwner,
        )
    }

    /**
     * Passed to the material classify screen and called after materials are picked there, to move
     * on to the next screen.
     */
    private val materialSelectCallback: () -> Unit = {
        HomeRouter.router.navigateAfterMaterialSelected(this)
    }

    internal fun dispatchAction(action: TemplateListAction) {
        viewModel.handleAction(action)
    }

    /**
     * Load-more stays off while the list does not fill the screen. Clicks on mutableStateButton in
     * a row reach the child click listener.
     */
    private fun getTemplateAdapter(): TemplateListAdapter {
        return TemplateListAdapter(getPageName()).apply {
            loadMoreModule.apply {
                setEnableLoadMoreIfNotFullPage(false)
            }
            addChildClickViewIds(R.id.mutableStateButton)
        }
    }

    private fun bindAdapterListeners() {
        // A load-more that fires during a pull-to-refresh is dropped, so two pages never load at
        // the same time. The refresh listener below applies the same rule the other way round.
        adapter.loadMoreModule.setOnLoadMoreListener {
            if (!viewBinding.refreshLayout.isRefreshing) {
                loadData(false)
            }
        }
        adapter.apply {
            setOnItemChildClickListener { _, _, position ->
                val template = data[position]
                // Only downloadState values 2 and 3 react to the button. Value 2 records a
                // download event and asks the view model to download. Value 3 records a use event
                // and dispatches Select once the home module API reports back. Any other value
                // does nothing.
                when (template.downloadState) {
                    2 -> {
                        sendTemplateEvent(template, true)
                        dispatchAction(TemplateListAction.Download(requireContext(), template))
                    }

                    3 -> {
                        sendTemplateEvent(template, false)
                        ModuleLocator.get(IHomeModuleApi::class.java).observe(this@TemplateListFragment) {
                            dispatchAction(TemplateListAction.Select(this@TemplateListFragment, template.id))
                        }
                    }
                }
            }
        }
    }

    private fun loadData(isRefresh: Boolean) {
        // A missing argument bundle or key yields 0L as the category id.
        val templateCategoryId: Long = arguments?.getLong("template_category_id") ?: 0L
        val action = TemplateListAction.Load(isRefresh, templateCategoryId)
        dispatchAction(action)
    }

    private fun hidePageLoading() {
        viewBinding.loadingView.setVisible()
        viewBinding.loadingView.pauseAnimation()
    }

    private fun showPageLoading() {
        viewBinding.loadingView.show(true)
        viewBinding.loadingView.playAnimation()
    }

    private fun initData() {
        // Only the diff result and list from each paging state reach the adapter, which applies
        // the precomputed diff rather than reloading the whole list.
        viewModel.pagingState.observeDiff(
            viewLifecycleOwner,
            PagingDataState::diffResult,
            PagingDataState::list
        ) { diffResult, list ->
            adapter.submitDiff(diffResult, list)
        }

        // Status changes drive the refresh/load-more helper, the page loader and the empty view
        // through readPagingFetchState.
        viewModel.pagingState.observeStatus(viewLifecycleOwner, PagingDataState::pagingFetchStatus) {
            readPagingFetchState(it)
        }

        viewModel.eventCallback.observe(viewLifecycleOwner) {
            readEvent(it)
        }
    }

    private fun initListener() {
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int, dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val playPosition = GSYVideoManager.instance().playPosition
                // The check runs only while the player reports a position of zero or more.
                if (playPosition >= 0) {
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    //对应的播放列表TAG
                    val tag = GSYVideoManager.instance().playTag
                    // Only players tagged "TemplateList" are stopped. For example, with rows 3..7
                    // visible and playPosition 1, the player stops and row 1 is rebound so it
                    // shows its idle state.
                    if ("TemplateList" == tag && (playPosition < firstVisibleItemPosition || playPosition > lastVisibleItemPosition)) {
                        GSYVideoManager.instance().stop()
                        adapter.notifyItemChanged(playPosition)
                    }
                }
            }
        })
        viewBinding.refreshLayout.setOnRefreshListener {
            // A refresh requested during a load-more is cancelled by clearing the spinner, instead
            // of being queued.
            if (!adapter.loadMoreModule.isLoading) {
                loadData(true)
            } else {
                viewBinding.refreshLayout.isRefreshing = false
            }
        }
    }


    private fun initView() {
        linearLayoutManager = WrapContentLinearLayoutManager(requireContext())
        viewBinding.recyclerView.layoutManager = linearLayoutManager
        viewBinding.recyclerView.adapter = adapter
        bindAdapterListeners()
        // With every animation duration at zero and change animations off, the many
        // notifyItemChanged calls rebind rows in place without cross-fading the video views.
        val animator = viewBinding.recyclerView.itemAnimator
        if (animator != null) {
            animator.addDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            animator.removeDuration = 0
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        pagingStateHelper.attach(viewBinding.refreshLayout, adapter.loadMoreModule)
    }


    private fun readEvent(event: TemplateListEvent) {
        when (event) {
            is TemplateListEvent.SelectMaterial -> {
                HomeRouter.router.navigateToMaterialClassify(this, MaterialClassifyAction.MaterialMultipleAction(materialSelectCallback))
            }

            is TemplateListEvent.Toast -> {
                launchToast(event.message)
            }
        }
    }

    /**
     * The paging helper is updated first for every status. Then the branches below handle the
     * page-level views.
     */
    private fun readPagingFetchState(pagingFetchStatus: PagingFetchStatus?) {
        pagingStateHelper.updateState(pagingFetchStatus)
        when (pagingFetchStatus) {
            PagingFetchStatus.Loading -> {
                // The full-page loader appears only on a first load. Later page loads rely on the
                // load-more footer.
                if (adapter.data.isEmpty()) {
                    showPageLoading()
                }
            }
            // Whenever loading ends, the list being empty decides between the plain empty view and
            // the list.
            PagingFetchStatus.Idle, PagingFetchStatus.NoMore, PagingFetchStatus.Finished -> {
                hidePageLoading()
                if (adapter.data.isEmpty()) {
                    showEmptyView(EmptyViewLayout.EmptyType.Empty)
                } else {
                    hideEmptyView()
                }
            }

            is PagingFetchStatus.Failed -> {
                launchToast(pagingFetchStatus.message)
            }

            is PagingFetchStatus.Error -> {
                hidePageLoading()
                launchToast(pagingFetchStatus.message)
                // The no-network empty view appears only when nothing is loaded yet, so a failed
                // page load keeps the rows already shown.
                if (adapter.data.isEmpty()) {
                    showEmptyView(EmptyViewLayout.EmptyType.NoNet)
                }
            }

            else -> {}
        }

    }


    /**
     * The same template properties are sent in both cases. Only the event key depends on
     * isDownload.
     */
    private fun sendTemplateEvent(item: VideoTemplate, isDownload: Boolean) {
        StatisticHelper.track(
            StatisticHelper.Event
                .add("Property_TEMPLATE_NAME", item.name)
                .add("Property_TEMPLATE_TAB", item.categoryId)
                .add("Property_VIDEO_QUANTITY", item.videoClips)
                .add("Property_TEMPLATE_DURATION", item.videoLength)
                .add("Property_SCREEN_NAME", getPageName())
            , if (isDownload) "EventKey_SV1_DOWNLOAD_TEMPLATE" else "EventKey_SV1_USE_TEMPLATE"
        )
    }


    /**
     * Locks on the fragment instance. It rebinds each visible row without a payload, so each row
     * gets a full rebind. If the layout manager is not a LinearLayoutManager, the range stays 0..0
     * and only row 0 is rebound. In an empty list both finders return -1, so no index matches.
     */
    @Synchronized
    private fun syncPauseItemState() {
        val layoutManager = viewBinding.recyclerView.layoutManager
        var firstVisibleItemPosition = 0
        var lastVisibleItemPosition = 0
        with(layoutManager) {
            if (this is LinearLayoutManager) {
                firstVisibleItemPosition = this.findFirstVisibleItemPosition()
                lastVisibleItemPosition = this.findLastVisibleItemPosition()
            }
        }
        adapter.data.forEachIndexed { index, _ ->
            if (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Same visible-range walk as syncPauseItemState, but each row gets its own item as a payload.
     * This lets the adapter do a partial rebind instead of a full one.
     */
    @Synchronized
    private fun syncVisibleItemState() {
        val layoutManager = viewBinding.recyclerView.layoutManager
        var firstVisibleItemPosition = 0
        var lastVisibleItemPosition = 0
        with(layoutManager) {
            if (this is LinearLayoutManager) {
                firstVisibleItemPosition = this.findFirstVisibleItemPosition()
                lastVisibleItemPosition = this.findLastVisibleItemPosition()
            }
        }
        adapter.data.forEachIndexed { index, item ->
            if (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                adapter.notifyItemChanged(index, item)
            }
        }
    }

    /**
     * Shared by the adapter and every statistics event as the screen name.
     */
    override fun getPageName(): String {
        return "ScreenName_SV1_TEMPLATE_LIST"
    }

    /**
     * The listeners are cleared before super, so the adapter (which can outlive the view) stops
     * calling back into the fragment's dead view.
     */
    override fun onDestroyView() {
        hidePageLoading()
        adapter.setOnItemChildClickListener(null)
        adapter.loadMoreModule.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

    /**
     * Retrying from the empty view reloads from the first page.
     */
    override fun onEmptyBtnClick() {
        super.onEmptyBtnClick()
        loadData(true)
    }

    override fun onPause() {
        super.onPause()
        // 当前tab页是否和自己一致
        val isCurrentPage = (parentFragment as? TemplateClassifyFragment)?.currentPageIndex == pageIndex
        if (isCurrentPage) {
            syncVisibleItemState()
        } else {
            syncPauseItemState()
        }
    }

    override fun onResume() {
        super.onResume()
        syncVisibleItemState()
    }


    /**
     * Order matters: initView sets the layout manager and adapter that initData and initListener
     * use. The first load is requested last, once the observers are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave the page index at 0.
        pageIndex = arguments?.getInt("templaet_page_index") ?: 0
        initView()
        initData()
        initListener()
        loadData(true)
    }


}
