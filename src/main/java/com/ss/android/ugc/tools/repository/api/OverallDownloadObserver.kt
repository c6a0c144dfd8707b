/*
 * Passes each download start, success or failure on unchanged to every registered observer, in the
 * order they were added, so several listeners can sit behind one IDownloadObserver.
 */
package com.ss.android.ugc.tools.repository.api

class OverallDownloadObserver<KEY, INFO>: IDownloadObserver<KEY, INFO> {
    private val observers: MutableList<IDownloadObserver<KEY, INFO>> = mutableListOf()

    fun addObserver(observer: IDownloadObserver<KEY, INFO>) {
        // Membership uses equals, so an equal observer is registered only once and gets each event
        // once.
        if (observer in observers) return
        observers.add(observer)
    }

    fun removeObserver(observer: IDownloadObserver<KEY, INFO>) {
        if (observer in observers) {
            observers.remove(observer)
        }
    }

    override fun onDownloadFailed(key: KEY, duration: Long?, exception: Exception?, extra: INFO?) {
        observers.forEach {
            it.onDownloadFailed(key, duration, exception, extra)
        }
    }

    override fun onDownloadStart(downloadingCount: Int, corePoolSize: Int, key: KEY) {
        observers.forEach {
            it.onDownloadStart(downloadingCount, corePoolSize, key)
        }
    }

    override fun onDownloadSuccess(key: KEY, duration: Long?, extra: INFO?) {
        observers.forEach {
            it.onDownloadSuccess(key, duration, extra)
        }
    }
}
