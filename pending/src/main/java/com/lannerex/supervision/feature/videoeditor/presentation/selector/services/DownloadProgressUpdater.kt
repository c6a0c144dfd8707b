/*
 * Progress callback for a media download that writes the progress, the Downloading state and the
 * destination path into the MediaBean. It then hands the bean to the service as complete at 100 or
 * above, and as a state update otherwise.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.library.db.bean.MediaBean
import java.io.File
import timber.log.Timber

internal class DownloadProgressUpdater(
    private val bean: MediaBean,
    private val des: File,
    private val service: DownloadMediaFileService,
) : (Int, Long, Long) -> Unit {
    override fun invoke(downloadProgress: Int, total: Long, read: Long) {
        // Logs only at multiples of 5, such as 5, 10 and 15.
        if (downloadProgress % 5 == 0) {
            Timber.i(">>> 下载进度 %% %s  ", downloadProgress)
        }
        bean.downloadProgress = downloadProgress
        bean.downloadState = MediaBean.Downloading
        bean.path = des.path
        if (downloadProgress >= 100) {
            service.whenComplete(des, bean)
        } else {
            service.updateState(bean)
        }
    }
}
