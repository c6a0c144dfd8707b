/*
 * Defines a source-retained IntDef of thirteen error codes, 0 through 12, used as AppException
 * codes. ExceptionHandler produces only UNKNOWN, PARSE, NETWORK, HTTP, UNKNOWN_HOST,
 * SOCKET_TIMEOUT and UPLOAD_TIMEOUT.
 */
package com.xiaomi.ai.capability.request.exception

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention means the annotation checks callers at lint time only, and arbitrary Ints can
 * still pass at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    value = [ExceptionType.UNKNOWN,
        ExceptionType.PARSE,
        ExceptionType.NETWORK,
        ExceptionType.HTTP,
        ExceptionType.UNKNOWN_HOST,
        ExceptionType.EMPTY,
        ExceptionType.NO_NETWORK,
        ExceptionType.SERVER,
        ExceptionType.SOCKET_TIMEOUT,
        ExceptionType.UPLOAD_TIMEOUT,
        ExceptionType.PARAMS,
        ExceptionType.RETRIES_EXCEEDED,
        ExceptionType.TASK_EXPIRED]
)
annotation class ExceptionType {
    companion object {
        /**
         * 未知错误
         */
        const val UNKNOWN = 0

        /**
         * 解析错误
         */
        const val PARSE = 1

        /**
         * 网络错误
         */
        const val NETWORK = 2

        /**
         * 协议出错
         */
        const val HTTP = 3

        /**
         * 服务器或dns异常
         */
        const val UNKNOWN_HOST = 4

        /**
         * 返回数据为空
         */
        const val EMPTY = 5
        /**
         * NO_NETWORK, RETRIES_EXCEEDED and TASK_EXPIRED are not produced by ExceptionHandler.
         */
        const val NO_NETWORK = 6

        /**
         * 服务器无响应或拒绝服务
         */
        const val SERVER = 7

        /**
         * socket超时
         */
        const val SOCKET_TIMEOUT = 8

        /**
         * 上传途中超时
         */
        const val UPLOAD_TIMEOUT = 9

        /**
         * 请求参数异常
         */
        const val PARAMS = 10

        const val RETRIES_EXCEEDED = 11

        const val TASK_EXPIRED = 12
    }
}
