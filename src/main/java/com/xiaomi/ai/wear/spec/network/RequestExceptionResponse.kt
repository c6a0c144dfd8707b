/*
 * A NetworkResponse that carries an error message and always reports failure.
 */
package com.xiaomi.ai.wear.spec.network

data class RequestExceptionResponse(val errMsg: String) : NetworkResponse() {

    override fun isSuccess(): Boolean {
        return false
    }

    override fun toString(): String {
        return "RequestExceptionResponse(errMsg=$errMsg)"
    }

}
