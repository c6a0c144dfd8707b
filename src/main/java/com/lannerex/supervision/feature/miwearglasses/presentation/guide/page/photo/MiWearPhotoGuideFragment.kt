/*
 * Runs the glasses photo usage guide as a Compose screen backed by MiWearUsageGuideViewModel. When
 * the view is created, it asks the view model whether wear detection is on, fixes the step count
 * and sends the first navigation event. From then on, the current page in the view model's state
 * decides which guide components are drawn. Each skip tap, pick-up callback or guide success goes
 * through onSkipAction, which maps the current page to the event for the next step. The close and
 * done buttons, onPause and onDestroyView all send ResetGuide.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.photo

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

class MiWearPhotoGuideFragment : BaseGuideFragment() {
    /**
     * Resolved through Kodein's instance() delegate. Its state flow, device-state LiveData and
     * guide handler feed the composable content.
     */
    private val viewModel: MiWearUsageGuideViewModel by instance()

    /**
     * Stays 0 until the wear detection callback runs, so the total sent by gotoWearPage and
     * gotoPhotoPage only has meaning after that.
     */
    private var totalPage = 0

    /**
     * 查询佩戴检测状态后跳转首个指引页
     */
    private fun getWearDetection() = launch {
        // The loading indicator stays up until the check reports back. The callback then restores
        // the normal title bar colour and hides the indicator.
        showLoading()
        viewModel.sendEvent(MiWearUseGudieEvent.CheckWearDetection {
            switchTitleBarColor(false)
            hideLoading()
            // Set totalPage before onSkipAction, because gotoWearPage and gotoPhotoPage read it.
            // With wear detection the steps are numbered wear 1, photo 2, start recording 3 and
            // stop recording 4, out of 4. Without it they are photo 1, start recording 2 and stop
            // recording 3, out of 3.
            totalPage = if (it) 4 else 3
            // Example: with detection on, totalPage is 4 and onSkipAction(UsageStep4) sends
            // GotoWearPage(1, 4). With it off, totalPage is 3 and onSkipAction(UsageStep15, false)
            // sends GotoPhotoForPhotoPage(1, 3).
            onSkipAction(if (it) MiWearUsageGuidePage.UsageStep4 else MiWearUsageGuidePage.UsageStep15, it)
            updateLoadState()
        })
    }

    /**
     * 跳转到最终完成页
     */
    private fun gotoEndingPage() {
        // Reached by skipping or succeeding from UsageStep13. The event carries no index or total.
        viewModel.sendEvent(MiWearUseGudieEvent.ShowUsageGuide)
    }

    /**
     * 跳转照片功能指引页
     */
    private fun gotoPhotoPage(isOpenWearDetection: Boolean) {
        // With wear detection, the photo step follows the wear step, so it is index 2 of
        // totalPage. Without it, the photo step comes first as index 1.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoPhotoForPhotoPage(
                if (isOpenWearDetection) 2 else 1,
                totalPage
            )
        )
    }

    /**
     * 跳转开始录制页
     */
    private fun gotoStartRecordingPage(isOpenWearDetection: Boolean) {
        // This event and the stop-recording one carry only an index, which is one higher when the
        // wear step comes first.
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoPhotoForStartRecordingPage(
                if (isOpenWearDetection) 3 else 2
            )
        )
    }

    /**
     * 跳转停止录制页
     */
    private fun gotoStopRecordingPage(isOpenWearDetection: Boolean) {
        viewModel.sendEvent(
            MiWearUseGudieEvent.GotoPhotoForStopRecordingPage(
                if (isOpenWearDetection) 4 else 3
            )
        )
    }

    /**
     * 跳转WEAR页
     */
    private fun gotoWearPage() {
        // The wear page is always index 1. Its total is the totalPage set by the wear detection
        // check.
        viewModel.sendEvent(MiWearUseGudieEvent.GotoWearPage(1, totalPage))
    }

    @Composable
    private fun isChannlSuccess(state: State<O95State?>): Boolean {
        // A null state value, as before any device state arrives, counts as not connected.
        return state.value?.deviceState is DeviceState.ChannelSuccess
    }

    /**
     * Maps the page now showing to the event for the step after it. UsageStep4 leads to the wear
     * page, UsageStep15 to photo, UsageStep9 to start recording, UsageStep11 to stop recording and
     * UsageStep13 to the ending. Any other page, such as UsageStep3, falls to the empty branch, so
     * skip on the success page does nothing.
     */
    private fun onSkipAction(currentPage: MiWearUsageGuidePage, isOpenWearDetection: Boolean) {
        when (currentPage) {
            is MiWearUsageGuidePage.UsageStep4 -> {
                gotoWearPage()
            }

            is MiWearUsageGuidePage.UsageStep15 -> {
                gotoPhotoPage(isOpenWearDetection)
            }

            is MiWearUsageGuidePage.UsageStep9 -> {
                gotoStartRecordingPage(isOpenWearDetection)
            }

            is MiWearUsageGuidePage.UsageStep11 -> {
                gotoStopRecordingPage(isOpenWearDetection)
            }

            is MiWearUsageGuidePage.UsageStep13 -> {
                gotoEndingPage()
            }

            else -> {}
        }
    }

    /**
     * Recomposes from the view model's state flow and device-state LiveData. currentPage and
     * openWearDetection are read once per composition and captured by the callbacks below, so each
     * callback checks the page that was showing when it was composed.
     */
    override val contentView: @Composable () -> Unit = {
        val mState by viewModel.mState.collectAsState()
        val deviceState = viewModel.deviceStateLiveData.observeAsState()
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // create places the title bar at the top, create2 the guide area and create3 the
            // success page.
            val (create, create2, create3) = createRefs()
            val currentPage = mState.currentPage
            val openWearDetection = mState.isOpenWearDetection
            Box(
                modifier = Modifier.constrainAs(create2) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                contentAlignment = Alignment.TopStart
            ) {
                //0-拿起展示
                if (mState.isOpenWearDetection && (currentPage is MiWearUsageGuidePage.UsageStep15 || currentPage is MiWearUsageGuidePage.UsageStep9)) {
                    // The pick-up callback only advances from UsageStep15. On UsageStep9 the wear
                    // guide is still drawn, but its callback does nothing.
                    GuideWear(deviceState) {
                        //拿起调到photo page
                        if (currentPage is MiWearUsageGuidePage.UsageStep15) {
                            onSkipAction(currentPage, openWearDetection)
                        }
                    }
                }
                //1-照片功能指引
                if (currentPage is MiWearUsageGuidePage.UsageStep9 || currentPage is MiWearUsageGuidePage.UsageStep11) {
                    // Each guide is drawn on two consecutive pages, but its onSuccess only
                    // advances from the first of them. A success reported while the next page is
                    // showing is ignored.
                    GuideBasic(
                        viewModel.miWearUsageGuideHandler,
                        StartUsageGuide.UsageGuideConfig.GuideType11,
                        tipRes = AppResources.StringIds.libs_guide_photo_tip,
                        secondKey = "guide_photo_camera",
                        itemKey = "button_tip",
                        onSuccess = {
                            if (currentPage is MiWearUsageGuidePage.UsageStep9) {
                                onSkipAction(currentPage, openWearDetection)
                            }
                        },
                        noticeRes = AppResources.StringIds.libs_guide_photo_notice,
                        explainRes = AppResources.StringIds.libs_guide_photo_explain,
                    )
                }
                //2-开始录制操作指引
                if (currentPage is MiWearUsageGuidePage.UsageStep11 || currentPage is MiWearUsageGuidePage.UsageStep13) {
                    // Shares the guide_photo_camera key with the photo guide and differs only by
                    // item key. Success on UsageStep11 moves on to stop recording.
                    GuideBasic(
                        viewModel.miWearUsageGuideHandler,
                        StartUsageGuide.UsageGuideConfig.GuideType12,
                        tipRes = AppResources.StringIds.libs_guide_start_recording_tip,
                        noticeRes = AppResources.StringIds.libs_guide_start_recording_notice,
                        secondKey = "guide_photo_camera",
                        itemKey = "button_tip_01",
                        onSuccess = {
                            if (currentPage is MiWearUsageGuidePage.UsageStep11) {
                                onSkipAction(currentPage, openWearDetection)
                            }
                        },
                        explainRes = AppResources.StringIds.libs_guide_start_recording_explain,
                    )
                }
                //3-停止录制操作指引
                if (currentPage is MiWearUsageGuidePage.UsageStep13 || currentPage is MiWearUsageGuidePage.UsageStep3) {
                    // Stays drawn on UsageStep3 alongside the success page. Success on UsageStep13
                    // sends the ending event.
                    GuideBasic(
                        viewModel.miWearUsageGuideHandler,
                        StartUsageGuide.UsageGuideConfig.GuideType13,
                        tipRes = AppResources.StringIds.libs_guide_stop_recording_tip,
                        noticeRes = AppResources.StringIds.libs_guide_stop_recording_notice,
                        secondKey = "guide_photo_camera",
                        itemKey = "button_tip_02",
                        onSuccess = {
                            if (currentPage is MiWearUsageGuidePage.UsageStep13) {
                                onSkipAction(currentPage, openWearDetection)
                            }
                        },
                        explainRes = AppResources.StringIds.libs_guide_stop_recording_explain,
                    )
                }
            }
            // The positional arguments are, in order: the load flag, the current index and total
            // from the view model state, the connection flag, the close action and the skip
            // action.
            GuideTitleBar(
                modifier = Modifier.constrainAs(create) {
                    top.linkTo(parent.top)
                },
                loadSuccess.value,
                mState.curIndex,
                mState.totoal,
                isChannlSuccess(deviceState),
                {
                    // Reset is sent before popping, so the view model state is cleared even when
                    // popBackStack returns false, which the log records.
                    viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                    val success = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $success")
                },
                {
                    onSkipAction(currentPage, openWearDetection)
                },
            )
            if (currentPage is MiWearUsageGuidePage.UsageStep3) {
                // Switches the title bar colour for the success page. This is the reverse of the
                // false set when the wear detection check returns.
                switchTitleBarColor(true)
                GuideSuccessPage(Modifier.constrainAs(create3) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }, {
                    // Done on the success page leaves the same way as the close button in the
                    // title bar.
                    viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                    val success = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $success")
                })
            }
        }
        //设备取下弹窗
        GuideDeviceUnWearDialog(viewModel)
        //设备断开弹窗
        GuideDeviceDisConnectDialog(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The wear detection check runs each time the view is created, since the first page and
        // the step total both depend on its answer.
        getWearDetection()
    }

    override fun onPause() {
        // ResetGuide is sent here and in onDestroyView, as well as by the close and done buttons,
        // so pausing the screen also resets the guide.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onPause()
    }

    override fun onDestroyView() {
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onDestroyView()
    }
}
