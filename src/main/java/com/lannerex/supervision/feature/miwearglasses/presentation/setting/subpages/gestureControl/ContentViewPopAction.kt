package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.navigation.fragment.findNavController
import timber.log.Timber

/**
 * Pops the back stack of the fragment's navigation controller and logs the result.
 */
private class ContentViewPopAction(private val fragment: GestureSettingFragment) : () -> Unit {
    override fun invoke() {
        // popBackStack returns false when nothing was popped; the result is only logged.
        val success = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $success")
    }
}
