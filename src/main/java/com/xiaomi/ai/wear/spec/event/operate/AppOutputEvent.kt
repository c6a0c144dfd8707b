/*
 * Base app event: an action name plus a text payload, exposed as an OutputAiEvent.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.event.OutputAiEvent

/**
 * The subclasses here pass only action and eventId, so their payload stays the empty default.
 */
open class AppOutputEvent constructor(val action: String, val payload: String = "",
                                      override val eventId: String) : OutputAiEvent
