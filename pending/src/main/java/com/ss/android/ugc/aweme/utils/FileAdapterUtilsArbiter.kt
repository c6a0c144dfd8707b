/*
 * Reads EXIF metadata, looks up a video MIME type, and copies a local file into a new MediaStore
 * entry. The EXIF loader uses a read-only file descriptor for media Uri paths and a plain file
 * path otherwise. It reports exceptions and OutOfMemoryError to the given callback instead of
 * throwing. The save routine first creates the MediaStore row through MediaStoreHelper, then
 * streams the source file into it through the content resolver. If the copy or the stream closing
 * fails, it deletes that row again, so a failed save leaves no entry behind.
 */
package com.ss.android.ugc.aweme.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import bytedance.io.MediaStoreHelper
import bytedance.io.TemplateOption
import com.ss.android.ugc.tools.utils.FileAdapterUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * 从ExifInterface文件中获取文件信息
 * @return ExifInterface 文件信息，失败时为null
 * 1、媒体Uri路径通过文件描述符传给ExifInterface加载文件
 * 2、支持处理异常并回调上报
 */
fun getMediaExifInterfaceForAndroidXArbiter(
    path: String?,
    application: Application?,
    reportCallback: FileAdapterUtils.FileAdapterAndroidRErrorInfoReportCallback ?
)
        : ExifInterface? {
    FileAdapterUtils.throwInvalidApplicationContextException()
    var exifInterface: ExifInterface? = null
    try {
        // Media Uri paths are opened as a read-only file descriptor, while other paths go straight
        // to ExifInterface as file paths.
        if (FileAdapterUtils.isMediaUriPath(path)) {
            val out2 = TemplateOption.openFileDescriptor(application, Uri.parse(path), "r")
            try {
                exifInterface = ExifInterface(out2.fileDescriptor)
            } finally {
                out2.close()
            }
        } else {
            // A null non-media path yields null without reporting anything.
            exifInterface = if (path != null) ExifInterface(path) else null
        }
    } catch (e: Exception) {
        // Failures go to both the monitor and the log callback with code 1 and the stack trace.
        // The method then returns exifInterface, which stays null unless the failure came from
        // closing the descriptor.
        reportCallback?.monitorMsg(1,
            "path:"+ path + ", " + Log.getStackTraceString(e)
        )
        reportCallback?.toolsLog(1,
            "path:"+ path + ", " + Log.getStackTraceString(e)
        )
    } catch (e: OutOfMemoryError) {
        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; it is
        // reported with code 2 and no stack trace.
        reportCallback?.monitorMsg(2,
            "path: $path, out of memory error"
        )
        reportCallback?.toolsLog(2,
            "path: $path, out of memory error"
        )
    }
    return exifInterface
}

/**
 * 获取文件的mimetype
 */
fun getMimeTypeArbiter(filePath: String?, scene: Int): String? {
    // Delegates entirely to FileMetaInfoQueryManager, passing the caller's scene through
    // unchanged.
    return FileMetaInfoQueryManager.getVideoMimeType(filePath, scene)
}

/**
 * 保存文件到MediaStore
 * @param systemAlbumDir 系统相册里设置指定目录，DIRECTORY_PICTURES是系统相册定义的常量
 * @param mimeType 为空时视频默认video/mp4，图片默认image/jpeg
 */
fun saveFileToMediaStoreArbiter(
    context: Context,
    srcFilePath: String?,
    fileName: String?,
    isVideo: Boolean,
    mimeType: String? = null,
    systemAlbumDir: String? = null
): Uri? {
    // 特殊处理路径为"/Pictures/douyin/"的情况
    var dstDir = ""
    // A target directory is chosen only when systemAlbumDir contains the fixed subfolder under
    // DIRECTORY_PICTURES. The local directory is created if missing, but dstDir gets the relative
    // path, not the full one. Any other value, including null or empty, leaves dstDir empty, so
    // the default insert is used.
    if (!systemAlbumDir.isNullOrEmpty() && systemAlbumDir.contains("${Environment.DIRECTORY_PICTURES}/douyin/")) {
        val outDir = File(systemAlbumDir)
        if (!outDir.exists()) {
            outDir.mkdirs()
        }
        dstDir = "${Environment.DIRECTORY_PICTURES}/douyin/"
    }
    // A blank mimeType, including whitespace only, falls back by kind; for example isVideo=false
    // with mimeType=" " gives image/jpeg.
    val dstMimeType = if (mimeType.isNullOrBlank()) {
        if (isVideo) {
            "video/mp4"
        } else {
            "image/jpeg"
        }
    } else {
        mimeType
    }
    val insertUri: Uri? = if (isVideo) {
        // dstDir is either empty or exactly this string, so the comparison only checks whether the
        // directory branch above ran.
        if (dstDir == "${Environment.DIRECTORY_PICTURES}/douyin/") {
            MediaStoreHelper.insertVideoToDir(context, fileName, dstMimeType, dstDir)
        } else {
            MediaStoreHelper.insertVideo(context, fileName, dstMimeType)
        }
    } else {
        if (dstDir == "${Environment.DIRECTORY_PICTURES}/douyin/") {
            MediaStoreHelper.insertImageToDir(context, fileName, dstMimeType, dstDir)
        } else {
            MediaStoreHelper.insertImage(context, fileName, dstMimeType)
        }
    }
    // No MediaStore row was created, so there is nothing to clean up.
    if (insertUri == null) {
        return null
    }
    var result = insertUri

    var inputStream: FileInputStream? = null
    var os: OutputStream? = null
    var copyResult: Boolean
    try {
        os = context.contentResolver.openOutputStream(insertUri)
        inputStream = FileAdapterUtils.getMediaUriFileInputStream(srcFilePath)
        if (os != null && inputStream != null) {
            // A FileOutputStream target uses copyFileStream, whose false return marks failure; any
            // other stream type is copied by hand below.
            if (os is FileOutputStream) {
                copyResult = FileAdapterUtils.copyFileStream(inputStream, os as FileOutputStream)
                //如果不成功，
                if (!copyResult) {
                    result = null
                }
            }else{
                //写文件
                val bytes = ByteArray(1024 * 4)
                var length : Int  = -1
                do {
                    length = inputStream?.read(bytes)?:-1
                    if (length < 0) {
                        break
                    }
                    os.write(bytes, 0, length)
                } while(true)
                //写完
                os.flush()
            }
        } else {
            //获取不到文件流
            result = null
        }
    } catch (e1: Exception) {
        //发生异常，返回失败
        val reportCallback = FileAdapterUtils.reportCallback
        // This function takes no callback parameter, so exceptions go to the shared
        // FileAdapterUtils.reportCallback with code 8.
        reportCallback?.monitorMsg(8,
            "path:"+ srcFilePath + ", " + Log.getStackTraceString(e1)
        )
        reportCallback?.toolsLog(8,
            "path:"+ srcFilePath + ", " + Log.getStackTraceString(e1)
        )
        result = null
    } finally {
        // 关闭流
        try {
            // A failure while closing also marks the save as failed, which triggers the row
            // deletion below.
            inputStream?.close()
            os?.close()
        } catch (e: Exception) {
            result = null
        }
    }
    if (result == null) {
        // Any failure deletes the inserted row, so a partly written or empty entry does not remain
        // in MediaStore.
        context.contentResolver.delete(insertUri, null, null)
    }
    return result
}
