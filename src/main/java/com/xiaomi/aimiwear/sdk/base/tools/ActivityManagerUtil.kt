/*
 * Registers CurrentActivityHolder for activity lifecycle events and reads the foreground activity
 * that it keeps.
 */
package com.xiaomi.aimiwear.sdk.base.tools

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.library.base.basecommon.tools.CurrentActivityHolder

object ActivityManagerUtil {

    fun registerLifecycleCallbacks(context: Context) {
        val application = context.applicationContext as Application
        // Removing the holder first means repeated calls leave a single registration, instead of
        // each event reaching it twice.
        application.unregisterActivityLifecycleCallbacks(CurrentActivityHolder)
        application.registerActivityLifecycleCallbacks(CurrentActivityHolder)
    }

    fun getCurrentFragmentActivity(): FragmentActivity? = CurrentActivityHolder.foregroundActivity
}
