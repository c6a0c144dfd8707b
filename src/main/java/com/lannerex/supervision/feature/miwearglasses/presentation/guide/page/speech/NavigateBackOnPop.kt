/*
 * The title-area click handler: it restores the status bar and clears the shared flag, then pops
 * the navigation back stack and logs whether the pop succeeded.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.navigation.fragment.findNavController
import timber.log.Timber

class NavigateBackOnPop(private val fragment: AiSpeechGuideListFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.recoverStatusBar()
        val pop = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $pop")
    }
}
