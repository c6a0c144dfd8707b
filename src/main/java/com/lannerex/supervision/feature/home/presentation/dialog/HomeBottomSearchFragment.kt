/*
 * Shows the device-scanning step inside DeviceBindDialog and hands off to a help screen if
 * scanning takes too long. Each resume starts an 8-second coroutine that calls the dialog's
 * go2Reason and records a statistic, and onPause cancels it. Any pause before the timer fires
 * therefore restarts the wait from zero. The throttled cancel button logs a click and calls the
 * dialog's exit, and page exposure is recorded once the view exists.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.FragmentHomeBottomSearchBinding
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resources.AppResourceIds

@StatisticAnnotation(screenName = "ScreenName_SV1_SCANING_EQUIPMENT")
class HomeBottomSearchFragment : InjectionFragment(AppResourceIds.LayoutIds.fragment_home_bottom_search) {

    companion object {
        /**
         * The wait before the help hand-off, in milliseconds.
         */
        private const val DELAY = 8000L
    }

    private val viewBinding: FragmentHomeBottomSearchBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomSearchBinding::class.java, this
    )
    /**
     * Holds the current timer so that onPause can cancel it.
     */
    private var devicesTutorialJob: Job? = null
    /**
     * Returns the same name as the class annotation's screenName, so both identify this page
     * alike.
     */
    override fun getPageName() : String {
        return "ScreenName_SV1_SCANING_EQUIPMENT"
    }
    override fun needDefaultbackground() = false

    override fun onPause() {
        // Cancelling before the delay ends stops go2Reason. For example, pausing at 5 s and
        // resuming fires it 8 s after the resume.
        devicesTutorialJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        // Each onResume launches a fresh 8-second timer and replaces the reference to the old one.
        devicesTutorialJob = lifecycleScope.launch {
            // delay is cancellable, so a cancel during the wait skips both lines after it.
            delay(DELAY)
            (parentFragment as?DeviceBindDialog)?.go2Reason()
            // This is logged even when the parent is not a DeviceBindDialog and no hand-off
            // happened.
            O95Statistic.trackErrorClick(
                name = "Device_Binding_FindDevice_Begin", positionName = "find_help_tip"
            )
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
                tvCancel.clicks().throttleFirst(1000L).onEach {
                    // The click is tracked before exit, so it is recorded even if exit tears down
                    // the dialog.
                    O95Statistic.trackErrorClick(
                        name = "Device_Binding_FindDevice_Begin", positionName = "find_cancel_button"
                    )
                    (parentFragment as? DeviceBindDialog)?.exit()
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // Runs on every view creation, so recreating the view records the exposure again.
        O95Statistic.exposeNamedPage("Device_Binding_FindDevice_Begin")
    }
}
