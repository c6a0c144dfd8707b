package alsalor

import com.volcengine.ck.logkit.d_2

/**
 * Each method logs under the literal "AlsaLor" tag and prefixes the message with its area, e.g.
 * "record: <msg>".
 */
object AlsaLorLogger {
    const val TAG = "AlsaLor"

    fun record(msg: String) = d_2.i("AlsaLor","record: $msg")

    fun talnenor(msg: String) = d_2.i("AlsaLor","talnenor: $msg")

    fun moment(msg: String) = d_2.i("AlsaLor","moment: $msg")

    fun childDetect(msg: String) = d_2.i("AlsaLor","childDetect: $msg")

    fun desensitization(msg: String) = d_2.i("AlsaLor","desensitization: $msg")
}
