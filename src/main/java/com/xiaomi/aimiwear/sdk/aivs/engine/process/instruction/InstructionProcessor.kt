/*
 * Declares typed instruction handlers: the instruction handed to process is non-null, while the
 * header and dialog id may be null.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader

/** 按指令 payload 类型注册到 InstructionDispatcher 的处理器 */
interface InstructionProcessor<T> {
    val TAG: String

    /** 本处理器接收的 payload 类型 */
    val supportedInstructionTypes: Set<Class<out Any>>

    fun process(header: InstructionHeader?, dialogId: String?, instruction: Instruction<out Any>)
}
