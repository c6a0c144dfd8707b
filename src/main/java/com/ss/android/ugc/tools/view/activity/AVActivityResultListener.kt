package com.ss.android.ugc.tools.view.activity

import android.content.Intent

fun interface AVActivityResultListener {
    /** Returns true when the result is consumed. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
