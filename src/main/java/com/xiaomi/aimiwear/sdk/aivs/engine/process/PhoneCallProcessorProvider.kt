/*
 * Creates a PhoneCallProcessor from the processor's context, serving as the lazy initializer
 * InstructionProcessor uses.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.PhoneCallProcessor


class PhoneCallProcessorProvider(private val processor: InstructionProcessor) :
    Function0<PhoneCallProcessor> {
    override fun invoke(): PhoneCallProcessor {
        return PhoneCallProcessor(processor.context)
    }
}
