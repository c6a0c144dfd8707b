package com.ss.android.ugc.tools

import android.content.Context
import app.appholder.ApplicationHolder

/**
 * The media tools' global settings: the application context the album queries with and the debug flag.
 */
object CukaieManifest {

    @JvmStatic
    fun getAppContext(): Context = ApplicationHolder.instance

    @JvmStatic
    fun getDebug(): Boolean = false
}
