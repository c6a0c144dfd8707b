package com.lannerex.supervision.feature.miwearglasses.presentation.home

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The glasses home with O95 glasses bound and in reach. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home"])
class MiWearHomeTest {
    private var started: GlassesHome? = null

    @After
    fun tearDown() {
        started?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun homeConnectsTheGlassesAndShowsTheirBattery() {
        val glasses = GlassesStandIn(serialNumber = "SN9001", batteryCapacity = 67, token = GlassesHome.key(90))
        val home = GlassesHome(90, glasses).start().also { started = it }
        StartedApp.waitFor { glasses.systemTime != null && "67" in home.texts() }
        assertNotNull(glasses.systemTime)
        assertTrue(home.texts().toString(), "67" in home.texts())
    }
}
