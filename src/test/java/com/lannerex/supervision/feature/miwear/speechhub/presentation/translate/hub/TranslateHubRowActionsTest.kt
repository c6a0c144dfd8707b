package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.Face2fTranslateFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.db.F2fTranslateDbHelper
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.db.RecordTranslateDbHelper
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import android.os.Looper
import java.time.Duration
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A translation hub row renamed, shared as an audio file and deleted through its action icons. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub.rows"])
class TranslateHubRowActionsTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    // A tall screen, so the row's action icons (below its text) lie inside the list's view.
    @Config(qualifiers = "h1200dp")
    fun hubRowIsRenamedSharedAndDeleted() {
        val activity = SpeechHubApp.start(76L)
        val app = RuntimeEnvironment.getApplication()
        val helper = RecordTranslateDbHelper()
        runBlocking {
            helper.putOrUpdateTranslateRecord(RecordTranslateBean(timestamp = 1_700_000_000_000L, nickName = "Lunch talk",
                userId = AccountManager2.getUserId(), srcStr = "你好", destStr = "Hello", duration = 3, fileName = "lunch76"))
        }
        val audio = File(app.filesDir, "recordTranslate/lunch76.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        // An app that takes shared audio.
        val sharer = ComponentName("org.example.share", "org.example.share.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(app.packageManager).addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND, "audio/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        SpeechHubApp.tap(activity, app.getString(com.lannerex.supervision.feature.miwearglasses.R.string.libs_device_translate))
        SpeechHubApp.expect(activity, "the hub") { "Lunch talk" in SpeechHubApp.texts(activity) }

        // Renamed through the row's edit icon and its name sheet.
        SpeechHubApp.tap(activity, "icon_edit")
        SpeechHubApp.expect(activity, "the name sheet") { runCatching { SpeechHubApp.type(activity, app.getString(R.string.text_call_record), "Team lunch") }.isSuccess }
        SpeechHubApp.tap(activity, app.getString(R.string.action_confirm))
        SpeechHubApp.expect(activity, "the new name") { "Team lunch" in SpeechHubApp.texts(activity) }

        // Shared as an audio file under its new name (the row's arrow, above its action icons, is also described as icon_share).
        SpeechHubApp.tap(activity, "icon_share", nth = 1)
        StartedApp.idle()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Team lunch.mp3", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        // Deleted: gone from the list, the database and the phone.
        SpeechHubApp.tap(activity, "icon_delete")
        SpeechHubApp.expect(activity, "the row deleted") { "Team lunch" !in SpeechHubApp.texts(activity) && runBlocking { helper.queryTranslateRecord(1, 20) }.isEmpty() }
        assertFalse(audio.exists())
    }
}
