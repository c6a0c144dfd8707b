package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.AudioTranscriptionShareType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import app.theme.SizeTokens

private const val NO_INDEX = -1

private const val DefaultSpacing = 20

private const val ContentHeight = 204

// Bottom sheet listing the share and copy options of a recording.
@Composable
private fun MenuShareItemPopup(
    viewModel: AudioTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    buttonConfig: ButtonConfig.OneButtonConfig,
    onShareClick: (event: AudioTranscriptionEvent) -> Unit,
) {
    val context = LocalContext.current
    // Reading the tab through a delegate makes the sheet recompose when it changes, which swaps
    // the image-share row at the bottom.
    val tab by viewModel.u2()
    BottomSheet(isOpen = visible.value, onDismiss = onDismiss, content = {
        Column(modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize183)
            , verticalArrangement = Arrangement.Top) {
            if (viewModel.s1() || viewModel.t1()) {
                // Unlike the other rows, the link event goes straight to the view model instead of
                // through onShareClick, and the sheet is dismissed first.
                HandleTranscriptionEvent(
                    titleRes = R.string.text_share_link,
                    iconRes = R.drawable.ic_share_link,
                    event = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.LINK),
                    onEvent = { event ->
                        onDismiss()
                        viewModel.sendEvent(event)
                    }
                )
                // Spacer, divider, spacer separates the link row from the audio row, so they
                // appear only when the link row is shown.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                Divider(color = colorResource(R.color.white_10))
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            }

            HandleTranscriptionEvent(
                titleRes = R.string.text_share_audio,
                iconRes = R.drawable.ic_share_audio,
                event = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.AUDIO),
                onEvent = { event ->
                    onShareClick(event)
                    onDismiss()
                }
            )

            // The copy rows and the image-share row all appear only under this check; otherwise
            // the audio row is followed directly by the button.
            if (viewModel.X2()) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                Divider(color = colorResource(R.color.white_10))
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

                // The row stays visible but disabled when V2() is true or y2() is null or empty.
                HandleTranscriptionEvent(
                    titleRes = R.string.text_copy_transcribed,
                    iconRes = R.drawable.ic_share_transcribed,
                    event = AudioTranscriptionEvent.Pause,
                    enabled = !viewModel.V2() && viewModel.y2().isNotNullOrEmpty(),
                    onEvent = { event ->
                        onShareClick(event)
                        onDismiss()
                    }
                )

                // The row stays visible but disabled when U2() is true or A2() holds a null or
                // empty value.
                HandleTranscriptionEvent(
                    titleRes = R.string.text_copy_summarize,
                    iconRes = R.drawable.ic_share_summary,
                    event = AudioTranscriptionEvent.Start,
                    enabled = !viewModel.U2() && viewModel.A2().value.isNotNullOrEmpty(),
                    onEvent = { event ->
                        onShareClick(event)
                        onDismiss()
                    }
                )

                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                Divider(color = colorResource(R.color.white_10))
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

                // Only one image-share row is shown, chosen by the current tab. Any other tab
                // shows none.
                when (tab) {
                    AudioTranscriptionViewModel.Tab.Transcribe -> {
                        // This row uses the same enabled check as the copy-transcribed row above.
                        HandleTranscriptionEvent(
                            titleRes = R.string.text_share_img_of_transcribed,
                            iconRes = R.drawable.ic_share_img_of_transcribed,
                            event = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.IMAGE_OF_TRANSCRIBED),
                            enabled = !viewModel.V2() && viewModel.y2().isNotNullOrEmpty(),
                            onEvent = { event ->
                                onShareClick(event)
                                onDismiss()
                                viewModel.shareImage(context, event)
                            }
                        )
                    }
                    // This row uses the same enabled check as the copy-summary row above.
                    AudioTranscriptionViewModel.Tab.Summary -> {
                        HandleTranscriptionEvent(
                            titleRes = R.string.text_share_img_of_summary,
                            iconRes = R.drawable.ic_share_img_of_summary,
                            event = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.IMAGE_OF_SUMMARY),
                            enabled = !viewModel.U2() && viewModel.A2().value.isNotNullOrEmpty(),
                            onEvent = { event ->
                                onShareClick(event)
                                onDismiss()
                                viewModel.shareImage(context, event)
                            }
                        )
                    }
                    else -> {}
                }
            }

            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

            // The button is always enabled. A tap runs the configured action, then closes the
            // sheet.
            SubmitButton(
                text = buttonConfig.button.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SizeTokens.dpSize2),
                enabled = true,
                textColor = colorResource(R.color.white),
                enableColor = buttonConfig.button.enableColors,
                disableColor = buttonConfig.button.disableColors,
                onSubmitClick = {
                    buttonConfig.button.onClick()
                    onDismiss()
                }
            )
        }
    })
}
