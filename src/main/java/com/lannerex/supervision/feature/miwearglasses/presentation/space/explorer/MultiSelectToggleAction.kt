/*
 * Flips multi-select mode. It reads the current value from the Compose state passed in, not from
 * the view model flag it writes.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.compose.runtime.State

internal class MultiSelectToggleAction(
    private val fragment: MediaExplorerO95Fragment,
    private val isMultiMode: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.isMultiSelectMode.value = !isMultiMode.value
    }
}
