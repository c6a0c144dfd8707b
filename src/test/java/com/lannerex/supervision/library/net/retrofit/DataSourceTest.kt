package com.lannerex.supervision.library.net.retrofit

import account.AccountManager2
import android.accounts.Account
import android.app.Application
import com.lannerex.supervision.StartedApp
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import android.net.ConnectivityManager
import com.alibaba.android.arouter.launcher.ARouter
import android.net.NetworkCapabilities
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.HttpException
import retrofit2.Response
import shadows.ShadowMMKV

/** How DataSource turns the cloud's answers into results, a 401 into a token refresh and a 403 into the logged-out event. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DataSourceTest {
    class LoggedOutListener {
        val events = mutableListOf<UnLoginEvent>()

        @Subscribe
        fun onEvent(event: UnLoginEvent) {
            events.add(event)
        }
    }

    @Test
    fun forbiddenAnswersPostUnLoginEventAndOtherErrorsCarryTheirCode() = runBlocking {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        // The phone is on Wi-Fi with internet access.
        val connectivity = LibBaseApplication.instance.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        val listener = LoggedOutListener()
        EventBus.getDefault().register(listener)
        try {
            val ok = DataSource.getDataResult { RestResult(200, "ok", true, null) }.toList()
            assertEquals(listOf(DataResult.State.LOADING, DataResult.State.SUCCESS), ok.map { it.state })
            assertEquals(true, ok.last().data)

            // A 403 in the body: only the loading state reaches the collector, the app is told
            // the user is logged out.
            val forbidden = DataSource.getDataResult<Boolean> { RestResult(403, "forbidden", null, null) }.toList()
            assertEquals(listOf(DataResult.State.LOADING), forbidden.map { it.state })
            assertEquals(1, listener.events.size)

            // The same for a 403 HTTP status, which Retrofit throws; that one is also an error.
            val thrown = DataSource.getDataResult<Boolean> {
                throw HttpException(Response.error<Any>(403, "".toResponseBody()))
            }.toList()
            assertEquals(403, thrown.last().code)
            assertEquals(2, listener.events.size)

            // Any other code is an error that keeps the server's code, and nobody is logged out.
            val empty = DataSource.getDataResult<Boolean> { RestResult(500, "broken", null, null) }.toList()
            assertEquals(DataResult.State.ERROR, empty.last().state)
            assertEquals(500, empty.last().code)
            assertEquals(2, listener.events.size)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun unauthorizedRefreshesTheTokenThroughTheLoginModuleAndRetriesOnce() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        runCatching { ARouter.init(app as Application) }
        StartedApp.signIn(44L)
        // The phone's account is signed in; its account server hands out a new token for each service asked.
        val issued = mutableListOf<String>()
        XiaomiAccountManager.signIn(Account("44", "com.xiaomi")) { sid -> "$sid-${issued.size}".also { issued += it } }
        val tokens = mutableListOf<String>()
        val first = AccountManager2.getMiWearServiceToken()
        val results = try {
            withTimeout(10_000) {
                DataSource.getDataResult {
                    tokens += AccountManager2.getMiWearServiceToken()
                    if (tokens.size == 1) RestResult(401, "token expired", null, null) else RestResult(200, "ok", "fresh", null)
                }.toList()
            }
        } finally {
            XiaomiAccountManager.signIn(null, null)
            AccountManager2.saveAccount(null)
        }
        // The retry carries a token the refresh obtained, not the expired one.
        assertEquals(2, tokens.size)
        assertEquals(first, tokens[0])
        assertTrue(tokens[1] != first && tokens[1] in issued)
        assertEquals(listOf(DataResult.State.LOADING, DataResult.State.SUCCESS), results.map { it.state })
        assertEquals("fresh", results.last().data)
    }
}
