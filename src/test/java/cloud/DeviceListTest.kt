/*
 * Runs MiWearBindDataRepository.getDevices against the in-test CloudServer. The test marks the
 * network as Wi-Fi with internet and stores that server's address as the base URL. It binds three
 * devices to two users, signs in as one of them and asks for one model. The callback-based request
 * is bridged into a CompletableFuture so the test can wait on it. Only the device that the user
 * owns and that has the asked model is expected back.
 */
package cloud

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shadows.ShadowMMKV

/** The home's device list: the glasses bound to the signed-in user, of the asked model, from the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceListTest {

    @Test
    fun signedInUserGetsOnlyTheirBoundGlassesOfTheAskedModel() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // Gives the shadow active network Wi-Fi transport and the internet capability, so a
        // connectivity check sees the phone as online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        val cloud = CloudServer.shared
        // Stored under BASE_URL_NEW before the Retrofit service is created below.
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        // Builds a device record in the shape the cloud keeps. Identifier, name, mac and sn all
        // derive from sid; for example, sid "11" gives mac AA:BB:CC:00:00:11.
        fun device(sid: String, model: String) = mapOf(
            "sid" to sid, "identifier" to "id$sid", "name" to "Glasses $sid", "model" to model, "status" to "1",
            "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("beaconkey" to "", "encrypt_key" to "", "irq_key" to "", "last_bind_time" to "", "mac" to "AA:BB:CC:00:00:$sid", "sn" to "SN$sid", "token" to "", "phone_id" to null),
        )
        // User 77 owns 11 (o95) and 12 (ss2), and user 78 owns 13 (o95). Asking for o95 as user 77
        // should leave only 11, because 12 has the wrong model and 13 the wrong owner.
        cloud.bindDevice("77", device("11", "o95"))
        cloud.bindDevice("77", device("12", "ss2"))
        cloud.bindDevice("78", device("13", "o95"))
        StartedApp.signIn(77L)
        val repository = MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java))

        val listed = CompletableFuture<List<MiWearSourceDevice>>()
        // The error callback fails the future, so get throws the cause instead of waiting out the
        // 15 s timeout.
        repository.getDevices("o95", 1, 20, success = { listed.complete(it) }, error = { listed.completeExceptionally(it) })

        val devices = listed.get(15, TimeUnit.SECONDS)
        assertEquals(listOf("11"), devices.map { it.sid })
        assertEquals("AA:BB:CC:00:00:11", devices.single().detail.mac)
        // Clears the signed-in account so it does not carry over into later tests; this line is
        // skipped if an assertion above fails.
        AccountManager2.saveAccount(null)
    }
}
