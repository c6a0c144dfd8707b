package com.xiaomi.ai.wear.spec.common

/**
 * Result of an inner execution
 * @param data ：The value of a successful execution
 * @param exception： The exception of a failed execution
 */
sealed class InnerExecutionResult<out T> {
    data class Success<out T>(val data : T): InnerExecutionResult<T>()
    data class Error(val exception: Throwable) : InnerExecutionResult<Nothing>()

    val isError: Boolean
        get() = this@InnerExecutionResult is Error

    val isSuccess: Boolean
        get() = this@InnerExecutionResult is Success<T>

    /**
     * Only Success is transformed. An Error is returned unchanged, which compiles because Error is
     * InnerExecutionResult<Nothing> and T is covariant.
     */
    inline fun <R> map(transform: (T) -> R): InnerExecutionResult<R> = when (this@InnerExecutionResult) {
        is Success<T> -> Success(transform(data))
        is Error -> this@InnerExecutionResult
    }

    /**
     * Returns the same instance so handlers chain, e.g. result.onSuccess { ... }.onError { ... }.
     */
    inline fun onError(action: (error: Throwable) -> Unit): InnerExecutionResult<T> {
        if (this@InnerExecutionResult is Error) action(exception)
        return this@InnerExecutionResult
    }

    inline fun onSuccess(action: (T) -> Unit): InnerExecutionResult<T> {
        if (this@InnerExecutionResult is Success<T>) action(data)
        return this@InnerExecutionResult
    }
}
