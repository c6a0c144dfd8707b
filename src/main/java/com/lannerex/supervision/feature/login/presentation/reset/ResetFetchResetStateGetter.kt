/*
 * Returns the state's nullable fetchResetState unchanged, for use within this module.
 */
package com.lannerex.supervision.feature.login.presentation.reset

internal fun ResetState.ResetFetchResetStateGetter(): FetchResetState? {
    return fetchResetState
}
