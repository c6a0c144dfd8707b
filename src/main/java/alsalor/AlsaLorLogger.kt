package alsalor

import com.volcengine.ck.logkit.LogDispatcher

/**
 * Each method logs under the literal "AlsaLor" tag and prefixes the message with its area, e.g.
 * "record: <msg>".
 */
object AlsaLorLogger {
    const val TAG = "AlsaLor"

    fun record(msg: String) = LogDispatcher.i("AlsaLor","record: $msg")

    fun talnenor(msg: String) = LogDispatcher.i("AlsaLor","talnenor: $msg")

    fun moment(msg: String) = LogDispatcher.i("AlsaLor","moment: $msg")

    fun childDetect(msg: String) = LogDispatcher.i("AlsaLor","childDetect: $msg")

    fun desensitization(msg: String) = LogDispatcher.i("AlsaLor","desensitization: $msg")
}
