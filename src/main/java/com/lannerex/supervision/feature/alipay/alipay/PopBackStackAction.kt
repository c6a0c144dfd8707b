/*
 * Back callback that pops the fragment's navigation back stack and logs the boolean result,
 * without touching the view model.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.navigation.fragment.findNavController
import timber.log.Timber

class PopBackStackAction(
    private val fragment: AliPayGuideFragment
) : Function0<Unit> {
    override fun invoke() {
        val popBackStack = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() ${popBackStack}")
    }
}
