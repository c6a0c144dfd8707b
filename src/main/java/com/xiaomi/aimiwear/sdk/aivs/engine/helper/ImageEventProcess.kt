/*
 * Moves images from the glasses to the speech engine for one multimodal dialog at a time. It
 * either streams cropped chunks online or buffers them in imageDataCache until a dialog exists,
 * then replays them as a single chunk. onUploadMultiModalEvent starts a dialog by resetting the
 * shared imageEventPair, then replays a complete cache or asks the device for a new image and
 * posts ImageStreamStarted. postImageBegin and handleReceivedImageByte then route each chunk. When
 * the last chunk is sent, dispatchStreamFlow posts the finish and image-understand events and
 * records the returned ids in imageQueryResMap. The chunk counters, the cache and imageEventPair
 * are shared by all these paths.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.util.ByteArrayBuffer
import com.xiaomi.ai.api.Common
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.sendEventToDevice
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.ImageDataCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.ImageEventPair
import com.xiaomi.aimiwear.sdk.aivs.engine.ISpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageFileHandler.ImageType
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil

private const val TAG = "=pic= ImageEventProcess "

/**
 * 处理图像相关的事件的处理类。
 *
 * @property engine 引擎
 *
 * @property imageChunkIndex 数据总包下标
 *
 * @property imageChunkCount 数据总包数
 *
 * @property imageQueryResMap 图像处理的请求id
 *
 * @property imageDataCache 缓存的图像数据
 *
 * @property imageEventPair 当前正在处理的图像数据
 *
 * @property imageDataCacheCleanJob 用于清空缓存的协程任务
 *
 * @property imageUnderstandJob 发送imageUnderstand的协程任务
 */
