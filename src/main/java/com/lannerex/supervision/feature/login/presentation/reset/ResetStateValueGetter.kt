/*
 * Exposes a ResetState's nullable fetchCodeState unchanged to other code in this module.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import com.lannerex.supervision.feature.login.presentation.login.FetchCodeState

internal fun ResetState.ResetStateValueGetter(): FetchCodeState? {
    return fetchCodeState
}
