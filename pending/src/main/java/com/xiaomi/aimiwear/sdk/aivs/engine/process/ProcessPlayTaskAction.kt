/*
 * Wraps one AudioPlayer instruction, with its header and dialogId, as a no-argument task that
 * hands all three to InstructionProcessor.processAudioPlayer unchanged when invoked.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader

import kotlin.jvm.functions.Function0

class ProcessPlayTaskAction(
    private val processor: InstructionProcessor,
    private val header: InstructionHeader,
    private val dialogId: String,
    private val instruction: Instruction
) : Function0<Unit> {
    override fun invoke() {
        processor.processAudioPlayer(header, dialogId, instruction)
    }
}
