package com.lannerex.supervision.library.base.legal

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import cloud.CloudServer
import com.google.gson.JsonParser
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.repository.CommonDataRepository
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import device.network.DeviceApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shadows.ShadowMMKV

/** Consent: the legal terms the cloud publishes, and the user's agreement recorded back to it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LegalInfoInteractorTest {

    @Test
    fun termsAreFetchedAndStoredAndAgreementIsRecordedOnlyWhenLoggedIn() {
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
        CloudServer.shared.let { cloud ->
            MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
            cloud.publishTerms(LegalInfoInteractor.EXPERIENCE_IMPROVEMENT_PROGRAM, "en", "3", "${cloud.baseUrl}/plan-v3.html")
            val repository = CommonDataRepository(RetrofitFactory.createService(DeviceApi::class.java), AccountManager2, DeviceInfo2(app))

            val asked = cloud.requests.size
            val received = mutableListOf<TermsPrivacyResultDomainModel>()
            LegalInfoInteractor(repository).getLegalInfo(LegalInfoInteractor.EXPERIENCE_IMPROVEMENT_PROGRAM) { received.add(it) }
            // A term the cloud does not publish calls nothing back.
            LegalInfoInteractor(repository).getLegalInfo(LegalInfoInteractor.PRIVACY_POLICIES) { received.add(it) }
            waitFor { cloud.requests.size == asked + 2 && received.isNotEmpty() }
            assertEquals(listOf("3"), received.map { it.version })
            assertEquals("${cloud.baseUrl}/plan-v3.html", MMKVUtils.getString("ProductPlanning_en"))

            val records = UserActionRecordInteractor(repository, AccountManager2)
            // Signed out, the agreement is dropped.
            records.recordUserAction(UserAction.UserExperienceAgreeAction("3"))
            StartedApp.signIn(42L)
            records.recordUserAction(UserAction.UserExperienceAgreeAction("3"))
            waitFor { cloud.userActions["42"] != null }
                        val (type, detail) = cloud.userActions["42"]!!.single()
            assertEquals(UserAction.UserExperienceAgreeAction("3").actionType, type)
            val json = JsonParser.parseString(detail).asJsonObject
            assertEquals("3", json["privacyVersion"].asString)
            assertEquals("42", json["userId"].asString)
            assertTrue(json["systemVersion"].asString.startsWith("Android:"))
            AccountManager2.saveAccount(null)
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
