/*
 * Runs the recording list screen as an MVI view model. Each UI event reaches reduce, which either
 * copies the state directly or starts a coroutine that updates it, often through separate action
 * classes and extension functions that receive this view model. Glasses files are exported one at
 * a time from exportQueue: startNextExport takes the head, helper downloads it, and a success
 * saves the file to the local database and deletes it from the glasses. The SelectAll event then
 * re-enters startNextExport for the next file. Failure, retry and cancel paths edit the same queue
 * and the allFileList entries, matched by fileName. Every glasses command first checks the
 * connection through decorator.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.StopExportFile
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetDeleteFile
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.RecordingBean
import device.commoninfo.SetCommonInfoResponse
import kotlinx.coroutines.Dispatchers
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import devicecontrol.DeviceOperatorFactory
import com.lannerex.supervision.feature.audioglasses.presentation.recording.syncSelectPhoneFile as syncSelectPhoneFileJob
import com.lannerex.supervision.feature.audioglasses.presentation.recording.syncSelectGlassesFile as syncSelectGlassesFileJob
import com.lannerex.supervision.feature.audioglasses.presentation.recording.updateTabIndex as updateTabIndexJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

class RecordListViewModel() :
    BaseMVIViewModel<RecordListUiState, RecordListUiEffect, RecordListUiEvent>() {

    /**
     * Built on first access from the default bonded device, so all glasses commands and connection
     * checks in this class go to that one device.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    /**
     * Shares decorator with this view model, so downloads and storage-space queries go to the same
     * device that delete and stop commands use.
     */
    internal val helper: RecordListHelper by lazy {
        RecordListHelper(decorator)
    }
    /**
     * Installing the progress listener reads helper, which forces both lazy properties to be
     * created as soon as the view model is constructed.
     */
    init {
        observeExportProgress()
    }

    /**
     * Holds the job returned by helper.downloadRecordFile for the file being exported, so
     * cancelExportFile can cancel that download after the glasses accept the stop command.
     */
    private var exportJob: Job? = null

    /**
     * Reports the connection state of decorator, which is the same check each glasses command
     * below makes before it sends anything.
     */
    fun isConnected() = decorator.isConnected()

    /**
     * 创建初始状态，所有字段均为默认值。
     */
    override fun createInitialState(): RecordListUiState {
        return RecordListUiState()
    }

    /**
     * 处理事件的核心函数。
     * 每当有事件发送时都会调用此函数，根据不同的事件类型更新状态。
     */
    override fun reduce(
        oldState: RecordListUiState,
        event: RecordListUiEvent
    ) {
        // Several event names do not match what they trigger here. SelectAll advances the export
        // queue, DeselectAll reloads phone files, ReloadList starts an export, RetryAll deletes
        // phone files and DismissDialog deletes the selected glasses files.
        when (event) {
            is RecordListUiEvent.SyncTabItems -> {
                updateState(oldState.copy(tabItems = event.items))
            }

            is RecordListUiEvent.UpdateTabIndex -> {
                updateTabIndex(oldState, event.index)
            }

            is RecordListUiEvent.Loading -> {
                updateState(
                    oldState.copy(
                        isLoading = event.isLoading,
                    )
                )
            }

            is RecordListUiEvent.SelectPhoneFile -> {
                syncSelectPhoneFile(oldState, event.index, event.isSelected)
            }

            is RecordListUiEvent.SelectGlassesFile -> {
                syncSelectGlassesFile(oldState, event.index, event.isSelected)
            }

            is RecordListUiEvent.SelectAll -> {
                // SelectAll does not touch selection. It is the event the success, failure, retry
                // and cancel paths send to export the next queued file.
                launch {
                    startNextExport()
                }
            }

            is RecordListUiEvent.DeselectAll -> {
                loadPhoneFiles(oldState)
            }

            is RecordListUiEvent.EditPhone -> {
                syncEditPhone(oldState, event.isEdit)
            }

            is RecordListUiEvent.EditGlasses -> {
                syncEditGlasses(oldState, event.isEdit)
            }

            is RecordListUiEvent.MultiPhoneFile -> {
                syncMultiPhoneFile(oldState, event.isAll)
            }

            is RecordListUiEvent.MultiGlassesFile -> {
                syncMultiGlassesFile(oldState, event.isAll)
            }

            is RecordListUiEvent.NavigateBack -> {
                syncFileExpCancelAll(oldState)
            }

            is RecordListUiEvent.ReloadList -> {
                exportFile(oldState)
            }

            is RecordListUiEvent.DownloadProgress -> {
                syncDownloadProgress(oldState, event.progress)
            }

            is RecordListUiEvent.ShowDeleteFile -> {
                updateState(oldState.copy(isShowDeleteFile = event.isShow))
            }

            is RecordListUiEvent.ShowExportFile -> {
                updateState(oldState.copy(isShowExportFile = event.isShow))
            }

            is RecordListUiEvent.RetryAll -> {
                deletePhoneFile(oldState)
            }

            is RecordListUiEvent.DismissDialog -> {
                deleteGlassesFiles(oldState)
            }

            is RecordListUiEvent.CancelExportDialog -> {
                updateState(oldState.copy(isShowCancelDialog = event.boolean))
            }

            is RecordListUiEvent.FileExpRetry -> {
                syncFileExpRetry(event.file)
            }

            is RecordListUiEvent.FileExpFailed -> {
                syncFileExpFailed(event.file)
            }

            is RecordListUiEvent.FileExpCancelSingle -> {
                syncFileExpCancelSingle(event.file)
            }

            else -> {

            }
        }
    }

    /**
     * Progress only moves forward for the current file, and a missing file counts as 0. For
     * example, with a stored progress of 0.4, a reported 0.3 is dropped and 0.5 is forwarded as a
     * DownloadProgress event.
     */
    private fun observeExportProgress() {
        helper.progressListener = { newProgress ->
            val progress = mState.value.curRecordFile?.progress ?: 0f
            if (newProgress >= progress) {
                sendEvent(RecordListUiEvent.DownloadProgress(newProgress))
            } else {
                // 拦住导出进度回退
                Timber.e("拦住导出进度回退:progress$progress newProgress:$newProgress ")
            }
        }
    }

    /**
     * 开始导出文件，如果队列中还有文件则继续导出第一个。
     */
    internal suspend fun startNextExport() {
        // The deque in state is mutable and is used in place, so removing its head below shrinks
        // the state's queue without an updateState call.
        val exportQueue = mState.value.exportQueue
        if (exportQueue.isNullOrEmpty()) {
            updateState(mState.value.copy(isExporting = false))
            Timber.tag("Recording_Tag").d("没有文件需要导出")
            return
        }
        // This branch also covers a queue that empties between the check above and the removal,
        // and it clears isExporting the same way.
        val current = exportQueue.removeFirstOrNull() ?: run {
            updateState(mState.value.copy(isExporting = false))
            Timber.tag("Recording_Tag").d("没有文件需要导出")
            return
        }
        try {
            // curRecordFile must be set before the download starts. The progress listener compares
            // against it, and syncLocalList saves and deletes whichever file it names when the
            // download succeeds.
            updateState(mState.value.copy(curRecordFile = current))
            // In the onSuccess callback, the local save and the glasses delete finish before the
            // queue is checked. The check reads the deque captured at the top, and a non-empty
            // deque loops back through SelectAll.
            exportJob = helper.downloadRecordFile(
                file = current,
                onSuccess = {
                    syncLocalList()
                    // 继续读取队列中是否还有数据
                    if (exportQueue.size != 0) {
                        Timber.tag("Recording_Tag").d("继续去导出文件啦！")
                        sendEvent(RecordListUiEvent.SelectAll)
                    } else {
                        updateState(mState.value.copy(isExporting = false))
                        Timber.tag("Recording_Tag").d("文件都导出成功啦！")
                    }
                },
                onFailed = {
                    // 触发错误事件
                    sendEvent(RecordListUiEvent.FileExpFailed(current))
                }
            )
        } catch (e: Exception) {
            // The file is marked failed through FileExpFailed, which then continues the queue;
            // isDownloading is not changed.
            Timber.tag("Recording_Tag").e("导出文件异常: ${current.fileName}, error: ${e.message}")
            sendEvent(RecordListUiEvent.FileExpFailed(current))
        }
    }

    /**
     * 同步导出进度。
     */
    private fun syncDownloadProgress(oldState: RecordListUiState, newProgress: Float) {
        // Starts a coroutine that runs the progress action against oldState, the state captured
        // when the event was reduced.
        launch { SyncDownloadProgressAction(oldState, this@RecordListViewModel, newProgress)() }
    }

    /**
     * 同步手机端文件多选状态。
     */
    private fun syncMultiPhoneFile(oldState: RecordListUiState, isAll: Boolean) {
        launch { SyncMultiPhoneFileAction(isAll, oldState, this@RecordListViewModel)() }
    }

    /**
     * 同步眼镜端文件多选状态。
     */
    private fun syncMultiGlassesFile(oldState: RecordListUiState, isAll: Boolean) {
        launch { SyncMultiGlassesFileAction(isAll, oldState, this@RecordListViewModel)() }
    }

    /**
     * 根据 index 和 selected 状态同步手机端文件选中状态。
     */
    private fun syncSelectPhoneFile(oldState: RecordListUiState, index: Int, selected: Boolean) {
        // Delegates to the top-level syncSelectPhoneFile function imported under an alias. The
        // alias keeps this private method from calling itself.
        launch { syncSelectPhoneFileJob(oldState, index, selected) }
    }

    /**
     * 根据 index 和 selected 状态同步眼镜端文件选中状态。
     */
    private fun syncSelectGlassesFile(oldState: RecordListUiState, index: Int, selected: Boolean) {
        // The alias here also keeps the top-level glasses selection function distinct from this
        // method of the same name.
        launch { syncSelectGlassesFileJob(oldState, index, selected) }
    }

    /**
     * 根据传入的 edit 标志，同步编辑模式下的手机端文件选中状态。
     */
    private fun syncEditPhone(oldState: RecordListUiState, edit: Boolean) {
        launch { SyncEditPhoneAction(edit, oldState, this@RecordListViewModel)() }
    }

    /**
     * 根据传入的 edit 标志，同步编辑模式下的眼镜端文件选中状态。
     */
    private fun syncEditGlasses(oldState: RecordListUiState, edit: Boolean) {
        launch { SyncEditGlassesAction(edit, oldState, this@RecordListViewModel)() }
    }

    /**
     * 删除选中的手机文件，并更新状态。
     */
    private fun deletePhoneFile(oldState: RecordListUiState) {
        // Runs toDeletePhoneFile with the state captured at reduce time. The deletion itself is
        // done outside this class.
        launch { toDeletePhoneFile(oldState) }
    }

    /**
     * 删除选中的眼镜文件，并更新状态。
     */
    private fun deleteGlassesFiles(oldState: RecordListUiState) {
        launch {
            if (!decorator.isConnected()) {
                LibBaseApplication.instance.launchToast(
                    AudioGlassesResources.StringIds.ssDeviceNotConnected
                )
                Timber.tag("Recording_Tag").d("设备未连接，已提示用户检查蓝牙状态")
                return@launch
            }
            // The selection is taken from oldState, so selections made after the event was sent
            // are not included.
            val fileList = oldState.allFileList.filter {
                it.isSelected
            }
            // The delete dialog is hidden and the loading flag is raised before any command is
            // sent. Both the success path and the catch path clear the loading flag again.
            updateState(
                this@RecordListViewModel.mState.value.copy(
                    isLoading = true,
                    isShowDeleteFile = false
                )
            )
            // Files are deleted one after another. deleteFile removes each success from
            // allFileList, logs each failure and does not throw, so the success log below runs
            // even when some deletes failed.
            try {
                fileList.forEach { file ->
                    deleteFile(file, RecordingScope.SingleFile)
                }

                Timber.tag("Recording_Tag").e("所有文件删除成功")
                // Storage usage is read from the device after the deletes. The empty-screen flag
                // is read from the current state, which already has the deleted entries removed.
                val counts = helper.getRecordingSpace()
                updateState(
                    this@RecordListViewModel.mState.value.copy(
                        isLoading = false,
                        usedPercentage = counts?.first,
                        availablePercentage = counts?.second,
                        isShowEmptyScreen = this@RecordListViewModel.mState.value.allFileList.isEmpty()
                    ),
                )
            } catch (e: Exception) {
                // Only an exception reaches here, for example from the command call or the space
                // query. A plain failure reply from the glasses does not.
                LibBaseApplication.instance.launchToast(
                    AudioGlassesResources.StringIds.configFailed
                )
                sendEvent(RecordListUiEvent.Loading(false))
                Timber.tag("Recording_Tag").e(e, "文件删除失败")
            }
        }
    }

    /**
     * 切换 tab 下标。
     */
    private fun updateTabIndex(oldState: RecordListUiState, index: Int) {
        // Runs the imported top-level updateTabIndex function through its alias, so this method
        // does not call itself.
        launch { updateTabIndexJob(oldState, index) }
    }

    /**
     * 读取手机中的录音文件列表，并更新状态。
     */
    private fun loadPhoneFiles(oldState: RecordListUiState) {
        // Runs on Dispatchers.IO because it reads the database and measures each file's size and
        // duration.
        launch(Dispatchers.IO) {
            sendEvent(RecordListUiEvent.Loading(true))
            val fileList = RecordingDbHelper.listRecordings()
            // 更新手机录音文件列表
            Timber.tag("Recording_Tag").e("toGetPhoneFiles:$fileList")
            // A null or empty database result clears phoneFileList instead of keeping the previous
            // entries.
            if (fileList.isNullOrEmpty()) {
                updateState(
                    mState.value.copy(
                        isLoading = false,
                        phoneFileList = mutableListOf()
                    )
                )
                return@launch
            }
            // fileNumber follows the database order, starting at 1, before sortPhoneFiles reorders
            // the list. A file's number can therefore differ from its position on screen.
            val audioGlassesFiles = fileList.mapIndexed { index, recordingBean ->
                val file = File(recordingBean.fileDnPath)
                val fileSize = file.length()
                // The format is chosen by the path suffix. Paths ending in "pcm" use the estimated
                // duration, and all other paths are read as MP3.
                val time = if (file.path.endsWith("pcm")) {
                    val pcmDuration = RecordingHelper.estimateDuration(file)
                    // The estimate is multiplied by 1000 and rounded. For example, 2.5 becomes
                    // 2500.
                    val result = Math.round(pcmDuration * 1000)
                    Timber.d("pcm file time ${result}")
                    result
                } else {
                    RecordingHelper.getMp3Duration(
                        context = LibBaseApplication.instance,
                        path = file
                    )
                }
                // Every entry starts unselected and mono, whatever its previous selection was.
                RecordingPhoneFile(
                    file = file,
                    fileNumber = index + 1,
                    fileSize = fileSize,
                    duration = time,
                    channelCount = 1,
                    recordingType = recordingBean.recordType,
                    fileName = recordingBean.fileName,
                    nickName = recordingBean.fileNickName,
                    fileDnPath = recordingBean.fileDnPath,
                    fileUpPath = recordingBean.fileUpPath,
                    isRedPoint = recordingBean.isRedPoint,
                    isSelected = false
                )
            }
            updateState(
                mState.value.copy(
                    isLoading = false,
                    phoneFileList = RecordingHelper.sortPhoneFiles(audioGlassesFiles).toMutableList(),
                )
            )
        }
    }

    /**
     * 返回文件列表的副本，选中的文件重新标记为选中。
     */
    internal fun markSelectedFiles(allFileList: List<RecordingFile>): List<RecordingFile> {
        // Builds a new list in which selected entries are fresh copies that still have isSelected
        // set. Unselected entries keep the same instances.
        return allFileList.map { file ->
            if (file.isSelected) file.copy(isSelected = true) else file
        }
    }

    /**
     * 停止导出文件，并更新状态。
     */
    private fun syncFileExpCancelAll(oldState: RecordListUiState) {
        // Runs the cancel-all action, which NavigateBack triggers with the state captured at
        // reduce time.
        launch { SyncFileExpCancelAllAction(oldState, this@RecordListViewModel)() }
    }

    /**
     * 删除眼镜端文件，并从文件列表中移除。
     */
    private suspend fun deleteFile(file: RecordingFile, fileOption: RecordingScope) {
        // With no connection, the user is shown a toast and the method returns. The file stays in
        // allFileList, and callers such as deleteGlassesFiles carry on to the next file.
        if (!decorator.isConnected()) {
            LibBaseApplication.instance.launchToast(
                AudioGlassesResources.StringIds.ssDeviceNotConnected
            )
            Timber.tag("Recording_Tag").d("设备未连接，已提示用户检查蓝牙状态")
            return
        }

        // The command names the file's leg, the scope and the file name bytes. The await returns
        // null or a wrapped reply, which the lines below read safely.
        val returnData =
            decorator.sendCommandAwait<SetCommonInfoResponse>(
                BleCommand(
                    SetDeleteFile(
                        file.leg,
                        fileOption.scope,
                        file.fileNameBytes
                    )
                )
            )
        // Both the command result and the decoded response must report success. Either one
        // failing, or a null reply, counts as a failure.
        val isSuccess =
            returnData?.isSuccess() == true && returnData.dataOrNull?.isSuccess == true
        // The entry is removed from allFileList only on success, so a file the glasses failed to
        // delete stays in the list.
        if (isSuccess) {
            Timber.tag("Recording_Tag")
                .d("删除文件成功：${file.fileName}")
            // 更新文件列表
            removeFileFromList(file)
        } else {
            Timber.tag("Recording_Tag")
                .d(
                    "删除文件失败：${file.fileName} Failed " +
                            "errCode:${returnData?.codeOrNull} " +
                            "errMsg:${returnData?.messageOrNull}"
                )
        }
    }


    /**
     * 取消导出文件。
     */
    internal suspend fun cancelExportFile(file: RecordingFile): Boolean {
        // 判断眼镜是否已连接
        if (!decorator.isConnected()) {
            LibBaseApplication.instance.launchToast(
                AudioGlassesResources.StringIds.ssDeviceNotConnected
            )
            Timber.tag("Recording_Tag").d("设备未连接，已提示用户检查蓝牙状态")
            return false
        }
        // isLoading is raised before the stop command. On success it is left set, and
        // syncFileExpCancelSingle clears it. On failure it is cleared below.
        updateState(
            this.mState.value.copy(
                isLoading = true
            ),
        )
        // The stop command carries a fixed value and the file's isRightLeg flag. The file name is
        // not sent.
        val returnData =
            decorator.sendCommandAwait<SetCommonInfoResponse>(
                BleCommand(
                    StopExportFile(
                        318,
                        file.isRightLeg
                    )
                )
            )
        val fileName = file.fileName
        val isSuccess = returnData?.isSuccess() == true
        if (isSuccess) {
            // The local download job is cancelled only after the glasses accept the stop. A
            // refused stop leaves the download running.
            exportJob?.cancel()
            Timber.tag("Recording_Tag").d("停止导出文件成功：$fileName")
        } else {
            updateState(
                this.mState.value.copy(
                    isLoading = false
                ),
            )
            Timber.tag("Recording_Tag").d(
                "停止导出失败：$fileName errCode:${returnData?.codeOrNull} errMsg:${returnData?.messageOrNull}"
            )
        }
        return isSuccess
    }


    /**
     * 单个文件导出取消。
     * 1. 取消队列某个文件
     * 2. 停止导出并更新队列列表
     * 3. 更新文件列表
     */
    private fun syncFileExpCancelSingle(
        file: RecordingFile,
    ) {
        launch {
            Timber.tag("Recording_Tag").d("单个文件导出取消")
            // 所有文件都在队列中，需要判断是否是队列未开始的文件或者是可以取消的
            // 未开始的文件：直接取消
            if (mState.value.curRecordFile?.fileName != file.fileName) {
                // removeFromExportQueue edits the state's deque in place and returns the same
                // reference, which is written back below.
                val newQueue = removeFromExportQueue(file)
                val newList = mState.value.allFileList.toMutableList()
                val index = newList.indexOfFirst { it.fileName == file.fileName }
                // 更新列表
                newList[index] = newList[index].copy(
                    progress = 0f,
                    isFailed = false,
                    isSelected = false,
                )
                updateState(
                    this@RecordListViewModel.mState.value.copy(
                        allFileList = newList,
                        exportQueue = newQueue
                    )
                )
                Timber.tag("Recording_Tag").d("文件导出取消${file}")
                return@launch
            }
            // 当前正在导出的文件：需要停止导出
            if (cancelExportFile(file)) {
                // Beyond the fields reset above, isExported is cleared and curRecordFile is set to
                // null, so no later callback for this file is taken as the current export.
                val newList = mState.value.allFileList.toMutableList()
                val index = newList.indexOfFirst { it.fileName == file.fileName }
                // 更新列表
                newList[index] = newList[index].copy(
                    progress = 0f,
                    isFailed = false,
                    isSelected = false,
                    isExported = false,
                )
                Timber.tag("Recording_Tag").d("取消单个文件导出 newList:${newList}")
                updateState(
                    this@RecordListViewModel.mState.value.copy(
                        isLoading = false,
                        isShowCancelDialog = false,
                        curRecordFile = null,
                        allFileList = newList
                    )
                )
            } else {
                return@launch
            }
            // 等待1秒
            delay(1000)
            // 继续下一个导出任务
            Timber.tag("Recording_Tag").d("准备开始导出下个文件")
            // Called directly rather than through SelectAll. The queue no longer holds the
            // cancelled file, because startNextExport removed it when the download began.
            startNextExport()
        }
    }

    /**
     * 失败文件导出重试
     * 1. 将文件重新加入导出队列
     * 2. 更新文件列表
     * 3. 未在导出时开始导出
     */
    private fun syncFileExpRetry(file: RecordingFile) {
        launch {
            // 重试： 判断眼镜是否已连接
            if (!decorator.isConnected()) {
                LibBaseApplication.instance.launchToast(
                    AudioGlassesResources.StringIds.bluetoothNotConnected
                )
                Timber.d("设备未连接，已提示用户检查蓝牙状态")
                return@launch
            }
            // 重置队列文件
            val newQueue = ArrayDeque<RecordingFile>()
            mState.value.exportQueue?.let {
                newQueue.addAll(it)
            }
            newQueue.add(file)
            // 重置文件列表
            val newList = mState.value.allFileList.toMutableList()
            val index = newList.indexOfFirst { it.fileName == file.fileName }
            // 更新列表
            newList[index] = newList[index].copy(
                progress = 0f,
                isFailed = false,
                isSelected = true
            )
            updateState(
                this@RecordListViewModel.mState.value.copy(
                    allFileList = newList,
                    exportQueue = newQueue
                )
            )
            Timber.tag("Recording_Tag").d("导出失败文件重试：$file")
            // 执行Select All
            if (!helper.isDownloading) {
                sendEvent(RecordListUiEvent.SelectAll)
            }
        }
    }


    /**
     * 同步文件导出失败。
     * 1. 标记文件导出失败，更新状态
     * 2. 一秒后继续导出
     */
    private fun syncFileExpFailed(file: RecordingFile) {
        // The failed file was already taken off the queue by startNextExport, so marking it failed
        // does not retry it. Only a FileExpRetry event queues it again.
        launch {
            val newList = mState.value.allFileList.toMutableList()
            val index = newList.indexOfFirst { it.fileName == file.fileName }
            // 更新列表
            newList[index] = newList[index].copy(
                progress = 0f,
                isFailed = true,
                isSelected = true
            )
            updateState(
                this@RecordListViewModel.mState.value.copy(
                    allFileList = newList,
                ),
            )
            Timber.tag("Recording_Tag").d("同步导出失败状态：${mState.value.allFileList}")
            // After a one-second pause the chain continues through SelectAll. startNextExport ends
            // the export if the queue is now empty.
            delay(1000)
            // 执行Select All
            sendEvent(RecordListUiEvent.SelectAll)
        }
    }

    /**
     * 将文件加入到本地数据库。
     * 1. 将文件加入到本地数据库
     * 2. 删除文件，并更新状态
     */
    private suspend  fun syncLocalList() {
        // Works on curRecordFile, the file startNextExport set before the download, so this must
        // run before another export replaces it.
        val currentRecordFile = mState.value.curRecordFile
        if(currentRecordFile == null){
            return
        }
        // The file name and its two paths (down, up) are what the local entry stores.
        val rFilePairs = RecordingHelper.buildMp3Paths(currentRecordFile.fileName, currentRecordFile.recordingType)
        // 将文件保存到本地数据库
        val newQueue = RecordingBean(
            model = NotifySpeechTools.modelCode,
            fileDnPath = rFilePairs.second,
            fileName = currentRecordFile.fileName,
            fileNickName = rFilePairs.first,
            fileUpPath = rFilePairs.third,
            recordType = currentRecordFile.recordingType
        )
        // The database row is written before the glasses copy is deleted, so a failed delete still
        // leaves the local entry in place.
        RecordingDbHelper.saveOrUpdate(newQueue)

        // A short pause separates the database write from the delete command sent to the glasses.
        delay(100)
        // 删除文件
        deleteFile(currentRecordFile, RecordingScope.SingleFile)

        // The space query runs whether or not the delete succeeded, so the percentages reflect
        // whatever the glasses now report.
        val counts = helper.getRecordingSpace()
        updateState(
            this.mState.value.copy(
                usedPercentage = counts?.first,
                availablePercentage = counts?.second,
            )
        )
    }

    private fun exportFile(oldState: RecordListUiState) {
        // Uses viewModelScope directly, unlike the other handlers, which go through the base class
        // launch.
        viewModelScope.launch { toExportFile(oldState) }
    }

    private fun removeFromExportQueue(file: RecordingFile): ArrayDeque<RecordingFile>? {
        val exportQueue = mState.value.exportQueue

        // Only the first queued entry with a matching fileName is removed. Any later duplicates
        // stay in the queue.
        val target = exportQueue?.firstOrNull { it.fileName == file.fileName }

        if (target != null) {
            val removed = exportQueue?.remove(target) == true
            if (removed) {
                Timber.d("成功取消导出 fileName 相同的文件: %s", target)
            } else {
                Timber.d("未能成功取消导出，可能队列为空")
            }
        } else {
            Timber.d("未找到与指定文件 fileName 匹配的文件")
        }
        // The state's own deque is returned, modified or not. It is null when the state has no
        // queue.
        return exportQueue
    }

    private fun removeFileFromList(file: RecordingFile) {
        val newList = mState.value.allFileList.toMutableList()
        val index = newList.indexOfFirst { it.fileName == file.fileName }
        // When no entry matches, the list is copied unchanged and the state is still updated.
        if (index != -1) {
            newList.removeAt(index)
        }
        updateState(
            this.mState.value.copy(
                allFileList = newList,
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The helper is released when the view model is cleared, so its listeners and device work
        // end with the screen.
        helper.release()
    }

}
