package com.lannerex.supervision.library.net.retrofit

import cloud.CloudServer
import com.lannerex.supervision.library.aliyunoss.StsTokenApi
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The REST client as RetrofitFactory builds it, against the cloud stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RetrofitFactoryTest {

    @Test
    fun signedRequestsReachTheHostThatBaseUrlNewNames() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        CloudServer.shared.let { cloud ->
            // A regional host saved earlier is reset to the default; any other saved host is used.
            MMKVUtils.put("BASE_URL_NEW", "https://sg.api.cloud.example")
            assertEquals("https://api.cloud.example", HostConfig.getBaseUrl())
            MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
            assertEquals(cloud.baseUrl, RetrofitFactory.baseUrl())

            val asked = cloud.requests.size
            val api = RetrofitFactory.createService(StsTokenApi::class.java)
            val first = api.getStsToken("7").execute().body()!!
            assertEquals(200, first.code)
            assertEquals("STS.7", first.data!!.accessKeyId)
            // The server keeps a user's credentials; the signing interceptor got every request in.
            assertEquals(first.data, api.getStsToken("7").execute().body()!!.data)
            assertEquals(listOf("GET /feedback/v1/feedback/ststoken", "GET /feedback/v1/feedback/ststoken"), cloud.requests.drop(asked))
        }
    }
}
