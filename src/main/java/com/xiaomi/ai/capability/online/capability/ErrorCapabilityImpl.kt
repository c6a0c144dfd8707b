/*
 * Turns each AivsError into a warning log line and a call to the onError callback, which by
 * default does nothing.
 */
package com.xiaomi.ai.capability.online.capability

import com.xiaomi.ai.android.capability.ErrorCapability
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.error.AivsError

class ErrorCapabilityImpl(val id: Int,
                          val onError: (eventId: String, errorCode: Int, errorMessage: String) -> Unit = { _, _, _ -> }) : ErrorCapability() {
    private val tag = TAG + "[$id]"

    override fun onError(error: AivsError) {
        SmartLog.w(tag,"onError, eventId: ${error.eventId}, code: ${error.errorCode}, msg: ${error.errorMessage}")
        // A null event id is passed on as an empty string, so the callback's non-null String
        // parameter always gets a value.
        onError.invoke(error.eventId?:"", error.errorCode, error.errorMessage)
    }

    companion object {
        const val TAG = "ErrorCapabilityImpl-[AC]"
    }
}
