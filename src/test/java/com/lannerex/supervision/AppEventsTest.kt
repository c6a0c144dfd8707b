package com.lannerex.supervision

import account.AccountManager2
import android.app.Activity
import android.content.Intent
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.library.base.basecommon.event.ActivityResultEvent
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 6: the app-wide events the home and the activity answer. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.feature"])
class AppEventsTest {

    class Results {
        val got = mutableListOf<ActivityResultEvent>()
        @Subscribe fun on(event: ActivityResultEvent) { got += event }
    }

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun activityResultsGoOutAndSignOutReturnsToLogin() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(61L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.shown(activity) == MainFragment::class.java.name }

        // A result reaching the activity is posted to every page.
        val results = Results().also { EventBus.getDefault().register(it) }
        val asked = Intent("pick")
        activity.startActivityForResult(asked, 7)
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("picked", 3))
        EventBus.getDefault().unregister(results)
        assertEquals(listOf(7 to Activity.RESULT_OK), results.got.map { it.requestCode to it.resultCode })
        assertEquals(3, results.got.single().data!!.getIntExtra("picked", 0))

        // The account was signed out elsewhere: the home clears it and goes to the login page.
        EventBus.getDefault().post(UnLoginEvent())
        StartedApp.waitFor { StartedApp.shown(activity) == LoginAccessFragment::class.java.name }
        assertEquals(LoginAccessFragment::class.java.name, StartedApp.shown(activity))
        assertFalse(AccountManager2.isLoggedIn())
    }
}
