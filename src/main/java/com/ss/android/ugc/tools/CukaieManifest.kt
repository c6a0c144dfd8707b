package com.ss.android.ugc.tools

import android.app.Application
import com.ss.android.ugc.tools.launcher.IAppLaunchHandler
import com.ss.android.ugc.tools.launcher.ILogLaunchHandler
import com.ss.android.ugc.tools.mob.DummyMob
import com.ss.android.ugc.tools.mob.IMob

/** Holds what the app handed the tools library at launch: its context, debug flag and event sink. */
object CukaieManifest {

    private var appLaunchHandler: IAppLaunchHandler? = null
    private var logLaunchHandler: ILogLaunchHandler? = null

    /** Without delay the handler's lazy configuration runs at once. */
    @JvmStatic
    fun setAppLaunchHandler(handler: IAppLaunchHandler, delay: Boolean) {
        appLaunchHandler = handler
        if (!delay) handler.getAppContext()
    }

    @JvmStatic
    fun setLogLaunchHandler(handler: ILogLaunchHandler, delay: Boolean) {
        logLaunchHandler = handler
        if (!delay) handler.getLogger()
    }

    @JvmStatic
    fun getAppContext(): Application =
        checkNotNull(appLaunchHandler?.getAppContext()) { "Cukaie was not launched with an app context" }

    @JvmStatic
    fun getDebug(): Boolean = appLaunchHandler?.getDebug() ?: false

    @JvmStatic
    fun getMob(): IMob = appLaunchHandler?.getMob() ?: DummyMob()
}
