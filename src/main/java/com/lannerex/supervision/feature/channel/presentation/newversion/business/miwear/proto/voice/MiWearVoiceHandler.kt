/*
 * Receives framed voice, image and wake-up payloads from a wearable device, parses each into a
 * VoiceMassData and routes it by command and type to the AI integrator, the observer or the record
 * handler. Each call to onReceivedVoiceData launches on the IO dispatcher, but the body runs under
 * voiceMutex, so frames are handled one at a time. The 800 ms cap covers both the wait for the
 * lock and the handling. Audio frames are SBC-decoded before sending, while image frames are
 * forwarded as received bytes. High-definition image chunks are tied to the newest key in the
 * image listener map, and wake-up audio keeps a running byte count across its first and follow
 * frames.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.voice

import app.security.SbcDecodeHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aivs.engine.helper.ImageTransferListener
import com.xiaomi.aivs.utils.MiWearSettingUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * A single shared instance is reached through instance, and onReceivedVoiceData launches its work
 * from this object.
 */
class MiWearVoiceHandler : AppCoroutineScope() {
    companion object {
        private const val APP_ID = "31000402132"
        private const val WAKEUP_REQUEST_ID_KEY = "wakeup_request_id"
        private const val DEVICE_IMAGE_TRACK_KEY = "device_image_track"
        /**
         * Created on first access under a lock, so callers that race on first use still share one
         * instance.
         */
        private val lazyInstance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MiWearVoiceHandler() }
        val instance: MiWearVoiceHandler by lazyInstance
    }

    private val voiceMutex = Mutex()
    /**
     * Limit in milliseconds for one frame, counting the time spent waiting for voiceMutex; when it
     * runs out, the frame is logged as a timeout.
     */
    private val timeoutMillis = 800L

    /**
     * mutableMapOf keeps insertion order, and getActiveListenerRequestId picks the last key.
     * Registering an id that is already present replaces its listener but does not move it to the
     * end.
     */
    private val imageListeners = mutableMapOf<String, ImageTransferListener>()
    private val imageRequestTypes = mutableMapOf<String, ImageFileHandler.ImageType>()
    /**
     * Byte total of the current wake-up clip. A first frame resets it, and postWakeUpData compares
     * it with the frame's expected total.
     */
    private var receivedBytes = 0

    /**
     * These keys are also the set matched by the in-check in onReceivedVoiceData. There, only
     * LARGE_PICTURE_OF_CONVERSATION_RECORD gets its own branch; the other two keys go out as
     * cropped-first image data.
     */
    private val massTypeToImageType = mapOf(
        VoiceMassData.HCWAIVSMassType.SMALL_PICTURE_OF_CONVERSATION_RECORD to ImageFileHandler.ImageType.THUMBNAIL,
        VoiceMassData.HCWAIVSMassType.FIRST_IMAGE to ImageFileHandler.ImageType.CROPPED,
        VoiceMassData.HCWAIVSMassType.LARGE_PICTURE_OF_CONVERSATION_RECORD to ImageFileHandler.ImageType.ORIGINAL
    )

    /**
     * 处理接收到的语音数据
     * @param did 设备ID
     * @param data 语音数据
     * @return 协程Job实例
     */
    fun onReceivedVoiceData(did: String, data: ByteArray): Job = launch(Dispatchers.IO) {
        // Used only in the result logs. Two frames from the same device in the same millisecond
        // get the same id.
        val requestId = "${did}_${System.currentTimeMillis()}"

        try {
            // Yields true when the block completes, or null when 800 ms pass first.
            val success = withTimeoutOrNull(timeoutMillis) {
                voiceMutex.withLock {
                    // Parsing happens inside the lock, and every field read below comes from this
                    // single frame.
                    val hcwAIVSMassData = VoiceMassData(data)

                    Timber.d("onReceivedVoiceData---did=$did,voiceType=${hcwAIVSMassData.command}, data-size=${data.size}")

                    when (hcwAIVSMassData.command) {
                        VoiceMassData.HCWAIVSMassCommand.START -> {
                            AiMiWearObserverImpl.INSTANCE.trackOpenMic()
                        }

                        VoiceMassData.HCWAIVSMassCommand.DATA -> {
                            val speechData = hcwAIVSMassData.content
                            Timber.d("hcwaivsMassData.type=${hcwAIVSMassData.type}")
                            when (hcwAIVSMassData.type) {
                                VoiceMassData.HCWAIVSMassType.FIRST_VOICE -> {
                                    // The duplex session is started before the first voice chunk
                                    // is decoded and sent. A chunk with null content, or one that
                                    // decodes to null, is not sent.
                                    AiMiWearIntegrator.startDuplex()
                                    decodeSpeechData(speechData,false)?.let {
                                        AiMiWearIntegrator.sendVoiceData(it, true, StreamDataType.VOICE_AUDIO_FIRST)
                                    }
                                }
                                VoiceMassData.HCWAIVSMassType.FOLLOW_VOICE -> {
                                    decodeSpeechData(speechData,false)?.let {
                                        AiMiWearIntegrator.sendVoiceData(it, false, StreamDataType.VOICE_AUDIO_FOLLOW)
                                    }
                                }
                                in massTypeToImageType.keys -> {
                                    when (hcwAIVSMassData.type) {
                                        VoiceMassData.HCWAIVSMassType.LARGE_PICTURE_OF_CONVERSATION_RECORD -> {
                                            // Large originals go to the observer instead of the
                                            // integrator. They are tagged with the newest listener
                                            // id, the same lookup that IMAGE_HD_FOLLOW uses, so
                                            // chunks of one image share an id while the listener
                                            // set is unchanged.
                                            val id = getActiveListenerRequestId()

                                            // Announces the image's total length and this chunk's
                                            // length before the chunk's own data is posted.
                                            AiMiWearObserverImpl.INSTANCE.postImageBegin(hcwAIVSMassData.totalLength, hcwAIVSMassData.contentLength.toInt(), ImageFileHandler.ImageType.ORIGINAL, id);
                                            // No end callback is passed for the first chunk; only
                                            // IMAGE_HD_FOLLOW chunks pass one.
                                            AiMiWearObserverImpl.INSTANCE.postImageData(id,speechData, type = ImageFileHandler.ImageType.ORIGINAL, postEnd = null);

                                        }
                                        else -> {
                                            // Thumbnail and first-image chunks are both sent as
                                            // IMAGE_CROPPED_FIRST together with the full expected
                                            // length, and are skipped when the content is null.
                                            speechData?.run {
                                                AiMiWearIntegrator.sendImageData(this, true, hcwAIVSMassData.totalLength,StreamDataType.IMAGE_CROPPED_FIRST)
                                            }
                                        }
                                    }

                                }
                                VoiceMassData.HCWAIVSMassType.FOLLOW_IMAGE -> {
                                    speechData?.run {
                                        AiMiWearIntegrator.sendImageData(this, false, hcwAIVSMassData.totalLength,StreamDataType.IMAGE_CROPPED_FOLLOW)
                                    }
                                }
                                VoiceMassData.HCWAIVSMassType.IMAGE_HD_FOLLOW->{
                                    val id = getActiveListenerRequestId()
                                    // The end callback sets the listener's image state to false,
                                    // reports completion for id, then unregisters it. After that,
                                    // the next HD image goes to the next-newest remaining key.
                                    AiMiWearObserverImpl.INSTANCE.postImageData(id,speechData, type = ImageFileHandler.ImageType.ORIGINAL){
                                        Timber.d("postEnd,${imageListeners[id]}")
                                        imageListeners[id]?.onImageStateChange(false)
                                        imageListeners[id]?.onImageTransferComplete(id)
                                        unregisterImageListener(id)
                                    };
                                }
                                VoiceMassData.HCWAIVSMassType.IMAGE_OCR ->{
                                    speechData?.run {
                                        AiMiWearIntegrator.sendImageData(this, false,hcwAIVSMassData.totalLength,StreamDataType.IMAGE_OCR_DATA)
                                    }
                                }
                                VoiceMassData.HCWAIVSMassType.WAKEUP_VOICE_FIRST -> {
                                    // The frame's totalLength is passed as the expected byte count
                                    // for the whole wake-up clip.
                                    postWakeUpData(true, hcwAIVSMassData.totalLength, speechData, StreamDataType.WAKE_UP_AUDIO_FIRST)
                                }
                                VoiceMassData.HCWAIVSMassType.WAKEUP_VOICE_FOLLOW -> {
                                    postWakeUpData(false, hcwAIVSMassData.totalLength, speechData, StreamDataType.WAKE_UP_AUDIO_FOLLOW)
                                }
                                VoiceMassData.HCWAIVSMassType.XIAO_AI_TRACK ->{
                                    speechData?.run {
                                        // The raw content is forwarded as the track payload, along
                                        // with fixed key constants, an empty map and two empty
                                        // strings.
                                        AiMiWearIntegrator.sendSelteToDeviceTrackEvent(APP_ID, WAKEUP_REQUEST_ID_KEY,
                                            LinkedHashMap(),
                                            DEVICE_IMAGE_TRACK_KEY,
                                            "",
                                            "",
                                            speechData
                                        )
                                    }
                                }
                                else->{}
                            }
                        }

                        // Session-ending commands are accepted and take no action here.
                        VoiceMassData.HCWAIVSMassCommand.QUIT , VoiceMassData.HCWAIVSMassCommand.END->{
                        }

                        VoiceMassData.HCWAIVSMassCommand.VOICE_PRINT_DATA,
                        VoiceMassData.HCWAIVSMassCommand.ORDINARY_AUDIO_RECORDING_DATA,
                        VoiceMassData.HCWAIVSMassCommand.AUDIO_RECORDING_DATA,
                        VoiceMassData.HCWAIVSMassCommand.SPEECH_HUB_DATA,
                        VoiceMassData.HCWAIVSMassCommand.REAL_TIME_TRANSLATION_DATA -> {
                            // Receives the whole original frame, not the parsed content, together
                            // with the command and the device id.
                            MiWearRecordHandler.onReceivedMassRecordData(hcwAIVSMassData.command, did, data)
                        }

                        VoiceMassData.HCWAIVSMassCommand.UNKNOWN -> {
                        }
                    }
                    // Reached only when no exception was thrown, which marks the frame as handled
                    // for the timeout check.
                    true
                }
            }

            when (success) {
                true ->Timber.d("Processing SUCCESS - requestId: $requestId")
                null -> Timber.w("Processing TIMEOUT - requestId: $requestId")
                else -> {  }
            }
        } catch (e: Exception) {
            // Parsing or forwarding errors are logged here instead of propagating out of the
            // launched job.
            Timber.e(e, "Processing ERROR - requestId: $requestId")
        }
    }

    /**
     * 注册图像监听器
     * @param requestId 请求唯一标识
     * @param listener 图像传输监听器
     */
    fun registerImageListener(requestId: String, listener: ImageTransferListener) {
        Timber.d("registerImageListener:$requestId")
        // Overwrites any listener already stored under requestId.
        imageListeners[requestId] = listener
    }

    /**
     * 取消注册图像监听器
     * @param requestId 请求唯一标识
     */
    fun unregisterImageListener(requestId: String) {
        // After removal, the newest remaining key becomes the target for later HD image chunks.
        imageListeners.remove(requestId)
    }

    private fun getLatestTypedRequestId(): String {
        return imageRequestTypes.keys.lastOrNull() ?: run {
            Timber.w("No active image request for FOLLOW_IMAGE")
            ""
        }
    }

    /**
     * Returns the last-inserted listener key. When there are no listeners, it logs a warning and
     * falls back to an empty id.
     */
    private fun getActiveListenerRequestId(): String {
        return imageListeners.keys.lastOrNull() ?: run {
            Timber.w("No active image request for FOLLOW_IMAGE")
            ""
        }
    }

    private fun removeImageRequestType(requestId: String) {
        imageRequestTypes.remove(requestId)
    }

    private fun postWakeUpData(isFirst: Boolean, expectedBytes: Int, bytes: ByteArray?, type: StreamDataType) {

        Timber.d("postWakeUpData:$isFirst,$expectedBytes,${bytes?.size}")

        // The setting is read once per frame, before the command branch.
        val isVoiceWakeUpEnabled = MiWearSettingUtil.voiceWakeupValue

        // For example, a first frame of 300 bytes sets the count to 300. A follow frame of 200
        // bytes with an expected total of 500 brings it to 500, which matches, so the suspect path
        // clears the pending command. A null content adds nothing.
        if (isFirst) receivedBytes = 0
        receivedBytes += bytes?.size ?: 0
        // The pending wake-up command chooses the path: a real wake-up always forwards the audio,
        // a suspected one forwards it only when the setting is on, and any other value drops it.
        val getRequestCmd = AiMiWearObserverImpl.INSTANCE.getRequestCmd()

        if(getRequestCmd == AiMiWearObserverImpl.Companion.WakeUpCmd.WAKE_UP_REAL.cmd){
            // On the real path, the pending command is not cleared, whatever the byte count.
            val finalBytes = decodeSpeechData(bytes,true)
            finalBytes?.run {
                AiMiWearIntegrator.sendVoiceData(this, isFirst, type)
            }
        }else if(getRequestCmd == AiMiWearObserverImpl.Companion.WakeUpCmd.WAKE_UP_SUSPECT.cmd){
            val finalBytes = decodeSpeechData(bytes,true)
            finalBytes?.run {
                Timber.d("isVoiceWakeUpEnabled:$isVoiceWakeUpEnabled")
                if (isVoiceWakeUpEnabled) {
                    // The stream type is chosen here from isFirst, so the suspect variants are
                    // used instead of the type passed in.
                    AiMiWearIntegrator.sendVoiceData(this, isFirst, if(isFirst) StreamDataType.WAKE_UP_SUSPECT_AUDIO_FIRST else StreamDataType.WAKE_UP_SUSPECT_AUDIO_FOLLOW)
                } else {
                    Timber.d("唤醒音频上传已关闭，postWakeupVoiceData被拦截")
                }
            }
            // Clear the pending wake-up command once all expected bytes have arrived
            if(receivedBytes == expectedBytes) {
                AiMiWearObserverImpl.INSTANCE.clearRequestCmd()
            }
        }else{
            // Reached when the pending command matches neither the real nor the suspect value, for
            // example when it has already been cleared.
            Timber.d("post WakeupData Failed: receive Invalid Wakeup voice data")
        }
    }

    /**
     * Null input returns null without calling the decoder; otherwise the result is whatever
     * SbcDecodeHelper.decode returns.
     */
    private fun decodeSpeechData(bytes: ByteArray?,isWakeUpData:Boolean = false):ByteArray?{
        Timber.d("decodeSpeechData:${bytes?.size},$isWakeUpData")
        return bytes?.let {
            SbcDecodeHelper.decode(it)
        }
    }

}
