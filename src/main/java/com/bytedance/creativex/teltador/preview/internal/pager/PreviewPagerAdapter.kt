/*
 * Fixes the base preview pager adapter to IMaterialItem and passes the page factory through
 * unchanged.
 */
package com.bytedance.creativex.teltador.preview.internal.pager

import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewPagerAdapter
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import previewapi.PreviewPageView

internal open class PreviewPagerAdapter(
  pageViewProvider: (index: Int, item: IMaterialItem) -> PreviewPageView<IMaterialItem>
) : BasePreviewPagerAdapter<IMaterialItem>(pageViewProvider)
