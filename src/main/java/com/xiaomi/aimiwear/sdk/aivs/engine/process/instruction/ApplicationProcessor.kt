/*
 * Handles assistant instructions of the Application kind: two payment flows, a local-memory
 * hand-off, and checks for device permissions and installed apps. process() looks at the payload
 * class and passes it to one handler. The payment handlers use audioStartTime, queryAsr and
 * queryAsrTime, which the engine must set first through setAudioStartTime and setQueryAsr; each
 * payment handler then clears audioStartTime. The permission check may start up to two background
 * polls, one for contacts and one for location, on a shared Default-dispatcher scope. Success or
 * failure is reported per dialogId through EventStatsManager.recordResult.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction

import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.Common
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.LocationHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.ProcessResult
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.PhoneCallProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.player.SoundPlayer
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpAudioManager
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpCache
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackEvent
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aivs.utils.PackageHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.PermissionUtils
import com.xiaomi.aimiwear.sdk.aivs.utils.ReminderUtils
import com.xiaomi.aimiwear.sdk.base.R
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.OsHelper
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Application 指令处理器
 */
class ApplicationProcessor(
    val standbyCpCache: StandbyCpCache,
    val standbyCpAudioManager: StandbyCpAudioManager
) : InstructionProcessor<Any> {

    companion object

    /** 协程作用域 */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** 权限轮询任务 */
    private var pollingJob: Job? = null
    /**
     * Kept apart from pollingJob so that the contacts poll and the location poll can run and
     * restart on their own; each stop method cancels only its own job.
     */
    private var locationPollingJob: Job? = null

    /**
     * Volatile because it is written on the calling thread and read and cleared inside the
     * contacts polling coroutine on Dispatchers.Default. A new CheckAuths call overwrites it, so a
     * poll that is still running reports its result for the newest dialog.
     */
    @Volatile
    private var checkAuthDialogId: String? = null

    /** 存储pcm的起始位置 */
    private var audioStartTime: Long = 0

    /** dialogID对用唤醒词识别结果 */
    private var queryAsr: String? = null

    /** dialogID对用唤醒时间 */
    private var queryAsrTime: Long? = null

    override val TAG: String
        get() = "ApplicationProcessor"

    /**
     * Must match the branches of the when in process(); a payload class missing from that when
     * only reaches the warning branch.
     */
    override val supportedInstructionTypes: Set<Class<out Any>>
        get() = setOf(
            Application.DirectPay::class.java,
            Application.ScanPay::class.java,
            Application.LocalMemory::class.java,
            Application.CheckAuths::class.java,
            Application.CheckApps::class.java
        )

    /** 仅在调试日志开启时输出 */
    private inline fun logDebug(msg: () -> String) {
        val tag = TAG
        // The message lambda runs only when LOG_DEBUG is on; if mLogHooker is null the message is
        // dropped.
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + tag, msg())
        }
    }

    override fun process(header: InstructionHeader?, dialogId: String?, instruction: Instruction<out Any>) {
        logDebug { "process: ${header?.fullName}, dialogId: $dialogId" }

        // A null payload goes to the else branch, which logs "null" as the type name.
        when (val payload = instruction.payload) {
            is Application.ScanPay -> handleScanPay(header, dialogId, payload)
            is Application.DirectPay -> handleDirectPay(header, dialogId, payload)
            is Application.LocalMemory -> handleLocalMemory(header, dialogId, payload)
            is Application.CheckAuths -> handleCheckAuths(dialogId, payload)
            is Application.CheckApps -> handleCheckApps(dialogId, payload)
            else -> aiLogW("Unsupported payload type: ${payload?.javaClass?.simpleName}")
        }
    }

    /**
     * Each listed app is checked on its own, so a request with several failing apps records
     * several Failed results for the same dialogId. The calendar and deskclock names share one
     * path, which checks for a calendar app and calendar permission and then reports problems by
     * TTS, events to the app and tracking.
     */
    private fun handleCheckApps(dialogId: String?, payload: Application.CheckApps) {
        logDebug { "dialogId==$dialogId,handleCheckApps: ${payload.apps.toJson()}" }
        Log.e(TAG, "dialogId==$dialogId,handleCheckApps: ${payload.apps.toJson()}")
        payload.apps.forEach { app ->
            //目前可以校验日历、QQ音乐[com.tencent.qqmusic]、网易云音乐[com.netease.cloudmusic]、喜马拉雅[com.ximalaya.ting.android]
            val checkResult = if (app.pkgName == "com.android.calendar" || app.pkgName == "com.android.deskclock") {
                //日历和闹钟是两个独立的App
                // vivo与oppo的日历设置的闹钟会发送到自有日历当中。
                logDebug { "check app: ${app.pkgName}" }
                // On vivo and oppo only the presence of each vendor's own calendar package counts.
                // On other devices the choice is left to ReminderUtils.checkCalendarAvailable.
                val calendarAvailable = when {
                    OsHelper.isVivo() -> ReminderUtils.isPackageInstalled("com.bbk.calendar")
                    OsHelper.isOppo() -> ReminderUtils.isPackageInstalled("com.coloros.calendar")
                    else -> ReminderUtils.checkCalendarAvailable()
                }
                if (calendarAvailable) {
                    logDebug { "有日历应用=${PermissionUtils.hasCalendarPermission(LibContextHolder.context)}" }
                    // The call is repeated after the debug log, so the permission result used for
                    // the branch is fresh and not taken from the log text.
                    if (!PermissionUtils.hasCalendarPermission(LibContextHolder.context)) {
                        logDebug { "无日历权限" }
                        // The dialogId is cached and the app event with code 8 is sent only when
                        // dialogId is neither null nor empty; the failure is still recorded and
                        // tracked either way.
                        if (!dialogId.isNullOrEmpty()) {
                            // 缓存dialogId，用于权限回调时使用
                            MMKVUtils.encode("current_dialog_id_calendar_permission", dialogId)
                            logDebug { "校验日历权限失败，发生事件APP_REMIND_PERMISSION to APP =mkv=$dialogId" }
                            AiSpeechEngine.INSTANCE.sendEventToApp(dialogId, null, 8)
                        }
                        val event = mapOf(
                            "eventName" to "ReminderCheckResult",
                            "rid" to "$dialogId",
                            "result" to false,
                            "reason" to "calendar_permission_denied"
                        )
                        EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                        // When the tracking config gives no remindNotificationTip, the fixed
                        // literal is used instead, so the tracking call always gets a non-empty
                        // id.
                        EventTrackHelper.doEventTrack(
                            EventTrackEvent.EXECUTE.point(),
                            if (EventTrackHelper.trackConfig.remindNotificationTip.isNullOrEmpty()) "1634.8.1.1.49613"
                            else EventTrackHelper.trackConfig.remindNotificationTip!!,
                            "",
                            event
                        )
                    } else {
                        logDebug { "校验APP成功不发成功事件，避免checkApp指令回复的好的=dialogId==$dialogId=== getCalendarId()==" }
                        val calendarId = ReminderUtils.calendarId
                        logDebug { "有权限 calendarId==${calendarId}" }
                        // Both null and any negative id go to the no-account path; for example a
                        // calendarId of -1 speaks the calendar_un_create string with request_id
                        // set to the dialogId.
                        if (calendarId == null || calendarId < 0) {
                            // 有权限，但是没有日历账户 -> 请先创建日历账号，方可使用提醒功能。
                            MMKVUtils.encode("current_dialog_id_calendar_permission", dialogId)
                            AiSpeechEngine.INSTANCE.startTts(
                                LibContextHolder.context.getString(R.string.calendar_un_create),
                                mapOf("request_id" to "$dialogId")
                            )
                            val event = mapOf(
                                "eventName" to "ReminderCheckResult",
                                "rid" to "$dialogId",
                                "result" to false,
                                "reason" to "calendar_permission_denied"
                            )

                            EventTrackHelper.doEventTrack(
                                EventTrackEvent.EXECUTE.point(),
                                if (EventTrackHelper.trackConfig.remindNotificationTip.isNullOrEmpty()) "1634.8.1.1.49613"
                                else EventTrackHelper.trackConfig.remindNotificationTip!!,
                                "",
                                event
                            )
                        }
                    }
                } else {
                    logDebug { "校验APP失败=dialogId==$dialogId" }
                    // Unlike the no-permission path, this stores the dialogId without first
                    // checking for null or empty.
                    MMKVUtils.encode("current_dialog_id_calendar_permission", dialogId)
                    AiSpeechEngine.INSTANCE.startTts(
                        LibContextHolder.context.getString(R.string.calendar_un_install),
                        mapOf("request_id" to "$dialogId")
                    )

                    val event = mapOf(
                        "eventName" to "ReminderCheckResult",
                        "rid" to "$dialogId",
                        "result" to false,
                        "reason" to "calendar_uninstalled"
                    )

                    EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                    EventTrackHelper.doEventTrack(
                        EventTrackEvent.EXECUTE.point(),
                        if (EventTrackHelper.trackConfig.remindNotificationTip.isNullOrEmpty()) "1634.8.1.1.49613"
                        else EventTrackHelper.trackConfig.remindNotificationTip!!,
                        "",
                        event
                    )
                }
                // The calendar branch always yields true, so the check after the branch adds no
                // second Failed result; any failure was already recorded inside the branch.
                true
            } else if (
                app.pkgName == "com.tencent.qqmusic" || app.pkgName == "com.netease.cloudmusic" || app.pkgName == "com.ximalaya.ting.android"
            ) {
                // Of the music apps, only these three package names are checked, and only for
                // being installed.
                PackageHelper.isAppInstalled(app.pkgName, LibContextHolder.context)
            } else false

            // Any package not named above gives false and so records Failed for this dialog.
            if (!checkResult) {
                EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
            }
        }
    }

    /**
     * Each requested auth code is checked in turn. A missing permission records Failed at once,
     * notifies the app, and starts a poll that watches for the user granting it. If nothing needed
     * polling, Success is recorded once at the end.
     */
    private fun handleCheckAuths(dialogId: String?, payload: Application.CheckAuths) {
        val authCodes = payload.voiceAssistantAuthCodes
        aiLogi(TAG, "handleCheckAuths, authCodes = $authCodes")

        val context = AiSpeechEngine.INSTANCE.appContext
        // Without a context no permission can be checked, so the whole request fails before
        // checkAuthDialogId is touched.
        if (context == null) {
            aiLogW(TAG, "handleCheckAuths fail for null context!")
            EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
            return
        }

        // The contacts poll reads this later to send its final Success or Failed to the right
        // dialog.
        checkAuthDialogId = dialogId

        // Set only when a poll was started, so only a request that left every permission in place
        // reports Success at the end.
        var hasAuthProcess = false
        for (code in authCodes) {
            when (code) {
                Common.MobileMIUI13DeviceAuthCode.READ_CONTACTS -> {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        aiLogi(TAG, "=tel= process, has no contacts permission")
                        EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                        AiSpeechEngine.INSTANCE.sendEventToApp(dialogId, dialogId, 6)
                        aiLogi(TAG, "=tel= startPermissionPolling...")
                        // Cancels any earlier contacts poll so that at most one runs at a time.
                        stopPermissionPolling("restart polling...")
                        pollingJob = scope.launch {
                            // With a one-second delay between checks, the poll gives up after
                            // about 100 seconds.
                            val maxPollingCount = 100
                            var pollingCount = 0
                            while (isActive && pollingCount < maxPollingCount) {
                                pollingCount++
                                if (synchronized(this@ApplicationProcessor) { isActive && checkContactsPermission(context, pollingCount) }) {
                                    aiLogi(TAG, "=tel= syncContactPermissionState")
                                    PhoneCallProcessor(context).syncContacts("process check auth")
                                    AiSpeechEngine.INSTANCE.onMonitorEvent("update_context")
                                    // Clearing the id after recording it means a dialog gets only
                                    // one result from the poll.
                                    checkAuthDialogId?.let {
                                        EventStatsManager.recordResult(it, ProcessResult.Success)
                                        checkAuthDialogId = null
                                    }
                                    break
                                }
                                // On checks 1 to 99 the poll waits one second. On check 100 it
                                // records Failed, clears the id and cancels itself, so the
                                // isActive test ends the loop.
                                if (pollingCount < maxPollingCount) {
                                    delay(1000)
                                } else {
                                    checkAuthDialogId?.let {
                                        EventStatsManager.recordResult(it, ProcessResult.Failed)
                                        checkAuthDialogId = null
                                    }
                                    stopPermissionPolling("reached the maximum polling count")
                                }
                            }
                        }
                        hasAuthProcess = true
                    }
                }

                Common.MobileMIUI13DeviceAuthCode.LOCATION -> {
                    // Polling starts only when fine location is not granted and backLocationAllow
                    // also returns false; either one being true counts as having location access.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && !LocationHelper().backLocationAllow(context)
                    ) {
                        aiLogi(TAG, "handleCheckAuths, no location permission")
                        EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                        AiSpeechEngine.INSTANCE.sendEventToApp(dialogId, dialogId, 18)
                        aiLogi(TAG, "startLocationPermissionPolling...")
                        // Cancels any earlier location poll, so restarting affects only this job
                        // and leaves the contacts poll running.
                        stopLocationPermissionPolling("restart polling...")

                        locationPollingJob = scope.launch {
                            val maxLocationPollingCount = 100
                            var pollCount = 0
                            // The loop condition and the explicit check at 100 both cap the poll;
                            // for example on poll 100 without a grant, the explicit check stops
                            // the job and breaks before any further delay.
                            while (isActive && pollCount < maxLocationPollingCount) {
                                pollCount++
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED
                                    || LocationHelper().backLocationAllow(context)
                                ) {
                                    aiLogi(TAG, "startLocationPermissionPolling granted after $pollCount polls")
                                    AiSpeechEngine.INSTANCE.onMonitorEvent("update_context")
                                    // Cancels its own running job; break then leaves the loop
                                    // before any suspension point.
                                    stopLocationPermissionPolling("location permission granted")
                                    break
                                }

                                if (pollCount >= maxLocationPollingCount) {
                                    aiLogi(TAG, "startLocationPermissionPolling reached max $maxLocationPollingCount polls")
                                    stopLocationPermissionPolling("reached the maximum polling count")
                                    break
                                }

                                delay(1000)
                            }
                        }
                        hasAuthProcess = true
                    }
                }

                else -> {
                    // Unknown codes do not set hasAuthProcess, so a request made only of unknown
                    // codes is recorded as Success.
                    aiLogW(TAG, "handleCheckAuths, unhandled authCode: $code")
                }
            }
        }

        // Runs right after the loop, even while polls are still pending; this is why pending
        // checks never reach this Success.
        if (!hasAuthProcess) {
            aiLogi(TAG, "handleCheckAuths, all requested permissions granted")
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        }
    }

    /**
     * The header's transactionId, if present, is passed on as the word id together with the
     * dialogId.
     */
    private fun handleLocalMemory(header: InstructionHeader?, dialogId: String?, payload: Application.LocalMemory) {
        aiLogi("handleLocalMemory: payload=$payload")
        val wordId = header?.transactionId?.getOrNull()
        AiSpeechEngine.INSTANCE.onLocalMemory(dialogId, wordId)
    }

    /**
     * First records the payment transaction id, then stops TTS and sound output, switches the
     * state machine, and sends the cached first-voice audio from audioStartTime. The offset is
     * then reset so a later payment cannot reuse it.
     */
    private fun handleDirectPay(header: InstructionHeader?, dialogId: String?, payload: Application.DirectPay) {
        aiLogi(TAG, "handleDirectPay: channel=${payload.channel}, dialogId=$dialogId, audioStartTime=$audioStartTime")

        AiSpeechEngine.INSTANCE.updateAlipayDialogID(header?.transactionId?.getOrNull())

        preProcessPayment(payload.channel.name)

        // Direct pay enters the inner direct-pay state, while scan pay enters the inner Alipay
        // state; both then call onAlipayEnter with a reason string.
        EngineStateMachine.enterInnerDirectPayState()
        EngineStateMachine.onAlipayEnter("handleDirectPay--refactored-dialogid=$dialogId")
        AiSpeechEngine.INSTANCE.changeAlipayStatus(true, "handleDirectPay")

        // Uses the merged cache sender with the DIRECTPAY stream type, whereas scan pay uses the
        // unmerged sender; queryAsr and queryAsrTime are passed as they are and are not cleared
        // here.
        standbyCpAudioManager.sendFirstVoiceCacheMergedAndEvent(
            this.audioStartTime,
            StreamDataType.DIRECTPAY_AUDIO_CACHE_FIRST,
            header,
            dialogId,
            queryAsr,
            queryAsrTime,
            payload.channel.name
        )

        // 清空缓存
        audioStartTime = 0L
    }

    /**
     * Follows the same order as handleDirectPay, with the scan-pay state, stream type and cache
     * sender.
     */
    private fun handleScanPay(header: InstructionHeader?, dialogId: String?, payload: Application.ScanPay) {
        aiLogi(TAG, "handleScanPay: channel=${payload.channel}, dialogId=$dialogId, audioStartTime=$audioStartTime")

        AiSpeechEngine.INSTANCE.updateAlipayDialogID(header?.transactionId?.getOrNull())

        preProcessPayment(payload.channel.name)

        EngineStateMachine.enterInnerAliPayState()
        EngineStateMachine.onAlipayEnter("handleScanPay--refactored-dialogid=$dialogId")
        AiSpeechEngine.INSTANCE.changeAlipayStatus(true, "handleScanPay")

        standbyCpAudioManager.sendFirstVoiceCacheAndEvent(
            this.audioStartTime,
            StreamDataType.SCANPAY_AUDIO_CACHE_FIRST,
            header,
            dialogId,
            queryAsr,
            queryAsrTime,
            payload.channel.name
        )

        // 清空缓存
        audioStartTime = 0L
    }

    /**
     * The payment channel name serves as the reason tag. The close timer is restarted with the
     * engine's current countdown, TTS is stopped with the long-audio flag passed through, and
     * SoundPlayer is stopped, so no earlier audio plays over the payment flow.
     */
    private fun preProcessPayment(tag: String) {
        aiLogi("preProcessPayment:$tag")
        // 刷新关闭时间
        AiSpeechEngine.INSTANCE.restartTimer(tag, AiSpeechEngine.INSTANCE.countdownTime())
        AiSpeechEngine.INSTANCE.stopTts(
            stopOptions = SpeechEngineProxyImpl.Companion.TtsStopOptions(
                tag,
                AiSpeechEngine.INSTANCE.isLongAudioPlaying(),
                null,
                null
            )
        )
        SoundPlayer.INSTANCE.stop()
    }

    /**
     * Gives the offset into the cached audio where this round begins, in the same unit as its
     * inputs; for example stop=5000 and used=1200 give 3800. It must be called before a payment
     * instruction arrives, because the payment handlers read it and then reset it to 0.
     */
    fun setAudioStartTime(stopAudioDuration: Long, currentRoundUsedAudioDuration: Long) {
        audioStartTime = stopAudioDuration - currentRoundUsedAudioDuration
        aiLogi("setAudioStartTime: $audioStartTime (stop=$stopAudioDuration, used=$currentRoundUsedAudioDuration)")
    }

    /**
     * The query text goes only to the log in encrypted form; the plain value is kept for the next
     * payment handler to pass along.
     */
    fun setQueryAsr(query: String?, time: Long) {
        aiLogi(TAG, "setQueryAsr: " + SensitiveLogUtils.encrypt(query))
        queryAsr = query
        queryAsrTime = time
    }

    /**
     * 清空支付缓存状态
     */
    fun resetPayStatus() {
        // Clears only the standby cache; audioStartTime, queryAsr and queryAsrTime are left as
        // they are.
        aiLogi("resetPayStatus")
        standbyCpAudioManager.clearStandbyCpCache("resetPayStatus")
    }

    fun isInDirectPay(): Boolean {
        return false
    }

    /**
     * Has a side effect: on a grant it stops the contacts poll. The remaining count uses the same
     * 100 as the poll limit; for example on check 30 it logs that 70 remain.
     */
    private fun checkContactsPermission(context: Context, pollingCount: Int): Boolean {
        val willCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        val curStatus = if (willCheck) {
            "this is $pollingCount check, permission granted"
        } else {
            "this is $pollingCount check, permission still not granted, remain ${100 - pollingCount} times"
        }
        aiLogi(TAG, "=tel= checkContactsPermission, $curStatus")
        if (willCheck) {
            aiLogi(TAG, "=tel= checkContactsPermission, contact permission granted: ${System.currentTimeMillis()}")
            stopPermissionPolling("permission granted")
            return true
        } else {
            aiLogW(TAG, "=tel= checkContactsPermission, contact permission not granted: ${System.currentTimeMillis()}")
            return false
        }
    }

    private fun stopPermissionPolling(reason: String) {
        // Synchronized on the processor instance, the same monitor the contacts poll holds while
        // checking, so cancelling and clearing pollingJob cannot interleave with a check that is
        // in progress.
        synchronized(this) {
            pollingJob?.cancel()
            pollingJob = null
        }
        aiLogi(TAG, "=tel= stopPermissionPolling, reason = $reason")
    }

    /**
     * Called from handleCheckAuths before a new poll is launched, and from inside the location job
     * itself, where it cancels the job that is running.
     */
    private fun stopLocationPermissionPolling(reason: String) {
        locationPollingJob?.cancel()
        locationPollingJob = null
        aiLogi(TAG, "stopLocationPermissionPolling: $reason")
    }
}
