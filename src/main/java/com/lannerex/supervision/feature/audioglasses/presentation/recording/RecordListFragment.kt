/*
 * Shows the recording list screen: it collects the view model's state, draws the list content and
 * a loading overlay, and shows three bottom-sheet dialogs whose visibility comes from state flags.
 * User actions become RecordListUiEvent values sent to the view model. The fragment only reads
 * state (tab index, isExporting, phoneFileList and the edit flags) and never changes it directly.
 * onViewCreated sets up the device-state observer and the back handler, then picks the tab items
 * and the starting tab from its arguments. Sharing runs on an IO coroutine that converts pcm to
 * mp3, zips the files unless exactly one is selected, then leaves phone edit mode and clears
 * loading after a short delay.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordShare
import com.lannerex.supervision.feature.audioglasses.presentation.tools.AudioConvertHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber
import java.io.File

/**
 * The ARouter annotation registers the fragment under this path string, so callers that navigate
 * by route must use the same string.
 */
@Route(path = "/audioglasses/RecordListFragment")
class RecordListFragment : BaseComposeFragment() {
    /**
     * The view model is resolved through Kodein's instance(); every state read and every event in
     * this class goes through it.
     */
    private val viewModel: RecordListViewModel by instance<RecordListViewModel>()


    /**
     * collectAsState makes this lambda recompose on each emission of mState. The State object
     * itself is passed to RecordListContent so child composables read the latest value, not the
     * snapshot taken here.
     */
    override val contentView: @Composable (() -> Unit) = {


        val state = viewModel.mState.collectAsState()
        val uiState = state.value
        val tabIndex = uiState.tabIndex
        val isLoading = uiState.isLoading

        ConstraintLayout(
            modifier = Modifier.fillMaxSize(),
        ) {
            RecordListContent(this@RecordListFragment, state)
        }

        ComposeLoading(isLoading)

        DeleteFileDialog(uiState.isShowDeleteFile, tabIndex)

        ExportFileDialog(uiState.isShowExportFile, tabIndex)

        CancelExportDialog(uiState.isShowCancelDialog, tabIndex)
    }

