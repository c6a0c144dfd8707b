/*
 * Checks renamed speakers before a quick edit is confirmed, and applies the edit only when every
 * check passes. While it runs, isDuringCheckingInputText is held true. It is reset both on the
 * no-network return and after the loop. Only on full success do the collected names reach
 * updateSpeakerNames and collectSpeakerChanges of the list reach onConfirm.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.xiaomi.aivs.capability.CheckInputTextResult
import com.xiaomi.aivs.utils.NetWorkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkAndConfirmSpeakerNames(
    playItems: SnapshotStateList<SpeakContentPlayItem>,
    viewModel: AudioTranscriptionViewModel,
    context: Context,
    onConfirm: (List<SpeakerChangeInfo>) -> Unit,
    isDuringCheckingInputText: MutableState<Boolean>
) {
    val speakerNamesToKeep = ArrayList<String>()

    isDuringCheckingInputText.value = true

    // A FAILED result clears allChecksPassed but the loop goes on, so each rejected name gets its
    // own toast. A TIMEOUT ends the loop at once.
    var allChecksPassed = true
    var timeoutOccurred = false

    // Each item needs a non-empty phrases list, because first() throws on an empty one. An item
    // counts as renamed when its name differs from its first phrase's speaker.
    for (item in playItems) {
        // A renamed speaker whose name is not known yet has to pass the sensitive-content check
        if (item.speakerName != item.phrases.first().speakerName &&
            item.speakerName !in viewModel.speakerNames.value
        ) {
            // Without a validated network the whole confirm stops: the flag is cleared and nothing
            // is saved or confirmed.
            if (!NetWorkUtil.isNetWorkValidated(context)) {
                context.launchToast(R.string.text_no_network_for_check)
                isDuringCheckingInputText.value = false
                return
            }

            // The check runs on the IO dispatcher. The first value of the returned pair is shown
            // in brackets in the failure toast.
            val checkResult = withContext(Dispatchers.IO) {
                viewModel.checkSpeakerName(item.speakerName)
            }

            when (checkResult.second) {
                CheckInputTextResult.FAILED -> {
                    context.launchToast(
                        "[${checkResult.first}]${context.getString(R.string.text_check_sensitive_content_failed)}"
                    )
                    allChecksPassed = false
                }

                CheckInputTextResult.TIMEOUT -> {
                    timeoutOccurred = true
                    break
                }

                else -> Unit
            }
        }

        if (item.shouldAddSpeakerName(viewModel.speakerNames.value)) {
            speakerNamesToKeep.add(item.speakerName)
        }
    }

    // Reported once after the loop, so a timeout gives a single toast and blocks confirmation.
    if (timeoutOccurred) {
        context.launchToast(R.string.text_check_sensitive_content_timeout)
        allChecksPassed = false
    }

    isDuringCheckingInputText.value = false

    if (allChecksPassed) {
        viewModel.updateSpeakerNames(speakerNamesToKeep)
        onConfirm(collectSpeakerChanges(playItems))
    }
}
