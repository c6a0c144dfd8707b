/*
 * Collects analytics parameters per dialog and reports them through AiSpeechEngine, and also sends
 * one-off events that are built and reported in a single call. onEventTrack, onEventIncrease,
 * onEventTrackTime and onEventError write into the map that currentParams returns for a dialogId,
 * or into tempParams when the dialogId is null. The first currentParams call for a dialog moves
 * everything in tempParams into that dialog's map. doEventTrack, doEventTrackImpl and
 * doEventTrackImplWithId send a dialog's map as an EXECUTE event and then remove it. The track*
 * methods build their own maps and never touch the shared per-dialog state.
 */
package com.xiaomi.aimiwear.sdk.aivs.track

import android.text.TextUtils
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.IEventTrack
import com.xiaomi.aivs.track.CrossDeviceControlEventParams
import com.xiaomi.aivs.track.FeedBackLogEventParams
import com.xiaomi.aivs.track.ImageCropEventParams
import com.xiaomi.aivs.track.MusicPlayControlEventParams
import com.xiaomi.aivs.track.RecordEventParams
import com.xiaomi.aivs.track.RecordTranslateEventParams
import com.xiaomi.aivs.track.SummaryEventParams
import com.xiaomi.aivs.track.UploadImageQAEventParams
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.util.concurrent.ConcurrentHashMap

object EventTrack : IEventTrack {

    /**
     * Holds one parameter map per dialogId. currentParams creates each entry lazily, and
     * doEventTrackImpl or doEventTrackImplWithId removes it once it has been reported or
     * discarded.
     */
    private val eventTrackDeque = ConcurrentHashMap<String, MutableMap<String, Any>>()

    /**
     * Maps a nullable dialogId to Long values keyed by EventTrackKv.point(). printTime reads from
     * it to log the gap between two of these values.
     */
    val valueTrackDeque = ConcurrentHashMap<String?, ConcurrentHashMap<String, Long>>()

    /**
     * Holds values tracked with a null dialogId. It is a concurrent map, like the two maps above.
     */
    val tempParams: MutableMap<String, Any> = ConcurrentHashMap()

