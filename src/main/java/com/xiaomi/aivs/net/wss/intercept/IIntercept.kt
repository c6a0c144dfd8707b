/*
 * Contract for a startable, stoppable stage that transforms byte payloads and may return null.
 */
package com.xiaomi.aivs.net.wss.intercept

interface IIntercept {
    fun start()

    fun stop()

    suspend fun intercept(data: ByteArray): ByteArray?
}
