/*
 * Checks that the detection data and domain modules resolve SelfCheckDataSource inside a Kodein
 * container holding a Context, a Retrofit and a DeviceInfo2. With no active network,
 * startSelfCheck must answer with header code -1.
 */
package com.lannerex.supervision.feature.detection

import android.content.Context
import android.net.ConnectivityManager
import app.selfcheck.source.SelfCheckDataSource
import com.lannerex.supervision.feature.detection.data.dataModule
import com.lannerex.supervision.feature.detection.domain.domainModule
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The self-check data source as the detection modules bind it, for the after-sale and self-test screens. */
@RunWith(RobolectricTestRunner::class)
class DetectionDataKodeinTest {

    @Test
    fun selfCheckDataSourceResolvesAndAnswersOfflineWithoutARequest() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Null capabilities leave the active network with no capabilities, so the phone counts as
        // offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        val kodein = Kodein {
            bind<Context>() with singleton { app }
            bind<Retrofit>() with singleton {
                // The address is only there to satisfy the builder; the offline answer must come
                // back before any request is made.
                Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create()).build()
            }
            bind() from singleton { DeviceInfo2(instance()) }
            import(dataModule)
            import(domainModule)
        }
        val source = kodein.direct.instance<SelfCheckDataSource>()
        // runBlocking because startSelfCheck is called here from a plain test thread.
        val result = runBlocking { source.startSelfCheck("encoded") }
        assertEquals(-1, result.header.code)
    }
}
