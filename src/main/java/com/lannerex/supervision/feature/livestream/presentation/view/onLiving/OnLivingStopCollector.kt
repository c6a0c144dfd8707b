/*
 * Collects the view model's stopFlow and, on each emission, logs a debug message and pops the
 * fragment's navigation back stack to the destination named "root" through FragivityUtil.popTo.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal class OnLivingStopCollector(
    private val fragment: OnLivingFragment,
) {
    suspend operator fun invoke() {
        // collectLatest cancels any unfinished handling of an earlier emission when a new one
        // arrives.
        fragment.viewModel.stopFlow.collectLatest {
            Timber.d("将跳转到Home界面")
            FragivityUtil.popTo(fragment.findNavController(), "root", false)
        }
    }
}
