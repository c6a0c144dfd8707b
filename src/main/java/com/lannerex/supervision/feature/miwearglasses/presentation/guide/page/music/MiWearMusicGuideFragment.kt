/*
 * Runs a step-by-step music tutorial for the glasses in Compose, drawn entirely from the view
 * model's state. Once the view exists it asks the view model whether wear detection is on, sets
 * the page count from the answer and sends the first navigation event. After that, a guide block's
 * success callback or the title bar's skip button passes the current page to onSkipAction, which
 * sends the event for the following step. Which blocks appear depends only on currentPage in
 * mState, so the fragment keeps no page of its own. Going back, finishing, pausing or destroying
 * the view sends ResetGuide.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.music

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StartUsageGuide.UsageGuideConfig
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideBasic
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideDeviceDisConnectDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideDeviceUnWearDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideSuccessPage
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.GuideTitleBar
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.wear.GuideWear
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.BaseGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuideViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUseGudieEvent
import com.lannerex.supervision.library.base.basecommon.extension.toLogString

import kotlinx.coroutines.launch

import org.kodein.di.generic.instance

import timber.log.Timber

class MiWearMusicGuideFragment : BaseGuideFragment() {
    private val viewModel: MiWearUsageGuideViewModel by instance()

    /**
     * True only when the latest device state is ChannelSuccess. A null state or any other device
     * state gives false, and the title bar receives that value.
     */
    @Composable
    private fun isChannlSuccess(deviceSate: State<O95State?>): Boolean {
        return deviceSate.value?.deviceState is DeviceState.ChannelSuccess
    }

    /**
     * Recomposes whenever mState or the device LiveData changes. currentPage and
     * isOpenWearDetection are read once per composition and captured by the callbacks below, so
     * each callback checks the page as it was when the callback was composed.
     */
    override val contentView: @Composable () -> Unit = {
        val mState = viewModel.mState.collectAsState()
        val deviceState = viewModel.deviceStateLiveData.observeAsState()
        val currentPage = mState.value.currentPage
        val isOpenWearDetection = mState.value.isOpenWearDetection
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (topbar, content, bottom) = createRefs()
            Box(modifier = Modifier.constrainAs(content) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }) {
                // The wear check is composed on UsageStep15 and still on UsageStep10, but only
                // while wear detection is on. Its callback moves on only from UsageStep15, so it
                // is inert on UsageStep10.
                if (mState.value.isOpenWearDetection && (currentPage is MiWearUsageGuidePage.UsageStep15 || currentPage is MiWearUsageGuidePage.UsageStep10)) {
                    GuideWear(deviceState) {
                        if (currentPage is MiWearUsageGuidePage.UsageStep15) {
                            onSkipAction(currentPage, isOpenWearDetection)
                        }
                    }
                }
                // Each GuideBasic block below is composed on two pages, yet its onSuccess moves on
                // only from the first page in its condition (UsageStep10 here), so the block left
                // on the other page cannot advance the guide twice. For this block, feedback of
                // true resets the player and false does nothing.
                if (currentPage is MiWearUsageGuidePage.UsageStep10 || currentPage is MiWearUsageGuidePage.UsageStep1) {
                    GuideBasic(
                        usageGuideHandler = viewModel.miWearUsageGuideHandler,
                        guideConfig = UsageGuideConfig.GuideEmpty2,
                        secondKey = "guide_music", itemKey = "touch_tip",
                        tipRes = AppResources.StringIds.libs_guide_music_play_tip,
                        noticeRes = AppResources.StringIds.libs_guide_music_play_notice,
                        onGuideFeedback = { u ->
                            if (u) viewModel.resetPlayer()
                        },
                        onSuccess = {
                            if (currentPage is MiWearUsageGuidePage.UsageStep10) {
                                onSkipAction(currentPage, isOpenWearDetection)
                            }
                        },
                    )
                }
                if (currentPage is MiWearUsageGuidePage.UsageStep1 || currentPage is MiWearUsageGuidePage.UsageStep14) {
                    GuideBasic(
                        usageGuideHandler = viewModel.miWearUsageGuideHandler,
                        guideConfig = UsageGuideConfig.GuideType22,
                        secondKey = "guide_music", itemKey = "slide_tip",
                        tipRes = AppResources.StringIds.libs_guide_music_adjust_tip,
                        noticeRes = AppResources.StringIds.libs_guide_music_adjust_notice,
                        noticeRes2 = AppResources.StringIds.libs_guide_music_adjust_notice2,
                        onSuccess = {
                            if (currentPage is MiWearUsageGuidePage.UsageStep1) {
                                onSkipAction(currentPage, isOpenWearDetection)
                            }
                        },
                    )
                }
                // Here the feedback stops playback whatever value it carries.
                if (currentPage is MiWearUsageGuidePage.UsageStep14 || currentPage is MiWearUsageGuidePage.UsageStep12) {
                    GuideBasic(
                        usageGuideHandler = viewModel.miWearUsageGuideHandler,
                        guideConfig = UsageGuideConfig.GuideType23,
                        secondKey = "guide_music", itemKey = "touch_tip_01",
                        tipRes = AppResources.StringIds.libs_guide_music_switch_tip,
                        noticeRes = AppResources.StringIds.libs_guide_music_switch_notice,
                        noticeRes2 = AppResources.StringIds.libs_guide_music_switch_notice2,
                        onGuideFeedback = {
                            viewModel.stopMediaPlayback()
                        },
                        onSuccess = {
                            if (currentPage is MiWearUsageGuidePage.UsageStep14) {
                                onSkipAction(currentPage, isOpenWearDetection)
                            }
                        },
                    )
                }
                // This block stays composed next to the success page on UsageStep3. Its feedback
                // pauses playback only on true.
                if (currentPage is MiWearUsageGuidePage.UsageStep12 || currentPage is MiWearUsageGuidePage.UsageStep3) {
                    GuideBasic(
                        usageGuideHandler = viewModel.miWearUsageGuideHandler,
                        guideConfig = UsageGuideConfig.GuideType24,
                        secondKey = "guide_music", itemKey = "touch_tip_02",
                        tipRes = AppResources.StringIds.libs_guide_music_stop_tip,
                        noticeRes = AppResources.StringIds.libs_guide_music_stop_notice,
                        onGuideFeedback = {
                            if (it) {
                                viewModel.pauseMediaPlayback()
                            }
                        },
                        onSuccess = {
                            if (currentPage is MiWearUsageGuidePage.UsageStep12) {
                                onSkipAction(currentPage, isOpenWearDetection)
                            }
                        },
                    )
                }
            }
            // The title bar gets the base class's load flag, the view model's step index and
            // total, and the channel flag. Back resets the guide and pops; skip passes the current
            // page to onSkipAction, which sends nothing for pages it does not list, such as
            // UsageStep3.
            GuideTitleBar(modifier = Modifier.constrainAs(topbar) {
                top.linkTo(parent.top)
            }, loadSuccess.value, mState.value.curIndex, mState.value.totoal,
                isChannlSuccess(deviceState),
                {
                    viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                    // popBackStack returns false when there was nothing to pop, and the result is
                    // only logged.
                    val pop = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $pop")
                },
                {
                    onSkipAction(currentPage, isOpenWearDetection)
                }
            )
            when (currentPage) {
                is MiWearUsageGuidePage.UsageStep3 -> {
                    // Called from composition, so it runs on every recomposition of UsageStep3;
                    // getWearDetection sets the colour back to false.
                    switchTitleBarColor(true)
                    GuideSuccessPage(
                        modifier = Modifier.constrainAs(bottom) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        },
                        onSuccess = {
                            viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                            val pop = findNavController().popBackStack()
                            Timber.tag("NavController").d("pop() $pop")
                        })
                }

                else -> {

                }
            }
        }
        GuideDeviceUnWearDialog(viewModel)
        GuideDeviceDisConnectDialog(viewModel)
    }


    /**
     * Maps the page being left to the event for the next step: UsageStep4 to the wear page,
     * UsageStep15 to play, UsageStep10 to volume, UsageStep1 to switching songs, UsageStep14 to
     * stop, and UsageStep12 to the ending. Any other page sends nothing.
     */
    private fun onSkipAction(currentPage: MiWearUsageGuidePage, isOpenWearDetection: Boolean) {
        if (currentPage is MiWearUsageGuidePage.UsageStep4) {
            gotoWearPage()
        } else if (currentPage is MiWearUsageGuidePage.UsageStep15) {
            gotoMusicForPlayPage(isOpenWearDetection)
        } else if (currentPage is MiWearUsageGuidePage.UsageStep10) {
            gotoMusicForAdjustVolumPage(isOpenWearDetection)
        } else if (currentPage is MiWearUsageGuidePage.UsageStep1) {
            gotoSwitchSongsPage(isOpenWearDetection)
        } else if (currentPage is MiWearUsageGuidePage.UsageStep14) {
            gotoStopMusicPage(isOpenWearDetection)
        } else if (currentPage is MiWearUsageGuidePage.UsageStep12) {
            // Playback is paused before the ending event is sent.
            viewModel.pauseMediaPlayback()
            gotoEndingPage()
        }
    }

    /**
     * Stays 0 until the wear-detection callback sets it to 5 or 4. gotoWearPage and
     * gotoMusicForPlayPage pass it on, so both must run after that callback.
     */
    private var totalPage: Int = 0

    /**
     * Launches a coroutine that shows loading and sends CheckWearDetection. Everything else,
     * including hiding the loading view, happens in the callback that receives the detection flag.
     */
    private fun getWearDetection() = launch {
        showLoading()
        viewModel.sendEvent(MiWearUseGudieEvent.CheckWearDetection {
            switchTitleBarColor(false)
            hideLoading()
            // With wear detection on, the guide starts with an extra wear page.
            totalPage = if (it) {
                5
            } else {
                4
            }
            // totalPage must already be set here because both targets read it. With detection on,
            // UsageStep4 leads to GotoWearPage(total = 5); with it off, UsageStep15 leads to
            // GotoMusicForPlayPage(1, 4).
            onSkipAction(
                if (it) MiWearUsageGuidePage.UsageStep4 else MiWearUsageGuidePage.UsageStep15,
                it
            )
            updateLoadState()
        })
    }

    private fun gotoEndingPage() {
        viewModel.sendEvent(MiWearUseGudieEvent.ShowUsageGuide)
    }

    private fun gotoMusicForAdjustVolumPage(isOpenWearDetection: Boolean) {
        // Step numbers shift by one when the wear page comes first: volume is step 3 of 5 with
        // detection and 2 of 4 without.
        viewModel.sendEvent(MiWearUseGudieEvent.GotoMusicForAdjustVolumPage(if (isOpenWearDetection) 3 else 2))
    }

    private fun gotoMusicForPlayPage(isOpenWearDetection: Boolean) {
        // Play is step 2 with detection and 1 without; only this event also carries totalPage.
        viewModel.sendEvent(MiWearUseGudieEvent.GotoMusicForPlayPage(if (isOpenWearDetection) 2 else 1, totalPage))
    }

    private fun gotoStopMusicPage(isOpenWearDetection: Boolean) {
        // The stop page is step 5 or 4, the same as the totalPage set for that detection flag, so
        // it is the last numbered step.
        viewModel.sendEvent(MiWearUseGudieEvent.GotoMusicForStopPage(if (isOpenWearDetection) 5 else 4))
    }


    /**
     * Switching songs is step 4 with detection and 3 without.
     */
    private fun gotoSwitchSongsPage(isOpenWearDetection: Boolean) {
        viewModel.sendEvent(MiWearUseGudieEvent.GotoMusicForSwitchSongsPage(if (isOpenWearDetection) 4 else 3))
    }

    private fun gotoWearPage() {
        viewModel.sendEvent(MiWearUseGudieEvent.GotoWearPage(total = totalPage))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The detection check runs on every view creation, so a recreated view starts the guide
        // again from its first page.
        getWearDetection()
    }


    override fun onDestroyView() {
        // The guide is reset before super.onDestroyView.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onDestroyView()
    }

    override fun onPause() {
        // An exception from pausing or resetting is logged and dropped so super.onPause still
        // runs. If pausing throws, the reset is skipped.
        try {
            viewModel.pauseMediaPlayback()
            viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        } catch (e: Exception) {
            Timber.d("musicpage--error:" + e.toLogString())
        }
        super.onPause()
    }
}
