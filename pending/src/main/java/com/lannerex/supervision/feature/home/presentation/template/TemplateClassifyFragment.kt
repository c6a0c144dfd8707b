/*
 * Shows template categories as tabs over a swipeable pager, with one list page per category, and
 * keeps the shared video player in step with paging and the fragment lifecycle. On view creation
 * it observes the view model's state and one-off events, wires back navigation and the page
 * listener, then dispatches a load. Each category list that arrives is stored after a short wait
 * once the fragment is resumed, and that rebuilds the adapter, the tab listener and the mediator.
 * The tabCategory field is the single list that both the page count and the tab titles read.
 */
package com.lannerex.supervision.feature.home.presentation.template

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.feature_home.R
import com.example.feature_home.databinding.FragmentTemplateClassifyBinding
import com.example.feature_home.databinding.ViewTabItemBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.lannerex.supervision.feature.home.data.model.TemplateCategory
import com.lannerex.supervision.library.base.basecommon.commonbean.ErrorReason
import com.lannerex.supervision.library.base.basecommon.commonbean.FetchStatus
import com.lannerex.supervision.library.base.basecommon.extension.observeLiveData
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.delay
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/home/TemplateClassifyFragment")
class TemplateClassifyFragment :
    InjectionFragment(R.layout.fragment_template_classify) {

    companion object {
        /**
         * Milliseconds that syncTabView waits before applying a new category list.
         */
        const val DELAY_TIME = 200L
    }

    private val viewBinding: FragmentTemplateClassifyBinding by FragmentViewBindingDelegate(
        FragmentTemplateClassifyBinding::class.java,
        this
    )

    /**
     * Resolved lazily through Kodein's instance() delegate.
     */
    private val viewModel: TemplateClassifyViewModel by instance()

    //TabLayout的回调监听器
    private val tabChangeCallBack by lazy { getTabChangeCallBackListener() }

    //ViewPager的回调监听
    private val pageChangeCallBack by lazy { getViewPageChangeCallback() }

    //TabLayoutMediator用于tabLayout和ViewPager的桥梁
    private var tabLayoutMediator: TabLayoutMediator? = null

    //数据列表
    private var tabCategory: List<TemplateCategory> = emptyList()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before Load is dispatched, so the Loading status and the later
        // result reach this view.
        initData()
        initListener()
        dispatchAction(TemplateClassifyAction.Load)
    }

    /**
     * 创建自定义TabView
     * @return 具体布局页面
     */
    private fun createCustomerView(position: Int): View {
        val itemView = ViewTabItemBinding.inflate(layoutInflater)
        // The position indexes the same tabCategory list that getItemCount reports, so a tab for
        // index i always has a matching category.
        itemView.tabTextView.text = tabCategory[position].name
        return itemView.root
    }

    private fun dispatchAction(action: TemplateClassifyAction) {
        viewModel.onAction(action)
    }

    /**
     * 设置当前选中tab， 字体加粗
     */
    private fun getTabChangeCallBackListener() = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        /**
         * 选中tab，加粗
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            setTabSelect(tab, true)
        }

        /**
         * 未选中tab，不加粗
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            setTabSelect(tab, false)
        }

    }

    private fun getViewPageChangeCallback() = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The shared player is released on a page change only when its play position is
            // non-negative.
            if (GSYVideoManager.instance().playPosition >= 0) {
                releaseVideo()
            }
        }
    }

    private fun initData() {
        viewModel.getState().apply {
            observeLiveData(
                this,
                viewLifecycleOwner,
                TemplateClassifyState::fetchStatus
            ) {
                readFetchState(it)

            }
            observeLiveData(
                this,
                viewLifecycleOwner,
                TemplateClassifyState::templateList
            ) { data ->
                syncTabView(data)
            }

        }
        viewModel.getEventCallback().apply {
            observe(viewLifecycleOwner) { event ->
                readEvent(event)
            }
        }

    }

    private fun initListener() {
        viewBinding.srfToolbar.setOnBackClickListener {
            findNavController().apply {
                Timber.tag("NavController").d("pop()")
                popBackStack()
            }
        }

        // The lazy callback returns the same object each time it is used, which lets onDestroyView
        // unregister exactly this instance.
        viewBinding.vpTabPager.registerOnPageChangeCallback(pageChangeCallBack)
    }

    /**
     * 初始化TabView
     */
    private fun initTabView() {
        (viewBinding.vpTabPager.getChildAt(0) as? RecyclerView)?.also {
            // The first child of ViewPager2 is taken as its inner RecyclerView; the safe cast
            // makes this step a no-op if it is something else.
            it.overScrollMode = View.OVER_SCROLL_NEVER
        }
        // Keeps one page alive on each side of the current page.
        viewBinding.vpTabPager.offscreenPageLimit = 1
        // A new adapter is built for every list that arrives, so every page is recreated from the
        // current tabCategory.
        viewBinding.vpTabPager.adapter = object : FragmentStateAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        ) {
            override fun getItemCount(): Int = tabCategory.size

            override fun createFragment(position: Int): Fragment {
                val bundle = Bundle()
                // These argument keys, including their exact spelling, are what the list page must
                // read; renaming them here alone breaks that link.
                bundle.putLong(
                    "template_category_id",
                    tabCategory[position].id
                )
                bundle.putInt(
                    "templaet_page_index",
                    position
                )
                val fragment = TemplateListFragment().apply {
                    arguments = bundle
                }
                return fragment

            }

        }
        // Removing the listener before adding it stops repeated rebuilds from registering it
        // twice.
        viewBinding.tlTabLayout.removeOnTabSelectedListener(tabChangeCallBack)
        viewBinding.tlTabLayout.addOnTabSelectedListener(tabChangeCallBack)
        // 采用TabLayoutMediator桥接TabLayout和ViewPager
        tabLayoutMediator?.detach()
        // Any previous mediator is detached first so that it stops tracking the replaced adapter.
        // With three categories this makes three tabs, and each gets createCustomerView(0), (1) or
        // (2).
        tabLayoutMediator = TabLayoutMediator(
            viewBinding.tlTabLayout,
            viewBinding.vpTabPager
        ) { tab, position ->
            tab.customView = createCustomerView(position)
        }.also { it.attach() }

    }

    private fun readEvent(event: TemplateClassifyEvent) {
        when (event) {
            is TemplateClassifyEvent.ShowToast -> {
                // All other event types are ignored.
                launchToast(msg = event.message)
            }

            else -> {

            }
        }
    }

    private fun readFetchState(fetchState: FetchStatus) {
        when (fetchState) {
            FetchStatus.Loading -> {
                showLoading()
            }
            FetchStatus.Success -> {
                hideLoading()
                hideEmptyView()
            }

            is FetchStatus.Error -> {
                // An Error with reason Empty shows the empty placeholder, and any other reason
                // shows the no-network view.
                showEmptyView(
                    if (fetchState.reason == ErrorReason.Empty) {
                        EmptyViewLayout.EmptyType.Empty
                    } else {
                        EmptyViewLayout.EmptyType.NoNet
                    }
                )
                hideLoading()
            }
            else -> {}
        }
    }

    private fun releaseVideo() {
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    /**
     * 设置tab是否选中
     */
    private fun setTabSelect(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Tabs without a custom view or without a tabTextView are left unchanged.
        val customView: View = tab?.customView ?: return
        val textView = customView.findViewById<TextView>(R.id.tabTextView) ?: return
        //加粗tab字体
        textView.paint.isFakeBoldText = isSelected
        // Fake bold changes only the paint, so a redraw is requested to make it visible.
        textView.postInvalidate()
    }

    /**
     * launchWhenResumed holds the block until the fragment is resumed, so a list that arrives
     * while paused is applied after resume. tabCategory is set before initTabView so that the
     * adapter count and the tab views read the new list.
     */
    private fun syncTabView(tabData: List<TemplateCategory>) = lifecycleScope.launchWhenResumed {
        //延迟200毫秒再加载tab的数据
        delay(DELAY_TIME)
        tabCategory = tabData
        initTabView()
    }

    /**
     * Returns the pager's current position; it is 0 before any adapter is set.
     */
    fun getCurrentPageIndex(): Int {
        return viewBinding.vpTabPager.currentItem
    }

    override fun onDestroyView() {
        // Listeners and the mediator are detached and the player is released before the view is
        // torn down.
        viewBinding.vpTabPager.unregisterOnPageChangeCallback(pageChangeCallBack)
        viewBinding.tlTabLayout.removeOnTabSelectedListener(tabChangeCallBack)
        tabLayoutMediator?.detach()
        releaseVideo()
        super.onDestroyView()
    }

    /**
     * 空布局按钮回调
     */
    override fun onEmptyBtnClick() {
        super.onEmptyBtnClick()
        // The empty view's button retries by dispatching the same Load action used at start.
        dispatchAction(TemplateClassifyAction.Load)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared video player whenever this fragment pauses.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

}
