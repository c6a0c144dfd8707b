/*
 * Top-level logging helpers build a tag from TAG_PREFIX plus either a given tag or the receiver's
 * simple class name, then pass it to the shared mLogHooker; every message is dropped while no
 * hooker is set. Debug variants are gated by LOG_DEBUG, and aiLogLimit throttles each tag through
 * lastLogTimeMap.
 */
@file:JvmName("AiLogUtilKt")

package com.xiaomi.aimiwear.sdk.base.log

import com.xiaomi.aimiwear.sdk.base.config.LogLevel

var TAG_PREFIX = "=xiao="

var LOG_DEBUG = true

var mLogHooker: LogHooker? = null

/**
 * Holds the last emit time in epoch milliseconds for each tag used by aiLogLimit. A tag that is
 * not yet present reads as 0, so its first message always passes.
 */
private val lastLogTimeMap = mutableMapOf<String, Long>()

fun Any.aiLogE(msg: String, throwable: Throwable? = null) {
    // When a throwable is given, its full stack trace follows the message after a newline. For a
    // FeedBackUtil receiver, the tag becomes "=xiao=FeedBackUtil".
    mLogHooker?.e("$TAG_PREFIX${this::class.java.simpleName}", if (throwable != null) "$msg\n${throwable.stackTraceToString()}" else msg)
}

fun Any.aiLogE(tag: String, msg: String, throwable: Throwable? = null) {
    mLogHooker?.e("$TAG_PREFIX$tag", if (throwable != null) "$msg\n${throwable.stackTraceToString()}" else msg)
}

fun Any.aiLogW(msg: String) {
    mLogHooker?.w("$TAG_PREFIX${this::class.java.simpleName}", msg)
}

fun Any.aiLogW(tag: String, msg: String) {
    mLogHooker?.w("$TAG_PREFIX$tag", msg)
}

fun Any.aiLogi(tag: String, msg: String) {
    mLogHooker?.i("$TAG_PREFIX$tag", msg)
}

fun Any.aiLogi(msg: String) {
    mLogHooker?.i("$TAG_PREFIX${this::class.java.simpleName}", msg)
}

/**
 * The builder runs only when LOG_DEBUG is true, so disabled debug output costs no string building.
 */
fun Any.aiLogd(messageBuilder: () -> String) {
    if (LOG_DEBUG) {
        mLogHooker?.d("$TAG_PREFIX${this::class.java.simpleName}", messageBuilder())
    }
}

fun Any.aiLogd(tag: String, messageBuilder: () -> String) {
    if (LOG_DEBUG) {
        mLogHooker?.d("$TAG_PREFIX$tag", messageBuilder())
    }
}


/**
 * The builder runs only when a hooker is set, because ?. skips evaluating the argument. LOG_DEBUG
 * is not consulted.
 */
fun Any.aiLogi(messageBuilder: () -> String) {
    mLogHooker?.i("$TAG_PREFIX${this::class.java.simpleName}", messageBuilder())
}

fun Any.aiLogi(tag: String, messageBuilder: () -> String) {
    mLogHooker?.i("$TAG_PREFIX$tag", messageBuilder())
}

/**
 * Emits at most once per freqNum milliseconds for each tag, whatever LOG_DEBUG is. For example,
 * with freqNum 5000 and the last emit at 10000, a call at 13000 has a diff of 3000 and is dropped,
 * while a call at 15000 passes.
 */
fun Any.aiLogLimit(logLevel: LogLevel, tag: String, msg: String, freqNum: Long) {
    val now = System.currentTimeMillis()
    val preTime = lastLogTimeMap[tag] ?: 0L
    val diff = now - preTime
    if (diff >= freqNum) {
        when (logLevel) {
            LogLevel.DEBUG -> mLogHooker?.d("$TAG_PREFIX$tag", msg)
            LogLevel.INFO -> mLogHooker?.i("$TAG_PREFIX$tag", msg)
            LogLevel.WARN -> mLogHooker?.w("$TAG_PREFIX$tag", msg)
            LogLevel.ERROR -> mLogHooker?.e("$TAG_PREFIX$tag", msg)
            else -> {}
        }
        // The time is stored for any level, even one the when ignores, and even when no hooker is
        // set. Dropped calls leave the window unchanged.
        lastLogTimeMap[tag] = now
    }
}

fun Any.aiLogd(msg: String) {
    if (LOG_DEBUG) {
        mLogHooker?.d("$TAG_PREFIX${this::class.java.simpleName}", msg)
    }
}

fun Any.aiLogd(tag: String, msg: String) {
    if (LOG_DEBUG) {
        mLogHooker?.d("$TAG_PREFIX$tag", msg)
    }
}
