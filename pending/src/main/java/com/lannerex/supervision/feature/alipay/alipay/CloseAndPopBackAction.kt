/*
 * Callback that closes the guide: it disables the fragment's view model first, then navigates
 * back.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.navigation.fragment.findNavController
import timber.log.Timber

class CloseAndPopBackAction(
    private val fragment: AliPayGuideFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.setEnabled(false)
        // popBackStack returns false when nothing was popped, and the result is only logged.
        val popBackStack = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() ${popBackStack}")
    }
}
