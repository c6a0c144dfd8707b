/*
 * Defines the closed set of actions a recording-list screen can send through its MVI UiEvent
 * pipeline, with separate edit and selection events for phone files and glasses files. Because the
 * class is sealed, a `when` over these events can be exhaustive; objects carry no data, while data
 * classes carry the flag, index, progress or file the action needs.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

/**
 * Keeps this class from being removed or renamed when the code is shrunk.
 */
@Keep
sealed class RecordListUiEvent : UiEvent {

    object DismissDialog : RecordListUiEvent()

    object RetryAll : RecordListUiEvent()


    data class EditPhone(val isEdit: Boolean) : RecordListUiEvent()

    data class EditGlasses(val isEdit: Boolean) : RecordListUiEvent()

    /**
     * Carries the new selection state with the index, so one event type covers both selecting and
     * deselecting.
     */
    data class SelectPhoneFile(val index: Int, val isSelected: Boolean) : RecordListUiEvent()

    data class MultiPhoneFile(val isAll: Boolean) : RecordListUiEvent()

    data class SelectGlassesFile(val index: Int, val isSelected: Boolean) : RecordListUiEvent()

    data class MultiGlassesFile(val isAll: Boolean) : RecordListUiEvent()

    data class Loading(val isLoading: Boolean) : RecordListUiEvent()

    object ReloadList : RecordListUiEvent()

    data class UpdateTabIndex(val index: Int) : RecordListUiEvent()

    object NavigateBack : RecordListUiEvent()

    data class ShowExportFile(val isShow: Boolean) : RecordListUiEvent()

    data class ShowDeleteFile(val isShow: Boolean) : RecordListUiEvent()

    data class DownloadProgress(val progress: Float) : RecordListUiEvent()

    data class CancelExportDialog(val boolean: Boolean) : RecordListUiEvent()

    object SelectAll : RecordListUiEvent()

    object DeselectAll : RecordListUiEvent()

    /**
     * These file-level export events carry the RecordingFile itself rather than a list index.
     */
    data class FileExpRetry(val file: RecordingFile) : RecordListUiEvent()

    data class FileExpCancelSingle(val file: RecordingFile) : RecordListUiEvent()

    data class FileExpFailed(val file: RecordingFile) : RecordListUiEvent()


    /**
     * The default is evaluated each time the event is built without an argument, calling
     * RecordFileSources.getPhoneAndGlassesSources() at that moment.
     */
    data class SyncTabItems(val items:List<Int> = RecordFileSources.getPhoneAndGlassesSources()) : RecordListUiEvent()

}
