/*
 * Invokes the receiver callback as a success, with no detail.
 */
package com.xiaomi.ai.internal.config

internal suspend fun ((Boolean, String?) -> Unit).reportAppServiceSuccess() {
    this(true, null)
}
