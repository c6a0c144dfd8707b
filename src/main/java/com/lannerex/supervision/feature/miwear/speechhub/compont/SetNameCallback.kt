/*
 * Writes each received string into the shared name state, with no view model involved.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class SetNameCallback(
    private val nameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) = setNameValue(nameState, it)
}
