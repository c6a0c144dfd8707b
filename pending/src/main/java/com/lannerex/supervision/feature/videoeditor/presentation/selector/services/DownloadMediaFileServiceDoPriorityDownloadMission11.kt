/*
 * Resets a Downloading item to Wait and saves it, then checks that the device is still on the
 * service's access-point SSID. If it is not, the item is marked Wait unless Complete, a failure
 * point is recorded and a NetDisconnectEvent is posted.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

internal suspend fun CoroutineScope.priorityDownload(
    svc: DownloadMediaFileService,
    pair: Pair<MediaBean, Callable<Boolean>>
) {
    if (pair.first.downloadState == MediaBean.Downloading) {
        pair.first.downloadState = MediaBean.Wait
        DbHelper.updateMedia(pair.first)
    }
    delay(100)
    if (!ConnectUtil.isConnectedToSsid(svc.applicationContext, svc.apSsid)) {
        Timber.d("优先队列，网络不可用 %s", svc.apSsid)
        // This reset changes the item in memory only and is not saved through DbHelper.
        if (pair.first.downloadState != MediaBean.Complete) {
            pair.first.downloadState = MediaBean.Wait
        }
        svc.failedDataPoint()
        EventBus.getDefault().post(NetDisconnectEvent(pair.first))
        // Launched in the receiver scope, so this function returns at once and the service stops
        // about three seconds later.
        launch {
            delay(3000)
            svc.awaitStopSelf()
        }
    }
}
