/*
 * Shows a confirmation dialog asking whether to continue or quit making the video. Continuing just
 * dismisses it. Quitting reports to a listener that must be set through setListener before the
 * tap, or the tap reaches no listener. The dialog is built from the host activity, so it needs the
 * fragment to be attached.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.detail

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

class VideoFinishDialog : BaseDialogFragment() {

    internal lateinit var listener: VideoFinishListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            AlertDialog.Builder(activity).apply {
                setMessage(ResourceIds.StringResources.video_edit_confirm_title)
                    .setPositiveButton(ResourceIds.StringResources.continue_making) { _, _ ->
                        // Continue making
                        dismiss()
                    }
                    .setNegativeButton(ResourceIds.StringResources.quit_making) { _, _ ->
                        // Quit making
                        if (::listener.isInitialized)
                            listener.onQuit(this@VideoFinishDialog)
                    }
                // Both the dialog and the fragment are made non-cancelable, so back presses and
                // outside taps cannot close it and only the buttons can.
                setCancelable(false)
                this@VideoFinishDialog.isCancelable = false
            }.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    fun setListener(listen: VideoFinishListener) {
        listener = listen
    }

    interface VideoFinishListener {
        fun onContinue(dialog: DialogFragment)
        fun onQuit(dialog: DialogFragment)
    }
}
