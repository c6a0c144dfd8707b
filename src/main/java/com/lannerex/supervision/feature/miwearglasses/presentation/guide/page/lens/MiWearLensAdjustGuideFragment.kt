/*
 * Runs a lens-adjust guide for the glasses as a Compose screen. The page it shows comes from the
 * view model's state. When the view is created it asks the device whether wear detection is on.
 * The answer goes through onSkipAction, which turns a page into a navigation event sent to the
 * view model, and the state that comes back picks which composables render. With detection on, the
 * flow has two pages, a wear page and then lens adjust as page 2. With detection off, lens adjust
 * is the only page. Back, pause and view destruction all send ResetGuide.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.lens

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

class MiWearLensAdjustGuideFragment : BaseGuideFragment() {
    /**
     * Comes from Kodein. Its mState and deviceStateLiveData drive the composition below, and every
     * navigation step here is an event sent to it.
     */
    private val viewModel: MiWearUsageGuideViewModel by instance<MiWearUsageGuideViewModel>()

    /**
     * Set only in the detection callback: 2 when detection is on, 1 when it is off. It stays 0
     * until that callback runs, so any goto call made earlier sends a total of 0.
     */
    private var totalPage = 0

    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        val deviceState = viewModel.deviceStateLiveData.observeAsState()

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (guideTitleBar,content, contentImage) = createRefs()
            // Read fresh on each recomposition. The click lambdas below capture these values, so
            // they act on the page that was current when they were built.
            val currentPage =  state.value.currentPage
            val isOpenWearDetection =  state.value.isOpenWearDetection
            Box(Modifier.constrainAs(content) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, contentAlignment = Alignment.TopStart){

                // The wear view shows only when detection is on and the page is UsageStep15 or
                // UsageStep5. On UsageStep5 it shares the Box with GuideBasic.
                if(state.value.isOpenWearDetection && (currentPage is MiWearUsageGuidePage.UsageStep15 || currentPage is MiWearUsageGuidePage.UsageStep5)) {
                    GuideWear(deviceState,onBackClick = {
                        if(currentPage is MiWearUsageGuidePage.UsageStep15) {
                            // Back from the wear view on UsageStep15 moves forward to lens adjust
                            // instead of leaving the screen.
                            onSkipAction(currentPage, isOpenWearDetection)
                        }
                    })
                }

                if(currentPage is MiWearUsageGuidePage.UsageStep5|| currentPage is MiWearUsageGuidePage.UsageStep3) {
                    // Shown on UsageStep5 and UsageStep3. Both notice texts switch between the
                    // mutable and single variants based on isDeviceSnSupported().
                    GuideBasic(
                        usageGuideHandler = viewModel.miWearUsageGuideHandler,
                        guideConfig = StartUsageGuide.UsageGuideConfig.GuideEmpty1,
                        secondKey = "adaptive_lenses",
                        itemKey = "double_slid_tip",
                        tipRes = AppResources.StringIds.libs_guide_lens_adjust_tip,
                        noticeRes = if(viewModel.isDeviceSnSupported()) AppResources.StringIds.libs_guide_lens_mutable_adjust_notice else AppResources.StringIds.libs_guide_lens_single_adjust_notice,
                        noticeRes2 = if(viewModel.isDeviceSnSupported()) AppResources.StringIds.libs_guide_lens_mutable_adjust_notice2 else AppResources.StringIds.libs_guide_lens_single_adjust_notice2,
                        onSuccess = {
                            if(currentPage is MiWearUsageGuidePage.UsageStep5) {
                                // Only UsageStep5 moves to the ending page on success. On
                                // UsageStep3 the callback does nothing.
                                onSkipAction(currentPage, isOpenWearDetection)
                            }
                        }
                    )
                }

            }
            // The first lambda is back and the second is skip. The progress shown comes from
            // curIndex and totoal in the view model state.
            GuideTitleBar(Modifier.constrainAs(guideTitleBar) {
                top.linkTo(parent.top)
            }, loadSuccess.value,
                state.value.curIndex,
                state.value.totoal,
                isChannlSuccess(deviceState),
                { viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                    // The guide is reset before the pop. The pop result is only logged, so a
                    // failed pop leaves the user on this screen with the guide already reset.
                    val navController = findNavController()
                    val successful = navController.popBackStack()
                    Timber.tag("NavController").d("pop() $successful")},
                {

                    // Skip reuses the page-to-event mapping. On UsageStep3 or any unmapped page it
                    // does nothing.
                    onSkipAction(currentPage, isOpenWearDetection)
                })

            if(currentPage is MiWearUsageGuidePage.UsageStep3) {
                // UsageStep3 is the finished state. The title bar color is switched to true here,
                // and the detection callback sets it back to false.
                switchTitleBarColor(true)
                GuideSuccessPage(Modifier.constrainAs(contentImage) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                    {
                        // The finish button does the same reset-and-pop as the title bar's back
                        // action.
                        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
                        val navController = findNavController()
                        val successful = navController.popBackStack()
                        Timber.tag("NavController").d("pop() $successful")
                    }
                     )
            }
        }


        GuideDeviceUnWearDialog(viewModel)
        GuideDeviceDisConnectDialog(viewModel)

    }


    // Asks the device whether wear detection is on, then opens the matching first page
    private fun getWearDetection() = launch {
        // Loading stays visible until the device answers. hideLoading is called only inside the
        // callback.
        showLoading()
        viewModel.sendEvent(MiWearUseGudieEvent.CheckWearDetection { isOpen ->
            switchTitleBarColor(false)
            hideLoading()
            // Detection on gives 2 pages (wear, then lens adjust). Detection off gives 1 page
            // (lens adjust only).
            totalPage = if (isOpen) 2 else 1
            // On: UsageStep4 maps to gotoWearPage, which sends total 2. Off: UsageStep15 maps to
            // gotoLensAdjustPage(false), which sends index 1 of total 1.
            onSkipAction(if (isOpen) MiWearUsageGuidePage.UsageStep4 else MiWearUsageGuidePage.UsageStep15, isOpen)
            updateLoadState()
        })

    }

    private fun gotoEndingPage(){
        viewModel.sendEvent(MiWearUseGudieEvent.ShowUsageGuide)
    }

    /**
     * The lens page's index depends on detection: 2 of 2 when on, 1 of 1 when off.
     */
    private fun gotoLensAdjustPage(isOpenWearDetection:Boolean){
        viewModel.sendEvent(MiWearUseGudieEvent.GotoLensAdjustPage(
            if (isOpenWearDetection) 2 else 1,
            totalPage))
    }

    private fun gotoWearPage(){
        viewModel.sendEvent(MiWearUseGudieEvent.GotoWearPage(
            total = totalPage))
    }

    @Composable
    private fun isChannlSuccess(state: State<O95State?>):Boolean{
        // A null state or any device state other than ChannelSuccess gives false.
        return  state.value?.deviceState is DeviceState.ChannelSuccess
    }

    /**
     * UsageStep4 goes to wear, UsageStep15 goes to lens adjust, and UsageStep5 goes to the ending.
     * Every other page is a no-op.
     */
    private fun onSkipAction(currentPage:MiWearUsageGuidePage,isOpenWearDetection:Boolean){
        if(currentPage is MiWearUsageGuidePage.UsageStep4){
            gotoWearPage()
        }else if(currentPage is MiWearUsageGuidePage.UsageStep15){
            gotoLensAdjustPage(isOpenWearDetection)
        }else if(currentPage is MiWearUsageGuidePage.UsageStep5){
            gotoEndingPage()
        }
    }

    override fun onDestroyView() {
        // The reset is sent before the base class tears down the view.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onDestroyView()
    }

    override fun onPause() {
        // Sent on every pause as well, so the guide state is reset whenever the fragment leaves
        // the foreground.
        viewModel.sendEvent(MiWearUseGudieEvent.ResetGuide)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getWearDetection()
    }
}
