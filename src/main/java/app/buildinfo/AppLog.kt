/*
 * Sends app logging to BuglyLog at four levels, each taking a tag and a nullable message, and
 * passes caught exceptions to Bugly's CrashReport. The object holds no state of its own.
 */
package app.buildinfo

import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

object AppLog {
    fun debug(
        tag: String,
        msg: String?,
    ) {
        BuglyLog.d(tag, msg)
    }

    fun error(
        tag: String,
        msg: String?,
    ) {
        BuglyLog.e(tag, msg)
    }

    fun info(
        tag: String,
        msg: String?,
    ) {
        BuglyLog.i(tag, msg)
    }

    fun warn(
        tag: String,
        msg: String?,
    ) {
        BuglyLog.w(tag, msg)
    }

    /**
     * Reports a throwable that was already caught, so the app keeps running instead of crashing.
     */
    fun reportException(e: Throwable) {
        CrashReport.postCatchedException(e);
    }
}
