/*
 * Extends the paged view with the preview pager's adapter, its page list, a background alpha
 * setter and a stream of page-state changes.
 */
package previewapi

import androidx.viewpager.widget.PagerAdapter
import app.pager.PagedView
import io.reactivex.Observable

/**
 * The preview's main pager.
 */
interface MainPagerContract<DATA> : PagedView<DATA> {
    fun setBackgroundAlpha(alpha: Float)

    fun getPagerAdapter(): PagerAdapter

    fun getItems(): List<PagedView.Page<DATA>>

    fun getPageStateChangedObservable(): Observable<Int>
}
