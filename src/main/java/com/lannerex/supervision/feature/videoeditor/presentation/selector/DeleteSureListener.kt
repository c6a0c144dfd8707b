/*
 * Connects the progress dialog's confirm callback to the fragment's doDelLogic. It hands back the
 * same dialog instance this listener was built with.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.DeleteProgressDialog

class DeleteSureListener(
    private val fragment: MediaExplorerFragment,
    private val dialog: DeleteProgressDialog
) : DeleteProgressDialog.OnSureListener {
    override fun onSure() {
        fragment.doDelLogic(dialog)
    }
}
