/*
 * Adds the phone recordings to a LazyListScope. Each row formats its name, type and duration
 * through RecordingHelper and picks where a tap navigates from the device model. Long presses and
 * checkbox changes go back to the fragment.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.library.base.basecommon.compose.component.RecordItem
import timber.log.Timber

/**
 * One row per phone recording (by position: the selection event sends the index), then a trailing
 * spacer, which comes even when the list is empty.
 */
internal fun LazyListScope.phoneScreenLazyList(
    phoneFiles: List<RecordingPhoneFile>,
    isEditModePhone: Boolean,
    fragment: RecordListFragment,
    state: State<RecordListUiState>,
) {
    // A null key lets rows be keyed by position, which is the same index that SelectPhoneFile
    // sends back.
    items(count = phoneFiles.size, key = null, contentType = { null }) { index ->
        val file = phoneFiles[index]
        val fileName = RecordingHelper.formatFileNameDate(file.fileName)
        // An empty nickname falls back to the time-formatted file name. Any non-empty nickname is
        // shown as it is.
        val title = file.nickName.ifEmpty { RecordingHelper.formatFileNameWithTime(file.fileName) }
        val typeText = RecordingHelper.getTypeLabel(file.recordingType)
        // Whole seconds: 61999 ms becomes 61.
        val durationShowStr = RecordingHelper.formatSecondsHms((file.duration / 1000).toInt())
        // Selection state and the red dot come straight from the file. The description joins the
        // type label and the date with two spaces.
        RecordItem(
            isEditMode = isEditModePhone,
            isSelected = file.isSelected,
            title = title,
            description = "$typeText  $fileName",
            arrowDescription = durationShowStr,
            isShowRed = file.isRedPoint,
            onClick = {
                // Model "15360" plays the recording, other models open it for transcription.
                if (DeviceTypeManager.getDeviceModel() == "15360") {
                    // The player gets the already formatted duration string plus the download and
                    // upload paths.
                    HexaRouter.AudioGlasses.navigateToRecordPlay(fragment, durationShowStr, file.fileDnPath, file.fileUpPath)
                } else {
                    // Transcription receives the whole file object.
                    HexaRouter.AudioGlasses.navigateToRecordTranscription(fragment, file)
                }
            },
            onLongPress = { fragment.switchToEditModePhone(state) },
            onSelectChange = { isChecked ->
                Timber.e("selected:$isChecked")
                fragment.sendEvent(RecordListUiEvent.SelectPhoneFile(index, isChecked))
            },
        )
    }
    item { Spacer(modifier = Modifier.height(50.dp)) }
}
