package com.lannerex.supervision.feature.livestream.presentation.view

import account.AccountManager2
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.livestream.LiveConfigStore
import com.lannerex.supervision.feature.livestream.data.model.FPSMode
import com.lannerex.supervision.feature.livestream.data.model.LiveCustomParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode
import com.lannerex.supervision.feature.livestream.data.model.StreamMode
import com.bilibili.lib.accountoauth.OauthWebActivity
import com.bilibili.lib.accountoauth.ResourceIds
import com.bilibili.lib.accountoauth.jsbridge.JsBridgeDispatcher
import android.net.Uri
import android.webkit.WebView
import cloud.CloudServer
import cloud.videoSite
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.profile.ProfilePages
import org.json.JSONObject
import org.robolectric.Robolectric
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds.StringResourceIds
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Going live on the video site without its authorization: the settings page restores the site's saved
 * settings and opens the site's sign-in,
 * which falls back to its web page (the site's app is not installed); no code comes back, and the app
 * reports the authorization failed. Signed in and consenting on that page the next time, the user's
 * account shows on the settings; a page of another site in the same view can't hand over the code.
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

        // The settings the user last went live with on the site, as the live kept them.
        LiveConfigStore.saveCustomParamsInfo(
            LiveCustomParamsInfo(ResolutionMode.RESOLUTION_1080P, FPSMode.FPS_24, StreamMode.FRAME_RATE_FIRST, "u95", LivePlatform.BILIBILI)
        )
        var settings: BaseLiveSettingFragment? = null
        StartedApp.navHost(activity).childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is BaseLiveSettingFragment) settings = f
            }
        }, false)

        // The live home's next step with the video site picked.
        LiveRouter.LiveHome.navigatorToLiveSettingFragment(StartedApp.page(activity)!!, bundleOf("Position" to 1, "glasses_setting_sid" to "9501"))
        StartedApp.waitFor { StartedApp.page(activity) is BiliOAuthFragment }
        // The settings page restored the site's saved settings before it asked for the authorization.
        val restored = settings!!.viewModel
        assertEquals(listOf(0, 2, 2), listOf(restored.resolutionIndex.value, restored.fpsIndex.value, restored.streamModeIndex.value))
        val web = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == OauthWebActivity::class.java.name }
        assertTrue(web != null)

        // The site can't be reached: the user leaves its page without a code.
        shadowOf(activity).receiveResult(web!!.intent, Activity.RESULT_CANCELED, null)
        StartedApp.waitFor { StartedApp.page(activity) !is BiliOAuthFragment && StartedApp.page(activity) !is BaseLiveSettingFragment }

        assertEquals(app.getString(StringResourceIds.live_error_toast_failure_authorization), ShadowToast.getTextOfLatestToast())
        assertTrue(StartedApp.page(activity) is MainFragment)

        // Again, and this time the user signs in on the site's page and consents: the page hands the app a code, which
        // buys a token; the live config keeps the grant with the anchor's open id, and the settings show the account.
        CloudServer.shared.videoSite.addAccount("open-95", "Anchor 95")
        LiveRouter.LiveHome.navigatorToLiveSettingFragment(StartedApp.page(activity)!!, bundleOf("Position" to 1, "glasses_setting_sid" to "9501"))
        StartedApp.waitFor { StartedApp.page(activity) is BiliOAuthFragment }
        val signIn = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == OauthWebActivity::class.java.name }
        val webPage = Robolectric.buildActivity(OauthWebActivity::class.java, signIn.intent).setup().get()
        val webView = webPage.findViewById<WebView>(ResourceIds.ViewIds.webview)!!
        val signInPage = shadowOf(webView).lastLoadedUrl
        val code = CloudServer.shared.videoSite.consent(Uri.parse(signInPage).getQueryParameter("client_id")!!, "open-95")
        val bridge = shadowOf(webView).getJavascriptInterface("biliInject") as JsBridgeDispatcher
        // A page of another site, opened in the same view, can't hand the app a code.
        webView.loadUrl("https://example.org/")
        bridge.postMessage(JSONObject(mapOf("method" to "auth.authorizeCode", "data" to mapOf("code" to code, "callbackId" to "1"))).toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(webPage.isFinishing)
        webView.loadUrl(signInPage)
        bridge.postMessage(JSONObject(mapOf("method" to "auth.authorizeCode", "data" to mapOf("code" to code, "callbackId" to "1"))).toString())
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        StartedApp.waitFor { (StartedApp.page(activity) as? BaseLiveSettingFragment)?.view?.let { "Anchor 95" in ProfilePages.texts(it) } == true }

        assertEquals("open-95", (LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as? BiliAuthInfo)?.openId)
        val shown = StartedApp.page(activity)
        assertTrue("$shown ${shown?.view?.let(ProfilePages::texts)}", shown is BaseLiveSettingFragment && "Anchor 95" in ProfilePages.texts(shown.requireView()))
    }
}
