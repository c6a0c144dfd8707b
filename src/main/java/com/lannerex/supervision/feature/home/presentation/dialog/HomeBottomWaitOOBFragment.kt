/*
 * Displays the OOB code passed in the arguments while binding waits. Cancel first calls
 * reconnectLastDevice on the decorator for the device name stored in the arguments, if one was
 * given. It then closes the parent DeviceBindDialog.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import com.example.feature_home.databinding.FragmentHomeBottomWaitoobBinding
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import resources.AppResourceIds.LayoutIds

/**
 * 等待OOB
 */
class HomeBottomWaitOOBFragment : InjectionFragment(LayoutIds.fragment_home_bottom_waitoob) {
    /**
     * These are the argument keys a creator must use. Both values are optional, and a missing one
     * only skips the step that reads it.
     */
    companion object {
        const val homeBottonName = "home_bottom_wait_name"
        const val homeBottonWaitOOb = "home_bottom_wait_oob"
    }

    private val viewBinding: FragmentHomeBottomWaitoobBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomWaitoobBinding::class.java,
        this)
    override fun needDefaultbackground(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reconnection runs only when a device name was supplied, while exit runs in every case as
        // long as the parent is a DeviceBindDialog.
        viewBinding.tvCancel.setOnClickListener {
            arguments?.getString(
                homeBottonName)?.let { deviceName ->
                DeviceDecoratorFactory.getSvDecorator(deviceName = deviceName).reconnectLastDevice()
            }
            (parentFragment as? DeviceBindDialog)?.exit()

        }
        // Without a code argument, codeView keeps whatever the layout defines.
        arguments?.getString(
            homeBottonWaitOOb)?.let { code ->
            viewBinding.codeView.setText(code)
        }
    }
}
