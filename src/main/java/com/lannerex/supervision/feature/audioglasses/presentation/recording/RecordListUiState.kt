/*
 * Holds the recording list screen's state for the MVI layer: the selected tab, loading, empty and
 * no-connection screens, dialog, edit and selection flags for phone and glasses files, storage
 * percentages, file lists and the export queue.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@StabilityInferred(parameters = 0)
@Keep
data class RecordListUiState(
    val tabIndex: Int = 0,
    val tabItems: List<Int> = emptyList(),
    val isLoading: Boolean = false,
    val isShowEmptyScreen: Boolean = false,
    val isShowNoConnectScreen:Boolean = false,
    val isShowDeleteFile: Boolean = false, //显示是否删除文件弹窗
    val isShowExportFile: Boolean = false, //显示是否导出文件弹窗
    val isShowCancelDialog: Boolean = false, //显示是否取消导出文件
    val isEditPhone: Boolean = false, //是否编辑手机文件
    val isSelectedPhoneFile: Boolean = false, //编辑状态，是否用户选中了文件
    val isEditGlasses: Boolean = false, //是否编辑眼镜端文件
    val isExporting: Boolean = false, //是否正在导出文件
    val isSelectedGlassesFile: Boolean = false, //编辑眼镜状态下，是否选中文件
    val usedPercentage: Int? = null,
    val availablePercentage: Int? = null,
    var curRecordFile: RecordingFile? = null,
    val allFileList: List<RecordingFile> = emptyList(),
    val phoneFileList: List<RecordingPhoneFile> = ArrayList(),
    val exportQueue: ArrayDeque<RecordingFile>? = null,//需要导出的文件列表
) : UiState
