/*
 * Starts downloading a key and reports the outcome through the given callback.
 */
package com.ss.android.ugc.tools.repository.api

interface ICukaieDownloadInternal<KEY, RESULT, INFO> {
    fun executeDownload(key: KEY, callback: ExecuteDownloadCallback<KEY, RESULT, INFO>)
}
