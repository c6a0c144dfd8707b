package com.ss.android.ugc.tools.view.activity

import android.view.KeyEvent

fun interface AVActivityOnKeyDownListener {
    /** Returns true when the key is consumed. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
