/*
 * Maps native log severities to the matching android.util.Log level, with fatal sent to error and
 * any unknown value sent to verbose.
 */
package app.jalvivel

import android.util.Log
import app.ila.ResultCallback2
import com.bytedance.jalvivel.jni.LogSeverity

class NativeLogBridge : ResultCallback2 {
    override fun onResult(severity: Int, tag: String, msg: String) {
        // Matching compares the incoming int against each LogSeverity constant's swig value.
        when(severity){
            LogSeverity.kLogWarn.swigValue() -> Log.w(tag, msg)
            LogSeverity.kLogDebug.swigValue() -> Log.d(tag, msg)
            LogSeverity.kLogError.swigValue() -> Log.e(tag, msg)
            LogSeverity.kLogFata.swigValue() -> Log.e(tag, msg)
            LogSeverity.kLogInfo.swigValue() -> Log.i(tag, msg)
            else -> Log.v(tag, msg)
        }
    }
}
