/*
 * Wraps an operation's outcome as success, error or loading, with optional data, code, message,
 * throwable and timeDiff; the companion factories fill in each state, and code and message stay
 * mutable.
 */
package com.xiaomi.aimiwear.sdk.aivs.imporvement

import androidx.annotation.Keep

@Keep
data class DataResult<out T>(
    val state: State,
    val data: T?,
    var code: Int?,
    var message: String?,
    val e: Throwable? = null,
    val timeDiff: Long = 0L
) {
    enum class State {
        SUCCESS,
        ERROR,
        LOADING
    }

    fun isSuccess(): Boolean {
        return state == State.SUCCESS
    }

    fun isError(): Boolean {
        return state == State.ERROR
    }

    fun isLoading(): Boolean {
        return state == State.LOADING
    }

    companion object {
        /**
         * Success carries no message; loading, below, carries no data, code or message.
         */
        fun <T> success(data: T?, code: Int? = null): DataResult<T> =
            DataResult(State.SUCCESS, data, code = code, message = null)

        /**
         * Only error sets e and timeDiff; the other states keep null and 0.
         */
        fun <T> error(
            message: String?,
            data: T? = null,
            code: Int? = null,
            e: Throwable? = null,
            timeDiff: Long = 0L
        ): DataResult<T> = DataResult(State.ERROR, data, code, message, e, timeDiff)

        fun <T> loading(): DataResult<T> = DataResult(State.LOADING, null, code = null, message = null)
    }
}
