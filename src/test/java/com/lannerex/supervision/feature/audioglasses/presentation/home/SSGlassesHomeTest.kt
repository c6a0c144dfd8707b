package com.lannerex.supervision.feature.audioglasses.presentation.home

import account.AccountManager2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import cloud.audioGlasses
import cloud.videoGlasses
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume.AutomaticVolumeFragment
import com.lannerex.supervision.feature.audioglasses.presentation.devicemanger.DeviceMangerFragment
import com.lannerex.supervision.feature.audioglasses.presentation.fastdial.FastDialFragment
import com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe.EyeglassFrameFragment
import com.lannerex.supervision.feature.audioglasses.presentation.find.FindGlassesFragment
import com.lannerex.supervision.feature.audioglasses.presentation.ota.DeviceOTAFragment
import com.lannerex.supervision.feature.device.presentation.about.DeviceAboutFragment
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.NotifySpeechFragment
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.service.NotifyService
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GestureSettingFragment
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GlassesSettingFragment
import com.lannerex.supervision.feature.audioglasses.presentation.info.SSDeviceInfoFragment
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragment
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GestureVisibility
import com.lannerex.supervision.feature.audioglasses.presentation.standby.AutoStandbyFragment
import com.lannerex.supervision.feature.audioglasses.presentation.weardetection.WearDetectionFragment
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AudioAppWidget
import android.content.ComponentName
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import com.lannerex.supervision.feature.audioglasses.R
import com.xiaomi.wearable.standin.SsGlassesStandIn
import android.os.Looper
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import com.lannerex.supervision.feature.audioglasses.presentation.settingmore.SettingMoreFragment
import com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2.SS2GestureSettingFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.HomeRecordFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordListFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPageFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.service.RecordingService
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.audioglasses.presentation.homelite.SSSHomeFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionFragment
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.feature.profile.presentation.feedback.QuestionFeedbackFragment
import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import android.os.SystemClock
import android.view.MotionEvent
import cloud.speech
import javax.sound.sampled.AudioSystem
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.ByteArrayOutputStream
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import android.widget.ImageView
import org.robolectric.shadow.api.Shadow
import java.time.Duration
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowTextToSpeech
import android.speech.tts.TextToSpeech
import shadows.BleGlassesLink
import shadows.ShadowJniBridge
import shadows.ShadowMMKV

