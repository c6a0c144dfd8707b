/*
 * Mirrors media stored on a paired wearable into the local media database and drives the
 * media-space screen through MediaSpaceHandler actions. syncMediaFileData checks the device,
 * fetches a per-type summary, publishes the counts with the thumbnail of the earliest unfinished
 * item, then sends SyncMediaFileList. onReceivedMediaList takes a list packet, records the newest
 * non-audio file, and either shows its stored thumbnail or requests only that thumbnail.
 * onReceivedMassMediaData feeds incoming bytes to the parser, writes each finished file as a JPEG,
 * updates the database and acknowledges the file. Every command goes through the nullable
 * deviceOperator, and lastTimestamp is shared so a thumbnail is only shown when it is no older
 * than the one already shown.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media

import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.ConfirmMediaFile
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetMediaFileSummary
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestMediaFile
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestMediaFileList
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SyncMediaFileList
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.filetrans.handler.MediaSpaceAction
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.filetrans.handler.MediaStateData
import com.lannerex.supervision.filetrans.handler.SummaryType
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.MediaProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class MiWearMediaHandler : AppCoroutineScope() {

    companion object {
        private const val TAG = "MiWearMediaHandler_TAG"
    }

    /**
     * Set through setDeviceOperator and cleared by releaseDecorator; while it is null every
     * command send is skipped by the safe call, and getMediaSummary resolves to null.
     */
    private var deviceOperator: IDeviceOperator<O95StateLiveData>? = null

    /**
     * Read once on first use, so every later database query in this instance uses that same user
     * id.
     */
    private val userID: String by lazy { AccountManager2.getUserId() }

    private val miWearMediaFileParser: MiWearMediaFileParser by lazy { MiWearMediaFileParser() }

    /**
     * Builds the thumbnail folder under the app's external files directory and creates it on each
     * call if it is missing, so callers can write into it directly.
     */
    private fun getThumbDirectory(): String {
        val path = LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath +
                File.separator + "fileSpace" + File.separator + "thrum" + File.separator
        if (!File(path).exists()) {
            File(path).mkdirs()
        }
        return path
    }

    /**
     * Timestamp of the thumbnail currently shown; it is reset by syncMediaFileData and only moves
     * forward in onReceivedMediaList and updateMediaThumb, so an older file never replaces a newer
     * thumbnail.
     */
    private var lastTimestamp: Long = 0

    /**
     * Returns this so the call can be chained; calling it with no argument detaches the operator
     * just like releaseDecorator.
     */
    fun setDeviceOperator(deviceOperator: IDeviceOperator<O95StateLiveData>? = null): MiWearMediaHandler {
        this.deviceOperator = deviceOperator
        return this
    }

    /**
     * False when no bonded device is found, because the non-null did never equals null.
     */
    private fun isCurrentDevice(did: String): Boolean =
        did == BlueDeviceDbHelper.getBondDeviceByModel()?.deviceId?.toString()

    private fun requestMediaFile(identifierId: String) {
        Timber.tag(TAG).d("requestMediaFile = start, identifierId=${identifierId}")
        deviceOperator?.sendMiWearCommand(
            RequestMediaFile(identifierId),
            object : IDeviceSyncCallback.Stub() {
                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    Timber.tag(TAG).d("requestMediaFile----success")
                }

                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("requestMediaFile----type=$type,code=$code")
                }

            })
    }

    /**
     * Sends one command for the whole list; the callbacks only log, so the caller learns nothing
     * about success here.
     */
    private fun requestMediaFiles(identifierList: List<MediaProtos.MediaFile.Identifier>) {
        Timber.tag(TAG).d("requestMediaFiles = start, identifierList=${identifierList}")
        deviceOperator?.sendMiWearCommand(
            RequestMediaFileList(identifierList),
            object : IDeviceSyncCallback.Stub() {
                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    Timber.tag(TAG).d("requestMediaFiles----success")
                }

                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("requestMediaFiles----type=$type,code=$code")
                }

            })
    }

    /**
     * Turns the callback-based GetMediaFileSummary command into a suspend call that resolves to
     * the summary, or to null on error, on a missing packet field or when no operator is set.
     */
    private suspend fun getMediaSummary(): MediaProtos.MediaFile.Summary? =
        suspendCancellableCoroutine { continuation ->
            Timber.tag(TAG).d("getMediaFileSummary = start, client=${deviceOperator}")
            if (deviceOperator == null) {
                continuation.resumeSafely(null, null)
                return@suspendCancellableCoroutine
            }
            deviceOperator?.sendMiWearCommand(
                GetMediaFileSummary,
                object : IDeviceSyncCallback.Stub() {
                    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                        val summary = result?.packet?.media?.mediaFileSummary
                        Timber.tag(TAG).d("getMediaFileSummary----summary=$summary")
                        continuation.resumeSafely(summary, null)
                    }

                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.tag(TAG).d("getMediaFileSummary----type=$type,code=$code")
                        continuation.resumeSafely(null, null)
                    }

                })
        }

    /**
     * Writes the bytes exactly as given; the callback runs only after a successful write, and an
     * IOException is logged and skips the callback.
     */
    private fun savePngToFile(
        fileName: String,
        data: ByteArray,
        callback: (localPath: String) -> Unit
    ) {
        try {
            val file = File(getThumbDirectory())
            if (!file.exists()) {
                file.mkdirs()
            }
            // 创建文件对象
            val thumbFile = File(file, fileName)

            // 使用 FileOutputStream 写入数据
            FileOutputStream(thumbFile).use { fos ->
                fos.write(data)
            }

            Timber.d("savePngToFile--success -${thumbFile.absolutePath}")
            callback(thumbFile.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.d("savePngToFile--error -$e")
        }
    }

    /**
     * Gives false for an empty path or one without any underscore, before the file-name prefix
     * check runs.
     */
    private fun isMediaFileOfDevice(mediaPath: String, did: String): Boolean {
        // 检查路径是否为空
        if (mediaPath.isEmpty()) {
            Timber.tag(TAG).d("Path is empty, skipping.")
            return false
        }

        // 按下划线分割路径，获取后缀部分
        val parts: List<String> = mediaPath.split("_")

        // 确保路径有有效的后缀
        if (parts.size < 2) {
            Timber.tag(TAG).d("Path format is invalid, expected at least one '_' character.")
            return false
        }

        Timber.tag(TAG).d("parts=$parts")

        val filePartWithModelIdAndTimestamp = File(mediaPath).name

        // Only the file name is checked, as a prefix of the device id followed by an underscore.
        // For example, "dir/42_9.jpg" with did "42" has the name "42_9.jpg", which starts with
        // "42_", so this returns true.
        return filePartWithModelIdAndTimestamp.startsWith("${did}_")
    }

    /**
     * Sets one flag per group from the items with a positive count, then maps the flag set to a
     * SummaryType. For example, items {type 0, count 3} and {type 2, count 0} set only image and
     * give Image2, image plus video gives Video2, and an empty list gives Audio.
     */
    private fun computeSummaryType(list: List<MediaProtos.MediaFile.Summary.Item>): SummaryType {
        var image = false
        var video = false
        var audio = false
        // item types as reported by the device
        list.filter { it.count > 0 }.forEach {
            when (it.type) {
                0, 1, 8 -> {
                    image = true
                }

                2, 10 -> {
                    video = true
                }

                5 -> {
                    audio = true
                }
            }
        }

        Timber.tag(TAG).d("summaryType -> image:${image}, video:$video, opus:$audio")

        // Only the four cases with at most one flag set are listed; any mix of two or three groups
        // falls through to Video2.
        return when {
            !image && !video && !audio -> SummaryType.Audio
            image && !video && !audio -> SummaryType.Image2
            !image && video && !audio -> SummaryType.Other
            !image && !video && audio -> SummaryType.Document
            else -> SummaryType.Video2
        }
    }

    /**
     * Runs on the IO dispatcher and returns at once; a parsed file is only stored when a database
     * row with the same identifier exists for this user.
     */
    private fun saveFile(
        did: String,
        mediaFile: MiWearMediaFileParser.MediaFileData?
    ): Job = launch(Dispatchers.IO) {
        mediaFile?.also {
            val mediaBean = DbHelper.findMediaByIdentifierAndUser(it.identifyId, userID)
            Timber.d("HCWWearMediaFileReceiver, saveFile=" + mediaBean + ", identifyId=" + it.identifyId)

            if (mediaBean == null) {
                Timber.d("HCWWearMediaFileReceiver,收到媒体文件数据ID: ${it.identifyId}，但是没有匹配到对应的WearMediaFile")
                return@also
            }

            // A missing thumbnail path becomes an empty string, so the existence check below finds
            // no file and nothing is deleted.
            val localPath = mediaBean.thumbnaiLocalPath ?: ""

            val file = File(localPath)

            // 删除文件
            if (file.exists()) {
                file.delete()
            }

            // Takes the text after the last dot of the stored identifier, or the whole identifier
            // if it has no dot. For example, "a.b.17" with did "42" gives "42_17.jpg", a name that
            // isMediaFileOfDevice later accepts for did "42".
            val subIdentifyId = mediaBean.identifier.substringAfterLast(".")
            Timber.d("HCWWearMediaFileReceiver, localPath= $localPath, subIdentifyId= $subIdentifyId")

            // The callback stores the new path in the database and then passes it to
            // updateMediaThumb with the row's mime type and added time.
            savePngToFile("${did}_$subIdentifyId.jpg", it.content!!) { localPath ->
                DbHelper.updateThumbnailPathByIdentifier(it.identifyId, localPath, 1, userID)
                updateMediaThumb(localPath, mediaBean.mimeType, mediaBean.fileAdded)
            }
        }
    }


    /**
     * Builds a row from the device's file description and passes it to updateMediaUrlByIdentifier;
     * both fileAdded and fileModified take the device timestamp.
     */
    private fun saveMediaToDb(mediaFile: MediaProtos.MediaFile) {
        val media = MediaBean().apply {
            identifier = mediaFile.identifier.id
            // map the device's media type code to a mime type
            mimeType = when (mediaFile.type) {
                0 -> "image/jpeg"
                1 -> "image/png"
                2 -> "video/mp4"
                3 -> "video/quicktime"
                5 -> "audio/ogg"
                8 -> "image/zip"
                9 -> "heic/zip"
                10 -> "video/zip"
                11 -> "media/opus_image"
                else -> "image/jpg"
            }
            // The identifier also serves as the file name, because no separate name is read from
            // the device here.
            fileName = this.identifier
            duration = mediaFile.duration.toLong()
            useId = userID
            deviceCategory = 1
            fileAdded = mediaFile.timestamp
            fileModified = mediaFile.timestamp
            size = mediaFile.size.toLong()
        }

        DbHelper.updateMediaUrlByIdentifier(media, userID)
    }

    /**
     * Audio files never change the thumbnail. For example, with lastTimestamp 100 a file stamped
     * 90 is ignored, while one stamped 120 moves lastTimestamp to 120 and dispatches SyncThumb.
     */
    private fun updateMediaThumb(localPath: String, mimeType: String, timestamp: Long): Job =
        launch {
            Timber.tag(TAG)
                .d("updateMediaThumb:$localPath,type:$mimeType,timestamp:$timestamp, curTimestamp:$lastTimestamp")
            if (mimeType != "audio/ogg" && lastTimestamp <= timestamp) {
                lastTimestamp = timestamp
                MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncThumb(localPath))
            }
        }

    /**
     * Sent by onReceivedMassMediaData right after saveFile is launched, so the acknowledgement
     * does not wait for the thumbnail to be written.
     */
    private fun sendMediaConfirm(media: String) {
        deviceOperator?.sendMiWearCommand(
            ConfirmMediaFile(media),
            object : IDeviceSyncCallback.Stub() {
                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    Timber.tag(TAG).d("sendMediaConfirm----result=$result")
                }

                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("sendMediaConfirm----type=$type,code=$code")
                }

            })
    }


    /**
     * Entry point of a sync: devices other than the bonded one are ignored, and a missing summary
     * ends the sync without any UI action.
     */
    fun syncMediaFileData(did: String): Job = launch {
        val isSame = isCurrentDevice(did)
        Timber.tag(TAG).d("syncMediaFileData:$did,sameDevice:$isSame")
        if (!isSame) {
            Timber.tag(TAG).d("is not current device abort")
            return@launch
        }
        val mediaSummary = getMediaSummary() ?: run {
            Timber.tag(TAG).d("mediaSummary is null")
            return@launch
        }
        val total = mediaSummary.list?.sumOf { it.count } ?: 0
        Timber.tag(TAG).d("syncMediaFileData total=$total")
        // With no files on the device, the UI gets an empty summary, this user's waiting transfer
        // list is deleted, and no list request is sent.
        if (total <= 0) {
            MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncSummaryAndThumb())
            DbHelper.delWaitingTransMediaList(userID)
            return@launch
        }

        val unfinishedMediaList = DbHelper.getUnfinishedMediaListByUser(userID)
        // Sorting by fileAdded ascending and taking the first gives the oldest unfinished
        // non-audio item whose thumbnail name carries this device's prefix. For example, items
        // added at 50 and 80 give 50, which becomes lastTimestamp.
        val lastMedia = unfinishedMediaList.asSequence()
            .filter { it.mimeType != "audio/ogg" && isMediaFileOfDevice(it.thumbnaiLocalPath, did) }
            .sortedBy { it.fileAdded }
            .firstOrNull()
        lastTimestamp = lastMedia?.fileAdded ?: 0L
        val thumb = lastMedia?.thumbnaiLocalPath ?: ""
        val summaryType = computeSummaryType(mediaSummary.list?.toList() ?: emptyList())

        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncSummaryAndThumb(total, summaryType, thumb))

        // The list request is sent only after the summary and thumbnail have been dispatched.
        syncMediaFileList()
    }

    private fun syncMediaFileList() {
        deviceOperator?.sendMiWearCommand(
            SyncMediaFileList,
            object : IDeviceSyncCallback.Stub() {
                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    Timber.tag(TAG).d("syncMediaFileList----success")
                }

                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("syncMediaFileList----type=$type,code=$code")
                }

            })
    }

    /**
     * 接收到FileSpace列表
     */
    @Synchronized
    fun onReceivedMediaList(did: String, packet: WearProtos.WearPacket): Job = launch(Dispatchers.IO) {
        val isSame = isCurrentDevice(did)
        Timber.tag(TAG).d("onReceivedMediaList:$did,sameDevice:$isSame,$packet")
        if (!isSame) {
            Timber.tag(TAG).d("is not current device abort")
            return@launch
        }
        val mediaFiles = packet.media.mediaFileList.list?.takeIf { it.isNotEmpty() } ?: run {
            Timber.tag(TAG).d("onReceivedMediaList is empty")
            return@launch
        }
        val transState = MediaSpaceHandler.state.value.transState
        Timber.tag(TAG).d("onReceivedMediaList:transState${transState}")
        // While a download is in progress the packet is dropped, and no summary is fetched or
        // dispatched.
        if (transState is MediaSpaceTransState.Downloading) {
            Timber.tag(TAG).d("current is downloading media")
            return@launch
        }

        val mediaSummary = getMediaSummary() ?: run {
            Timber.tag(TAG).d("mediaSummary is null")
            return@launch
        }
        val total = mediaSummary.list?.sumOf { it.count } ?: 0
        val summaryType = computeSummaryType(mediaSummary.list?.toList() ?: emptyList())
        // type 5 is the opus audio type
        val sortedMediaList = mediaFiles.filter { it.type != 5 }
        Timber.tag(TAG).d("onReceivedMediaList total=$total,summaryType:$summaryType,mediaFilter:$sortedMediaList")

        // The newest remaining file decides which thumbnail is shown; it is null when every file
        // in the packet was audio.
        val lastFile = sortedMediaList.maxByOrNull { it.timestamp }
        val timestamp = lastFile?.timestamp ?: 0L
        Timber.tag(TAG)
            .d("onReceivedMediaList,lastFile:$lastFile,timestamp:$timestamp, curTimestamp:$lastTimestamp")

        if (lastFile != null) {
            // A file older than the shown thumbnail is ignored and only the summary is refreshed
            // below. For example, with lastTimestamp 100 a newest file stamped 90 takes the
            // fallback path.
            if (lastTimestamp <= timestamp) {
                val identifierId = lastFile.identifier?.id ?: ""
                val mediaBean = DbHelper.findMediaByIdentifierAndUser(identifierId, userID)
                // The path is read before saveMediaToDb, so a row created just now always leads to
                // a thumbnail request.
                val localPath = mediaBean?.thumbnaiLocalPath ?: ""
                Timber.tag(TAG)
                    .d("saveMediaToDB--localPath=$localPath，mediaBean：$mediaBean, identifierId = $identifierId")
                if (mediaBean == null) {
                    saveMediaToDb(lastFile)
                }

                // With no stored thumbnail, only the summary is shown and just the thumbnail of
                // that one file is requested; lastTimestamp is advanced later by updateMediaThumb
                // once the data has been saved.
                if (localPath.isEmpty()) {
                    val identifier = MediaProtos.MediaFile.Identifier()
                    identifier.id = identifierId
                    identifier.thumbnail = true

                    MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncSummary(total, summaryType))
                    requestMediaFiles(listOf(identifier))
                } else {
                    lastTimestamp = timestamp
                    MediaSpaceHandler.dispatchAction(
                        MediaSpaceAction.SyncSummaryAndThumb(
                            total, summaryType, localPath
                        )
                    )
                }
                return@launch
            }
        }

        // Reached when the packet held only audio files or the newest file was older than the
        // shown thumbnail.
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncSummary(total, summaryType))
        Timber.tag(TAG).d("onReceivedMediaList does not refresh thumb view")

    }

    /**
     * Makes sure data chunks are fed to the parser one at a time, even though each chunk arrives
     * in its own coroutine.
     */
    private val mutex = Mutex()

    fun onReceivedMassMediaData(did: String, data: ByteArray): Job = launch(Dispatchers.IO) {
        mutex.withLock {
            // The callback runs for each file the parser completes; it launches the save and then
            // sends the confirmation with the same identifier.
            miWearMediaFileParser.receive(data) { mediaFile ->
                saveFile(did, mediaFile)
                sendMediaConfirm(mediaFile.identifyId)
            }
        }
    }

    /**
     * 释放黑盒引用
     */
    fun releaseDecorator() {
        Timber.tag(TAG).d("releaseDecorator--MiWearMediaHandler")
        deviceOperator = null
    }
}
