/*
 * Shows the delete-failed toast on the fragment. Being a () -> Unit, it can be passed wherever a
 * no-argument callback is expected.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

internal class ShowDeleteFailedAction(
    private val fragment: MediaDetailO95Fragment
) : () -> Unit {
    override fun invoke() {
        fragment.launchToast(R.string.tip_file_Space_delete_failed)
    }
}
