/*
 * A back action that pops the fragment's navigation back stack. It logs the result under the
 * NavController tag, which is false when nothing was popped.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import androidx.navigation.fragment.findNavController
import timber.log.Timber

private class ContentViewPopBack(
    private val fragment: RecordTranslateInfoFragment
) : Function0<Unit> {
    override fun invoke() {
        val popped = fragment.findNavController().popBackStack()
        Timber.tag("NavController")
            .d("pop() ${popped}")
    }
}
