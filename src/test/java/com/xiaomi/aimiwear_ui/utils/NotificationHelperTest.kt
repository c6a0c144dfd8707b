/*
 * Builds a real service with Robolectric and passes it with a NotificationData to
 * NotificationHelper.showForegroundNotification. It then reads the notification recorded by the
 * shadow service, expecting the first NotificationData argument as the title extra and the last
 * PendingIntent as its only action.
 */
package com.xiaomi.aimiwear_ui.utils

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import com.xiaomi.ability.common.LibContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The voice assistant keeps its service in front with a notification that can hang up the call. */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    /**
     * A minimal Service that Robolectric can create; onBind returns null so nothing binds to it.
     */
    class AssistantService : Service() {
        override fun onBind(intent: Intent?) = null
    }

    @Test
    @Suppress("DEPRECATION")
    fun foregroundNotificationCarriesTitleAndHangUp() {
        val app = RuntimeEnvironment.getApplication()
        LibContextHolder.init(app)
        val service = Robolectric.buildService(AssistantService::class.java).create().get()
        // A mutability flag is required for PendingIntent on Android 12 and later, so
        // FLAG_IMMUTABLE is set.
        val hangUp = PendingIntent.getBroadcast(app, 0, Intent("hang_up"), PendingIntent.FLAG_IMMUTABLE)

        NotificationHelper.showForegroundNotification(
            service,
            NotificationData("Xiao Ai", "listening", android.R.drawable.ic_btn_speak_now, null, true,
                "assistant", 7, 0, null, hangUp)
        )

        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("Xiao Ai", shown.extras.getString("android.title"))
        assertEquals(hangUp, shown.actions.single().actionIntent)
    }
}
