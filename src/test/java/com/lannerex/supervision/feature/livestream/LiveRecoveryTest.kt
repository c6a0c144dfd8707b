package com.lannerex.supervision.feature.livestream

import account.AccountManager2
import android.Manifest
import app.livestream.LiveConfigStore
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.SimpleLiveSession
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import devicecontrol.DeviceOperatorFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A live stream that was running when the app stopped: once the glasses connect again, the live-state API has it back. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox (the live manager is one per process).
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.livestream.presentation.controller"])
class LiveRecoveryTest {

    @After
    fun signOut() {
        sppClientFactory = null
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun runningLiveIsRecoveredWhenTheGlassesConnect() {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.signIn(97L)
        // What the app kept of the live stream it had started before it stopped.
        LiveConfigStore.saveSimpleSession(SimpleLiveSession(LivePlatform.RTMP, LiveStreamType.GlassDirectHotspot, "rtmp://127.0.0.1/live/k97", 1_700_000_000_000L))
        val key = ByteArray(16) { (it * 3).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-LIVE97", token = key)
        // The glasses still push that stream.
        glasses.liveStream = com.xiaomi.wear.protobuf.nano.InterconnectionProtos.LiveStreaming.Param().apply { liveUrl = "rtmp://127.0.0.1/live/k97" }
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Frames run as the clock moves on (ProfilePages.waitFor), as the Compose pages ask for them.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The glasses are bound to the user in the cloud: the start's device sync keeps only those.
        cloud.CloudServer.shared.bindDevice("97", mapOf("sid" to "9701", "identifier" to "id", "name" to "My glasses", "model" to "o95", "status" to "1", "create_time" to 0, "update_time" to 0,
            "detail" to mapOf("mac" to "AA:BB:CC:DD:EE:97", "sn" to "SN-LIVE97", "phone_id" to "", "encrypt_key" to ByteUtil.byteToString(key))))
        val activity = StartedApp.launch().get()
        // The app's services (the live manager among them) start with the consent: the test's application
        // started before a stored consent could be read.
        ProfilePages.agreeOnFirstRun(activity)
        ProfilePages.waitFor { StartedApp.page(activity) is MainFragment }

        val source = MiWearSourceDevice("9701", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:97", "SN-LIVE97", "", null))
        val bond = BondDevice(deviceId = 9701, model = "23169", mac = "AA:BB:CC:DD:EE:97", sid = "9701",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        BlueDeviceDbHelper.saveBondDevice(bond)
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond).reConnect(bond, onSuccess = { })
        val manager = LiveStreamManager.getInstance()
        ProfilePages.waitFor { manager.sessionFlow.value != null }
        // The glasses are asked whether they still stream before the session is kept.
        ProfilePages.settle(500)

        assertEquals("bond ${manager.bondDeviceFlow.value?.mac} connected ${manager.streamingFlow.value} kept ${LiveConfigStore.getSimpleSession()}",
            LiveStreamState.StreamingState, manager.sessionFlow.value?.state)
        assertEquals("rtmp://127.0.0.1/live/k97", manager.sessionFlow.value?.streamUrl)
        assertEquals(true, manager.isActiveState)
    }
}
