package com.bytedance.creativex.mediaimport.view.internal.pager

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

interface ConcatenateAdapter {

    // Whether this adapter owns the given page item
    fun handlesItem(item: Any): Boolean

    /**
     * One entry per child adapter, in order; null where nothing was saved.
     */
    @Parcelize
    data class ConcatenateState(val states: List<Parcelable?>) : Parcelable
}
