package com.xiaomi.ai.log

/** Stands in for the speech cloud SDK's log switch; keeps the level it is given. */
object Logger {
    var logLevel = 0
        private set

    fun setLogLevel(level: Int) {
        logLevel = level
    }
}
