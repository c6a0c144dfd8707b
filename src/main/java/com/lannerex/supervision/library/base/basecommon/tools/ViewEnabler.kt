/*
 * A Runnable that sets the view enabled again, posted after a delay to end a click lockout.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.view.View

class ViewEnabler(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
