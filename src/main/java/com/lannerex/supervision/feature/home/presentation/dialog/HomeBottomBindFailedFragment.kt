/*
 * Shows the bind-failure step inside the device bind dialog, using the error text and device
 * passed in through newInstance arguments. On view creation it announces the failure on the
 * default EventBus, fills the message and solution text, starts the failure animation and records
 * a page exposure. Its three actions (view solution, cancel and retry) each log a statistic
 * carrying the displayed error text, then call into the parent DeviceBindDialog, doing nothing
 * further when the parent is of another type. The argument keys written in newInstance must match
 * the ones read back here.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.FragmentHomeBottomBindfailedBinding
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.toSpanned
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import resources.AppResourceIds

@StatisticAnnotation(screenName = "ScreenName_SV1_BIND_FAILD")
class HomeBottomBindFailedFragment : InjectionFragment(AppResourceIds.LayoutIds.fragment_home_bottom_bindfailed) {
    private val viewBinding: FragmentHomeBottomBindfailedBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomBindfailedBinding::class.java,
        this
    )
    /**
     * Set from the arguments in onViewCreated; stays null when no device was passed, and then the
     * solution action passes a null model.
     */
    private var deviceInfo: DeviceInfo? = null
    override fun getPageName(): String {
        return "ScreenName_SV1_BIND_FAILD"
    }


    override fun needDefaultbackground(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted on every view creation, including recreation, so subscribers receive
        // BindDeviceEvent(false) again each time.
        EventBus.getDefault().post(BindDeviceEvent(false))
        arguments?.apply {
            // Falls back to an empty message when the ErrorMsg key is absent; this text is later
            // sent with each click statistic.
            viewBinding.tvBindFailed.text = getString("ErrorMsg", "")
            deviceInfo = getParcelable("home_bind_failed_data")
        }
        // The resource string is converted to Spanned so markup inside it renders in the TextView.
        viewBinding.tvSolution.text = getString(AppResourceIds.string.checkSolution).toSpanned()
        // Solution taps are throttled to 1000 ms and collected only while the view exists.
        viewBinding.tvSolution.clicks()
            .throttleFirst(1000L)
            .onEach {
                val eventName = "Device_Binding_Failed"
                val pageName = "failed_look_solution"
                O95Statistic.trackErrorClick(eventName, pageName,viewBinding.tvBindFailed.text.toString())
                val dialog = parentFragment as? DeviceBindDialog
                dialog?.go2BindFailedReason(deviceInfo?.model)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        setBindFailedUIListener()
        viewBinding.imageFailed.playAnimation()
        O95Statistic.exposeNamedPage("Device_Binding_Failed")

    }

    private fun setBindFailedUIListener() {

        viewBinding.tvCancel.setOnClickListener {
            val eventName = "Device_Binding_Failed"
            val pageName = "failed_cancel"
            O95Statistic.trackErrorClick(eventName, pageName,viewBinding.tvBindFailed.text.toString())
            (parentFragment as? DeviceBindDialog)?.exit()
        }

        viewBinding.tvRetry.setOnClickListener {
            val eventName = "Device_Binding_Failed"
            val pageName = "failed_retry"
            O95Statistic.trackErrorClick(eventName, pageName,viewBinding.tvBindFailed.text.toString())
            // Retry reads the device from the arguments again rather than from the deviceInfo
            // field; with no device stored, the tap only records the statistic.
            arguments?.apply {
                getParcelable<DeviceInfo?>("home_bind_failed_data")?.let {
                    (parentFragment as? DeviceBindDialog)?.dealReconnectDeviceAction(it)
                }
            }
        }
    }

    companion object {
        /**
         * errorMsg and device go into the arguments bundle so they survive fragment recreation;
         * device may be null.
         */
        fun newInstance(errorMsg: String, device: DeviceInfo?): HomeBottomBindFailedFragment {
            return HomeBottomBindFailedFragment().apply {
                arguments = Bundle().apply {
                    putString("ErrorMsg", errorMsg)
                    putParcelable("home_bind_failed_data", device)
                }
            }
        }
    }
}
