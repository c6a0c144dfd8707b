/*
 * Declares key-based downloads as RxJava Observables of DownloadEvent, with a state lookup that
 * also reports visibility, bulk cancellation and observer registration.
 */
package com.ss.android.ugc.tools.repository.api

import io.reactivex.Observable

interface ICukaieDownloader<KEY, RESULT, INFO> {
    fun download(key: KEY, visible: Boolean = true): Observable<DownloadEvent<KEY, RESULT>>

    fun observeDownloadEvent(): Observable<DownloadEvent<KEY, RESULT>>

    /**
     * 获取任务状态，返回双元组
     * 第二个布尔类型的数据代表着是否是可见的 true 是可见的
     * */
    fun checkDownloadState(key: KEY): Pair<DownloadState, Boolean>?

    fun cancelAllDownload(invisibleOnly: Boolean = false)

    fun addDownloadObserver(observer: IDownloadObserver<KEY, INFO>)

}
