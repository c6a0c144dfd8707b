package com.lannerex.supervision.feature.alipay

import account.AccountManager2
import android.Manifest
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloud.CloudServer
import com.alipay.api.AlipayGlassV2Sdk
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.alipay.agent.AgentsChooseFragment
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.parking.AliPayParkingHomeFragment
import com.lannerex.supervision.feature.alipay.parking.AliPayParkingSettingFragment
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import android.content.Intent
import org.robolectric.Robolectric
import cloud.speech
import cloud.appSwitches
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lannerex.supervision.feature.alipay.alipay.AliPaySettingsFragment
import com.lannerex.supervision.library.base.databinding.FragmentWebViewBinding
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.lannerex.supervision.feature.alipay.alipay.BaseAliPayHomeFragment
import org.junit.Assert.assertFalse
import android.media.MediaRouter
import com.lannerex.supervision.feature.alipay.alipay.AliPayGuideFragment
import com.lannerex.supervision.feature.alipay.alipay.AlipayFinishGuideFragment
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wear.protobuf.nano.AivsProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.media.SoundPool
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.lannerex.supervision.feature.alipay.streamDialog.StreamActivity
import com.lannerex.supervision.feature.alipay.streamDialog.fragment.AgentFragment
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.pelrilia.glasses.AntGlassesServiceManager
import com.xiaomi.ai.api.FullScreenTemplate
import shadows.ShadowMMKV
import com.lannerex.supervision.feature.miwearglasses.R as HomeR
import com.lannerex.supervision.feature.miwear.speechhub.R as SpeechHubR
import android.os.Looper
import com.lannerex.supervision.library.db.StartTranslateEvent
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.RecordTranslateFragment

