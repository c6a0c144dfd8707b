package com.lannerex.supervision.feature.selteto

import android.app.Service
import android.content.Intent
import account.AccountManager2
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.ai.internal.database.DbHelper
import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import kotlinx.coroutines.runBlocking
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import org.greenrobot.eventbus.EventBus
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wear.protobuf.nano.AivsProtos
import cloud.CloudServer
import cloud.speech
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.feature.miwearglasses.R as GR
import android.app.Notification
import com.xiaomi.ai.aimiwearsdk.service.AiForegroundService
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import com.xiaomi.ai.api.Alerts
import com.xiaomi.ai.api.Phone
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.Common
import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.app.ActivityManager
import android.net.ConnectivityManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import android.app.NotificationManager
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
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.service.ConnectivityCompanionDeviceService

/**
 * A started app whose signed-in user has O95 glasses bound and connected, and the assistant service it has the
 * system start. One test a class: a started service keeps the phone's media router, which the next test's
 * sandbox reset leaves unusable.
 */
abstract class VoiceAssistantTestBase {

    @After
    fun tearDown() {
        started?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    protected val app get() = RuntimeEnvironment.getApplication()

    protected var started: GlassesHome? = null

    /** Starts the app for user [userId] with O95 glasses bound and (unless out of reach) connected (the glasses home's way), signed in to the voice service. */
    protected fun startWithGlasses(userId: Long, glasses: GlassesStandIn): NavHostActivity {
        val home = GlassesHome(userId, glasses).start().also { started = it }.apply { if (glasses.inReach) connected() }
        // A passport sign-in also holds the voice service's OAuth token (LoginAccessViewModel); without it the assistant signs out.
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth$userId"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth$userId" }
        return home.activity
    }

    /** The wake word on the glasses (request r[id]), then their voice, which the assistant keeps as the first voice of a payment. */
    protected fun speak(glasses: GlassesStandIn, id: String, framesPerPacket: Int = 4, attempts: Int = 3) {
        glasses.sendAivs(10, AivsProtos.Aivs().apply {
            wakeupEvent = AivsProtos.WakeUpEvent().apply {
                cmd = 1
                requestInfo = AivsProtos.AivsRequestInfo().apply { requestId = "r$id".toByteArray(); transactionId = "t$id".toByteArray() }
            }
        })
        StartedApp.waitFor { glasses.aivsReceived.any { it.first == 10 && it.second.wakeupEvent?.cmd == 5 } }
        val voice = java.util.Base64.getMimeDecoder().decode(javaClass.getResourceAsStream("/voice/tone-1khz.msbc.b64")!!.readBytes())
        val kept = { AiSpeechEngine.INSTANCE.proxy.instructionProcessor!!.applicationProcessor.standbyCpCache.getFirstVoiceCache(0).isNotEmpty() }
        for (attempt in 1..attempts) {
            if (kept()) break
            glasses.sendVoice(voice, framesPerPacket)
            StartedApp.waitFor(kept)
        }
    }

    /** The service the app last asked the system to start, of [type], run as the system would. */
    protected fun <T : Service> systemStarts(type: Class<T>): ServiceController<T> {
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == type.name) intent = next
        }
        assertTrue("${type.simpleName} was not started", intent != null)
        return Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }
}

