@file:JvmName("ExceptionHandlerKt")

package com.xiaomi.ai.capability.request.exception

/**
 * 仅当socket连接(三次握手)已经建立才会进入此方法中的write阶段
 * 1. write: http(1.1)请求头
 * 2. write: http(1.1)请求体
 * 3. read: http(1.1)响应头
 * 4. read: http(1.1)响应体
 */
internal fun Throwable.isConnectionEstablished() =
    message?.contains("write failed", ignoreCase = false) == true
