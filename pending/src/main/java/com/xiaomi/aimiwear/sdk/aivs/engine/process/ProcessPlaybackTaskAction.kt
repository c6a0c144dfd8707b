/*
 * Wraps one PlaybackController instruction, with its header and dialogId, as a no-argument task
 * that hands all three to InstructionProcessor.processPlaybackController unchanged when invoked.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader

import kotlin.jvm.functions.Function0

class ProcessPlaybackTaskAction(
    private val processor: InstructionProcessor,
    private val header: InstructionHeader,
    private val dialogId: String,
    private val instruction: Instruction
) : Function0<Unit> {
    override fun invoke() {
        processor.processPlaybackController(header, dialogId, instruction)
    }
}
