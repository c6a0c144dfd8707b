/*
 * Shows one category's templates as a two-column staggered grid and opens the feed preview when a
 * template is tapped. onViewCreated builds the adapter from categoryItem's subItems, so
 * setCategoryItem has to run before the view is created, or the grid is built empty. onStart runs
 * after onViewCreated, so the lateinit adapter already exists when the click listener is attached.
 * A tap publishes the whole subItems list through TemplateResourceHolder, so the preview can page
 * through it starting at the tapped position.
 */
package com.talnenor.ui.template.view

import app.analytics.TalneNorEventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talnenor.ui.template.TemplateFeedPreviewActivity
import com.talnenor.ui.template.TemplateResourceHolder
import com.volcengine.effectone.data.IEOResourceItem
import navigation.R2

class TemplatePageFragment : Fragment() {
    private lateinit var feedRecyclerView: RecyclerView
    /**
     * Null until setCategoryItem runs. It is held only in memory and is not written to the Bundle,
     * so it does not survive fragment recreation.
     */
    private var categoryItem: IEOResourceItem? = null

    /* 适配器 */
    private lateinit var templateRecyclerAdapter: TemplateRecyclerAdapter

    private fun initListener() {
        templateRecyclerAdapter.setOnItemClickListener(object : TemplateRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                TalneNorEventTracker.trackTemplateClick()
                // Falls back to an empty list when no category was set. The grid position is
                // passed on unchanged as the index into this list.
                val items = categoryItem?.subItems ?: listOf()
                TemplateResourceHolder.resourceItems = items
                TemplateFeedPreviewActivity.openPreview(requireActivity(), view, position)
            }
        })
    }

    private fun setupFeedRecycler(rootView: View) {
        feedRecyclerView = rootView.findViewById(R2.id.feedRv)
        feedRecyclerView.itemAnimator = null

        //两列纵向瀑布流
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        //禁用间隙处理
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        feedRecyclerView.layoutManager = gridLayoutManager

        val items = categoryItem?.subItems
        // Each sub item is wrapped in an EOTemplateItem. With no category or no subItems, the
        // adapter gets an empty list.
        val preProcessor = if (categoryItem != null && items != null) {
            items.map {
                EOTemplateItem(it)
            }
        } else {
            emptyList()
        }

        templateRecyclerAdapter = TemplateRecyclerAdapter(preProcessor)
        feedRecyclerView.adapter = templateRecyclerAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R2.layout.talnenor_page_template_feed_net, container, false)
    }

    override fun onStart() {
        super.onStart()
        // setOnItemClickListener is called again on every start, not only once per view.
        initListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFeedRecycler(view)
    }

    fun setCategoryItem(item: IEOResourceItem) {
        categoryItem = item
    }
}
