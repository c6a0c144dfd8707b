package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

/**
 * Acts as a (Boolean) -> Unit callback for a share attempt.
 */
class ShareResultCallback(
    private val viewModel:AudioTranscriptionViewModel,
    private val context:Context
):Function1<Boolean,Unit>{
    override fun invoke(success: Boolean) {
        // It closes the dialog on every result and shows a toast only when false arrives. A true
        // result hides the dialog and shows nothing.
        viewModel.setShowDialog(false)
        if(!success){
            launchToast(context, R2.string.libs_toast_tip_pic_share_failed)
        }
    }
}
