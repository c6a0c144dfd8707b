/*
 * Fetches the NPS setting and turns the reply into a banner link or an on/off flag. Both methods
 * fall back to a default when the code is nonzero, a field is missing or the call throws.
 * Coroutine cancellation is rethrown instead of being treated as a failure.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.service

import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class RemoteRepoImpl : BannerDataSource {
    /**
     * Created lazily on first use, so the service is built only when a fetch runs.
     */
    private val api: NpsSettingApi by lazy {
        MiWearRetrofitFactory.provideService(NpsSettingApi::class.java)
    }
    override suspend fun fetchBannerText(): String {
        val fallback = "https://nps.example/survey"
        Timber.d("NPS getNpsSetting() -> start")
        return try {
            val resp = api.fetchNpsSetting()
            Timber.d("$resp")
            if (resp.code == 0) {
                Timber.d("NPS getNpsSetting() <- msg: ${resp.message}")
                // A success reply with a null result or a null link still yields the fallback
                // string.
                resp.result?.cloud_control_link?.toString() ?: fallback
            } else {
                Timber.d("NPS getNpsSetting() <- code: ${resp.code} msg=${resp.message}")
                fallback
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not swallowed by the Throwable
            // catch below.
            throw e
        } catch (t: Throwable) {
            Timber.w(t, "NPS getNpsSetting() failed")
            fallback
        }
    }

    override suspend fun fetchBannerEnabled(): Boolean {
        Timber.d("NPS getNpsSetting() -> start")
        return try {
            // Each method sends its own request, so fetching both the link and the flag makes two
            // network calls.
            val resp = api.fetchNpsSetting()
            Timber.d("$resp")
            if (resp.code == 0) {
                Timber.d("NPS getNpsSetting() <- msg: ${resp.message}")
                val swith = resp?.result?.cloud_control_swith
                // the switch is on only when the server sends 1
                (swith?:0) == 1
            } else {
                Timber.d("NPS getNpsSetting() <- code: ${resp.code} msg=${resp.message}")
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.w(t, "NPS getNpsSetting() failed")
            false
        }
    }
}
