package com.lannerex.supervision.feature.channel.presentation.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lannerex.lib.channel.presentation.presentationModule
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import shadows.ShadowMMKV

/**
 * The check before an action, with no glasses connected: unbinding may go ahead (the host gets
 * true), while "more features" is refused and the host's callback never runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceCheckLauncherTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(baseModule)
            import(presentationModule)
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
        }
    }

    class Screen : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun unbindGoesAheadWithoutGlassesButMoreFeaturesIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        BlueDeviceDbHelper.clearUserAllDevice()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        val results = mutableListOf<Boolean>()
        DeviceCheckLauncher.showDeviceCheck(screen, DeviceCheckAction.UnBindDevice) { results.add(it) }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), results)
        assertNull(screen.childFragmentManager.findFragmentByTag("DeviceStateCheckFragment"))

        DeviceCheckLauncher.showDeviceCheck(screen, DeviceCheckAction.MoreFeature) { results.add(it) }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), results)
        assertNull(screen.childFragmentManager.findFragmentByTag("DeviceStateCheckFragment"))
    }
}
