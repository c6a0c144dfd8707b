/*
 * Shows and hides the soft keyboard for a view, and puts plain text on the system clipboard.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard and clipboard helpers.
 */
object InputUtils {
    fun hideKeyboard(view: View) {
        AppUtils2.hideSoftInput(view.windowToken)
    }

    fun showKeyboard(view: View) {
        // The input method shows only for a view that holds focus, so focus is taken first.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is given no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
