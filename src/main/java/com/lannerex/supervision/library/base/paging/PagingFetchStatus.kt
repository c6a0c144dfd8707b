/*
 * Defines the closed set of paging states a list screen reports, covering refresh outcomes and
 * load-more outcomes; PagingStateHelper.onFetchStatusChanged maps each one onto the spinner and
 * load-more module.
 */
package com.lannerex.supervision.library.base.paging

/**
 * Only the two error cases are data classes with an optional code and message; every other state
 * is a stateless singleton.
 */
sealed class PagingFetchStatus {
    /**
     * 第一次加载数据时正在加载数据
     */
    object Loading : PagingFetchStatus()

    /**
     * 无数据或者有默认数据显示时的刷新
     */
    object RefreshNoMore : PagingFetchStatus()

    /**
     * 刷新或着初始化，获取到数据成功 列表下面，继续加载更多提示
     */
    object RefreshComplete : PagingFetchStatus()

    /**
     * 刷新失败或到底无更多数据时，加载更多不可用
     */
    object Finished : PagingFetchStatus()

    /**
     * 刷新失败
     */
    data class PagingRefreshError(val errorCode: Int? = null, val errorMsg: String? = null) :
        PagingFetchStatus()

    /**
     * 加载更多关闭
     */
    object LoadMoreDisabled : PagingFetchStatus()

    /**
     * 加载更多完成
     */
    object LoadMoreComplete : PagingFetchStatus()

    /**
     * 加载完成且到底，无更多数据
     */
    object LoadMoreEnd : PagingFetchStatus()

    /**
     * 加载更多失败
     */
    data class PagingLoadMoreError(val errorCode: Int? = null, val errorMsg: String? = null) :
        PagingFetchStatus()
}
