/*
 * Downloads a media item's original file from the device into local storage, checks it, and then
 * asks the device to delete its copy. downloadOriginFile is the entry point. It names the local
 * file, runs downloadMediaSource and hands the outcome to finishDownload, which verifies the file
 * and may call delFinishFile. Single files go through FileDownloader with retry. Folder types
 * fetch a listing and download each item into a freshly recreated directory, scaling each item's
 * progress into an overall percent. The passed MediaBean holds the progress, state and path that
 * every step updates and that the caller's callback reads.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.download

import android.net.Uri
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.O95FileListResponse
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.O95FileService
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import com.lannerex.supervision.library.net.retrofit.download.FileServiceFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.Locale

class MediaDownloadHelper {

    companion object {
        private const val LOG_TAG = "O95FileSpace"
        /**
         * MAX_PROGRESS is the percent scale, and PROGRESS_STEP is the smallest rise in folder
         * progress that gets reported.
         */
        private const val MAX_PROGRESS = 100
        private const val PROGRESS_STEP = 20
        private const val TIMEOUT_SECONDS = 5L
    }
    /**
     * The Retrofit service is built on first use and serves both the folder listing and the remote
     * delete.
     */
    private val api by lazy {
        RetrofitFactory.createService(O95FileService::class.java)
    }

    fun extractHost(url: String): String? {
        val regex = Regex("https?://([^/:]+)")
        return regex.find(url)?.groupValues?.get(1)
    }

    /**
     * Passes the same five-second value that folder item downloads use to FileServiceFactory.
     */
    fun configureTimeout() {
        FileServiceFactory.removeFileService(TIMEOUT_SECONDS)
    }

    /**
     * Deleting first means files from an earlier attempt never stay in the folder. The result of
     * mkdirs is not checked.
     */
    private fun recreateDirectory(folder: File) {
        if (folder.exists()) FileAndDirUtils.deleteDirectory(folder)
        folder.mkdirs()
    }

    /**
     * For example, "abc" with "video/folder" becomes "abc.mp4", and "x.zip" with "image/zip"
     * becomes "x.jpeg". replace changes every ".zip" in the name, not only the suffix.
     */
    private fun buildFileName(baseName: String, type: String): String {
        val newName = when (type) {
            "image/folder", "video/folder" -> {
                val ext = if (type == "video/folder") "mp4" else "jpeg"
                "$baseName.$ext"
            }
            "image/zip" -> baseName.replace(".zip", ".jpeg")
            "video/zip" -> baseName.replace(".zip", ".mp4")
            else -> baseName
        }
        Timber.tag(LOG_TAG).d("mediaMimeType=$type,filename=$baseName,path=$newName")
        return newName
    }

    private suspend fun finishDownload(
        source: File,
        bean: MediaBean,
        totalSize: Long,
    ): Boolean {
        Timber.tag(LOG_TAG).d("下载完成，beanProgress:${bean.downloadProgress}")
        // Progress is set to 100 before verification runs; a failed check resets it to 0 below.
        bean.setDownloadProgress(100)

        val verifyLegal = verifyDownloadedFile(source, bean, totalSize)

        // A failed check is tolerated for "audio/ogg": the file is kept and the flow continues as
        // a success.
        if (!verifyLegal && bean.mimeType != "audio/ogg") {
            try {
                source.delete()
                bean.downloadProgress = 0
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).e("删除md5不一致的文件失败 原因 %s", e.toStackTraceString())
            }
            return false
        }
        val imageProcess =
            bean.mimeType == "image/zip" || bean.mimeType == "image/folder"
        Timber.tag(LOG_TAG).d("下载完成，imageProcessType:$imageProcess")
        // Image zip and image folder items keep their copy on the device; every other verified
        // item has its remote copy deleted.
        if (!imageProcess) {
            // When the URL has no host, the method returns true without asking for a delete.
            delFinishFile(
                Uri.parse(bean.url).host ?: return true,
                bean.identifier.toString()
            ) // 删除服务端文件
        }
        return true
    }

    // 文件夹类型只记录大小比对结果，不影响返回值；其他类型按 MD5 校验
    private fun verifyDownloadedFile(
        source: File,
        bean: MediaBean,
        totalSize: Long,
    ): Boolean {
        var verifyLegal = true

        if (bean.mimeType == "video/folder" || bean.mimeType == "image/folder") {
            val verifyResult = if (bean.size == totalSize) "通过" else "不通过"
            Timber.tag(LOG_TAG).d("下载完成，beanProgress:${bean.downloadProgress}文件size: ${bean.size}，实际size: $totalSize，校验结果:$verifyResult")
        } else {
            // If the digest cannot be computed, the null never equals the server value, so the
            // check fails. Both sides are uppercased so that hex case does not matter.
            val currentFileMd5 = FileAndDirUtils.computeFileDigest(source, "md5")
                ?.uppercase(Locale.getDefault())
            val serverMd5 = bean.md5sum.uppercase(Locale.getDefault())
            verifyLegal = currentFileMd5 == serverMd5
            val verifyResult = if (verifyLegal) "通过" else "不通过"
            Timber.tag(LOG_TAG).d("下载完成，beanProgress:${bean.downloadProgress}文件MD5: $serverMd5，计算MD5: $currentFileMd5，校验结果:$verifyResult")
        }

        return verifyLegal
    }

    private suspend fun downloadMediaSource(
        source: File,
        bean: MediaBean,
        onProgress: (Int, Long) -> Unit,
    ): Boolean = withContext(Dispatchers.IO) {
        // Every type except the two folder types is a single-file download whose progress is
        // passed on with size 0.
        if (bean.mimeType != "video/folder" && bean.mimeType != "image/folder") {
            return@withContext FileDownloader.downloadWithRetry(
                bean.url, source, successCallback = { progress, _, _ ->
                    onProgress(progress, 0L)
                }
            )
        }
        // The target path is a directory here, and each listed item is written inside it.
        recreateDirectory(source)

        Timber.tag(LOG_TAG).d("downloadMediaSource--url=${bean.url}")
        val fileList: List<O95FileListResponse>? = api.getFileList(bean.url)
        val totalSize = bean.size
        Timber.tag(LOG_TAG)
            .d("downloadMediaSource,totalSize=${totalSize},fileList:${fileList}")
        // A null listing counts as one file and downloads nothing, and the block ends with false,
        // as it does when any file fails.
        val totalFile = fileList?.size ?: 1
        var totalDownload = 0L
        var allOk = fileList != null
        // This first report of 1 is not stored in lastProgressUpdate, so the 20-point step is
        // still measured from 0.
        onProgress(1, totalDownload)

        var lastProgressUpdate = 0 // 用于跟踪上次更新的进度

        fileList?.forEachIndexed { index, file ->
            Timber.tag(LOG_TAG).d("downloadMediaSource,itemSize=${file.size}")
            // The size is added before the item downloads. When the last item reports 100,
            // totalDownload is the sum of all listed sizes, and that sum is what folder
            // verification compares with bean.size.
            totalDownload += file.size.toLong()
            val ok = downloadFolderSource(source, bean, file) { progress, _ ->
                var progressFloat = (index + progress * 1.0 / MAX_PROGRESS) / totalFile * MAX_PROGRESS
                val currentProgressInt = progressFloat.toInt()

                // 检查进度增量是否达到20
                if (currentProgressInt - lastProgressUpdate >= PROGRESS_STEP || currentProgressInt == MAX_PROGRESS) {
                    lastProgressUpdate = currentProgressInt
                    onProgress(currentProgressInt, totalDownload)
                }
            }
            // A failed item does not stop the loop; the remaining items are still downloaded.
            if (!ok) allOk = false
        }
        // An empty, non-null listing skips the loop and yields true without ever reporting 100.
        allOk
    }

    // 删除目标机上的源文件
    suspend fun delFinishFile(ip: String, id: String) = withContext(Dispatchers.IO) {
        // withContext waits for this launched child, so the call suspends until the delete attempt
        // ends. Errors from the delete are logged rather than thrown.
        launch {
            val serviceUrl = DeviceUrls.filesUrl(ip)
            Timber.tag(LOG_TAG).d("step del file in service %s  id %s", serviceUrl, id)
            // In a supervisor scope, so a failed delete reaches the catch below and cancels nothing.
            val delJob = supervisorScope { async {
                api.deleteFile(serviceUrl, id)
            } }
            try {
                delJob.await()
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).d("删除文件异常%s", e.toStackTraceString())
            }
        }
    }


    /**
     * 下载源文件并校验，返回本地路径与校验结果；磁盘空间不足时路径为 "ENOSPC"。
     */
    suspend fun downloadOriginFile(
        bean: MediaBean,
        updateStateCallback: (MediaBean, Int) -> Unit,
    ): Pair<String, Boolean> = withContext(Dispatchers.IO) {
        // sourceFile is where the bytes go, while newName, built from a separate path, is stored
        // in bean.path.
        val sourceFile = File(FileSpaceHelper.getFilePathByUrl(bean))
        val mimeType = bean.mimeType
        val newName = buildFileName(FileSpaceHelper.getFilePath(bean), mimeType)
        bean.path = newName

        // A bean that is already Complete keeps that state until the first progress callback sets
        // it to Downloading.
        if (bean.downloadState != MediaBean.Complete) {
            // 从头开始下载，先设置等待状态
            bean.downloadState = MediaBean.Wait
        }

        Timber.tag(LOG_TAG).d("源文件>下载开始 bean:$bean")

        try {
            var totalSize = 0L

            // 执行下载
            val downloaded = downloadMediaSource(sourceFile, bean) { progress, size ->
                // 设置下载中状态
                bean.setDownloadProgress(progress)
                // Every callback sets the state to Downloading and rewrites the path, including
                // the final callback at 100.
                bean.setDownloadState(MediaBean.Downloading)
                bean.setPath(newName)
                Timber.tag(LOG_TAG)
                    .i("源文件>下载进度:$progress, beanProgress=${bean.downloadProgress}, fileName=${bean.thumbnaiLocalPath}")

                // 更新下载进度
                if (progress >= 100) {
                    Timber.tag(LOG_TAG).d("源文件>下载进度:--完成")
                    // Single-file downloads report size 0, so totalSize is nonzero only for folder
                    // types, which are the only types that use it in verification.
                    totalSize = size
                } else {
                    // 更新进度但不改变状态，保持下载中状态
                    Timber.tag(LOG_TAG).d("源文件>下载进度:--更新进度：$progress")
                    updateStateCallback(bean, progress)
                }
            }

            // A failed download returns before finishDownload, so the bean keeps its last progress
            // and the file is not verified or deleted.
            if (!downloaded) return@withContext "" to false
            val downloadResult = finishDownload(sourceFile, bean, totalSize)
            Timber.tag(LOG_TAG).i("源文件>下载结束, 结果: $downloadResult")

            return@withContext sourceFile.absolutePath to downloadResult
        } catch (e: IOException) {
            // 检查是否为磁盘空间不足错误
            val errorMsg = e.message ?: ""
            // Running out of disk space is told apart only by "ENOSPC" in the exception message,
            // and it returns that marker as the path.
            if (errorMsg.contains("ENOSPC")) {
                Timber.tag(LOG_TAG).e(e, "磁盘空间不足，写入失败")
                // 处理磁盘空间不足的情况
                return@withContext "ENOSPC" to false
            }
            // 其他IO异常
            Timber.tag(LOG_TAG).e(e, "源文件>下载失败（其他IO异常）")
            return@withContext "" to false
        } catch (e: CancellationException) {
            // This catch must come before the generic one so that coroutine cancellation still
            // propagates instead of turning into a failed result.
            throw e
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "源文件>下载失败（通用异常）")
            return@withContext "" to false
        }
    }

    private suspend fun downloadFolderSource(
        dir: File,
        parentBean: MediaBean,
        fileList: O95FileListResponse,
        onProgress: (Int, Long) -> Unit,
    ): Boolean {
        // A parent URL with no readable host becomes an empty host string.
        val host = extractHost(parentBean.url).orEmpty()
        val url = DeviceUrls.resolveFileUrl(host, fileList.url)
        Timber.tag(LOG_TAG).d("downloadFolderSource-host:$host,toHttpUrl:$url")
        // Only the part after the last "-" is kept, so "/files/a-b-photo.jpg" is saved as
        // "photo.jpg".
        val filename = getFileNameFromPath(fileList.url)
        val path = "${dir.absolutePath}${File.separator}$filename"
        Timber.tag(LOG_TAG).d("downloadFolderSource-filename:$filename,filePath:$path")
        val target = File(path)
        // A name holding a separator or ".." resolves outside the folder or into a subfolder, and
        // that item fails without any download.
        if (!isInsideDirectory(dir, target)) {
            Timber.tag(LOG_TAG).e("downloadFolderSource-invalid filename:$filename")
            return false
        }
        // Each item uses the five-second timeout with no extra headers and reports its own 0–100
        // progress through onProgress.
        return FileDownloader.downloadWithTimeout(
            url, target, hashMapOf(), TIMEOUT_SECONDS,
            successCallback = { progress, downloaded, total ->
                Timber.tag(LOG_TAG).d("downloadFolderSource-percent:$progress,downloaded:$downloaded")
                onProgress(progress, downloaded)
            })
    }


    /**
     * 取最后一个“-”之后的部分作为文件名，没有“-”时返回原路径。
     */
    private fun getFileNameFromPath(path: String): String {
        return path.substringAfterLast("-")
    }

    private fun isInsideDirectory(dir: File, file: File): Boolean {
        // Canonical paths resolve ".." and symlinks, and only a file whose parent is exactly the
        // folder passes.
        val base = dir.canonicalFile
        return file.canonicalFile.parentFile == base
    }
}
