/*
 * Wraps a request outcome as a success, error or loading state, with optional payload, code,
 * message, throwable and time difference. Factory methods fill the fields each state uses.
 */
package com.lannerex.supervision.library.net.retrofit

import androidx.annotation.Keep

@Keep
data class DataResult<T>(
    val state: State,
    val data: T?,
    var code: Int?,
    var message: String?,
    val e: Throwable? = null,
    val timeDiff: Long = 0,
) {

    enum class State {
        SUCCESS,
        ERROR,
        LOADING,
    }

    companion object {
        /**
         * 成功
         */
        fun <T> success(data: T?, code: Int? = null) = DataResult(State.SUCCESS, data,
            code, null
        )

        /**
         * 失败
         */
        fun <T> error(
            message: String?,
            data: T? = null,
            code: Int? = null,
            error: Throwable? = null,
            timeDiff: Long = 0,
        ) = DataResult(State.ERROR, data, code, message, error, timeDiff)

        /**
         * 加载中
         */
        fun <T> loading(): DataResult<T> = DataResult(State.LOADING, null, null, null)
    }

    /**
     * 是否为成功
     */
    fun isSuccess(): Boolean = state == State.SUCCESS

    /**
     * 是否为失败
     */
    fun isError(): Boolean = state == State.ERROR

    /**
     * 是否为加载中
     */
    fun isLoading(): Boolean = state == State.LOADING

}
