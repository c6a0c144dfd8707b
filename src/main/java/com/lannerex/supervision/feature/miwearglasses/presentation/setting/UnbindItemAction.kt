/*
 * Chooses which unbind dialog to show from the connection and media state. When the device is not
 * connected, the unconnected-unbind dialog opens and nothing else runs. When it is connected and
 * the media summary is above zero, the files-tip dialog opens. Otherwise, for example with a
 * summary of 0, the fragment's own unbind dialog opens.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.miwearglasses.presentation.unbind.MiWearUnBindDialogFragment
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaStateData

class UnbindItemAction(
    private val fragment: MiWearSettingFragment
): () -> Unit {
    override fun invoke() {
        val isBound = fragment.viewModel.deviceStateLiveData.isConnected()
        // This cast runs before the connection check, so the media state must hold a
        // MediaStateData on every path, or a ClassCastException is thrown.
        val mediaState = (MediaSpaceHandler.state.value as MediaStateData)
        val mediaSummary = mediaState.mediaSummary
        if (!isBound) {
            MiWearUnBindDialogFragment.showUnConnectedUnbindDialog(
                fragment,
                UnbindDialogOpenFirst(fragment)
            )
            return
        }

        if (mediaSummary > 0) {
            MiWearUnBindDialogFragment.showUnTransFilesTipDialog(
                fragment,
                UnbindDialogOpenSecond(fragment)
            )
        } else {
            fragment.showUnBindDialog()
        }
    }
}
