package com.lannerex.supervision

import account.AccountManager2
import android.content.Intent
import android.net.Uri
import app.eventbus.LiveEvents
import app.selteto.inhibition.InhibitionNotifier
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.selteto.service.InhibitionNotificationService
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.QuickLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 5: links and notification extras that reach the running app. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.router"])
class NavHostIntentTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun linksAndExtrasTakeTheirBranches() {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(51L)
        val controller = StartedApp.launch()

        // A quick link: the glasses' mac and product are kept for the home to bind.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/download?redir=pid7&mac=AA:BB&name=G")))
        assertEquals(QuickLink("AA:BB", "pid7"), MMKVUtils.getParcelable("quick_link_data", QuickLink::class.java))

        // A push whose payload asks for the glasses' update check.
        val checks = mutableListOf<String>()
        LiveEvents.getTypedChannel("should_check_device_update", String::class.java).observeForever { checks += it }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("gtpushscheme://push")).putExtra("payload", """{"launch_uri":"updateOTA"}"""))
        StartedApp.idle()
        assertEquals(listOf("updateOTA"), checks)

        // The wake-inhibition notification's tap stops its service.
        InhibitionNotifier.startInhibitionNotification(app)
        controller.newIntent(Intent().putExtra("GlassesWakeInhibition", 1))
        assertEquals(InhibitionNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
