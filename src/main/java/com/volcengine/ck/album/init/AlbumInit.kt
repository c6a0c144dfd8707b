/*
 * Starts the Cukaie launcher once per process: it configures the launcher with the given
 * application context and debug mode, then launches it, and later calls return immediately.
 */
package com.volcengine.ck.album.init

import android.app.Application
import com.ss.android.ugc.tools.launcher.Cukaie
import java.util.concurrent.atomic.AtomicBoolean

object AlbumInit {
    
    private var initialized = AtomicBoolean(false)
    
    /**
     * 初始化 Album
     *
     * @param application Application 上下文
     */
    fun init(application: Application) {
        if (initialized.get()) {
            return
        }
        // compareAndSet lets only one concurrent caller get past the quick check to configure and
        // launch.
        if (initialized.compareAndSet(false, true)) {
            Cukaie.app {
                appContext(application)
                debug(true)
            }
            Cukaie.launch()
        }
    }

}