    /**
     * Asks whether to abandon an export. Both buttons hide the sheet first; only the confirm
     * button then sends NavigateBack.
     */
    @Composable
    private fun CancelExportDialog(bean: Boolean, tabIndex: Int) {
        BottomSheetTitleDes2Button(
            title = stringResource(StringIds.ss2RecordTipExport),
            des = stringResource(StringIds.ss2RecordTipExportDes),
            visible = bean,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(StringIds.cancel),
                    onClick = {
                        sendEvent(RecordListUiEvent.CancelExportDialog(false))
                    },
                ),
                button2 = ButtonParams(
                    text = stringResource(StringIds.sure),
                    onClick = {
                        sendEvent(RecordListUiEvent.CancelExportDialog(false))
                        sendEvent(RecordListUiEvent.NavigateBack)
                    },
                ),
            ),
        )
    }

    /**
     * Confirms a delete. The confirm button hides the sheet and then sends an event that depends
     * on the tab: RetryAll for tab 0, DismissDialog for tab 1, and nothing more for any other
     * index.
     */
    @Composable
    private fun DeleteFileDialog(bean: Boolean, tabIndex: Int) {
        BottomSheetTitleDes2Button(
            title = stringResource(StringIds.ss2RecordDeleteFileTip),
            des = stringResource(StringIds.ss2RecordDeleteFileTipDes),
            visible = bean,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(StringIds.cancel),
                    onClick = {
                        sendEvent(RecordListUiEvent.ShowDeleteFile(false))
                    },
                ),
                button2 = ButtonParams(
                    text = stringResource(StringIds.libs_delete),
                    onClick = {
                        sendEvent(RecordListUiEvent.ShowDeleteFile(false))
                        when (tabIndex) {
                            0 -> {
                                sendEvent(RecordListUiEvent.RetryAll)
                            }

                            1 -> {
                                sendEvent(RecordListUiEvent.DismissDialog)
                            }
                        }
                    },
                ),
            ),
        )
    }

    /**
     * Confirms an export. The confirm button checks two things in order, the device connection and
     * then PhoneStatusStore.isRecording. If either check fails, it shows a toast and stops. Only
     * when both pass does it hide the sheet and send ReloadList.
     */
    @Composable
    private fun ExportFileDialog(bean: Boolean, tabIndex: Int) {
        BottomSheetTitleDes2Button(
            title = stringResource(StringIds.ss2RecordExportTip),
            des = stringResource(StringIds.ss2RecordExportTipDes),
            visible = bean,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(StringIds.cancel),
                    onClick = {
                        sendEvent(RecordListUiEvent.ShowExportFile(false))
                    },
                ),
                button2 = ButtonParams(
                    text = stringResource(StringIds.sure),
                    onClick = {
                        if (!viewModel.isConnected()) {
                            launchToast(StringIds.ssDeviceNotConnected)
                            // This returns from the onClick lambda only. ShowExportFile(false) is
                            // never sent, so the sheet stays open and the user can try again.
                            return@ButtonParams
                        }
                        if (PhoneStatusStore.isRecording()) {
                            launchToast(StringIds.ss2RecordCheckTip3)
                            return@ButtonParams
                        }
                        sendEvent(RecordListUiEvent.ShowExportFile(false))
                        sendEvent(RecordListUiEvent.ReloadList)
                    },
                ),
            ),
        )
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     * While isExporting is true the press is consumed and nothing happens, which keeps the user on
     * the screen. Otherwise it pops the nav back stack and logs whether anything was popped.
     */
    private fun checkBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!viewModel.mState.value.isExporting) {
                val pop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $pop")
            }
        }
    }

    /**
     * 将 pcm 录音文件转换为 mp3 格式
     * 当录音文件中不存在上行文件时, 只转换 fileDnPath
     * 当录音文件中存在上行文件时, fileDnPath 和 fileUpPath 合并后生成 mp3 文件
     *
     * @return first 为 true 表示不是 pcm 文件, 无需转换, second 为原文件; false 表示已转换, second 为生成的 mp3 文件
     */
    private fun convertToMp3(recordingFile: RecordingPhoneFile): Pair<Boolean, File?> {
        // The suffix check ignores case and has no dot, so "a.PCM" matches, and so does any path
        // ending in the letters pcm.
        if (recordingFile.file.path.endsWith("pcm", true)) {
            // If the file at fileUpPath exists, the down and up tracks are merged into one mp3.
            // Otherwise only fileDnPath is converted.
            val mp3File = if (File(recordingFile.fileUpPath).exists()) {
                AudioConvertHelper.convertMergedToMp3(
                    recordingFile.fileDnPath,
                    recordingFile.fileUpPath,
                    recordingFile.nickName
                )
            } else {
                AudioConvertHelper.convertToMp3(
                    recordingFile.fileDnPath,
                    recordingFile.nickName
                )
            }
            // The converted file can be null. Callers treat a null second as nothing to share and
            // skip it.
            return Pair(false, mp3File)
        }
        // Files that are not pcm come back unchanged, with first set to true.
        return Pair(true, recordingFile.file)
    }


    /**
     * Only tab 0 acts: it sends DeselectAll. Other tabs just log. This runs from both
     * onViewCreated and onResume, so on first display DeselectAll is sent twice.
     */
    private fun getPhoneFiles() {

        val tabIndex = viewModel.mState.value.tabIndex
        Timber.e("getPhoneFiles called tabIndex:$tabIndex")

        if (tabIndex == 0) {
            viewModel.sendEvent(RecordListUiEvent.DeselectAll)
        }
    }

    private fun initObserver() {

        // The cast is inside runCatching. If stateHolder is not an SSstateLiveData, the
        // ClassCastException is swallowed and no disconnect observer is registered.
        val liveData = viewModel.decorator.stateHolder
        runCatching {
            val data = liveData as SSstateLiveData
            // observeState watches only the deviceState property. A Disconnected value gives a
            // toast only while an export is running.
            data.observeState(viewLifecycleOwner, SSstate::deviceState) {
                if (it == DeviceState.Disconnected) {
                    // 导出文件中蓝牙断开连接,提示用户蓝牙未连接
                    if (viewModel.mState.value.isExporting) {
                        launchToast(StringIds.bluetoothNotConnected)
                    }
                }
            }
        }


    }

    /**
     * Composables in other files receive this fragment and use this wrapper to reach the view
     * model.
     */
    internal fun sendEvent(action: RecordListUiEvent) {
        viewModel.sendEvent(action)
    }

    /**
     * Returns the Job so a caller can cancel or join it. The selection is read once, at launch, so
     * later changes to phoneFileList do not affect this run.
     */
    internal fun shareFile(): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            val phoneFiles: List<RecordingPhoneFile> = viewModel.mState.value.phoneFileList
            val fileList = phoneFiles.filter { it.isSelected }

            //开启状态
            sendEvent(RecordListUiEvent.Loading(true))

            try {
                // With one file, a file that is not pcm is shared through RecordShare using
                // fileDnPath and nickName, not file.file. A converted mp3 goes through
                // RecordingHelper.shareFile, and a null conversion shares nothing. Any other
                // count, zero included, takes the zip path.
                if (fileList.size == 1) {
                    val file = fileList[0]
                    Timber.d("shareFile called file.path:" + file.file.path)
                    // requireContext and the conversion both run on the IO dispatcher. If the
                    // fragment has detached, requireContext throws, and the catch block below logs
                    // it.
                    val convertResult = convertToMp3(file)
                    if (convertResult.first) {
                        RecordShare.share(
                            requireContext(),
                            file.fileDnPath,
                            file.nickName
                        )
                    } else {
                        convertResult.second?.let { RecordingHelper.shareFile(requireContext(), it) }
                    }
                } else {
                    // 分享多个文件
                    // 使用压缩分享功能
                    val updatedFileList = fileList.mapNotNull { recordingFile ->
                        val convertResult = convertToMp3(recordingFile)
                        if (!convertResult.first) {
                            // 已转换，使用转换后的文件，转换结果为空时跳过
                            convertResult.second?.let { mp3File ->
                                Timber.d("replace old file")
                                // Both file and fileDnPath point at the mp3, so the zip holds the
                                // converted audio instead of the pcm.
                                recordingFile.copy(file = mp3File, fileDnPath = mp3File.path)
                            }
                        } else {
                            // 无需转换，使用原始文件
                            recordingFile
                        }
                    }



                    val result = RecordingHelper.zipRecordings(updatedFileList)
                    // An empty string from zipRecordings means the zip failed. In that case nothing is
                    // shared.
                    if (result.isNotEmpty()) {
                        Timber.d("文件成功压缩到: $result")
                        RecordingHelper.shareFile(requireContext(), File(result))
                    } else {
                        Timber.e("压缩文件失败。")
                    }
                }
            } catch (e: Exception) {
                // Exceptions from conversion, zipping or sharing are logged here and not rethrown,
                // so the finally block still runs.
                Timber.e(e, "分享异常")
            } finally {
                //关闭状态
                sendEvent(RecordListUiEvent.EditPhone(false))
                delay(500)
                sendEvent(RecordListUiEvent.Loading(false))
            }
        }
    }

    /**
     * While an export is running, the glasses edit toggle opens the cancel-export sheet instead of
     * changing edit mode. Otherwise it flips isEditGlasses from the value current at the time of
     * the click.
     */
    internal fun switchToEditModeGlasses(uiState: State<RecordListUiState>) {
        if (uiState.value.isExporting) {
            sendEvent(RecordListUiEvent.CancelExportDialog(true))
        } else {
            sendEvent(RecordListUiEvent.EditGlasses(!uiState.value.isEditGlasses))
        }
    }

    /**
     * Flips isEditPhone from the value read when the click happens.
     */
    internal fun switchToEditModePhone(uiState: State<RecordListUiState>) {
        sendEvent(
            RecordListUiEvent.EditPhone(
                !uiState.value.isEditPhone
            )
        )
    }

    /**
     * A null modifier falls back to Modifier. fillMaxSize is always added after the caller's
     * modifier.
     */
    @Composable
    fun GlassesScreen(
        modifier: Modifier? = null,
        state: State<RecordListUiState>
    ) {

        ConstraintLayout(
            modifier = (modifier ?: Modifier).fillMaxSize()
        ) {
            GlassesScreenContent(this@RecordListFragment, state)
        }
    }


    /**
     * The modifier order matters here. clip comes before background and clickable, so both the
     * fill and the ripple follow the rounded shape. enable turns off clicks and switches the text
     * colour from palette18 to palette19.
     */
    @Composable
    fun MultiButton(
        subTitle: String,
        modifier: Modifier,
        enable: Boolean = true,
        onClick: () -> Unit
    ) {
        Box(
            modifier = modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(SizeTokens.dpSize66))
                .background(ColorPalette.palette31)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = enable,
                    onClick = { onClick() }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = subTitle,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        horizontal = SizeTokens.dpSize15,
                        vertical = SizeTokens.dpSize7
                    ),
                fontWeight = FontWeight.Medium,
                style = TextStyle(
                    color = if (enable) ColorPalette.palette18 else ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize13,
                    fontFamily = FontFamily.SansSerif,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }

    @Composable
    fun PhoneScreen(
        modifier: Modifier? = null,
        state: State<RecordListUiState>
    ) {

        ConstraintLayout(
            modifier = (modifier ?: Modifier).fillMaxSize()
        ) {
            PhoneScreenConstraintContent(this@RecordListFragment, state)
        }
    }



    /**
     * The label has weight 1 and a single line with ellipsis. It takes the remaining width, so
     * long text is cut off while the button keeps its natural size. textButton is only resolved
     * when isShowButton is true.
     */
    @Composable
    fun PlaceholderTab(
        modifier: Modifier,
        @StringRes textRes: Int,
        isShowButton: Boolean,
        @StringRes textButton: Int,
        onMultiClick: () -> Unit
    ) {

        Row(
            modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize178)
                .clickable(onClick = {}, enabled = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(textRes),
                modifier = Modifier.weight(1.0f),
                color = ColorPalette.palette18,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            if (isShowButton) {
                MultiButton(

                    subTitle = stringResource(textButton),
                    modifier = Modifier.padding(
                        end = SizeTokens.dpSize55
                    ),
                    onClick = onMultiClick
                )

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.e("RecordListFragment onDestroyView")
    }

    /**
     * Runs getPhoneFiles on every resume, so returning to this screen on tab 0 clears the
     * selection again.
     */
    override fun onResume() {
        super.onResume()
        getPhoneFiles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObserver()

        checkBackPressed()

        // Missing arguments become empty strings. Only whether each value is empty is used; its
        // contents are not.
        val from = arguments?.getString("record_exp_page_from") ?: ""
        val tabf = arguments?.getString("record_exp_page_tab") ?: ""

        val isShowLocalFile = tabf.isNotEmpty()
        val isShowBackTab = from.isNotEmpty()

        // A non-empty tab argument syncs both phone and glasses sources; otherwise SyncTabItems is
        // sent with its defaults. A non-empty source argument then moves to tab 1. SyncTabItems is
        // sent before UpdateTabIndex.
        if (isShowLocalFile) {
            sendEvent(RecordListUiEvent.SyncTabItems(RecordFileSources.getPhoneAndGlassesSources()))
        } else {
            sendEvent(RecordListUiEvent.SyncTabItems())
        }
        if (isShowBackTab) {
            sendEvent(RecordListUiEvent.UpdateTabIndex(1))
        }
        getPhoneFiles()
    }
}
