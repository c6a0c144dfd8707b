/*
 * Two search phases, both singletons, so they compare by identity.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.find

import androidx.annotation.Keep

@Keep
sealed class FindState {
    object Idle : FindState()

    object Searching : FindState()
}