/** The voice assistant, started by the app for its bound and connected O95 glasses; it takes over the older app's AI chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.service"])
class VoiceAssistantTest : VoiceAssistantTestBase() {
    @Test
    fun assistantStartsForBoundGlassesAndStopsOnSignOut() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-46", token = GlassesHome.key(46), voiceWakeup = true)
        startWithGlasses(46L, glasses)
        // The older app left the user's AI chat in its own store: an asked turn and a streamed answer.
        runBlocking {
            ChatHistoryDbHelper().putChatRecord(ChatRecord(dialogId = "old1", query = "Is it sunny?", timestamp = 10))
            ChatHistoryDbHelper().putChatRecord(ChatRecord(dialogId = "old2", response = "Sunny all day", timestamp = 20, streamId = "st"))
        }

        val service = systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { ConfigCache.mDeviceInfo?.deviceId == "4601" }
        assertEquals("4601", ConfigCache.mDeviceInfo?.deviceId)
        // The assistant imports them into its own store once, and keeps that it did.
        val imported = { runBlocking { listOf("old1", "old2").map { DbHelper.chatRepo.getChatRecord(it)?.run { query + response } } } }
        StartedApp.waitFor { imported() == listOf("Is it sunny?", "Sunny all day") && MMKVUtils.getBoolean("isReceiveLegacyData", false) }
        assertEquals(listOf("Is it sunny?", "Sunny all day"), imported())
        assertTrue(MMKVUtils.getBoolean("isReceiveLegacyData", false))

        // The phone's own assistant asks whether the glasses take the wake-up (co-wakeup).
        val wakeStatus = {
            app.contentResolver.query(Uri.parse("content://com.xiaomi.lannerex.StateProvider/status"), null, null, null, null)!!
                .use { if (it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow("wake_status")) else -1 }
        }
        StartedApp.waitFor { wakeStatus() == 1 }
        assertEquals(1, wakeStatus())
        // Its earphone side asks by call: the glasses take it, no alert or inhibition holds it back (result 1).
        val earphone = app.contentResolver.call(Uri.parse("content://com.xiaomi.lannerex.EarphoneStateProvider"), "getStatus", null, null)!!
        assertEquals(listOf(1, 1), listOf(earphone.getInt("status"), earphone.getInt("resultCode")))

        // The session ends: the app signs out and stops the assistant.
        EventBus.getDefault().post(UnLoginEvent())
        StartedApp.idle()
        var stopped = false
        while (true) stopped = stopped or ((shadowOf(app).nextStoppedService ?: break).component?.className == AiSpeechService::class.java.name)
        assertTrue(stopped)
        service.destroy()
    }
}

/** A voice turn on the glasses, through the started assistant. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.presentation.observer"])
class VoiceTurnTest : VoiceAssistantTestBase() {
    /**
     * The assistant started while the bound glasses are out of reach (it threw there: the voice engine had no
     * context before the glasses' first connection); once they come in reach and connect, a voice turn from the
     * glasses: their wake word opens the dialog and they are told to listen; the speech cloud's spoken answer comes
     * back on the engine and the dialog keeps it; the link lost mid-dialog ends it.
     */
    @Test
    fun voiceTurnFromTheGlassesAndTheLinkLostMidDialog() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-49", token = GlassesHome.key(49), voiceWakeup = true).apply { inReach = false }
        startWithGlasses(49L, glasses)
        systemStarts(AiSpeechService::class.java)
        StartedApp.idle()
        // They come in reach: the system reports the associated glasses present, and the app connects them.
        glasses.inReach = true
        Robolectric.buildService(ConnectivityCompanionDeviceService::class.java).create().get().onDeviceAppeared(started!!.mac.lowercase())
        started!!.connected()
        val engine = AiSpeechEngine.INSTANCE
        StartedApp.waitFor { engine.proxy.instructionProcessor != null && engine.proxy.ttsEngine?.authorization?.isNotEmpty() == true }

        glasses.sendAivs(10, AivsProtos.Aivs().apply {
            wakeupEvent = AivsProtos.WakeUpEvent().apply {
                cmd = 1
                requestInfo = AivsProtos.AivsRequestInfo().apply { requestId = "r49".toByteArray(); transactionId = "t49".toByteArray() }
            }
        })
        // The glasses are told to open their microphone (wake-up command 5).
        val listen = { glasses.aivsReceived.any { it.first == 10 && it.second.wakeupEvent?.cmd == 5 } }
        StartedApp.waitFor { engine.transactionId == "t49" && listen() }
        assertEquals("t49", engine.transactionId)
        assertTrue(glasses.aivsReceived.toString(), listen())
        // The assistant's status follows them: in the dialog (AIVS status 5, voice status 2).
        val inDialog = { glasses.aivsReceived.any { it.first == 5 && it.second.aivsStatus?.voiceStatus == 2 } }
        StartedApp.waitFor(inDialog)
        assertTrue(glasses.aivsReceived.toString(), inDialog())

        engine.proxy.ttsEngine!!.receive(
            Instruction(InstructionHeader("SpeechSynthesizer", "Speak").setTransactionId("t49").setDialogId("r49"), SpeechSynthesizer.Speak().setText("It is sunny"))
        )
        val answer = { runBlocking { DbHelper.chatRepo.getChatRecord("r49") }?.response }
        StartedApp.waitFor { answer() == "It is sunny" }
        assertEquals("It is sunny", answer())

        // The link drops mid-dialog: the dialog ends.
        val exits = { shadowOf(app).broadcastIntents.count { it.action == "com.action.ACTION_DIALOG_EXIT" } }
        val before = exits()
        glasses.disconnect()
        StartedApp.waitFor { exits() > before }
        assertTrue(exits() > before)
    }
}

