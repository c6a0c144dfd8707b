/*
 * Reassembles images arriving in chunks and either counts them off as an online upload or buffers
 * them whole in memory before handing them on, then starts an image-understanding request once an
 * upload ends. postImageBegin picks the route for each image and resets the state that the
 * following postImageData calls rely on, so it must come first. Chunk counters, the single
 * ImageDataCache and imageEventPair are shared instance state, so only one image transfer is
 * tracked at a time. OCR text arrives separately through postImageOcrData, and dialog and file ids
 * come in through updateImageChatRecordWrapper, which also stores a ChatRecord in ObjectBox.
 */
package com.xiaomi.aivs.engine.helper

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.util.ByteArrayBuffer
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.xiaomi.ai.api.Common
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.data.ImageEventCache
import com.xiaomi.aivs.data.model.ImageDataCache
import com.xiaomi.aivs.data.model.ImageEventPair
import com.xiaomi.aivs.data.model.TimeLineEvent
import com.xiaomi.aivs.engine.helper.ImageFileHandler.ImageType
import io.objectbox.Box
import io.objectbox.BoxStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.ceil

class ImageEventProcess {
    companion object {
        /**
         * Milliseconds to wait before the understand step when no OCR text has arrived yet; with
         * OCR text present the wait is zero.
         */
        private const val IMAGE_UNDERSTAND_DELAY = 300L
        /**
         * A cached image that is still held 15 seconds after its begin call is discarded, finished
         * or not.
         */
        private const val IMAGE_CACHE_DELAY = 15 * 1000L
        const val IMAGE_ID_PREFIX = "multimodal_glasses_"
        /**
         * Starting capacity only; the OCR buffer grows as chunks are appended.
         */
        private const val IMAGE_OCR_BUFFER_CAPACITY = 2 * 1024
    }

    /**
     * Holds the dialog id, request id, file id, query and OCR text for the current image; the
     * online route is only chosen while its dialogId is non-empty.
     */
    private var imageEventPair = ImageEventPair()
    private var imageQueryResMap = mutableMapOf<String, String>()

    private var imageUnderstandJob: Job? = null

    private var imageDataCache: ImageDataCache? = null
    private var imageDataCacheCleanJob: Job? = null

    /**
     * Progress of the current online upload: the index counts chunks seen so far and the count is
     * set in postImageBeginForOnline.
     */
    private var imageChunkIndex = 0
    private var imageChunkCount = 0

    private var imageOcrData = ByteArrayBuffer(IMAGE_OCR_BUFFER_CAPACITY)

    private fun isNeedCacheType(imageType : ImageType) : Boolean {
        // ORIGINAL and THUMBNAIL images are always buffered whole; other types go online unless a
        // cache is already open.
        var isNeedCache = ImageType.ORIGINAL == imageType || ImageType.THUMBNAIL == imageType
        Timber.i("isNeedCacheType: $isNeedCache")
        return isNeedCache
    }

    private fun isPostImageForOnlineReady(): Boolean {
        return !imageEventPair.dialogId.isNullOrEmpty()
    }

    private fun onImagePostForCacheEnd(type: ImageType, postEnd: (() -> Unit)?) {
        Timber.d("onImagePostForCacheEnd")
        // Replays the finished cache as one online chunk, using the buffered length as the chunk
        // size, so the computed chunk count is 1 when that length equals totalSize.
        imageDataCache?.let {
            postImageStreamStarted()
            postImageDataForOnline(
                postImageBeginForOnline(it.totalSize, it.data.length()),
                it.data.buffer(),
                it.format,
                it.size,
                true,
                type,
                postEnd
            )
            // postImageDataForOnline returns early for anything but CROPPED, so ORIGINAL gets its
            // postEnd call here; THUMBNAIL gets none from this method.
            if (ImageType.ORIGINAL == type) {
                postEnd?.invoke()
            }
        }
        imageDataCache = null
    }

