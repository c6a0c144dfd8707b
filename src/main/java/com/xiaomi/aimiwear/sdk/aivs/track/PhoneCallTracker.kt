package com.xiaomi.aimiwear.sdk.aivs.track

import android.content.Context
import android.media.AudioManager
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 打电话事件可靠性上报（复用 AiSpeechEngine.onSpeechEventTrack）。
 *
 * 5 阶段漏斗，通过 EXECUTE 事件上报：
 * - stage1 INSTRUCTION_RECEIVED：收到指令
 * - stage2 CONTACT_MATCHED：联系人匹配结果
 * - stage3 DEVICE_ACTION_SENT：设备动作已下发
 * - stage4 CALL_DIALED：拨打状态
 * - stage5 HANG_UP：挂断监听
 */
internal object PhoneCallTracker {

    /**
     * SupervisorJob keeps one failing detector from cancelling the others that share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** 以 dialogId 为 key 的 dial 检测 Job 映射 */
    private val dialWatchJobs = ConcurrentHashMap<String, Job>()

    // region 可配置参数

    internal var dialDetectTimeoutMs: Long = 10_000L
    internal var dialDetectIntervalMs: Long = 500L
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    internal var hangUpDetectTimeoutMs: Long = 2L * 60 * 60 * 1000L
    internal var hangUpDetectIntervalMs: Long = 1_000L

    // endregion

    // region 上报漏斗

    private const val REFER_ID = "1634.0.0.0.53995"
    private const val TAG = "=tel= PhoneCallTracker"

    /**
     * 通用漏斗打点，所有阶段都统一走此入口。
     *
     * 可选元数据（按阶段按需附带）：
     * - [payloadType] stage1 专用：指令的 payload_type
     * - [dialLatencyMs] stage4 专用：从开始 dial 检测到拿到结果的耗时
     * - [callDurationMs] stage5 专用：从 dial 成功到检测到挂断的时长
     *
     * 埋点数值用毫秒字符串（`.toString()`）。
     */
    private fun report(
        stage: PhoneCallFunnelStage,
        requestId: String?,
        result: String,
        failReason: String = "",
        payloadType: String? = null,
        dialLatencyMs: String? = null,
        callDurationMs: String? = null,
    ) {
        val trackData = mutableMapOf<String, Any>().apply {
            put("tip", REFER_ID)
            // A null id is sent as an empty string, so every event carries request_id.
            put("request_id", requestId.orEmpty())
            put("stage", stage.code())
            put("result", result)
            put("fail_reason", failReason)
            // This is the report time, not the moment the event occurred.
            put("timestamp", System.currentTimeMillis())
            payloadType?.let { put("payload_type", it) }
            dialLatencyMs?.let { put("dial_latency_ms", it) }
            callDurationMs?.let { put("call_duration_ms", it) }
        }

        // 上报异常仅记录日志，不向外抛出
        runCatching {
            AiSpeechEngine.INSTANCE.onSpeechEventTrack(
                EventTrackEvent.EXECUTE.point(),
                trackData,
                false,
            )
        }.onFailure {
            aiLogW(TAG, "report failed: stage=${stage.code()}, rid=$requestId, err=${it.message}")
        }
    }
    // endregion

    // region stage2 CONTACT_MATCHED

    /**
     * 端侧联系人匹配完成时调用。
     */
    fun onContactMatched(dialogId: String?, success: Boolean, failReason: String = "") {
        aiLogi(TAG, "stage2 contact_matched, rid=$dialogId, success=$success, reason=$failReason")
        report(PhoneCallFunnelStage.CONTACT_MATCHED, dialogId, if (success) "success" else "fail", failReason)
    }
    // endregion

    // region stage3 DEVICE_ACTION_SENT

    /**
     * 电话动作下发到设备后调用。
     */
    fun onDeviceActionSent(dialogId: String?) {
        aiLogi(TAG, "stage3 device_action_sent, rid=$dialogId")
        report(PhoneCallFunnelStage.DEVICE_ACTION_SENT, dialogId, "success")
    }
    // endregion

