/*
 * Converts any Throwable from the request pipeline into an AppException that carries an
 * ExceptionType code and a short message. Callers then deal with a single error type whatever
 * layer failed.
 */
package com.xiaomi.ai.capability.request.exception

import android.net.ParseException

import io.reactivex.rxjava3.exceptions.CompositeException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

import retrofit2.HttpException

object ExceptionHandler {
    /**
     * An AppException is returned unchanged, so passing an already handled error through again
     * keeps its code.
     */
    fun handleException(e: Throwable): Throwable {
        val (code, msg) = when (e) {
            //service unreachable
            is UnknownHostException -> ExceptionType.UNKNOWN_HOST to "dns lookup failed"
            //connection failed
            is ConnectException -> ExceptionType.NETWORK to "connect failed"
            //timeout
            is SocketTimeoutException -> if (e.isConnectionEstablished()) {
                //连接建立,但请求超时,比如执行被阻塞(okhttp中write failed)
                ExceptionType.UPLOAD_TIMEOUT to "upload timeout"
            } else {
                // Also reached when the timeout has a null message, because
                // isConnectionEstablished then returns false.
                ExceptionType.SOCKET_TIMEOUT to "socket timeout"
            }

            //ssl failed
            is SSLHandshakeException -> ExceptionType.NETWORK to "certificate verification failed"
            is HttpException -> ExceptionType.HTTP to "http exception[${e.code()}]: ${e.message()}"
            is JSONException, is ParseException -> ExceptionType.PARSE to "parse failed"
            is CompositeException -> {
                // Only the first inner exception is classified and the rest are dropped. For
                // example, [UnknownHostException, JSONException] yields UNKNOWN_HOST with "dns
                // lookup failed", and an empty list yields UNKNOWN.
                return handleException(e.exceptions.firstOrNull() ?: return AppException(
                    ExceptionType.UNKNOWN,
                    "composite exception: ${e.message}"
                ))
            }
            is AppException -> return e // 已经处理过的异常
            else -> ExceptionType.UNKNOWN to "unknown exception: ${e.message}"
        }
        // For HTTP errors the code is embedded in the text, so a 404 becomes "http exception[404]:
        // " followed by the response message.
        return AppException(code, msg)
    }
}
