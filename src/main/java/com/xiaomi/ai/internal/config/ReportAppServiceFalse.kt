/*
 * Reports a false app-service response to oonAction, with no error detail.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reportAppServiceFalse(oonAction: (Boolean, String?) -> Unit) {
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this.javaClass.simpleName, "response appService: false")
    // A null detail sets this apart from the exception path, which always passes a string.
    oonAction(false, null)
}
