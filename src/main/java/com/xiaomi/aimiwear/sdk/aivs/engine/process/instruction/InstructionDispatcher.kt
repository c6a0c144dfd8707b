package com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW

/**
 * instruction dispatcher
 * 
 * Responsible for routing Instructions to appropriate Processors based on payload type
 */
class InstructionDispatcher {
    
    // Type -> Processor mapping
    private val processorMap = mutableMapOf<Class<*>, InstructionProcessor<*>>()
    
    // NameSpace -> Processor mapping
    private val namespaceMap = mutableMapOf<String, InstructionProcessor<*>>()
    
    /**
     * register processor
     * automatically extract supported types from processor and establish mapping
     */
    fun register(processor: InstructionProcessor<*>) {
        // Register by supported types
        val supportedTypes = processor.supportedInstructionTypes
        // A processor with no supported types is never stored, so it will not appear in
        // getRegisteredProcessors.
        if (supportedTypes.isEmpty()) {
            aiLogW("Processor ${processor.TAG} has no supported types")
            return
        }
        
        supportedTypes.forEach { type ->
            val existingProcessor = processorMap[type]
            if (existingProcessor != null) {
                aiLogW("Type ${type.simpleName} already registered by ${existingProcessor.TAG}, will be overridden by ${processor.TAG}")
            }
            // The last registration wins for each type. An earlier processor keeps any types that
            // were not taken over.
            processorMap[type] = processor
        }
        aiLogi("null%s", supportedTypes.joinToString { it.simpleName })
    }
    
    /**
     * Dispatch instruction to corresponding processor
     * 
     * @return true if instruction was handled, false otherwise
     */
    fun dispatch(instruction: Instruction<*>?): Boolean {
        if (instruction == null || instruction.payload == null) {
            aiLogW("Instruction or payload is null")
            return false
        }
        
        // Lookup uses the exact runtime class, so a payload whose class is a subclass of a
        // registered type finds no processor.
        val payloadType = instruction.payload!!.javaClass
        val processor = processorMap[payloadType]
        
        if (processor == null) {
            aiLogi("No processor found for payload type: ${payloadType.simpleName}, instruction: ${instruction.header?.fullName}")
            return false
        }
        
        // Any Throwable from the processor, including Errors, is logged and turned into false
        // instead of being propagated.
        return try {
            processor.process(instruction.header, instruction.header?.dialogId?.getOrNull(), instruction)
            true
        } catch (e: Throwable) {
            aiLogE("Error dispatching instruction to ${processor.TAG}", e)
            false
        }
    }
    
    /**
     * check if instruction can be handled by this dispatcher
     */
    fun canHandle(instruction: Instruction<*>?): Boolean {
        if (instruction == null || instruction.payload == null) {
            return false
        }
        
        val payloadType = instruction.payload!!.javaClass
        return processorMap.containsKey(payloadType)
    }
    
    /**
     * clear all registered processors
     */
    fun clear() {
        processorMap.clear()
        namespaceMap.clear()
        aiLogi("Cleared all registered processors")
    }
    
    /**
     * get all registered processors
     */
    fun getRegisteredProcessors(): List<InstructionProcessor<*>> {
        // A processor appears once for every type it still owns, so the list can hold duplicates.
        return processorMap.values.toList()
    }
}
