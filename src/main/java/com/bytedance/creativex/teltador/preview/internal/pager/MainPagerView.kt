/*
 * Wraps a ViewPager as the main preview pager. Its adapter builds each page through the caller's
 * pageViewProvider, keyed by page index and item.
 */
package com.bytedance.creativex.teltador.preview.internal.pager

import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewMainPagerView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import app.pager.PagedView
import previewapi.PagerAdapterProvider
import previewapi.PreviewPageView

internal open class MainPagerView(
  innerViewPager: ViewPager,
  private val pageViewProvider: (index: Int, item: IMaterialItem) -> PreviewPageView<IMaterialItem>
) : BasePreviewMainPagerView<IMaterialItem>(innerViewPager) {
  /**
   * Each call creates a new adapter that shares the same provider.
   */
  override fun createPagerAdapter(): PagerAdapterProvider<PagedView.Page<IMaterialItem>> =
    PreviewPagerAdapter(pageViewProvider)
}
