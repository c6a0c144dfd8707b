/*
 * Collects tracking values per dialog id and sends event maps to
 * AiMiWearObserverImpl.INSTANCE.onSpeechEventTrack. onEventTrack stores a value under the key's
 * lowercase name, either in that dialog's map or, with no dialog id, in tempParams. A dialog's map
 * is created on first access, and at that point it takes over and clears whatever tempParams
 * holds. onEventTrackTime, onEventIncrease and onEventError all write through onEventTrack. The
 * track* methods build a new map on each call and forward it at once; trackRecordEvent also merges
 * any info that saveTranscriptionImageInfo stored earlier for the same path.
 */
package com.xiaomi.aivs.track

import com.lannerex.music.utils.LiteJsonUtils2
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.listener.IEventTrack
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * @info : 封装数据埋点
 */
object EventTrack : IEventTrack {
    /**
     * Values recorded with no dialog id; they wait here until the next dialog map is created,
     * which moves them into that map.
     */
    private var tempParams: MutableMap<String, Any> = mutableMapOf()
    /**
     * Per dialog id, a map from point key to a Long read by printTime; inner maps are created
     * lazily by getValueMap.
     */
    private val valueTrackDeque = ConcurrentHashMap<String, ConcurrentHashMap<String, Long>>()
    /**
     * Per dialog id, the parameter map that onEventTrack writes into; currentParams creates it on
     * first use.
     */
    private val eventTrackDeque = ConcurrentHashMap<String, MutableMap<String, Any>>()
    /**
     * Extra parameters keyed by audio file path, held until trackRecordEvent reports that path.
     */
    private val transcriptionImageInfoMap = ConcurrentHashMap<String, MutableMap<String, Any>>()

    private fun appendTempParams(key: String, value: Any) {
        Timber.d("appendTempParams:$key,$value")
        tempParams[key] = value
    }

    /**
     * An empty path or empty params is ignored. Repeated calls for the same path merge into one
     * map, and later values replace earlier ones with the same key.
     */
    fun saveTranscriptionImageInfo(filePath: String, params: Map<String, Any>) {
        if (filePath.isEmpty() || params.isEmpty()) {
            return
        }
        val targetMap = transcriptionImageInfoMap.getOrPut(filePath) { mutableMapOf() }
        targetMap.putAll(params)
    }

    /**
     * Removing the entry means saved info is attached to at most one record event.
     */
    private fun consumeTranscriptionImageInfo(filePath: String): Map<String, Any>? {
        if (filePath.isEmpty()) {
            return null
        }
        return transcriptionImageInfoMap.remove(filePath)
    }

    /**
     * Because query type and duplex are written after tempParams is copied, they override any
     * pending values with the same keys. The map is registered in eventTrackDeque before it is
     * returned.
     */
    private fun createParams(dialogId: String): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map.putAll(tempParams)
        tempParams.clear()

        map[EventTrackKv.STATE_QUERY_TYPE.point()] = "speak"
        map[EventTrackKv.STATE_DUPLEX.point()] = true

