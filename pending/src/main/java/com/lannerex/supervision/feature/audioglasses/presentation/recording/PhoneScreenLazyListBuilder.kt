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
 * Adds one row per phone file, then a trailing spacer.
 */
internal class PhoneScreenLazyListBuilder(
    private val phoneFiles: List<RecordingPhoneFile>,
    private val isEditModePhone: Boolean,
    private val fragment: RecordListFragment,
    private val state: State<RecordListUiState>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Rows have no key, so they are identified by position. The selection event sends the
        // index, so it must still match phoneFiles when the event is handled. contentType returns
        // null, so all rows share one type. The duration uses integer division: 61999 becomes 61.
        lazyColumn.items(
            count = phoneFiles.size,
            key = null,
            contentType = { index ->
                phoneFiles[index]
                null
            },
            itemContent = { index ->
                val file = phoneFiles[index]
                val fileName = RecordingHelper.formatDisplayName(file.fileName)
                val nickName = file.nickName
                val title = if (nickName.isNotEmpty()) nickName else RecordingHelper.formatFallbackName(file.fileName)
                val typeText = RecordingHelper.formatRecordingType(file.recordingType)
                val durationShowStr = RecordingHelper.formatDuration((file.duration / 1000).toInt())
                val selected = file.isSelected
                val interLine = "$typeText  $fileName"
                val redPoint = file.isRedPoint
                RecordItem(
                    isEditable = isEditModePhone,
                    selected = selected,
                    title = title,
                    interLine = interLine,
                    second = durationShowStr,
                    showRedPoint = redPoint,
                    onClick = {
                        // Model "15360" opens the player, other models the transcription page.
                        if (DeviceTypeManager.deviceModel == "15360") {
                            // The player page gets the formatted duration string and both file
                            // paths, not the file itself.
                            HexaRouter.AudioGlasses.navigateToRecordPlay(
                                fragment,
                                durationShowStr,
                                file.fileDnPath,
                                file.fileUpPath
                            )
                        } else {
                            HexaRouter.AudioGlasses.navigateToRecordTranscription(fragment, file)
                        }
                    },
                    onLongClick = { fragment.switchToEditModePhone(state) },
                    onSelectedChange = { isChecked ->
                        Timber.e("selected:$isChecked")
                        fragment.sendEvent(RecordListUiEvent.SelectPhoneFile(index, isChecked))
                    },
                )
            }
        )
        // The 50 dp spacer is a separate item, so it is added even when phoneFiles is empty.
        lazyColumn.item { Spacer(modifier = Modifier.height(50.dp)) }
    }
}
