// Stand-in for the effect SDK's log printer base (closed SDK): each level goes to log() when it
// is at or above the printer's priority.
package com.volcengine.ck.logkit

abstract class LogPrinter : LogKitLogger {
    private var priority = LogPriority.VERBOSE

    abstract fun log(priority: LogPriority, mTag: String?, message: String, throwable: Throwable?)

    private fun print(p: LogPriority, tag: String?, message: String, t: Throwable? = null) {
        if (p >= priority) log(p, tag, message, t)
    }

    override fun changeLogPriority(priority: LogPriority) {
        this.priority = priority
    }

    override fun d(tag: String?, message: String) = print(LogPriority.DEBUG, tag, message)
    override fun e(tag: String?, message: String?, throwable: Throwable?) = print(LogPriority.ERROR, tag, message ?: "", throwable)
    override fun i(tag: String?, message: String) = print(LogPriority.INFO, tag, message)
    override fun json(priority: LogPriority, tag: String?, message: String) = print(priority, tag, message)
    override fun v(tag: String?, message: String) = print(LogPriority.VERBOSE, tag, message)
    override fun w(tag: String?, message: String) = print(LogPriority.WARN, tag, message)
}
