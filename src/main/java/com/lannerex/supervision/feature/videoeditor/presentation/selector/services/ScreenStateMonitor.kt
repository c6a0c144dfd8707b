/*
 * Watches screen on, screen off and user-present broadcasts through one shared receiver, and uses
 * the user-present (unlock) broadcast to resume pending work. On unlock it asks FeedBackUtil to
 * start its feedback and scene-log workers if they are needed. If the download service is not
 * running and the database still holds media that is not Complete, it restarts the service with
 * that media, but only when the device is on the stored Wi-Fi SSID. register and unregister must
 * be called in pairs on the same receiver instance.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean

object ScreenStateMonitor {

    // 注册广播，在需要监控的地方调用
    fun register(context: Context) {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Uses the single receiver instance held below, so unregister can remove exactly what was
        // registered here.
        context.registerReceiver(receiver, filter)
    }

    // 注销广播，在不需要监控时调用
    fun unregister(context: Context) {
        context.unregisterReceiver(receiver)
    }

    private val receiver = ScreenReceiver2()

    private class ScreenReceiver2 : BroadcastReceiver() {
        private var action: String? = null

        override fun onReceive(context: Context, intent: Intent) {
            action = intent.action
            when (action) {
                // Screen on and screen off are received but trigger no action.
                Intent.ACTION_SCREEN_ON -> {

                }

                Intent.ACTION_SCREEN_OFF -> {

                }

                Intent.ACTION_USER_PRESENT -> {
                    val isServiceRunning = ServiceChecker.isServiceRunning(
                        context,
                        DownloadMediaFileService::class.java.name
                    )
                    FeedBackUtil.ifNeedStartFeedBackWorker(context)
                    FeedBackUtil.ifNeedStartSceneLogWorker(context)
                    // Skips the restart when the service is already running, so an active transfer
                    // is not started a second time.
                    if (!isServiceRunning) {
                        val mediaList = DbHelper.getMediaList()
                        val mediaNotFinishedList =
                            mediaList.filter { it.downloadState != MediaBean.Complete }.toList()
                        if (mediaNotFinishedList.size > 0) {
                            val service = Intent(context, DownloadMediaFileService::class.java)
                            val bundle = Bundle()
                            // The pending list goes into the bundle as a binder under the key
                            // "SelectedList", wrapped in BinderWrapperBean.
                            bundle.putBinder(
                                "SelectedList",
                                BinderWrapperBean(mediaNotFinishedList as List<MediaBean>)
                            )
                            service.putExtras(bundle)
                            val wifiData = BlueDeviceDbHelper.getWifiData()
                            wifiData?.let {
                                // The service starts only when the current network matches the
                                // stored SSID; with no stored Wi-Fi data nothing starts.
                                if (ConnectUtil.isConnectedToSsid(context, it.ssid)) {
                                    context.startForegroundService(service)
                                }
                            }
                        }
                    }
                }
            }
        }

    }


}