/** The audio glasses' homes with SS-family glasses bound through the device service and connected through their stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SuperVisionApplication::class, shadows = [ShadowMMKV::class, ShadowJniBridge::class],
    instrumentedPackages = ["com.lannerex.supervision.feature.audioglasses.presentation.home"],
)
// The tests share one sandbox (no test adds a config of its own: each would cost a new sandbox that loads every class
// again), and the app keeps its glasses' operators in a process-wide map by id or mac: each test's glasses have an
// address, and so a mac, of their own, and each test's end releases the operators as the app's sign-out does.
class SSGlassesHomeTest {
    private val processStartHandler = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var controller: ActivityController<NavHostActivity>

    @After
    fun signOut() {
        // The app closes and its last frames run: a Compose dispatch still queued when Robolectric clears the looper
        // stops the next test's recompositions.
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            // As the app's sign-out does: the glasses' operators are released and leave the process-wide map.
            DeviceDecoratorFactory.clearDecorator()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // An SS device turns Bugly on, which makes itself the JVM's crash handler (see MainFragmentTest).
        Thread.setDefaultUncaughtExceptionHandler(processStartHandler)
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun home(activity: NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    /** Starts the app of a user whose glasses are bound and in reach, and waits until their home shows them connected. */
    private fun connectedHome(glasses: SsGlassesStandIn, userId: Long, mac: String = glasses.macId): NavHostActivity {
        BleGlassesLink.attach(glasses)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(userId)
        CloudServer.shared.bindServiceDevice("$userId", mapOf(
            "deviceId" to userId * 100 + 1, "model" to "${glasses.modelCode}", "nickname" to glasses.name,
            "sn" to "SN$userId", "mac" to mac, "sid" to "${userId * 100 + 1}",
        ))
        controller = StartedApp.launch()
        val activity = controller.get()
        waitFor(60_000) { status(activity)?.text?.contains("${glasses.battery}%") == true }
        return activity
    }

    /** Waits while the clock moves on in 100 ms steps (scans report in batches, the glasses advertise twice a second). */
    private fun waitFor(millis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun status(activity: NavHostActivity) = home(activity)?.view?.findViewById<TextView>(R.id.tvStatus)

    @Test
    fun ssHomeShowsTheConnectedGlasses() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:65", battery = 64)
        val activity = connectedHome(glasses, 4865L)
        assertEquals("Connected, battery 64%", status(activity)!!.text.toString())
        // The rows of the functions the glasses report, after the header.
        val rows = home(activity)!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount - 1
        assertEquals(10, rows)
    }

    /** Taps the home's row of the given item, as a user does, and returns the page it opens once shown. */
    private fun openRow(activity: NavHostActivity, item: Class<*>): Fragment {
        val list = home(activity)!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // The rows come once the glasses have listed their functions.
        waitFor { adapter.data.any { item.isInstance(it) } }
        check(adapter.data.any { item.isInstance(it) }) { "no ${item.simpleName} among the rows ${adapter.data.map { it?.javaClass?.simpleName }}" }
        val position = adapter.headerLayoutCount + adapter.data.indexOfFirst { item.isInstance(it) }
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        // The settings pages animate while they show, asking for a frame on every frame: frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.settingItem)!!.performClick()
        waitFor { StartedApp.page(activity) !is MainFragment && StartedApp.page(activity)?.view != null }
        return StartedApp.page(activity)!!
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * The page's nodes as a user sees them: a clickable node with the texts inside it. Robolectric draws no frames,
     * and Compose lays out items added to a lazy list on a drawn frame: the page is laid out first, as Compose's test rule does.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(page: Fragment) = page.requireView().composeRoot()!!.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode.all()

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    private fun SemanticsNode.tap() = config[SemanticsActions.OnClick].action!!.invoke()

    private fun shows(page: Fragment, text: String) = nodes(page).any { it.text().contains(text) }

    /** Taps the text shown (the first clickable one: a sheet over the page comes after it), on the clickable node that holds it. */
    private fun tap(page: Fragment, text: String) = nodes(page).filter { it.text().contains(text) }
        .firstNotNullOf { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }.tap()

    /** Taps the switch of the (last) row with this title: the first clickable node after the title. */
    private fun toggle(page: Fragment, title: String) = nodes(page).let { all ->
        all.drop(all.indexOfLast { it.text().contains(title) }).first { SemanticsActions.OnClick in it.config }.tap()
    }

    /** What the page shows, for a failure's message. */
    private fun texts(page: Fragment) = nodes(page).map { it.text() }.filter { it.isNotEmpty() }.toString()

    @Test
    fun findGlassesPlaysTheirSound() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:66")
        val activity = connectedHome(glasses, 4866L)
        val page = openRow(activity, HomeItem.ItemFindGlasses::class.java)
        assertTrue(page is FindGlassesFragment)
        toggle(page, activity.getString(R.string.ssFindGlasses))
        waitFor { glasses.items[FIND_SWITCH]?.first() == 1.toByte() }
        assertEquals(1, glasses.items[FIND_SWITCH]!!.first().toInt())
        // Play asks first; the sound starts once the user confirms.
        tap(page, activity.getString(R.string.ssPlayAudio))
        val ask = { page.childFragmentManager.findFragmentByTag("AudioPlayTipDialog")?.view }
        waitFor { ask() != null }
        ask()!!.findViewById<View>(com.lannerex.supervision.library.base.R.id.tvConfirm)!!.performClick()
        waitFor { glasses.soundsPlayed > 0 }
        assertEquals(1, glasses.soundsPlayed)
        assertTrue(shows(page, activity.getString(R.string.ssFindGlassesDoing)))
    }

    @Test
    fun speedDialShowsAndSwitchesTheGlassesNumber() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:67")
        glasses.items[SPEED_DIAL] = byteArrayOf(1, 4) + "1234".toByteArray()
        val activity = connectedHome(glasses, 4867L)
        val page = openRow(activity, HomeItem.ItemFastDial::class.java)
        assertTrue(page is FastDialFragment)
        waitFor { shows(page, "1234") }
        assertTrue(texts(page), shows(page, "1234"))
        // Turning it off keeps the number on the glasses.
        toggle(page, activity.getString(R.string.ssFastDial))
        waitFor { glasses.items[SPEED_DIAL]?.first() == 0.toByte() }
        assertEquals(listOf<Byte>(0, 4) + "1234".toByteArray().toList(), glasses.items[SPEED_DIAL]!!.toList())
    }

    @Test
    fun wearDetectionOffersTheSensitivitiesTheCloudListsForTheModel() {
        CloudServer.shared.audioGlasses.sensitivities["4865"] = listOf(
            mapOf("level" to 2, "minRange" to 0, "maxRange" to 100, "threshold" to 40),
        )
        val glasses = SsGlassesStandIn("C0:00:00:00:48:69")
        val activity = connectedHome(glasses, 4869L)
        val page = openRow(activity, HomeItem.ItemWearDetection::class.java)
        assertTrue(page is WearDetectionFragment)
        tap(page, activity.getString(R.string.deviceWearSensitivity))
        val standard = activity.getString(R.string.deviceWearSensitivityTitle2)
        waitFor { shows(page, standard) }
        // Only the level the cloud lists for SS glasses is offered.
        assertTrue(texts(page), shows(page, standard))
        assertTrue(texts(page), !shows(page, activity.getString(R.string.deviceWearSensitivityTitle1Des)))
    }

    @Test
    fun autoStandbyShowsAndChangesTheGlassesTime() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:70")
        glasses.items[STANDBY] = byteArrayOf(0x3C)
        val activity = connectedHome(glasses, 4870L)
        val page = openRow(activity, HomeItem.ItemStandby::class.java)
        assertTrue(page is AutoStandbyFragment)
        assertEquals(activity.getString(R.string.ssStandby1m), (page.arguments?.getString("ss_standby_setting_data")))
        val threeMinutes = activity.getString(R.string.ssStandby3m)
        waitFor { shows(page, threeMinutes) }
        tap(page, threeMinutes)
        waitFor { glasses.items[STANDBY]?.first() == 0xB4.toByte() }
        assertEquals(0xB4.toByte(), glasses.items[STANDBY]!!.first())
    }

    @Test
    fun gesturesShowAndChangeTheGlassesTouchAction() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:71")
        // Touch (type 1): the left temple's action 1, the right's none.
        glasses.items[GESTURES] = byteArrayOf(1, 1, 0)
        val activity = connectedHome(glasses, 4871L)
        val page = openRow(activity, HomeItem.ItemGestureSettings::class.java)
        assertTrue(page is GestureSettingFragment)
        val touchLeft = activity.getString(R.string.dialogTouchItem1)
        // The touch rows come below the picture and the slide rows: the user scrolls down to them
        // once the rows are listed (the list's sixth item is the left temple's touch).
        waitFor { shows(page, activity.getString(R.string.ssSlideLeftTemple)) }
        nodes(page).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(6)
        waitFor { shows(page, touchLeft) }
        assertTrue(texts(page), shows(page, touchLeft))
        // The user picks another action for the left temple's touch; the right's stays.
        val picked = pickOtherGesture(page, activity.getString(R.string.ssTouchLeftTemple))
        waitFor { glasses.items[GESTURES]?.get(1) == picked.type }
        assertEquals(listOf<Byte>(1, picked.type, 0), glasses.items[GESTURES]!!.toList())
        waitFor { shows(page, activity.getString(picked.desc)) }
        assertTrue(texts(page), shows(page, activity.getString(picked.desc)))
    }

    /** Taps the gesture row with this title and, in the dialog it opens, an action not chosen yet; returns that action. */
    private fun pickOtherGesture(page: Fragment, row: String): GestureVisibility {
        tap(page, row)
        val dialog = { page.childFragmentManager.findFragmentByTag("GestureSettingDialog")?.view }
        waitFor { dialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        val options = dialog()!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        val other = (options.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { !(it as GestureVisibility).selected }
        options.findViewHolderForAdapterPosition(other)!!.itemView.findViewById<View>(R.id.gestureContent)!!.performClick()
        return (options.adapter as BaseQuickAdapter<*, *>).data[other] as GestureVisibility
    }

    @Test
    fun sssHomeShowsTheConnectedGlassesAndChangesTheirSlideGesture() {
        val glasses = SsGlassesStandIn("C0:00:00:00:61:48", modelCode = 6148, battery = 71)
        // Slides (type 2): the left temple's next/previous (2), the right's volume (4).
        glasses.items[GESTURES] = byteArrayOf(2, 2, 4)
        val activity = connectedHome(glasses, 6148L)
        assertTrue("shown: ${home(activity)}", home(activity) is SSSHomeFragment)
        assertEquals("Connected, battery 71%", status(activity)!!.text.toString())
        val page = openRow(activity, HomeItem.ItemGestureSettings::class.java)
        assertTrue("shown: $page", page is GestureSettingFragment)
        // The left temple's slide row shows the glasses' action; the user picks another.
        waitFor { shows(page, activity.getString(R.string.dialogSlideItem1)) }
        assertTrue(texts(page), shows(page, activity.getString(R.string.dialogSlideItem1)))
        val picked = pickOtherGesture(page, activity.getString(R.string.ssSlideLeftTemple))
        waitFor { glasses.items[GESTURES]?.get(1) == picked.type }
        assertEquals(listOf<Byte>(2, picked.type, 4), glasses.items[GESTURES]!!.toList())
    }

    @Test
    fun ss2GesturePageChangesTheLeftSlideInTheGlasses() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:82", modelCode = 12550)
        // Each gesture a record: index, gesture code (left slide 0x0100, right slide 0x0400), function bits (bit 4: next/previous).
        glasses.items[SsGlassesStandIn.SS2_GESTURES] = byteArrayOf(0, 0, 1, 0, 0x10, 0, 0, 0, 0, 1, 4, 0, 0x10, 0, 0, 0)
        val activity = ss2Home(glasses, 4882L)
        val page = openRow(activity, HomeItem.ItemGestureSettings::class.java)
        assertTrue("shown: $page", page is SS2GestureSettingFragment)
        val slideLeft = activity.getString(R.string.ssSlideLeftTemple)
        val nextOrPrevious = activity.getString(R.string.dialogSlideItem1)
        val volume = activity.getString(R.string.dialogSlideItem2)
        // The user scrolls to the slide rows (the list's third item); the row shows the glasses' action once read.
        waitFor { nodes(page).any { SemanticsActions.ScrollToIndex in it.config } }
        nodes(page).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
        waitFor { row(page, slideLeft).contains(nextOrPrevious) }
        assertTrue(texts(page), row(page, slideLeft).contains(nextOrPrevious))
        // Tapped, it offers the other actions in a sheet.
        tap(page, slideLeft)
        waitFor { shows(page, volume) }
        tap(page, volume)
        // The glasses take the left slide's new function (bit 5: volume); the right slide's stays.
        waitFor { glasses.items[SsGlassesStandIn.SS2_GESTURES]?.get(4) == 0x20.toByte() }
        assertEquals(listOf<Byte>(0, 0, 1, 0, 0x20, 0, 0, 0, 0, 1, 4, 0, 0x10, 0, 0, 0), glasses.items[SsGlassesStandIn.SS2_GESTURES]!!.toList())
        waitFor { row(page, slideLeft).contains(volume) }
        assertTrue(texts(page), row(page, slideLeft).contains(volume))
    }

    @Test
    fun ss2RecordPageStartsAndEndsAFaceToFaceRecordingOnTheGlasses() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:83", modelCode = 12550,
            functions = listOf(1000, 1006, 1007, 1013, 1025))
        val activity = ss2Home(glasses, 4883L)
        val page = openRow(activity, HomeItem.ItemRecord::class.java)
        assertTrue("shown: $page", page is HomeRecordFragment)
        // The first time, the user acknowledges the recording notice.
        val understood = activity.getString(R.string.ss2RecordTipStartBtRight)
        waitFor { shows(page, understood) }
        tap(page, understood)
        // Face to face (type 2) starts once the page has seen the glasses' state; the glasses report it recording.
        val faceToFace = activity.getString(R.string.ss2RecordFaceToFace)
        waitFor { nodes(page).any { it.text().contains(faceToFace) && SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config } }
        tap(page, faceToFace)
        val recording = { glasses.items[SsGlassesStandIn.PHONE_STATUS]!![2].toInt() }
        val doing = activity.getString(R.string.ss2RecordTipDoing)
        waitFor { recording() == 2 && shows(page, doing) }
        assertEquals(2, recording())
        assertTrue(texts(page), shows(page, doing))
        // The bar's end button, once confirmed, stops it on the glasses, and the bar goes.
        val end = activity.getString(R.string.ss2RecordTipEnd)
        nodes(page).first { it.text() == end }.let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }.tap()
        tap(page, activity.getString(R.string.sure))
        waitFor { recording() == 0 && !shows(page, doing) }
        assertEquals(0, recording())
        assertTrue(texts(page), !shows(page, doing))
        // The tip's link opens the recording FAQ in the web page.
        touch(activity, page, activity.getString(R.string.ss2RecordHomeTiplight))
        val faq = { (StartedApp.page(activity) as? LegalTermsFragment)?.takeIf { it.view != null }?.let { shadowOf(it.provideWebView()).lastLoadedUrl } }
        waitFor { faq() != null }
        assertEquals(WebUrls.getRecordingFaqUrl(), faq())
    }

    @Test
    fun ss2RecordPageTakesTheAudioOfARecordingTheGlassesSendAndListsIt() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:84", modelCode = 12550, functions = listOf(1000, 1006, 1007, 1013, 1025))
        // The user started a face-to-face recording on the glasses, which send it to the phone as it goes (real time 0).
        glasses.items[SsGlassesStandIn.PHONE_STATUS] = byteArrayOf(0, 0, 2, 0)
        val activity = ss2Home(glasses, 4884L)
        openRow(activity, HomeItem.ItemRecord::class.java)
        // The record home reads the glasses' status and opens the record page, which asks the system for its recording service.
        val page = { StartedApp.page(activity) as? RecordPageFragment }
        val app = RuntimeEnvironment.getApplication()
        val faceToFace = activity.getString(R.string.ss2RecordFaceToFace)
        waitFor { page()?.view != null && shows(page()!!, faceToFace) }
        assertTrue("shown: ${StartedApp.page(activity)}", page()?.view != null && shows(page()!!, faceToFace))
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == RecordingService::class.java.name }
        val service = Robolectric.buildService(RecordingService::class.java, started).create().startCommand(0, 1)
        // Its heartbeats bring the glasses' audio, which it decodes into the recording's file.
        val file = { RecordingDbHelper.listRecordings().singleOrNull()?.fileDnPath?.let(::File) }
        waitFor { glasses.audioSent >= 360 && file()?.exists() == true }
        assertTrue("sent ${glasses.audioSent}", file()?.exists() == true)
        // The end button, once confirmed, stops it on the glasses; the page gives way to the recordings.
        nodes(page()!!).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("End of recording") == true }.tap()
        waitFor { shows(page()!!, activity.getString(R.string.sure)) }
        tap(page()!!, activity.getString(R.string.sure))
        waitFor { glasses.items[SsGlassesStandIn.PHONE_STATUS]!![2].toInt() == 0 && StartedApp.page(activity) is RecordListFragment }
        service.destroy()
        assertEquals(0, glasses.items[SsGlassesStandIn.PHONE_STATUS]!![2].toInt())
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is RecordListFragment)
        assertEquals(2, RecordingDbHelper.listRecordings().single().recordType)
        // A chunk the decoding thread had in hand when the stop came may still land: the file is read once it has not
        // grown for a second.
        var size = -1L
        var since = 0L
        waitFor { file()!!.length().let { if (it != size) { size = it; since = System.currentTimeMillis() } }; System.currentTimeMillis() - since > 1000 }
        // The file holds MP3 frames of the audio the glasses sent (20 ms a 60-byte Opus frame), and that is their tone, not silence.
        val (length, level) = mp3Audio(file()!!)
        assertEquals(glasses.audioSent / 60 * 20.0, length, 60.0)
        assertTrue("level $level", level > 1000)

        // Its row in the list opens its page, whose start has the speech cloud transcribe and summarise it.
        CloudServer.shared.speech.registerTranscript(file()!!.readBytes(), "The tone holds steady.")
        CloudServer.shared.speech.registerSummary("The tone holds steady.", "A steady tone.")
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth-4884"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth-4884" }
        // The list opens on the glasses' tab; the user picks the phone's.
        val list = StartedApp.page(activity)!!.requireView()
        ProfilePages.tapText(list, activity.getString(R.string.ss2RecordPhoneFile))
        val typeText = RecordingHelper.getTypeLabel(2)
        val row = { ProfilePages.nodes(laidOut(list)).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { typeText in it.text } == true } }
        waitFor { row() != null }
        generateSequence(row()) { it.parent }.first { SemanticsActions.OnClick in it.config }.tap()
        val transcription = { (StartedApp.page(activity) as? RecordTranscriptionFragment)?.view }
        waitFor { transcription() != null }
        // The page opens its transcription settings; their start is the sheet's "generate now" (the page's own comes first,
        // and shows before the sheet does).
        val generateNow = activity.getString(R.string.text_generate_now)
        waitFor { ProfilePages.texts(laidOut(transcription()!!)).count { it == generateNow } > 1 }
        ProfilePages.tapText(transcription()!!, generateNow, last = true)
        val shown = { ProfilePages.texts(laidOut(transcription()!!)).joinToString() }
        waitFor { "The tone holds steady." in shown() }
        assertTrue(shown(), "The tone holds steady." in shown())
        // Its summary tab.
        ProfilePages.tapText(transcription()!!, activity.getString(R.string.title_summary))
        waitFor { "A steady tone." in shown() }
        assertTrue(shown(), "A steady tone." in shown())
    }

    /** The view with its Compose content laid out (a lazy list lays out its rows only then). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun laidOut(view: View) = view.also { it.composeRoot()?.measureAndLayoutForTest() }

    /** An MP3 file's audio, decoded with jump3r: its length in ms and its samples' RMS. */
    private fun mp3Audio(mp3: File): Pair<Double, Double> {
        val wav = File("${mp3.path}.wav")
        de.sciss.jump3r.Main().run(arrayOf("--mp3input", "--decode", "--silent", mp3.path, wav.path))
        return AudioSystem.getAudioInputStream(wav).use { audio ->
            val samples = java.nio.ByteBuffer.wrap(audio.readAllBytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            val squares = (0 until samples.limit()).sumOf { samples[it].toDouble() * samples[it] }
            audio.frameLength * 1000.0 / audio.format.frameRate to Math.sqrt(squares / samples.limit())
        }.also { wav.delete() }
    }

    /** The texts of the row whose title this is (the row is the clickable node that holds the title). */
    private fun row(page: Fragment, title: String) = nodes(page).firstOrNull { it.text().contains(title) }
        ?.let { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: node }
        ?.all()?.joinToString { it.text() }.orEmpty()

    @Test
    fun connectionManagementDisconnectsAPhoneOfTheGlassesList() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:72")
        glasses.phones += SsGlassesStandIn.Phone(byteArrayOf(0x21, 0x22, 0x23, 0x24, 0x25, 0x26), "Tablet", inUse = true)
        val activity = connectedHome(glasses, 4872L)
        val page = openRow(activity, HomeItem.ItemDeviceManagement::class.java)
        assertTrue(page is DeviceMangerFragment)
        waitFor { shows(page, "Tablet") }
        assertTrue(texts(page), shows(page, "Tablet"))
        // The tablet's arrow opens its sheet; disconnecting there tells the glasses.
        nodes(page).filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { d -> d.startsWith("This is arrow") } == true }[1]
            .let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }.tap()
        val disconnect = activity.getString(R.string.ssDeviceStatusDisconnect)
        waitFor { shows(page, disconnect) }
        tap(page, disconnect)
        waitFor { !glasses.phones.last().inUse }
        assertTrue(glasses.phones.first().inUse)
        assertTrue(!glasses.phones.last().inUse)
    }

    @Test
    fun automaticVolumeTurnsOnInTheGlasses() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:73")
        val activity = connectedHome(glasses, 4873L)
        val page = openRow(activity, HomeItem.ItemAudio::class.java)
        assertTrue(page is AutomaticVolumeFragment)
        waitFor { shows(page, activity.getString(R.string.ssAutomaticVolumeDes)) }
        toggle(page, activity.getString(R.string.ssAutomaticVolume))
        // The glasses get the whole setting: switched on, then its levels.
        waitFor { glasses.items[AUTO_VOLUME]?.first() == 1.toByte() }
        assertEquals(1.toByte(), glasses.items[AUTO_VOLUME]!!.first())
        assertEquals(13, glasses.items[AUTO_VOLUME]!!.size)
    }

    @Test
    fun notificationReadingTurnsOnWithASpeechEngineAndAccess() {
        val app = RuntimeEnvironment.getApplication()
        // The phone has a speech engine, and the user gave the app's listener notification access.
        val engine = ComponentName("com.example.tts", "com.example.tts.Engine")
        shadowOf(app.packageManager).addServiceIfNotPresent(engine)
        shadowOf(app.packageManager).addIntentFilterForService(engine, IntentFilter("android.intent.action.TTS_SERVICE").apply { addCategory("android.intent.category.DEFAULT") })
        shadowOf(app.getSystemService(NotificationManager::class.java))
            .setNotificationListenerAccessGranted(ComponentName(app, NotifyService::class.java), true)
        val glasses = SsGlassesStandIn("C0:00:00:00:48:75")
        val activity = connectedHome(glasses, 4875L)
        val page = openRow(activity, HomeItem.ItemNotifySpeech::class.java)
        assertTrue("shown: $page", page is NotifySpeechFragment)
        val title = activity.getString(R.string.ssNotifySpeech)
        waitFor { shows(page, title) }
        // The switch of the row titled so (the permission sheet's texts begin with the same words).
        nodes(page).let { all -> all.drop(all.indexOfLast { it.text() == title }).first { SemanticsActions.OnClick in it.config }.tap() }
        waitFor { MMKVUtils.getBoolean(NotifySpeechTools.getUserNotifySpeechOpenKey()) }
        assertTrue(texts(page), MMKVUtils.getBoolean(NotifySpeechTools.getUserNotifySpeechOpenKey()))
        // The speech rate row offers the rates; the one picked is shown and kept for the glasses' model.
        tap(page, activity.getString(R.string.ssNotifySpeechRateTitle))
        val rate = activity.getString(R.string.ssNotifySpeechRate15x)
        waitFor { shows(page, rate) }
        tap(page, rate)
        waitFor { shows(page, "1.5x") }
        assertTrue(texts(page), shows(page, "1.5x"))
        assertEquals(1.5f, MMKVUtils.getFloat(NotifySpeechTools.getUserSpeechRateKey(), 0f), 0f)
        // The pick's tip is spoken through the phone's speech engine once the engine reports it started.
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(activity.getString(R.string.ssNotifySpeechRateTip), speech.lastSpokenText)
        // A listener the system stops before binding it (as without access) closes cleanly.
        Robolectric.buildService(NotifyService::class.java).create().destroy()
    }

    /** Touches, as a finger does, the [part] (a link) of the page's text that holds it, where the text's layout puts it. */
    private fun touch(activity: NavHostActivity, page: Fragment, part: String) {
        val node = nodes(page).first { it.text().contains(part) && SemanticsActions.GetTextLayoutResult in it.config }
        val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.first()
        val from = layout.layoutInput.text.indexOf(part)
        val line = layout.getLineForOffset(from)
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2
        val x = (0 until layout.size.width).map { it + 0.5f }.first { layout.getOffsetForPosition(Offset(it, y)) in from until from + part.length }
        val window = IntArray(2).also { (page.requireView().composeRoot() as View).getLocationInWindow(it) }
        val at = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(at, at + 50L * action, action, window[0] + node.boundsInRoot.left + x, window[1] + node.boundsInRoot.top + y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aWidgetAddedWhileTheGlassesAreConnectedShowsThemAndItsButtonsOpenTheApp() {
        // The tests share one process: the widget keeps no features of an earlier test's glasses, as in a new process.
        AppWidgetHelper.resetFeatures()
        // Glasses without the find-glasses function (1006).
        val glasses = SsGlassesStandIn("C0:00:00:00:48:77", name = "Desk SS", battery = 57,
            functions = listOf(1000, 1002, 1005, 1007, 1013, 1014, 1015, 1016, 1022))
        val activity = connectedHome(glasses, 4877L)
        // The user puts the app's widget on the phone's home screen.
        val widgets = shadowOf(AppWidgetManager.getInstance(activity))
        val id = widgets.createWidget(AudioAppWidget::class.java, R.layout.audio_app_widget)
        val text = { view: Int -> widgets.getViewFor(id)?.findViewById<TextView>(view)?.text?.toString() }
        waitFor { text(R.id.awTvBattery) == "57%" }
        assertEquals("57%", text(R.id.awTvBattery))
        assertEquals("Desk SS", text(R.id.awTvTitle))
        // Its buttons start the app's launch intent, carrying their action while the glasses are connected.
        val opened = { button: Int ->
            widgets.getViewFor(id)!!.findViewById<View>(button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity.application).nextStartedActivity!!.also { assertEquals(activity.componentName, it.component) }.dataString
        }
        // Game mode, once the glasses have listed their functions; finding them, which they lack, as not supported.
        waitFor { opened(R.id.llAWGame) == "audiowidget://com.hexa.WIDGET_TO_GAME" }
        assertEquals("audiowidget://com.hexa.WIDGET_TO_GAME", opened(R.id.llAWGame))
        assertEquals("audiowidget://com.hexa.WIDGET_TOAST_NO_SUP", opened(R.id.llAWFind))
    }

    /** The home's device button lists the user's glasses; the row's settings open the glasses' settings. */
    private fun openSettings(activity: NavHostActivity): Fragment {
        home(activity)!!.requireView().findViewById<View>(R.id.toDeviceList)!!.performClick()
        val row = { (StartedApp.page(activity) as? DeviceListFragment)?.view?.findViewById<RecyclerView>(R.id.rcv)?.getChildAt(0) }
        waitFor { row()?.findViewById<View>(R.id.tvConfig) != null }
        ShadowChoreographer.setPaused(true)
        // A list refreshed just before the tap (the glasses' state came in) drops it until laid out again: the user taps again.
        waitFor {
            if (StartedApp.page(activity) is DeviceListFragment) row()?.findViewById<View>(R.id.tvConfig)?.performClick()
            (StartedApp.page(activity) as? GlassesSettingFragment)?.view != null
        }
        return StartedApp.page(activity)!!.also { assertTrue("shown: $it", it is GlassesSettingFragment) }
    }

    @Test
    fun firmwareUpdateRunsOverTheLinkAndTheSettingsShowTheNewVersion() {
        val pack = SsGlassesStandIn.firmwarePackage(byteArrayOf(0x01, 0x30), ByteArray(300) { it.toByte() })
        CloudServer.shared.videoGlasses.publishFirmware("4865", mapOf("version" to "0.1.3.0", "description" to "Steadier sound",
            "componentId" to 1, "channel" to 34, "sizeByte" to pack.size, "url" to CloudServer.shared.publishFile("ss-0.1.3.0.bin", pack)))
        val glasses = SsGlassesStandIn("C0:00:00:00:48:81")
        val activity = connectedHome(glasses, 4881L)
        // The settings' firmware row opens the device's about page, which finds the cloud's newer firmware.
        val settings = openSettings(activity)
        val firmware = activity.getString(R.string.deviceFirmWarreUpdate)
        waitFor { shows(settings, firmware) }
        tap(settings, firmware)
        val about = { (StartedApp.page(activity) as? DeviceAboutFragment)?.view }
        waitFor { about()?.findViewById<TextView>(R.id.tvUpdateContent)?.text?.toString() == "Steadier sound" }
        assertTrue(about()!!.findViewById<View>(R.id.tvUpdate)!!.isShown)
        about()!!.findViewById<View>(R.id.tvUpdate)!!.performClick()
        // The package is downloaded and sent block by block; the glasses reboot and, reconnected after 15 s, report the new version.
        val ota = { StartedApp.page(activity) as? DeviceOTAFragment }
        val done = activity.getString(R.string.deviceOtaSuccess)
        waitFor(90_000) { ota()?.view?.findViewById<TextView>(R.id.tvProgress)?.text == done }
        assertEquals("shown: ${StartedApp.page(activity)}", done, ota()?.view?.findViewById<TextView>(R.id.tvProgress)?.text)
        assertEquals(listOf<Byte>(0x01, 0x30), glasses.firmwareVersion.toList())
        ota()!!.requireView().findViewById<View>(R.id.tvExit)!!.performClick()
        waitFor { StartedApp.page(activity) is MainFragment }
        val again = openSettings(activity)
        waitFor { shows(again, "V0.1.3.0") }
        assertTrue(texts(again), shows(again, "V0.1.3.0"))
    }

    @Test
    fun anSs2FirmwareUpdateThatFailsIsFedBackUnderTheSs2Model() {
        // The cloud's newer SS2 firmware, whose image doesn't match the CRC32 of its header: the glasses refuse it once all came.
        val pack = SsGlassesStandIn.firmwarePackage(byteArrayOf(0x01, 0x30), ByteArray(300) { it.toByte() }).also { it[it.size - 1] = 0 }
        CloudServer.shared.videoGlasses.publishFirmware("12550", mapOf("version" to "0.1.3.0", "description" to "Steadier sound",
            "componentId" to 1, "channel" to 34, "sizeByte" to pack.size, "url" to CloudServer.shared.publishFile("ss2-0.1.3.0.bin", pack)))
        // On their charger, as the update asks.
        val glasses = SsGlassesStandIn("C0:00:00:00:48:85", modelCode = 12550, charging = true, functions = listOf(1000, 1006, 1007, 1013))
        val activity = ss2Home(glasses, 4885L)
        val settings = openSettings(activity)
        val firmware = activity.getString(R.string.deviceFirmWarreUpdate)
        waitFor { shows(settings, firmware) }
        tap(settings, firmware)
        val about = { (StartedApp.page(activity) as? DeviceAboutFragment)?.view }
        waitFor { about()?.findViewById<TextView>(R.id.tvUpdateContent)?.text?.toString() == "Steadier sound" }
        about()!!.findViewById<View>(R.id.tvUpdate)!!.performClick()
        // The update fails; its feedback button opens the feedback form for the SS2 glasses' model.
        val ota = { StartedApp.page(activity) as? DeviceOTAFragment }
        val feedback = activity.getString(R.string.deviceUpdateFeedback)
        waitFor(60_000) { ota()?.view?.findViewById<TextView>(R.id.tvFeedback)?.let { it.isShown && it.text == feedback } == true }
        assertEquals(feedback, ota()?.view?.findViewById<TextView>(R.id.tvFeedback)?.text)
        ota()!!.requireView().findViewById<View>(R.id.tvFeedback)!!.performClick()
        val form = { StartedApp.page(activity) as? QuestionFeedbackFragment }
        waitFor { form()?.view != null }
        assertEquals("shown: ${StartedApp.page(activity)}", "12550", form()?.currentDeviceModel)
    }

    @Test
    fun glassesSettingsShowTheDeviceCodeAndUnbindTheGlasses() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:78")
        val activity = connectedHome(glasses, 4878L)
        val settings = openSettings(activity)
        // Its device information shows the glasses' serial number.
        val deviceInfo = activity.getString(R.string.deviceInfo)
        waitFor { shows(settings, deviceInfo) }
        tap(settings, deviceInfo)
        waitFor { (StartedApp.page(activity) as? SSDeviceInfoFragment)?.view != null && shows(StartedApp.page(activity)!!, "SN4878") }
        assertTrue("shown: ${StartedApp.page(activity)}", shows(StartedApp.page(activity)!!, "SN4878"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { StartedApp.page(activity) === settings }
        // Unbinding, once confirmed, takes the glasses off the account and off the phone, tells them, and goes back home.
        tap(settings, activity.getString(R.string.deviceUnbind))
        val ask = { settings.childFragmentManager.findFragmentByTag("SSUnBindFragment")?.view }
        waitFor { ask() != null }
        ask()!!.findViewById<View>(R.id.tvSave)!!.performClick()
        waitFor { glasses.items[SsGlassesStandIn.BIND_STATE]?.first() == 0.toByte() && StartedApp.page(activity) is MainFragment }
        assertEquals(0.toByte(), glasses.items[SsGlassesStandIn.BIND_STATE]!!.first())
        assertEquals(null, BlueDeviceDbHelper.getBondDeviceByDid(487801L))
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is MainFragment)
    }

    @Test
    fun ss2SettingsTurnTheChargingLightOffOnceConfirmed() {
        // SS2 glasses with a charging light (function 1028), which is on.
        val glasses = SsGlassesStandIn("C0:00:00:00:48:86", modelCode = 12550, functions = listOf(1000, 1006, 1007, 1013, 1028))
        glasses.items[CHARGING_LIGHT] = byteArrayOf(1)
        val activity = ss2Home(glasses, 4886L)
        val settings = openSettings(activity)
        val light = activity.getString(R.string.ss2DeviceSetLightTitle)
        waitFor { shows(settings, light) }
        assertTrue(texts(settings), shows(settings, light))
        // Its switch shows the light on; switching it off asks first, and the glasses get it once the user confirms.
        toggle(settings, light)
        waitFor { shows(settings, activity.getString(R.string.ss2DeviceSetLightClose)) }
        tap(settings, activity.getString(R.string.libs_sure))
        waitFor { glasses.items[CHARGING_LIGHT]?.first() == 0.toByte() }
        assertEquals(0.toByte(), glasses.items[CHARGING_LIGHT]!!.first())
    }

    /** Starts the app with these SS2 glasses bound, in reach and connected as the phone's headset, and waits for their home. */
    private fun ss2Home(glasses: SsGlassesStandIn, userId: Long): NavHostActivity {
        // Bound earlier through the app, they keep the region code its bind wrote (1 for a host it doesn't name).
        glasses.items[IDC] = byteArrayOf(1)
        // SS2 glasses are also the phone's paired headset: the app brings their BLE link up only while that one is connected.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val headset = Shadow.newInstanceOf(BluetoothHeadset::class.java)
        shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice(glasses.address))
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(glasses.address)))
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED)
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset)
        return connectedHome(glasses, userId, mac = glasses.address)
    }

    @Test
    fun ss2MoreSettingsTurnGameModeOnInTheGlasses() {
        // They also offer voice control (function 1009), off.
        val glasses = SsGlassesStandIn("C0:00:00:00:48:79", modelCode = 12550,
            functions = listOf(1000, 1002, 1005, 1006, 1007, 1009, 1013, 1014, 1015, 1016, 1022))
        glasses.items[VOICE_CONTROL] = byteArrayOf(0)
        val activity = ss2Home(glasses, 4879L)
        // The home's last row opens the more settings.
        val page = openRow(activity, HomeItem.ItemTitle::class.java)
        assertTrue("shown: $page", page is SettingMoreFragment)
        val gameMode = activity.getString(R.string.ssGameMode)
        // Its rows take taps once the page has seen the glasses connected.
        waitFor { shows(page, gameMode) && nodes(page).none { SemanticsProperties.Disabled in it.config } }
        toggle(page, gameMode)
        waitFor { glasses.items[GAME_MODE]?.first() == 1.toByte() }
        assertEquals(1.toByte(), glasses.items[GAME_MODE]!!.first())
        // Turning voice control on asks first; the glasses get it once the user confirms.
        toggle(page, activity.getString(R.string.ss2VoiceControlTitle))
        val warning = activity.getString(R.string.deviceWearSensitivityWarning)
        waitFor { shows(page, warning) }
        assertTrue(texts(page), shows(page, warning))
        assertEquals(0.toByte(), glasses.items[VOICE_CONTROL]!!.first())
        tap(page, activity.getString(R.string.sure))
        waitFor { glasses.items[VOICE_CONTROL]?.first() == 1.toByte() }
        assertEquals(1.toByte(), glasses.items[VOICE_CONTROL]!!.first())
    }

    @Test
    fun eyeglassFrameShowsTheModelsFramesAndKeepsTheChosenOne() {
        // Each frame's pictures of the glasses wearing it, connected and not, on the cloud.
        val picture = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        CloudServer.shared.audioGlasses.frames["4865"] = listOf("round" to "Round rims", "square" to "Square rims").map { (key, name) ->
            mapOf("glassesFrameKey" to key, "name" to name, "introduce" to "$name, light", "url" to "", "thumbnailUrl" to "",
                "connectedUrl" to CloudServer.shared.publishFile("frame-$key-on.png", picture),
                "notConnectedUrl" to CloudServer.shared.publishFile("frame-$key-off.png", picture), "widgetUrl" to "")
        }
        val glasses = SsGlassesStandIn("C0:00:00:00:48:80")
        val activity = connectedHome(glasses, 4880L)
        // The glasses' picture in the home's header opens their frames.
        ShadowChoreographer.setPaused(true)
        home(activity)!!.requireView().findViewById<View>(R.id.ivDeviceClickMask)!!.performClick()
        val page = { StartedApp.page(activity) as? EyeglassFrameFragment }
        waitFor { page()?.view != null && shows(page()!!, "Round rims") }
        assertTrue("shown: ${StartedApp.page(activity)}", shows(page()!!, "Round rims"))
        // The second thumbnail shows its frame; the user keeps it.
        nodes(page()!!).last { SemanticsProperties.CollectionInfo in it.config }.children
            .filter { SemanticsActions.OnClick in it.config }[1].tap()
        waitFor { shows(page()!!, "Square rims") }
        tap(page()!!, activity.getString(R.string.selectMyGlassFrame))
        val frameKey = { CloudServer.shared.serviceDevices["4880"]?.single()?.get("glassesFrameKey") }
        waitFor { frameKey() == "square" }
        assertEquals("square", frameKey())
        // Back on the home, the device list shows the connected glasses wearing the chosen frame.
        waitFor { StartedApp.page(activity) is MainFragment }
        home(activity)!!.requireView().findViewById<View>(R.id.toDeviceList)!!.performClick()
        val image = { (StartedApp.page(activity) as? DeviceListFragment)?.view?.findViewById<RecyclerView>(R.id.rcv)?.getChildAt(0)?.findViewById<ImageView>(R.id.ivDevice) }
        val fetched = { synchronized(CloudServer.shared) { CloudServer.shared.requests.filter { "/files/frame-" in it }.distinct() } }
        waitFor { image()?.drawable != null && fetched().isNotEmpty() }
        assertEquals(listOf("GET /files/frame-square-on.png"), fetched())
        assertTrue(image()!!.drawable != null)
    }

    private companion object {
        const val IDC = 0x14F
        const val GAME_MODE = 0x123
        const val VOICE_CONTROL = 0x142
        const val FIND_SWITCH = 276
        const val SPEED_DIAL = 0x105
        const val STANDBY = 0x11D
        const val GESTURES = 0x002
        const val AUTO_VOLUME = 0x103
        const val CHARGING_LIGHT = 0x13F
    }
}
