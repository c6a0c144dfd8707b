package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.AnimatedSheetBg
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

private const val DefaultSpacing = 20

private const val BASE_REQUEST_CODE = 421

/**
 * Draws nothing while visible is false. The menu is anchored to the top-end corner above a dimmed
 * background. State values are read once per composition rather than collected, which is what the
 * lint suppression covers.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
private fun MenuItemPopup(
    viewModel: AudioTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onReTranscribeClick: () -> Unit,
    onReSummarizeClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    if (visible.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopEnd,
        ) {
            // Tapping the background calls onDismiss through popupHide.
            AnimatedSheetBg(
                sheetShowState = visible.value,
                popupHide = onDismiss,
                color = ColorPalette.palette14
            )
            Column(
                modifier = Modifier
                    .width(175.dp)
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(SizeTokens.dpSize16))
                    .background(
                        ColorPalette.palette61,
                        RoundedCornerShape(SizeTokens.dpSize16)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize6))
                // The speaker, re-transcribe and re-summarize entries appear only when
                // hasUnsavedChanges() is true. Delete is always shown.
                if (viewModel.hasUnsavedChanges()) {
                    // Casts the current mState value directly, so it must be an
                    // AudioTranscriptionState here.
                    val bean = (viewModel.mState.value as AudioTranscriptionState).audioBean
                    if (bean != null && bean.isDistinguishSpeakers) {
                        // Speaker-name editing is offered only for beans with
                        // isDistinguishSpeakers. Like re-transcribe, it is disabled unless
                        // auto-scroll is on.
                        ButtonItem(
                            text = stringResource(R.string.text_edit_speaker_name),
                            disabled = !viewModel.isAutoScroll()
                        ) {
                            viewModel.setSpeakerNameEditing(true)
                            onDismiss()
                        }
                    }
                    ButtonItem(
                        text = stringResource(R.string.text_re_transcribe),
                        disabled = !viewModel.isAutoScroll()
                    ) {
                        // Each action runs before onDismiss, so it fires even though the popup
                        // then leaves composition.
                        onReTranscribeClick()
                        onDismiss()
                    }
                    ButtonItem(
                        text = stringResource(R.string.text_re_summarize),
                        disabled = !viewModel.isSummaryEnabled()
                    ) {
                        onReSummarizeClick()
                        onDismiss()
                    }
                }
                ButtonItem(
                    text = stringResource(R.string.libs_delete)
                ) {
                    // Deleting is refused while the summary state is Uploading with status
                    // UPLOADING. A toast is shown, the popup closes, and onDeleteClick is never
                    // called.
                    val summaryState = viewModel.getDialogLiveData().value
                    // 检查是否在上传中
                    if (summaryState is AudioTranscriptionViewModel.SummaryUiState.Uploading &&
                        summaryState.uploadingStatus() == AudioTranscriptionViewModel.UploadingStatus.UPLOADING
                    ) {
                        Timber.w("deleteAudioMediaBean 音频上传中, 不能删除")
                        launchToast(
                            LibBaseApplication.instance,
                            R.string.record_wait_uploading_finish
                        )
                        onDismiss()
                        return@ButtonItem
                    }

                    // 执行删除操作
                    onDeleteClick()
                    onDismiss()
                }
                Spacer(modifier = Modifier.height(SizeTokens.dpSize6))
            }

        }


    }
}
