/*
 * Starts MIS discovery when a broadcast arrives while NetWorkUtil reports Wi-Fi connected, and
 * only logs otherwise; the intent's action is not checked.
 */
package com.xiaomi.mis.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xiaomi.mis.manager.MisManager
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import timber.log.Timber

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // 检查是否连接到互联网
        if (NetWorkUtil.isWifiConnected(context)) {
            Timber.tag("MisCrossDeviceManager").d("Wi-Fi connected to the internet")
            //开启发现
            MisManager.discoveryMis()
        } else {
            Timber.tag("MisCrossDeviceManager").d("Wi-Fi not connected to the internet")
        }
    }
}
