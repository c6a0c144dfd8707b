/*
 * Sends each log call to every registered LogPrinter, and gathers the log files they report.
 * Copy-on-write keeps it thread-safe: addLogger and clear change loggerList under its own lock and
 * then publish a new array into the volatile loggers field. The dispatch methods read that array
 * once, without locking. So a printer added during a call is only reached by later calls.
 */
package com.volcengine.ck.logkit

object LogDispatcher : LogKitLogger {
    /**
     * Registration order is kept here, and this list is only touched inside
     * synchronized(loggerList).
     */
    private val loggerList: ArrayList<LogPrinter> = ArrayList()

    /**
     * Volatile makes each newly built array visible to dispatching threads without a lock.
     */
    @Volatile
    private var loggers: Array<LogPrinter> = emptyArray()

    @JvmStatic
    @get:JvmName("treeCount")
    val treeCount: Int
        get() = loggers.size

    fun clear() {
        synchronized(loggerList) {
            loggerList.clear()
            loggers = emptyArray()
        }
    }

    fun addLogger(logger: LogPrinter) {
        synchronized(loggerList) {
            loggerList.add(logger)
            // A new array is built rather than mutating the old one, so loops still running keep a
            // stable snapshot.
            loggers = loggerList.toTypedArray()
        }
    }

    override fun changeLogPriority(priority: LogPriority) {
        // Reading the field once lets the loop run over one snapshot even if addLogger runs
        // concurrently.
        val loggersCopy = loggers
        for (logPrinter in loggersCopy) {
            logPrinter.changeLogPriority(priority)
        }
    }


    override fun d(tag: String?, message: String) {
        val loggersCopy = loggers
        for (logPrinter in loggersCopy) {
            logPrinter.d(tag, message)
        }
    }

    override fun e(tag: String?, message: String?, e: Throwable?) {
        val loggersCopy = loggers
        for (logPrinter in loggersCopy) {
            logPrinter.e(tag, message, e)
        }
    }

    /**
     * Concatenates results in registration order without removing duplicates; returns an empty
     * list when no printer is registered.
     */
    override fun getLogFiles(from: Long, to: Long): List<String> {
        val loggersCopy = loggers
        val list = ArrayList<String>()
        for (logPrinter in loggersCopy) {
            list.addAll(logPrinter.getLogFiles(from, to))
        }
        return list
    }

    override fun i(tag: String?, message: String) {
        val loggersCopy = loggers
        for (logPrinter in loggersCopy) {
            logPrinter.i(tag, message)
        }
    }

    override fun json(priority: LogPriority, tag: String?, msg: String) {
        val loggersCopy = loggers
        for (logPrinter in loggersCopy) {
            logPrinter.json(priority, tag, msg)
        }
    }

    override fun v(tag: String?, message: String) {
        val loggersCopy = loggers
        for (logPrinter in loggersCopy) {
            logPrinter.v(tag, message)
        }
    }

    override fun w(tag: String?, message: String) {
        val loggersCopy = loggers
        for (logPrinter in loggersCopy) {
            logPrinter.w(tag, message)
        }
    }
}
