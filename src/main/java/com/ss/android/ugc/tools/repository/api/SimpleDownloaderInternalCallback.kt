/*
 * Turns key-based download results into URL-keyed hooks for subclasses: failures and successes
 * pass on the key's url and duration, while progress and cached results are dropped.
 */
package com.ss.android.ugc.tools.repository.api

abstract class SimpleDownloaderInternalCallback:
    ExecuteDownloadCallback<SimpleDownloaderKey, Unit, SimpleDownloaderErrorInfo> {
    abstract fun onDownloadFailed(downloadUrl: String, duration: Long, e: Exception?, errorCode: Int? = 0)
    abstract fun onDownloadSuccess(downloadUrl: String, duration: Long)

    override fun onProgress(key: SimpleDownloaderKey, progress: Int) {

    }

    override fun onFailed(key: SimpleDownloaderKey, exception: Exception?, info: SimpleDownloaderErrorInfo, duration: Long) {
        // The code and exception come from info, so the exception argument is not forwarded and a
        // null errorCode stays null.
        onDownloadFailed(key.url, duration, info.errorException, info.errorCode)
    }

    override fun onSuccess(key: SimpleDownloaderKey, result: Unit, info: SimpleDownloaderErrorInfo, duration: Long) {
        onDownloadSuccess(key.url, duration)
    }

    override fun onCached(key: SimpleDownloaderKey, result: Unit) {

    }
}
