/*
 * Album preview pager whose only change is to clamp the background alpha into 0..1 and apply it to
 * the ViewPager itself, so 1.4 becomes 1 and -0.2 becomes 0.
 */
package com.volcengine.ck.album.view.preview

import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.preview.internal.pager.MainPagerView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import previewapi.PreviewPageView

internal class AlbumPreviewPageTransformer(
    innerViewPager: ViewPager,
    pageViewProvider: (Int, IMaterialItem) -> PreviewPageView<IMaterialItem>
) : MainPagerView(innerViewPager, pageViewProvider) {
    override fun setBackgroundAlpha(alpha: Float) {
        getViewPager().alpha = if (alpha > 1f) 1f else if (alpha < 0f) 0f else alpha
    }
}
