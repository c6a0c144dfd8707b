/*
 * Base adapter that owns an in-memory list of items and turns list edits into RecyclerView
 * notifications. The plain setters notify the view, while the Quietly variants change only the
 * list and leave notifying to the caller.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class DataListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList = mutableListOf<T>()

    /**
     * Returns a snapshot copy, so later edits to the adapter do not show in it.
     */
    fun getData(): List<T> = dataList.toList()

    fun getData(position: Int) = dataList[position]

    /**
     * Appends at the current end and notifies just that range; null input is ignored.
     */
    open fun appendData(data: List<T>?) {
        data?.also {
            val insertPosition = dataList.size
            dataList.addAll(it)
            notifyItemRangeInserted(insertPosition, it.size)
        }
    }

    fun clearData() {
        clearDataQuietly()
        notifyDataSetChanged()
    }

    fun clearDataQuietly() {
        dataList.clear()
    }

    /**
     * This is the live backing list, and edits made through it are not notified automatically.
     */
    protected fun getDataList(): MutableList<T> {
        return dataList
    }

    final override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * insertPosition must lie in 0..size, or addAll throws.
     */
    fun insertData(data: List<T>?, insertPosition: Int) {
        data?.also {
            dataList.addAll(insertPosition, it)
            notifyItemRangeInserted(insertPosition, it.size)
        }
    }

    fun setData(data: List<T>?) {
        setDataQuietly(data)
        notifyDataSetChanged()
    }

    open fun setDataQuietly(data: List<T>?) {
        dataList.clear()
        data?.also {
            dataList.addAll(it)
        }
    }

    /**
     * Null is ignored, and the position must already exist.
     */
    fun update(data: T?, position: Int) {
        data?.also {
            dataList[position] = it
            notifyItemChanged(position)
        }
    }
}
