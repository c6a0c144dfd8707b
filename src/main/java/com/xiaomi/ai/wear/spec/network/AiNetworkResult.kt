/*
 * Wraps a network call outcome as Success with data or one of three Error kinds; onSuccess and
 * onError each run their callback only for the matching case and return the same instance, so
 * calls can be chained.
 */
package com.xiaomi.ai.wear.spec.network

/**
 * 网络请求结果包装类
 */
sealed class AiNetworkResult<out T> {
    
    /**
     * 成功结果
     */
    data class Success<out T>(val data: T) : AiNetworkResult<T>()
    
    /**
     * 错误结果
     */
    sealed class Error : AiNetworkResult<Nothing>() {
        
        /**
         * 网络错误
         */
        data class NetworkError(val exception: Throwable) : Error()
        
        /**
         * 服务器错误
         */
        data class ServerError(val code: Int, val message: String) : Error()
        
        /**
         * 未知错误
         */
        data class UnknownError(val exception: Throwable) : Error()
    }
    
    /**
     * 是否成功
     */
    fun isSuccess(): Boolean = this is Success
    
    /**
     * 是否失败
     */
    fun isError(): Boolean = this is Error
    
    /**
     * 成功时处理数据
     */
    fun onSuccess(action: (T) -> Unit): AiNetworkResult<T> {
        if (this is Success) {
            action(data)
        }
        // Returns this unchanged so onError can follow in the same chain.
        return this
    }
    
    /**
     * 失败时处理错误
     */
    fun onError(action: (Error) -> Unit): AiNetworkResult<T> {
        if (this is Error) {
            action(this)
        }
        return this
    }
    
    /**
     * 映射结果类型
     */
    fun <R> map(transform: (T) -> R): AiNetworkResult<R> {
        // Error is returned unchanged because it extends AiNetworkResult<Nothing>, which fits any
        // R; transform runs only on Success.
        return when (this) {
            is Success -> Success(transform(data))
            is Error -> this
        }
    }
}
