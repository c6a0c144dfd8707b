/*
 * Shows the speech-hub list of normal recordings as a Compose screen and lets the user start or
 * stop recording, rename, delete, share and open items. The screen reads its lists, record status,
 * connection state and one-shot effects from RecordingListViewModel, and sends user actions back
 * to it as RecordListEvent values or direct calls. Dialog visibility is held in fragment-level
 * mutableStateOf fields: handleEffect sets these fields and InitDialog reads them. onViewCreated
 * sends the Init event, reads the page-source argument, wires the device-state observer and
 * transcription collector, and checks the guide flags in SharedPreferences.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.EndRecording
import com.lannerex.supervision.feature.miwear.speechhub.compont.LoadingDialog
import com.lannerex.supervision.feature.miwear.speechhub.compont.RecordItem
import com.lannerex.supervision.feature.miwear.speechhub.compont.RenameDialog
import com.lannerex.supervision.feature.miwear.speechhub.compont.DeleteDialog
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.RecordShareHelper
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/miwear/speechHub/NormalRecordingListFragment")
class NormalRecordingListFragment: BaseComposeFragment() {


    /**
     * Recomposes when the media LiveData, the transcription flow, the effect flow or
     * LoadingStateHolder.loading change; both lists start empty, so the empty view shows until the
     * first emission arrives.
     */
    override val contentView:  @Composable () -> Unit = {
        val context = LocalContext.current
        val mediaList by viewModel.mediaList.observeAsState(emptyList())
        val audioList by viewModel.transcriptions.collectAsState(emptyList())
        val effect by viewModel.effects.collectAsState(null)
        val deviceState = viewModel.deviceStateLiveData?.observeAsState()
        LaunchedEffect(effect) {
            // The effect is a LaunchedEffect key, so it is handled again only when a different
            // value is emitted; an emission equal to the last one does not reopen a dialog or
            // share again.
            effect?.let {
                handleEffect(context, it)
            }
        }
        val loading = LoadingStateHolder.loading.value

        ConstraintLayout(
            modifier = if(loading){
                // Status-bar padding is added only while the shared loading flag is true, which
                // immersiveStatusBar sets before fitting the status bar to the window.
                Modifier
                    .statusBarsPadding()
                    .fillMaxSize()
                    .background(ColorPalette.palette09)
            }else{
                Modifier
                    .fillMaxSize()
                    .background(ColorPalette.palette09)

            }
        ) {
            // Only emptyView or list is placed in a given composition, but the refs are created
            // together so the list and the empty view can both anchor to bottomBtn.
            val (title, list, emptyView, bottomBtn) = createRefs()
            InitDialog()
            // The branch depends only on mediaList, so a media list with entries but no matching
            // transcriptions gives an empty LazyColumn rather than the empty view.
            if (mediaList.isEmpty()) {
                EmptyRecordingView(emptyView, bottomBtn)
            } else {
                CreateList(list, title, bottomBtn, mediaList, audioList)
            }
            BottomButton(bottomBtn, viewModel)
        }
    }

    /**
     * Resolved lazily through the Kodein instance() delegate, so it is first obtained when
     * contentView or a lifecycle callback uses it.
     */
    internal val viewModel: RecordingListViewModel by instance()
    /**
     * Plain field, not Compose state: handleEffect writes it before setting isShowEdit, and that
     * state change triggers the recomposition in which RenameDialog reads it.
     */
    private var changeFileName = ""
    /**
     * Stays empty until onViewCreated reads the argument; BottomButton hides its start and stop
     * buttons only when it equals the history marker.
     */
    private var pageFrom = ""
    /**
     * Size of the transcription list seen on the last CreateList effect run, kept outside Compose
     * so it survives recomposition but resets when the fragment is recreated.
     */
    private var audioListCount: Int = 0
    /**
     * Fragment-held state, so dialog visibility survives recomposition; each flag is set true from
     * effects or checks and reset to false by the dialog callbacks.
     */
    private val isShowDelete = mutableStateOf(false)
    private val isShowEdit = mutableStateOf(false)
    private val isShowLoading = mutableStateOf(false)
    private val isShowAudioGuideFirstEntry = mutableStateOf(false)
    /**
     * Set by checkAndShowAudioGuideDialog from the stored SharedPreferences flags.
     */
    private val isShowAudioGuideNewFunction = mutableStateOf(false)
    private val isShowAudioGuide = mutableStateOf(false)

    /**
     * Bottom action row whose content and padding depend on the record status flow.
     */
    @Composable
    private fun ConstraintLayoutScope.BottomButton(bottomBtn: ConstrainedLayoutReference, viewModel: RecordingListViewModel) {
        // Starts at 1, so the start button branch shows until the flow emits.
        val recordStatus by viewModel.recordStatusFlow.collectAsState(1)
        Row(
            Modifier
                .constrainAs(bottomBtn) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(
                    start = when(recordStatus){
                        // Status 0 uses dpSize20 for start, end and bottom padding; any other
                        // status uses dpSize28, and the top stays dpSize20 in every case.
                        0 -> SizeTokens.dpSize20
                        else -> SizeTokens.dpSize28
                    },
                    end = when(recordStatus){
                        0 -> SizeTokens.dpSize20
                        else -> SizeTokens.dpSize28
                    },
                    bottom = when(recordStatus){
                        0 -> SizeTokens.dpSize20
                        else -> SizeTokens.dpSize28
                    },
                    top = SizeTokens.dpSize20
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Defaults to true, so before the first emission the start button uses the connected
            // colours and the click goes to startNormal.
            val deviceConnected = viewModel.deviceConnected.collectAsState(true)
            // Remembered flag passed to startNormal; it is set true on click and reset to false in
            // composition whenever an end-recording branch runs.
            val start = remember {
                mutableStateOf(false)
            }
            Timber.d("deviceConnected : ${deviceConnected.value}");
            when (recordStatus) {
                0 -> {
                    // Status 0 shows EndRecording even when the page came from history, unlike the
                    // start and other-status branches.
                    start.value = false
                    EndRecording(0, viewModel, onClick = { viewModel.stopNormalRecord() })
                }

                1 -> {
                    // Coming from history, status 1 renders nothing in this row.
                    if (pageFrom != "record_exp_page_from_history") {
                        SubmitButton(
                            text = stringResource(R.string.text_start_record),
                            modifier = Modifier
                                .weight(1f)
                                .height(SizeTokens.dpSize90),
                            enableColors = if (deviceConnected.value) {
                                // Colours are chosen by connection state, but the button stays
                                // clickable either way; the click handler decides between starting
                                // and the Bluetooth toast.
                                listOf(ColorPalette.palette42, ColorPalette.palette40)
                            } else {
                                listOf(ColorPalette.palette43, ColorPalette.palette41)

                            },
                            onClick = {
                                start.value = true
                                if (deviceConnected.value) {
                                    // The start flag is set before the connection check, so it is
                                    // true even when the toast path runs.
                                    viewModel.startNormal(start)
                                } else {
                                    launchToast(context, R.string.text_collection_bluetooth_tips_3)
                                }
                            }
                        )
                    }
                }

                else -> {
                    if (pageFrom != "record_exp_page_from_history") {
                        start.value = false
                        EndRecording(2, viewModel, onClick = { viewModel.stopNormalRecord() })
                    }
                }
            }

        }
    }

    /**
     * Lazy list of recordings placed between title and bottom button, with one row per media entry
     * that has a transcription.
     */
    @Composable
    private fun ConstraintLayoutScope.CreateList(list: ConstrainedLayoutReference, title: ConstrainedLayoutReference, bottomBtn: ConstrainedLayoutReference, itemList: List<MediaBean>, audioList: List<AudioTranscriptionBean>) {
        val lazyListState = rememberLazyListState()
        // Scroll to the newest entry when the transcription list grows
        LaunchedEffect(audioList) {
            // For example, with audioListCount at 3 and a new list of 4, it scrolls to index 3; a
            // list of 3 or fewer only updates the count, and the first run after creation scrolls
            // for any non-empty list.
            if (audioList.size > audioListCount) {
                lazyListState.animateScrollToItem(audioList.size - 1)
            }
            // Updated after the scroll check so the next run compares against this size.
            audioListCount = audioList.size
        }
        LazyColumn(
            Modifier
                .padding(
                    start = SizeTokens.dpSize122,
                    end = SizeTokens.dpSize122
                )
                .constrainAs(list) {
                    // Top and bottom links with fillToConstraints make the list take exactly the
                    // height between the title and the bottom row.
                    top.linkTo(title.bottom, margin = SizeTokens.dpSize122)
                    bottom.linkTo(bottomBtn.top)
                    height = Dimension.fillToConstraints
                },
            state = lazyListState,
            contentPadding = PaddingValues(top = SizeTokens.dpSize122),
            verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122)
        ) {
            // Rows are matched by path against the transcription list; a media entry with no
            // transcription of the same path emits no row, and with duplicate paths only the first
            // transcription is used.
            items(itemList) { item ->
                audioList.firstOrNull { it.path == item.path }?.let { audioItem ->
                    RecordItem(item, audioItem, viewModel,
                        editAction = { viewModel.sendEvent(RecordListEvent.ShowRenameDialog(it)) },
                        deleteAction = { viewModel.currentMedia.value = it; viewModel.sendEvent(RecordListEvent.Empty) },
                        onValueChange = { viewModel.sendEvent(RecordListEvent.SeekTo(it)) },
                        onClick = OpenTranscriptionAction(this@NormalRecordingListFragment, item, audioItem))
                }
            }
        }
    }

    /**
     * Centered placeholder with an icon and two texts, shown when the media list is empty.
     */
    @Composable
    private fun ConstraintLayoutScope.EmptyRecordingView(emptyView: ConstrainedLayoutReference, bottomBtn: ConstrainedLayoutReference) {
        Column(
            Modifier
                .fillMaxWidth()
                .constrainAs(emptyView) {
                    top.linkTo(parent.top, margin = SizeTokens.dpSize248)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Bottom is linked to the bottom row so the column's vertical space ends above
                    // the buttons.
                    bottom.linkTo(bottomBtn.top, margin = SizeTokens.dpSize20)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.empty_record_icon),
                contentDescription = "empty_tips",
                modifier = Modifier.size(SizeTokens.dpSize100_2),
                contentScale = ContentScale.Inside,
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
            Text(
                text = stringResource(R.string.text_no_recording_files),
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
            Text(
                text = stringResource(R.string.text_no_recording_tip),
                color = ColorPalette.palette19.copy(alpha = 0.5f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        }
    }


    /**
     * Composes the delete, rename and MP3-conversion dialogs each time; the fragment state flags
     * decide their visibility.
     */
    @Composable
    private fun InitDialog() {
        DeleteDialog(isShowDelete = isShowDelete,
            onDeleteAllClick = {
                isShowDelete.value = false
                val currentMedia = viewModel.currentMedia.value
                if (currentMedia != null) {
                    // The upload check uses only the first transcription found for the current
                    // media; with none found, the delete goes ahead.
                    val transcriptions = AudioTranscriptionDbHelper.findTranscriptions(currentMedia)
                    val transcription = transcriptions.firstOrNull()
                    // When the resolved status is UPLOADING, the dialog is already closed and the
                    // handler returns after the toast, so no file is deleted and playback is not
                    // stopped.
                    if (transcription != null && RecordingStatusResolver.resolve(transcription) == RecordingProcessStatus.UPLOADING) {
                        Timber.d("deleteAudioMediaBean 音频上传中, 不能删除")
                        launchToast(context, R.string.record_wait_uploading_finish)
                        return@DeleteDialog
                    }
                }
                if (viewModel.currentMedia.value?.path == viewModel.mState.value.currentPlayingPath) {
                    viewModel.stopPlay()
                }

                viewModel.toDeleteMediaFile(true)
            },
            onDismiss = { isShowDelete.value = false })

        // With changeFileName empty, both the placeholder and the prefilled text fall back to the
        // call-record string; RENAME_MAX_LENGTH limits the input.
        RenameDialog(titleId = R.string.title_edit_file_name,
            placeHolder = changeFileName.ifEmpty { getString(R.string.text_call_record) },
            inputText = changeFileName.ifEmpty { getString(R.string.text_call_record) },
            maxLength = RENAME_MAX_LENGTH,
            visible = isShowEdit.value,
            confirmButton = ButtonParams(stringResource(R.string.action_confirm)),
            onDismiss = {
                changeFileName = ""
                isShowEdit.value = false
            },
            onConfirm = { fileName, isCheckNext ->
                changeFileName = ""
                isShowEdit.value = false
                viewModel.toRenameMediaFile(fileName, true)
            })

        // Dismissing the conversion dialog also cancels the running OggDecodeHelper conversion.
        LoadingDialog(
            loadingType = LoadingType.AUDIO,
            tip = stringResource(R.string.text_share_convert_mp3_tip),
            visible = isShowLoading.value,
            callback = {
                isShowLoading.value = false
                OggDecodeHelper.cancelConvert()
            }
        )
    }

    /**
     * Picks which guide to show from two stored flags; any exception while reading preferences is
     * logged, and no guide flag is set.
     */
    private fun checkAndShowAudioGuideDialog() {
        try {
            val sharedPref = requireContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
            val hasUserConfirmed = sharedPref.getBoolean(AUDIO_GUIDE_DIALOG_SHOWN_KEY, false)
            val hasUserConfirmedNewFunctions = sharedPref.getBoolean(AUDIO_GUIDE_NEW_FUNCTIONS_DIALOG_SHOWN_KEY, false)
            Timber.d("hasUserConfirmed: $hasUserConfirmed, hasUserConfirmedNewFunctions: $hasUserConfirmedNewFunctions")
            when {
                // Neither flag stored means the full guide, regardless of the second flag.
                !hasUserConfirmed -> {
                    isShowAudioGuide.value = true
                    Timber.d("全新安装场景: 显示完整功能引导弹窗")
                }
                // First flag true and second false gives the new-function guide; with both true,
                // nothing is shown.
                hasUserConfirmed && !hasUserConfirmedNewFunctions -> {
                    isShowAudioGuideNewFunction.value = true
                    Timber.d("覆盖安装场景: 显示新功能引导弹窗")
                }
                else -> {
                    Timber.d("无需显示引导: 用户已确认过所有引导弹窗")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "检查音频引导对话框时出错")
        }
    }

    /**
     * Turns one-shot view-model effects into dialog state changes or a share call.
     */
    private fun handleEffect(context: Context, effect: RecordListEffect) {
        Timber.d("handleEffect $effect")
        when (effect) {
            is RecordListEffect.ShowDeleteDialog -> isShowDelete.value = true
            is RecordListEffect.ShowRenameDialog -> {
                val fileName = effect.bean.fileName
                // A null or empty file name falls back to the added time formatted by TimeUtils2,
                // so the rename dialog always opens with non-empty text.
                changeFileName = if (!TextUtils.isEmpty(fileName)) {
                    fileName
                } else {
                    TimeUtils2.formatDateMinuteDash(effect.bean.fileAdded)
                }
                // Set last, after changeFileName, so the recomposition it triggers reads the new
                // name.
                isShowEdit.value = true
                Timber.d("ShowRenameDialog rename: ${effect.bean.fileName}, $changeFileName")
            }

            is RecordListEffect.ShareItem -> {
                Timber.d("share path: ${effect.bean.path}")
                // Sharing is skipped without notice when the bean has no path.
                effect.bean.path?.let {
                    RecordShareHelper.shareOgg(context, effect.bean, it)
                }
            }
        }
    }

    /**
     * Order: the view model is initialised with the view lifecycle owner, the argument is read,
     * observers are attached, then the page is tracked and the guides checked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 发送初始化事件
        viewModel.sendEvent(RecordListEvent.Init(viewLifecycleOwner))

        // 设置软键盘模式
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // A missing argument bundle or key leaves pageFrom empty, which counts as not coming from
        // history.
        pageFrom = arguments?.getString("record_exp_page_from") ?: ""

        // With no device-state LiveData, no connection refresh is wired; runCatching swallows any
        // failure while attaching the observer.
        viewModel.deviceStateLiveData?.let { data ->
            runCatching {
                // Each change in deviceInfo launches viewModel.deviceConnected() in the fragment's
                // lifecycleScope.
                data.observeState(viewLifecycleOwner, O95State::deviceInfo) {
                    lifecycleScope.launch { viewModel.deviceConnected() }
                }
            }
        }
        O95Statistic.trackRecordListPage()
        
        // 初始化转录状态监听
        initTranscriptionStatus()
        
        // 检查并显示音频引导对话框
        checkAndShowAudioGuideDialog()
    }

    /**
     * Sets the shared loading flag to true, which makes contentView add status-bar padding, then
     * fits the status bar; does nothing if no activity is attached.
     */
    private fun immersiveStatusBar() {
        getActivityOrNull()?.let { activity ->
            LoadingStateHolder.setLoading(true);
            StatusBarUtils.setStatusBarColorFitsWindow(activity)
        }
    }

    /**
     * 初始化转录状态监听
     */
    private fun initTranscriptionStatus() {
            // Launched on each view creation, so a recreated view starts a fresh collector tied to
            // its own lifecycle.
            viewLifecycleOwner.lifecycleScope.launch {
                // Every emission of the transcription flow calls startAutomaticTranscription. The
                // collector lives in the view's lifecycleScope and ends with the view.
                viewModel.transcriptions.collect(TranscriptionStatusCollector(this@NormalRecordingListFragment))
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 确保在Fragment销毁时停止播放
        viewModel.stopPlay()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("NormalRecordingListFragment onResume called")
        // 每次页面显示时刷新录制状态
        viewModel.getRecordState()
    }

    /**
     * 保存用户确认音频引导对话框的状态
     */
    private fun saveDialogShowStatus() {
        // Writes both guide flags as true, after which checkAndShowAudioGuideDialog shows no
        // guide; failures are only logged.
        try {
            val sharedPref = requireContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
            sharedPref.edit()
                .putBoolean(AUDIO_GUIDE_DIALOG_SHOWN_KEY, true)
                .putBoolean(AUDIO_GUIDE_NEW_FUNCTIONS_DIALOG_SHOWN_KEY, true)
                .apply()
            Timber.d("用户已确认音频引导对话框")
        } catch (e: Exception) {
            Timber.d(e, "保存音频引导对话框确认状态时出错")
        }
    }

    /**
     * 辅助方法：判断是否需要更新处理状态
     */
    internal fun shouldUpdateProcessStatus(currentStatus: String?, newStatus: String?): Boolean {
        // Returns true for any difference, including null against a value; two nulls or equal
        // strings give false.
        return currentStatus != newStatus
    }

    companion object {
        /**
         * 音频引导对话框确认状态的SharedPreferences键
         */
        private const val AUDIO_GUIDE_DIALOG_SHOWN_KEY = "audio_guide_dialog_shown"
        /**
         * Limit passed to RenameDialog as its maxLength.
         */
        private const val RENAME_MAX_LENGTH = 30

        /**
         * 新功能引导对话框确认状态的SharedPreferences键
         */
        private const val AUDIO_GUIDE_NEW_FUNCTIONS_DIALOG_SHOWN_KEY = "audio_guide_new_functions_dialog_shown_6"
    }


}
