/*
 * When invoked, sets the fragment's isShowDelete value to true.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

internal class ShowDeleteAction(
    private val fragment: MediaDetailO95Fragment
) : () -> Unit {
    override fun invoke() {
        fragment.isShowDelete.value = true
    }
}
