/*
 * No-argument callback that hides the fragment's loading indicator when invoked.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

class RefreshItemsHideLoadingAction(
    private val fragment: MiWearSettingFragment
): () -> Unit {
    override fun invoke() {
        fragment.hideLoading()
    }
}
