/*
 * Declares how cloud instructions enter processing; each of the three process methods takes a
 * stream flag and an engine type.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.EngineType

/** 云端指令的处理入口 */
interface IProcessor {
    fun process(instruction: Instruction<*>?, isStream: Boolean, engineType: EngineType)

    /**
     * Unlike the other two, this takes a non-null header and the dialog id as separate arguments.
     */
    fun processNlp(header: InstructionHeader, dialogId: String?, ins: Instruction<out Any?>?, isStream: Boolean, engineType: EngineType)

    fun processSimple(instruction: Instruction<*>?, isStream: Boolean, engineType: EngineType)

    fun getTransactionIdForOutChatHistory(): String?
}
