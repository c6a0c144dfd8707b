/*
 * Shows a screen for picking media across two tabs and, in multi-pick mode, adds a horizontal
 * strip of chosen slots and a make button. onViewCreated first sets up the views, then the
 * listeners, then the tab pager, whose adapter gets the tab count, the media type and the
 * single-pick action when there is one. In multi-pick mode the strip follows
 * viewModel.replaceMediaState: diff results feed the strip adapter, and hasSelectedAll turns the
 * make button on or off. Tapping make logs the count each tab's fragment reports, pops the back
 * stack and then runs the multi-pick callback. Closing a slot in the strip passes its path and
 * position to every child MaterialFragment.
 */
package com.lannerex.supervision.feature.home.presentation.material

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.example.feature_home.databinding.FragmentMaterialClassifyBinding
import com.example.feature_home.databinding.ViewMaterialTabItemBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lannerex.supervision.feature.home.presentation.material.adapter.MaterialClassifyAdapter
import com.lannerex.supervision.feature.home.presentation.material.adapter.MaterialSelectAdapter
import com.lannerex.supervision.feature.home.presentation.router.HomeRouter
import com.lannerex.supervision.library.base.basecommon.extension.*
import com.lannerex.supervision.library.base.basecommon.tools.clickFlow
import com.lannerex.supervision.library.base.basecommon.tools.throttle
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.customer.WrapContentLinearLayoutManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticHelper
import com.lannerex.supervision.library.alvaza.ReplaceMediaState
import com.lannerex.supervision.library.alvaza.AlvaZaManager
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.kodein.di.generic.instance

import res.R

import timber.log.Timber

