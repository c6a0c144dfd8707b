package com.lannerex.supervision.library.base.basecommon.tools

import android.app.Application
import com.xiaomi.ability.common.LibContextHolder

/**
 * Hands the application context to the shared tool libraries that read it from a static holder.
 */
object ToolsInitializer {

    fun init(application: Application) {
        LibContextHolder.init(application)
        application.registerActivityLifecycleCallbacks(CurrentActivityHolder)
    }
}
