package com.lannerex.supervision.library.base.presentation.views

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.legal.LegalInfoInteractor
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import shadows.ShadowMMKV

/** The legal-terms page opens the URL the cloud publishes for the term. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LegalTermsFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(baseModule)
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
        }
    }

    @Test
    fun legalTermsPageLoadsThePublishedTerms() {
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
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        val published = "https://cdn.brand.example/terms/agreement-v5.html"
        cloud.publishTerms(LegalInfoInteractor.USER_AGREEMENTS, "en", "5", published)

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = LegalTermsFragment().apply {
            arguments = bundleOf(
                "legal_terms_fragment_key" to LegalTermsAction.LegalTerms(LegalInfoInteractor.USER_AGREEMENTS, language = "en")
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.provideWebView()

        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(published, shadowOf(webView).lastLoadedUrl)
    }
}
