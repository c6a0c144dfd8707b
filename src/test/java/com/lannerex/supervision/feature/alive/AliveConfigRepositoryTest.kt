package com.lannerex.supervision.feature.alive

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cloud.CloudServer
import com.lannerex.supervision.feature.alive.data.dataModule
import com.lannerex.supervision.feature.alive.domain.domainModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.AliveRepository
import retrofit2.Retrofit
import shadows.ShadowMMKV

/** Live-stream settings posted for a device come back marked chosen among the resolutions its product offers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AliveConfigRepositoryTest {

    @Test
    fun postedSettingsAreMarkedChosenInTheOfferedResolutions() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        fun rate(r: String) = mapOf("videoBitRate" to r, "videoBitRateHuman" to "$r kbps")
        cloud.publishLiveClarities("sv-1", listOf(
            mapOf("resolution" to "720P", "resolutionHuman" to "HD", "videoBitRateList" to listOf(rate("2000"))),
            mapOf("resolution" to "1080P", "resolutionHuman" to "FHD", "videoBitRateList" to listOf(rate("2000"), rate("4000"))),
        ))
        val repository = Kodein {
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
            import(dataModule)
            import(domainModule)
        }.direct.instance<AliveRepository>()

        val posted = repository.postAliveConfig(7L, mapOf("productId" to "sv-1", "resolution" to "1080P", "videoBitRate" to "4000")).last()
        assertEquals(true, posted.data)
        val config = repository.getClarityConfig(7L, mapOf("productId" to "sv-1", "screenOrientation" to "horizontal", "liveType" to "rtmp")).last().data!!

        assertEquals(listOf(false, true), config.configList.map { it.resolutionChosen })
        assertEquals(listOf(false, true), config.configList[1].videoBitRateList.map { it.videoBitRateChosen })
        assertEquals("horizontal", config.screenOrientation)
    }
}
