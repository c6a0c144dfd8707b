package com.lannerex.supervision.feature.livestream.presentation.view

import account.AccountManager2
import android.app.Activity
import androidx.core.os.bundleOf
import com.bilibili.lib.accountoauth.OauthWebActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds.StringResourceIds
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shadows.ShadowMMKV

/**
 * Going live on the video site without its authorization: the settings page opens the site's sign-in,
 * which falls back to its web page (the site's app is not installed); no code comes back, and the app
 * reports the authorization failed.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.livestream.presentation.view"])
class BiliOAuthTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun authorizationOpensTheWebPageAndIsRefusedWithoutACode() {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(95L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.page(activity) is MainFragment }
        // No app on this phone answers the site's sign-in link.
        shadowOf(app).checkActivities(true)

        // The live home's next step with the video site picked.
        LiveRouter.LiveHome.navigatorToLiveSettingFragment(StartedApp.page(activity)!!, bundleOf("Position" to 1, "glasses_setting_sid" to "9501"))
        StartedApp.waitFor { StartedApp.page(activity) is BiliOAuthFragment }
        val web = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == OauthWebActivity::class.java.name }
        assertTrue(web != null)

        // The site can't be reached: the user leaves its page without a code.
        shadowOf(activity).receiveResult(web!!.intent, Activity.RESULT_CANCELED, null)
        StartedApp.waitFor { StartedApp.page(activity) !is BiliOAuthFragment && StartedApp.page(activity) !is BaseLiveSettingFragment }

        assertEquals(app.getString(StringResourceIds.live_error_toast_failure_authorization), ShadowToast.getTextOfLatestToast())
        assertTrue(StartedApp.page(activity) is MainFragment)
    }
}
