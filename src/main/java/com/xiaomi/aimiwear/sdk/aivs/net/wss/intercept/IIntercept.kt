/*
 * Declares a startable, stoppable interceptor whose suspending call returns bytes or null.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.wss.intercept

interface IIntercept {
    fun start()
    fun stop()
    suspend fun intercept(data: ByteArray):ByteArray?
}
