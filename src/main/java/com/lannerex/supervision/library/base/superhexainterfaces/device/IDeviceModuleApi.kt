/*
 * Declares one IModuleApi call that shows an unbind confirmation dialog from a Fragment and
 * reports back through a no-argument listener.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.device

import androidx.fragment.app.Fragment

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

interface IDeviceModuleApi : IModuleApi {
    /*跳转解绑dialog */
    fun toUnBindResureDialogFragment(fragment: Fragment, listener: () -> Unit)
}
