package com.xiaomi.wearable.core

/** Receives the wear core's tracking events (connect times, results). */
interface IReporter {
    fun report(eventName: String, params: Map<String, Any>)
}
