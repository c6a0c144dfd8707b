/*
 * Receives TTS text that another app forwards by broadcast and passes it to a single registered
 * TTSListener as a TTSInfo. registerListener stores the listener and registers an exported
 * receiver once, and unregisterListener clears the listener and the receiver. Each FORWARD_TTS
 * broadcast must carry a PendingIntent under "sign". Its creator package must equal
 * PERMISSION_PKG, and that package's SHA-1 value from SignUtils must appear in
 * permissionSignedList, before the text goes on. The listener and the registration flag are shared
 * object state, so each register call should be paired with an unregister call.
 */
package com.xiaomi.voiceassist.bridge.broadcast

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable
import android.util.Log
import androidx.core.content.ContextCompat
import com.xiaomi.voiceassist.bridge.model.TTSInfo
import com.xiaomi.voiceassist.bridge.utils.SignUtils

object TTSBridge {
    private const val TAG = "TTSBridge"

    private val PERMISSION_PKG = "com.miui.voiceassist"

    /**
     * SHA-1 strings that SignUtils.getSHA1 must return for PERMISSION_PKG before text is
     * forwarded; matching is exact string equality.
     */
    private val permissionSignedList = listOf<String>(
        "7B:6D:C7:07:9C:34:73:9C:E8:11:59:71:9F:B5:EB:61:D2:A0:32:25",
        "27:19:6E:38:6B:87:5E:76:AD:F7:00:E7:EA:84:E4:C6:EE:E3:3D:FA")

    /**
     * Holds only one listener; a later registerListener call replaces the earlier one.
     */
    private var mTtsListener: TTSListener? = null
    /**
     * Makes repeated register or unregister calls do nothing, so the receiver is registered at
     * most once.
     */
    private var isRegister = false

    private val TTS_ACTION = "com.xiaomi.FORWARD_TTS"
    private val ttsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            when(intent.action) {
                TTS_ACTION -> {
                    val pendingIntent =
                        intent.getParcelableExtra<Parcelable>("sign") as? PendingIntent
                    // On API 31 and above, a broadcast without an immutable PendingIntent is
                    // dropped here. Below 31, a missing PendingIntent passes this check but is
                    // stopped at the callingPkg check, because creatorPackage is then null.
                    if (Build.VERSION.SDK_INT >= 31 && (pendingIntent == null || !pendingIntent.isImmutable)) {
                        Log.i(TAG, "pending intent not immutable")
                        return
                    }
                    // The sender is taken from the PendingIntent's creator package, not from any
                    // extra the broadcast sets.
                    val callingPkg = pendingIntent?.creatorPackage
                    if (callingPkg.isNullOrBlank()) {
                        Log.d(TAG, "callingPkg is null")
                        return
                    }
                    val text = intent.getStringExtra("text")
                    // Looks up the SHA-1 value of the creator package, which is checked below
                    // against permissionSignedList.
                    val sign = SignUtils.getSHA1(context, callingPkg)
                    Log.i(TAG, "onReceive: text: $text sign $sign")
                    if (text.isNullOrBlank() || sign.isNullOrBlank()) {
                        Log.d(TAG, "params error")
                        return
                    }
                    // Only the trusted package signed with a known certificate may forward TTS
                    if (callingPkg == PERMISSION_PKG && permissionSignedList.contains(sign)) {
                        Log.i(TAG, "send tts, text: $text")
                        mTtsListener?.onReceiveTTS(TTSInfo(text))
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi", "WrongConstant")
    private fun registerBroadcastReceiver(context: Context) {
        if (isRegister) {
            return
        }
        isRegister = true
        val filter = IntentFilter().apply {
            addAction(TTS_ACTION)
        }
        // Exported so broadcasts from other apps can arrive; all sender filtering happens in
        // onReceive.
        ContextCompat.registerReceiver(
            context,
            ttsReceiver,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun unregisterBroadcastReceiver(context: Context) {
        // Returning early keeps unregisterReceiver from being called on a receiver that is not
        // registered, which would throw.
        if (!isRegister) { // 未注册
            return
        }
        isRegister = false
        context.unregisterReceiver(ttsReceiver)
    }

    /**
     * Stores the listener before registering, so the first broadcast that arrives already has a
     * target.
     */
    fun registerListener(context: Context, ttsListener: TTSListener) {
        mTtsListener = ttsListener
        registerBroadcastReceiver(context)
    }

    /**
     * Clears the listener first, so a broadcast already being handled finds null and forwards
     * nothing.
     */
    fun unregisterListener(context: Context, ttsListener: TTSListener) {
        mTtsListener = null
        unregisterBroadcastReceiver(context)
    }
}
