/*
 * Lets the user choose the breath-reminder interval, stored under config key 6 as a one-byte code.
 * On view creation the fragment shows the value the view model already holds. It then follows
 * configLiveData for changes to key 6 and stateCallbacks for submit results: Success closes the
 * screen and Failed shows a toast. Radio selections are mapped to codes 1–4 and submitted at once.
 * The applyingDeviceValue flag stops the listener from sending values back while the fragment sets
 * the buttons itself.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceBreathEditBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.DelicateCoroutinesApi
import org.kodein.di.generic.instance
import timber.log.Timber

@StabilityInferred(parameters = 0)
@DelicateCoroutinesApi
class DeviceBreathEditFragment : InjectionFragment(
    DeviceResources.Layout.fragment_device_breath_edit
) {
    private val viewBinding: FragmentDeviceBreathEditBinding by FragmentViewBindingDelegate(
        FragmentDeviceBreathEditBinding::class.java,
        this
    )


    private val viewModel: DeviceConfigViewModel by instance()

    /**
     * Is true only while updataBreathState sets the buttons, so those changes made in code are not
     * submitted back to the device.
     */
    private var applyingDeviceValue = false

    override fun getPageName() = "ScreenName_SV1_SCREEN_REST"

    override fun onDestroyView() {
        // Detaches the listener while the binding is still usable, before the base class tears
        // down the view.
        viewBinding.radioGroup.setOnCheckedChangeListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }

    private fun initData() {
        // Shows the value already held for key 6 straight away, without waiting for the observer
        // below to emit.
        updataBreathState(BytesConverter.bytesToByte(viewModel.getDeviceConfigValue(6)))
        viewModel.configLiveData.observe(viewLifecycleOwner) { state ->
            state[6]?.let {
                // An empty array is skipped, so an unset value leaves the current selection as it
                // is.
                if(it.isNotEmpty()){
                    updataBreathState(BytesConverter.bytesToByte(it))
                }
            }
        }
        viewModel.stateCallbacks.observe(viewLifecycleOwner) { state ->
            when (state) {
                DeviceConfigViewModel.ConfigState.Success -> {
                    // A submit that succeeds closes the screen. popBackStack returns false when
                    // nothing was popped, and that result is logged.
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }

                // The toast shows the message carried by the Failed state. All other states are
                // ignored.
                DeviceConfigViewModel.ConfigState.Failed ->requireContext().launchToast(state.msg)
                else -> {}
            }
        }
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            // Going back submits nothing. Only radio taps send values.
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }
        viewBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (applyingDeviceValue) return@setOnCheckedChangeListener
            // Radio ids map to codes as follows: 5 min → 1, 10 min → 2, 30 min → 3, never → 4,
            // which matches updataBreathState. An unrecognised id submits nothing.
            if (checkedId == DeviceResources.Id.radioBreath5M) {
                chooseBreath(1)
            } else if (checkedId == DeviceResources.Id.radioBreath10M) {
                chooseBreath(2)

            } else if (checkedId == DeviceResources.Id.radioBreath30M) {
                chooseBreath(3)

            } else if (checkedId == DeviceResources.Id.radioBreathNover) {
                chooseBreath(4)

            }
        }
    }
    /**
     * 1:5分钟
     * 2:10分钟
     * 3：30分钟
     * 4:不提醒
     */
    private fun chooseBreath(breath: Byte) {
        // Each tap is submitted at once as a one-byte array. The screen stays open until the
        // Success callback arrives.
        viewModel.submitConfig(6,byteArrayOf(breath))
    }
    private fun updataBreathState(breath: Byte) {
        applyingDeviceValue = true
        // Checks exactly one button for codes 1–4 and clears all four for any other value, so a
        // code of 0 leaves nothing selected.
        viewBinding.radioBreath5M.isChecked = breath == 1.toByte()
        viewBinding.radioBreath10M.isChecked = breath == 2.toByte()
        viewBinding.radioBreath30M.isChecked = breath == 3.toByte()
        viewBinding.radioBreathNover.isChecked = breath == 4.toByte()
        // The flag is reset here so that later taps by the user are submitted again.
        applyingDeviceValue = false
    }
}
