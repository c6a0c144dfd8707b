/*
 * Creates a RemindProcessor from the processor's context, serving as the lazy initializer behind
 * InstructionProcessor.mRemindProcessor.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.RemindProcessor


class RemindProcessorProvider(private val processor: InstructionProcessor) :
    Function0<RemindProcessor> {
    override fun invoke(): RemindProcessor {
        return RemindProcessor(processor.context)
    }
}
