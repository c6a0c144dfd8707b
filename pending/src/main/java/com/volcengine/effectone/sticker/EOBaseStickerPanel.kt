/*
 * Shows sticker categories as tabs over a swipeable pager in a bottom sheet, plus a cancel button
 * that clears the current sticker. The view model is shared per activity, so the selected item and
 * tab selection survive across panel instances. After the view is created, the resource list is
 * loaded on the IO dispatcher and written to stickerList. The pager adapter and tab mediator are
 * then built from that list. syncTabSelection must run after the mediator exists, because it
 * attaches the mediator and restores the remembered tab.
 */
package com.volcengine.effectone.sticker

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.volcengine.effectone.data.createItem
import com.volcengine.effectone.sticker.adapter.EOBaseStickerTabStateAdapter
import com.volcengine.effectone.ui.BaseBottomSheetDialogFragment
import app.effect.resource.EffectItemState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resource.Resources2

class EOBaseStickerPanel : BaseBottomSheetDialogFragment() {
    /**
     * Lazy, so requireActivity is only called on first use, which happens once the fragment is
     * attached.
     */
    private val stickerViewModelLazy: Lazy<EOBaseStickerViewModel> =
        lazy { EOBaseStickerViewModel.obtain(requireActivity()) }

    /* UI widgets */
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    private lateinit var cancelImageView: ImageView

    /**
     * Null until the list has loaded; the mediator is attached later inside syncTabSelection, not
     * where it is built.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Tag name of this panel, falling back to [TAG].
     */
    override fun getTagName(): String {
        return tag ?: TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Resources2.Layout2.eo_base_layout_sticker_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(Resources2.Id2.eo_base_sticker_tab_layout)
        viewPager2 = view.findViewById(Resources2.Id2.eo_base_sticker_view_pager)
        viewPager2.isUserInputEnabled = true
        cancelImageView = view.findViewById(Resources2.Id2.eo_base_sticker_cancel_image_view)
        // Resets the view model to an empty item and to tab (-1, -1), then shows the unselected
        // cancel icon.
        cancelImageView.setOnClickListener {
            // Clear the current sticker and the remembered tab selection
            getStickerViewModel().selectedItem.value = EffectItemState(createItem())
            getStickerViewModel().tabSelection.value = Pair(-1, -1)
            (it as ImageView).setImageDrawable(
                context?.getDrawable(Resources2.Drawable2.eo_base_select)
            )
        }
        // Only switches the icon away from the "select" drawable; switching back happens solely in
        // the cancel click. The comparison uses equals against a freshly built empty state.
        getStickerViewModel().selectedItem.observe(viewLifecycleOwner) { item ->
            if (item != EffectItemState(createItem())) {
                cancelImageView.setImageDrawable(
                    context?.getDrawable(Resources2.Drawable2.eo_base_unselect)
                )
            }
        }

        getCoroutineScope().launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                getStickerViewModel().loadResourceList()
            }
            // The load can outlive the fragment, so UI and child fragment work is skipped once it
            // is no longer added.
            if (!isAdded) {
                return@launch
            }

            getStickerViewModel().stickerList.value = list
            val emptyTipTextView: TextView =
                view.findViewById(Resources2.Id2.eo_base_sticker_empty_tip_text_view)
            emptyTipTextView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            viewPager2.adapter = EOBaseStickerTabStateAdapter(
                childFragmentManager, viewLifecycleOwner.lifecycle, list
            )
            // Tab titles come from the same list that is given to the adapter, so tab positions
            // match pages.
            tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                tab.text = list[position].title
            }

            // Called before the listener is added, so the restored tab is bolded directly rather
            // than through onTabSelected.
            syncTabSelection()
            tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    setTabTextBold(tab, true)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabTextBold(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabTextBold(tab, false)
                }
            })
        }
    }

    companion object {
        const val TAG = "RecorderStickerPanel"
    }

    private fun getStickerViewModel(): EOBaseStickerViewModel = stickerViewModelLazy.value

    private fun syncTabSelection() {
        // Only the first element of the pair is used as the tab index; a null value returns early.
        val tabIndex = getStickerViewModel().tabSelection.value?.first ?: return
        // Deferred to the pager's message queue; false jumps to the page without a smooth scroll.
        viewPager2.post {
            tabLayoutMediator?.attach()
            viewPager2.setCurrentItem(tabIndex, false)
        }
        // getTabAt returns null for an index with no tab, such as -1, so nothing is bolded then.
        tabLayout.getTabAt(tabIndex)?.let {
            setTabTextBold(it, true)
        }
    }

    private fun setTabTextBold(tab: TabLayout.Tab, isBold: Boolean) {
        // The tab's label is not reached directly; instead every direct TextView child of the tab
        // view gets the typeface.
        for (i in 0 until tab.view.childCount) {
            val child = tab.view.getChildAt(i)
            if (child is TextView) {
                (child).typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
