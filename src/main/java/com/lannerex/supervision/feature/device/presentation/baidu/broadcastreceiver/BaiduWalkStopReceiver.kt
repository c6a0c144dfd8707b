/*
 * Listens, from construction onward, for a custom walk-stop broadcast and runs the optional block
 * when it arrives; with no block, the broadcast is only logged.
 */
package com.lannerex.supervision.feature.device.presentation.baidu.broadcastreceiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.lannerex.supervision.feature.device.presentation.baidu.logTag
import timber.log.Timber

/**
 * The lint suppression covers the pre-Android 13 branch, which registers without an export flag.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
class BaiduWalkStopReceiver(
    private val context: Context,
    private val block: (() -> Unit)? = null
) : BroadcastReceiver() {
    init {
        // From Android 13 the receiver is not exported, so only this app and the system can reach
        // it; older versions pass no flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                this,
                IntentFilter("android.intent.customize.ACTION_WALK_STOP"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                this, IntentFilter("android.intent.customize.ACTION_WALK_STOP")
            )
        }
        Timber.tag(logTag).d("StopBaiduWalkReceiver registerReceiver ${context.packageName}")
    }

    /**
     * Returns the registering context, for unregistering later.
     */
    fun getContext(): Context {
        return context
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.tag(logTag).d("StopBaiduWalkReceiver ${intent?.action}")
        when (intent?.action) {
            "android.intent.customize.ACTION_WALK_STOP" -> {
                block?.let { it() }
            }
        }
    }

}
