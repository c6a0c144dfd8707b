/*
 * Lets other modules open the unbind confirmation dialog through this routed service, and hands
 * the caller's callback to that dialog.
 */
package com.lannerex.supervision.feature.device.presentation.router

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.device.presentation.unbind.UnBindResureDialogFragment
import com.lannerex.supervision.library.base.superhexainterfaces.device.IDeviceModuleApi

@Route(path = "/device/DeviceModuleApi")
class DeviceModuleImpl : IDeviceModuleApi {

    override fun toUnBindResureDialogFragment(fragment: Fragment, listener: () -> Unit) {
        // The dialog is shown with the caller fragment's child fragment manager, so it is managed
        // inside that fragment.
        UnBindResureDialogFragment(listener).show(fragment.childFragmentManager, "")
    }
}
