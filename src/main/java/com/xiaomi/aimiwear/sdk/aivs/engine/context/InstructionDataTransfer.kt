/*
 * Holds a single volatile skill id, shared across the process and visible to all threads.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.context

/** 指令处理与请求上下文之间传递的数据：当前所在技能的 id */
object InstructionDataTransfer {
    @Volatile
    var skillId: String? = null
}