    private fun postImageBeginForCache(totalSize: Int, chunkSize: Int, requestId: String): String {
        val timeStamp = System.currentTimeMillis()
        Timber.d("postImageBeginForCache:$requestId,$totalSize,$chunkSize")
        // The buffer is pre-sized to the announced total, and the new cache replaces any earlier
        // one.
        imageDataCache = ImageDataCache(requestId, timeStamp, totalSize, ByteArrayBuffer(totalSize))

        // Only the newest cache keeps a discard timer; without the cancel, an older timer could
        // clear a newer image mid-transfer.
        imageDataCacheCleanJob?.cancel()
        imageDataCacheCleanJob = MainScope().launch {
            delay(IMAGE_CACHE_DELAY)
            imageDataCache = null
        }
        return requestId
    }

    private fun postImageBeginForOnline(totalSize: Int, chunkSize: Int): String {
        imageChunkIndex = 0
        // Example: totalSize 10000 and chunkSize 4096 give ceil(2.44) = 3, so the third
        // postImageDataForOnline call takes the end branch.
        imageChunkCount = ceil(totalSize.toDouble() / chunkSize).toInt()
        val requestId = imageEventPair.requestId
        Timber.d("postImageBeginForOnline:$requestId,$totalSize,$chunkSize")
        // The request id is always taken from imageEventPair, not from the caller.
        ImageEventCache.imageUploadRequestId = requestId
        val event = TimeLineEvent(
            System.currentTimeMillis(),
            "image_upload",
            "bt_receive_img_first",
            mapOf(
                "file_size" to totalSize
            ),
            0,
            "收到眼镜蓝牙图片首包"
        )
        ImageEventCache.timeLine.add(event)
        return requestId
    }

    fun postImageData(
        requestId: String,
        data: ByteArray?,
        format: String,
        size: Pair<Int, Int>,
        type : ImageType = ImageType.CROPPED,
        postEnd: (() -> Unit)? = null
    ) {
        if (isNeedCacheType(type)) {
            postImageDataForCache(requestId, data, format, size, type, postEnd)
        } else {
            // Once a cache is open, chunks of every type are routed into it until it completes or
            // its timer clears it.
            if (this.imageDataCache != null) {
                postImageDataForCache(requestId, data, format, size, type, postEnd)
            } else {
                postImageDataForOnline(requestId, data, format, size, false, type ,postEnd)
            }
        }
        // Non-cached types are written to the file handler chunk by chunk; cached types are
        // written once, as the whole buffer, when complete.
        if (!isNeedCacheType(type)) {
            ImageFileHandler.onReceiveData(AiMiWearObserverImpl.INSTANCE.appContext, requestId, type, data)
        }
    }

    private fun postImageDataForCache(
        requestId: String,
        data: ByteArray?,
        format: String,
        size: Pair<Int, Int>,
        type : ImageType,
        postEnd: (() -> Unit)? = null
    ) {
        val totalSize = imageDataCache?.totalSize
        val dataSize = data?.size
        val bufferSize = imageDataCache?.data?.length()
        Timber.d("postImageDataForCache:$requestId,$totalSize,$dataSize,$bufferSize,$type,${this.imageDataCache?.data}")
        // Size and format are overwritten on every call, even when the request id does not match.
        this.imageDataCache?.size = size
        this.imageDataCache?.format = format
        Timber.d("postImageDataForCacheId:$requestId,${this.imageDataCache?.requestId}")
        // Chunks whose request id differs from the cache's are dropped, so a stale sender cannot
        // mix bytes into the current image.
        data?.takeIf { this.imageDataCache?.requestId == requestId }?.let {
            this.imageDataCache?.data?.append(it, 0, it.size)
        }
        // Completeness is judged by ImageDataCache itself; on completion the cache is flushed and
        // then set to null.
        if (this.imageDataCache?.isImageComplete == true) {
            if (isNeedCacheType(type)) {
                val data = this.imageDataCache?.data?.toByteArray()
                ImageFileHandler.onReceiveData(AiMiWearObserverImpl.INSTANCE.appContext, requestId, type, data)
            }
            onImagePostForCacheEnd(type, postEnd)
        }
    }

