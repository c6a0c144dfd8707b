/*
 * Handles a callback URI delivered to this activity by reading its "cmd" query parameter, logging
 * the result and, for "verify", passing the "ret" value to listeners inside the app through a
 * local broadcast with action "action_verify_callback". The activity finishes within onCreate.
 */
package com.xiaomi.ability.music.qmusic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class QMusicCallbackActivity : Activity() {

    companion object {
        private const val TAG = "QQMusicCallback"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLogHooker?.i(TAG_PREFIX + TAG, "onCreate")
        val intent: Intent = getIntent()
        getSchemeInfos(intent)
        // All parsing above runs synchronously, so finishing here drops the activity only after
        // the broadcast has been sent.
        finish()
    }

    fun getSchemeInfos(intent: Intent) {
        mLogHooker?.i(TAG_PREFIX + TAG, "getSchemeInfos:" + intent.getData())
        val uri = intent.getData()
        // A launch without a data URI is ignored apart from the log line.
        if (uri != null) {
            val cmd = uri.getQueryParameter("cmd")
            if (cmd == "open") {
                val ret = uri.getQueryParameter("ret")
                mLogHooker?.i(TAG_PREFIX + TAG, "getSchemeInfos open ret::$ret")
            } else if (cmd == "verify") {
                val ret = uri.getQueryParameter("ret")
                mLogHooker?.i(TAG_PREFIX + TAG, "getSchemeInfos verify ret::$ret")
                val verifyIntent = Intent("action_verify_callback")
                verifyIntent.putExtra("ret", ret)
                // A local broadcast reaches only receivers registered in this app's process. ret
                // is null when the URI has no such parameter.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(verifyIntent)
            } else {
                // A missing cmd, or any value other than open or verify, is read as a login result
                // where only the exact text "1" counts as true.
                val qmlogin = uri.getQueryParameter("qmlogin") == "1"
                mLogHooker?.i(TAG_PREFIX + TAG, "QQMusic login result:$qmlogin")
            }
        }
    }
}
