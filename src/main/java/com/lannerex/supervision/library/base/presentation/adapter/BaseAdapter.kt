package com.lannerex.supervision.library.base.presentation.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * List adapter whose items are view bindings: subclasses make the binding in createBinding and
 * fill it in convert.
 */
abstract class BaseAdapter<T, VB : ViewBinding> : BaseQuickAdapter<T, BaseVBViewHolder<VB>>(0) {

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseVBViewHolder<VB> =
        BaseVBViewHolder(createBinding(parent, viewType))
}