    // region stage5 HANG_UP

    /**
     * 挂断监听——给 stage4 dial 成功路径用，轮询 AudioManager.mode 回到 MODE_NORMAL 的时刻：
     *   - startTime 为 stage4 dial 成功时刻
     *   - durationMs = hang up 时刻 - dial 成功时刻
     * 检测到挂断时上报 stage5；超时则静默结束，不上报。
     */
    suspend fun detectHangUp(rid: String, audioManager: AudioManager, startTime: Long) {
        // The values are read once per watch. For the hang-up watch, startTime is the dial-success
        // time, so the 2 h window starts there.
        val timeoutMs = hangUpDetectTimeoutMs
        val intervalMs = hangUpDetectIntervalMs
        val deadline = startTime + timeoutMs
        aiLogi(TAG, "hang up detect start, rid=$rid, timeout=${timeoutMs}ms")
        while (scope.isActive && System.currentTimeMillis() < deadline) {
            if (audioManager.mode == AudioManager.MODE_NORMAL) {
                // Duration is measured at detection, so it can run up to one interval (1 s by
                // default) past the actual hang-up.
                val duration = System.currentTimeMillis() - startTime
                report(
                    PhoneCallFunnelStage.HANG_UP,
                    rid,
                    "success",
                    callDurationMs = duration.toString(),
                )
                aiLogi(TAG, "hang up detected, rid=$rid, duration=${duration}ms")
                return
            }
            delay(intervalMs)
        }
        // 安全超时（默认 2h）——静默结束，避免 detector 泄漏
        aiLogW(TAG, "hang up detect safety timeout (${timeoutMs}ms), rid=$rid, skip report")
    }
    // endregion

    // region 外部 entrypoint

    /**
     * stage1：收到指令时打点，附带 payload_type。
     */
    fun onInstructionReceived(dialogId: String?, payloadType: String) {
        aiLogi(TAG, "stage1 instruction_received, rid=$dialogId, payload=$payloadType")
        report(PhoneCallFunnelStage.INSTRUCTION_RECEIVED, dialogId, "success", payloadType = payloadType)
    }

    /**
     * 手动上报 stage4 拨号结果，用于可同步确定结果、不需要 detector 的场景。
     */
    fun onCallDialedManual(dialogId: String?, success: Boolean, failReason: String = "") {
        // 手动路径优先响应，取消该 rid 可能残留的异步 detector
        dialogId?.let { dialWatchJobs.remove(it)?.cancel() }
        aiLogi(TAG, "stage4 call_dialed manual, rid=$dialogId, success=$success, reason=$failReason")
        report(PhoneCallFunnelStage.CALL_DIALED, dialogId, if (success) "success" else "fail", failReason)
    }

    /**
     * 挂载拨号 detector：轮询 AudioManager.mode，从 baseline 变化为
     * MODE_RINGTONE / MODE_IN_CALL / MODE_IN_COMMUNICATION 代表已进入通话态；超时上报 fail。
     *
     * Detector 的 Job 被登记到 [dialWatchJobs] 中，同 dialogId 更新时先取消旧 watch。
     * dialogId 为空或拿不到 AudioManager 时直接上报 fail。
     */
    fun startDialDetection(dialogId: String?, context: Context) {
        // With no key there is nothing to register or cancel. The fail is reported with an empty
        // request_id.
        if (dialogId == null) {
            aiLogW(TAG, "startDialDetection: null dialogId, fallback direct fail")
            onCallDialedManual(null, false, "exception")
            return
        }
        // 防止同 dialogId 下 detector 叠加
        dialWatchJobs.remove(dialogId)?.cancel()

        // This may return null, which is handled as a stage4 fail.
        val audioManager = context.getSystemService(AudioManager::class.java)
        if (audioManager == null) {
            aiLogW(TAG, "startDialDetection: AudioManager null, rid=$dialogId")
            onCallDialedManual(dialogId, false, "exception")
            return
        }
        // The baseline is captured before launch, so mode changes made before detection started
        // are not counted as dialing.
        val baseline = audioManager.mode
        val startTime = System.currentTimeMillis()
        val job = scope.launch {
            detectDialState(dialogId, audioManager, baseline, startTime)
        }
        // The job is registered after launch, so it may already be polling before it appears in
        // the map.
        dialWatchJobs[dialogId] = job
    }

