/*
 * Builds a new InstructionDispatcher on each call, registering the processor's application
 * processor and then its offline processor; InstructionProcessor uses it as a lazy initializer.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.InstructionDispatcher


class InstructionDispatcherProvider(private val processor: InstructionProcessor) :
    Function0<InstructionDispatcher> {
    override fun invoke(): InstructionDispatcher {
        return InstructionDispatcher().apply {
            register(processor.applicationProcessor)
            register(processor.offlineProcessor)
        }
    }
}
