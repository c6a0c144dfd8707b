package com.xiaomi.ai.capability.request.exception

/** A request failure: its [ExceptionType] or server code, and a readable message. */
open class AppException(val code: Int, message: String?) : Exception(message)
