package com.lannerex.supervision.feature.selteto

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.Intent
import account.AccountManager2
import cloud.CloudServer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragment
import cloud.speech
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lannerex.supervision.feature.selteto.presentation.largepicture.LargePictureFragment
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.ai.internal.database.DbHelper
import com.xiaomi.aimiwear_ui.chat.ChatHistoryActivity
import com.xiaomi.ability.common.MiAccountManager
import kotlinx.coroutines.runBlocking
import android.net.Uri
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.xiaomi.ai.aimiwearsdk.provider.StateProvider
import com.xiaomi.ai.aimiwearsdk.service.AiForegroundService
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The voice assistant's status notification, co-wakeup provider and chat history page, for bound and connected O95 glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.service"])
class VoiceAssistantPagesTest {

    @After
    fun tearDown() {
        started?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private var started: GlassesHome? = null

    /** Starts the app for user [userId] with O95 glasses bound and connected (the glasses home's way), signed in to the voice service. */
    private fun startWithGlasses(userId: Long, glasses: GlassesStandIn): NavHostActivity {
        val home = GlassesHome(userId, glasses).start().also { started = it }.connected()
        // A passport sign-in also holds the voice service's OAuth token (LoginAccessViewModel); without it the assistant signs out.
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth$userId"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth$userId" }
        return home.activity
    }

    /** The service the app last asked the system to start, of [type], run as the system would. */
    private fun <T : Service> systemStarts(type: Class<T>): ServiceController<T> {
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == type.name) intent = next
        }
        assertTrue("${type.simpleName} was not started", intent != null)
        return Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    private fun home(activity: NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    @Test
    fun statusNotificationAndCoWakeupForTheConnectedGlasses() {
        startWithGlasses(46L, GlassesStandIn(serialNumber = "SN-VOICE-46", token = GlassesHome.key(46), voiceWakeup = true))
        systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { ConfigCache.mDeviceInfo?.deviceId == "4601" }

        // The assistant's status notification for the connected glasses (AiForegroundService, shown by the SDK).
        StartedApp.idle()
        val status = systemStarts(AiForegroundService::class.java).get()
        assertEquals(app.getString(R.string.app_name), shadowOf(status).lastForegroundNotification?.extras?.getString(Notification.EXTRA_TITLE))

        // The phone's own assistant asks whether the glasses take the wake-up (co-wakeup).
        Robolectric.setupContentProvider(StateProvider::class.java, "com.xiaomi.lannerex.StateProvider")
        app.contentResolver.query(Uri.parse("content://com.xiaomi.lannerex.StateProvider/status"), null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(1, it.getInt(it.getColumnIndexOrThrow("wake_status")))
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Taps the node showing [text] (or its nearest clickable parent). */
    private fun ViewRootForTest.click(text: String) {
        var node: SemanticsNode? = semanticsOwner.unmergedRootSemanticsNode.all().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartedApp.idle()
    }

    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /** What the history page's H5 calls on the app's bridge. */
    private fun WebView.bridge(method: String, json: String) {
        val bridge = shadowOf(this).getJavascriptInterface("aiGlassesjsBridge")
        bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, json)
        StartedApp.idle()
    }

    @Test
    fun chatHistoryTileListsTheStoredDialogsAndShowsTheOriginalPicture() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-47", token = GlassesHome.key(47))
        val activity = startWithGlasses(47L, glasses)
        systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { ConfigCache.mDeviceInfo?.deviceId == "4701" }
        // A dialog the assistant kept: the question asked on the glasses and the picture it was about.
        runBlocking {
            DbHelper.chatRepo.putChatRecord(ChatRecord(userId = MiAccountManager.getUserID(), dialogId = "d47", query = "What is on the table?",
                response = "A cup of tea", imageId = "img47"), null)
        }

        val tile = app.getString(com.lannerex.supervision.feature.miwearglasses.R.string.libs_selteto_record)
        home(activity)!!.requireView().composeRoot()!!.click(tile)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatHistoryActivity::class.java.name, started.component?.className)
        val history = Robolectric.buildActivity(ChatHistoryActivity::class.java, started).setup().get()
        StartedApp.idle()
        val web = history.window.decorView.webView()!!
        web.bridge("getData", """{"onSuccess":"onRecords","onFail":"onFail"}""")
        StartedApp.waitFor { shadowOf(web).lastEvaluatedJavascript?.contains("What is on the table?") == true }
        assertTrue(shadowOf(web).lastEvaluatedJavascript!!.startsWith("onRecords("))
        assertTrue(shadowOf(web).lastEvaluatedJavascript!!.contains("A cup of tea"))

        // "Show original" on the answer's picture: the assistant routes to the large picture over the history page.
        web.bridge("navigateToPage", """{"onSuccess":"onNav","data":{"pageType":"imagePage","dialogId":"d47","imageId":"img47"}}""")
        val host = history.supportFragmentManager.primaryNavigationFragment!!
        StartedApp.waitFor { host.childFragmentManager.primaryNavigationFragment is LargePictureFragment }
        val picture = host.childFragmentManager.primaryNavigationFragment as LargePictureFragment
        assertEquals("img47", picture.imageId)
    }
}
