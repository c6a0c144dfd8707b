/*
 * A no-argument lambda that passes a back press to the fragment's handler.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

internal class BackPressedAction(private val fragment: MediaExplorerO95Fragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressedAction()
    }
}
