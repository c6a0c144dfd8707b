/*
 * Closes the dialog and then either shows a failure toast or opens the image preview with the
 * generated image path.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.router.PageRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

fun finishShareLink(
    viewModel:AudioTranscriptionViewModel,
    path: String,
    context: Context,
    navigator: NavController
){
    // The dialog is hidden first, so it closes on both the failure and the success path.
    viewModel.setShowDialog(false)
    // An empty path means image generation failed, so the function returns without navigating.
    if(path.isEmpty()){
        launchToast(context, R2.string.libs_toast_tip_pic_gen_failed)
        return
    }
    PageRouter.navigateToImagePreviewFragment(navigator,path)
}
