/*
 * Tracks the timeouts of a voice dialog session with three countdowns, each a TimeoutTimer. The
 * dialog timer measures silence between rounds, the command timer waits for ASR or NLP results and
 * streamed instructions, and the feedback timer drives a separate voice-feedback mode. initTimer
 * must run first; after that, ASR input, NLP enter and exit, stream instructions and rejections
 * cancel the relevant timer and start a new one, with a length chosen from the engine state and
 * the slow-system flag. On expiry, a timer callback either extends the wait, plays a network-error
 * sound, or ends the session through onDialogExit. Timer swaps happen under timerLock, and the
 * counters and flags are atomics.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.policy

import android.media.AudioManager

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.policy.timber.TimeoutTimer
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.aivs.utils.FeedbackAsrUtil
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements the timeout policy and also serves as the FeedbackAsrUtil listener: onAsrReceived
 * passes this object to FeedbackAsrUtil.processInput.
 */
class TimeOutPolicyImpl : ITimeOutPolicy, FeedbackAsrUtil.FeedbackActionListener {

    companion object {
        private const val TAG = "TimeOutPolicy"
    }

    /**
     * Set only by initTimer. It is the id passed to finishSession, saveFeedBackAsr and
     * sendEventToApp.
     */
    private var requestId:String = ""
    /**
     * The dialog whose ASR input last set userInputting to true. updateAsrInputState clears the
     * flag only for this id.
     */
    private var curDialogId: String? = null
    /**
     * Command timer. It is rebuilt on each restartCmdTimer, and its node tag tells onAsrPartial
     * which wait it represents.
     */
    private var cmdTimer: TimeoutTimer? = null
    private var dialogTimer: TimeoutTimer? = null
    private var feedBackTimer: TimeoutTimer? = null  // 反馈专用计时器
    /**
     * Becomes true when non-empty ASR text arrives. On dialog-timer expiry it decides whether the
     * user gets the one 25 s extension.
     */
    private val userInputting = AtomicBoolean(false)
    /**
     * Becomes true once the 25 s user-input extension is granted, so a later expiry ends the
     * dialog instead. Reset only by initTimer.
     */
    private val userWaiting = AtomicBoolean(false)
    /**
     * Set on every restartTimer. It is used for elapsed-time logging and for the first-round
     * comparison in onNlpEnter.
     */
    private var dialogTimerStartTime: Long = 0L  // 记录 dialogTimer 启动时间
    private var firstRoundTimerStartTime: Long = 0L  // 记录第一轮对话计时器启动时间
    /**
     * Counts onNlpEnter calls since initTimer; 0 means the first round is still running.
     */
    private val dialogRounds = AtomicInteger(0)
    /**
     * Counts consecutive rejections. It is reset by a new NLP round, by initTimer, or by a
     * rejection that gets ignored.
     */
    private val rejectContinuousCount = AtomicInteger(0)
    private var supportStreamDialog = true
    /**
     * When true, most waits stretch to 120 s: stream 12→120, asr_final 8→120, and countdownTime
     * unless ignoreSlowSystem is set.
     */
    private var isSlowSystem: Boolean = false
    /**
     * Guards replacement of the dialog, command and feedback timers, because timer callbacks and
     * engine events can run on different threads.
     */
    private val timerLock = Any()

    /**
     * Latest partial ASR text in feedback mode. onAsrReceived compares against it to skip repeats,
     * and onSendTriggered saves it.
     */
    private var lastAsrText: String? = null
    /**
     * The 3 s debounce coroutine that sends feedback once partial text stops changing.
     */
    private var scheduledJob: Job? = null