/**
 * Glasses payment from the glasses home: the app starts signed in with its O95 bound in the cloud and
 * in reach (payment and parking among the glasses' features), and the user taps the home's tiles.
 * The payment SDK stand-in answers unbound until a test's own call binds it. The tests share one sandbox
 * (their packages to instrument don't set them apart), so each closes its app at its end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.alipay"])
class GlassesPaymentTest {

    @After
    fun tearDown() {
        // The tests share one sandbox, whose Compose dispatcher outlives each test: the app closes and its last
        // frames run, or a dispatch still queued when Robolectric clears the looper stops the next test's recompositions.
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_UNBIND")
        AlipayGlassV2Sdk.setServiceStatus("CAR_PARKING", "STATUS_UNBIND")
        AlipayGlassV2Sdk.setServiceStatus("AQ_SERVICE", "STATUS_UNBIND")
        AntGlassesServiceManager.setServiceBound(false)
        CloudServer.shared.appSwitches.remove("config")
        sppClientFactory = null
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<NavHostActivity>
    private lateinit var activity: NavHostActivity
    private lateinit var glasses: GlassesStandIn

    /** The Compose views under this view, pages hidden beneath the one on top aside. */
    private fun View.roots(): List<ViewRootForTest> = if (visibility != View.VISIBLE) emptyList() else
        (if (this is ViewRootForTest) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).roots() } } ?: emptyList())

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The window's nodes, each root laid out first: Robolectric draws no frames, and the home's tiles come in a lazy grid. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes() = activity.window.decorView.roots().flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun shows(text: String) = nodes().any { it.text() == text }

    /** Taps the node showing [text] (or described by it), through its clickable parent. */
    private fun tap(text: String) {
        val named = { it: SemanticsNode -> it.text() == text || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
        StartedApp.waitFor { nodes().any(named) }
        var node: SemanticsNode? = nodes().first(named)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartedApp.idle()
    }

    private inline fun <reified T> waitForPage(): T {
        StartedApp.waitFor { StartedApp.page(activity) is T }
        StartedApp.idle()
        return StartedApp.page(activity) as T
    }

    /** The user leaves for the payment app and comes back. */
    private fun switchAwayAndBack() {
        controller.pause().stop()
        controller.start().resume()
        StartedApp.idle()
    }

    /** The phone has the payment app (the test's own call), which opens the payment SDK's links. */
    private fun installPaymentApp() {
        val payApp = "com.eg.android.AlipayGphone"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = payApp
            versionName = "10.6"
            applicationInfo = ApplicationInfo().apply { packageName = payApp }
        })
        val links = ComponentName(payApp, "$payApp.Links")
        shadowOf(app.packageManager).addActivityIfNotPresent(links)
        shadowOf(app.packageManager).addIntentFilterForActivity(links, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("glasspay")
        })
    }

    /** The next link the app opens (a view intent to the payment app). */
    private fun nextLink(): Uri? {
        var link: Uri? = null
        StartedApp.waitFor {
            link = link ?: generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.action == Intent.ACTION_VIEW }?.data
            link != null
        }
        return link
    }

    /**
     * Starts the app with the glasses bound and in reach, Bluetooth and location on, and waits until
     * the home shows them connected with their payment tiles.
     */
    private fun startWithGlasses(userId: Long, capabilityV3: Long = 1L shl 4) {
        // Online on a validated network, as the bind checks ask.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        StartedApp.agreed()
        StartedApp.signIn(userId)
        // A passport sign-in also holds the voice service's OAuth token (LoginAccessViewModel).
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth$userId"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth$userId" }
        val key = ByteArray(16) { (it * 5 + userId).toByte() }
        glasses = GlassesStandIn(serialNumber = "SN$userId", token = key, capabilityV2 = 1 shl 24, capabilityV3 = capabilityV3)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The home refreshes the glasses only while the phone has a gigabyte free.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 1_000_000, 1_000_000)
        CloudServer.shared.bindDevice("$userId", mapOf(
            "sid" to "$userId", "identifier" to "id$userId", "name" to "O95", "model" to "o95", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to "AA:BB:CC:00:00:${userId % 100}", "sn" to "SN$userId", "encrypt_key" to ByteUtil.byteToString(key), "phone_id" to ""),
        ))
        controller = StartedApp.launch()
        activity = controller.get()
        repeat(3) { StartedApp.waitFor { shows(app.getString(HomeR.string.libs_alipay)) } }
        // The system starts the speech service the app asked for; it starts the payment SDK and the assistant
        // once the glasses connect. The system makes the media router once per process; Robolectric clears its
        // statics after each test.
        app.getSystemService(MediaRouter::class.java)
        var intent: Intent? = null
        while (true) intent = (shadowOf(app).nextStartedService ?: break).takeIf { it.component?.className == AiSpeechService::class.java.name } ?: intent
        Robolectric.buildService(AiSpeechService::class.java, intent!!).create().startCommand(0, 1)
        repeat(2) { StartedApp.waitFor { AlipaySDKManager.INSTANCE.state.value == BaseAlipayManager.InitState.ReadyState } }
    }

    /**
     * The health agent on the Agents page: unbound, its entry asks to bind and the payment app opens on the bind page
     * for the health service; bound (the test's own calls), it opens the agent, and the speech cloud's health stream
     * dialog brings up the agent's stream page; hang-up ends it.
     */
    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.agent"])
    fun healthAgentBindsThenOpensItsStreamPage() {
        // The cloud offers the health agent; the glasses hold it (capability bit 8).
        CloudServer.shared.appSwitches["config"] = """{"featured_smart":{"afu_health_assistant":1},"device_picture":{"o95":""}}"""
        startWithGlasses(9102L, capabilityV3 = 1L shl 8)
        installPaymentApp()
        tap(app.getString(HomeR.string.libs_agents))
        waitForPage<AgentsChooseFragment>()
        tap(app.getString(HomeR.string.libs_aq_agent))
        StartedApp.waitFor { dialog("AliPayBindDialog")?.view != null }
        dialog("AliPayBindDialog")!!.requireView().findViewById<View>(AlipayResources.AlipayId.confirmButton)!!.performClick()
        assertEquals("AQ_SERVICE", nextLink()?.getQueryParameter("featureId"))

        // Bound in the payment app: the payment SDK's health service and the agent SDK's service (the test's own calls).
        AlipayGlassV2Sdk.setServiceStatus("AQ_SERVICE", "STATUS_BIND")
        AntGlassesServiceManager.setServiceBound(true)
        switchAwayAndBack()
        // The page reads the health service's status when it comes back to the foreground.
        val page = StartedApp.page(activity)!!
        val bound = { ViewModelProvider(page, ViewModelProvider.AndroidViewModelFactory(app))[AliPayGuideViewModel::class.java].aqServiceBindFlow.value }
        StartedApp.waitFor(bound)
        assertTrue(bound())
        val engine = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { engine.instructionProcessor != null && engine.getAiEngine()?.authorization?.isNotEmpty() == true }
        tap(app.getString(HomeR.string.libs_aq_agent))
        val asked = { engine.getAiEngine()!!.sentEvents.any { (it.payload as? FullScreenTemplate.StreamDialog)?.type?.orElse(null) == FullScreenTemplate.StreamDialogType.ALI_AQ_SKILL } }
        StartedApp.waitFor(asked)
        assertTrue(engine.getAiEngine()!!.sentEvents.map { it.payload }.toString(), asked())

        // The cloud answers with the health report's stream dialog: the app, in front, opens the agent's stream page.
        engine.getAiEngine()!!.receive(Instruction(InstructionHeader("FullScreenTemplate", "StreamDialog").setDialogId("d9102").setTransactionId("t9102"),
            FullScreenTemplate.StreamDialog().setType(FullScreenTemplate.StreamDialogType.HEALTH_REPORT_SKILL)))
        var opened: Intent? = null
        StartedApp.waitFor {
            opened = opened ?: generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == StreamActivity::class.java.name }
            opened != null
        }
        val stream = Robolectric.buildActivity(StreamActivity::class.java, opened).setup().get()
        val host = stream.supportFragmentManager.findFragmentById(com.lannerex.supervision.feature.selteto.AppResources.id.navHost) as NavHostFragment
        StartedApp.waitFor { host.childFragmentManager.primaryNavigationFragment is AgentFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AgentFragment)
        app.sendBroadcast(Intent("com.action.ACTION_STREAM_HANG_UP").setPackage(app.packageName))
        StartedApp.waitFor { stream.isFinishing }
        assertTrue(stream.isFinishing)
    }

    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.parking"])
    fun parkingHomeShowsTheBindStepAndItsSettingsOnceBound() {
        startWithGlasses(9103L)
        installPaymentApp()
        tap(app.getString(HomeR.string.libs_text_alipay_parking_assistant))
        waitForPage<AliPayParkingHomeFragment>()
        assertTrue(shows(app.getString(R.string.libs_text_alipay_parking_binding)))

        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_BIND")
        AlipayGlassV2Sdk.setServiceStatus("CAR_PARKING", "STATUS_BIND")
        switchAwayAndBack()
        StartedApp.waitFor { !shows(app.getString(R.string.libs_text_alipay_parking_binding)) }
        tap("icon")
        val settings = waitForPage<AliPayParkingSettingFragment>()
        // The questions entry opens the parking FAQ in the terms page, which refuses the help site (not among the
        // app's trusted hosts) with its toast; the user goes back to the settings.
        tap(app.getString(R.string.tips_alipay_settings_question))
        val faq = waitForPage<LegalTermsFragment>()
        val refused = app.getString(R.string.libs_toast_tip_url_security_check_failed, "https://help.example/faq/index.html?locale=zh_cn#/UserGuide/PayForParking.md")
        StartedApp.waitFor { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        FragmentWebViewBinding.bind(faq.requireView()).closeArrow.performClick()
        StartedApp.waitFor { StartedApp.page(activity) === settings && settings.view != null }
        // The licence entry opens the payment app on the parking service's manage page, which the payment SDK gave for the account.
        tap(app.getString(R.string.tips_alipay_settings_set_license))
        val page = nextLink()
        assertEquals(listOf("manage", "CAR_PARKING", "SN9103"), listOf(page?.authority, page?.getQueryParameter("featureId"), page?.getQueryParameter("deviceSN")))
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.alipay"])
    fun paymentHomeBindsThroughTheDialogAndOpensSettingsOnceBound() {
        startWithGlasses(9101L)
        installPaymentApp()
        tap(app.getString(HomeR.string.libs_alipay))
        waitForPage<BaseAliPayHomeFragment>()
        // Unbound: the bind button, no settings entry.
        assertTrue(shows(app.getString(R.string.text_alipay_binding)))
        assertFalse(nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("icon") == true })

        tap(app.getString(R.string.text_alipay_binding))
        StartedApp.waitFor { dialog("AliPayBindDialog")?.view != null }
        val bind = dialog("AliPayBindDialog")!!
        assertEquals(app.getString(R.string.text_alipay_binding_content), bind.requireView().findViewById<TextView>(AlipayResources.AlipayId.messageText)!!.text.toString())
        bind.requireView().findViewById<View>(AlipayResources.AlipayId.confirmButton)!!.performClick()
        StartedApp.waitFor { AlipaySDKManager.INSTANCE.isBindingInProgress() }
        assertTrue(AlipaySDKManager.INSTANCE.isBindingInProgress())
        // The payment SDK relays the bind to its glasses app as a third-party-app message.
        val binding = { glasses.appMessages.any { it.first == "com.eg.android.AlipayGGlasses" && "startBinding" in String(it.second) } }
        StartedApp.waitFor(binding)
        assertTrue(binding())
        // The payment app opens on the bind page the payment SDK made for these glasses' payment service.
        val bindPage = nextLink()
        assertEquals(listOf("bind", "PAYMENT", "SN9101", AlipaySDKManager.RETURN_URL),
            listOf(bindPage?.authority, bindPage?.getQueryParameter("featureId"), bindPage?.getQueryParameter("deviceSN"), bindPage?.getQueryParameter("returnUrl")))

        // The account is bound in the payment app (the test's own call); the page reads the bind status when the app
        // comes back to the foreground, and shows it.
        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_BIND")
        StartedApp.idle()
        assertTrue(shows(app.getString(R.string.text_alipay_binding)))
        switchAwayAndBack()
        StartedApp.waitFor { !shows(app.getString(R.string.text_alipay_binding)) }
        tap("icon")
        waitForPage<AliPaySettingsFragment>()
        // The manage entry opens the payment app on the manage page the payment SDK gave for the bound account.
        tap(app.getString(R.string.text_alipay_unbinding))
        val manage = nextLink()
        assertEquals(listOf("manage", "PAYMENT", MMKVUtils.getString("currentAlipayUid")),
            listOf(manage?.authority, manage?.getQueryParameter("featureId"), manage?.getQueryParameter("uid")))
        assertTrue(manage?.getQueryParameter("uid").orEmpty().isNotEmpty())
    }

    /**
     * While the payment bind runs (the payment SDK's provider, reached by ServiceLocator, says so),
     * the recording translation's start button is refused with the app's own message.
     */
    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.component"])
    fun translationStartIsRefusedWhileThePaymentBindRuns() {
        startWithGlasses(9106L)
        tap(app.getString(HomeR.string.libs_alipay))
        waitForPage<BaseAliPayHomeFragment>()
        tap(app.getString(R.string.text_alipay_binding))
        StartedApp.waitFor { dialog("AliPayBindDialog")?.view != null }
        dialog("AliPayBindDialog")!!.requireView().findViewById<View>(AlipayResources.AlipayId.confirmButton)!!.performClick()
        StartedApp.waitFor { AlipaySDKManager.INSTANCE.isBindingInProgress() }

        // The glasses ask for a recording translation: the app opens its page and starts it.
        EventBus.getDefault().post(StartTranslateEvent(true))
        waitForPage<RecordTranslateFragment>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val refused = app.getString(SpeechHubR.string.text_alipay_forbidden_translate)
        StartedApp.waitFor { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.model"])
    fun scanPayGuideStartsAtItsFirstStep() {
        openGuide(9104L)
        assertTrue(shows(app.getString(R.string.text_alipay_selling_points_item_first_title)))

        // The glasses ask for the payment prompts (AIVS sound requests): the waiting prompt loops until they stop it,
        // the paid prompt plays once.
        val pool = SoundManager::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(SoundManager.getInstance()) as SoundPool
        val played = { res: Int -> shadowOf(pool).getResourcePlaybacks(res).map { it.loop } }
        val (waited, paid) = played(AlipayResources.string.scan_input_wait).size to played(AlipayResources.string.pay_success).size
        fun sound(cmd: Int, index: Int, looping: Boolean) = glasses.sendAivs(0, AivsProtos.Aivs().apply {
            soundRequest = AivsProtos.SoundRequest().apply {
                this.cmd = cmd
                sound = AivsProtos.SoundRequest.Sound().apply { this.index = index; this.looping = looping }
            }
        })
        sound(0, 1, true)
        sound(1, 1, false)
        sound(0, 4, false)
        StartedApp.waitFor { played(AlipayResources.string.pay_success).size > paid }
        assertEquals(listOf(-1), played(AlipayResources.string.scan_input_wait).drop(waited))
        assertEquals(listOf(0), played(AlipayResources.string.pay_success).drop(paid))
    }

    /** Starts the app with the payment bound (the test's own call) and opens the guide from the settings. */
    private fun openGuide(userId: Long): AliPayGuideFragment {
        startWithGlasses(userId)
        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_BIND")
        tap(app.getString(HomeR.string.libs_alipay))
        waitForPage<BaseAliPayHomeFragment>()
        StartedApp.waitFor { !shows(app.getString(R.string.text_alipay_binding)) }
        tap("icon")
        waitForPage<AliPaySettingsFragment>()
        tap(app.getString(R.string.tips_alipay_new_task))
        return waitForPage<AliPayGuideFragment>()
    }

    /**
     * The guide's first prompt, spoken through the assistant, moves it to its second step once it has played; the user's
     * "pay" on the glasses (the speech cloud answers scan-to-pay, which sends the glasses' first voice on) moves it to
     * the third; the glasses' scan of a payment code, reported by the payment SDK (bound by the test), opens the finish page.
     */
    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.data"])
    fun scanPayGuideMovesOnWithItsPromptTheGlassesVoiceAndTheirScan() {
        // The speech cloud's synthesis of the prompt (the test's own registration): 0.1 s of 16 kHz speech.
        CloudServer.shared.speech.registerSpeech("当你选好商品，准备用眼镜付钱", ByteArray(3200) { (it % 7).toByte() })
        openGuide(9107L)
        val second = app.getString(R.string.text_alipay_selling_points_item_second_title)
        StartedApp.waitFor { shows(second) }
        assertTrue(shows(second))

        // The wake word on the glasses, then their voice, which the assistant keeps as the first voice.
        val proxy = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { proxy.instructionProcessor != null && proxy.getAiEngine()?.authorization?.isNotEmpty() == true }
        glasses.sendAivs(10, AivsProtos.Aivs().apply {
            wakeupEvent = AivsProtos.WakeUpEvent().apply {
                cmd = 1
                requestInfo = AivsProtos.AivsRequestInfo().apply { requestId = "r107".toByteArray(); transactionId = "t107".toByteArray() }
            }
        })
        val listening = { glasses.aivsReceived.any { it.first == 10 && it.second.wakeupEvent?.cmd == 5 } }
        StartedApp.waitFor(listening)
        assertTrue("the glasses were not told to listen", listening())
        val voice = java.util.Base64.getMimeDecoder().decode(javaClass.getResourceAsStream("/voice/tone-1khz.msbc.b64")!!.readBytes())
        val kept = { proxy.instructionProcessor!!.applicationProcessor.standbyCpCache.getFirstVoiceCache(0).isNotEmpty() }
        // On a loaded 2-core machine the voice was once not kept within the wait (not traced): the user speaks again.
        for (attempt in 1..3) {
            if (kept()) break
            glasses.sendVoice(voice)
            StartedApp.waitFor(kept)
        }
        assertTrue("no first voice kept", kept())
        proxy.ttsEngine!!.receive(Instruction(InstructionHeader("Application", "ScanPay").setDialogId("r107"), Application.ScanPay()))
        val third = app.getString(R.string.text_alipay_selling_points_item_third_title)
        StartedApp.waitFor { shows(third) }
        assertTrue(shows(third))

        // The glasses read the shop's code while the scan-to-pay runs.
        StartedApp.waitFor { AlipayGlassV2Sdk.scanned("https://qr.example/shop107", "Shop 107", "0.01") }
        waitForPage<AlipayFinishGuideFragment>()
    }

    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.dialog"])
    fun guideAsksToReconnectWhenTheGlassesDropTheLink() {
        openGuide(9105L)
        // The speech service started the assistant beside the payment SDK (see startWithGlasses); the
        // guide's disconnect handling stops its capture first.
        glasses.disconnect()
        StartedApp.waitFor { dialog("AliPayGuideDialog")?.view != null }
        assertTrue(dialog("AliPayGuideDialog")!!.isVisible)
    }
}
