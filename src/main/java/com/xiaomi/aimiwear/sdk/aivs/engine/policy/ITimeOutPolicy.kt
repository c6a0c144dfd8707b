/*
 * Declares the contract for a dialog timeout policy. It covers a main timer tied to a request id
 * and a separate feedback timer. It also has hooks called on speech recognition, NLP entry and
 * exit, streamed instructions, dialog rejection and wakeup upload failure, plus flags for streamed
 * dialogs and slow systems.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.policy

import com.xiaomi.ai.api.common.Instruction

interface ITimeOutPolicy {

    fun requestId(): String

    fun initTimer(requestId: String, reason: String? = "")

    fun restartTimer(reason: String? = "", countdownTime: Long, isUserInputWait: Boolean = false,
                     isFirstTime : Boolean = false)
    /**
     * withCmd defaults to false, so callers that omit it pass false.
     */
    fun cancelTimer(reason: String? = "", withCmd: Boolean = false)

    fun cancelFeedBackJobs()
    fun restartFeedBackTimer(reason: String?, countdownTime: Long)
    fun onAsrInput(dialogId: String?, input: String?, isFinal: Boolean)

    fun onNlpEnter(
        dialogId: String?,
        cmd: String?, isStream: Boolean,
        reCountDown: Boolean = true
    )

    //Nlp退出
    fun onNlpExit(dialogId: String?, cmd: String?, isStream: Boolean)
    //流式首条指令
    fun onStreamInstruction(instruction: Instruction<*>?)
    //被拒绝，退出对话
    fun onDialogReject(dialogId: String?)


    //首轮对话，不中断
    fun isFirstDialogRound():Boolean
    //kws校验失败
    fun onWakeupUploadFailed()

    fun setStreamDialogSupport(support: Boolean)
    fun isStreamDialogSupport(): Boolean

    fun setSlowSystem(isSlowSystem: Boolean)
    /**
     * ignoreSlowSystem defaults to false; the slow-system flag itself is set through
     * setSlowSystem.
     */
    fun countdownTime(ignoreSlowSystem: Boolean = false): Long

}
