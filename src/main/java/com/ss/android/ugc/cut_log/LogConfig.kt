/*
 * Holds an immutable logging setup built from a Builder: whether to write to logcat, to a local
 * file or both, whether to include thread info, the local location, and a minimum level for each
 * target. The Builder setters return the builder for chaining, and build() copies every field into
 * the LogConfig, rejecting an empty localPath even when local output is off.
 */
package com.ss.android.ugc.cut_log

import android.text.TextUtils

class LogConfig(builder: Builder) {
    val toLogcat: Boolean = builder.toLogcat
    val toLocal: Boolean = builder.toLocal
    val showThreadInfo: Boolean = builder.showThreadInfo
    val localPath: String = builder.localPath
    val localLevel: LogIF.LOG_LEVER = builder.localLevel
    val logcatLevel: LogIF.LOG_LEVER = builder.logcatLevel

    class Builder {
        var toLogcat: Boolean = false
            private set
        var toLocal: Boolean = false
            private set
        /**
         * Thread info starts on, both outputs start off, and both levels start at DEBUG.
         */
        var showThreadInfo: Boolean = true
            private set
        var localPath: String = ""
            private set
        var localLevel: LogIF.LOG_LEVER = LogIF.LOG_LEVER.DEBUG
            private set
        var logcatLevel: LogIF.LOG_LEVER = LogIF.LOG_LEVER.DEBUG
            private set

        fun toLogcat(toLogcat: Boolean): Builder {
            this.toLogcat = toLogcat
            return this
        }

        fun toLocal(toLocal: Boolean): Builder {
            this.toLocal = toLocal
            return this
        }

        fun showThreadInfo(showThreadInfo: Boolean): Builder {
            this.showThreadInfo = showThreadInfo
            return this
        }

        fun localPath(localPath: String): Builder {
            this.localPath = localPath
            return this
        }

        fun localLevel(localLevel: LogIF.LOG_LEVER): Builder {
            this.localLevel = localLevel
            return this
        }

        fun logcatLevel(logcatLevel: LogIF.LOG_LEVER): Builder {
            this.logcatLevel = logcatLevel
            return this
        }

        fun build(): LogConfig {
            // This fails unless localPath(...) was given a non-empty string, so every config must
            // name a location.
            if (TextUtils.isEmpty(localPath))
                throw IllegalArgumentException("localPath is required")
            return LogConfig(this)
        }
    }


}
