/*
 * Shows a bind-success screen with an animation, then closes the parent DeviceBindDialog after a
 * fixed delay once the fragment is resumed. A flag passed through newInstance and the model of the
 * bonded device decide what happens on close. If the flag is set and the model passes isO97Code,
 * the onboarding screen opens. Otherwise a BindDeviceEvent(true) is posted. The confirm button
 * only acts for models that fail isO97Code.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.FragmentHomeBottomBindsuccessBinding
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import resources.AppResourceIds
import timber.log.Timber

@StatisticAnnotation(screenName = "ScreenName_SV1_BIND_CUCCESSFULLY")
class HomeBottomBindSuccessFragment : InjectionFragment(AppResourceIds.layout.fragment_home_bottom_bindsuccess) {

    private val viewBinding: FragmentHomeBottomBindsuccessBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomBindsuccessBinding::class.java,
        this
    )

    companion object {
        private const val delayInterval = 2000L // 2s
        // The flag is stored under the same key that onViewCreated reads back, so a fragment built
        // without newInstance behaves as if the guide was not requested.
        fun newInstance(showUserGuide: Boolean) = HomeBottomBindSuccessFragment().apply {
            arguments = Bundle().apply { putBoolean("device_show_user_guide", showUserGuide) }
        }
    }

    override fun getPageName(): String {
        return "ScreenName_SV1_BIND_CUCCESSFULLY"
    }

    override fun needDefaultbackground(): Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The bonded device is read once, when the view is created. Its model, which may be null,
        // is then checked both by the click handler and by the timer.
        val device = BlueDeviceDbHelper.getBondDeviceByModel()
        // A null arguments bundle and a missing key both yield false.
        val showUserGuide = arguments?.getBoolean("device_show_user_guide", false) ?: false
        viewBinding.tvSure.setOnClickListener {
            // For models that pass isO97Code a tap only logs. Nothing is posted and the dialog
            // stays open until the delayed block below closes it.
            if (DeviceCodeChecker.isO97Code(device?.model)) {
                Timber.d("SS2设备绑定成功后点击了完成")
            }else{
                EventBus.getDefault().post(BindDeviceEvent(true))
                (parentFragment as? DeviceBindDialog)?.exit()
            }
        }
        // Closes the dialog after the delay, opening the onboarding first when the guide is requested
        lifecycleScope.launchWhenResumed {
            // The coroutine belongs to lifecycleScope. It is suspended while the fragment is not
            // resumed and is cancelled when the lifecycle is destroyed.
            delay(delayInterval)
            // With showUserGuide true and an isO97Code model, onboarding opens and no
            // BindDeviceEvent is posted. With showUserGuide false the event is posted, whatever
            // the model.
            if (showUserGuide && DeviceCodeChecker.isO97Code(device?.model)) {
                HexaRouter.AudioGlasses.navigateToOnboardingFragment(this@HomeBottomBindSuccessFragment)
            } else {
                EventBus.getDefault().post(BindDeviceEvent(true))
            }
            (parentFragment as? DeviceBindDialog)?.exit()
        }

        viewBinding.image.playAnimation()
    }
}
