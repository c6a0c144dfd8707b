/*
 * Adapts generic key-and-callback downloads to URL-to-file ones: the override unpacks the key's
 * url and destination path, but starts nothing unless the callback is a
 * SimpleDownloaderInternalCallback.
 */
package com.ss.android.ugc.tools.repository.api

//处理url -> 文件下载
abstract class ISimpleDownloaderInternal:
    ICukaieDownloadInternal<SimpleDownloaderKey, Unit, SimpleDownloaderErrorInfo> {
    abstract fun executeDownload(
        url: String,
        destFilePath: String,
        downloaderCallback: SimpleDownloaderInternalCallback?
    )

    override fun executeDownload(
        key: SimpleDownloaderKey,
        callback: ExecuteDownloadCallback<SimpleDownloaderKey, Unit, SimpleDownloaderErrorInfo>
    ) {
        if (callback is SimpleDownloaderInternalCallback) {
            executeDownload(key.url, key.destFilePath, callback)
        }
    }
}