class MaterialClassifyFragment(private val action: MaterialClassifyAction) :
    InjectionFragment(R.layout.fragment_material_classify) {
    /**
     * ALPHA_PERCENT_0 is the full opacity of an enabled make button, and ALPHA_PERCENT_5 is the
     * half opacity of a disabled one.
     */
    companion object {
        const val ALPHA_PERCENT_0 = 1.0f
        const val ALPHA_PERCENT_5 = 0.5F

    }

    private val viewBinding by FragmentViewBindingDelegate(FragmentMaterialClassifyBinding::class.java, this)
    private val viewModel by instance<MaterialClassifyViewModel>()

    /**
     * Built lazily on first use, which only happens in multi-pick mode, where initView attaches it
     * to the strip.
     */
    private val selectAdapter: MaterialSelectAdapter by lazy { getMaterialSelectAdapter() }
    /**
     * Kept in a field so that onDestroyView can detach it.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * The array order sets the tab order. Its size is the page count given to the pager adapter,
     * and the mediator looks up each tab's title by position in it.
     */
    private val tabTitles = arrayOf(R.string.materialApp, R.string.materialPhoto)

    /**
     * SingleAction carries its own media type. Otherwise the type comes from AlvaZaManager.
     */
    private fun getMediaType() = if (action is MaterialClassifyAction.MaterialSingleAction) {
        action.mediaType
    } else {
        AlvaZaManager.currentMediaType()
    }

    private fun initData() {
        // Both properties are observed together, so the adapter always gets a diff along with the
        // list it belongs to.
        viewModel.replaceMediaState.observeProperties(
            viewLifecycleOwner,
            ReplaceMediaState::diffResult, ReplaceMediaState::mediaList
        ) { diffResults, mediaList ->
            selectAdapter.updateDiffData(diffResults, mediaList)
        }

        // The make button stays disabled and half transparent until every slot is filled.
        viewModel.replaceMediaState.observeProperty(
            viewLifecycleOwner, ReplaceMediaState::hasSelectedAll
        ) {
            viewBinding.tvMake.isEnabled = it
            viewBinding.tvMake.alpha = if (it) ALPHA_PERCENT_0 else ALPHA_PERCENT_5
        }
    }

    private fun initView() {
        // Single-pick mode hides the strip and the make button and shows the one-choice tip in
        // their place.
        val isSignAction = action is MaterialClassifyAction.MaterialSingleAction
        viewBinding.tvMake.setVisible(!isSignAction)
        viewBinding.tvOneChooseTip.setVisible(isSignAction)
        viewBinding.recyclerView.setVisible(!isSignAction)
        if (isSignAction.not()) {
            viewBinding.recyclerView.layoutManager =
                WrapContentLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            viewBinding.recyclerView.adapter = selectAdapter
            // Called only from this branch, so single-pick mode never observes replaceMediaState.
            initData()
        }
    }

    private fun initTabView() {
        // The safe cast passes null to the adapter in multi-pick mode.
        viewBinding.viewPager.adapter =
            MaterialClassifyAdapter(
                tabTitles.size,
                getMediaType(),
                action as? MaterialClassifyAction.MaterialSingleAction,
                childFragmentManager,
                viewLifecycleOwner.lifecycle
            )

        tabLayoutMediator = TabLayoutMediator(
            viewBinding.tabLayout, viewBinding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            val inflate = ViewMaterialTabItemBinding.inflate(layoutInflater)
            inflate.tabTextView.text = getString(tabTitles[position])
            tab.customView = inflate.root
        }
        tabLayoutMediator?.attach()
    }

    private fun initListener() {
        viewBinding.titleBar.setOnBackClickListener {
            val controller = findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
        }

        val tvMake = viewBinding.tvMake
        // Clicks are throttled with a 1000 ms window, so a quick double tap does not log twice or
        // pop twice.
        tvMake.clickFlow().throttle(1000L).onEach {
            // The event is sent before popping the back stack, so the counts are read from the
            // child fragments before navigating away.
            sendMakeEvent()
            val controller = tvMake.findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
            (action as? MaterialClassifyAction.MaterialMultipleAction)?.callback?.invoke()
        }.launchIn(viewLifecycleOwner.lifecycleScope ?: MainScope())

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabSelect(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabSelect(tab, false)
            }

        })
    }

    /**
     * Returns without doing anything if the tab or its custom view is null. isFakeBoldText draws
     * the text bold without swapping its typeface.
     */
    private fun setTabSelect(tab: TabLayout.Tab?, isSelect: Boolean) {
        val textview: TextView =
            tab?.customView?.findViewById(R.id.tabTextView) ?: return
        textview.paint.isFakeBoldText = isSelect
        textview.postInvalidate()
    }

    private fun sendMakeEvent() {
        val materialCount: Pair<Int, Int> = getMaterialCount()
        // For example, counts of 3 on the first tab and 2 on the second send 3 as the HEXA
        // quantity and 2 as the ALBUM quantity.
        val properties = StatisticHelper.addEventProperty("Property_HEXA_VIDEO_QUANTITY", materialCount.first)
            .addEventProperty("Property_ALBUM_VIDEO_QUANTITY", materialCount.second)

        properties.doEvent("EventKey_SV1_GO_TO_MAKE_VIDEO")
    }


    // First: count on the first tab's fragment; second: count on the other one.
    private fun getMaterialCount(): Pair<Int, Int> {
        // Index 0 fills first, and every later index overwrites second, so with fragments counting
        // 4, 1 and 6 the result is (4, 6). A child that is not a MaterialFragment counts as 0, and
        // with no children the result is (0, 0).
        var sum = 0 to 0
        childFragmentManager.fragments.forEachIndexed { index, fragment ->
            val count = (fragment as? MaterialFragment)?.getMaterialCount() ?: 0
            if (index == 0) {
                sum = sum.copy(first = count)
            } else {
                sum = sum.copy(second = count)
            }
        }
        return sum
    }

    private fun getMaterialSelectAdapter(): MaterialSelectAdapter {
        return MaterialSelectAdapter().apply {
            // Only taps on these two child views reach the listener below.
            addChildClickViewIds(R.id.ivClose, R.id.ivCover)
            setOnItemChildClickListener { _, view, i ->
                val item = data[i]
                when (view.id) {
                    R.id.ivCover -> {
                        dealMaterialCoverClick(item, i)
                    }

                    R.id.ivClose -> {
                        // A slot with no mediaObject is left unchanged when its close button is
                        // tapped.
                        if (item.mediaObject == null) return@setOnItemChildClickListener
                        // Any exception thrown by a child's updateItemState is caught and dropped.
                        runCatching {
                            childFragmentManager.fragments.forEach { fragment ->
                                (fragment as? MaterialFragment)?.updateItemState(
                                    item.mediaPath, i
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    private fun dealMaterialCoverClick(item: ReplaceMedia, position: Int) {
        // A slot with a path opens its preview. An empty slot asks AlvaZaManager to select media
        // for that position, but only if it is not already selected.
        if (item.mediaPath.isNullOrBlank().not()) {
            HomeRouter.MaterialRoute.openPreview(this, item, false) { _, _ ->
            }
        } else {


            if (item.selected.not()) {
                launch {
                    // The slot position is passed along so the selection lands in the slot that
                    // was tapped.
                    AlvaZaManager.selectMedia(position, ClassifDiffCallback())
                }
            }
        }
    }

    override fun onDestroyView() {
        // The listeners are cleared and the mediator detached before super, so the tab layout and
        // the pager are no longer linked once the view is gone.
        viewBinding.tabLayout.clearOnTabSelectedListeners()
        tabLayoutMediator?.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so that the strip adapter and its observers exist before any
        // listener or tab setup.
        initView()
        initListener()
        initTabView()
    }
}
