// Stand-in for the video engine's native-library loader (closed native libraries): loads the
// library when the platform has it and reports whether it did.
package com.ss.android.dalrivio.runtime

import android.content.Context

object VESafelyLibsLoader {
    @JvmStatic
    fun loadLibrary(name: String, context: Context): Boolean =
        runCatching { System.loadLibrary(name) }.isSuccess
}
