/*
 * Wraps a request's outcome as loading, success or error, with optional payload, code, message and
 * cause; the companion factories build each state, and callers branch on it through the isX
 * checks.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.retrofit

import androidx.annotation.Keep

@Keep
data class DataResult<T>(val state: State, val data: T?, var code: Int?, var message:String?, val e:Throwable? = null) {
    enum class State {
        SUCCESS,
        ERROR,
        LOADING
    }

    fun isError(): Boolean {
        return state == State.ERROR
    }

    fun isLoading(): Boolean {
        return state == State.LOADING
    }

    fun isSuccess(): Boolean {
        return state == State.SUCCESS
    }

    companion object {
        fun <T> success(data: T?, code: Int? = null): DataResult<T> {
            return DataResult(State.SUCCESS, data, code, null)
        }

        fun <T> error(message: String?, data: T? = null, code: Int? = null, e:Throwable? = null): DataResult<T> {
            return DataResult(State.ERROR, data, code, message, e)
        }

        fun <T> loading(): DataResult<T> {
            return DataResult(State.LOADING, null, null, null)
        }
    }
}
