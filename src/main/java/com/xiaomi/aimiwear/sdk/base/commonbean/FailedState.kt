/*
 * Closed set of failure reasons; only FailedData carries a message, which may be null.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

sealed class FailedState {
    object EmptyData : FailedState()
    object NoNet : FailedState()

    object ServiceBasy : FailedState()

    data class FailedData(val msg: String?): FailedState()
}
