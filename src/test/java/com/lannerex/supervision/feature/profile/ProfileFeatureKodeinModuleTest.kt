package com.lannerex.supervision.feature.profile

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import cloud.CloudServer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.feature.profile.presentation.persion.NickEditViewModel
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import shadows.ShadowMMKV
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The profile module that FeatureManager loads at start gives the nickname page its view model, which saves the name on the cloud and in the account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ProfileFeatureKodeinModuleTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
            import(baseModule)
            import(FeatureKodeinModule.kodeinModule)
        }
    }

    @Test
    fun nickEditViewModelFromTheModuleSavesTheNickname() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        // The phone is on Wi-Fi with internet access.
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
        StartedApp.signIn(31L)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "nick").commitNow()

        val viewModel = activity.kodein.direct.on(fragment).instance<NickEditViewModel>()
        val states = mutableListOf<NickEditViewModel.EditNickState>()
        viewModel.editNickStateCallback.addCallback { states.add(it) }
        val userId = AccountManager2.getUserId()
        viewModel.saveNickName("Robin")
        val deadline = System.currentTimeMillis() + 10_000
        while (NickEditViewModel.EditNickState.Success !in states && NickEditViewModel.EditNickState.Failed !in states &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(states.last().msg + " " + cloud.requests.takeLast(2), NickEditViewModel.EditNickState.Success, states.last())
        assertEquals("Robin", synchronized(cloud) { cloud.userNames[userId] })
        assertEquals("Robin", AccountManager2.getAccountFlow().value?.userName)
    }
}
