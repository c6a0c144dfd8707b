/*
 * Notifies listeners when a keyed download starts, succeeds or fails, with optional duration and
 * extra info.
 */
package com.ss.android.ugc.tools.repository.api

interface IDownloadObserver<KEY, INFO> {
    fun onDownloadFailed(key: KEY, duration: Long?, exception: Exception?, extra: INFO?)
    fun onDownloadStart(downloadingCount: Int, corePoolSize: Int, key: KEY)
    fun onDownloadSuccess(key: KEY, duration: Long?, extra: INFO?)
}
