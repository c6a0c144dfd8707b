/*
 * Pops the fragment's navigation back stack and logs the result; popBackStack returns false when
 * nothing could be popped.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class PopBackLambda(private val fragment: Face2fTranslateFragment) : () -> Unit {
    override fun invoke() {
        val popB = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $popB")
    }

}
