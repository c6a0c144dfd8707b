/*
 * Syncs the media list of a device reached at a host IP with the local database and downloads
 * thumbnails for entries that are new or not yet fully downloaded. fetchData loads the stored
 * rows, requests the device file list through a one-shot flow, and drops stored rows the device no
 * longer reports unless their download is complete. It then builds MediaBean rows for device files
 * still missing locally, saves them, and sets the shared transfer state to downloading. It
 * downloads each thumbnail in turn and finally reports to the caller through onSuccess. Every
 * outcome, including errors, ends in onSuccess, with a null list when nothing needs syncing.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.handler

import account.AccountManager2
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.O95FileListResponse
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.O95FileService
import com.lannerex.supervision.filetrans.handler.MediaSpaceAction
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class DeviceMediaDataHandler {

    private val api: O95FileService by lazy { RetrofitFactory.createService(O95FileService::class.java) }

    /**
     * Resolved once per handler instance on first use, then reused for every save and update made
     * by this handler.
     */
    private val userID: String by lazy { AccountManager2.getUserId() }

    /**
     * Runs on the IO dispatcher, so onSuccess is also invoked there. It receives (list, null)
     * after a sync, (null, null) when there is nothing to do, or (null, e) on failure.
     */
    suspend fun fetchData(hostIP: String, deviceId: Long?, onSuccess: (List<MediaBean>?, Exception?) -> Unit) = withContext(Dispatchers.IO) {
        try {
            val dbBackList = DbHelper.getO95MediaList().toMutableList()
            Timber.d("取数据动作，数据库部分完成,dbBackList:${dbBackList.size}")
            // The flow emits exactly once, so this block runs a single time per call.
            fetchServerData(hostIP).collect { data ->
                Timber.tag(TAG).d("fetchServerData---data:${data}")
                // An empty or null device list ends the sync before pruning, so no stored rows are
                // deleted in that case.
                if (data.isNullOrEmpty()) {
                    Timber.tag(TAG).d("获取设备为空，结束当前传输")
                    onSuccess(null, null)
                    return@collect
                }
                removeExpiredItems(dbBackList, data)
                val list = matchServerFiles(hostIP, dbBackList, data)
                if (list.isNotEmpty()) {
                    try {
                        // Rethrowing sends the error to the outer catch, which reports it through
                        // onSuccess(null, e).
                        DbHelper.saveMediaListUniqueO95(list, userID)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw e
                    }
                    MediaSpaceHandler.dispatchAction(
                        MediaSpaceAction.SyncMediaTransState(MediaSpaceTransState.Downloading(0, 0))
                    )
                    Timber.d("缩略图list :" + list)
                    Timber.tag(TAG).i("缩略图下载开始=====")
                    // Suspends until every thumbnail attempt has returned, so onSuccess is called
                    // only after the thumbnails are processed.
                    startThumbnailTask(list, deviceId)
                    Timber.tag(TAG).i("缩略图下载结束=====")
                    onSuccess(list, null)
                } else {
                    Timber.tag(TAG).d("无法需要同步的数据，结束当前传输")
                    onSuccess(null, null)
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).d("fetchData error: ${e.toStackTraceString()}")
            // Cancellation is caught here rather than propagated. The recovery runs in a fresh
            // scope because the current coroutine is already cancelled.
            if (e is CancellationException && MediaSpaceHandler.isTransferring()) {
                CoroutineScope(Dispatchers.IO).launch {
                    MediaSpaceHandler.recoverTransStateToWaiting()
                }
            }
            onSuccess(null, e)
        }
    }

    /**
     * For each device item, it looks up the stored row with the same identifier. Example: the
     * device reports A and B, and the database holds A as Complete and B as pending. The result is
     * [B], and A's stored row is only refreshed.
     */
    private suspend fun matchServerFiles(hostIP: String, dbBackList: MutableList<MediaBean>, data: List<O95FileListResponse>?): List<MediaBean> {
        val list = mutableListOf<MediaBean>()
        data?.forEachIndexed { _, item ->

            val filterList = dbBackList.filter { it.identifier == item.identifier }
            val findFirst = filterList.firstOrNull()
            // With no file name from the device, the name is taken from the URL with a trailing
            // ".ogg" removed.
            val filename = if (item.fileName.isNotNullOrEmpty()) item.fileName else FileSpaceHelper.getFileNameFromUrl(item.url).removeSuffix(".ogg")
            if (findFirst == null || findFirst.downloadState != MediaBean.Complete) {
                list.add(
                    getMediaBean(
                        hostIP,
                        filename,
                        item
                    )
                )
            } else {
                DbHelper.updateMediaInfoByIdentifier(findFirst, userID)
            }
        }
        return list
    }

    private fun getMediaBean(hostIP: String, handledFileName: String?, O95File: O95FileListResponse): MediaBean {
        val getCalendar = TimeUtils2.getCalendarStartOfDay(O95File.fileModified)
        val fileName = handledFileName
        Timber.tag(TAG).d("filename=$fileName")
        val thumbnailDataUri: String = DeviceUrls.resolveFileUrl(hostIP, O95File.thumbnailUrl)
        val type = O95File.mimeType
        // Folder mime types resolve through the API URL, while every other type resolves as a
        // plain file URL.
        val dataUri = if (type == "video/folder" || type == "image/folder") {
            DeviceUrls.apiUrl(hostIP, O95File.url)
        } else {
            DeviceUrls.resolveFileUrl(hostIP, O95File.url)
        }
        return MediaBean(O95File.duration, O95File.fileAdded, O95File.fileModified, O95File.height, O95File.id, O95File.md5sum, O95File.mimeType, O95File.orientation, O95File.size, thumbnailDataUri, dataUri, O95File.width, handledFileName, getCalendar, userID, O95File.durationMs, O95File.identifier, "", 1).also {
            Timber.tag(TAG).d("get MediaBean %s", it)
        }
    }

    /**
     * A cold flow, so the HTTP request is made only when fetchData collects it.
     */
    private fun fetchServerData(hostIP: String): Flow<List<O95FileListResponse>?> = flow {
        // The device list endpoint is always on port 8080 of the given host.
        val fileListUrl = String.format("http://%s:8080/v1/filelists", hostIP)
        Timber.tag(TAG).d("step fileListUrl %s", fileListUrl)
        var data = api.getFileList(fileListUrl)
        Timber.tag(TAG).d("文件空间请求列表 size %s", data?.run { data.size } ?: 0)
        emit(data)
    }

    /**
     * Removes stored rows whose identifier the device no longer reports, but keeps any row already
     * marked Complete. Example: stored A (Complete), C (pending) and device [B] leaves A and drops
     * C.
     */
    private fun removeExpiredItems(dbBackList: MutableList<MediaBean>, data: List<O95FileListResponse>?) {
        if (data.isNullOrEmpty()){
            return
        }
        val identifierList = data.map { it.identifier }.toList()

        val deleteList = dbBackList.filter {
            !identifierList.contains(it.identifier) && it.downloadState != MediaBean.Complete
        }.toList()
        DbHelper.deleteO95MediaByIdentifiers(deleteList)

        Timber.tag(TAG).e("removeIf not in host %s", deleteList)
        // Uses the same predicate as deleteList, so the in-memory list matches what was deleted
        // from the database.
        val removeIf = dbBackList.removeIf {
            !identifierList.contains(it.identifier) && it.downloadState != MediaBean.Complete
        }
        Timber.tag(TAG).e("removeIf not in host ${removeIf}")
    }

    /**
     * Thumbnails download one after another, not in parallel.
     */
    private suspend fun startThumbnailTask(selectedList: List<MediaBean>?, deviceId: Long?) {
        Timber.tag(TAG).d("startThumbnailTask selectedList:${selectedList}")
        if (selectedList == null || selectedList.isEmpty()) {
            Timber.tag(TAG).i("selectedList为空 结束服务")
            return
        }
        selectedList.forEach {
            downloadThumbnail(it, deviceId)
        }
        Timber.tag(TAG).i("缩略图>下载结束:准备开始下在源文件")
    }

    /**
     * If the thumbnail file already exists, only the database path is refreshed and no download
     * happens.
     */
    private suspend fun downloadThumbnail(media: MediaBean, deviceId: Long?): Unit = withContext(Dispatchers.IO) {
        val thumbnailDataUri = FileSpaceHelper.buildThumbnailPath(media, deviceId)
        // Set before downloading so that updateThumbnailPath stores this path. The bean keeps the
        // path even if the download never finishes.
        media.thumbnaiLocalPath = thumbnailDataUri
        val thumbnailFile = File(thumbnailDataUri)
        if (thumbnailFile.exists()) {
            DbHelper.updateThumbnailPath(media)
            Timber.tag(TAG).d("file is exit : $thumbnailDataUri")
            return@withContext
        }
        Timber.d("下载缩略图:" + media.thumbnailUrl)
        FileDownloader.downloadWithRetry(
            url = media.thumbnailUrl,
            destination = thumbnailFile,
            successCallback = { progress, downloadBytes, totalLen ->
                if (progress % PROGRESS_STEP == 0) {
                    Timber.tag(TAG).i("缩略图>下载进度:$progress")
                }
                if (progress >= MAX_PROGRESS) {
                    Timber.tag(TAG).i("缩略图>下载完成:${thumbnailFile}")
                    DbHelper.updateThumbnailPath(media)
                }
            }
        )
    }

    companion object {
        private const val TAG = "O95FileSpace"
        private const val MAX_PROGRESS = 100
        private const val PROGRESS_STEP = 5
    }
}
