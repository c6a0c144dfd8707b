/*
 * Log severities in rising order, with DEBUG the lowest ordinal and ERROR the highest.
 */
package com.xiaomi.aimiwear.sdk.base.config

/** 日志级别 */
enum class LogLevel {
    DEBUG, INFO, WARN, ERROR
}
