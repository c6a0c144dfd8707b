/*
 * Holds the state of the reset screen: the latest code-request result and the latest reset-check
 * result, both null by default.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import com.lannerex.supervision.feature.login.presentation.login.FetchCodeState

data class ResetState(
    val fetchCodeState: FetchCodeState? = null,
    val fetchResetState: FetchResetState? = null
)
