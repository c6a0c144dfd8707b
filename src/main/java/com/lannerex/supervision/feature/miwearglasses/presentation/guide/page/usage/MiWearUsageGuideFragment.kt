/*
 * Runs a step-by-step tutorial for the glasses inside a fragment, showing one guide screen per
 * tutorial page based on the view model's state and moving through a fixed page sequence.
 * onViewCreated records the start time and calls getWearDetection, which asks the view model
 * whether wear detection is on. Its callback sets totalPage and enters the first page through
 * onSkipAction. After that, every success, back or skip callback goes through onSkipAction, which
 * maps the current page to a goto helper that sends the next page index to the view model.
 * Pausing, destroying the view, closing and finishing all send ResetGuide, and EventBus
 * subscriptions live from onCreate to onDestroy.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StartUsageGuide
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideBasic
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideAiSpeech
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideDeviceDisConnectDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideDeviceUnWearDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideMusic
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideSuccessPage
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideTitleBar
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.wear.GuideWear
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.BaseGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.ai.wear.spec.event.operate.SelteToChatImageEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEventName
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * 智能眼镜使用教程
 */
@Route(path = "/miwearglasses/MiWearUseGuideFragment")
class MiWearUsageGuideFragment : BaseGuideFragment() {

    /**
     * Resolved through Kodein and shared by the composable content, the lifecycle callbacks and
     * the EventBus handlers, which all talk to the tutorial only by sending it events.
     */
    private val viewModel by instance<MiWearUsageGuideViewModel>()
    /**
     * A name and tip pair; every trackClick in this class passes first as the name and second as
     * the tip.
     */
    private val pair = O95Statistic.newUserTutorialPair
    /**
     * Stays 0 until onViewCreated sets it, and is passed as startTime to both
     * New_User_Toturial_End reports (quit and finish) so they can include a duration.
     */
    private var usageGuideStartTime = 0L
    /**
     * Stays 0 until the wear detection callback sets it to 10 or 9; only the photo page and wear
     * page events carry it to the view model.
     */
    private var totalPage = 0

    /**
     * Recomposes whenever mState or the device state LiveData emits, and the current page decides
     * which guide blocks appear. deviceState is null until the LiveData first emits a value.
     */
    override val contentView: @Composable () -> Unit = {
            val mState = viewModel.mState.collectAsState()
            val deviceState = viewModel.deviceStateLiveData.observeAsState()
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // middleContainer holds the guide blocks, topBar holds the title bar, and
                // paddingContainer is used only by the success page.
                val (topBar, middleContainer, paddingContainer) = createRefs()
                // Read once per composition; every callback below closes over this value, so
                // onSkipAction gets the page that was current when the block was composed.
                val state = mState.value.currentPage
                val isOpenWear = mState.value.isOpenWearDetection

                //是否处于音乐来源页
                updateAppInMusicSourceScreen(state is MiWearUsageGuidePage.UsageStep6)

                // Most guide blocks in this box are composed for two consecutive pages, the one
                // they teach and the next, but onSuccess advances only from the first. A success
                // reported while the next page is already showing therefore does not skip a page.
                Box(
                    modifier = Modifier.constrainAs(middleContainer) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The wear view appears only when wear detection is on, on Step15 and also on
                    // the following Step9 while the photo guide takes over.
                    if (mState.value.isOpenWearDetection
                        && (state is MiWearUsageGuidePage.UsageStep15
                                || (state is MiWearUsageGuidePage.UsageStep9))
                    ) {
                        GuideWear(
                            deviceState = deviceState,
                            onBackClick = {
                                if (state is MiWearUsageGuidePage.UsageStep15) {
                                    // Only Step15 advances from here, to the photo page; on Step9
                                    // the back click does nothing.
                                    onSkipAction(state, isOpenWear)
                                }
                            }
                        )
                    }

                    // Photo-taking guide, the step that Step9 advances from to the start-recording
                    // page.
                    if (state is MiWearUsageGuidePage.UsageStep9
                        || state is MiWearUsageGuidePage.UsageStep11
                    ) {
                        GuideBasic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideType11,
                            key = "learn_guide_take_photo",
                            tipRes = R.string.libs_guide_photo_tip,
                            noticeRes = R.string.libs_guide_photo_notice,
                            explainRes = R.string.libs_guide_photo_explain,
                            onSuccess = {
                                if (state is MiWearUsageGuidePage.UsageStep9) {
                                    onSkipAction(state, isOpenWear)
                                }
                            }
                        )
                    }

                    // Start-recording guide, which advances from Step11 to the stop-recording
                    // page.
                    if (state is MiWearUsageGuidePage.UsageStep11
                        || state is MiWearUsageGuidePage.UsageStep13
                    ) {
                        GuideBasic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideType12,
                            key = "learn_guide_take_video",
                            tipRes = R.string.libs_guide_start_recording_tip,
                            noticeRes = R.string.libs_guide_start_recording_notice,
                            explainRes = R.string.libs_guide_start_recording_explain,
                            onSuccess = {
                                if (state is MiWearUsageGuidePage.UsageStep11) {
                                    onSkipAction(state, isOpenWear)
                                }
                            }
                        )
                    }

