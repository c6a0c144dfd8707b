/*
 * Turns a received media item into its final files on the IO dispatcher and reports the outcome
 * through callbacks and the Boolean result. Zip items are first extracted into a directory beside
 * the archive, and the archive is then deleted. Images are handed to a lazily created
 * JpegProcessHelper, which later calls reuse until release(). Videos are queued on VideoTaskQueue
 * instead of being processed here.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.process

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

class MediaProcessHelper {

    companion object {
        private const val TAG = "O95FileSpace"
    }

    private val mJpegProcessHelper: JpegProcessHelper by lazy {
        JpegProcessHelper()
    }

    /**
     * The file is kept on disk whenever DeviceCodeChecker.isDumpEnabled() returns true.
     */
    private fun deleteFile(file: File) {
        if (!DeviceCodeChecker.isDumpEnabled()) {
            FileAndDirUtils.deleteRecursively(file)
        }
    }

    /**
     * The scan broadcast runs whether or not extraction succeeded; only the unzip result decides
     * the return value.
     */
    private fun unzipIfNeeded(file: File, outPath: String): Boolean {
        // The media scan is broadcast after extraction finishes.
        val isSuccess = FileAndDirUtils.unzipWithProgress(file, File(outPath)) { }
        FileSpaceHelper.broadcastMediaScan(outPath)
        return isSuccess
    }

    suspend fun processMedia(
        des: File,
        bean: MediaBean,
        onProcessSuccess: suspend () -> Unit,
        onVideoAnalyzeSuccess: (analyzePicPath: String) -> Unit,
        onProcessFailed: () -> Unit
    ) : Boolean {
        return withContext(Dispatchers.IO) {
            /**
             * image/zip -> identifier-->zipPath-->unzipPath->jpeg
             * image/folder->identifier-->dirPath-->jpeg
             * */
            Timber.tag(TAG)
                .d("mimeType=${bean.mimeType},identifier=${bean.identifier}")
            try {
                when (bean.mimeType) {
                    "image/zip", "image/folder" -> {
                        // For example, a des of /x/abc.zip gives /x/abc, while a folder item keeps
                        // des.path unchanged.
                        val dirPath =
                            if (bean.mimeType == "image/zip") des.path.removeSuffix(".zip") else des.path

                        if (bean.mimeType == "image/zip") {
                            val isSuccess = unzipIfNeeded(des, dirPath)
                            Timber.tag(TAG)
                                .d("图片解压 isSuccess:$isSuccess,identifier=${bean.identifier},")
                            // The archive is removed only after a successful unzip. A failed unzip
                            // is only logged, and processing still goes on with whatever is in
                            // dirPath.
                            if (isSuccess && des.exists()) deleteFile(des)
                        }
                        Timber.tag(TAG).d("dirPath:$dirPath, outPath=${bean.path}")

                        // The JPEG step works from bean alone, so dirPath is used here only for
                        // logging.
                        val success =
                            mJpegProcessHelper.processMedia(bean)
                        if (success) {
                            onProcessSuccess()
                            return@withContext true
                        } else {
                            onProcessFailed()
                            return@withContext false
                        }
                    }

                    /**
                     * video/folder -> identifier-->dirPath-->mp4
                     * video/zip -> identifier-->zipPath-->unzipPath->mp4
                     * */
                    "video/folder", "video/zip" -> {
                        val dirPath =
                            if (bean.mimeType == "video/zip") des.path.removeSuffix(".zip") else des.path

                        if (bean.mimeType == "video/zip") {
                            val isSuccess = unzipIfNeeded(des, dirPath)
                            Timber.tag(TAG)
                                .d("视频解压 isSuccess:$isSuccess,identifier=${bean.identifier}")
                            if (isSuccess && des.exists()) deleteFile(des)
                        }
                        Timber.tag(TAG).d("dirPath:$dirPath, outPath=${bean.path}")

                        // getMp4Files may return null. The callback then gets an empty string, yet
                        // the method still returns true.
                        val mp4Path = FileSpaceHelper.getMp4Files(dirPath)?.absolutePath
                        Timber.tag(TAG).d("mp4FilePath=$mp4Path")

                        // Success here means only that the item was queued, since video analysis
                        // happens later in VideoTaskQueue.
                        VideoTaskQueue.enqueue(bean)
                        onVideoAnalyzeSuccess(mp4Path ?: "")
                        return@withContext true
                    }
                    else -> {
                        // Any other mime type needs no work and is reported as success at once.
                        onProcessSuccess()
                        return@withContext true
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that the coroutine really stops instead of being
                // reported through onProcessFailed.
                if (e is CancellationException) throw e
                Timber.tag(TAG).e(e, "processMedia failed, identifier=${bean.identifier}")
                onProcessFailed()
                false
            }
        }
    }

    /**
     * This releases the shared JPEG helper held by the lazy property.
     */
    fun release() {
        mJpegProcessHelper.release()
    }
}
