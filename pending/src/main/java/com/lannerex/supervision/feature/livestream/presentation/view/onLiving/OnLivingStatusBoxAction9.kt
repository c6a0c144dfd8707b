/*
 * Runs OnLivingStatusBox9Body for the fragment in a coroutine on the fragment's lifecycleScope, so
 * the work is cancelled when that lifecycle is destroyed.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class OnLivingStatusBoxAction9(
    private val fragment: OnLivingFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            OnLivingStatusBox9Body(fragment).invoke()
        }
    }
}