internal class ImageEventProcess(
    private val engine: ISpeechEngine
) {

    companion object {
        /**
         * Sent as the FileConfig prefix of every ImageStreamStarted event built by
         * postImageStreamStarted.
         */
        const val IMAGE_ID_PREFIX = "multimodal_glasses_"
    }

    /**
     * Index of the next cropped chunk to upload. postImageBeginForOnline resets it to 0, and each
     * call of postImageDataForOnline for a CROPPED chunk adds 1.
     */
    private var imageChunkIndex: Int = 0

    /**
     * Number of chunks expected, computed as ceil(totalSize / chunkSize): 10000 bytes with
     * 4096-byte chunks gives 3. A chunkSize of 0 gives Int.MAX_VALUE, or 0 when totalSize is also
     * 0.
     */
    private var imageChunkCount: Int = 0

    /**
     * Maps the id returned by engine.postImageEvent, which may be null, to the dialogId it was
     * posted for. imageQueryDialogId reads it.
     */
    private val imageQueryResMap: LinkedHashMap<String?, String> = linkedMapOf()

    /**
     * Non-null from postImageBeginForCache until a replay finishes, the 15-second clean-up job
     * runs, or a push upload event clears it. While it is set, cropped chunks go to the cache
     * instead of online.
     */
    private var imageDataCache: ImageDataCache? = null

    /**
     * One instance reused for every dialog. It is reset and refilled by onUploadMultiModalEvent,
     * and later fields (eventId, imageFileId, ocr, query) are filled in as events arrive.
     */
    private val imageEventPair: ImageEventPair = ImageEventPair()

    /**
     * Cancelled and replaced each time a new cache is created, so only the newest cache has a
     * pending clean-up timer.
     */
    private var imageDataCacheCleanJob: Job? = null

    private var imageUnderstandJob: Job? = null

    // 分包接收的OCR数据
    private val imageOcrData = ByteArrayBuffer(2048)

    fun getEngine(): ISpeechEngine {
        return engine
    }

    /**
     * After clearing, imageQueryDialogId returns every id unchanged, because it falls back to its
     * argument.
     */
    fun cleanImageQueryResMap() {
        aiLogi(TAG, "cleanImageQueryResMap")
        imageQueryResMap.clear()
    }

    /**
     * The requestId is compared with the current dialogId, not with eventId. Any id other than the
     * current dialog's yields null.
     */
    fun getImageIdByRequestId(requestId: String?): String? {
        aiLogi(TAG, "getImageIdByRequestId, requestId = $requestId")
        return if (imageEventPair.dialogId == requestId) {
            imageId()
        } else {
            null
        }
    }

    /**
     * Returns eventId, which postImageStreamStarted sets equal to dialogId, but only for the
     * current dialog.
     */
    fun getRequestIdByDialogId(dialogId: String?): String? {
        aiLogi(TAG, "getRequestIdByDialogId, dialogId = $dialogId")
        return if (imageEventPair.dialogId == dialogId) {
            eventId()
        } else {
            null
        }
    }

    // 处理多模态上传事件，更新dialogId
    fun onUploadMultiModalEvent(
        transactionId: String?,
        dialogId: String,
        payload: String?,
        isPush: Boolean,
        targetServiceFlag: Boolean = false,
        resourceId: String?,
        postEnd: Function0<Unit>? = null
    ) {
        // resetImageData runs before dialogId, isPush and multimodalAccess are written, so the new
        // dialog's values are the last ones set.
        aiLogi(TAG, "onUploadMultiModalEvent, transactionId = $transactionId, dialogId = $dialogId, targetServiceFlag = $targetServiceFlag")
        // 更新缓存的图像数据的dialogId
        ImageEventCache.dialogId = dialogId
        imageEventPair.resetImageData()
        imageEventPair.dialogId = dialogId
        imageEventPair.isPush = isPush
        imageEventPair.multimodalAccess = targetServiceFlag
        // The query arrives through a callback and is stored only if non-null, so code that reads
        // query before the callback runs sees the previous value.
        AiSpeechEngine.INSTANCE.queryUserQuery(dialogId) {
            aiLogi(TAG, "queryUserQuery:$it")
            it?.let { imageEventPair.query = it }
        }
        // A push upload drops any cache, so it always takes the else branch below and asks the
        // device for a fresh image.
        if (imageEventPair.isPush) {
            imageDataCache = null
        }
        val imageCache = imageDataCache
        // A complete, valid cache is replayed at once as CROPPED. An incomplete one is left alone:
        // postImageDataForCache calls onImagePostForCacheEnd when its last bytes arrive, and by
        // then the dialogId set above is in place.
        if (imageCache != null && imageCache.isValid()) {
            val cacheImageTime = imageDataCache?.timestamp
            val currentTime = System.currentTimeMillis()
            aiLogi(TAG, "onUploadMultiModalEvent, image is valid, cacheImageTime = ${cacheImageTime}, currentTime = $currentTime")
            if (imageDataCache?.isImageComplete() == true) {
                // 图像缓存完整，直接走上传东西流程
                onImagePostForCacheEnd(ImageType.CROPPED, postEnd)
            } else {
                aiLogi(TAG, "onUploadMultiModalEvent, image is not complete:${this.imageDataCache}")
            }
        } else {
            val cacheImageTime = imageDataCache?.timestamp
            val currentTime = System.currentTimeMillis()
            aiLogi(TAG, "image is not valid, cacheImageTime = $cacheImageTime, currentTime = $currentTime")
            // A null transactionId is sent as an empty string.
            AiSpeechEngine.INSTANCE.sendEventToDevice(transactionId.orEmpty(), dialogId, payload, 2, resourceId)
            ImageTrackTimeHelper.buildTimeline(
                "push_handle",
                "bt_event",
                mapOf("pb_payload" to payload.orEmpty()),
                0,
                "发送蓝牙事件通知眼镜传图"
            )
            // This also sets eventId to dialogId, which later chunk uploads and
            // onImageUploadSuccess rely on.
            postImageStreamStarted(resourceId, targetServiceFlag)
        }
    }

    //直接获取到图片数据
    fun handleReceivedImageByte(
        bytes: ByteArray?,
        format: String,
        size: Pair<Int, Int>,
        type: ImageType = ImageType.CROPPED,
        postEnd: Function0<Unit>? = null
    ) {
        val dialogId = dialogId().toString()
        // ORIGINAL and THUMBNAIL bytes are only cached. Other types are first written to a file
        // under eventId, then cached if a cache exists or uploaded otherwise. UNKNOWN reaches
        // postImageDataForOnline, which uploads only CROPPED.
        if (ImageType.ORIGINAL == type || ImageType.THUMBNAIL == type) {
            aiLogi(TAG, "handleReceivedImageByte, is need cache type, dialogId = $dialogId")
            // 云端不需要的图像，只做缓存
            postImageDataForCache(dialogId, bytes, format, size, type, postEnd)
        } else {
            aiLogi(TAG, "handleReceivedImageByte, is need not cache type, dialogId = $dialogId")
            ImageFileHandler.onReceiveData(AiSpeechEngine.INSTANCE.appContext, eventId(), type, bytes)
            imageDataCache?.let { imageCache ->
                // 直传图像缓存
                postImageDataForCache(dialogId, bytes, format, size, type, postEnd)
            } ?: run {
                // 传图
                postImageDataForOnline(dialogId, bytes, format, size, false, type, postEnd)
            }
        }
    }

    /**
     * 发送回传图像文件的流式开始事件
     */
    private fun postImageStreamStarted(resourceId: String?, targetServiceFlag: Boolean) {
        // uploadOnly and async upload are always set. Passthrough is set only for the
        // target-service flag, and resourceId is set only when non-empty.
        val imageStreamStartMessage = MultiModal.ImageStreamStarted().apply {
            uploadOnly = true
            imageConfig = Common.FileConfig().apply {
                prefix = IMAGE_ID_PREFIX
                contentType = "image/jpeg"
            }
            if (targetServiceFlag) {
                enablePassthrough = true
            }
            setIsUploadAsync(true)
            if (!resourceId.isNullOrEmpty()) {
                this.resourceId = resourceId
            }
        }
        aiLogi(TAG, "postImageStreamStarted, post ImageStreamStartedEvent, dialogId = ${dialogId()}, resourceId = $resourceId, targetServiceFlag = $targetServiceFlag")
        engine.postImageEvent(
            imageStreamStartMessage,
            dialogId()
        )
        // Set after posting, so eventId equals dialogId for the rest of the upload.
        // postImageBeginForOnline returns it as the upload id.
        imageEventPair.eventId = dialogId()
    }

    fun postImageBegin(totalSize: Int, chunkSize: Int, type: ImageType) {
        aiLogi(TAG, "postImageBegin, totalSize = $totalSize, chunkSize = $chunkSize")
        // Caching is chosen when no dialog exists yet or when the type is ORIGINAL or THUMBNAIL.
        // For example, a CROPPED image arriving while dialogId is empty is cached, and the same
        // image after onUploadMultiModalEvent goes online.
        if (dialogId().isNullOrEmpty() || (type != ImageType.CROPPED && type != ImageType.UNKNOWN)) {
            postImageBeginForCache(totalSize, chunkSize)
        } else {
            postImageBeginForOnline(totalSize, chunkSize)
        }
    }

    // 传图，先将传下的图像分包缓存，待链路可用时发送图片
    private fun postImageBeginForCache(totalSize: Int, chunkSize: Int) {
        val currentTime = System.currentTimeMillis()
        aiLogi(TAG, "postImageBeginForCache, totalSize = $totalSize, chunkSize = $chunkSize")
        // The cache records the current dialogId, which may be empty, and a buffer sized to
        // totalSize. postImageDataForCache compares chunks against that dialogId.
        imageDataCache = ImageDataCache(
            dialogId(),
            currentTime,
            totalSize,
            ByteArrayBuffer(totalSize)
        )
        imageDataCacheCleanJob?.cancel()
        // Fifteen seconds after the cache is created it is dropped, whether or not it is complete
        // or was replayed.
        imageDataCacheCleanJob = MainScope().launch {
            delay(15000)
            imageDataCache = null
        }
    }

    // 获取将要发送图片给云端的requestId
    // 计算分包数量
    private fun postImageBeginForOnline(totalSize: Int, chunkSize: Int): String {
        AiSpeechEngine.INSTANCE.cancelTimer("开始上传图片.")
        imageChunkIndex = 0
        // Resetting the index and computing the count here means each image starts counting from
        // chunk 0.
        imageChunkCount = ceil(totalSize / chunkSize.toDouble()).toInt()
        val uploadRequestId = eventId()
        aiLogi(TAG, "postImageBeginForOnline，uploadRid = $uploadRequestId, totalSize = $totalSize, chunkSize = $chunkSize")
        ImageEventCache.imageUploadRequestId = uploadRequestId
        ImageTrackTimeHelper.buildTimeline(
            "image_upload",
            "bt_receive_img_first",
            mapOf("file_size" to totalSize),
            0,
            "收到眼镜蓝牙图片首包"
        )
        return uploadRequestId
    }

    // 缓存图像分包，接收完成后从缓存中传图
    private fun postImageDataForCache(
        dialogId: String,
        bytes: ByteArray?,
        format: String,
        size: Pair<Int, Int>,
        type: ImageType,
        postEnd: Function0<Unit>?
    ) {
        aiLogi(TAG, "postImageDataForCache, dialogId = $dialogId, byteSize = ${bytes?.size}, imageDataCache = $imageDataCache")
        // size and format are overwritten by every chunk, so the values from the last chunk win.
        imageDataCache?.size = size
        imageDataCache?.format = format
        val currentRequestId: String? = dialogId
        val cacheRequestId: String? = imageDataCache?.requestId
        aiLogi(TAG, "postImageDataForCache, curRequestId = $currentRequestId, cacheRequestId = $cacheRequestId")
        bytes?.let {
            // Bytes are appended while the dialogId matches the one recorded when the cache was
            // created, or when the cache was created before any dialog. Chunks for any other
            // dialog are dropped.
            if (cacheRequestId.isNullOrEmpty() || cacheRequestId == currentRequestId) {
                imageDataCache?.data?.append(bytes, 0, bytes.size)
            }
        }
        // When the cache is complete, ORIGINAL and THUMBNAIL images are written to file whole
        // under dialogId. Every type then goes through onImagePostForCacheEnd.
        if (imageDataCache?.isImageComplete() == true) {
            // 缓存数据已接收完成后，原图和缩略图立即写入文件
            if (ImageType.ORIGINAL == type || ImageType.THUMBNAIL == type) {
                ImageFileHandler.onReceiveData(AiSpeechEngine.INSTANCE.appContext, dialogId, type, imageDataCache?.data?.toByteArray())
            }
            onImagePostForCacheEnd(type, postEnd)
        }
    }

    // 从缓存中传图
    private fun onImagePostForCacheEnd(type: ImageType, postEnd: Function0<Unit>?) {
        val dialogId = dialogId()
        // Without a dialog, ORIGINAL and THUMBNAIL files are closed and postEnd runs. The method
        // returns before clearing the cache, so a later onUploadMultiModalEvent can still replay
        // it.
        if (dialogId.isNullOrEmpty()) {
            // 原图和缩略图结束文件保存
            if (ImageType.ORIGINAL == type || ImageType.THUMBNAIL == type) {
                ImageFileHandler.closeFile(eventId())
                postEnd?.invoke()
            }
            aiLogW(TAG, "onImagePostForCacheEnd, it is not UploadMultiModal dialogId.")
            return
        }
        aiLogi(TAG, "onImagePostForCacheEnd, image is ready, postEnd Invoke ${postEnd == null}")
        imageDataCache?.let { dataCache ->
            postImageStreamStarted(null, false)
            // The full buffered length is passed as the chunk size, so the count becomes 1. For
            // example, 30000 bytes with chunk size 30000 gives ceil(1.0) = 1, and the whole buffer
            // is sent as one chunk that reaches the end branch at once.
            val uploadRequestId =
                postImageBeginForOnline(dataCache.totalSize, dataCache.data.length())
            postImageDataForOnline(
                uploadRequestId,
                dataCache.data.buffer(),
                dataCache.format,
                dataCache.size,
                true,
                type,
                postEnd
            )
            // postImageDataForOnline returns early for ORIGINAL and THUMBNAIL and never calls
            // postEnd, so it is called here instead. For CROPPED, postEnd runs from the end branch there.
            if (type == ImageType.ORIGINAL || type == ImageType.THUMBNAIL) {
                postEnd?.invoke()
            }
        }
        // Reached after a replay, or when no cache existed, so the same cache is never replayed
        // twice.
        imageDataCache = null
    }

    // 传图
    private fun postImageDataForOnline(
        dialogId: String,
        bytes: ByteArray?,
        format: String,
        size: Pair<Int, Int>,
        fromCache: Boolean,
        type: ImageType,
        postEnd: Function0<Unit>?
    ) {
        // Only CROPPED images reach the engine. Other types return without touching the counters
        // or calling postEnd.
        if (type != ImageType.CROPPED) {
            aiLogi(TAG, "postImageDataForOnline, invalid ImageType，type = $type, send image to server interrupt!!")
            return
        }
        // The pair carries the index before it is incremented, so the first chunk is sent as (0,
        // count).
        val imageState = Pair(imageChunkIndex, imageChunkCount)
        engine.uploadImageDataToEngine(dialogId, format, size, imageState, bytes)
        if (imageChunkIndex == 0) {
            ImageTrackTimeHelper.buildTimeline("image_upload", "net_upload_img_first", null, 0, "网络上传图片首包")
        }
        aiLogi(TAG, "postImageDataForOnline, 移除传图完成重启大模型等待音逻辑，dialogId = $dialogId, imageChunkIndex = $imageChunkIndex, byteSize = ${bytes?.size}, fromCache = $fromCache, imageType = $type")
        imageChunkIndex++
        // 传图完成，只发一次结束事件
        if (imageChunkIndex == imageChunkCount) {
            aiLogi(TAG, "postImageDataForOnline, post end, dialogId = $dialogId")
            dispatchStreamFlow(dialogId, fromCache, true)
            postEnd?.invoke()
            ImageTrackTimeHelper.buildTimeline(
                "image_upload",
                "bt_receive_img_end",
                mapOf("packet_total" to imageChunkCount, "packet_received" to imageChunkIndex),
                0,
                "收到眼镜蓝牙图片尾包"
            )
            if (!ImageEventCache.isSlowSystem) {
                EngineStateMachine.onDialogNode("nlp_wait", true, true)
            }
            ImageFileHandler.closeFile(dialogId)
        }
    }

    // 根据不同情况决定发送的类型，上传链路/云端回传链路
    private fun dispatchStreamFlow(dialogId: String?, fromCache: Boolean, imageDataSucc: Boolean) {
        // There are three outcomes. Multimodal access sends ImageStreamFinished carrying query and
        // OCR. An upload end (imageDataSucc true) sends a plain ImageStreamFinished plus
        // postImageEnd, then schedules ImageUnderstand unless the image came from the cache. The
        // call from onImageUploadSuccess (imageDataSucc false) only schedules ImageUnderstand.
        if (isMultimodalAccess()) {
            aiLogi(TAG, "dispatchStreamFlow, is multi modal access, dialogId = $dialogId")
            postImageFinishStreamPrepare(dialogId)
        } else if (imageDataSucc) {
            aiLogi(TAG, "dispatchStreamFlow, send ImageStreamFinished, fromCache = $fromCache, dialogId = $dialogId")
            val imageStreamFinishedEvent: MultiModal.ImageStreamFinished =
                MultiModal.ImageStreamFinished()
            engine.postImageEvent(
                imageStreamFinishedEvent,
                dialogId
            )
            engine.postImageEnd(dialogId)
            if (!fromCache) {
                aiLogi(TAG, "postImageUnderStandDonePrepare")
                // OCR为空时，延迟300ms再发送image understand事件
                val ocrWaitDelay = if (imageEventPair.ocr.isNullOrEmpty()) 300L else 0L
                imageUnderstandJob = MainScope().launch {
                    delay(ocrWaitDelay)
                    postImageUnderStandDone()
                }
            }
        } else {
            aiLogi(TAG, "dispatchStreamFlow, only send ImageUnderstand, fromCache = $fromCache, dialogId = $dialogId")
            aiLogi(TAG, "postImageUnderStandDonePrepare")
            // OCR为空时，延迟300ms再发送image understand事件
            val ocrWaitDelay = if (imageEventPair.ocr.isNullOrEmpty()) 300L else 0L
            imageUnderstandJob = MainScope().launch {
                delay(ocrWaitDelay)
                postImageUnderStandDone()
            }
        }
    }

    /**
     * Events for any id other than the current eventId are treated as stale and only logged. A
     * null imageId is ignored, so no event is sent.
     */
    fun onImageUploadSuccess(dialogId: String?, imageId: String?) {
        aiLogi(TAG, "onImageUploadSuccess, dialogId = $dialogId, imageId = $imageId, ocr = ${imageEventPair.ocr}, imageDataCache = $imageDataCache")
        if (eventId() == dialogId) {
            imageId?.let {
                this.imageEventPair.imageFileId = imageId
                dispatchStreamFlow(dialogId, false, false)
            }
        } else {
            aiLogi(TAG, "onImageUploadSuccess, it is old image, dialogId = $dialogId, imageId = $imageId, requestId = ${eventId()}")
        }
    }

    fun postImageFinishStreamPrepare(dialogId: String?) {
        aiLogi(TAG, "postImageFinishStreamPrepare, dialogId = $dialogId")
        AiSpeechEngine.INSTANCE.onImageQuery(dialogId, eventId())
        // When a query is already known, it is fetched again and the event is posted from the
        // callback. Otherwise the event is posted at once with the stored, possibly empty, query.
        if (!imageEventPair.query.isNullOrEmpty()) {
            AiSpeechEngine.INSTANCE.queryUserQuery(dialogId) {
                aiLogi(TAG, "queryUserQuery:$it")
                postImageFinishStreamPrepareImpl(it, dialogId)
            }
        } else {
            postImageFinishStreamPrepareImpl(imageEventPair.query, dialogId)
        }
        // The transfer timeout is cancelled and the event-processing timeout started, whichever
        // branch posted the event.
        AiSpeechEngine.INSTANCE.cancelImgQABtTransferTimeout()
        AiSpeechEngine.INSTANCE.startImgQAEventProcessTimeout()
    }

    private fun postImageFinishStreamPrepareImpl(it: String?, dialogId: String?) {
        val imageStreamFinishedEvent: MultiModal.ImageStreamFinished =
            MultiModal.ImageStreamFinished()
        it?.let {
            imageStreamFinishedEvent.query = it
        }
        val ocrEvent: MultiModal.OCR = MultiModal.OCR()
        ocrEvent.totalText = imageEventPair.ocr.toString()
        imageStreamFinishedEvent.ocrInfo = ocrEvent
        val context = mapOf("request_id" to dialogId.orEmpty())
        aiLogi(TAG, "postImageFinishStreamPrepareImpl, post ImageFinishStreamEvent, dialogId = $dialogId")
        val requestId = engine.postImageEvent(
            imageStreamFinishedEvent,
            dialogId,
            false,
            context
        )
        engine.postImageEnd(dialogId)
        ImageTrackTimeHelper.buildTimeline("image_upload", "net_upload_img_end", null, 0, "网络上传图片结束")
        // The id returned by postImageEvent is mapped to the dialog only when dialogId is
        // non-null.
        imageEventPair.dialogId?.let { imageQueryResMap[requestId] = it }
    }

    // 发送image understand事件
    private fun postImageUnderStandDone() {
        aiLogi(TAG, "postImageUnderStandDone, imageId = ${imageId()}")
        imageUnderstandJob?.cancel()
        AiSpeechEngine.INSTANCE.onImageQuery(dialogId(), eventId())
        // Without an image file id nothing is posted, and both timeouts are left as they are.
        if (!imageId().isNullOrEmpty()) {
            if (!imageEventPair.query.isNullOrEmpty()) {
                val dialogId = imageEventPair.dialogId
                AiSpeechEngine.INSTANCE.queryUserQuery(dialogId) {
                    aiLogi(TAG, "queryUserQuery:$it")
                    postImageUnderStandImpl(it)
                }
            } else {
                postImageUnderStandImpl(imageEventPair.query)
            }
            AiSpeechEngine.INSTANCE.cancelImgQABtTransferTimeout()
            AiSpeechEngine.INSTANCE.cancelImgQAEventProcessTimeout()
        } else {
            aiLogi(TAG, "postImageUnderStandDone, imageFileId is empty.")
        }
    }

    private fun postImageUnderStandImpl(query: String?) {
        val imageUnderstand: MultiModal.ImageUnderstand =
            MultiModal.ImageUnderstand(listOf(imageId()))
        query?.let {
            imageUnderstand.query = it
        }
        val ocrEvent: MultiModal.OCR = MultiModal.OCR()
        ocrEvent.totalText = imageEventPair.ocr.toString()
        imageUnderstand.ocrInfo = ocrEvent
        aiLogi(TAG, "postImageUnderStandImpl, called isPush:${imageEventPair.isPush}")
        // For push dialogs the event is tied to dialogId with the push flag set. Otherwise no
        // dialog id is passed. In both cases the context carries eventId as request_id.
        val context = mapOf("request_id" to eventId())
        val understandId: String? =
            engine.postImageEvent(
                imageUnderstand,
                if (imageEventPair.isPush) dialogId() else null,
                imageEventPair.isPush,
                context
            )
        ImageTrackTimeHelper.buildTimeline(
            "push_handle",
            "img_understand_event",
            mapOf("file_id" to imageId().orEmpty()),
            0,
            "回传event"
        )
        imageEventPair.dialogId?.let { imageQueryResMap[understandId] = it }
        aiLogi(TAG, "postImageUnderStandImpl, understandId = $understandId")
    }

    /**
     * Chunks are appended until the buffer length equals totalSize, then decoded with
     * String(ByteArray) and the buffer is cleared. With totalSize 10, chunks of 4 and 6 produce
     * the text. Chunks of 4 then 8 reach 12, so the buffer is cleared and ocr keeps its old value.
     */
    fun postImageOcrData(totalSize: Int, data: ByteArray?) {
        aiLogi(TAG, "postImageOcrData, totalSize = $totalSize, dataSize = ${data?.size}}")
        if (data != null) {
            imageOcrData.append(data, 0, data.size)
        }
        if (imageOcrData.length() == totalSize) {
            val text = imageOcrData.buffer().copyOfRange(0, totalSize)
            imageEventPair.ocr = String(text)
            aiLogi(TAG, "postImageOcrData, ocr = ${imageEventPair.ocr}, ocrLength = ${imageOcrData.length()}")
            imageOcrData.clear()
        } else if (imageOcrData.length() > totalSize) {
            // A length past totalSize holds leftover bytes, so the buffer starts again from zero.
            imageOcrData.clear()
        }
    }

    fun dialogId(): String {
        return imageEventPair.dialogId
    }

    fun eventId(): String {
        return imageEventPair.eventId
    }

    fun imageId(): String? {
        return imageEventPair.imageFileId
    }

    fun isMultimodalAccess(): Boolean {
        return imageEventPair.multimodalAccess
    }

    /**
     * Turns an id returned by postImageEvent back into its dialogId. An unknown id, including one
     * cleared by cleanImageQueryResMap, comes back unchanged.
     */
    fun imageQueryDialogId(understandId: String?): String? {
        return imageQueryResMap[understandId] ?: understandId
    }
}
