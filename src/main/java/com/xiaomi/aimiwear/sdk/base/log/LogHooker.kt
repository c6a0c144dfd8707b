/*
 * One method per severity, each given a tag and a message.
 */
package com.xiaomi.aimiwear.sdk.base.log

/**
 * 日志输出钩子，由宿主通过 AiLogUtil.addLogHooker 注入。
 */
interface LogHooker {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
