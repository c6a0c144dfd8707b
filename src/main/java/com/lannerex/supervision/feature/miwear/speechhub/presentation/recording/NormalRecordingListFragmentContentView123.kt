/*
 * Back handler that pops the fragment's navigation back stack. It then logs, under the
 * NavController tag, whether a destination was actually popped.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class NormalRecordingListFragmentContentView123(
    private val fragment: NormalRecordingListFragment
) : Function0<Unit> {
    override operator fun invoke() {
        // popBackStack returns false when nothing could be popped, and that is logged as "pop()
        // false".
        val popCompleted = fragment.findNavController().popBackStack()
        val tree = Timber.tag("NavController")
        val message = "pop() $popCompleted"
        tree.d(message, *arrayOfNulls<Any>(0))
    }
}
