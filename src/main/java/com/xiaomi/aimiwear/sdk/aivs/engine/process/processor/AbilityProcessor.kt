/*
 * Declares a single entry point where the header, dialog id and instruction may all be null.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader

/** 电话、提醒等端侧能力指令的处理器 */
interface AbilityProcessor {
    val TAG: String

    fun process(header: InstructionHeader?, dialogId: String?, instruction: Instruction<*>?)
}
