/*
 * Shows a delegate adapter's items with extra divider rows inserted after chosen delegate indexes,
 * translating positions both ways. setDividers stores the indexes in sorted order along with the
 * display positions they land on. getItemViewType reports Int.MIN_VALUE + 1 for those positions,
 * and every other position is mapped back to the delegate for view type, creation, binding and
 * span. A data observer on the delegate forwards range changes with converted positions and
 * answers inserts, removals and moves with a full refresh.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 对 Adapter 进行分割, 分割线的 viewType 为 Int.MIN_VALUE + 1
 */
abstract class DividerRecyclerViewAdapter<DATA>(private val delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>): GridAwareAdapter() {

    // 记录从小到大的分割线原始位置，其实等同于分割线在 delegate 中的下标.
    private val dividerIndexList = mutableListOf<Pair<Int, DATA>>()
    // 分割线所在位置的 原始位置 -- 上面的 divder 再加上 分割数量 = 分割线所在位置，即 已经加上分割线数量后的位置
    private val dividerPositions = mutableMapOf<Int, DATA>()

    init {
        delegate.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                // The end is converted as an exclusive bound, so dividers inside the range are
                // counted too; with dividers after delegate items 0 and 2, a change of delegate
                // items 1..2 becomes display positions 2..4, including the divider at 4.
                val convertedPosStart = positionFromDelegate(positionStart)
                val convertedPosEnd = positionFromDelegate(positionStart + itemCount)
                notifyItemRangeChanged(convertedPosStart, convertedPosEnd - convertedPosStart)
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                val convertedPosStart = positionFromDelegate(positionStart)
                val convertedPosEnd = positionFromDelegate(positionStart + itemCount)
                notifyItemRangeChanged(convertedPosStart, convertedPosEnd - convertedPosStart, payload)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    abstract fun onBindDividerViewHolder(holder: RecyclerView.ViewHolder, data: DATA)

    abstract fun onCreateDividerViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == Int.MIN_VALUE + 1) {
            // The key exists here because getItemViewType has just found this position in
            // dividerPositions.
            onBindDividerViewHolder(holder, dividerPositions[position]!!)
        } else delegate.onBindViewHolder(holder, positionToDelegate(position))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Dividers ignore payloads and are fully rebound, while content rows pass the payloads on.
        if (getItemViewType(position) == Int.MIN_VALUE + 1) {
            onBindViewHolder(holder, position)
        } else delegate.onBindViewHolder(holder, positionToDelegate(position), payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (Int.MIN_VALUE + 1 == viewType) {
            onCreateDividerViewHolder(parent)
        } else delegate.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        // The delegate count is mapped to its last display position plus one; 4 items with
        // dividers after 0 and 2 give 3 + 2 + 1 = 6, and an empty delegate gives -1 + 0 + 1 = 0.
        return positionFromDelegate(delegate.itemCount - 1) + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (dividerPositions.keys.contains(position)) {
            Int.MIN_VALUE + 1
        } else delegate.getItemViewType(positionToDelegate(position))
    }

    /**
     * Dividers span the whole row in a grid and the full width in a staggered grid; other rows use
     * the delegate's answer, or else one span and not full span.
     */
    override fun getSpanSizeForGridLayoutManager(position: Int, gridLayoutManager: GridLayoutManager): Int {
        return if(getItemViewType(position) == Int.MIN_VALUE + 1) {
            gridLayoutManager.spanCount
        }else {
            if(delegate is GridAwareAdapter) {
                delegate.getSpanSizeForGridLayoutManager(positionToDelegate(position), gridLayoutManager)
            }else {
                1
            }
        }
    }

    override fun isFullSpanForStaggeredGridLayoutManager(position: Int): Boolean {
        return if(getItemViewType(position) == Int.MIN_VALUE + 1) {
            true
        }else {
            if(delegate is GridAwareAdapter) {
                delegate.isFullSpanForStaggeredGridLayoutManager(positionToDelegate(position))
            }else {
                false
            }
        }
    }

    /**
     * 设置 分隔符列表，如果有重复的将会过滤掉
     *
     * @param dividers 分隔线列表，会过滤下标小于 0 的
     */
    fun setDividers(dividers: List<Pair<Int, DATA>>) {
        dividerIndexList.clear()
        // Negative indexes are dropped, and for duplicate indexes only the first pair is kept; the
        // list is then sorted ascending, which the position math below relies on.
        dividerIndexList.addAll(dividers.filter { it.first >= 0 }.distinctBy { it.first })
        dividerIndexList.takeIf { it.size > 1 }?.sortBy {
            it.first
        }
        dividerPositions.clear()
        dividerIndexList.forEach {
            // Each divider lands just after its delegate item, shifted by the dividers already
            // placed; indexes 0 and 2 give keys 0+0+1 = 1 and 2+1+1 = 4.
            dividerPositions[it.first + dividerPositions.size + 1] = it.second
        }
        notifyDataSetChanged()
    }

    fun getDelegate() = delegate

    /**
     * Returns the live map keyed by display position, not a copy.
     */
    fun getDividers() = dividerPositions

    /**
     * 由带分割线显示的位置转为 delegate 对应的位置处于 dividers 哪一个之后
     *
     * @param position 第几个显示
     */
    fun positionToDelegate(position: Int): Int {
        // Subtracts the dividers shown before this display position; with dividers at 1 and 4,
        // position 5 maps to delegate index 3.
        return position - dividerPositions.filter { it.key < position }.count()
    }

    /**
     * delegate 对应的位置处于 dividers 哪一个之后转为带分割线显示的位置
     *
     * @param positionFromDelegate delegate 原始下标
     */
    fun positionFromDelegate(positionFromDelegate: Int): Int {
        // Adds one for every divider with a smaller delegate index, because each such divider sits
        // after an earlier item; index 3 with dividers after 0 and 2 becomes 5.
        val positionInDelegate = dividerIndexList.filter { it.first < positionFromDelegate }
        return positionFromDelegate + positionInDelegate.size
    }
}
