/*
 * Checks a speaker name held in shared Compose state and, if it passes, hands it with the
 * focus-speaker and apply-to-all flags to onConfirm. New names need a remote content check. That
 * check runs on the IO dispatcher, and its result is handled back on Main. Unchanged or already
 * known names are confirmed at once.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.xiaomi.aivs.capability.CheckInputTextResult
import com.xiaomi.aivs.utils.NetWorkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConfirmNameAction(
    private val context: Context,
    private val maxLength: Int,
    private val inputText: String,
    private val viewModel: AudioTranscriptionViewModel,
    private val scope: CoroutineScope,
    private val onConfirm: (String, Boolean, Boolean) -> Unit,
    private val nameState: MutableState<String>,
    private val isDuringCheckingInputText: MutableState<Boolean>,
    private val markAsFocusSpeaker: MutableState<Boolean>,
    private val applyToAll: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Whitespace-only input, such as three spaces, counts as empty, so it is rejected before
        // the length rule.
        if (nameValue(nameState).trim().isEmpty()) {
            context.launchToast(R.string.text_rename_is_empty)
            return
        }
        // The length is String.length in UTF-16 units of the untrimmed name, so with maxLength 10
        // an 11-unit name, trailing spaces included, is refused.
        if (nameValue(nameState).isNotBlank() && nameValue(nameState).length > maxLength) {
            context.launchToast(R.string.text_rename_speaker_over_limit)
            return
        }
        // Unchanged or already known names skip the sensitive-content check.
        if (nameValue(nameState) != inputText && !viewModel.speakerNameList().value.contains(nameValue(nameState))) {
            // Only names that need the remote check require a validated network; unchanged or
            // known names confirm offline.
            if (!NetWorkUtil.isNetWorkValidated(context)) {
                context.launchToast(R.string.text_no_network_for_check)
                return
            }
            // The flag is raised before launching so observers see the check in progress at once,
            // and it is lowered after whichever status comes back.
            setCheckingInputText(isDuringCheckingInputText, true)
            scope.launch(Dispatchers.Main) {
                val (errorCode, status) = withContext(Dispatchers.IO) {
                    viewModel.checkInputText(nameValue(nameState))
                }
                when (status) {
                    CheckInputTextResult.SUCCESS -> {
                        if (nameValue(nameState).isNotBlank()) {
                            // Once added, the same name is found in speakerNameList next time and
                            // skips the check.
                            viewModel.addSpeakerName(nameValue(nameState))
                        }
                        onConfirm(
                            nameValue(nameState),
                            isMarkedAsFocus(markAsFocusSpeaker),
                            isApplyToAll(applyToAll),
                        )
                    }

                    // The error code is shown in brackets ahead of the message; code 7 gives "[7]"
                    // followed by the failure text.
                    CheckInputTextResult.FAILED ->
                        context.launchToast(
                            "[$errorCode]" + context.getString(R.string.text_check_sensitive_content_failed),
                        )

                    CheckInputTextResult.TIMEOUT ->
                        context.launchToast(
                            R.string.text_check_sensitive_content_timeout,
                        )

                    else -> Unit
                }
                setCheckingInputText(isDuringCheckingInputText, false)
            }
        } else {
            onConfirm(
                nameValue(nameState),
                isMarkedAsFocus(markAsFocusSpeaker),
                isApplyToAll(applyToAll),
            )
        }
    }
}
