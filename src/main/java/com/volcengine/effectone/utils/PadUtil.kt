/*
 * Checks whether a context's configuration string carries a magic-window marker; a null context or
 * any exception gives false.
 */
package com.volcengine.effectone.utils

import android.content.Context
import com.volcengine.ck.logkit.LogDispatcher

object PadUtil {

    fun isMagicWindow(context: Context?): Boolean {
        return try {
            context != null && context.resources.configuration.toString().contains("hw-magic-windows")
        } catch (e: Exception) {
            LogDispatcher.e("PadUtil", "$e", null)
            false
        }
    }
}
