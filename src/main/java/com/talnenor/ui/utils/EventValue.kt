package com.talnenor.ui.utils

import android.content.Context
import android.os.PowerManager

/**
 * Whether the player may start now: only while the screen is on and interactive, so playback that
 * was deferred to onResume does not start behind a switched-off screen.
 */
object EventValue {
    fun isReady(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return true
        return powerManager.isInteractive
    }
}
