/*
 * Joins a list of child lazy pager adapters into one pager whose count is the sum of theirs,
 * routing each position-based call to the child whose range covers that position, with the
 * position shifted to be local to that child. Update, notification and observer calls are fanned
 * out to every child in list order. Item position and view matching are answered only by children
 * that implement ConcatenateAdapter and claim the item. Saved state is one nested list with one
 * entry per child, restored by index, so the child list must be at least as long when restoring.
 */
package com.bytedance.creativex.mediaimport.view.internal.pager

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bytedance.creativex.mediaimport.widget.viewpager.LazyPagerAdapter
import com.bytedance.creativex.teltador.view.internal.pager.PagerAdapterProvider

open class LazyConcatPagerAdapter : LazyPagerAdapter<Any>(), PagerAdapterProvider<LazyPagerAdapter<*>> {
    override fun getAdapter(): PagerAdapter = this

    private var adapters: List<LazyPagerAdapter<*>> = emptyList()

    /**
     * Replaces the child list wholesale without notifying anyone; observers registered earlier
     * stay attached only to the previous children.
     */
    override fun setItems(items: List<LazyPagerAdapter<*>>) {
        adapters = items
    }

    private val adaptersOf: List<LazyPagerAdapter<*>>
        get() = adapters

    /**
     * @throws [IllegalArgumentException] if item is null
     */
    override fun instantiateItemOrFail(container: ViewGroup?, position: Int): Any {
        // requireNotNull throws IllegalArgumentException if the child returns null, while a
        // position outside every child's range throws IllegalStateException from applyToAdapter.
        return applyToAdapter(position) { adapter, localPosition ->
            requireNotNull(adapter.instantiateItemOrFail(container, localPosition))
        }
    }

    override fun instantiateItemOrThrow(container: ViewGroup?, position: Int): Any {
        return applyToAdapter(position) { adapter, localPosition ->
            requireNotNull(adapter.instantiateItemOrThrow(container, localPosition))
        }
    }

    override fun getCount(): Int {
        // Recomputed on every call, so it follows the children's current counts; for example,
        // children with counts 3 and 2 give 5.
        return adaptersOf.sumOf { adapter -> adapter.count }
    }

    override fun getItemPosition(item: Any): Int {
        // For ConcatenateAdapter, the position of an item is self-determined.
        // Ask the adapter which position its item resides.
        adaptersOf.firstOrNull { adapter ->
            adapter is ConcatenateAdapter && adapter.handlesItem(item)
        }?.let { adapter ->
            adapter.getItemPosition(item)
        }?.let { itemPosition ->
            return itemPosition
        }

        // Items not handled by a ConcatenateAdapter fall back to the default.
        return super.getItemPosition(item)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return applyToAdapter(position) { adapter, localPosition ->
            adapter.getPageTitle(localPosition)
        }
    }

    override fun getPageWidth(position: Int): Float {
        return applyToAdapter(position) { adapter, localPosition ->
            adapter.getPageWidth(localPosition)
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun instantiateItem(container: View, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    @Suppress("DEPRECATION")
    final override fun destroyItem(container: View, position: Int, item: Any) {
        super.destroyItem(container, position, item)
    }

    @Suppress("DEPRECATION")
    final override fun setPrimaryItem(container: View, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
    }

    override fun startUpdate(container: ViewGroup) {
        // Every child is called, including children with no pages.
        adaptersOf.forEach { adapter ->
            adapter.startUpdate(container)
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        adaptersOf.forEach { adapter ->
            adapter.finishUpdate(container)
        }
    }

    @Suppress("DEPRECATION")
    final override fun startUpdate(container: View) {
        super.startUpdate(container)
    }

    @Suppress("DEPRECATION")
    final override fun finishUpdate(container: View) {
        super.finishUpdate(container)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // If the covering child returns null, the base implementation is used with the global
        // position rather than the local one.
        return applyToAdapter(position) { adapter, localPosition ->
            adapter.instantiateItem(container, localPosition) ?: super.instantiateItem(container, position)
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        applyToAdapter(position) { adapter, localPosition ->
            adapter.setPrimaryItem(container, localPosition, item)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        applyToAdapter(position) { adapter, localPosition ->
            adapter.destroyItem(container, localPosition, item)
        }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // Children that do not implement ConcatenateAdapter are never asked, so views from them
        // are never matched here.
        return adaptersOf.any { adapter ->
            // Assume if there's a adapter that says yes, that's indeed it.
            adapter is ConcatenateAdapter && adapter.handlesItem(item) && adapter.isViewFromObject(view, item)
        }
    }

    override fun notifyDataSetChanged() {
        adaptersOf.forEach { adapter ->
            adapter.notifyDataSetChanged()
        }
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        adaptersOf.forEach { adapter ->
            adapter.registerDataSetObserver(observer)
        }
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adaptersOf.forEach { adapter ->
            adapter.unregisterDataSetObserver(observer)
        }
    }

    @Suppress("DEPRECATION")
    override fun saveState(): Parcelable? {
        // Set when at least one child produced a non-null state.
        var isAnyState = false
        // Null states are kept in place, so each entry's index lines up with its child's index.
        val nestedStates = adaptersOf.map { adapter ->
            adapter.saveState()?.also { state ->
                isAnyState = true
            }
        }
        // For example, children returning null, S and null give ConcatenateState([null, S, null]),
        // while three nulls fall back to the base state.
        return if (isAnyState) {
            ConcatenateAdapter.ConcatenateState(nestedStates)
        } else {
            super.saveState()
        }
    }

    /**
     * A null state or any other Parcelable type is ignored; each entry is handed to the child at
     * the same index.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        (state as? ConcatenateAdapter.ConcatenateState)?.states?.forEachIndexed { index, adapterState ->
            adaptersOf[index].restoreState(adapterState, loader)
        }
    }

    /**
     * Walks the children, carrying each child's start position forward as the fold accumulator.
     */
    private inline fun <R> applyToAdapter(
        rawPosition: Int,
        mapped: (adapter: LazyPagerAdapter<*>, localPosition: Int) -> R
    ): R {
        // Find the adapter covering rawPosition and map with its local position
        adaptersOf
            .fold(0) { startPosition, adapter -> // Assume the first adapter is at 0 for convenience
                val endPosition = startPosition + adapter.count
                // Trace with child counts 3 and 2 and rawPosition 4: the first range [0,3) misses
                // and 3 is carried, then the second range [3,5) matches with local position 1.
                if (startPosition <= rawPosition && rawPosition < endPosition) {
                    // Because the function is inline, this return exits applyToAdapter directly
                    // and ends the search at the first matching child.
                    return mapped(adapter, rawPosition - startPosition)
                }
                return@fold endPosition
            }
        // Reached when rawPosition is negative, is at least the total count, or there are no
        // children.
        throw IllegalStateException("position$rawPosition not available while count is $count")
    }
}
