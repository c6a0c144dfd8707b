/*
 * Hands audio links over between the device and a phone along two paths. The A2DP switches are
 * content-provider calls on a media URI, and the HFP switches are broadcasts naming the phone-side
 * function to run. Every path logs exceptions instead of throwing, so callers get neither an error
 * nor a result.
 */
package com.priveto.mercury.android.sdk.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.priveto.mercury.android.sdk.MercurySDK

object SoundBridge {
    /**
     * This is read once, when the object is first used, so the SDK's application must already be
     * set by then.
     */
    private val resolver = MercurySDK.mApplication.contentResolver
    private val MEDIA_URI = Uri.parse("content://com.rayneo.media.musicProvider")
    private const val AUTHORITY = "com.rayneo.media.musicProvider"
    private const val ACTION_CALL_PHONE_ACTION = "com.rayneo.phone.ACTION_CALL_PHONE_ACTION"
    private const val METHOD_RESUME_A2Dp = "resume_a2dp"
    private const val METHOD_DISCONNECT_A2Dp = "disconnect_a2dp"

    /**
     * Returns the provider's reply, or null if no provider answers the URI or the call throws. The
     * client only checks that a provider is there, and it is released even when the call fails.
     */
    private fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        try {
            // No provider installed: nothing to call
            val client = resolver.acquireUnstableContentProviderClient(MEDIA_URI)
                ?: return null
            try {
                return resolver.call(MEDIA_URI, method, arg, extras)
            } finally {
                client.release()
            }
        } catch (e: Exception) {
            FLogger.e(e)
            return null
        }
    }

    /**
     * The receiver learns which function to run from funcName. Both callers pass false for
     * isCallAction.
     */
    private fun callPhoneFunction(funcName: String, isCallAction: Boolean = false) {
        MercurySDK.mApplication.sendBroadcast(
            Intent(ACTION_CALL_PHONE_ACTION).apply {
                putExtra("funcName", funcName)
                putExtra("source", "Other")
                putExtra("isCallAction", isCallAction)
            }
        )
    }

    /**
     * 使蓝牙控制权切换到手机端
     */
    fun disconnectA2dp(forceDisconnect: Boolean = false) {
        try {
            val extras = Bundle()
            extras.putBoolean("forceDisconnect", forceDisconnect)
            call(METHOD_DISCONNECT_A2Dp, null, extras)
        } catch (e: Exception) {
            FLogger.e(e)
        }
    }


    /**
     * 使蓝牙控制权切换到眼镜端
     */
    fun resumeA2dpRetry() {
        try {
            call(METHOD_RESUME_A2Dp, null, null)
        } catch (e: Exception) {
            FLogger.e(e)
        }
    }

    fun resumeHFPRetry() {
        callPhoneFunction("resumeHFPRetry", false)
    }

    fun forceDisConnectHFP() {
        callPhoneFunction("forceDisConnectHFP", false)
    }

}