    /**
     * When the same key is appended twice, the later value wins. The lock matters because
     * currentParams copies tempParams and then clears it under the same lock, so a value cannot be
     * added in between and then wiped by the clear without ever being copied.
     */
    fun appendTempParams(key: String, value: Any) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EventTrack", "appendTempParams:$key,$value")
        }
        synchronized(tempParams) {
            tempParams[key] = value
        }
    }

    /**
     * Returns the live map held in eventTrackDeque, not a copy. Any writes callers make to it
     * change what is reported later.
     */
    fun currentParams(dialogId: String): MutableMap<String, Any> {
        // 首次使用该 dialogId 时，带上暂存参数并清空暂存
        return eventTrackDeque.computeIfAbsent(dialogId) {
            mutableMapOf<String, Any>().apply {
                synchronized(tempParams) {
                    putAll(tempParams)
                    tempParams.clear()
                }
                // These two defaults are put after putAll, so they replace any STATE_QUERY_TYPE or
                // STATE_DUPLEX value that was staged in tempParams.
                put(EventTrackKv.STATE_QUERY_TYPE.point(), "speak")
                put(EventTrackKv.STATE_DUPLEX.point(), true)
            }
        }
    }

    /**
     * Reports every pending dialog, each through doEventTrackImpl and its rules, so a dialog can
     * be dropped without being sent.
     */
    fun doEventTrack(reason: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EventTrack", "doEventTrack $reason,size:${eventTrackDeque.size}")
        }
        // Iterates over a copied list of non-blank ids. Blank ids are never reported, but the
        // removal below still drops them.
        eventTrackDeque.keys.filter { it.isNotBlank() }.toMutableList().forEach {
            doEventTrackImpl(reason, it)
        }
        // doEventTrackImpl removes each entry it reports or discards, so only blank ids are left
        // to drop here.
        eventTrackDeque.keys.removeAll { it.isBlank() }
    }

    fun doEventTrackImpl(reason: String, dialogId: String?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EventTrack", "doEventTrackImpl $reason:$dialogId")
        }
        // A null or empty dialogId reports nothing and changes no state apart from the debug log.
        if (dialogId != null && !TextUtils.isEmpty(dialogId)) {
            // If the dialogId has no entry yet, this call creates one, pulls in tempParams and
            // adds the defaults. An unknown id is then reported with just those values, because a
            // new map has no STATE_REQUEST_ID.
            val params = currentParams(dialogId)
            val hasRequestId = params.containsKey(EventTrackKv.STATE_REQUEST_ID.point())
            val hasExecResult = params.containsKey(EventTrackKv.STATE_EXEC_RESULT.point())
            // Only a map that has a request id but no execution result is dropped. A map that
            // lacks the request id is reported whether or not it has a result.
            if (hasRequestId && !hasExecResult) {
                aiLogE("无效事件，跳过上报并清理: $params")
                eventTrackDeque.remove(dialogId)
                return
            }
            // currentParams returns the same map as params here. The entry is removed from
            // eventTrackDeque after reporting.
            AiSpeechEngine.INSTANCE.onSpeechEventTrack(EventTrackEvent.EXECUTE.point(), currentParams(dialogId))
            eventTrackDeque.remove(dialogId)
            return
        }
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EventTrack", "doEventTrackImpl 空 dialogId，跳过上报")
        }
    }

    /**
     * Stricter than doEventTrackImpl: it reports only when both STATE_REQUEST_ID and
     * STATE_EXEC_RESULT are present, and it discards the dialog's map in every other case.
     */
    fun doEventTrackImplWithId(reason: String, dialogId: String?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EventTrack", "doEventTrackImplWithId $reason:$dialogId")
        }
        if (dialogId != null && !TextUtils.isEmpty(dialogId)) {
            // For an unknown dialogId this call creates a map and moves tempParams into it. That
            // map is then removed unreported by the branch below, so the staged values are lost.
            val params = currentParams(dialogId)
            val hasRequestId = params.containsKey(EventTrackKv.STATE_REQUEST_ID.point())
            val hasExecResult = params.containsKey(EventTrackKv.STATE_EXEC_RESULT.point())
            if (hasRequestId && hasExecResult) {
                AiSpeechEngine.INSTANCE.onSpeechEventTrack(EventTrackEvent.EXECUTE.point(), currentParams(dialogId))
                eventTrackDeque.remove(dialogId)
                aiLogE("PerfStats doEventTrackImplWithId done remove: $dialogId")
                return
            }
            aiLogE("无效事件参数，跳过上报并清理: $params")
            eventTrackDeque.remove(dialogId)
            return
        }
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EventTrack", "doEventTrackImplWithId 空 dialogId，跳过上报")
        }
    }

    /**
     * 错误事件上报，错误信息转为 JSON 后记录
     */
    override fun onEventError(
        dialogId: String?,
        key: EventTrackKv,
        type: String,
        errorCode: Int,
        errorMsg: String
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "EventTrack",
                "onEventError:$key,$type,$errorCode,$errorMsg"
            )
        }
        // The JSON text that LiteJsonUtils builds from the triple (type, errorCode, errorMsg) is
        // stored under key like any other tracked value, so it is overwritten by later writes to
        // the same key.
        onEventTrack(
            dialogId, key, with(LiteJsonUtils) { Triple(type, errorCode, errorMsg).toJson() }
        )
    }

    /**
     * 事件计数+1
     */
    override fun onEventIncrease(dialogId: String?, key: EventTrackKv) {
        // The elvis fallback runs only when dialogId is null, because getOrDefault on this
        // non-null map always gives a value. A missing key counts as 0, so the first increase
        // stores 1.
        val count = dialogId?.let { currentParams(it).getOrDefault(key.point(), 0) }
            ?: tempParams.getOrDefault(key.point(), 0)
        // If the stored value is not an Int, the increase does nothing at all. One example is a
        // timestamp string written by onEventTrackTime.
        if (count is Int) {
            onEventTrack(dialogId, key, count + 1)
        }
    }

    /**
     * 事件跟踪
     */
    override fun onEventTrack(dialogId: String?, key: EventTrackKv, value: Any) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EventTrack", "onEventTrack:$key,$value")
        }
        // The let block ends in an assignment and so returns Unit, which is never null.
        // appendTempParams therefore runs only for a null dialogId.
        dialogId?.let {
            currentParams(dialogId)[key.point()] = value
        } ?: appendTempParams(key.point(), value)
        debugPrint(dialogId, key, value)
    }

    /**
     * 事件跟踪时间戳
     * @param forceUpdate true 强制更新时间,否则只上报一次
     */
    override fun onEventTrackTime(dialogId: String?, key: EventTrackKv, forceUpdate: Boolean) {
        // For a non-null dialogId this check goes through currentParams, so it creates the
        // dialog's map even when no timestamp ends up being written.
        val containsKey = dialogId?.let { currentParams(it).containsKey(key.point()) } ?: tempParams.containsKey(key.point())
        if (!containsKey || forceUpdate) {
            // The epoch-millisecond time is stored as a decimal String, not a number. Without
            // forceUpdate, only the first call for a key records a value.
            onEventTrack(dialogId, key, System.currentTimeMillis().toString())
        }
    }

    fun debugPrint(dialogId: String?, key: EventTrackKv, value: Any) {
    }

    fun printTime(
        dialogId: String?,
        key1: EventTrackKv,
        key2: EventTrackKv,
        tag: String
    ) {
        // Both values must be present under the same dialogId. For example, if key1 maps to 1500
        // and key2 to 1200, the log shows 300.
        dialogId ?: return
        val result = valueTrackDeque[dialogId]?.get(key1.point())
        val request = valueTrackDeque[dialogId]?.get(key2.point())
        if (result != null && request != null) {
            aiLogE("PerfStats $tag == ${result - request} --> $key1  $key2")
        }
    }

    /**
     * Builds a fresh map and sends it at once. It does not read or clear the per-dialog maps or
     * tempParams.
     */
    fun trackRecordEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = RecordEventParams.EVENT_Record_TIP,
        isSuccesful: Boolean,
        currentNode: Int,
        failReason: String,
        size: Long,
        duration: Long,
        format: String,
        path: String,
        uploadDuration: Long,
        transDuration: Long,
        taskId: String,
        uploadRequestId: String,
        transRequestId: String
    ) {
        val params = mutableMapOf<String, Any>()
        // A null or empty tip falls back to this fixed literal. A non-empty tip passed by the
        // caller is used as given.
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.4.2.1.45722"
        } else {
            tip
        }
        // scenario_type and activity_type are fixed here, unlike trackRecordTranslateEvent, where
        // the caller supplies them.
        params["scenario_type"] = 7
        params["activity_type"] = "recording_transcribe"
        params["result"] = isSuccesful
        params["link_node"] = currentNode
        params["fail_reason"] = failReason
        params["audio_file_size"] = size
        params["audio_duration"] = duration
        params["audio_format"] = format
        params["audio_path"] = path
        params["upload_time"] = uploadDuration
        params["transcribe_time"] = transDuration
        params["task_id"] = taskId
        params["upload_request_id"] = uploadRequestId
        params["transcribe_request_id"] = transRequestId

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, true)
    }

    /**
     * Follows the same shape as trackRecordEvent, with the same scenario_type, but reports summary
     * timing and request ids instead of audio details.
     */
    fun trackSummaryEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = SummaryEventParams.EVENT_SUMMARY_TIP,
        isSuccesful: Boolean,
        currentNode: Int,
        failReason: String,
        uploadDuration: Long,
        summaryDuration: Long,
        taskId: String,
        uploadRequestId: String,
        summaryRequestId: String,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.4.2.1.45722"
        } else {
            tip
        }
        params["scenario_type"] = 7
        params["activity_type"] = "summary"
        params["result"] = isSuccesful
        params["link_node"] = currentNode
        params["fail_reason"] = failReason
        params["upload_time"] = uploadDuration
        params["generate_summary_time"] = summaryDuration
        params["task_id"] = taskId
        params["upload_request_id"] = uploadRequestId
        params["summary_request_id"] = summaryRequestId

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, true)
    }

    /**
     * The caller supplies scenario_type and activity_type directly. Only the tip has a fallback.
     */
    fun trackRecordTranslateEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = RecordTranslateEventParams.EVENT_RECORD_TRANSLATE_TIP,
        scenarioType: Int,
        activityType: String,
        abnormalStopsNum:Int,
        abnormalStopsReason:String,
        duration: Long,
        endType: Int
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.4.2.1.45722"
        } else {
            tip
        }
        params["scenario_type"] = scenarioType
        params["activity_type"] = activityType
        params["abnormal_stops_num"] = abnormalStopsNum
        params["abnormal_stops_reason"] = abnormalStopsReason
        params["duration"] = duration
        params["end_type"] = endType

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, true)
    }

    /**
     * Unlike most of the track methods here, it calls onSpeechEventTrack with just two arguments.
     */
    fun trackImageQAEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = UploadImageQAEventParams.EVENT_IMAGE_UPLOAD_TIP,
        uploadRequestId: String,
        uploadEventId: String,
        uploadResult: String,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.4.3.1.43468"
        } else {
            tip
        }
        params["request_id"] = uploadRequestId
        params["event_id"] = uploadEventId
        params["image_upload_result"] = uploadResult

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params)
    }

    /**
     * timeLine is stored as given, with any type, and slowSystem defaults to false when the caller
     * omits it.
     */
    fun trackImageQAProcessAIEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = ImageQAProcessAIEventParams.EVENT_AI_PROCESS_IMAGE_TIP,
        commandReceivedTime: Long,
        executeFinishedTime: Long,
        commandFullName: String,
        requestId: String,
        pushId: String,
        imgUploadRequestId: String,
        executeResult: String,
        timeLine: Any,
        pushType: Int,
        slowSystem: Boolean = false,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.4.2.1.45942"
        } else {
            tip
        }
        params["command_received_time"] = commandReceivedTime
        params["execute_finished_time"] = executeFinishedTime
        params["command_full_name"] = commandFullName
        params["request_id"] = requestId
        params["push_id"] = pushId
        params["img_upload_request_id"] = imgUploadRequestId
        params["execute_result"] = executeResult
        params["time_line"] = timeLine
        params["push_type"] = pushType
        params["slow_system"] = slowSystem

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, true)
    }

    fun trackFeedBackLogEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = FeedBackLogEventParams.EVENT_FEED_BAK_LOG_TIP,
        activityType: String,
        requestId: String,
        from: String
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.6.1.1.45309"
        } else {
            tip
        }
        params["activity_type"] = activityType
        params["request_id"] = requestId
        // start_time is the time when this map is built, not a value the caller passes in.
        params["start_time"] = System.currentTimeMillis()
        params["from"] = from

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params)
    }

    fun trackPlayFailResultEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = MusicPlayControlEventParams.PLAY_RESULT_TIP,
        audioType: String = "music",
        playResult: String,
        executeResult: String,
        requestId: String?,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.7.1.1.46060"
        } else {
            tip
        }
        params["audio_type"] = audioType
        params["play_result"] = playResult
        params["execute_result"] = executeResult
        // When requestId is null, the request_id key is left out rather than stored as an empty
        // string.
        if (requestId != null) {
            params["request_id"] = requestId
        }

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, false)
    }

    fun trackPlaySuccessAndPauseResultEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = MusicPlayControlEventParams.PLAY_RESULT_TIP,
        audioType: String = "music",
        listOffset: Int = 0,
        playResult: String,
        executeResult: String,
        playPercent: String?,
        playDuration: String?,
        requestId: String?,
        mid: String?,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.7.1.1.46060"
        } else {
            tip
        }
        params["audio_type"] = audioType
        params["play_result"] = playResult
        params["execute_result"] = executeResult
        params["list_offset"] = listOffset
        // Each optional value that is null is left out of the map, so the reported event carries
        // only the fields that were supplied.
        if (playPercent != null) {
            params["play_percent"] = playPercent
        }
        if (playDuration != null) {
            params["play_duration"] = Math.round(playDuration.toDouble() / 1000.0)
        }
        if (requestId != null) {
            params["request_id"] = requestId
        }
        if (mid != null) {
            params["cp_resource_id"] = mid
        }

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, false)
    }

    /**
     * mid is required here and always sets cp_resource_id. Only requestId is optional.
     */
    fun trackMusicFavouriteEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = MusicPlayControlEventParams.FAVOURITE_TIP,
        isCollect: Boolean,
        mid: String,
        requestId: String?,
        executeResult: String,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.7.2.1.46059"
        } else {
            tip
        }
        params["is_collect"] = isCollect
        params["cp_resource_id"] = mid
        params["execute_result"] = executeResult
        if (requestId != null) {
            params["request_id"] = requestId
        }

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, false)
    }


    /**
     * tip cannot be null here and has no fallback. A null requestId, commandId or message becomes
     * an empty string, so those keys are always present.
     */
    fun trackInstructionProcessorResultEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String = InstructionProcessResultEventParams.EVENT_KEY_PUSH_TIP,
        requestId: String?,
        commandId: String?,
        name: String,
        status: String,
        type: String = "default",
        message: String? = "",
        startTime: Long = -1L,
        endTime: Long = -1L,
        isPush: Boolean = false
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = tip
        params["request_id"] = requestId ?: ""
        params["command_id"] = commandId ?: ""
        params["command_name"] = name
        params["command_status"] = status
        params["command_result_type"] = type
        params["command_result_message"] = message ?: ""
        // If the caller does not give times, start_time and end_time stay -1.
        params["start_time"] = startTime
        params["end_time"] = endTime
        params["is_push_command"] = isPush

        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "PushTrack", "trackNameParams:$eventName,$params"
            )
        }

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, false)
    }

    fun trackImageCropEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = ImageCropEventParams.EVENT_CROP_IMAGE_TIP,
        isCrop: Boolean,
        photoId: String,
        cropType: String,
        requestId: String,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.4.2.1.46709"
        } else {
            tip
        }
        params["is_crop"] = isCrop
        params["photo_id"] = photoId
        params["crop_type"] = cropType
        params["request_id"] = requestId

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params, true)
    }

    /**
     * The startTime default is worked out on each call, so it is the time of the call unless the
     * caller passes a value.
     */
    fun trackCrossDeviceControlEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String? = CrossDeviceControlEventParams.EVENT_CROSS_DEVICE_CONTROL_TIP,
        activityType: String,
        startTime: Long = System.currentTimeMillis(),
        traceId: String?,
    ) {
        val params = mutableMapOf<String, Any>()
        params["tip"] = if (tip.isNullOrEmpty()) {
            "1634.5.1.1.44847"
        } else {
            tip
        }
        params["activity_type"] = activityType
        params["start_time"] = startTime
        // A null traceId is sent as an empty string, so trace_id is always present.
        params["trace_id"] = traceId ?: ""

        AiSpeechEngine.INSTANCE.onSpeechEventTrack(eventName, params)
    }
}
