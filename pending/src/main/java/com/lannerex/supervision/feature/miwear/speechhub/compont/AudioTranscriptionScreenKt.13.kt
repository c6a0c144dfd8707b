package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.hasItems
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.data.model.ButtonConfig

// Bottom sheet for sharing the transcription as a link; the summary, image overview,
// transcript and audio parts can each be toggled before sharing.
private const val DefaultSpacing = 20

/**
 * Shows the share-link sheet while visible is true. The sheet owns the four option toggles and
 * hands the selection to model.share when the share button is pressed.
 */
@Composable
private fun MenuShareLinkPopup(
    model: AudioTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    buttonConfig: ButtonConfig.TwoButtonConfig
){
        // The context is read here during composition because onClick is not a composable scope
        // and cannot read LocalContext. The share call below uses this captured value.
        val context = LocalContext.current
        // Collected as state so that a change to imageList recomposes the sheet and refreshes
        // hasUploadedImages.
        val uiState by model.mState.collectAsState()
        BottomSheet(
            visible = visible.value,
            onDismissRequest = onDismiss
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        horizontal = SizeTokens.dpSize28,
                        vertical = SizeTokens.dpSize183
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Every toggle starts unchecked and is kept across recompositions. They
                        // are reset only after a share finishes loading, in onJsonLoaded below.
                        val summaryWeb = remember { mutableStateOf(false) }
                        val transcribedWeb = remember { mutableStateOf(false) }
                        val audioWeb = remember { mutableStateOf(false) }
                        val imageOverviewWeb = remember { mutableStateOf(false) }

                        // 是否包含上传好的图像
                        val hasUploadedImages = remember(uiState.imageList) {
                            val list = uiState.imageList
                                ?.mapNotNull { it.uploadedImageUrl?.takeIf { url -> url.isNotEmpty() } }
                                ?: emptyList()
                            list.isNotEmpty()
                        }

                        Text(
                            text = stringResource(id = R.string.text_share_link),
                            style = TextStyle(
                                color = colorResource(id = R.color.white),
                                fontSize = SizeTokens.dpSize251,
                                fontWeight = FontWeight(380),
                            ),
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(id = R.string.text_share_link_desc),
                            style = TextStyle(
                                color = colorResource(id = R.color.white_60),
                                fontSize = SizeTokens.fontSize14,
                                fontWeight = FontWeight(330),
                            ),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )

                        Spacer(modifier = Modifier.height(SizeTokens.dpSize20))


                        // enableText follows whether a summary exists (non-null and non-empty).
                        // With no summary, this option is shown as unavailable.
                        ToggleOptionGroup(
                            textRes = R.string.text_item_summary,
                            enableText = model.summaryState.value.isNotNullOrEmpty(),
                            checked = summaryWeb.value,
                            onToggle = { summaryWeb.value = it }
                        )

                        ToggleOptionGroup(
                            textRes = R.string.text_item_image_overview,
                            enableText = hasUploadedImages,
                            checked = imageOverviewWeb.value,
                            onToggle = { imageOverviewWeb.value = it }
                        )

                        // Tied to whether the transcript has any items.
                        ToggleOptionGroup(
                            textRes = R.string.text_item_transcribed,
                            enableText = hasItems(model.transcribedItems),
                            checked = transcribedWeb.value,
                            onToggle = { transcribedWeb.value = it }
                        )
                        // No enableText is passed, so the audio option keeps the component's
                        // default and does not depend on model content.
                        ToggleOptionGroup(
                            textRes = R.string.text_item_audio,
                            checked = audioWeb.value,
                            onToggle = { audioWeb.value = it }
                        )
                        
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                        val shareText = stringResource(id = R.string.share)
                        // The share button is enabled while at least one of the four toggles is
                        // checked. With all four off there is nothing to share, so it stays
                        // disabled.
                        fun isAllItemsNotChecked() =
                            !summaryWeb.value && !transcribedWeb.value && !audioWeb.value && !imageOverviewWeb.value
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
                            verticalAlignment = Alignment.Top
                        ) {

                            // The dismiss button is always enabled and uses the same colors in
                            // both states. It takes its label from button2, while the share button
                            // below takes its colors from button1.
                            SubmitButton(
                                text = buttonConfig.button2.text,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = SizeTokens.dpSize2),
                                enabled = true,
                                disableTextColor = colorResource(id = R.color.white),
                                enableColors = listOf(ColorPalette.palette67, ColorPalette.palette67),
                                disableColors = listOf(ColorPalette.palette67, ColorPalette.palette67),
                                onClick = { onDismiss() }
                            )

                            SubmitButton(
                                text = shareText,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = SizeTokens.dpSize2),
                                enabled = !isAllItemsNotChecked(),
                                disableTextColor = ColorPalette.palette09,
                                enableColors = buttonConfig.button1.enableColors,
                                disableColors = buttonConfig.button1.disableColors,
                                onClick = {
                                    model.share(
                                        audioContentWeb = transferAudioContentToMarkdown(model, audioWeb.value),
                                        context = context,
                                        summaryWeb = summaryWeb.value,
                                        transcribedWeb = transcribedWeb.value,
                                        audioWeb = audioWeb.value,
                                        imageOverviewWeb = imageOverviewWeb.value,
                                        onJsonLoaded = {
                                            onDismiss()
                                            summaryWeb.value = false
                                            transcribedWeb.value = false
                                            audioWeb.value = false
                                            imageOverviewWeb.value = false
                                        },
                                        tag = "AudioChapter"
                                    )
                                }
                            )
                        }
                    }

                }
            }
        }

}

private const val NO_INDEX = -1

private const val requestCodeFirst = 411

private const val BASE_REQUEST_CODE = 421
