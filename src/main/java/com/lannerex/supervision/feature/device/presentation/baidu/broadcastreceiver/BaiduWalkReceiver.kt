/*
 * Registers itself in its constructor for the map app's external walk-info broadcast and calls
 * bindService each time that action arrives, so creating an instance is enough to start listening.
 * Other actions are ignored.
 */
package com.lannerex.supervision.feature.device.presentation.baidu.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.lannerex.supervision.feature.device.presentation.baidu.logTag
import timber.log.Timber

class BaiduWalkReceiver(private val context: Context, private val bindService: () -> Unit) :
    BroadcastReceiver() {

    init {
        // From Android 13, RECEIVER_EXPORTED lets the map app's broadcast in. Below that, no
        // flag is passed and any sender reaches it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                this,
                IntentFilter("com.baidu.baidumaps.extwalkinfo"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(this, IntentFilter("com.baidu.baidumaps.extwalkinfo"))
        }
        Timber.tag(logTag).d("注册百度步骑行广播")
    }

    /**
     * Exposes the context it registered with, so the caller can unregister through the same one.
     */
    fun getContext(): Context {
        return context
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Logs every incoming action at error level, including "null" when the intent is missing.
        Timber.tag(logTag).e((intent?.action).toString())
        when (intent?.action) {
            "com.baidu.baidumaps.extwalkinfo" -> {
                Timber.tag(logTag).d("1：收到百度步骑行广播")
                bindService()
            }
        }
    }
}
