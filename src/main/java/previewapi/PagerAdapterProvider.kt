package previewapi

import androidx.viewpager.widget.PagerAdapter

/**
 * Supplies the pager's adapter and takes its pages.
 */
interface PagerAdapterProvider<T> {
    fun getPagerAdapter(): PagerAdapter

    fun setItems(list: MutableList<out T>)
}
