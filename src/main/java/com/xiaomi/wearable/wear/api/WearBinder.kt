/*
 * Binding contract: start receives a BindCallback, and cancel takes nothing.
 */
package com.xiaomi.wearable.wear.api

interface WearBinder {
    fun start(callback: BindCallback)
    fun cancel()
}