/**
 * The voice tone picked on the glasses settings: the sheet plays the picked tone's sample through the assistant's engine,
 * and the confirmed tone is kept by the glasses and the engine. The smart-home switch there, kept by the speech cloud
 * (online only). The voice assistant, released when the user unbinds the glasses it serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.presentation"])
class VoiceAssistantUnbindTest : VoiceAssistantTestBase() {
    @Test
    fun assistantReleasesWhenTheGlassesAreUnbound() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-51", token = GlassesHome.key(51), voiceWakeup = true)
        glasses.supportedTone = 3
        glasses.selectedTone = 2
        startWithGlasses(51L, glasses)
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE
        StartedApp.waitFor { ConfigCache.mDeviceInfo?.deviceId == "5101" && engine.proxy.ttsEngine?.authorization?.isNotEmpty() == true }
        val home = started!!

        home.tap(app.getString(GR.string.libs_glasses_setting))
        home.waitFor { home.page() is MiWearSettingFragment }
        val setting = home.page() as MiWearSettingFragment

        val spoken = { engine.proxy.ttsEngine!!.sentEvents.mapNotNull { (it.payload as? SpeechSynthesizer.Synthesize)?.text } }
        // The glasses' reply shows the tone row (they offer both tones).
        home.waitFor { setting.viewModel.mState.value.supportedTone == 3 }
        val before = spoken().size
        home.tap(app.getString(GR.string.tip_timbre))
        home.tap(app.getString(GR.string.libs_item_suger))
        home.waitFor { spoken().size > before }
        assertEquals(listOf("嗨，我是小爱同学"), spoken().drop(before))
        home.tap(app.getString(GR.string.libs_sure))
        home.waitFor { glasses.selectedTone == 1 && engine.getTtsFont() == 1 }
        assertEquals(listOf(1, 1), listOf(glasses.selectedTone, engine.getTtsFont()))

        // The smart-home switch (on): with no network it refuses with its toast; online, the speech cloud takes it off
        // for the user and the page shows it off.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        home.toggle(app.getString(GR.string.tip_smart_family_title))
        home.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(GR.string.No_Network) }
        assertEquals(app.getString(GR.string.No_Network), ShadowToast.getTextOfLatestToast())
        StartedApp.online()
        home.idle(1000)
        home.toggle(app.getString(GR.string.tip_smart_family_title))
        val smartHome = { synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.smartHome.toMap() } }
        home.waitFor { smartHome() == mapOf("51" to false) && !setting.viewModel._smartFamilyState.value }
        assertEquals(mapOf("51" to false), smartHome())
        assertEquals(false, setting.viewModel._smartFamilyState.value)

        home.tap(app.getString(GR.string.deviceUnbind))
        val confirm = { setting.childFragmentManager.findFragmentByTag("MiWearUnBindFragment") as? DialogFragment }
        home.waitFor { confirm()?.dialog?.isShowing == true }
        confirm()!!.dialog!!.findViewById<TextView>(GR.id.tvSave)!!.performClick()
        home.waitFor { home.shownHome() is DeviceAddFragment }

        // The assistant lets the glasses go: its status notification (the SDK's foreground service) says they are disconnected.
        StartedApp.idle()
        val status = systemStarts(AiForegroundService::class.java).get()
        val shown = shadowOf(status).lastForegroundNotification!!.extras
        assertEquals(app.getString(R.string.app_name), shown.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.tip_notification_dis_connected), shown.getString(Notification.EXTRA_TEXT))
    }
}

/** The phone's address book: one contact with one mobile number. */
class AddressBook : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) addRow(arrayOf<Any>("7", "Mum", "138 0013 8000", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/**
 * A call and a reminder asked for on the glasses: the speech cloud's instructions reach the glasses' dialer and the phone's
 * calendar; the address book synced for the speech cloud, a call by a contact's name dials the number it holds; a call
 * with no contacts access asks for it, a reminder with no calendar access reminds to grant it (a dialog in front, a
 * notification behind).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.repository"])
class CallAndReminderByVoiceTest : VoiceAssistantTestBase() {
    @Test
    fun callAndReminderByVoiceReachTheGlassesAndTheCalendar() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-53", token = GlassesHome.key(53), voiceWakeup = true)
        val activity = startWithGlasses(53L, glasses)
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { engine.instructionProcessor != null && engine.ttsEngine?.authorization?.isNotEmpty() == true }

        // "Call 10086": the glasses, which hold the phone's call link, are told to dial it.
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("Phone", "MakeCall").setDialogId("d53"),
            Phone.MakeCall().setContact(Phone.Contact().setNumber("10086").setName("Operator"))))
        val dialed = {
            glasses.aivsReceived.any { (_, aivs) -> aivs.instructionList?.list.orEmpty().any { it.wearableControllerAction?.name == "Phone.MakeCall" && it.wearableControllerAction.payload == "10086" } }
        }
        StartedApp.waitFor(dialed)
        assertTrue(glasses.aivsReceived.toString(), dialed())

        // "Remind me to water the plants at 8": the reminder lands in the phone's calendar with its alarm.
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("Alerts", "SetAlert").setDialogId("d54"),
            Alerts.SetAlert().setId("Water the plants").setType(Alerts.AlertType.REMINDER).setDatetime("2030-05-01T08:00:00+08:00")
                .setEvent("water the plants").setReminder("").setAdvanceReminder(0).setCircle(Alerts.AlertCircleType.ONCE)))
        val calendar = shadowOf(app.contentResolver)
        val event = { calendar.insertStatements.firstOrNull { it.uri == CalendarContract.Events.CONTENT_URI } }
        StartedApp.waitFor { event() != null && calendar.insertStatements.any { it.uri == CalendarContract.Reminders.CONTENT_URI } }
        assertEquals("Water the plants", event()!!.contentValues.getAsString(CalendarContract.Events.TITLE))
        assertEquals(1903824000000L, event()!!.contentValues.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals("", event()!!.contentValues.getAsString(CalendarContract.Events.RRULE))

        // The speech cloud asks for the phone's address book (Phone.UploadContacts): it is kept in the assistant's contact
        // store and uploaded for this user; "Call Mum" (a name, no number) then dials the number the store holds.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("Phone", "UploadContacts").setDialogId("d55"), Phone.UploadContacts()))
        val uploaded = { synchronized(CloudServer.shared.speech) { "53" in CloudServer.shared.speech.contacts } }
        StartedApp.waitFor(uploaded)
        assertTrue(uploaded())
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("Phone", "MakeCall").setDialogId("d57"), Phone.MakeCall().setContact(Phone.Contact().setName("Mum"))))
        val dialedMum = {
            glasses.aivsReceived.any { (_, aivs) -> aivs.instructionList?.list.orEmpty().any { it.wearableControllerAction?.name == "Phone.MakeCall" && it.wearableControllerAction.payload == "13800138000" } }
        }
        StartedApp.waitFor(dialedMum)
        assertTrue(glasses.aivsReceived.toString(), dialedMum())
        // "Call the number ending 8000" (the spoken tail comes after "@"): the number the store holds that ends so is dialed.
        val mumDialed = { glasses.aivsReceived.count { (_, aivs) -> aivs.instructionList?.list.orEmpty().any { it.wearableControllerAction?.name == "Phone.MakeCall" && it.wearableControllerAction.payload == "13800138000" } } }
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("Phone", "MakeCall").setDialogId("d60"), Phone.MakeCall().setContact(Phone.Contact().setNumber("@8000"))))
        StartedApp.waitFor { mumDialed() == 2 }
        assertEquals(glasses.aivsReceived.toString(), 2, mumDialed())

        // "Call Mum" with no contacts access: the speech cloud checks it (Application.CheckAuths); the app in front asks over its page.
        val checkAuths = { id: String -> engine.ttsEngine!!.receive(Instruction(InstructionHeader("Application", "CheckAuths").setDialogId(id),
            Application.CheckAuths().apply { voiceAssistantAuthCodes = listOf(Common.MobileMIUI13DeviceAuthCode.READ_CONTACTS) })) }
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        checkAuths("d52")
        val ask = { activity.supportFragmentManager.findFragmentByTag("CheckAuthsPermissionDialog") }
        StartedApp.waitFor { ask() != null }
        assertTrue(ask() != null)
        // "Remind me ..." with no calendar access: the speech cloud checks the calendar (Application.CheckApps); the app
        // in front asks to grant it, and the confirm opens the glasses' settings.
        val checkCalendar = { id: String -> engine.ttsEngine!!.receive(Instruction(InstructionHeader("Application", "CheckApps").setDialogId(id),
            Application.CheckApps().apply { apps = listOf(Application.AppItem().apply { pkgName = "com.android.calendar" }) })) }
        // The phone's calendar app takes new events.
        val calendarApp = ComponentName("com.android.calendar", "com.android.calendar.EditEvent")
        shadowOf(app.packageManager).addActivityIfNotPresent(calendarApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(calendarApp, IntentFilter(Intent.ACTION_INSERT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content"); addDataAuthority(CalendarContract.AUTHORITY, null) })
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        checkCalendar("d57")
        val remind = { activity.supportFragmentManager.findFragmentByTag("CheckPermissionDialog") as DialogFragment? }
        // The glasses pages draw only as the clock moves on (GlassesHome), and the dialog's commit waits for their frame.
        val home = started!!
        home.waitFor { remind()?.dialog?.isShowing == true }
        remind()!!.requireView().findViewById<TextView>(com.lannerex.supervision.library.base.R.id.tvConfirm)!!.performClick()
        home.waitFor { home.page() is MiWearSettingFragment }
        assertTrue("shown: ${home.page()}", home.page() is MiWearSettingFragment)
        // Asked again with the app behind another one: a notification carries the request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND }))
        checkAuths("d56")
        val title = app.getString(com.xiaomi.aivs.R.string.libs_selteto_call_request_permission_title)
        val posted = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == title } }
        StartedApp.waitFor(posted)
        assertTrue(posted())
        // The calendar checked again: the reminder's notification opens the app on the glasses' settings.
        checkCalendar("d58")
        val remindTitle = app.getString(com.xiaomi.mis.R.string.remind_permission_notification)
        val reminder = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == remindTitle } }
        home.waitFor { reminder() != null }
        val opens = shadowOf(reminder()!!.contentIntent).savedIntent
        assertEquals(listOf(NavHostActivity::class.java.name, true), listOf(opens.component?.className, opens.getBooleanExtra("glasses_setting_remind_source", false)))
    }
}
