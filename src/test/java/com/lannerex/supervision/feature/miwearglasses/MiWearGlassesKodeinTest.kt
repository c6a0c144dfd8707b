package com.lannerex.supervision.feature.miwearglasses

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.MiWearOTAViewModel
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.xiaomi.fit.device.utils.MiWearInializer
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The glasses feature module gives each screen its view models from Kodein, once per Fragment. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MiWearGlassesKodeinTest {

    @Test
    fun homeScreenGetsItsViewModelFromTheFeatureModule() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        // The app's start hands the glasses library its context (MiWearCoreClient.init).
        MiWearInializer.initMiWear(app)
        // The glasses screens open for bound glasses: a signed-in user whose last connected glasses these are.
        StartedApp.signIn(73L)
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 4421, model = "23169", mac = "AA:BB:CC:DD:EE:21", sid = "4421", miWearModel = "o95"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment: Fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "home").commitNow()
        val kodein = Kodein { import(FeatureKodeinModule.kodeinModule) }

        val home = kodein.on(fragment).direct.instance<MiWearHomeViewModel>()
        assertSame(home, kodein.on(fragment).direct.instance<MiWearHomeViewModel>())
        val ota = kodein.on(fragment).direct.instance<MiWearOTAViewModel>()
        assertSame(ota, kodein.on(fragment).direct.instance<MiWearOTAViewModel>())
    }
}
