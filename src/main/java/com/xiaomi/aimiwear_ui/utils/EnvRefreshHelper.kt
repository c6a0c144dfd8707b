/*
 * Keeps one refresh callback in shared object state: registering replaces any earlier callback,
 * refreshEngine invokes it, and with none set refreshEngine only logs a warning.
 */
package com.xiaomi.aimiwear_ui.utils

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

object EnvRefreshHelper {
    private var refreshCallback: (() -> Unit)? = null

    fun refreshEngine(){
        if (refreshCallback != null){
            refreshCallback!!.invoke()
        }else{
            aiLogW("refreshCallback null,")
        }
    }

    fun registerRefreshCallback(callback: () -> Unit){
        this.refreshCallback = callback
    }

    fun unregisterRefreshCallback(){
        // The debug line is written only when LOG_DEBUG is on and mLogHooker is set.
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EnvRefreshHelper", "unregisterRefreshCallback")
        }
        refreshCallback = null
    }
}
