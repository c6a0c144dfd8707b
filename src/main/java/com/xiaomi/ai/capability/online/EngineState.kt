/*
 * Engine states: Idle has an empty id, and each of the three operation states pairs an id with the
 * IProcessor that handles it.
 */
package com.xiaomi.ai.capability.online

import com.xiaomi.ai.capability.online.processor.IProcessor

sealed class EngineState(open val id: String) {
  object Idle : EngineState("")
  data class TextTranslate(override val id: String, val processor: IProcessor) : EngineState(id)
  data class Tts(override val id: String, val processor: IProcessor) : EngineState(id)
  data class Recognize(override val id: String, val processor: IProcessor) : EngineState(id)
}
