/*
 * Holds the tools logger, assigned by a Cukaie.log block that runs on the first getLogger call.
 * launch hands this object and delay to CukaieManifest.
 */
package com.ss.android.ugc.tools.launcher

import com.ss.android.ugc.tools.CukaieManifest
import com.ss.android.ugc.tools.utils.IToolsLogger

internal class LogLaunchComponent : ILogLaunchHandler, ILaunchComponent {

    private var _logger: IToolsLogger? = null
    private var _block: (ILogLaunchHandler.() -> Unit)? = null

    override fun launch(delay: Boolean) {
        CukaieManifest.setLogLaunchHandler(this, delay)
    }

    override fun getLogger(): IToolsLogger? {
        initialize()
        return _logger
    }

    // Runs the lazy initializer once, on first access to any value
    private fun initialize() {
        // The outer check skips locking once the block has run. Clearing it inside the lock stops
        // a second run.
        if (_block != null) {
            synchronized(this) {
                _block?.invoke(this)
                _block = null
            }
        }
    }

    override fun logger(logger: IToolsLogger) {
        _logger = logger
    }

    fun setLazyInitializer(block: ILogLaunchHandler.() -> Unit) {
        _block = block
    }

}
