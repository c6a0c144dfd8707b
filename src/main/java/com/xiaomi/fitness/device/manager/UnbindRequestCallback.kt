/*
 * A single suspending unbind step that reports its result as a Boolean.
 */
package com.xiaomi.fitness.device.manager

interface UnbindRequestCallback {
    suspend fun unbind(did: String, model: String): Boolean
}