    /**
     * Starts a new session. It clears round, rejection and input state, cancels the dialog and
     * command timers, and then starts a 6 s first-round dialog timer. That timer has
     * isFirstTime=true, so its expiry may check for a weak network.
     */
    override fun initTimer(requestId: String, reason: String?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "initTimer:$requestId,$reason,starting first round timer, timeout6s")
        }
        this.requestId = requestId
        aiLogW("initFlag")
        dialogTimerStartTime = 0L
        firstRoundTimerStartTime = 0L  // 重置第一轮计时器启动时间
        isSlowSystem = false
        dialogRounds.set(0)
        userInputting.set(false)
        userWaiting.set(false)
        dialogTimer?.cancelTimer("initFlag")
        cmdTimer?.cancelTimer("initFlag")
        resetRejectCount("initFlag")
        EngineStateMachine.onDialogEnter()
        // Recorded before restartTimer so that onNlpEnter and onDialogTimerDone can measure time
        // since the session began.
        firstRoundTimerStartTime = System.currentTimeMillis()  // 记录第一轮对话计时器启动时间
        restartTimer("initTimer", 6L, false, true)
    }

    fun onNewDialogRound() {
        resetRejectCount("onNewDialogRound")
        dialogRounds.incrementAndGet()
        aiLogi(TAG, "onNewDialogRound:${dialogRounds.get()}")
        aiLogi("onNewDialogRound:${dialogRounds.get()}")
    }

    override fun isFirstDialogRound(): Boolean {
        return dialogRounds.get() < 1
    }

    /**
     * Acts as an inactivity watchdog for streamed responses. Each instruction restarts the command
     * timer: 12 s, or 120 s on a slow system. Finish, SpeakStream and Heartbeat do not extend it,
     * so heartbeats alone cannot keep a stalled stream alive.
     */
    override fun onStreamInstruction(instruction: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onStreamInstruction:${instruction?.header?.fullName}")
        }
        if ("Dialog.Finish".equals(instruction?.fullName, ignoreCase = true)) return
        if ("SpeechSynthesizer.SpeakStream".equals(instruction?.fullName, ignoreCase = true)) return
        if ("System.Heartbeat".equals(instruction?.fullName, ignoreCase = true)) {
            aiLogi(
                TAG,
                "System.Heartbeat for keep alive. Cannot restart instruction interval timeout"
            )
            return
        }
        val countDownSec = if (isSlowSystem) 120L else 12L
        restartCmdTimer(
            instruction?.header?.fullName,
            "stream_partial",
            countDownSec,
            false
        )
    }

    /**
     * Called when an NLP result starts a round. It always bumps the round count and clears the
     * input flag for this dialog. Only on the first round, or when reCountDown is set, does it
     * swap timers: a streaming result hands over to the command watchdog, while a non-stream
     * result hands over to the dialog timer.
     */
    override fun onNlpEnter(dialogId: String?, cmd: String?, isStream: Boolean, reCountDown: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onNlpEnter:$dialogId,$cmd,$isStream")
        }
        val timeSinceInit = System.currentTimeMillis() - firstRoundTimerStartTime
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onNlpEnter: timeSinceInit=${timeSinceInit}ms, reCountDown=$reCountDown")
        }
        // Read before onNewDialogRound increments dialogRounds; afterwards isFirstDialogRound
        // would already be false.
        val firstRound = isFirstDialogRound()
        onNewDialogRound()
        updateAsrInputState(dialogId, false)

        // 反馈模式下跳过restartTimer，让feedBackTimer继续运行
        if (EngineStateMachine.isVoiceFeedBack()) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onNlpEnter: 在反馈模式下，跳过restartTimer，保持feedBackTimer，userInputting 由 ASR 输入决定")
            }
            return
        }

        // 只有首轮对话第一条指令才重置计时器，或者明确要求重新计时
        // 首轮对话的判断：isFirstDialogRound() && dialogTimerStartTime == firstRoundTimerStartTime（计时器还没被重置过）
        if (reCountDown || (firstRound && dialogTimerStartTime == firstRoundTimerStartTime)) {
            if (isStream) {
                cancelDialogTimer(cmd)
                val countDownSec = if (isSlowSystem) 120L else 12L
                restartCmdTimer(
                    cmd,
                    "stream_partial",
                    countDownSec,
                    false
                )
            } else {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onNlpEnter: cancel timer countdownTime=${countdownTime()}s")
                }
                cancelCmdTimer(cmd)
                // Restarting the dialog countdown while TTS is speaking is skipped, so the current
                // timers keep running during the spoken reply.
                if (!AiSpeechEngine.INSTANCE.isTtsSpeaking()) {
                    restartTimer(cmd, countdownTime())
                } else {
                    aiLogW(TAG, "nlp enter ignore when tts is speaking!")
                }
            }
        }
    }

    /**
     * Only a streaming result has a command watchdog to replace. When the stream ends, the dialog
     * timer takes over with countdownTime(), unless TTS is speaking.
     */
    override fun onNlpExit(dialogId: String?, cmd: String?, isStream: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onNlpExit:$dialogId,$cmd,$isStream")
        }
        if (isStream) {
            cancelCmdTimer(cmd)
            if (!AiSpeechEngine.INSTANCE.isTtsSpeaking()) {
                restartTimer(cmd, countdownTime())
            } else {
                aiLogW("nlp exit ignore when tts is speaking!")
            }
        }
    }

    override fun setSlowSystem(isSlowSystem: Boolean) {
        aiLogi(TAG, "setSlowSystem:$isSlowSystem")
        this.isSlowSystem = isSlowSystem
    }

    override fun setStreamDialogSupport(support: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "setStreamDialogSupport:$support")
        }
        supportStreamDialog = support
    }

    /**
     * Checks the cases in priority order: feedback mode gives 7 s, any standby or health state
     * gives 60 s, a slow system gives 120 s, and otherwise the engine's full-duplex timeout
     * applies. For example, a slow system in standby gets 60, because standby is checked before
     * the slow flag.
     */
    override fun countdownTime(ignoreSlowSystem: Boolean): Long {
        return when {
            EngineStateMachine.isVoiceFeedBack() -> 7L // 反馈模式固定7秒
            EngineStateMachine.isStandBy() || EngineStateMachine.isStandByImmersive() || EngineStateMachine.isInnerAliAqHealth() -> {
                60L
            }
            !ignoreSlowSystem && isSlowSystem -> 120L
            else -> {
                AiSpeechEngine.INSTANCE.fullDuplexTimeout()
            }
        }
    }

    override fun isStreamDialogSupport(): Boolean {
        return supportStreamDialog
    }

    /**
     * Non-empty text marks the user as inputting. In feedback mode the text goes only to the
     * feedback debounce. Otherwise, when alipayStatus is false, final and partial results drive
     * the command timer; an empty partial is still routed, so onAsrPartial can undo a partial
     * wait.
     */
    override fun onAsrInput(dialogId: String?, input: String?, isFinal: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "PerfStats onAsrInput:$dialogId,${SensitiveLogUtils.encrypt(input)},$isFinal")
        }
        if (!input.isNullOrEmpty()) {
            updateAsrInputState(dialogId, true)
            if (EngineStateMachine.isVoiceFeedBack()) {
                // 反馈模式 有asr 回复
                onAsrReceived(input, isFinal)
            }
        }
        if (!EngineStateMachine.isVoiceFeedBack() && !AiSpeechEngine.INSTANCE.alipayStatus) {
            if (isFinal) {
                onAsrFinal(dialogId, input)
            } else {
                onAsrPartial(dialogId, input)
            }
        }
    }

    /**
     * A non-empty final result ends the silence countdown. The command timer then waits 8 s (120 s
     * on a slow system) under node "asr_final" for NLP to answer.
     */
    private fun onAsrFinal(dialogId: String?, text: String?) {
        aiLogi("onAsrFinal:$dialogId,${SensitiveLogUtils.encrypt(text)}")
        if (!text.isNullOrEmpty()) {
            EngineStateMachine.onDialogNode("asr_final")
            cancelDialogTimer("onAsrFinal:$text")
            restartCmdTimer(
                "onAsrFinal",
                "asr_final",
                if (isSlowSystem) 120L else 8L,
                false
            )
        }
    }

    /**
     * Each non-empty partial restarts a 4 s command timer, so the wait runs out once 4 s pass with
     * no new partial. An empty partial hands back to the dialog timer only when the pending
     * command wait is a partial one, so an "asr_final" wait is left running.
     */
    private fun onAsrPartial(dialogId: String?, text: String?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onAsrPartial:$dialogId,${SensitiveLogUtils.encrypt(text)}")
        }
        if (!text.isNullOrEmpty()) {
            cancelDialogTimer("onAsrPartial:$text")
            restartCmdTimer("onAsrPartial", "asr_partial", 4L, false)
        } else {
            if (cmdTimer?.timerNode() == "asr_partial") {
                cancelCmdTimer("onAsrPartial Empty")
                restartTimer("onAsrPartial Empty", countdownTime())
            }
        }
    }

    /**
     * Setting the flag always adopts the given dialog id. Clearing is ignored for any other
     * dialog, so a late NLP or reject event from an older dialog cannot wipe the input state of a
     * newer one. Example: with curDialogId "B", a call with ("A", false) returns early and the
     * flag stays as it is.
     */
    private fun updateAsrInputState(dialogId: String?, asrInput: Boolean) {
        aiLogi("updateAsrInputState:$dialogId,$asrInput")
        if (!asrInput && dialogId != curDialogId) {
            aiLogW("updateAsrInputState has new input")
            return
        }
        curDialogId = dialogId
        userInputting.set(asrInput)
    }

    /**
     * Cancels voice feedback. It exits the session if one is active, restores the music volume
     * stored under "current_volume" (a stored 0 is skipped), releases audio focus, speaks a cancel
     * prompt, and stops the pending send.
     */
    override fun onCancelTriggered() {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onCancelTriggered")
        }
        // 1. 退出当前会话
        if (!EngineStateMachine.isIdle()) {
            onDialogExit("onDialogTimerDone.", false)
        }

        // 2. 恢复音量
        val setVolume = MMKVUtils.decodeInt("current_volume")
        if (setVolume != 0) {
            AudioHelper.setStreamVolume(
                AiSpeechEngine.INSTANCE.appContext,
                AudioManager.STREAM_MUSIC, setVolume
            )
        }
        // 3. 释放音频焦点
        AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "feedbackTimerDone")

        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "取消反馈,释放音频焦点，恢复音量：$setVolume")
        }

        // 4. 播放取消提示
        AiSpeechEngine.INSTANCE.startTts("已取消反馈")

        // 5. 清理反馈相关状态
        lastAsrText = null
        scheduledJob?.cancel()
    }

    /**
     * Runs when the feedback timer expires. If the user is inputting and has produced text,
     * recording is extended by 53 s. Otherwise the feedback timer is released, the session ends, a
     * retry prompt is spoken, the volume is restored and audio focus is given up.
     */
    fun onFeedBackTimerDone() {
        // 判断用户是否还在输入（参考 onDialogTimerDone 的逻辑）
        val asrText = lastAsrText  // 保存副本
        val hasValidFeedback = userInputting.get() &&
                !asrText.isNullOrEmpty()

        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onFeedBackTimerDone: userInputting=${userInputting.get()}, " +
                    "lastAsrText=${SensitiveLogUtils.encrypt(asrText)}, hasValidFeedback=$hasValidFeedback")
        }

        if (hasValidFeedback) {
            // 用户正在说话，继续录音
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onFeedBackTimerDone: 检测到用户正在反馈，继续录音")
            }
            restartFeedBackTimer("FeedBackRecording", 53)
        } else {
            // 7秒内未收到有效反馈，播放提示并退出
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onFeedBackTimerDone: 7秒内未收到有效反馈，播放提示并退出")
            }

            feedBackTimer?.cancelTimer("cancelFeedBackTimer")
            feedBackTimer?.release()
            // 1. 退出当前会话
            onDialogExit("onFeedBackTimerDone.", false)

            // 2. 播放提示
            AiSpeechEngine.INSTANCE.startTts("没听清你说的，重新反馈一下吧")

            // 3. 恢复音量
            val setVolume = MMKVUtils.decodeInt("current_volume")
            if (setVolume != 0) {
                AudioHelper.setStreamVolume(
                    AiSpeechEngine.INSTANCE.appContext,
                    AudioManager.STREAM_MUSIC, setVolume
                )
            }
            // 4. 释放音频焦点
            AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "feedbackTimerDone")
        }
    }



    /**
     * Sends the collected feedback. It is reached from the 3 s debounce, from the dialog timer in
     * feedback mode, or from FeedbackAsrUtil. It saves the text under requestId, ends the session,
     * speaks an upload prompt, raises event 1 to the app, restores the volume and releases audio
     * focus. When the debounce job itself calls it, cancelling that job does not stop this method,
     * because nothing after the cancel suspends.
     */
    override fun onSendTriggered() {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onSendTriggered isIdle: ${EngineStateMachine.isIdle()}")
        }
        // 1. 保存反馈文本和录音文件
        lastAsrText?.let {
            AiSpeechEngine.INSTANCE.saveFeedBackAsr(it, requestId)
        }
        lastAsrText = null
        scheduledJob?.cancel()

        // 2. 退出当前会话
        if (!EngineStateMachine.isIdle()) {
            onDialogExit("onDialogTimerDone.", false)
        }

        // 3. 播放开始上传提示
        AiSpeechEngine.INSTANCE.startTts("收到，开始为您上传日志")

        // 4. 发送上传事件
        AiSpeechEngine.INSTANCE.sendEventToApp(requestId = requestId(), event = 1)

        // 5. 恢复音量
        val setVolume = MMKVUtils.decodeInt("current_volume")
        if (setVolume != 0) {
            AudioHelper.setStreamVolume(
                AiSpeechEngine.INSTANCE.appContext,
                AudioManager.STREAM_MUSIC, setVolume
            )
        }
        // 6. 释放音频焦点
        AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "feedbackTimerDone")
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onFeedBackTimerDone:${userInputting.get()},释放音频焦点,恢复音量：$setVolume")
        }
    }


    /**
     * Handles only partial results; final ones are dropped. The parameter shadows the field, so
     * this.lastAsrText is the stored copy. Each changed text restarts the 3 s debounce; for
     * example, partials at 0 s, 1 s and 2.5 s lead to a send at about 5.5 s. Repeated identical
     * text does not push the send back.
     */
    private fun onAsrReceived(lastAsrText: String?, isFinal:Boolean) {
        // 使用 FeedbackAsrUtil 处理反馈语音

        if (!isFinal) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onAsrReceived text---------------:${SensitiveLogUtils.encrypt(lastAsrText)}")
            }

            if (lastAsrText == this.lastAsrText) {
                return  // 内容未变化，不重置计时器
            }
            this.lastAsrText = lastAsrText

            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onAsrReceived lastAsrText ---------------:${SensitiveLogUtils.encrypt(this.lastAsrText)}")
            }

            // 取消之前的定时任务
            scheduledJob?.cancel()
            // A new scope is created on each change, and scheduledJob is its only handle, so it
            // must be cancelled through that field.
            scheduledJob = CoroutineScope(Dispatchers.Default).launch {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + TAG, "onAsrReceived scheduledJob runing")
                }
                delay(3000)
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + TAG, "onAsrReceived 3s超时")
                }
                onSendTriggered()
            }

            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + TAG, "processInput text")
            }

            FeedbackAsrUtil.processInput(lastAsrText.orEmpty(), this)
        }
    }

    /**
     * Rejection by the cloud. The command wait is cancelled and input cleared. Unless TTS is
     * speaking, alipay is active or the engine is in standby, a rejection in the first round exits
     * at once, a second consecutive one exits, and a single one restarts the dialog timer.
     * Example: in round 2, the first reject gives rc=1 and a restart; another before a new round
     * gives rc=2 and exit.
     */
    override fun onDialogReject(dialogId: String?) {
        cancelCmdTimer("onDialogReject")
        updateAsrInputState(dialogId, false)
        if (!AiSpeechEngine.INSTANCE.isTtsSpeaking()
            && !AiSpeechEngine.INSTANCE.alipayStatus
            && !AiSpeechEngine.INSTANCE.isStandBy()) {
            val rc = rejectContinuousCount.incrementAndGet()
            aiLogi("TimeOutPolicy", "onDialogReject:$dialogId,$rc")
            if (isFirstDialogRound()) {
                onDialogExit("首轮收到拒识.", false)
            } else if (rc >= 2) {
                onDialogExit("收到连续${rejectContinuousCount}次拒识.", false)
            } else {
                restartTimer("DialogReject", countdownTime())
            }
        } else {
            aiLogW("TimeOutPolicy", "Ignore Reject! isTtsSpeaking: ${AiSpeechEngine.INSTANCE.isTtsSpeaking()}," +
                    "AlipayStatus:${AiSpeechEngine.INSTANCE.alipayStatus}," +
                    "isStandBy:${AiSpeechEngine.INSTANCE.isStandBy()} ")
            // An ignored reject also restarts the consecutive count, and no timer is started here.
            resetRejectCount("isTtsSpeaking")
        }
    }

    override fun requestId(): String {
        return requestId
    }

    /**
     * Cancel then release; the field keeps pointing at the released timer until restartTimer
     * replaces it.
     */
    private fun cancelDialogTimer(cmd: String?) {
        dialogTimer?.cancelTimer(cmd)
        dialogTimer?.release()
    }

    private fun cancelCmdTimer(cmd: String?) {
        cmdTimer?.cancelTimer(cmd)
        cmdTimer?.release()
    }

    /**
     * Always builds a fresh timer tagged with node, so timerNode() reflects the latest wait. The
     * expiry closure captures node, reason and isStreamCmd. Every caller in this class passes
     * false for isStreamCmd.
     */
    private fun restartCmdTimer(
        reason: String?,
        node: String,
        countDown: Long,
        isStreamCmd: Boolean
    ) {
        synchronized(timerLock) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "restartCmdTimer:$reason,$countDown,$isStreamCmd")
            }
            cmdTimer?.cancelTimer(reason)
            cmdTimer?.release()
            cmdTimer = TimeoutTimer(node) {
                onCommandTimerDone(node, reason, isStreamCmd)
            }
            cmdTimer?.restartTimer(reason, countDown)
        }
    }

    /**
     * Command-wait expiry. In immersive standby it does nothing, and in standby it falls back to
     * the dialog timer (60 s via countdownTime). Otherwise it interrupts the engine and stops TTS,
     * then plays the network-error sound and, once playback finishes, either restarts the
     * countdown or ends the session.
     */
    private fun onCommandTimerDone(
        node: String?,
        reason: String?,
        isStreamCmd: Boolean
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onCommandTimerDone:$node,$isStreamCmd,$reason")
        }
        if (EngineStateMachine.isStandByImmersive()) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onCommandTimerDone: is isStandByImmersive, return")
            }
            return
        }
        if (EngineStateMachine.isStandBy()) {
            cancelCmdTimer(reason)
            restartTimer("cmdTimerDoneInStandby", countdownTime())
            return
        } else {
            AiSpeechEngine.INSTANCE.interrupt(
                stopTts = true,
                reason = reason ?: "onCommandTimerDone",
                stopOptions = SpeechEngineProxyImpl.Companion.TtsStopOptions(
                    reason ?: "onCommandTimerDone",
                    null,
                    null,
                    null
                )
            )
        }
        onNetworkError {
            if (isStreamCmd) {
                restartTimer("Nlp.FinishStream", countdownTime()) // new countdown
            } else {
                onDialogExit("onCommandTimerDone:$reason", false)
            }
        }
    }

    /**
     * Replaces the dialog timer under timerLock. An existing dialog timer is cancelled together
     * with the command timer; with no dialog timer yet, any command timer keeps running. The new
     * timer's closure captures isUserInputWait and isFirstTime for onDialogTimerDone.
     */
    override fun restartTimer(
        reason: String?,
        countdownTime: Long,
        isUserInputWait: Boolean,
        isFirstTime: Boolean
    ) {
        synchronized(timerLock) {
            // 计算当前 timer 已经运行了多久
            val elapsedSinceLastRestart = System.currentTimeMillis() - dialogTimerStartTime
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "restartTimer: canceling old timer, elapsed=${elapsedSinceLastRestart}ms")
            }

            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "restartTimer：restartDialogTimer:$reason,countdown:$countdownTime,isUserInputWait:$isUserInputWait,isFirstTime:$isFirstTime")
            }

            val name = "restartDialogTimer:$reason"
            dialogTimer?.let {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + TAG, "$name,$isUserInputWait,$countdownTime,$isFirstTime")
                }
                cancelCmdTimer(name)
                cancelDialogTimer(name)
                it.release()
            }

            // 记录新 timer 的启动时间
            dialogTimerStartTime = System.currentTimeMillis()
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "restartTimer: starting new timer, timeout=${countdownTime}s")
            }

            dialogTimer = TimeoutTimer("dialog_timer") {
                val actualElapsed = System.currentTimeMillis() - dialogTimerStartTime
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "Timer expired: actualElapsed=${actualElapsed}ms")
                }
                onDialogTimerDone(isUserInputWait, isFirstTime)
            }
            dialogTimer?.restartTimer(name, countdownTime)
        }
    }

    /**
     * countDownNotOk receives the isUserInputWait of the expiring timer. In feedback mode silence
     * means the feedback is sent. Otherwise, a user still inputting gets one 25 s extension. If
     * that does not apply, a first-round timeout that the engine judges as its third weak-network
     * case plays the error sound before exiting, and every other case exits at once.
     */
    private fun onDialogTimerDone(countDownNotOk: Boolean, isFirstTime: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onDialogTimerDone:$isFirstTime,$countDownNotOk, isVoiceFeedBack(): ${EngineStateMachine.isVoiceFeedBack()}")
        }
        // 计算从初始化到现在的总时间
        val totalElapsed = System.currentTimeMillis() - firstRoundTimerStartTime
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "onDialogTimerDone: totalTime=${totalElapsed}ms, isFirstTime=$isFirstTime")
        }
        if (EngineStateMachine.isVoiceFeedBack()) {
            // 无新的输入，进行发送
            onSendTriggered()
        } else {
            if (userInputting.get() && !countDownNotOk && !userWaiting.get()) {
                restartTimer("UserInputWait", 25L)
                // Set after the extension so that the next expiry takes the exit branches instead
                // of extending again.
                userWaiting.set(true)
            } else if (isFirstTime && AiSpeechEngine.INSTANCE.judgeThirdTimeWeakNetwork()) {
                onNetworkError {
                    onDialogExit("onCommandTimerDone:judgeThirdTimeWeakNetwork", false)
                }
            } else {
                onDialogExit("onDialogTimerDone.", false)
            }
        }
    }

    /**
     * A failed wakeup upload ends an active dialog at once, with both timers cancelled, instead of
     * waiting for a timeout.
     */
    override fun onWakeupUploadFailed() {
        if (EngineStateMachine.isIdle()) {
            aiLogW(TAG, "onWakeupUploadFailed: dialog already idle, skip")
            return
        }
        aiLogW(TAG, "onWakeupUploadFailed: HTTP upload failed, triggering network error immediately")
        cancelTimer("onWakeupUploadFailed", withCmd = true)
        onNetworkError { onDialogExit("wakeupUploadFailed", false) }
    }

    /**
     * Reports a network error in two parallel ways. It plays a tone-specific error sound, whose
     * completion callback runs onComplete, and it sends the weak-network text to the synthesizer.
     * Because onComplete is invoked from the sound callback, callers end or restart the dialog
     * only after the sound finishes.
     */
    private fun onNetworkError(onComplete: () -> Unit) {
        val currentTone = ToneHelper.getTuneByDeviceId(ConfigCache.authConfig?.deviceId ?: "")
        aiLogW(TAG, "onNetworkError currentTone:$currentTone")
        aiLogi(TAG, "currentTone:$currentTone")
        // One id shared by the exception instruction and the text response, so the two can be
        // matched.
        val tid = UUID.randomUUID().toString()
        val errorInstruction = AiSpeechEngine.INSTANCE.generateSysExceptionInstruction(
            7,
            AiSpeechEngine.INSTANCE.appContext.getString(R.string.tip_tts_weak_network),
            tid
        )
        // The sound follows the vendor of the device's current voice tone, with a default for any
        // other vendor.
        val soundResource = when (currentTone.vendor) {
            "XiaoMi_youzi" -> R.raw.network_error_youzi
            "XiaoMi_male" -> R.raw.network_error_xinghe
            else -> R.raw.network_error
        }
        AiSpeechEngine.INSTANCE.playTipSound(soundResource) {
            onComplete()
        }
        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
            errorInstruction.header.transactionId?.getOrNull(),
            tid,
            AiSpeechEngine.INSTANCE.appContext.getString(R.string.tip_tts_weak_network),
            true,
            errorInstruction.toString(),
            EngineStateMachine.streamId()
        )
    }

    override fun cancelTimer(reason: String?, withCmd: Boolean) {
        synchronized(timerLock) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + TAG, "cancelTimer:$reason,$withCmd")
            }
            cancelDialogTimer(reason)
            if (withCmd) {
                cancelCmdTimer(reason)
            }
        }
    }

    /**
     * Starts or extends the feedback countdown. It clears the dialog and command timers so that
     * only feedBackTimer can fire, then starts a new timer whose expiry runs onFeedBackTimerDone.
     * onFeedBackTimerDone calls it with 53 s to extend recording.
     */
    override fun restartFeedBackTimer(reason: String?, countdownTime: Long) {
        synchronized(timerLock) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "TimeOutPolicyImpl", "restartFeedBackTimer:$reason")
            }

            // 取消旧的 dialogTimer 和 cmdTimer（反馈计时器使用独立的 feedBackTimer）
            cancelCmdTimer("restartFeedBackTimer")
            cancelDialogTimer("restartFeedBackTimer")

            feedBackTimer = TimeoutTimer("dialog_timer") {
                onFeedBackTimerDone()
            }
            feedBackTimer?.restartTimer(reason, countdownTime)
        }
    }

    /**
     * The single place where this class ends a session. It cancels the command and dialog timers,
     * tracks the end reason against curDialogId, and asks the engine to finish requestId. Every
     * call here passes isDelay=false. feedBackTimer is not touched.
     */
    private fun onDialogExit(cmd: String?, isDelay: Boolean) {
        aiLogi("onDialogExit:$requestId, byCloud=$isDelay, reason=$cmd curDialogId=$curDialogId")
        cancelCmdTimer("onDialogExit")
        cancelDialogTimer("onDialogExit")
        if (cmd != null) {
            EventTrack.onEventTrack(
                curDialogId,
                EventTrackKv.STATE_VAD_END_TYPE,
                cmd
            )
        }
        AiSpeechEngine.INSTANCE.finishSession(
            requestId,
            isDelay,
            cmd
        )
    }

    /**
     * Stops feedback mode: it cancels and releases the feedback timer, drops the collected text
     * and cancels the pending 3 s send.
     */
    override fun cancelFeedBackJobs() {
        feedBackTimer?.cancelTimer("cancelFeedBackTimer")
        feedBackTimer?.release()
        // 反馈计时器不使用 cmdTimer，无需取消
        lastAsrText = null
        scheduledJob?.cancel()
    }

    private fun resetRejectCount(cmd: String?) {
        aiLogW("resetRejectCount:$cmd")
        rejectContinuousCount.set(0)
    }

}
