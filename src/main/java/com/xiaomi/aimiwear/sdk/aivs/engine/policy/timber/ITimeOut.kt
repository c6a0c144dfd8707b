/*
 * Declares a countdown that is restarted with a new duration or cancelled; each call takes a
 * nullable reason.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.policy.timber

/** 一个可重启、可取消的倒计时 */
internal interface ITimeOut {
    fun timerNode(): String?
    val isActive: Boolean
    fun restartTimer(reason: String?, countdownTime: Long)
    fun cancelTimer(reason: String?)
}
