/*
 * Opens a video file in another app by exposing it through a FileProvider content URI and starting
 * a view intent with a video MIME type and read permission.
 */
package com.volcengine.effectone.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object VideoOpener {

    /**
     * Throws ActivityNotFoundException when no app can view video, and getUriForFile throws if the
     * path is outside the provider's configured paths.
     */
    fun openVideoFile(context: Context, exportFilePath: String) {
        // 创建文件对象
        val file = File(exportFilePath)
        // 获取文件的URI
        val uri: Uri = FileProvider.getUriForFile(context, FileUtil.getFileProviderAuthority(), file)
        // 创建Intent对象
        val intent = Intent("android.intent.action.VIEW")
        // 设置Intent的Flag，以便在新任务中启动Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // 授予读取URI的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // 设置Intent的Data和Type
        intent.setDataAndType(uri, "video/*")
        // 启动Activity
        context.startActivity(intent)
    }

}
