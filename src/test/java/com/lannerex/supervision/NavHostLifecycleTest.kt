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
import android.app.Activity
import android.graphics.Rect
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/**
 * Job 11: the activity's resume and end work: the standby page of a running glasses session, the system account's login check, and the
 * page-view and end-of-app statistics. Jobs 9 and 10, which the activity sets up: the periodic firmware-log upload run, the fold state.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.startup"])
class NavHostLifecycleTest {

    /** A fold as the window layer reports it. */
    private class Fold(override val state: FoldingFeature.State) : FoldingFeature {
        override val bounds = Rect(500, 0, 500, 2000)
        override val isSeparating = true
        override val orientation = FoldingFeature.Orientation.VERTICAL
        override val occlusionType = FoldingFeature.OcclusionType.NONE
    }

    @After
    fun signOut() {
        WorkManagerImpl.setDelegate(null)
        WindowInfoTracker.reset()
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
        // A feedback from today whose glasses-log upload is unfinished; WorkManager's test driver runs the app's work.
        MMKVUtils.put("KEY_FEED_BACK_ID", "fb-61")
        MMKVUtils.put("KEY_TIME_STAMP", System.currentTimeMillis())
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration,
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        val controller = startedOnMiuiWithSystemAccount(61L)

        // The firmware-log run the activity schedules every two hours: at once, and again once the period has passed, it
        // triggers the feedback's log upload again, which the feedback log receiver takes up (its upload work runs, and
        // ends: no glasses to fetch the log from).
        val work = WorkManager.getInstance(app)
        val fwLogs = { work.getWorkInfosForUniqueWork("upload_fw_logs").get().single() }
        val uploads = { work.getWorkInfosForUniqueWork("UploadFeedBackLogWorker").get() }
        val triggers = { shadowOf(app).broadcastIntents.count { it.action == "com.lannerex.supervision.ACTION_TASK_TRIGGER" && it.getBooleanExtra("is_retry", false) } }
        StartedApp.waitFor { triggers() > 0 && uploads().any { it.state.isFinished } && fwLogs().state == WorkInfo.State.ENQUEUED }
        val (before, first) = triggers() to uploads().map { it.id }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(fwLogs().id)
        val again = { triggers() > before && uploads().any { it.id !in first && it.state.isFinished } }
        StartedApp.waitFor(again)
        assertTrue("triggers: ${triggers()}, uploads: ${uploads()}", before > 0 && again())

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
        // A foldable phone.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature("android.hardware.type.foldable", true)
        // The window layer, which reports the layouts the test sends (as the library's own test rule has it report them).
        val layouts = MutableSharedFlow<WindowLayoutInfo>(extraBufferCapacity = 1)
        WindowInfoTracker.overrideDecorator(object : WindowInfoTrackerDecorator {
            override fun decorate(tracker: WindowInfoTracker): WindowInfoTracker = object : WindowInfoTracker by tracker {
                override fun windowLayoutInfo(activity: Activity) = layouts
            }
        })
        val controller = startedOnMiuiWithSystemAccount(63L)
        // It reports the phone half opened, then a layout with no fold: the activity's listener keeps the fold state.
        layouts.tryEmit(WindowLayoutInfo(listOf(Fold(FoldingFeature.State.HALF_OPENED))))
        StartedApp.idle()
        assertTrue(LibBaseApplication.isInnerScreen)
        layouts.tryEmit(WindowLayoutInfo(emptyList()))
        StartedApp.idle()
        assertFalse(LibBaseApplication.isInnerScreen)

        // The user removes the system account in the phone's settings: back in the app, the login page shows.
        XiaomiAccountManager.signIn(null, null)
        controller.pause().resume()
        StartedApp.waitFor { StartedApp.shown(controller.get()) == LoginAccessFragment::class.java.name }
        assertEquals(LoginAccessFragment::class.java.name, StartedApp.shown(controller.get()))
        controller.pause().stop().destroy()
    }
}
