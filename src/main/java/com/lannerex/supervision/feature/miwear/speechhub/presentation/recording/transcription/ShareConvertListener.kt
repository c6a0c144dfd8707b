/*
 * Listens for a web-page-to-bitmap conversion, watermarks the bitmap and emits a summary
 * share-image effect through the view model. The work runs in the view model's scope, so it ends
 * with that view model.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.ImageHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.ImageType
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import kotlinx.coroutines.launch

class ShareConvertListener(
    private val viewModel: AudioTranscriptionViewModel,
    private val context: Context
) : WebPageHelper.ConvertListener {
    override fun onConverted(result: Triple<Boolean, String?, Bitmap?>) {
        // Only the bitmap in the triple is used; a null bitmap skips watermarking and yields an
        // effect with success false.
        val bitmap = result.third
        viewModel.viewModelScope.launch {
            val shareBitmap = bitmap?.let {
                ImageHelper.addWatermark(context, it)
            }
            viewModel.effectChannel
                .emit(
                    AudioTranscriptionEffect.ShareImage(
                        image = shareBitmap,
                        type = ImageType.SUMMARY,
                        success = shareBitmap != null
                    )
                )
        }
        // Called without waiting for the launched coroutine, so the listener is cleared after its
        // first result.
        WebPageHelper.clearConvertListener()
    }
}
