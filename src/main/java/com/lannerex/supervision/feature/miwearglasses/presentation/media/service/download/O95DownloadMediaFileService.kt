/*
 * Runs a batch download of media items handed over in the start intent. It fetches each original
 * file in turn, passes it to a processing step, and reports progress to the database, the event
 * bus and the media-space handler. startOriginTask unpacks and sorts the list, startDownloadTask
 * walks it on the IO dispatcher, and handleDownloadResult reports the outcome and stops the
 * service. A persisted "hasTransFailed" flag in MMKV is set when a file or the batch fails, and it
 * is cleared only after a fully successful run. The early exits and the final result path all end
 * in awaitStopSelf, which releases the helpers before stopping.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.service.download

import android.content.Intent
import android.net.Uri
import com.lannerex.supervision.feature.miwearglasses.presentation.media.download.MediaDownloadHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.media.process.MediaProcessHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DownloadProgressEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95TranBeginAndRefreshEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95TranCompleteEvent
import com.lannerex.supervision.filetrans.handler.MediaSpaceAction
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.tencent.mmkv.MMKV
import locator.ServiceLocator
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class O95DownloadMediaFileService:BaseDownloadCoroutineScopeService() {

    /**
     * Kept as a field so that onTransComplete can read the batch size after downloading ends; it
     * is null when the intent carried no usable list.
     */
    private var selectedList: List<MediaBean>? = null

    private val mediaDownloadHelper by lazy { MediaDownloadHelper() }
    private val mMediaProcessHelper by lazy { MediaProcessHelper() }

    /**
     * MMKV key for the persisted flag that records whether the last transfer had any failure.
     */
    private val hasFailed = "hasTransFailed"

    /**
     * A missing bundle or an empty list stops the service without posting any event.
     */
    override fun startOriginTask(intent: Intent) = launch {
        val bundle = intent.extras
        if (bundle == null) {
            Timber.tag(SpaceTag).i("bundle为空 结束服务")
            awaitStopSelf()
            return@launch
        }

        // The list arrives wrapped in a binder under "SelectedList"; a missing wrapper, or data
        // that is not a MutableList, counts as no selection.
        val wrapper = bundle.getBinder("SelectedList") as? BinderWrapperBean<*>
        val selectedListTemp = wrapper?.data
        selectedList = if (selectedListTemp is MutableList<*>) {
            selectedListTemp as MutableList<MediaBean>
        } else {
            null
        }
        if (selectedList.isNullOrEmpty()) {
            Timber.tag(SpaceTag).i("selectedList 为空，结束服务")
            awaitStopSelf()
            return@launch
        }
        // Posted before sorting and downloading, so listeners learn that a batch is starting.
        EventBus.getDefault().post(O95TranBeginAndRefreshEvent())

        // Newest files are downloaded first
        selectedList  = selectedList?.sortedWith(FileModifiedComparator())
        val selectedListSize = selectedList?.size?:0

        Timber.tag(SpaceTag).d("startOriginTask, selectedListSize:${selectedListSize}, selectedList:${selectedList.toString()}")

        // The empty-list fallback only satisfies the type, since the check above already returned
        // on null or empty.
        val result = startDownloadTask(selectedList ?: emptyList())
        Timber.tag(SpaceTag).d(if (result) "所有媒体下载完毕" else "下载过程中异常")
        handleDownloadResult(result)
    }

    /**
     * Returns true only if every item both downloads and processes. A download failure with the
     * host still reachable marks that item Error and the loop continues. Running out of space, an
     * unreachable host or an exception ends the batch early with false.
     */
    private suspend fun startDownloadTask(selectedList: List<MediaBean>): Boolean = withContext(Dispatchers.IO) {
        var allSucceeded = true
        // startOriginTask guarantees a non-empty list, and this is assigned first in each
        // iteration, so the catch block can always attach the failure to the current item.
        lateinit var mediaBean: MediaBean
        try {
            selectedList.forEachIndexed { index, bean: MediaBean ->
                mediaBean = bean
                // Reports the item's index with 0 progress before its download starts; the
                // callback then updates the same index, e.g. the third item at 40% becomes
                // Downloading(2, 40).
                syncMediaDownloadState(MediaSpaceTransState.Downloading(index, 0))
                val (finishFilePath, isSuccess) = mediaDownloadHelper.downloadOriginFile(
                    bean,
                    updateStateCallback = { it, progress ->
                        updateState(it, progress, MediaBean.Downloading)
                        syncMediaDownloadState(MediaSpaceTransState.Downloading(index, progress))
                    }
                )
                if (!isSuccess) {
                    // Out of storage: abort the whole batch
                    if (finishFilePath.contains("ENOSPC")) {
                        handleDownloadException(mediaBean, 1, "No space left on device")
                        Timber.tag(SpaceTag)
                            .d("[startDownloadTask] coroutine is dying : TRANSFER_TYPE_OUT_OF_MEMORY")
                        return@withContext false
                    }
                    // Any other failure probes the item's host, and the batch ends if that host
                    // cannot be reached.
                    if (!checkNetworkAndHandleFailure(bean)) {
                        return@withContext false
                    }
                    updateState(bean, 0, MediaBean.Error)
                    allSucceeded = false
                    // Acts as a continue: the item skips processing and the loop moves to the next
                    // one.
                    return@forEachIndexed
                }
                // A processing failure marks the batch as not fully successful but does not stop
                // later items.
                if (!processMedia(bean, finishFilePath)) allSucceeded = false
            }
            // Only partial failures reach this line; the early-return paths set the flag
            // themselves through handleDownloadException or checkNetworkAndHandleFailure.
            if (!allSucceeded) MMKV.defaultMMKV().encode(hasFailed, true)
            return@withContext allSucceeded
        } catch (e: Exception) {
            Timber.tag(SpaceTag).d("[startDownloadTask] coroutine is dying \n Exception occurred : ${e.toStackTraceString()}")
            // Type 2 is used only for a cancellation whose message is exactly
            // "DownloadMediaFileService destroyed"; every other exception, including other
            // cancellations, is reported as type 0.
            if (e is CancellationException && e.message == "DownloadMediaFileService destroyed")
                handleDownloadException(mediaBean, 2, e.toStackTraceString())
            else
                handleDownloadException(mediaBean, 0, e.toStackTraceString())
            return@withContext false
        }
    }

    /**
     * Returns the helper's result, while its callbacks set the item's final states. Any thrown
     * exception becomes Process_Error with download state Error and a false result.
     */
    private suspend fun processMedia(task: MediaBean, filePath: String): Boolean = withContext(Dispatchers.IO) {
        Timber.tag(SpaceTag).d("startProcessMedia downloadedFile:${filePath},task:${task.identifier}")
        try {
            val result = mMediaProcessHelper.processMedia(
                des = File(filePath),
                bean = task,
                onProcessSuccess = {
                    if (task.mimeType == "image/zip" || task.mimeType == "image/folder") {
                        task.setProcessState(MediaBean.Process_Complete)
                        val saveResult = FileSpaceHelper.saveToAlbumSuspend(task)
                        Timber.tag(SpaceTag).d("saveToAlbum:${saveResult},task:${task.identifier}")

                        val path = task.path

                        // Looks for a sibling file with "IMG_" swapped for "IMG_Unrevised_", e.g.
                        // IMG_1.jpg is marked revised when IMG_Unrevised_1.jpg exists; replace
                        // changes every occurrence in the whole path.
                        if (path.contains("IMG_")) {
                            val unRevisedImgPath = path.replace("IMG_", "IMG_Unrevised_")
                            Timber.tag(SpaceTag).d("unRevisedImgPath = $unRevisedImgPath")
                            val hasUnrevisedCopy = FileAndDirUtils.fileExists(unRevisedImgPath)
                            if (hasUnrevisedCopy) {
                                Timber.tag(SpaceTag).d("img is revised")
                                task.hasRevised = true
                                DbHelper.updateMediaHasRevised(task)
                            }
                        }

                        val url = task.url
                        // Cleanup is keyed by the URL host and the item identifier, so a URL
                        // without a host skips it.
                        val host = Uri.parse(url).host
                        if (host != null) {
                            mediaDownloadHelper.delFinishFile(
                                host,
                                task.identifier.toString()
                            ) // 删除本地finishFile
                        }
                    }
                    updateState(task, 100, MediaBean.Complete)
                    Timber.tag(SpaceTag).d("获得最终路径,bean:${task}")
                },
                onVideoAnalyzeSuccess = { tempPath ->
                    task.setProcessState(MediaBean.Process_Processing)
                    task.setVidoTempPath(tempPath)
                    updateState(task, 100, MediaBean.Complete)
                    Timber.tag(SpaceTag).i("添加到视频处理队列，filePath=${task.path}, tempPath=${tempPath},task:${task.identifier}")
                },
                onProcessFailed = {
                    task.setProcessState(MediaBean.Process_Error)
                    updateState(task, 100, MediaBean.Error)
                    Timber.tag(SpaceTag).e("算法处理失败,task:${task.identifier}")
                }
            )
            result
        } catch (e: Exception) {
            Timber.tag(SpaceTag).e("processMedia,task:${task.identifier}, error: ${e.toStackTraceString()}")
            task.setProcessState(MediaBean.Process_Error)
            updateState(task, 100, MediaBean.Error)
            false
        }

    }

    /**
     * Each call launches its own coroutine, so callers do not wait for the dispatch to finish.
     */
    private fun syncMediaDownloadState(state: MediaSpaceTransState) = launch {
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncMediaTransState(state))
    }

    /**
     * Mutates the bean in place, persists it, then posts an event built from its current fields,
     * so the database and listeners see the same values; called for live progress as well as final
     * states.
     */
    private fun updateState(task: MediaBean, progress: Int, downloadState: Int) {
        task.downloadProgress = progress
        task.downloadState = downloadState
        Timber.tag(SpaceTag).d("updateState,progress=$progress, beanProgress${progress},downloadState=${task.downloadState}, path=${task.path}")
        DbHelper.saveDownloadProgressO95(task)
        EventBus.getDefault().post(
            O95DownloadProgressEvent(
                progress,
                task.downloadState,
                task.identifier,
                task.path,
                task.thumbnaiLocalPath,
                task.vidoTempPath,
                task.processState,
                task.contentUri,
                task.hasRevised
            )
        )
    }

    /**
     * Probes port 8080 on the host taken from the item's URL, and an unparsable URL probes an
     * empty host string. When the host is unreachable, the failure is reported and flagged and
     * false is returned.
     */
    private suspend fun checkNetworkAndHandleFailure(task: MediaBean): Boolean {
        val url = task.url

        val host = mediaDownloadHelper.extractHost(url) ?: ""
        val isReachable = NetworkMonitor.isHostReachable(host, 8080)
        Timber.tag(SpaceTag).d("hostOnly=$host, reachable=$isReachable")

        return if (!isReachable) {
            handleDownloadException(task, 0, "Internet not reachable")
            MMKV.defaultMMKV().encode(hasFailed, true)
            false
        } else {
            true
        }
    }

    private fun handleDownloadResult(result: Boolean) = launch {
        // Runs for both outcomes, before the result is reported.
        ServiceLocator.get(IMiWearModuleApi::class.java).removeGoOrWifiAp()
        if (result) onTransComplete() else syncMediaDownloadState(MediaSpaceTransState.Failed)
        awaitStopSelf()
    }

    /**
     * Reporting an index equal to the list size, one past the last item, signals that all items
     * are done; e.g. 5 items give Downloading(5, 0). Then come a 500 ms pause, Preparing, and a
     * DELAY_1000 pause before the reset and the completion event. The failure flag is cleared
     * last.
     */
    private suspend fun onTransComplete() {
        val listSize = selectedList?.size ?: 0
        syncMediaDownloadState(
            MediaSpaceTransState.Downloading(listSize, 0)
        )
        delay(500)
        syncMediaDownloadState(MediaSpaceTransState.Preparing)
        delay(DELAY_1000)

        MediaSpaceHandler.dispatchAction(MediaSpaceAction.Reset2)
        Timber.tag(SpaceTag).d("send O95TranCompleteEvent")
        EventBus.getDefault().post(O95TranCompleteEvent())

        MMKV.defaultMMKV().encode(hasFailed, false)
    }

    /**
     * Transfer types used in this class: 0 for network or unexpected errors, 1 for no space, 2 for
     * the destroyed-service cancellation. Marks the item Error in the database without touching
     * its progress.
     */
    private fun handleDownloadException(task: MediaBean, transferType: Int, message: String) {
        Timber.tag(SpaceTag).e("Download task exception: $message")
        MMKV.defaultMMKV().encode(hasFailed, true)

        task.downloadState = MediaBean.Error
        DbHelper.saveDownloadProgressO95(task)

        EventBus.getDefault().post(O95NetDisconnectEvent(task, transferType))
        Timber.tag("O95NetDisconnectEvent").d("O95NetDisconnectEvent POSTED in [handleDownloadException] \n mediaBean:${GsonUtils2.customGson.toJson(task)} \n transferType: $transferType")
    }

    /**
     * Releases the processing helper and calls configureTimeout on the download helper before
     * stopSelf, so every exit cleans up both helpers.
     */
    private fun awaitStopSelf() {
        Timber.tag(SpaceTag).d("awaitStopSelf")
        mMediaProcessHelper.release()
        mediaDownloadHelper.configureTimeout()
        stopSelf()
    }

}
