package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.Manifest
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication.CommunicationGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication.CommunicationPermissionDetailFragment
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import timber.log.Timber
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The phone-call row of the glasses settings: the first tap shows the call guide, later ones the
 * page of the phone permissions the voice assistant's calls rest on, which hands the granted contacts permission to
 * the voice SDK.
 */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesCallPermissionTest : GlassesHomeTestBase() {
    @Test
    fun callRowShowsTheGuideFirstThenThePhonesPermissions() {
        val home = GlassesHome(86, GlassesStandIn(serialNumber = "SN9706", token = GlassesHome.key(86))).start().also { started = it }.connected()
        settings(home)
        val row = home.activity.getString(R.string.tip_communication_title)
        home.tap(row)
        home.waitFor { home.page() is CommunicationGuideFragment }
        assertEquals(CommunicationGuideFragment::class, home.page()!!::class)

        home.activity.onBackPressedDispatcher.onBackPressed()
        home.waitFor { home.page() is MiWearSettingFragment }
        assertEquals(MiWearSettingFragment::class, home.page()!!::class)
        // The app's log, where the voice SDK notes each permission the app hands it.
        val logged = java.util.concurrent.CopyOnWriteArrayList<String>()
        val log = object : Timber.Tree() { override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message } }
        Timber.plant(log)
        try {
            home.tap(row)
            home.waitFor { home.page() is CommunicationPermissionDetailFragment }
            assertEquals(CommunicationPermissionDetailFragment::class, home.page()!!::class)
            // Contacts are granted: the page, on resume, hands the contacts permission to the voice SDK, which takes it.
            val handed = { logged.any { it.endsWith("app sync permission event") } }
            home.waitFor(handed)
            assertTrue(handed())
        } finally {
            Timber.uproot(log)
        }
    }
}

/**
 * The call guide follows a permission granted in the system's settings: its button, which led there, closes the guide
 * once the user is back.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.callguide"])
class GlassesCallGuideTest : GlassesHomeTestBase() {
    @Test
    fun guideClosesOnceTheCallLogIsGrantedInTheSystemsSettings() {
        val home = GlassesHome(85, GlassesStandIn(serialNumber = "SN9707", token = GlassesHome.key(85))).start().also { started = it }.connected()
        settings(home)
        home.tap(home.activity.getString(R.string.tip_communication_title))
        home.waitFor { home.page() is CommunicationGuideFragment }
        // The call log isn't granted yet: the button opens the system's settings, where the user grants it.
        home.tap(home.activity.getString(R.string.libs_selteto_call_go_auth))
        shadowOf(home.activity.application).grantPermissions(Manifest.permission.READ_CALL_LOG)
        home.app.pause().stop().restart().resume()
        val iKnow = home.activity.getString(R.string.libs_selteto_call_i_know)
        home.waitFor { iKnow in home.texts() }
        home.tap(iKnow)
        home.waitFor { home.page() is MiWearSettingFragment }
        assertEquals(MiWearSettingFragment::class, home.page()!!::class)
    }
}
