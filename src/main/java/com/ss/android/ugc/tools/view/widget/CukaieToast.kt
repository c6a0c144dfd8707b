package com.ss.android.ugc.tools.view.widget

import com.ss.android.ugc.tools.launcher.IAppLaunchHandler

/** The tools library's toasts; the app may hand in a hook at launch. */
object CukaieToast {

    private var appLaunchHandler: IAppLaunchHandler? = null

    /** A hook the app supplies for the library's toasts. */
    interface ToastHook

    @JvmStatic
    fun setAppLaunchHandler(handler: IAppLaunchHandler, delay: Boolean) {
        appLaunchHandler = handler
        if (!delay) handler.getToastHook()
    }
}
