/*
 * Dialog base whose dismiss logs an IllegalArgumentException through LogDispatcher and whose show
 * prints any Throwable. Neither failure reaches the caller.
 */
package com.volcengine.effectone.widget

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import com.volcengine.ck.logkit.LogDispatcher
import kotlin.jvm.JvmStatic

/**
 * dialog基类,catch exception, log but not crash
 */
open class BaseDialog(context: Context, theme: Int = 0) : AppCompatDialog(context, theme) {

    companion object {
        @JvmStatic
        fun doNothing() {
        }

        private val TAG = "BaseDialog"

        @JvmStatic
        val tag: String
            get() = TAG
    }

    override fun dismiss() {
        // Only IllegalArgumentException is caught here; other exceptions from dismiss still
        // propagate.
        try {
            super.dismiss()
        } catch (ex: IllegalArgumentException) {
            LogDispatcher.w(TAG, "ex: $ex")
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
