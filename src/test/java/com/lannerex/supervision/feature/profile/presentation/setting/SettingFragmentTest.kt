package com.lannerex.supervision.feature.profile.presentation.setting

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import cloud.CloudServer
import com.alibaba.android.arouter.launcher.ARouter
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.feature.profile.FeatureKodeinModule
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertTrue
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
import router.RouteNavigator
import shadows.ShadowMMKV

/** The profile tab's sign-out: the cloud ends the signed-in user's session and the page moves on to the sign-in page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SettingFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
            import(baseModule)
            import(FeatureKodeinModule.kodeinModule)
            import(com.lannerex.supervision.feature.login.FeatureKodeinModule.kodeinModule)
        }
        val navHost: NavHostFragment get() = findOrCreateNavHostFragment(android.R.id.content)
    }

    private fun idle(ms: Long = 200) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun signOutEndsTheSessionOnTheCloudAndOpensSignIn() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        runCatching { ARouter.init(app) }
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
        StartedApp.signIn(47L)
        val userId = AccountManager2.getUserId()

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.navHost.loadRoot(RouteNavigator.getFragment("/profile/SettingFragment")::class)
        idle()
        val page = host.navHost.childFragmentManager.primaryNavigationFragment!!
        assertTrue(page is SettingFragment)

        page.requireView().findViewById<TextView>(ProfileResources.IdResources.tvSignOut)!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            host.navHost.childFragmentManager.primaryNavigationFragment !is LoginAccessFragment) idle(40)

        assertTrue(synchronized(cloud) { userId in cloud.signedOut })
        val shown: Fragment? = host.navHost.childFragmentManager.primaryNavigationFragment
        assertTrue("shown: $shown", shown is LoginAccessFragment)
    }
}
