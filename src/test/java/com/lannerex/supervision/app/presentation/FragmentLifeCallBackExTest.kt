package com.lannerex.supervision.app.presentation

import account.AccountManager2
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.xiaomi.onetrack.OneTrack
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
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import shadows.ShadowMMKV

/** Every screen opened in the nav host is reported once by its page name while tracking is on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FragmentLifeCallBackExTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(baseModule)
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
        }
    }

    @Test
    fun openedScreenIsReportedByPageName() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        MMKVUtils.put("ProductPlanning_${AccountManager2.getUserId()}", true)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        FragmentLifecycleObserverEx(activity, activity.supportFragmentManager, FragmentLifeCallBackEx())

        val fragment = LegalTermsFragment().apply {
            arguments = bundleOf("legal_terms_fragment_key" to LegalTermsAction.Permalink("https://cdn.brand.example/help.html"))
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val views = OneTrack.instances.getValue(DeviceInfo2.ONETRACK_APPID_FORAPP).events.filter { it.first == "APP_VIEW_SCREEN" }
        assertEquals(listOf(mapOf("screen_name" to "HELP_CENTER", "wearable_model" to "app")), views.map { it.second })
    }
}
