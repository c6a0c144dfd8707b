/*
 * Drives the authorization flow. Constructing it writes a fresh session id, the client id and the
 * package name into AccountOauthManager. startOauth then fires a VIEW intent on a custom scheme
 * carrying those values plus the signature hash, and falls back to OauthWebActivity when no
 * activity handles the scheme. The host activity must forward onActivityResult here, which stores
 * the returned code and notifies the callback registered through setOAuthCallback. Cancels are
 * reported only once the matching flag is on, and finish clears the shared state.
 */
package com.bilibili.lib.accountoauth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import app.util.hash.HashUtils2

@Keep
class OAuthManager(private var context: Activity, clientId: String, packageName: String) {
    fun finish() {
        AccountOauthManager.reset()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_APP) {
            // Success on the app request is not gated by enableAppOauth; a missing extra gives an
            // empty code.
            AccountOauthManager.code = data!!.getStringExtra("code") ?: ""
            AccountOauthManager.notifyCallback("oauth success by app")
        }
        if (enableAppOauth && requestCode == REQUEST_CODE_APP && resultCode == Activity.RESULT_CANCELED) {
            Log.e(TAG, "onActivityResult CANCELED by app")
            AccountOauthManager.code = ""
            AccountOauthManager.notifyCallback("oauth cancel by app")
        }
        // Only a cancel is reported for the web request; a RESULT_OK on it triggers no callback
        // here.
        if (enableWebOauth && requestCode == REQUEST_CODE_H5 && resultCode == Activity.RESULT_CANCELED) {
            Log.e(TAG, "onActivityResult CANCELED by web")
            AccountOauthManager.code = ""
            AccountOauthManager.notifyCallback("oauth cancel by web")
        }
    }

    @Keep
    interface IOauthCallback {
        fun onGetCode(code: String?, msg: String?)
    }

    fun setOAuthCallback(callback: IOauthCallback) {
        AccountOauthManager.callback = callback
    }
    private val handler: Handler

    fun startOauth() {
        Log.e("oauth", "startOauth");
        // Both flags are cleared on every start, so cancels stay silent until this attempt turns
        // them on again.
        enableAppOauth = false
        enableWebOauth = false
        val uri = Uri.parse(SCHEMA)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra(EXTRA_CLIENT_ID, AccountOauthManager.clientId)
        intent.putExtra(EXTRA_SESSION_ID, AccountOauthManager.sessionId)
        intent.putExtra(EXTRA_PACKAGE_NAME, AccountOauthManager.packageName)
        // Hashes the stored package name, not the one passed to this instance; a null hash is sent
        // as a null extra.
        intent.putExtra(EXTRA_SIGNATURE, AccountOauthManager.getSignatureMd5(context, AccountOauthManager.packageName));
        try {
            // app cancel results are only reported once this delayed task has run
            handler.postDelayed(enableAppOauthRunnable, 1000)
            context.startActivityForResult(intent, REQUEST_CODE_APP)
        } catch (e: ActivityNotFoundException) {
            Log.e("oauth", "startOauth ActivityNotFoundException:::" + e.message)
            Log.w(TAG, "bilibili app not found")
            // Drops the pending enable task, and any other message on this handler, so the app
            // flag stays false.
            handler.removeCallbacksAndMessages(null)
            enableAppOauth = false
            //直接打开h5授权页面
            oauthByWeb()
            // The web activity is only launched at this point, so the flag is on before its result
            // can reach onActivityResult on the main thread.
            enableWebOauth = true
        }
    }

    private fun oauthByWeb() {
        Log.e("oauth", "oauthByWeb");
        val intent = Intent(context, OauthWebActivity::class.java)
        context.startActivityForResult(intent, REQUEST_CODE_H5)
    }

    private val enableAppOauthRunnable: Runnable

    /**
     * Writes the companion flag, so it affects every OAuthManager instance, not just the one that
     * posted it.
     */
    private object EnableAppOauthTask : Runnable {
        override fun run() {
            enableAppOauth = true
        }
    }

    // check digit: 10 minus the sum of the digits 1-9 modulo 10
    private fun getStringMod(signature: String): Int {
        val signChars = signature.toCharArray()
        var signSum = 0
        for (sign in signChars) {
            val single = sign.toInt() - 48
            if (single in 1..9) {
                signSum += single
            }
        }
        // Digit sum 23 gives 10 - 3 = 7. A sum of 30 gives 10, so two characters are appended.
        return 10 - signSum % 10
    }

    /**
     * Hashes the current millis concatenated with a random number below RANDOM_LIMIT, then appends
     * the check digit.
     */
    private fun generateSessionID(): String {
        val random = HashUtils2.nextRandomInt(RANDOM_LIMIT).toString()
        val info = HashUtils2.hashString(System.currentTimeMillis().toString() + random)
        val mod = getStringMod(info)
        return info + mod
    }

    companion object {
        private const val SCHEMA = "bilibili.oauth://main"
        const val EXTRA_CLIENT_ID = "clientId"
        private const val REQUEST_CODE_APP = 101
        private const val REQUEST_CODE_H5 = 102
        private const val TAG = "OAuthManager"
        private const val RANDOM_LIMIT = 1000000000
        private const val EXTRA_SESSION_ID = "sessionId"
        private const val EXTRA_SIGNATURE = "signature"
        private const val EXTRA_PACKAGE_NAME = "packageName"
        /**
         * Companion state, shared across instances; a new manager does not reset these flags.
         */
        internal var enableAppOauth = false
        private var enableWebOauth = false
    }

    /**
     * Every new instance regenerates the session id and overwrites the shared client id and
     * package name.
     */
    init {
        AccountOauthManager.sessionId = generateSessionID()
        AccountOauthManager.clientId = clientId;
        AccountOauthManager.packageName = packageName;
        Log.d(TAG, "session id is: " + AccountOauthManager.sessionId)
        Log.d(TAG, "client id is: " + clientId + " package name is: " + packageName)

        handler = Handler(Looper.getMainLooper())
        enableAppOauthRunnable = EnableAppOauthTask
    }
}
