/*
 * Counts per-dialog instruction results (success, failed, filtered) and reports them through
 * EventTrack when a dialog ends. A dialog must be started with startTracking first, because
 * recordResult only updates an entry that already exists. endTracking reports and removes one
 * session, and endAllTracking drains the whole map. Sessions with zero success and zero failed are
 * never reported, even if they have filtered counts.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import com.xiaomi.aimiwear.sdk.aivs.engine.process.ProcessResult
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

internal object EventStatsManager {
    /**
     * Keyed by dialog id. HashMap accepts a null key, so every call made with a null id shares one
     * session.
     */
    private val statsMap = HashMap<String?, SessionStats>()
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The lock keeps check-then-put and remove-then-report atomic across callers, and guards
     * every access to the map.
     */
    private val statsLock = Any()

    /**
     * 某个session启动计数,即startTracking之后
     */
    fun startTracking(dialogId: String?) {
        synchronized(statsLock) {
            // A repeat start for the same id is ignored, so counts already gathered are not reset.
            if (statsMap.containsKey(dialogId)) return
            aiLogW(PrivateTag, "PerfStats startTracking dialogId = $dialogId")
            statsMap[dialogId] = SessionStats(dialogId)
        }
    }

    /**
     * 结束后上报所指定session的指令数据量
     */
    fun endTracking(dialogId: String?) {
        synchronized(statsLock) {
            aiLogW(PrivateTag, "PerfStats endTracking dialogId = $dialogId")
            val stats = statsMap[dialogId] ?: return
            // A session with only filtered results stays in the map here. It can be reported by a
            // later endTracking, and endAllTracking drops it without reporting.
            if (stats.success == 0 && stats.failed == 0) {
                // 没有产生任何 execute 结果，暂不上报，保留该 session
                aiLogW(PrivateTag, "PerfStats endTracking skip empty session, keep statsMap, dialogId = $dialogId, filtered = ${stats.filtered}"
                )
                return
            }
            // The entry is removed before reporting, so a second endTracking for the same id stops
            // at the null check and cannot report twice.
            statsMap.remove(dialogId)
            stats.timeoutJob?.cancel()
            reportStats(stats)
        }
    }

    /**
     * 对话结束时上报所有session的指令数据量
     */
    fun endAllTracking() {
        val sessions: MutableList<SessionStats>
        // The map is copied and cleared under the lock, and reporting runs outside it. Any
        // recordResult that arrives afterwards finds no entry and is dropped.
        synchronized(statsLock) {
            sessions = mutableListOf()
            sessions.addAll(statsMap.values)
            statsMap.clear()
        }
        aiLogW(PrivateTag, "PerfStats endAllTracking sessions size = ${sessions.size}")
        for (session in sessions) {
            aiLogW(PrivateTag, "PerfStats endAllTracking iterator session = $session")
            session.timeoutJob?.cancel()
            if (session.success == 0 && session.failed == 0) {
                // 跳过空 session（无 execute 任何结果），不上报
                aiLogW(PrivateTag, "PerfStats endAllTracking skip empty session, dialogId = ${session.dialogId}, filtered = ${session.filtered}"
                )
                continue
            }
            reportStats(session)
        }
    }

    /**
     * 记录指令执行结果（成功/失败/过滤）
     */
    fun recordResult(dialogId: String?, result: ProcessResult) = synchronized(statsLock) {
        // A dialog that was never started is ignored. For example, two Success results and one
        // Filtered result give success=2 and filtered=1.
        if (result == ProcessResult.Success) {
            statsMap[dialogId]?.let {
                statsMap[dialogId]?.success = statsMap[dialogId]?.success?.plus(1) ?: 0
            }
        } else if (result == ProcessResult.Failed) {
            statsMap[dialogId]?.let {
                statsMap[dialogId]?.failed = statsMap[dialogId]?.failed?.plus(1) ?: 0
            }
        } else if (result == ProcessResult.Filtered) {
            statsMap[dialogId]?.let {
                statsMap[dialogId]?.filtered = statsMap[dialogId]?.filtered?.plus(1) ?: 0
            }
        }
    }


    /**
     * 上报指定session的指令数据量
     */
    private fun reportStats(stats: SessionStats) {
        EventTrack.onEventTrack(
            stats.dialogId,
            EventTrackKv.STATE_EXEC_INS_SUCCESS,
            stats.success
        )
        EventTrack.onEventTrack(stats.dialogId, EventTrackKv.STATE_EXEC_INS_FAILED, stats.failed)
        EventTrack.onEventTrack(stats.dialogId, EventTrackKv.STATE_EXEC_INS_FILTERED, stats.filtered)
        // Failure outranks success. success=3, failed=1 gives "fail"; success=2, failed=0 gives
        // "success"; zero success and zero failed give "cancel" whatever filtered holds.
        val status = when {
            stats.failed > 0 -> OP_TRACE_RESULT_FAIL
            stats.success > 0 && stats.failed == 0 -> "success"
            //全部被拦截的情况（filtered>0）,算取消结束
            stats.success == 0 && stats.failed == 0 && stats.filtered > 0 -> OP_TRACE_RESULT_CANCEL
            else -> OP_TRACE_RESULT_CANCEL
        }
        EventTrack.onEventTrack(stats.dialogId, EventTrackKv.STATE_RESULT_TYPE, status)
        EventTrack.onEventTrack(stats.dialogId, EventTrackKv.STATE_EXEC_RESULT, status)
        // Passes the function name "reportStats" and the dialog id, after the key/value events
        // above have been recorded.
        EventTrack.doEventTrackImplWithId(::reportStats.name, stats.dialogId)
        stats.aiLogW(PrivateTag, "PerfStats reportStats 指令统计超时 false ,session $stats ,执行结果 $status")
    }

    data class SessionStats(
        val dialogId: String?,
        var success: Int = 0,
        var failed: Int = 0,
        var filtered: Int = 0,
        val timeoutJob: Job? = null
    )

    private const val PrivateTag = "EventStatsManager"
    const val OP_TRACE_RESULT_FAIL = "fail"
    const val OP_TRACE_RESULT_CANCEL = "cancel"
}
