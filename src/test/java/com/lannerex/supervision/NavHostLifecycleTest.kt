package com.lannerex.supervision

import account.AccountManager2
import android.accounts.Account
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.profile.ProfilePages
import resources.AppResourceIds
import com.lannerex.supervision.feature.alipay.streamDialog.StreamActivity
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.QuickLink
import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.ai.wear.spec.event.operate.AlipayAqHealthEvent
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import shadows.ShadowMMKV

/** Job 11: the activity's resume and end work: the standby page of a running glasses session, the system account's login check, and the page-view and end-of-app statistics. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.startup"])
class NavHostLifecycleTest {

    @After
    fun signOut() {
        AiMiWearObserverImpl.INSTANCE.changeAliAqStatus(false)
        XiaomiAccountManager.installSystemAccount(false)
        XiaomiAccountManager.signIn(null, null)
        ShadowSystemProperties.reset()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /** A MIUI phone whose system account is the user's, who signed in to the app with it; the app started on the home. */
    private fun startedOnMiuiWithSystemAccount(userId: Long): ActivityController<NavHostActivity> {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140")
        XiaomiAccountManager.installSystemAccount(true)
        XiaomiAccountManager.signIn(Account("$userId", "com.xiaomi")) { sid -> "$sid-token" }
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(userId)
        val controller = StartedApp.launch()
        StartedApp.waitFor { StartedApp.page(controller.get()) is MainFragment }
        return controller
    }

    @Test
    fun resumeShowsTheStandbyPageAndTheEndIsReported() {
        val app = RuntimeEnvironment.getApplication()
        // The user joined the experience programme, so statistics are kept.
        MMKVUtils.put("ProductPlanning_61", true)
        val controller = startedOnMiuiWithSystemAccount(61L)

        // The glasses' assistant opens a payment session while the app is in front.
        AiMiWearObserverImpl.INSTANCE.streamEnter(AlipayAqHealthEvent("e61", AiRequestInfo("t61", "r61"), "pay", 0L))
        StartedApp.idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The user leaves the app and comes back: the session's standby page opens again, and the login stays.
        controller.pause().resume()
        StartedApp.idle()
        assertEquals(StreamActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(MainFragment::class.java.name, StartedApp.shown(controller.get()))

        // The user opens the profile: each page opened is reported once by its page name, as the programme is on.
        ProfilePages.waitFor { ProfilePages.home(controller.get()) is DeviceAddFragment }
        ProfilePages.open(controller.get(), ProfilePages.home(controller.get())!!, AppResourceIds.ViewIds.toProfile)
        val views = OneTrack.instances.getValue(DeviceInfo2.ONETRACK_APPID_FORAPP).events.filter { it.first == "APP_VIEW_SCREEN" }
        assertEquals(listOf(mapOf("screen_name" to "MINE", "wearable_model" to "app")), views.map { it.second }.filter { it!!["screen_name"] == "MINE" })

        // The app ends: its end event is reported, and the quick link is dropped.
        MMKVUtils.putParcelable("quick_link_data", QuickLink("AA:BB", "pid7"))
        controller.pause().stop().destroy()
        val events = OneTrack.instances.getValue(DeviceInfo2.ONETRACK_APPID_FORAPP).events
        val end = events.last { it.first == "APP_END" }.second!!
        assertEquals(setOf("event_duration", "screen_name", "wearable_model"), end.keys)
        assertNull(MMKVUtils.getParcelable("quick_link_data", QuickLink::class.java))
    }

    @Test
    fun removedSystemAccountSignsOutOnResume() {
        val controller = startedOnMiuiWithSystemAccount(63L)
        // The user removes the system account in the phone's settings: back in the app, the login page shows.
        XiaomiAccountManager.signIn(null, null)
        controller.pause().resume()
        StartedApp.waitFor { StartedApp.shown(controller.get()) == LoginAccessFragment::class.java.name }
        assertEquals(LoginAccessFragment::class.java.name, StartedApp.shown(controller.get()))
        controller.pause().stop().destroy()
    }
}
