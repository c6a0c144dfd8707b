/*
 * Runs a step-by-step tutorial, drawn in Compose, for answering and ending phone calls on
 * connected glasses, following the page state the view model publishes. When the view is created
 * it asks the view model whether wear detection is on, records the page count and jumps to the
 * first step. Each skip or completion callback passes the page on screen to onSkipAction, which
 * turns it into the event for the next step. Pausing, destroying the view or leaving the guide
 * each sends ResetGuide.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.call

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StartUsageGuide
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
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class MiWearCallGuideFragment : BaseGuideFragment() {

    /**
     * Resolved through Kodein; its state flow and device-state live data feed contentView, and
     * every step change goes through its sendEvent.
     */
    private val viewModel by instance<MiWearUsageGuideViewModel>()

    /**
     * Page count for the step indicator: 0 until the wear-detection callback sets it to 3
     * (detection on) or 2 (off), then sent with the wear and call page events.
     */
    var totalPage: Int = 0

    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        val deviceState = viewModel.deviceStateLiveData.observeAsState()

        ConstraintLayout(
            Modifier
                .fillMaxWidth()
        ) {
            // Read on each recomposition, so the callbacks below capture the page and detection
            // flag that were on screen when the user acted.
            val currentPage = state.value.currentPage
            val openWearDetection = state.value.isOpenWearDetection
            val (titleRef, contentRef, successRef) =  createRefs()

            Box(
                Modifier.constrainAs(contentRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                contentAlignment = Alignment.TopStart
            ) {
                // With wear detection on, the wear step is drawn on UsageStep15 and stays composed
                // on UsageStep7 beside the call step; its callback advances only from UsageStep15,
                // so on step 7 it does nothing.
                if (state.value.isOpenWearDetection
                    && (currentPage is MiWearUsageGuidePage.UsageStep15
                            || currentPage is MiWearUsageGuidePage.UsageStep7)) {

                    GuideWear(deviceState) {
                        if (currentPage is MiWearUsageGuidePage.UsageStep15) {
                            onSkipAction(currentPage, openWearDetection)
                        }
                    }

                }

                // The call step shows on UsageStep7 and UsageStep8, but only completing it on
                // UsageStep7 moves on to the hang-up step.
                if (currentPage is MiWearUsageGuidePage.UsageStep7
                    || currentPage is MiWearUsageGuidePage.UsageStep8 ) {
                    GuideBasic(
                        viewModel.miWearUsageGuideHandler,
                        StartUsageGuide.UsageGuideConfig.GuideEmpty3,
                        secondKey = "guide_phone",
                        itemKey = "touch_tip_03",
                        tipRes = AppResources.StringIds.libs_guide_phone_call_tip,
                        noticeRes = AppResources.StringIds.libs_guide_phone_call_notice,
                        noticeRes2 = AppResources.StringIds.libs_guide_phone_call_notice2,
                    ) {
                        if (currentPage is MiWearUsageGuidePage.UsageStep7) {
                            onSkipAction(currentPage,  openWearDetection)
                        }
                    }
                }

                // The hang-up step shows on UsageStep8 and UsageStep3; completing it on UsageStep8
                // leads to the ending event, and on UsageStep3 it is ignored.
                if (currentPage is MiWearUsageGuidePage.UsageStep8
                    || currentPage is MiWearUsageGuidePage.UsageStep3 ) {
                    GuideBasic(
                        viewModel.miWearUsageGuideHandler,
                        StartUsageGuide.UsageGuideConfig.GuideEmpty4,
                        secondKey = "guide_phone",
                        itemKey = "touch_tip_04",
                        tipRes = AppResources.StringIds.libs_guide_phone_hangup_tip,
                        noticeRes = AppResources.StringIds.libs_guide_phone_hangup_notice,
                    ) {
                        if (currentPage is MiWearUsageGuidePage.UsageStep8) {
                            onSkipAction(currentPage, openWearDetection)
                        }
                    }
                }
            }

            // The title bar gets the load flag, step index, total and channel status; its first
            // callback exits the guide, and the second skips the current step through
            // onSkipAction.
            GuideTitleBar(
                Modifier.constrainAs(titleRef){
                    top.linkTo(parent.top)
                }, loadSuccess.value, state.value.curIndex, state.value.totoal,  isChannlSuccess(deviceState),
                {
                    viewModel.let {
                        // ResetGuide is sent before popping, so the view model's guide state is
                        // cleared ahead of leaving the screen.
                        it.sendEvent(MiWearUseGudieEvent.ResetGuide)
                        val flag = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $flag")
                    }
                },
                {
                    onSkipAction(
                        currentPage,
                        openWearDetection
                    )
                }
            )

            // UsageStep3 is the final page: the title bar switches colour and the success page is
            // laid over the top, and its button resets and leaves the same way as the back action.
            if (state.value.currentPage is MiWearUsageGuidePage.UsageStep3) {
                switchTitleBarColor(true)
                GuideSuccessPage(Modifier.constrainAs(successRef){
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }) {
                    viewModel.let {
                        it.sendEvent(MiWearUseGudieEvent.ResetGuide)
                        val flag = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $flag")
                    }
                }
            }

        }

        GuideDeviceUnWearDialog(viewModel)
        GuideDeviceDisConnectDialog(viewModel)
    }

    /**
     * Shows loading, then acts in the view model's callback. With detection on, totalPage becomes
     * 3 and UsageStep4 goes to onSkipAction, which sends GotoWearPage(total = 3). With detection
     * off, totalPage becomes 2 and UsageStep15 sends GotoPhoneForCallPage(1, 2).
     */
    private fun getWearDetection() = launch {
        showLoading()
        viewModel.sendEvent(MiWearUseGudieEvent.CheckWearDetection {
            switchTitleBarColor(false)
            hideLoading()
            // Must be set before onSkipAction, because the events it sends read totalPage.
            totalPage = if (it) 3 else 2
            onSkipAction(if(it) {
                MiWearUsageGuidePage.UsageStep4
            } else {
                MiWearUsageGuidePage.UsageStep15
            }, it)
            updateLoadState()
        })
    }


    private fun gotoWearPage() {
        viewModel.sendEvent(MiWearUseGudieEvent.GotoWearPage(total = totalPage))

    }

    private fun gotoPhoneForCallPage(isOpenWearDetection: Boolean) {
        // The call step is page 2 of 3 when the wear page comes first, or page 1 of 2 without it.
        viewModel.sendEvent(MiWearUseGudieEvent.GotoPhoneForCallPage(if (isOpenWearDetection) 2 else 1, totalPage))
    }

    private fun gotoPhoneHangUpPage(isOpenWearDetection: Boolean) {
        // Hang-up is the last numbered page, 3 with wear detection and 2 without; only the index
        // is sent, not the total.
        viewModel.sendEvent(MiWearUseGudieEvent.GotoPhoneForHangUpPage(
            if (isOpenWearDetection)
                3
            else
                2
        ))
    }

    private fun gotoEndingPage() {
        // Leaving UsageStep8 ends the numbered steps by asking the view model for the usage guide.
        viewModel.sendEvent(MiWearUseGudieEvent.ShowUsageGuide)
    }

    /**
     * True only when the latest device state is ChannelSuccess; a null state counts as not
     * connected.
     */
    @Composable
    private fun isChannlSuccess(state: State<O95State?>) =
        state.value?.deviceState is DeviceState.ChannelSuccess

    /**
     * Maps the page being left to the event for the next one: UsageStep4 to wear, UsageStep15 to
     * call, UsageStep7 to hang-up and UsageStep8 to the ending. Any other page, including
     * UsageStep3, sends nothing.
     */
    private fun onSkipAction(currentPage: MiWearUsageGuidePage, isOpenWearDetection: Boolean) {
        //佩戴检测
        if (currentPage is MiWearUsageGuidePage.UsageStep4 ) {
            gotoWearPage()
        } else if (currentPage is MiWearUsageGuidePage.UsageStep15) {
            gotoPhoneForCallPage(isOpenWearDetection)
        } else if (currentPage is MiWearUsageGuidePage.UsageStep7) {
            gotoPhoneHangUpPage(isOpenWearDetection)
        } else if (currentPage is MiWearUsageGuidePage.UsageStep8) {
            gotoEndingPage()
        }
    }

    override fun onDestroyView() {
        // Resets before the base class tears down the view, so the view model does not keep the
        // step of a view that is gone.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onDestroyView()
    }

    override fun onPause() {
        // The reset is also sent on each pause, not only when the view is destroyed.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onPause()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the guide once the view exists; the first page depends on the wear-detection
        // answer.
        getWearDetection()
    }
}
