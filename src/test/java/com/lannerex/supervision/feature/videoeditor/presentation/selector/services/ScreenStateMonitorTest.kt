package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Unlocking the phone resumes the transfers left unfinished, while the phone is on the glasses' hotspot. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ScreenStateMonitorTest {

    @Test
    fun unlockOnTheGlassesHotspotRestartsTheDownloadService() {
        val app = RuntimeEnvironment.getApplication()
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app) // the bonded-glasses store keeps the first store it saw
        StartedApp.signIn(4242L)
        DbHelper.boxStore.boxFor(BlueDevice::class.java).removeAll() // other tests' glasses would come first
        DbHelper.boxStore.boxFor(BlueDevice::class.java).put(
            BlueDevice(model = DeviceCodeChecker.getDefaultCode(), isLastConnected = true, useId = AccountManager2.getUserId(),
                wifiData = """{"ssid":"sv1-abc","ip":"127.0.0.1"}""")
        )
        DbHelper.saveMedia(MediaBean().apply { fileName = "a.mp4"; downloadState = MediaBean.Wait })
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(WifiInfo.Builder().setSsid("sv1-abc".toByteArray()).build())

        ScreenStateMonitor.register(app)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        ScreenStateMonitor.unregister(app)

        assertEquals(DownloadMediaFileService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }
}
