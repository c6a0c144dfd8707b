/*
 * Turns on the view model's multi-select mode; if it is already on, it is simply set to true
 * again.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

internal class EnterMultiSelectAction(private val fragment: MediaExplorerO95Fragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.isMultiSelectMode.value = true
    }
}
