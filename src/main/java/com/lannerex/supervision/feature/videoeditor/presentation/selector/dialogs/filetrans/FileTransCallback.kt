/*
 * Sealed set of file-transfer states: idle, waiting with a count of undownloaded items, and
 * finished.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import androidx.annotation.Keep

@Keep
sealed class FileTransCallback {

    /**
     * 初始化
     */
    object Idle : FileTransCallback()

    /**
     * 等待下载
     */
    data class WaitDownload(val unDownloadNum: Int) : FileTransCallback()

    /**
     * 结束
     */
    object Finished : FileTransCallback()
}
