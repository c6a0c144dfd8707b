/*
 * Wraps the outcome of a data request as one value in a success, error or loading state, with an
 * optional payload, status code, message and throwable. The companion factories fill the fields
 * each state uses, and the is* checks let collectors branch on the state.
 */
package com.xiaomi.aivs.net.retrofit

import androidx.annotation.Keep

@Keep
data class DataResult<out T>(
    val state: State,
    val data: T?,
    var code: Int?,
    var message: String?,
    val e: Throwable? = null
) {
    enum class State {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T?, code: Int? = null): DataResult<T?> {
            return DataResult(State.SUCCESS, data, code, null)
        }

        fun <T> error(
            message: String?,
            data: T? = null,
            code: Int? = null,
            e: Throwable? = null
        ): DataResult<T?> {
            return DataResult(State.ERROR, data, code, message, e)
        }

        /**
         * Unlike success and error, this returns DataResult<T>. Because T is declared out, it can
         * still be emitted where DataResult<T?> is expected.
         */
        fun <T> loading(): DataResult<T> {
            return DataResult(State.LOADING, null, null, null)
        }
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
}
