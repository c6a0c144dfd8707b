/*
 * Shares a fully downloaded media file through ShareHelper. It picks a video or image MIME type
 * and a file path from the bean's state, and shows a toast when the path is empty or the file is
 * missing on disk.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.text.TextUtils
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import java.io.File
import timber.log.Timber

internal fun MediaDetailO95Fragment.shareMedia(mediaBean: MediaBean) {
    if (mediaBean.downloadState != MediaBean.Complete) return
    // 判断是否是视频文件
    val isVideo = mediaBean.duration > 0
    val path: String
    val mimeType: String
    if (isVideo) {
        mimeType = "video/*"
        // Until processing completes, a video is shared from vidoTempPath instead of the processed
        // path.
        path = if (mediaBean.processState == MediaBean.Process_Complete) {
            mediaBean.path
        } else {
            mediaBean.vidoTempPath
        }
    } else {
        mimeType = "image/*"
        path = mediaBean.path
    }

    // 检查文件是否存在
    if (TextUtils.isEmpty(path) || !File(path).exists()){
        Timber.d("file is not exists! $path")
        launchToast(R.string.text_cannot_share_this_file_tip)
        return
    }

    // 使用 ShareHelper 分享文件
    path?.let {
        ShareHelper.shareFile(
            requireContext(),
            File(it),
            mimeType,
            getString(R.string.shareto)
        )
    }
}
