/*
 * Reports network availability to a callback. A network already known to be available is passed on
 * as true without a check. Otherwise, a URL availability check decides the value.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil

internal suspend fun checkAppNetState(
    preNetWorkAvaiable: Boolean,
    action: (Boolean) -> Unit,
    isSelectLog: Boolean
) {
    if (preNetWorkAvaiable) {
        action(true)
    } else {
        // When a log is selected, the check is allowed 10 retries instead of 2.
        val timeout = if (isSelectLog) 10 else 2
        action(NetWorkUtil.checkUrlAvailable("https://www.vendor.example/", maxRetry = timeout))
    }
}
