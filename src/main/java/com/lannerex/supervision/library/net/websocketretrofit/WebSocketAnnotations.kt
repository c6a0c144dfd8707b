package com.lannerex.supervision.library.net.websocketretrofit

import java.util.concurrent.TimeUnit

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class SendText

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class SendBytes

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class ReceiveText

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class ReceiveBytes

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class CloseWebSocket

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class CloseAllWebSocket

/** Full base URL of the socket; overrides the base URL given to the handler. */
@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class WebSocketUrl(val value: String)

/** Path appended to the base URL. */
@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class WebSocketPath(val value: String)

/** A Map parameter whose entries become the query string. */
@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class WebSocketUrlParams

enum class ReconnectTrigger { ON_CLOSED, ON_FAILURE, ON_BOTH }

/** Reconnection with exponential backoff for the URL the annotated method resolves to. */
@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class ReConnectStrategy(
    val trigger: ReconnectTrigger = ReconnectTrigger.ON_BOTH,
    val maxAttempts: Int = 5,
    val initialDelay: Long = 1,
    val timeUnit: TimeUnit = TimeUnit.SECONDS,
    val backoffMultiplier: Double = 2.0,
)
