/*
 * Zero-argument callback that forwards a back press to the fragment's onBackPressedAction.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

internal class BackPressedAction(
    private val fragment: BaseLiveSettingFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.onBackPressedAction()
    }
}
