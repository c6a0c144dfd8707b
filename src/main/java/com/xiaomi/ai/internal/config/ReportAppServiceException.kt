/*
 * Reports a failed app-service call to oonAction, passing the exception's text as the detail.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reportAppServiceException(oonAction: (Boolean, String?) -> Unit, e: Exception) {
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this.javaClass.simpleName, "exception appService: ${e.message}")
    // toString includes the class name, so the detail is non-null even when message is null.
    oonAction(false, e.toString())
}
