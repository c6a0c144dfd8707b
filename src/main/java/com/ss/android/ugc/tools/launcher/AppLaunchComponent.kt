/*
 * Holds app-level settings (application context, debug flag, monitor, mob, toast hook) that are
 * filled in by a stored block the first time any getter is called. The block from
 * setLazyInitializer calls this object's setters, which assign the fields. launch hands this same
 * object to CukaieManifest and CukaieToast, passing delay through. Every getter calls initialize
 * first, so values come from the block set before the first read.
 */
package com.ss.android.ugc.tools.launcher

import android.app.Application
import com.ss.android.ugc.tools.CukaieManifest
import com.ss.android.ugc.tools.mob.IMob
import com.ss.android.ugc.tools.monitor.IMonitor
import com.ss.android.ugc.tools.view.widget.CukaieToast

internal class AppLaunchComponent : IAppLaunchHandler, ILaunchComponent {

    private var _appContext: Application? = null
    /**
     * Nullable, so getDebug returns null when the block never called debug, rather than false.
     */
    private var _debug: Boolean? = null
    private var _monitor: IMonitor? = null
    private var _mob: IMob? = null
    private var _hook: CukaieToast.ToastHook? = null

    /**
     * Pending configuration block; null once it has run, or if none was set.
     */
    private var _block: (IAppLaunchHandler.() -> Unit)? = null

    override fun launch(delay: Boolean) {
        CukaieManifest.setAppLaunchHandler(this, delay)
        CukaieToast.setAppLaunchHandler(this, delay)
    }

    override fun getAppContext(): Application? {
        initialize()
        return _appContext
    }

    override fun getMonitor(): IMonitor? {
        initialize()
        return _monitor
    }

    override fun getMob(): IMob? {
        initialize()
        return _mob
    }

    override fun getDebug(): Boolean? {
        initialize()
        return _debug
    }

    override fun getToastHook(): CukaieToast.ToastHook? {
        initialize()
        return _hook
    }

    // Runs the lazy initializer once, on first access to any value
    private fun initialize() {
        // The check outside the lock lets reads after the first skip locking. Clearing the block
        // inside the lock keeps it from running twice.
        if (_block != null) {
            synchronized(this) {
                _block?.invoke(this)
                _block = null
            }
        }
    }

    override fun appContext(context: Application) {
        _appContext = context
    }

    override fun debug(debug: Boolean) {
        _debug = debug
    }

    override fun monitor(monitor: IMonitor) {
        _monitor = monitor
    }

    override fun mob(mob: IMob) {
        _mob = mob
    }

    override fun toastHook(hook: CukaieToast.ToastHook) {
        _hook = hook
    }

    /**
     * Replaces any pending block without running it. Fields keep earlier values until the new
     * block runs on the next read and reassigns them.
     */
    fun setLazyInitializer(block: IAppLaunchHandler.() -> Unit) {
        _block = block
    }
}
