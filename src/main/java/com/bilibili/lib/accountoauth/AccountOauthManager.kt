/*
 * Holds the OAuth state shared by OAuthManager, OauthWebActivity and the result handling: client
 * id, session id, package name, the returned code and the registered callback. The
 * signing-certificate MD5 is computed once and then cached for the life of the process. Callbacks
 * are posted to the main looper, so onGetCode runs on the UI thread.
 */
package com.bilibili.lib.accountoauth

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.util.hash.HashUtils2

object AccountOauthManager {
    var clientId = ""

    var sessionId = ""

    var packageName = ""

    private var signatureMd5:String? = null

    var callback:OAuthManager.IOauthCallback? = null

    var code = ""

    @JvmStatic
    fun getSignatureMd5(activity: Activity?, packageName:String):String?{
        // Once set, the cached hash is returned for any packageName and any activity, including
        // null.
        signatureMd5?.let {
            return it
        }
        if(activity == null){
            return null
        }
        try {
            val packageInfo = activity.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signingInfo = packageInfo.signingInfo ?: return null
            // With several signers the current APK signers are used, otherwise the rotation
            // history; only the first entry is hashed.
            val signatures = if (signingInfo.hasMultipleSigners()) {
                signingInfo.apkContentsSigners
            } else {
                signingInfo.signingCertificateHistory
            }
            if (signatures.isNullOrEmpty()) {
                return null
            }

            signatureMd5 = HashUtils2.hashBytes(signatures[0].toByteArray())
            Log.d("oauth","signatures apk md5 = ${signatureMd5}")
            Log.i("oauth","signatures apk = ${signatureMd5?.isNotBlank()}")
            return signatureMd5
        }catch (e:PackageManager.NameNotFoundException){
            Log.e("oauth","signatures apk error ${e.message}")
            e.printStackTrace()
        }
        return null
    }

    fun notifyCallback(msg:String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(CallbackRunnable(msg))
    }

    /**
     * Leaves code, packageName and the cached signature untouched.
     */
    fun reset() {
        callback = null
        clientId = ""
        sessionId = ""
    }

    private class CallbackRunnable (private val msg:String?) : Runnable {
        override fun run() {
            // Reads code when the task runs, not when it was posted, so a later write to code is
            // what the callback sees.
            callback?.onGetCode(code, msg);
        }
    }
}
