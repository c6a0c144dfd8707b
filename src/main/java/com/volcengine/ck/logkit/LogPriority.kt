/*
 * Six severity levels used by dispatched json calls and priority changes.
 */
package com.volcengine.ck.logkit

enum class LogPriority {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT
}
