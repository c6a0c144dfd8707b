/*
 * Fetch states are success, in progress, or failed with a reason that defaults to EmptyData.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

sealed class FetchStatus {
    object FetchSuccess : FetchStatus()
    object Fetching : FetchStatus()
    data class FetchFailed(val state: FailedState = FailedState.EmptyData) : FetchStatus()
}