    private fun postImageDataForOnline(
        requestId: String,
        data: ByteArray?,
        format: String,
        size: Pair<Int, Int>,
        fromCache: Boolean = false,
        type: ImageType,
        postEnd: (() -> Unit)? = null
    ) {
        Timber.d("dialogID:" + imageEventPair.dialogId)
        if (type != ImageType.CROPPED) {  // only forward cropped images
            Timber.i("invalid ImageType " + type)
            return
        }

        // Index 0 means the first chunk after postImageBeginForOnline reset the counter.
        if (imageChunkIndex == 0) {
            // 网络上传图片首包
            val event = TimeLineEvent(
                System.currentTimeMillis(),
                "image_upload",
                "net_upload_img_first",
                description = "网络上传图片首包"
            )
            ImageEventCache.timeLine.add(event)
        }
        Timber.d("postImageDataForOnline:$requestId,$imageChunkIndex,${data?.size},$fromCache,$type")
        imageChunkIndex += 1
        // Only an exact match ends the upload, so postEnd and the understand step run once per
        // image.
        if (imageChunkIndex == imageChunkCount) {
            Timber.d("postImageDataForOnlineEnd:$requestId")
            // 收到眼镜蓝牙图片末包
            val event = TimeLineEvent(
                System.currentTimeMillis(),
                "image_upload",
                "bt_receive_img_end",
                mapOf(
                    "packet_total" to imageChunkCount,
                    "packet_received" to imageChunkIndex
                ),
                0,
                "收到眼镜蓝牙图片尾包"
            )
            ImageEventCache.timeLine.add(event)

            ImageFileHandler.closeFile(requestId)
            postEnd?.invoke()
            // Images replayed from the cache do not schedule the understand step here.
            if (!fromCache) {
                postImageUnderStandDonePrepare()
            }
            ImageFileHandler.closeFile(requestId)
        }
    }

    private fun postImageStreamStarted() {
        // Configures an upload-only, asynchronous JPEG stream whose file ids use IMAGE_ID_PREFIX.
        val imageStreamStarted = MultiModal.ImageStreamStarted()
        imageStreamStarted.setUploadOnly(true)
        val fileConfig = Common.FileConfig()
        fileConfig.setPrefix(IMAGE_ID_PREFIX)
        fileConfig.setContentType("image/jpeg")
        imageStreamStarted.setImageConfig(fileConfig)
        imageStreamStarted.setIsUploadAsync(true)
    }

    internal fun postImageUnderStandDone() {
        Timber.d("postImageUnderStandDone:${imageEventPair.imageFileId}")
        // Without a file id there is nothing to reference in the request, so nothing is sent.
        if (imageEventPair.imageFileId.isNullOrEmpty()) {
            Timber.d("postImageUnderStand:imageFileId is empty.")
            return
        }

        // An empty or null query is replaced by the one looked up for the dialog id; a non-empty
        // query is passed on as is.
        if (imageEventPair.query.isNullOrEmpty()) {
            queryUserQuery(imageEventPair.dialogId) { query ->
                postImageUnderStandImpl(query)
            }
        } else {
            postImageUnderStandImpl(imageEventPair.query)
        }

        // Runs right after the lookup is requested, so when the query is looked up, the pending
        // imageEventQAProcessJob callback is removed before that lookup answers.
        AiMiWearObserverImpl.INSTANCE.imageQAProcessHandler.removeCallbacks(AiMiWearObserverImpl.INSTANCE.imageEventQAProcessJob)
    }

    private fun postImageUnderStandDonePrepare() {
        Timber.d("postImageUnderStandDonePrepare")
        // Example: with no OCR text yet the check runs after 300 ms, giving postImageOcrData a
        // chance to fill it; with OCR text it runs at once.
        val delayCount = if (imageEventPair.ocr.isNullOrEmpty()) IMAGE_UNDERSTAND_DELAY else 0L
        imageUnderstandJob = MainScope().launch {
            delay(delayCount) //ocr超时
            postImageUnderStandDone()
        }
    }

