/*
 * The setters are called inside the block passed to Cukaie.app. In AppLaunchComponent, each getter
 * first runs that pending block.
 */
package com.ss.android.ugc.tools.launcher

import android.app.Application
import com.ss.android.ugc.tools.mob.IMob
import com.ss.android.ugc.tools.monitor.IMonitor
import com.ss.android.ugc.tools.view.widget.CukaieToast

interface IAppLaunchHandler {

    fun appContext(context: Application)

    fun debug(debug: Boolean)

    fun monitor(monitor: IMonitor)

    fun mob(mob: IMob)

    fun toastHook(hook: CukaieToast.ToastHook)

    fun getAppContext(): Application?

    fun getDebug(): Boolean?

    fun getMonitor(): IMonitor?

    fun getMob(): IMob?

    fun getToastHook(): CukaieToast.ToastHook?

}
