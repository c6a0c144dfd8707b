/*
 * Shows one recorded audio file for playback: a title bar, the file's name, a scrolling waveform,
 * an elapsed-time clock, the total duration and a play/pause button, plus bottom sheets for more
 * actions and for delete confirmation. All screen data comes from the view model's state flow and
 * from its time updater's position flow. Every user action becomes a RecordPlayUiEvent sent
 * through sendEvent. The waveform view reports elapsed time into local Compose state and reports
 * drags back as position syncs. onCreate sends LoadPowerList with the file paths from the
 * arguments and listens for a new name returned by the edit-name screen.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.R as AudioGlassesR
import com.lannerex.supervision.feature.audioglasses.R.string as StringIds
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.audioglasses.presentation.view.PlayWaveformView
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleListButton
import com.xiaomi.aimiwear_ui.components.CommonTitleBarWithRightIcon
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.bottomMargin
import app.theme.buttonWidth
import app.theme.durationTextSize
import app.theme.horizontalMargin
import app.theme.largeSpacing
import app.theme.letterSpacing
import app.theme.startMargin
import app.theme.timerTextSize
import app.theme.titleTextSize
import app.theme.topMargin
import app.theme.waveformHeight
import timber.log.Timber

class RecordPlayFragment : BaseComposeFragment() {

    /**
     * Resolved lazily from the Kodein container by type on first access; every screen value and
     * every event passes through this one instance.
     */
    private val viewModel: RecordPlayViewModel by instance()

    /**
     * Opts out of the default background; onViewCreated paints the page colour instead.
     */
    override fun needDefaultbackground(): Boolean =
        false

    /**
     * Recomposes whenever the view model state changes; each field is unpacked once per pass, so
     * the children below read from one snapshot.
     */
    override val contentView: @Composable (() -> Unit) = {
        val state = viewModel.mState.collectAsState()
        val isLoadingDialogShow = state.value.isLoading
        val dataList = state.value.dataList
        val fileName = state.value.fileName
        val name = state.value.nickName
        val isPlaying = state.value.isPlaying
        val duration = state.value.duration
        val isShowMore = state.value.isShowMore
        val isShowDeleteFile = state.value.isShowDeleteFile
        val titleStr = if (name.isEmpty()) {
            // With no nickname set, the title falls back to the file name formatted with its time;
            // an empty nickname is the switch.
            RecordingHelper.formatFileNameWithTime(fileName)
        } else {
            name
        }
        var elapsedTime by remember { mutableStateOf(0.0) }
        var waveformView by remember { mutableStateOf<PlayWaveformView?>(null) }
        val currentPosition = viewModel.timeUpdater.positionFlow.collectAsState()
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The six references give each child a constraint anchor: the waveform column sits
            // below the title, the timer below the column and the duration below the timer, while
            // the button is pinned to the bottom rather than chained.
            val (titleView, title, boxing, timer, durationView, btnView) = createRefs()

            // The left icon pops this screen off the back stack and logs whether a pop happened;
            // the right icon opens the more-actions sheet by sending ShowMore(true).
            CommonTitleBarWithRightIcon(
                modifier = Modifier
                    .constrainAs(titleView) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                leftIcOnClick = {
                    val pop = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $pop")
                },
                rightIcon = AudioGlassesR.drawable.icon_more,
                rightIcOnClick = {
                    sendEvent(RecordPlayUiEvent.ShowMore(true))
                }
            )

            // Fills the width between the start and end margins and cuts the title to one line
            // with an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(title) {
                        top.linkTo(parent.top, SizeTokens.topMargin)
                        start.linkTo(parent.start, SizeTokens.startMargin)
                        end.linkTo(parent.end, SizeTokens.horizontalMargin)
                        width = Dimension.fillToConstraints
                    },
                text = titleStr,
                style = TextStyle(
                    color = ColorPalette.primaryText,
                    fontSize = SizeTokens.titleTextSize,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The column wraps its height around the waveform's fixed height, so the timer's
            // vertical position follows SizeTokens.waveformHeight.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(boxing) {
                        top.linkTo(title.bottom, SizeTokens.topMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The waveform is a classic View built once by factory; update runs again with
                // later state and recomputes the total duration as frames × 512 samples ÷ 16000
                // Hz, which is 32 ms per frame. For example, 100 frames give 51200 samples and 3.2
                // s, while the logged 30 FPS comparison gives 3.333 s, about 0.133 s more. Only
                // the sample-rate figure is passed to setWaveformData. The view is then scrolled
                // to the flow's current position, with isPlaying passed along.
                AndroidView(
                    factory = { context ->
                        PlayWaveformView(context).apply {

                            // Keeps a handle in remembered state so the play button can start the
                            // view; until this factory runs, the handle is null and the button's
                            // call does nothing.
                            waveformView = this
                            // The view reports its elapsed seconds here, and that value drives the
                            // timer text below without a round trip through the view model.
                            setUpdateTimeBlock {
                                elapsedTime = it
                            }
                            // When the user drags the waveform, the reported start time is
                            // truncated to a Long and sent as the position for the player to sync
                            // to.
                            setMoveTimeBlock { interStartTime ->
                                viewModel.sendEvent(RecordPlayUiEvent.SyncPositionMs(interStartTime.toLong()))
                            }

                            // 添加事件
                            this.setOnTouchDown {
                                // Touching the waveform sends a pause request whatever the current
                                // playing state is.
                                viewModel.sendEvent(RecordPlayUiEvent.PlayOrPause(false))
                            }
                            this.setOnPlaybackFinished {
                                // At the end of playback only an Empty event is sent; the fragment
                                // changes none of its own state here.
                                viewModel.sendEvent(RecordPlayUiEvent.Empty)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(SizeTokens.waveformHeight),
                    update = { view ->

                        if (waveformView != view) {
                            // Re-syncs the handle if Compose hands over a view instance other than
                            // the one captured in the factory.
                            waveformView = view
                        }

                        // 计算音频时长并传入总时长参数
                        Timber.e("波形数据帧数: ${dataList.size}")
                        val sampleRate = 16000.0  // 采样率
                        val samplesPerFrame = 512.0  // 每帧采样数
                        Timber.e("使用采样率: 16000Hz, 帧大小: 32ms")
                        val totalSamples = dataList.size * samplesPerFrame.toInt()
                        val totalDuration = totalSamples / sampleRate
                        Timber.e("计算过程: 帧数${dataList.size} × 每帧采样${samplesPerFrame} = 总采样${totalSamples}")
                        Timber.e("计算时长: ${totalDuration} 秒 (按采样率计算)")

                        // 对比计算：如果按30FPS计算会是多少？
                        val fps30Duration = dataList.size / 30.0
                        Timber.e("对比 - 30FPS时长: ${fps30Duration} 秒, 差值: ${fps30Duration - totalDuration}秒")
                        // 设置波形数据
                        view.setWaveformData(dataList, totalDuration)

                        // 滚动到当前播放位置
                        view.scrollToTime(currentPosition.value, isPlaying)
                    }
                )
            }

            // Shows the elapsed time the waveform view last reported, not the view model's
            // position, so it reads zero until the view first reports.
            Text(
                text = RecordingHelper.formatSecondsAsTime(elapsedTime),
                modifier = Modifier
                    .constrainAs(timer) {
                        top.linkTo(boxing.bottom, SizeTokens.largeSpacing)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                style = TextStyle(
                    color = ColorPalette.primaryText,
                    fontSize = SizeTokens.timerTextSize,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center
                )
            )

            // The duration string is shown exactly as it arrives in state, with no formatting
            // here.
            Text(
                text = duration,
                modifier = Modifier
                    .constrainAs(durationView) {
                        top.linkTo(timer.bottom, SizeTokens.smallSpacing)
                        start.linkTo(parent.start, SizeTokens.horizontalMargin)
                        end.linkTo(parent.end, SizeTokens.horizontalMargin)
                    },
                style = TextStyle(
                    color = ColorPalette.secondaryText,
                    fontSize = SizeTokens.durationTextSize,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = SizeTokens.letterSpacing,
                    textAlign = TextAlign.Center
                )
            )

            // The icon shows pause while playing and play otherwise; the click toggles using the
            // isPlaying value captured in this composition.
            Image(
                painter = painterResource(
                    id = if (isPlaying) AudioGlassesR.drawable.icon_normal_pause else
                        AudioGlassesR.drawable.icon_normal_play
                ),
                contentDescription = "End of recording",
                modifier = Modifier
                    .size(SizeTokens.buttonWidth, SizeTokens.largeSpacing)
                    // 点击防抖：点击后 1000ms 内不再响应
                    .composed {
                        // Held inside composed so the flag is remembered for this use of the
                        // modifier.
                        var isClickEnabled by remember { mutableStateOf(true) }
                        // Keyed on the flag, so each click that clears it starts a fresh
                        // one-second wait before re-enabling; taps at 0 ms and 400 ms therefore
                        // produce a single event.
                        LaunchedEffect(isClickEnabled) {
                            if (!isClickEnabled) {
                                delay(1000L)
                                isClickEnabled = true
                            }
                        }
                        clickable(
                            enabled = isClickEnabled,
                            onClick = {
                                isClickEnabled = false
                                if (!isPlaying) {
                                    // When starting from a pause, the view is told to start before
                                    // the play event is sent; pausing only sends the event.
                                    waveformView?.startPlaying()
                                }
                                viewModel.sendEvent(RecordPlayUiEvent.PlayOrPause(!isPlaying))
                            }
                        )
                    }
                    .constrainAs(btnView) {
                        bottom.linkTo(parent.bottom, SizeTokens.bottomMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
        }

        MoreDialog(isShowMore)

        DeleteFileDialog(isShowDeleteFile)

        ComposeLoading(isLoadingDialogShow)
    }

    /**
     * Confirmation sheet for deleting the file, shown or hidden only by the isShowDeleteFile flag
     * from state.
     */
    @Composable
    private fun DeleteFileDialog(show: Boolean) {
        // Cancel only hides the sheet; Delete sends DeleteFile carrying a callback that pops this
        // screen, so navigation happens only when the view model runs that callback.
        BottomSheetTitleDes2Button(
            stringResource(id = StringIds.ss2RecordDeleteFileTip),
            stringResource(id = StringIds.ss2RecordDeleteFileTipDes),
            show,
            ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(id = StringIds.cancel),
                    onClick = {
                        sendEvent(RecordPlayUiEvent.ShowDeleteFile(false))
                    }
                ),
                button2 = ButtonParams(
                    text = stringResource(StringIds.libs_delete),
                    onClick = {
                        sendEvent(RecordPlayUiEvent.DeleteFile {
                            val pop = findNavController().popBackStack()
                            Timber.tag("NavController").d("pop() $pop")
                        })
                    }
                )
            )
        )
    }

    /**
     * Sheet with three actions; selecting any item first hides the sheet, then branches on the
     * string resource id the item carries, which is why the cast to PlayRecItem matches every
     * listed entry.
     */
    @Composable
    private fun MoreDialog(isShow: Boolean) {
        BottomSheetTitleListButton(
            SelectItemParams(
                stringResource(StringIds.ss2RecordMoreSet),
                ButtonParams(
                    stringResource(StringIds.cancel),
                    onClick = {
                        sendEvent(RecordPlayUiEvent.ShowMore(false))
                    }
                ),
                listOf(
                    SelectItem.PlayRecItem(StringIds.ss2RecordEditName),
                    SelectItem.PlayRecItem(StringIds.ss2RecordShareFile),
                    SelectItem.PlayRecItem(StringIds.ss2RecordDelete)
                )
            ),
            visible = isShow,
            onItemSelected = {
                sendEvent(RecordPlayUiEvent.ShowMore(false))
                val name = (it as SelectItem.PlayRecItem).name
                when (name) {
                    StringIds.ss2RecordEditName -> {
                        // Opens the rename screen; its result comes back through the fragment
                        // result listener set up in onCreate.
                        HexaRouter.AudioGlasses.navigateToEditFileName(this, "")
                    }

                    StringIds.ss2RecordShareFile -> {
                        // Sharing goes through the view model with toRealShareFile as the
                        // callback, so the view model decides when the share starts.
                        sendEvent(RecordPlayUiEvent.ShareFile {
                            toRealShareFile()
                        })
                    }

                    StringIds.ss2RecordDelete -> {
                        // Delete does not act directly; it only opens the confirmation sheet.
                        sendEvent(RecordPlayUiEvent.ShowDeleteFile(true))
                    }
                }
            }
        )
    }

    /**
     * Forwards events so that lambdas in the composables and dialogs reach the view model through
     * the fragment.
     */
    fun sendEvent(action: RecordPlayUiEvent) {
        this.viewModel.sendEvent(action)
    }

    /**
     * Launches on the main dispatcher in the lifecycle scope, so the work is cancelled with the
     * fragment's lifecycle; callers here ignore the returned Job.
     */
    fun toRealShareFile(): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            // Any exception from requireContext or from the share is logged and swallowed, so a
            // failed share does not propagate out of this coroutine.
            try {
                // Reads the file from the latest state at the moment of sharing, not from a value
                // captured during composition.
                val file = viewModel.mState.value.file
                if (file != null) {
                    val context = requireContext()
                    RecordingHelper.shareFile(context, file)
                } else {
                    // With no file loaded, the user sees a toast instead of a share sheet.
                    this@RecordPlayFragment.launchToast(
                        StringIds.ss2RecordShareFileNone,
                    )
                }
            } catch (e: Exception) {
                // 处理分享过程中可能出现的异常
                Timber.e(e, "分享异常")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, no load event is sent and the state stays as the view model created
        // it.
        arguments?.let {
            // Each missing argument becomes an empty string, so LoadPowerList always receives
            // three non-null values.
            val duration: String = it.getString("play_file_duration") ?: ""
            val pathDn: String = it.getString("play_file_path_dn") ?: ""
            val pathUp: String = it.getString("play_file_path_up") ?: ""
            sendEvent(RecordPlayUiEvent.LoadPowerList(duration, pathDn, pathUp))
        }

        // 监听文件名编辑页面返回的新名称
        setFragmentResultListener("edit_file_name_text") { requestKey, result ->
            val value = result.getString(requestKey)
            // The listener reads the value stored under the request key itself; a null or empty
            // name is ignored, which also means the !! below cannot throw.
            if (value.isNotNullOrEmpty()) {
                Timber.e(" result:${value}")

                sendEvent(RecordPlayUiEvent.EditNickName(value!!))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only logs; all view state lives in the view model and in remembered Compose state.
        Timber.e("RecordFragment onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the page colour here because needDefaultbackground returns false.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), AudioGlassesR.color.pageNewBackground))
    }

}