        eventTrackDeque[dialogId] = map
        return map
    }

    private fun getValueMap(dialogId: String): ConcurrentHashMap<String, Long> {
        return valueTrackDeque.getOrPut(dialogId) { createValueMap(dialogId) }
    }

    private fun createValueMap(dialogId: String): ConcurrentHashMap<String, Long> {
        return ConcurrentHashMap()
    }

    /**
     * The first call for a dialog creates its map, which also drains tempParams into it.
     */
    private fun currentParams(dialogId: String): MutableMap<String, Any> {
        return eventTrackDeque[dialogId]
            ?: createParams(dialogId)
    }

    private fun pointKey(key: EventTrackKv): String {
        return key.point()
    }

    /**
     * With a dialog id, this check can itself create the dialog map and move tempParams into it.
     */
    private fun isHasEvent(dialogId: String?, key: String): Boolean {
        dialogId ?: return tempParams.contains(key)
        return currentParams(dialogId).contains(key)
    }

    private fun debugTime(dialogId: String?, key: EventTrackKv, currentTime: Long) {
    }

    /**
     * Logs key1's value minus key2's value, e.g. 1500 and 1200 log 300. Nothing is logged when
     * dialogId is null or either value is missing.
     */
    fun printTime(dialogId: String?, key1: EventTrackKv, key2: EventTrackKv, tag: String) {
        dialogId ?: return
        val startTime = valueTrackDeque[dialogId]?.get(pointKey(key1))
        val endTime = valueTrackDeque[dialogId]?.get(pointKey(key2))
        if (startTime != null && endTime != null) {
            Timber.e("PerfStats $tag == ${startTime - endTime} --> $key1  $key2")
        }
    }

    fun trackFeedBackLogEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String = FeedBackLogEventParams.EVENT_FEED_BAK_LOG_TIP,
        activityType: String,
        requestId: String,
        from: String,
    ) {
        // start_time is taken from the wall clock at the moment of the call.
        val eventMap: MutableMap<String, Any> = mutableMapOf(
            FeedBackLogEventParams.EVENT_KEY_TIP to tip,
            FeedBackLogEventParams.EVENT_FEED_BAK_LOG_ACTIVITY_TYPE to activityType,
            FeedBackLogEventParams.EVENT_FEED_BAK_LOG_REQUEST_ID to requestId,
            FeedBackLogEventParams.EVENT_FEED_BAK_LOG_START_TIME to System.currentTimeMillis(),
            FeedBackLogEventParams.EVENT_FEED_BAK_LOG_FROM to from
        )
        AiMiWearObserverImpl.INSTANCE.onSpeechEventTrack(eventName, eventMap)
    }

    fun trackImageQAProcessAIEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String = "1634.4.2.1.45942",
        commandReceivedTime: Long,
        executeFinishedTime: Long,
        commandFullName: String,
        requestId: String,
        pushId: String,
        imgUploadRequestId: String,
        executeResult: String,
        timeLine: String
    ) {
        val eventMap: MutableMap<String, Any> = mutableMapOf(
            "tip" to tip,
            "command_received_time" to commandReceivedTime,
            "execute_finished_time" to executeFinishedTime,
            "command_full_name" to commandFullName,
            "request_id" to requestId,
            "push_id" to pushId,
            "img_upload_request_id" to imgUploadRequestId,
            "execute_result" to executeResult,
            "time_line" to timeLine
        )
        // Unlike the feedback event, this call passes true as a third argument.
        AiMiWearObserverImpl.INSTANCE.onSpeechEventTrack(eventName, eventMap, true)
    }

    fun trackRecordEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String = "1634.4.2.1.45722",
        isSuccesful: Boolean,
        currentNode: Int,
        failReason: String,// 失败原因
        size: Long,
        duration: Long,
        format: String,
        path: String,
        uploadDuration: Long,
        transDuration: Long,
        taskId: String,
        uploadRequestId: String,
        transRequestId: String,
    ) {
        // scenario_type and activity_type are fixed for this event and are not taken from the
        // arguments.
        val eventMap: MutableMap<String, Any> = mutableMapOf(
            "tip" to tip,
            "scenario_type" to 7,
            "activity_type" to "recording_transcribe",
            "result" to isSuccesful,
            "link_node" to currentNode,
            "fail_reason" to failReason,
            "audio_file_size" to size,
            "audio_duration" to duration,
            "audio_format" to format,
            "audio_path" to path,
            "upload_time" to uploadDuration,
            "transcribe_time" to transDuration,
            "task_id" to taskId,
            "upload_request_id" to uploadRequestId,
            "transcribe_request_id" to transRequestId
        )
        // Saved keys overwrite fields of the same name, tip included. The entry is removed even
        // when it is empty and so adds nothing.
        consumeTranscriptionImageInfo(path)?.takeIf { it.isNotEmpty() }?.let {
            eventMap.putAll(it)
        }
        AiMiWearObserverImpl.INSTANCE.onSpeechEventTrack(eventName, eventMap, true)
    }

    fun trackSummaryEvent(
        eventName: String = EventTrackEvent.EXECUTE.point(),
        tip: String = "1634.4.2.1.45722",
        isSuccesful: Boolean,
        currentNode: Int,
        failReason: String,// 失败原因
        uploadDuration: Long,
        summaryDuration: Long,
        taskId: String,
        uploadRequestId: String,
        summaryRequestId: String,
    ) {
        val eventMap: MutableMap<String, Any> = mutableMapOf(
            "tip" to tip,
            "scenario_type" to 7,
            "activity_type" to "summary",
            "result" to isSuccesful,
            "link_node" to currentNode,
            "fail_reason" to failReason,
            "upload_time" to uploadDuration,
            "generate_summary_time" to summaryDuration,
            "task_id" to taskId,
            "upload_request_id" to uploadRequestId,
            "summary_request_id" to summaryRequestId
        )

        AiMiWearObserverImpl.INSTANCE.onSpeechEventTrack(eventName, eventMap, true)
    }

    fun webPageEvent(name: String, eventMap: Map<String, Any>) {
        AiMiWearObserverImpl.INSTANCE.onSpeechEventTrack(name, eventMap)
    }

    fun debugPrint(dialogId: String?, key: EventTrackKv, value: Any) {

    }

    /**
     * Packs type, code and message into a Triple and stores its JSON form under the key.
     */
    override fun onEventError(dialogId: String?, key: EventTrackKv, type: String, errorCode: Int, errorMsg: String) {
        Timber.d("onEventError:$key,$type,$errorCode,$errorMsg")
        val tri = Triple(type, errorCode, errorMsg)
        onEventTrack(dialogId, key, LiteJsonUtils2.toJson(tri))
    }

    /**
     * Missing counts start at 0. Only an Int value is incremented: a missing key stores 1, and a
     * stored 2 becomes 3. Any other stored type is left unchanged.
     */
    override fun onEventIncrease(dialogId: String?, key: EventTrackKv) {
        val v = if (dialogId != null)
            currentParams(dialogId).getOrDefault(pointKey(key), 0)
                ?: tempParams.getOrDefault(pointKey(key), 0)
        else
            tempParams.getOrDefault(pointKey(key), 0)

        if (v is Int) {
            onEventTrack(dialogId, key, v + 1)
        }
    }

    /**
     * 统计事件
     */
    override fun onEventTrack(dialogId: String?, key: EventTrackKv, value: Any) {
        // With a dialog id, the value goes into that dialog's map. Without one, it waits in
        // tempParams.
        dialogId?.let {
            currentParams(it)[pointKey(key)] = value
        } ?: appendTempParams(pointKey(key), value)

        debugPrint(dialogId, key, value)
    }

    /**
     * Without forceUpdate, only the first timestamp is kept; for example, a second call leaves the
     * first time in place. The time is stored as a string of epoch milliseconds.
     */
    override fun onEventTrackTime(dialogId: String?, key: EventTrackKv, forceUpdate: Boolean) {
        if (!isHasEvent(dialogId, pointKey(key)) || forceUpdate) {
            System.currentTimeMillis().let {
                debugTime(dialogId, key, it)
                onEventTrack(dialogId, key, it.toString())
            }
        }
    }
}
