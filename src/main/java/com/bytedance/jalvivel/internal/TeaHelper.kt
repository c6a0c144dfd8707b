/*
 * Receives native TeaEvent calls, turns the key/value vector into a JSONObject and forwards the
 * event to an EventCallback, or to AppLogNewUtils.onEventV3 when none is set.
 */
package com.bytedance.jalvivel.internal

import com.bytedance.jalvivel.jni.LogSeverity
import com.bytedance.jalvivel.jni.TeaDelegate
import com.bytedance.jalvivel.jni.ValudeWrapperVector
import com.ss.android.common.lib.AppLogNewUtils
import app.ila.EventCallback
import org.json.JSONObject

class TeaHelper(
    private val delegate: EventCallback? = null,
) : TeaDelegate(), EventCallback {
    companion object {
        const val TAG = "TeaHelper"
    }

    override fun TeaEvent(
        event_name: String,
        vector: ValudeWrapperVector?,
    ) {
        // Conversion or dispatch errors are caught and logged as errors so they do not propagate
        // back into native code.
        kotlin.runCatching {
            onEvent(
                event_name,
                vector.vectorToJson(),
            )
        }.onFailure {
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogError.swigValue(),
                TAG,
                "message: ${it.message}",
            )
        }
    }

    override fun onEvent(
        event: String,
        jsonObject: JSONObject?,
    ) {
        // The delegate's onEvent returns Unit, so the fallback runs only when delegate is null.
        delegate?.onEvent(event, jsonObject) ?: AppLogNewUtils.onEventV3(
            event,
            jsonObject,
        )
    }
}
