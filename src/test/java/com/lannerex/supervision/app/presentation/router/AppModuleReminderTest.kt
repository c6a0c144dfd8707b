package com.lannerex.supervision.app.presentation.router

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 7: the assistant's permission reminder, with no screen in front, posts a notification that reopens the app's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AppModuleReminderTest {

    @Test
    fun reminderWithoutForegroundScreenPostsTheSettingsNotification() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        runCatching { ARouter.init(app as Application) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        ServiceLocator[IAppModuleApi::class.java].notifyReminder()

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        val opened = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(NavHostActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getBooleanExtra("glasses_setting_remind_source", false))
    }
}
