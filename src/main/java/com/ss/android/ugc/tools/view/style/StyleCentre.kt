package com.ss.android.ugc.tools.view.style

import com.ss.android.ugc.tools.launcher.IStyleLaunchHandler

/** Holds the style configuration the app handed the tools library at launch. */
object StyleCentre {

    private var styleLaunchHandler: IStyleLaunchHandler? = null

    /** Without delay the handler's lazy configuration runs at once. */
    @JvmStatic
    fun setStyleLaunchHandler(handler: IStyleLaunchHandler, delay: Boolean) {
        styleLaunchHandler = handler
        if (!delay) handler.getFontSource()
    }
}
