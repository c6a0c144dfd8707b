package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlin.math.abs

class InstructionProcessor() : IProcessor {
    companion object {
        private const val TAG = "InstructionProcessor"

    }



    @JvmField
    val uploadImageDialogId = ArrayList<String>()


    /**
     * 云端主动请求上传图片
     */
    fun processUploadResource(transactionId: String, dialogId: String?, uploadResource: Application.UploadResource) {
        aiLogi(TAG, "=pic= processUploadResource, dialogId = $dialogId, uploadResource  = $uploadResource")

        // Stale timeline entries and the cloud-response flag from an earlier request are reset
        // before this upload begins.
        ImageEventCache.timeLine.clear()
        // A missing resource id is stored as "" rather than left over from the previous request.
        val resourceId = uploadResource.resourceId?.getOrNull() ?: ""
        ImageEventCache.apply {
            this.resourceId = resourceId
            isHasReceivedCloudResponse = false
        }

        // Is "" when imageParam is absent. In that case the image-QA cache fields, timeouts and
        // timeline entry are skipped.
        val circleImageOrEmpty = uploadResource.imageParam?.run {
            parseImageParams(this, resourceId).apply {
                ImageEventCache.apply {
                    commandReceivedTime = System.currentTimeMillis()
                    pushId = dialogId ?: ""
                    isImageQA = true
                }
                // Swaps the event-processing timeout for the transfer timeout, now that the push
                // has arrived.
                AiSpeechEngine.INSTANCE.cancelImgQAEventProcessTimeout()
                AiSpeechEngine.INSTANCE.startImgQABtTransferTimeout()
                ImageTrackTimeHelper.buildTimeline(
                    "push_handle",
                    "handle_push",
                    mapOf("image_circle_type" to LiteJsonUtils.toJson(this@run.getOrNull()?.circleImageType)),
                    0,
                    "收到push指令"
                )
            }
        } ?: ""

        val isUploadTarget = uploadResource.uploadTargetService?.let {
            parseTargetParams(it)
        } ?: false

        // Without a non-empty crop area the image is backed up before the upload event
        val cropInfo = uploadResource.imageParam?.getOrNull()?.imageCropInfo?.getOrNull()
        // All-zero coordinates are treated the same as having no crop info.
        if (cropInfo == null || (cropInfo.x0 == 0 && cropInfo.y0 == 0 && cropInfo.x1 == 0 && cropInfo.y1 == 0)) {
            // With a null dialogId the backup is skipped, but the upload still goes out with "".
            dialogId?.let {
                ImageFileHandler.backupImage(AiSpeechEngine.INSTANCE.appContext, dialogId)
            }
            AiSpeechEngine.INSTANCE.onUploadMultiModalEvent(
                transactionId,
                dialogId ?: "",
                circleImageOrEmpty,
                true,
                isUploadTarget,
                resourceId
            )
            // Adds one entry per request, so duplicates are possible, and a missing dialogId is
            // stored as "".
            uploadImageDialogId.add(dialogId ?: "")
        } else {
            AiSpeechEngine.INSTANCE.onUploadMultiModalEvent(
                transactionId,
                dialogId ?: "",
                circleImageOrEmpty,
                true,
                isUploadTarget,
                resourceId
            )
            uploadImageDialogId.add(dialogId ?: "")
        }
    }

    fun seekBack(timeMs: Long, transactionId: String, instructionHeader: InstructionHeader?, isRadio: Boolean) {
        val callback = SeekBackCallback(transactionId, instructionHeader, this@InstructionProcessor, isRadio = isRadio)
        if (isRadio) {
            // The sign is dropped, so -15000 and 15000 both seek back 15 s.
            RadioApiService.INSTANCE.seekBack(abs(timeMs), callback)
        } else {
            MusicApiService.INSTANCE.seekBack(abs(timeMs), callback)
        }
    }

    data class ChatToastCache(
        var transactionId: String? = null,
        var dialogId: String? = null,
        var toastText: String? = null,
        var instructionJson: String? = null,
        var commandId: String? = null,
        var startTime: Long = -1
    ) {
        fun clear() {
            transactionId = null
            dialogId = null
            toastText = null
            instructionJson = null
            commandId = null
            // -1 matches the constructor default and marks the start time as unset.
            startTime = -1
        }
    }
}