    private fun postImageUnderStandImpl(query: String?) {
        val understand = MultiModal.ImageUnderstand(listOf(imageEventPair.imageFileId))
        query?.let {
            understand.setQuery(query)
        }
        val ocrInfo = MultiModal.OCR().apply {
            // A null ocr becomes the text "null" through toString.
            setTotalText(imageEventPair.ocr.toString())
        }
        understand.setOcrInfo(ocrInfo)
        Timber.d("postImageUnderStandImpl called isPush:${imageEventPair.isPush}")
    }

    private fun queryUserQuery(dialogId: String?, callback: (String?) -> Unit) {
        AiMiWearObserverImpl.INSTANCE.queryUserQuery(dialogId) {
            Timber.d("queryUserQuery:" + it)
            callback(it)
        }
    }

    fun dialogId(): String? {
        return imageEventPair.dialogId
    }

    fun getImageIdByRequestId(requestId: String?): String? {
        Timber.d("getImageIdByRequestId: $requestId")
        // Returns the file id only when the argument equals the stored dialogId; any other value
        // gives null.
        return if (imageEventPair.dialogId == requestId) {
            imageEventPair.imageFileId
        } else null
    }

    fun getRequestIdByDialogId(dialogId: String?): String? {
        Timber.d("getRequestIdByDialogId: $dialogId")
        return if (imageEventPair.dialogId == dialogId) {
            imageEventPair.requestId
        } else null
    }

    fun imageQueryDialogId(understandId: String?): String? {
        // An id that has no entry in the map is returned unchanged.
        val dialogId = imageQueryResMap[understandId] ?: understandId
        Timber.d("imageQueryDialogId:$understandId,$dialogId")
        return dialogId
    }

    fun postImageBegin(totalSize: Int, chunkSize: Int, type: ImageType, requestId: String) : String {
        Timber.d("postImageBegin:${imageEventPair.dialogId},$type")
        // Only CROPPED or UNKNOWN images go online, and only once a dialog id is known; everything
        // else is cached under the caller's requestId.
        return if (isPostImageForOnlineReady() && (type == ImageType.CROPPED || type == ImageType.UNKNOWN)) {
            postImageBeginForOnline(totalSize, chunkSize)
        } else {
            postImageBeginForCache(totalSize, chunkSize, requestId)
        }
    }

    fun postImageOcrData(totalSize: Int, data: ByteArray?) {
        Timber.d("postImageOcrData:${data?.size}}")
        data?.let { imageOcrData.append(it, 0, it.size) }
        // The text is decoded only when the collected length equals totalSize exactly, using UTF-8
        // as Kotlin's String(ByteArray) does; the buffer is then cleared for the next OCR payload.
        if (imageOcrData.length() == totalSize) {
            imageEventPair.ocr = String(imageOcrData.buffer().copyOfRange(0, totalSize))
            Timber.d("imageOcrStr:${imageEventPair.ocr},${imageOcrData.length()}")
            imageOcrData.clear()
        }
    }

    fun requestId(): String {
        return imageEventPair.requestId
    }

    /**
     * Opened when the instance is created, while the Box is created lazily on first write.
     */
    private val boxStore: BoxStore = DbHelper.getBoxStore()

    private val boxFor: Box<ChatRecord> by lazy {
        boxStore.boxFor(
            ChatRecord::class.java
        )
    }

    /**
     * Writes on the IO dispatcher and returns the launched Job; a null dialogId writes nothing,
     * and the stored image name is the dialog id plus ".yuv".
     */
    fun updateImageChatRecord(dialogId: String?, fileId: String?) = CoroutineScope(
        Dispatchers.IO
    ).launch {
        if (dialogId != null) {
            val imageFilePath = "$dialogId.yuv"
            val chatRecord = ChatRecord(
                fileId = fileId, imageName = imageFilePath
            )
            boxFor.put(chatRecord)
        }
    }

    fun updateImageChatRecordWrapper(dialogId: String?, fileId: String?) {
        // Setting these first makes the online route available to postImageBegin and lets the id
        // lookups above match this dialog.
        imageEventPair.dialogId = dialogId
        imageEventPair.imageFileId = fileId
        updateImageChatRecord(imageEventPair.dialogId, imageEventPair.imageFileId)
    }
}