    /**
     * 拨号结果检测。
     *
     * AudioManager.mode 从 baseline 变化且命中通话态即视为已拨号：
     * 成功 → 上报 stage4 success + 挂 [detectHangUp] 采集 stage5。
     * 超时 (dial_state_timeout) → 上报 stage4 fail。
     */
    suspend fun detectDialState(
        rid: String,
        audioManager: AudioManager,
        baseline: Int,
        startTime: Long,
    ) {
        // Config values are read once, so changing them does not affect watches already running.
        // With 10_000 ms and 500 ms, that is roughly 20 polls.
        val timeoutMs = dialDetectTimeoutMs
        val intervalMs = dialDetectIntervalMs
        // The deadline counts from the caller's startTime, not from when this coroutine actually
        // began running.
        val deadline = startTime + timeoutMs
        aiLogi(TAG, "dial detect start, rid=$rid, baseline=$baseline, timeout=${timeoutMs}ms")
        // scope.isActive reflects the shared supervisor, not this job. Cancelling a single
        // detector is picked up when delay throws CancellationException.
        while (scope.isActive && System.currentTimeMillis() < deadline) {
            val currentMode = audioManager.mode
            // A mode equal to baseline never counts, even if it is a call mode. If a call was
            // already active at start, only a switch to a different call mode succeeds; otherwise
            // the watch times out.
            if (currentMode != baseline && isCallActiveMode(currentMode)) {
                val endTime = System.currentTimeMillis()
                val latency = endTime - startTime
                report(
                    PhoneCallFunnelStage.CALL_DIALED,
                    rid,
                    "success",
                    dialLatencyMs = latency.toString(),
                )
                aiLogi(TAG, "dial detect success, rid=$rid, mode=$currentMode, latency=${latency}ms")
                // success 后立刻挂 stage5 detector
                detectHangUp(rid, audioManager, endTime)
                // This runs only after detectHangUp returns, so the entry stays registered and
                // isWatching stays true for the whole hang-up watch. A later manual stage4 or a
                // restart for the same rid cancels the hang-up watch as well.
                dialWatchJobs.remove(rid)
                return
            }
            delay(intervalMs)
        }
        // 检测超时 → stage4 fail
        dialWatchJobs.remove(rid)
        val latency = System.currentTimeMillis() - startTime
        report(
            PhoneCallFunnelStage.CALL_DIALED,
            rid,
            "fail",
            failReason = "dial_state_timeout",
            dialLatencyMs = latency.toString(),
        )
        aiLogW(TAG, "dial detect timeout, rid=$rid, latency=${latency}ms")
    }

    /**
     * 判断 AudioManager.mode 是否为「响铃态 / 通话态 / 通信态」。
     */
    internal fun isCallActiveMode(mode: Int): Boolean =
        mode == AudioManager.MODE_RINGTONE ||
            mode == AudioManager.MODE_IN_CALL ||
            mode == AudioManager.MODE_IN_COMMUNICATION

    /** 查询当前是否正在监听该 rid 的拨号结果 */
    internal fun isWatching(dialogId: String): Boolean {
        val job = dialWatchJobs[dialogId]
        // The isActive check covers a job that has finished or been cancelled but is still in the
        // map.
        return job != null && job.isActive
    }
    // endregion

    // region Test Reset Only

    /**
     * 测试专用：取消并清空所有拨号检测 Job。
     */
    internal fun resetForTest() {
        // Cancel before clear so that no detector keeps running once its entry is gone.
        dialWatchJobs.values.forEach { it.cancel() }
        dialWatchJobs.clear()
    }
    // endregion
}
