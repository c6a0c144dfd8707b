package com.lannerex.supervision.feature.detection

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionItemsEvent
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionItemsViewModel
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shadows.ShadowMMKV

/** The detection module that FeatureManager loads at start hands a screen its self-test view model, which lays out the test pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DetectionFeatureKodeinModuleTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<Retrofit>() with singleton {
                Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create()).build()
            }
            import(baseModule)
            import(FeatureKodeinModule.kodeinModule)
        }
    }

    @Test
    fun itemsViewModelFromTheModuleLoadsTheTestPages() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        StartedApp.signIn(21L)
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 3, model = "23324", mac = "CC", sid = "sid-3"))
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "detection").commitNow()

        val viewModel = activity.kodein.direct.on(fragment).instance<DetectionItemsViewModel>()
        viewModel.sendEvent(DetectionItemsEvent.Load)

        val state = viewModel.mState.value
        assertEquals(12, state.testItems.size)
        assertTrue(state.currentPage is DetectionPage.BluetoothPage)
        // No touch step has run yet, so every touch item waits at -2.
        val touch = state.testItems.filterIsInstance<DetectionPage.TouchPage>().single()
        assertEquals(-2, touch.singleTouchTest.value.testState)
        assertEquals(-2, touch.doubleClickTouchTest.value.testState)
        // The same fragment gets the same view model back.
        assertSame(viewModel, activity.kodein.direct.on(fragment).instance<DetectionItemsViewModel>())
    }
}
