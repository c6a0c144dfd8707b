/*
 * Bridges native log calls either to a caller-supplied ResultCallback2 or to Android's Log. Native
 * code calls Log with nullable strings. These become empty strings and go to the delegate, or,
 * when no delegate is set, to this object's own onResult, which picks a Log level from the
 * severity.
 */
package com.bytedance.jalvivel.internal

import android.util.Log
import app.ila.ResultCallback2
import com.bytedance.jalvivel.jni.LogSeverity
import com.bytedance.jalvivel.jni.LoggerDelegate

class LogProxy(
    private val delegate: ResultCallback2? = null,
) : LoggerDelegate(), ResultCallback2 {
    override fun Log(
        severity: Int,
        tag: String?,
        msg: String?,
    ) {
        // If the call throws, the failure handler retries only the delegate, so with no delegate
        // the message is dropped.
        kotlin.runCatching {
            (delegate
                ?: this)
                .onResult(
                    severity,
                    tag.orEmpty(),
                    msg.orEmpty(),
                )
        }.onFailure {
            delegate?.onResult(
                severity,
                tag.orEmpty(),
                msg.orEmpty(),
            )
        }
    }

    override fun onResult(
        severity: Int,
        tag: String,
        msg: String,
    ) {
        // Fatal also goes to Log.e, and any severity not listed falls through to Log.v.
        when (severity) {
            LogSeverity.kLogWarn.swigValue() ->
                Log.w(
                    tag,
                    msg,
                )

            LogSeverity.kLogDebug.swigValue() ->
                Log.d(
                    tag,
                    msg,
                )

            LogSeverity.kLogError.swigValue() ->
                Log.e(
                    tag,
                    msg,
                )

            LogSeverity.kLogFata.swigValue() ->
                Log.e(
                    tag,
                    msg,
                )

            LogSeverity.kLogInfo.swigValue() ->
                Log.i(
                    tag,
                    msg,
                )

            else ->
                Log.v(
                    tag,
                    msg,
                )
        }
    }
}
