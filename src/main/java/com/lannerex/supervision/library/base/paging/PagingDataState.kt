package com.lannerex.supervision.library.base.paging

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

/**
 * 分页列表数据的状态
 */
@Keep
data class PagingDataState<Data>(
    val diffResult: DiffUtil.DiffResult? = null,
    val pagingFetchStatus: PagingFetchStatus? = null,
    val list: List<Data> = ArrayList()
)
