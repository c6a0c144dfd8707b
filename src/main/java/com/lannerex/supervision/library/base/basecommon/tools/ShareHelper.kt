/*
 * Starts Android share flows. Each public method builds an ACTION_SEND or ACTION_SEND_MULTIPLE
 * intent with a MIME type and wraps it in a system chooser. It starts the chooser only if some
 * activity resolves the inner intent, and otherwise does nothing. File variants first turn each
 * File into a content Uri through the FileProvider authority packageName + ".shareFileProvider"
 * and add a read grant. The Uri variants pass the caller's Uri through as given. The audio, image
 * and video helpers only fix the MIME type and delegate to shareFile.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import timber.log.Timber
import java.io.File

object ShareHelper {
    /**
     * These are wildcard MIME types; the chooser offers apps whose filters match the type set on
     * the inner intent.
     */
    const val MIME_TEXT = "text/*"
    const val MIME_IMAGE = "image/*"
    const val MIME_AUDIO = "audio/*"
    const val MIME_VIDEO = "video/*"
    const val MIME_ALL = "*/*"
    const val FLAG_GRANT_READ_URI = Intent.FLAG_GRANT_READ_URI_PERMISSION
    const val REQUEST_CODE = 1000

    /**
     * 分享文本
     *
     * @param url 分享文本
     * @param shareType 分享类型
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun shareText(context: Context, url: String, shareType: String = MIME_TEXT, chooser: String?) {
        // shareType has a default but chooser does not, so callers who omit shareType must pass
        // chooser by name. The text travels in EXTRA_TEXT.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.setType(shareType)
        val chooserIntent = Intent.createChooser(shareIntent, chooser)
        // Resolution is checked on the inner intent, not the chooser, so nothing opens when no app
        // accepts this type.
        if (shareIntent.resolveActivity(context.packageManager) != null)
            context.startActivity(chooserIntent)
    }

    /**
     * 分享文件
     *
     * @param file 要分享的文件
     * @param shareType 文件类型
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun shareFile(context: Context,file: File, shareType: String, chooser: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // getUriForFile throws IllegalArgumentException if no provider with this authority is
        // declared or its configured paths do not cover the file.
        val fileUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".shareFileProvider",
            file
        )
        // This flag lets the receiving app read the content Uri it is handed.
        shareIntent.addFlags(FLAG_GRANT_READ_URI)
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.setType(shareType)
        val chooserIntent = Intent.createChooser(shareIntent, chooser)
        if (shareIntent.resolveActivity(context.packageManager) != null)
            context.startActivity(chooserIntent)
    }

    fun shareImage(context: Context, file: File, chooser: String?) {
        shareFile(context, file, MIME_IMAGE, chooser)
    }

    /**
     * 分享一堆文件
     *
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun shareFiles(context: Context, files: List<File>, shareType: String, chooser: String? = null) {
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        val fileUris = arrayListOf<Uri>()
        // Files are converted in list order, and one file outside the provider's paths throws
        // before anything is shared.
        files.forEach {
            val fileUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".shareFileProvider",
                it
            )
            fileUris.add(fileUri)
            Timber.d("fileUri: $fileUri")
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setType(shareType)
        // The Uris go under EXTRA_STREAM as a parcelable ArrayList, the form ACTION_SEND_MULTIPLE
        // expects.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
        // A null chooser title falls back to "Share files".
        val chooserIntent = Intent.createChooser(shareIntent, chooser ?: "Share files")
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooserIntent)
        }
    }

    fun shareAudio(context: Context, file: File, chooser: String?) {
        shareFile(context, file, MIME_AUDIO, chooser)
    }

    fun shareVideo(context: Context, file: File, chooser: String?) {
        shareFile(context, file, MIME_VIDEO, chooser)
    }

    // 返回可用的 MediaStore Uri（优先使用 MediaStore，回退到 FileProvider）
    private fun resolveVideoUri(context: Context, file: File): Uri? {
        val filePath = file.absolutePath
        val projection = arrayOf(MediaStore.Video.Media._ID)
        val selection = MediaStore.Video.Media.DATA + "=?"
        val selectionArgs = arrayOf(filePath)
        context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                if (idIndex >= 0) {
                    val id = cursor.getInt(idIndex)
                    return Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), id.toString())
                }
            }
        }
        // 如果查询不到，尝试插入到 MediaStore
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DATA, filePath)
        }
        val newUri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        if (newUri != null) return newUri
        // 兜底：返回 FileProvider uri
        return FileProvider.getUriForFile(
            context,
            context.packageName + ".shareFileProvider",
            file
        )
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun shareImageUri(context: Context, fileUri: Uri, chooser: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.setType(MIME_IMAGE)
        val chooserIntent = Intent.createChooser(shareIntent, chooser)
        if (shareIntent.resolveActivity(context.packageManager) != null) context.startActivity(chooserIntent)
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun shareVideoUri(context: Context, fileUri: Uri, chooser: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.setType(MIME_VIDEO)
        val chooserIntent = Intent.createChooser(shareIntent, chooser)
        if (shareIntent.resolveActivity(context.packageManager) != null) context.startActivity(chooserIntent)
    }

}
