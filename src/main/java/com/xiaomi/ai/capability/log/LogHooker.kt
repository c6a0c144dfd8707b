/*
 * Declares one logging method per level, each taking a tag and a message.
 */
package com.xiaomi.ai.capability.log

/** 能力层日志的输出钩子，由 SmartLog 与 AiCapability 的使用方注入 */
interface LogHooker {
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun v(tag: String, msg: String)
    fun w(tag: String, msg: String)
}
