/*
 * Sealed set of stages for a connection task; the two failure states carry an error message and
 * tell failures before the Wi-Fi start from those after it.
 */
package com.lannerex.lib.channel.presentation

import androidx.annotation.Keep

@Keep
sealed class TaskState {
    object Preparing: TaskState()
    object Connecting : TaskState()
    object Connected : TaskState()
    object StartingWifi : TaskState()
    object Succeeded : TaskState()
    object Cancelled:TaskState()
    object Finished:TaskState()
    data class FailedPreStartWifi(val error: String) : TaskState()
    data class FailedAfterStartWifi(val error: String) : TaskState()
}
