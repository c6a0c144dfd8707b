/*
 * Loads a paged list page by page and publishes each result as a PagingDataState on the LiveData
 * it is given. fetchData resets or keeps the page counter and collects the caller's request flow.
 * Loading, success and error results each become a new state built with updateState and copy. On
 * success the new items replace the list on refresh, or are appended on load-more. A DiffUtil
 * result against the previous list is computed on Dispatchers.Default and stored with the list.
 */
package com.lannerex.supervision.library.base.paging

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 分页数据处理辅助类
 * - 处理多次加载，分页加载的状态，分页数据的拼接
 * - 注册返回刷新，加载更多的状态关联页面状态，联动处理
 */
class PagingDataHelper<Data>(
    /**
     * 页面状态回调
     */
    private val dataListLiveData: MutableLiveData<PagingDataState<Data>>,
    /**
     * 页面分页和效果过滤器
     */
    private val diffCallback: DiffUtil.ItemCallback<Data>,
    /**
     * 起始页码
     */
    private val initialPage: Int = 1
) {

    /**
     * 当前页码
     */
    private var currentPage = initialPage

    /**
     * Error status carries the result's code and message, and is a refresh error or a load-more
     * error depending on isRefresh.
     */
    private fun dealErrorAction(result: DataResult<PagingApiResult<Data>>, isRefresh: Boolean) {
        dataListLiveData.updateState {
            copy(
                pagingFetchStatus = if (isRefresh) {
                    PagingFetchStatus.PagingRefreshError(result.code, result?.message)
                } else {
                    PagingFetchStatus.PagingLoadMoreError(result.code, result?.message)
                }
            )
        }
    }

    private suspend fun dealSuccesAction(
        result: DataResult<PagingApiResult<Data>>,
        isRefresh: Boolean
    ) {
        // A success with no data body is reported through the same path as an error.
        if (result.data == null) {
            dealErrorAction(result, isRefresh)
            return
        }
        val dataList = result.data?.results
        if (dataList != null && dataList.isNotEmpty()) {
            // The page advances only after a non-empty page; with initialPage 1, a refresh
            // requests page 1, then the next load-more requests page 2.
            currentPage++
            val diffResult = getDiffResultAndNewData(isRefresh, dataList)
            dataListLiveData.updateState {
                copy(
                    diffResult = diffResult.first,
                    pagingFetchStatus = if (isRefresh) {
                        // The server's more flag picks between complete and no-more, so the list
                        // knows whether further load-more calls are useful.
                        if (result.data?.more == true) PagingFetchStatus.RefreshComplete else PagingFetchStatus.RefreshNoMore
                    } else {
                        if (result.data?.more == true) PagingFetchStatus.LoadMoreComplete else PagingFetchStatus.LoadMoreEnd
                    },
                    list = diffResult.second ?: ArrayList()
                )
            }
        } else if (isRefresh) {
            // 刷新没有返回数据时清空列表，页码不变
            val diffResult = getDiffResultAndNewData(true, ArrayList())
            // An empty refresh clears the list and publishes a diff that removes every old item.
            dataListLiveData.updateState {
                copy(
                    diffResult = diffResult.first,
                    pagingFetchStatus = PagingFetchStatus.Finished,
                    list = ArrayList()
                )
            }
        } else {
            // 没有返回数据时只更新状态，页码不变
            dataListLiveData.updateState {
                copy(
                    pagingFetchStatus = if (isRefresh) PagingFetchStatus.Finished else PagingFetchStatus.LoadMoreEnd
                )
            }
        }
    }

    /**
     * Returns the diff against the list currently in the LiveData, together with the list that
     * should replace it.
     */
    private suspend fun getDiffResultAndNewData(isRefresh: Boolean, dataList: List<Data>?): Pair<DiffUtil.DiffResult, List<Data>?> {
        return withContext(Dispatchers.Default) {
            var newData = if (isRefresh) {
                dataList
            } else {
                // For load-more, the new list is old items followed by new ones; with 20 shown and
                // 10 fetched it has 30, and the diff reports 10 inserts at the end.
                ArrayList<Data>().apply {
                    dataListLiveData.value?.list?.let { addAll(it) }
                    dataList?.let { addAll(it) }
                }
            }

            // The old side is the list still held by the LiveData, so this must run before the new
            // state is published.
            val diffResult = diffData(diffCallback, dataListLiveData.value?.list, newData)
            return@withContext Pair<DiffUtil.DiffResult, List<Data>?>(diffResult, newData)
        }
    }

    /**
     * 开始加载数据
     * @param isRefresh 是否为刷新
     * @param fetchJob 网络请求任务
     */
    suspend fun fetchData(
        isRefresh: Boolean,
        fetchJob: suspend (Int) -> Flow<DataResult<PagingApiResult<Data>>>
    ) {
        // A refresh always restarts from initialPage; load-more uses whatever page the last
        // non-empty success left.
        if (isRefresh) {
            currentPage = initialPage
        }
        val page = currentPage
        Timber.d("PagingretchData page = %s",page)
        fetchJob(page).collect { result ->
            if (result.isLoading()) {
                dataListLiveData.updateState {
                    copy(
                        pagingFetchStatus = if (isRefresh) PagingFetchStatus.Loading else PagingFetchStatus.LoadMoreDisabled
                    )
                }
            } else if (result.isSuccess()) {
                Timber.d("PagingRetchData data =%s",result.data)
                dealSuccesAction(result, isRefresh)
            } else if (result.isError()) {
                dealErrorAction(result, isRefresh)
            }
        }
    }

    companion object {

        /**
         * Adapts an ItemCallback to DiffUtil.Callback so null lists count as empty and null items
         * can be compared.
         */
        fun <Data> diffData(
            diffCallback: DiffUtil.ItemCallback<Data>,
            old: List<Data>?,
            new: List<Data>?
        ): DiffUtil.DiffResult {
            // The final false argument turns off move detection, so reordered items appear as
            // removes and inserts.
            return DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {

                    override fun getOldListSize(): Int {
                        return old?.size ?: 0
                    }

                    override fun getNewListSize(): Int {
                        return new?.size ?: 0
                    }

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val data1 = old?.get(oldItemPosition)
                        val data2 = new?.get(newItemPosition)
                        // Two null items count as the same and one null against a non-null item as
                        // different; the item callback is only called with non-null items.
                        return if (data1 != null && data2 != null) {
                            diffCallback.areItemsTheSame(data1, data2)
                        } else {
                            data1 == null && data2 == null
                        }
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val data1 = old?.get(oldItemPosition)
                        val data2 = new?.get(newItemPosition)
                        return if (data1 != null && data2 != null) {
                            diffCallback.areContentsTheSame(data1, data2)
                        } else {
                            data1 == null && data2 == null
                        }
                    }

                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                        val data1 = old?.get(oldItemPosition)
                        val data2 = new?.get(newItemPosition)
                        return if (data1 != null && data2 != null) {
                            diffCallback.getChangePayload(data1, data2)
                        } else {
                            // With a null item the base callback's default payload is used instead
                            // of the item callback.
                            super.getChangePayload(oldItemPosition, newItemPosition)
                        }
                    }
                },
                false
            )
        }
    }

}
