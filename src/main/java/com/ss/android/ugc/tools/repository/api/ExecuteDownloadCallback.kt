/*
 * Receives progress, failure or success with duration, and cached-result notices for a keyed
 * download.
 */
package com.ss.android.ugc.tools.repository.api

interface ExecuteDownloadCallback<KEY, RESULT, INFO> {
    fun onProgress(key: KEY, progress: Int)
    fun onFailed(key: KEY, exception: Exception?, info: INFO, duration: Long)
    fun onSuccess(key: KEY, result: RESULT, info: INFO, duration: Long)
    fun onCached(key: KEY, result: RESULT)
}
