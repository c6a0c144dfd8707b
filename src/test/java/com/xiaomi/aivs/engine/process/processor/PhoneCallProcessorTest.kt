package com.xiaomi.aivs.engine.process.processor

import android.Manifest
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.lannerex.supervision.library.base.basecommon.tools.CurrentActivityHolder
import com.xiaomi.aivs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The glasses ask for the phone-call permission: a dialog over the app in front, a notification behind. */
@RunWith(RobolectricTestRunner::class)
class PhoneCallProcessorTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun appProcess(importance: Int) {
        val process = RunningAppProcessInfo().apply { processName = app.packageName; this.importance = importance }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
    }

    @Test
    fun inFrontTheDialogShowsOverTheResumedScreen() {
        app.registerActivityLifecycleCallbacks(CurrentActivityHolder)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        appProcess(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)

        PhoneCallProcessor(app).requestConstantPermission()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("CheckAuthsPermissionDialog"))
    }

    @Test
    fun behindANotificationCarriesTheRequest() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        appProcess(RunningAppProcessInfo.IMPORTANCE_BACKGROUND)

        PhoneCallProcessor(app).requestConstantPermission()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.libs_selteto_call_request_permission_title), posted.extras.getString("android.title"))
    }
}