                    // Stop-recording guide, which advances from Step13 to the play page.
                    if (state is MiWearUsageGuidePage.UsageStep13
                        || state is MiWearUsageGuidePage.UsageStep10
                    ) {
                        GuideBasic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideType13,
                            key = "learn_guide_stop_video",
                            tipRes = R.string.libs_guide_stop_recording_tip,
                            noticeRes = R.string.libs_guide_stop_recording_notice,
                            explainRes = R.string.libs_guide_stop_recording_explain,
                            onSuccess = {
                                if (state is MiWearUsageGuidePage.UsageStep13) {
                                    onSkipAction(state, isOpenWear)
                                }
                            }
                        )
                    }

                    // Music-play guide, which advances from Step10 to the volume page.
                    if (state is MiWearUsageGuidePage.UsageStep10
                        || state is MiWearUsageGuidePage.UsageStep1
                    ) {
                        GuideBasic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideEmpty2,
                            key = "learn_guide_play_music_touch",
                            tipRes = R.string.libs_guide_music_play_tip,
                            noticeRes = R.string.libs_guide_music_play_notice,
                            onGuideFeedback = {
                                if (it) {
                                    // Playback starts only on positive feedback; a false value
                                    // leaves the player untouched.
                                    viewModel.startMediaPlayback()
                                }
                            },
                            onSuccess = {
                                if (state is MiWearUsageGuidePage.UsageStep10) {
                                    onSkipAction(state, isOpenWear)
                                }
                            }
                        )
                    }

                    // Slide or volume guide, which advances from Step1 to the switch-songs page.
                    if (state is MiWearUsageGuidePage.UsageStep1
                        || state is MiWearUsageGuidePage.UsageStep14
                    ) {
                        GuideBasic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideType22,
                            key = "learn_guide_slide",
                            tipRes = R.string.libs_guide_music_adjust_tip,
                            noticeRes = R.string.libs_guide_music_adjust_notice,
                            noticeRes2 = R.string.libs_guide_music_adjust_notice2,
                            onSuccess = {
                                if (state is MiWearUsageGuidePage.UsageStep1) {
                                    onSkipAction(state, isOpenWear)
                                }
                            },
                        )
                    }

                    // Touch or switch-songs guide, which advances from Step14 to the stop page.
                    if (state is MiWearUsageGuidePage.UsageStep14
                        || state is MiWearUsageGuidePage.UsageStep12
                    ) {
                        // Unlike the neighbouring blocks, this feedback stops playback whatever
                        // Boolean it receives.
                        GuideBasic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideType23,
                            key = "learn_guide_touch",
                            tipRes = R.string.libs_guide_music_switch_tip,
                            noticeRes = R.string.libs_guide_music_switch_notice,
                            noticeRes2 = R.string.libs_guide_music_switch_notice2,
                            onGuideFeedback = {
                                viewModel.stopMediaPlayback()
                            },
                            onSuccess = {
                                if (state is MiWearUsageGuidePage.UsageStep14) {
                                    onSkipAction(state, isOpenWear)
                                }
                            }
                        )
                    }

                    // Single-touch pause guide, which advances from Step12 to the AI speech page.
                    if (state is MiWearUsageGuidePage.UsageStep12
                        || state is MiWearUsageGuidePage.UsageStep2
                    ) {
                        GuideBasic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideType24,
                            key = "learn_guide_touch_one",
                            tipRes = R.string.libs_guide_music_stop_tip,
                            noticeRes = R.string.libs_guide_music_stop_notice,
                            onGuideFeedback = {
                                if (it) {
                                    // Pauses only on positive feedback. onSkipAction also pauses
                                    // when it leaves Step12, which covers the title-bar skip path
                                    // that never reaches this callback.
                                    viewModel.pauseMediaPlayback()
                                }
                            },
                            onSuccess = {
                                if (state is MiWearUsageGuidePage.UsageStep12) {
                                    onSkipAction(state, isOpenWear)
                                }
                            }
                        )
                    }

                    // The AI speech block is composed for Step2 and Step3, and its onSuccess calls
                    // onSkipAction with no page check. From Step2 it goes to the music-source
                    // page; from Step3 it falls to the operation_failed branch.
                    if (state is MiWearUsageGuidePage.UsageStep2
                        || state is MiWearUsageGuidePage.UsageStep3
                    ) {
                        // Called during composition, so it runs again on every recomposition while
                        // these pages are showing.
                        switchTitleBarColor(isDefault = false)
                        // The guide state is passed whole so the component can read it directly.
                        // Feedback starts a speech chat tied to the fragment lifecycle, and the
                        // chat results come back through the EventBus handlers below.
                        GuideAiSpeech(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            guideState = mState,
                            onGuideFeedback = {
                                viewModel.startSpeechChat(lifecycle)

                            },
                            onSuccess = {
                                onSkipAction(state, isOpenWear)
                            }
                        )
                    }

                    //播放音乐页
                    if (state is MiWearUsageGuidePage.UsageStep6) {
                        // Music-source page; the trailing lambda moves from Step6 to the ending
                        // page through gotoEndingPage.
                        GuideMusic(
                            usageGuideHandler = viewModel.miWearUsageGuideHandler,
                            viewmodel = viewModel,
                            guideConfig = StartUsageGuide.UsageGuideConfig.GuideType25,
                            isOpenWearDetection = isOpenWear,
                        ) {
                            onSkipAction(state, isOpenWear)
                        }
                    }
                }

                //顶部标题栏区
                GuideTitleBar(
                    modifier = Modifier.constrainAs(topBar) {
                        // The title bar is pinned to the top. Close sends ResetGuide, pops to main
                        // and reports both a quit_button click and a quit end event. Skip advances
                        // like a success and reports later_button, and it is shown only when the
                        // channel is connected.
                        top.linkTo(parent.top)
                    },
                    showIndex = loadSuccess.value,
                    curIndex = mState.value.curIndex,
                    total = mState.value.totoal,
                    showSkip = isChannlSuccess(deviceState),
                    onClose = {
                        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                        HexaRouter.BackToMain.popToMain(this@MiWearUsageGuideFragment)
                        pair.let { pair ->
                            O95Statistic.trackClick(
                                name = pair.first,
                                tip = pair.second,
                                positionName = "quit_button",
                                includePageNumber = true,
                                pageNumber = mState.value.curIndex,
                            )
                        }
                        O95Statistic.reportEventV3(
                            name = "New_User_Toturial_End",
                            tip = "1676.0.0.0.43014",
                            includeTypeStr = true,
                            typeStr = "quit",
                            includeDuration = true,
                            startTime = usageGuideStartTime,
                        )
                    },
                    onSkip = {
                        onSkipAction(state, isOpenWear)
                        pair.let { pair ->
                            O95Statistic.trackClick(
                                name = pair.first,
                                tip = pair.second,
                                positionName = "later_button",
                                includePageNumber = true,
                                pageNumber = mState.value.curIndex,
                            )
                        }
                    }
                )
                //成功提示页
                if (state is MiWearUsageGuidePage.UsageStep3) {
                    // Step3 is the success page; the title bar color is switched here as well,
                    // again on every recomposition.
                    switchTitleBarColor(isDefault = false)
                    // Keyed on Unit, so the finish report runs once each time Step3 enters the
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        O95Statistic.reportEventV3(
                            name = "New_User_Toturial_End",
                            tip = "1676.0.0.0.43014",
                            includeTypeStr = true,
                            typeStr = "finish",
                            includeDuration = true,
                            startTime = usageGuideStartTime,
                        )
                    }
                    // The success page's callback resets the guide and pops to main without the
                    // quit report that the close button sends.
                    GuideSuccessPage(
                        modifier = Modifier.constrainAs(paddingContainer) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                    ) {
                        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                        HexaRouter.BackToMain.popToMain(this@MiWearUsageGuideFragment)
                    }
                }
            }
            GuideDeviceUnWearDialog(viewModel)
            GuideDeviceDisConnectDialog(viewModel)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so the two onEvent handlers receive
        // events for the fragment's whole life, even while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so that no events are delivered during teardown.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 视图销毁时重置教程状态
     */
    override fun onDestroyView() {
        // Also sent in onPause, so the view model receives ResetGuide whenever the fragment
        // pauses, not only when its view goes away.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onDestroyView()
    }

    override fun onPause() {
        // Sent before super.onPause; together with onDestroyView, leaving the screen in any way
        // sends at least one reset.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //系统返回键监听
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The system back press only pops to main; unlike the close button, it sends neither
            // ResetGuide nor a quit report itself.
            HexaRouter.BackToMain.popToMain(this@MiWearUsageGuideFragment)
        }
        // Set before wear detection starts, so the tutorial duration includes the loading time.
        usageGuideStartTime = System.currentTimeMillis()
        // 进行WearDetection的判断
        getWearDetection()
        O95Statistic.exposeNamedPage(name = "Device_Binding_Toturial_Tip")
        // Reports the tutorial start once per view creation; the matching end report is either
        // quit (from close) or finish (from the success page).
        O95Statistic.reportEventV3(
            name = "New_User_Toturial_Begin",
            tip = "1676.0.0.0.43013",
        )
    }

    /**
     * 查询佩戴检测状态后进入首个教程页
     */
    private fun getWearDetection() = launch {
        // Runs as a coroutine in the fragment's own scope. Loading stays visible until the view
        // model calls back with the wear detection result.
        showLoading()

        // The view model answers through the call lambda with true when wear detection is on.
        viewModel.sendEvent(
            MiWearUseGudieEvent.CheckWearDetection(
                call = {
                    switchTitleBarColor(false)
                    hideLoading()
                    totalPage = if (it) {
                        // With wear detection on, the tutorial has 10 pages: the wear page plus
                        // photo 2, start recording 3, stop recording 4, play 5, volume 6, switch
                        // 7, stop 8, AI 9 and music source 10. With it off the wear page is
                        // dropped, giving 9 pages with photo at 1.
                        10
                    } else {
                        9
                    }
                    onSkipAction(
                        currentPage = if (it) {
                            // This page is passed only as a starting point: onSkipAction turns
                            // Step4 into GotoWearPage. With detection off, Step15 becomes
                            // GotoUsageForPhotoPage(1, 9), which skips the wear step.
                            MiWearUsageGuidePage.UsageStep4
                        } else {
                            MiWearUsageGuidePage.UsageStep15
                        },
                        isOpenWearDetection = it,
                    )
                    updateLoadState()
                }
            )
        )
    }

    /**
     * 和Ai对话
     */
    private fun gotoAiSpeechInteractPage(isOpenWearDetection: Boolean) {
        // Index 9 of 10 with wear detection on, or 8 of 9 without it.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoAiSpeechInteractPage(
                if (isOpenWearDetection) 9 else 8,
            )
        )
    }

    /**
     * 跳转到结束页
     */
    private fun gotoEndingPage() {
        // Unlike the other goto helpers, this one sends no page index.
        viewModel.sendEvent(MiWearUseGudieEvent.ShowUsageGuide)
    }

    /**
     * 音乐来源引导页
     */
    private fun gotoMusicSourceGuidePage(isOpenWearDetection: Boolean) {
        // The last indexed page: 10 with wear detection on or 9 without it, matching totalPage.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoMusicSourceGuide(
                if (isOpenWearDetection) 10 else 9,
            )
        )
    }

    /**
     * 进行开始音量调节页
     */
    private fun gotoUsageForAdjustVolumPage(isOpenWearDetection: Boolean) {
        // Volume page index: 6 with wear detection on, 5 without.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoUsageForAdjustVolumPage(
                if (isOpenWearDetection) 6 else 5,
            )
        )
    }

    /**
     * 进入拍照教程页
     */
    private fun gotoUsageForPhotoPage(isOpenWearDetection: Boolean) {
        // The first page after the wear step. It carries totalPage along with the index, for
        // example (2, 10) with detection on or (1, 9) without.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoUsageForPhotoPage(
                if (isOpenWearDetection) 2 else 1,
                totalPage,
            )
        )
    }

    /**
     * 进入播放引导页
     */
    private fun gotoUsageForPlayPage(isOpenWearDetection: Boolean) {
        // Play page index: 5 with wear detection on, 4 without.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoUsageForPlayPage(
                if (isOpenWearDetection) 5 else 4,
            )
        )
    }

    /**
     * 到入到开始录制的引导页
     */
    private fun gotoUsageForStartRecordingPage(isOpenWearDetection: Boolean) {
        // Start-recording page index: 3 with wear detection on, 2 without.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoUsageForStartRecordingPage(
                if (isOpenWearDetection) 3 else 2,
            )
        )
    }

    /**
     * 进入暂停音乐教程页
     */
    private fun gotoUsageForStopPage(isOpenWearDetection: Boolean) {
        // Stop page index: 8 with wear detection on, 7 without.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoUsageForStopPage(
                if (isOpenWearDetection) 8 else 7,
            )
        )
    }

    /**
     * 进入停止录像引导页
     */
    private fun gotoUsageForStopRecordingPage(isOpenWearDetection: Boolean) {
        // Stop-recording page index: 4 with wear detection on, 3 without.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoUsageForStopRecordingPage(
                if (isOpenWearDetection) 4 else 3,
            )
        )
    }

    /**
     * 进入切换歌曲教程页
     */
    private fun gotoUsageForSwitchSongsPage(isOpenWearDetection: Boolean) {
        // Switch-songs page index: 7 with wear detection on, 6 without.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoUsageForSwitchSongsPage(
                if (isOpenWearDetection) 7 else 6,
            )
        )
    }

    /**
     * 进入到佩戴检测引导页
     */
    private fun gotoWearPage() {
        // Reached only from Step4, which getWearDetection passes only when detection is on; it
        // sends just the total, which is 10 in that case.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoWearPage(
                total = totalPage,
            )
        )
    }

    @Composable
    fun isChannlSuccess(state: State<O95State?>): Boolean {
        // Reading state.value during composition makes the skip button's visibility update when
        // the device state changes. It returns false before the first device state arrives and for
        // any state other than ChannelSuccess.
        return state.value?.let { deviceState ->
            deviceState.deviceState is DeviceState.ChannelSuccess
        } ?: false
    }

    /**
     * The single transition table: success callbacks, GuideWear back, GuideMusic completion,
     * title-bar skip and the initial entry all call it with the page they saw. Each branch sends
     * exactly one navigation event, or records one click.
     */
    private fun onSkipAction(currentPage: MiWearUsageGuidePage, isOpenWearDetection: Boolean) {
        // Pages that have no successor here, such as Step3, fall through to the final branch,
        // which records an operation_failed click with the current page number and does not
        // navigate.
        when (currentPage) {
            is MiWearUsageGuidePage.UsageStep4 -> gotoWearPage()
            is MiWearUsageGuidePage.UsageStep15 -> gotoUsageForPhotoPage(isOpenWearDetection)
            is MiWearUsageGuidePage.UsageStep9 -> gotoUsageForStartRecordingPage(
                isOpenWearDetection
            )

            is MiWearUsageGuidePage.UsageStep11 -> gotoUsageForStopRecordingPage(
                isOpenWearDetection
            )

            is MiWearUsageGuidePage.UsageStep13 -> gotoUsageForPlayPage(isOpenWearDetection)
            is MiWearUsageGuidePage.UsageStep10 -> gotoUsageForAdjustVolumPage(isOpenWearDetection)
            is MiWearUsageGuidePage.UsageStep1 -> gotoUsageForSwitchSongsPage(isOpenWearDetection)
            is MiWearUsageGuidePage.UsageStep14 -> gotoUsageForStopPage(isOpenWearDetection)
            is MiWearUsageGuidePage.UsageStep12 -> {
                // Pausing here, before the AI page, also covers the title-bar skip, which bypasses
                // the pause feedback of the Step12 guide.
                viewModel.pauseMediaPlayback()
                gotoAiSpeechInteractPage(isOpenWearDetection)
            }

            is MiWearUsageGuidePage.UsageStep2 -> gotoMusicSourceGuidePage(isOpenWearDetection)
            is MiWearUsageGuidePage.UsageStep6 -> gotoEndingPage()
            else -> O95Statistic.trackClick(
                name = pair.first,
                tip = pair.second,
                positionName = "operation_failed",
                includePageNumber = true,
                pageNumber = viewModel.mState.value.curIndex,
            )

        }
    }

    /**
     * 响应语音服务返回的图片对话结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelteToChatImageEvent) {
        // Delivered on the main thread by EventBus, since the subscription uses ThreadMode.MAIN.
        Timber.d("SelteToChatImageEvent")
        // Copies the event's id, query and image response into a record for the view model.
        val record = ChatRecord(
            dialogId = event.eventId,
            query = event.query,
            imageId = event.imageResponse
        ).apply {
            // The response text is set only when the record's responseContent holder is non-null;
            // otherwise it is dropped silently.
            responseContent?.value = event.responseContent
        }
        // Always forwarded with isFinal false, because this handler never passes the second
        // argument.
        onSpeechChatUpdate(record)
    }

    /**
     * 响应语音服务结束录制的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceEvent) {
        Timber.d("VoiceEvent:${event.name}")
        // Every voice event is logged, but only STOP_CAPTURE is acted on; it always reports the
        // chat as finished successfully.
        if (event.name == VoiceEventName.STOP_CAPTURE) {
            viewModel.sendEvent(MiWearUseGudieEvent.AiSpeechChatDone(isSuccess = true))
        }
    }

    /**
     * 同步对话内容
     */
    private fun onSpeechChatUpdate(
        chatRecord: ChatRecord,
        isFinal: Boolean = false,
    ) {
        Timber.d("onSpeechChatUpdate:$chatRecord,$isFinal")
        // Wraps the record and flag in an AiSpeechChatUpdate event; the view model handles the
        // merging.
        viewModel.sendEvent(
            MiWearUseGudieEvent.AiSpeechChatUpdate(
                chatRecord,
                isFinal
            )
        )
    }
}
