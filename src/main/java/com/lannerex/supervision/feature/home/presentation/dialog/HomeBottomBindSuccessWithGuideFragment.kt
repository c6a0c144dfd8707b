/*
 * Shows the bind-success screen that offers a tutorial. When the view is created, it starts the
 * speech service and wires two throttled buttons, then plays an animation, binds nearby handling
 * and records a page exposure. The click flows are collected in clickScope, which is recreated in
 * onViewCreated and cancelled in onDestroyView, so collection lasts only as long as the view. Both
 * buttons post BindDeviceEvent(true) and exit the parent DeviceBindDialog before navigating. The
 * finish button goes to the main screen, and the tutorial button goes to the guide screen.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import com.example.feature_home.databinding.FragmentHomeBottomBindsuccessWithGuideBinding
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.channel.presentation.newversion.nearby.MMANearbyManager
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.aivs.IAivsModuleProxy
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import resources.AppResourceIds
import locator.ServiceLocator
import timber.log.Timber

class HomeBottomBindSuccessWithGuideFragment : InjectionFragment(AppResourceIds.layout.fragment_home_bottom_bindsuccess_with_guide) {
    private val viewBinding: FragmentHomeBottomBindsuccessWithGuideBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomBindsuccessWithGuideBinding::class.java,
        this
    )

    /**
     * This scope holds the coroutines that collect clicks. It is replaced for each new view and
     * cancelled with the old one.
     */
    private var clickScope = MainScope()

    override fun needDefaultbackground(): Boolean = false

    override fun getPageName(): String {
        return "ScreenName_SV1_BIND_CUCCESSFULLY"
    }

    companion object {
        private const val delayInterval = 2000L // 2s
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the scope stops both click collectors. A cancelled scope cannot start new
        // ones, which is why onViewCreated builds a fresh scope.
        clickScope.cancel()
        Timber.d("onDestroyView" )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("BindSuccess onViewCreated" )
        // The scope is rebuilt here because the previous view's scope was cancelled in
        // onDestroyView. Collectors launched into that scope would never run.
        clickScope = MainScope()
        // The speech service is started on every view creation, with the application instance as
        // its argument.
        ServiceLocator.get(IAivsModuleProxy::class.java).startAiSpeechService(LibBaseApplication.instance)
        // throttleFirst(1000L) lets through the first tap and drops further taps within 1000 ms.
        // Taps at 0 ms and 400 ms therefore run the finish path once.
        viewBinding.tvSure.clicks().throttleFirst(1000L).onEach {
            O95Statistic.trackErrorClick("Device_Binding_Success", "success_finish_button")
            EventBus.getDefault().post(BindDeviceEvent(true))
            (parentFragment as? DeviceBindDialog)?.exit()
            // The steps run in order: the event is posted, the dialog exits, and then navigation
            // starts from this fragment.
            HexaRouter.Home.navigateToMain(this)
        }.launchIn(clickScope)

        viewBinding.tvLearnOperations.clicks().throttleFirst(1000L).onEach {
            // The statistic, event, exit and navigation all sit inside the block given to
            // runIfConnected, so none of them happens unless that guard runs the block.
            DeviceConnectionGuard.runIfConnected {
                O95Statistic.trackErrorClick("Device_Binding_Success", "success_toturial_begin_button")
                EventBus.getDefault().post(BindDeviceEvent(true))
                (parentFragment as? DeviceBindDialog)?.exit()
                HexaRouter.O95.navigateToGuideUse(this)
            }
        }.launchIn(clickScope)

        viewBinding.image.playAnimation()
        MMANearbyManager.bindMMANearby(this, "23169")
        // The exposure is recorded once per view creation. It is not recorded on each resume.
        O95Statistic.exposeNamedPage("Device_Binding_Success")
    }
}
