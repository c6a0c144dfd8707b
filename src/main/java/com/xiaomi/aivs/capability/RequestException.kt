/*
 * Exception that carries a numeric response code along with its message.
 */
package com.xiaomi.aivs.capability

class RequestException(val code: Int, message: String) : Exception(message)
