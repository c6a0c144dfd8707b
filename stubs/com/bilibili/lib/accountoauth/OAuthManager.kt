// Stand-in for the Bilibili account OAuth SDK (closed library): no account app to hand the
// authorization to, so every authorization ends signed out (no code) unless a test signs in.
package com.bilibili.lib.accountoauth

import android.app.Activity
import android.content.Intent

class OAuthManager(
    private val activity: Activity,
    private val clientId: String,
    private val packageName: String,
) {

    interface IOauthCallback {
        fun onGetCode(code: String?, msg: String?)
    }

    private var callback: IOauthCallback? = null
    private var finished = false

    fun setOAuthCallback(callback: IOauthCallback) {
        this.callback = callback
    }

    /** Answers on the main thread, as the account app's result would. */
    fun startOauth() {
        activity.runOnUiThread {
            if (finished) return@runOnUiThread
            val code = signedInCode
            callback?.onGetCode(code, if (code == null) "not signed in" else "")
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun finish() {
        finished = true
        callback = null
    }

    companion object {
        /** The code a signed-in account app would return; null means signed out. */
        @JvmStatic
        var signedInCode: String? = null
    }
}
