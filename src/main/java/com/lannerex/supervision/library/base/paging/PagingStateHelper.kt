/*
 * Translates PagingFetchStatus values into calls on a SwipeRefreshLayout and a BaseLoadMoreModule,
 * so a list screen can drive both widgets from one status stream. The owner's lifecycle is
 * observed from construction. bindViews must run before statuses arrive; until then, updates fall
 * on null references and do nothing. On destroy both references are dropped, and any later status
 * is ignored the same way.
 */
package com.lannerex.supervision.library.base.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import timber.log.Timber

class PagingStateHelper(lifecycleOwner: LifecycleOwner) : LifecycleObserver {
    private var refreshLayout: SwipeRefreshLayout? = null
    private var loadMoreModule: BaseLoadMoreModule? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun bindViews(
        refreshLayout: SwipeRefreshLayout? = null,
        loadMoreModule: BaseLoadMoreModule? = null
    ) {
        this.refreshLayout = refreshLayout
        this.loadMoreModule = loadMoreModule
        // Set once when binding, so the threshold holds for every later page load.
        this.loadMoreModule?.preLoadNumber = PRELOAD_COUNT
    }

    fun onFetchStatusChanged(state: PagingFetchStatus?) {
        Timber.d("PagingFetchStatus=%s", state)
        when (state) {
            PagingFetchStatus.Loading -> {
                // do nothing
            }
            // A successful refresh re-enables load more and resets its footer, since an earlier
            // refresh or page may have ended or disabled it.
            PagingFetchStatus.RefreshComplete -> {
                refreshLayout?.isRefreshing = false
                loadMoreModule?.isEnableLoadMore = true
                loadMoreModule?.loadMoreComplete()
            }
            PagingFetchStatus.RefreshNoMore -> {
                loadMoreModule?.loadMoreEnd(true)
                refreshLayout?.isRefreshing = false
            }
            is PagingFetchStatus.PagingRefreshError,
            PagingFetchStatus.Finished -> {
                // Refresh failure and Finished share this branch: load more is ended and the
                // spinner stops, the same as RefreshNoMore.
                loadMoreModule?.loadMoreEnd(true)
                refreshLayout?.isRefreshing = false
            }

            PagingFetchStatus.LoadMoreDisabled -> {
                loadMoreModule?.isEnableLoadMore = false
            }
            PagingFetchStatus.LoadMoreComplete -> {
                loadMoreModule?.isEnableLoadMore = true
                loadMoreModule?.loadMoreComplete()
            }
            PagingFetchStatus.LoadMoreEnd -> {
                loadMoreModule?.isEnableLoadMore = true
                loadMoreModule?.loadMoreEnd(true)
            }
            is PagingFetchStatus.PagingLoadMoreError -> {
                // Enabled before loadMoreFail so that a failed page does not leave load more
                // switched off.
                loadMoreModule?.isEnableLoadMore = true
                loadMoreModule?.loadMoreFail()
            }
            // A null status is ignored.
            null -> {}
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestoryView() {
        refreshLayout = null
        loadMoreModule = null
    }

    companion object {
        /**
         * 列表拉到倒数第几个时自动加载更多
         */
        const val PRELOAD_COUNT = 4
    }
}
