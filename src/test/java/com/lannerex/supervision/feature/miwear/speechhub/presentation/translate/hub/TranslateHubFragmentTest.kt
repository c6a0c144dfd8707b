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

/**
 * The home's translate tile opens the translation hub, whose history lists the saved translations,
 * and whose face-to-face action opens the face-to-face page with its saved rows.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub"])
class TranslateHubFragmentTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun translateTileOpensTheHubWithItsHistory() {
        val activity = SpeechHubApp.start(73L)
        val app = RuntimeEnvironment.getApplication()
        // A translation as the recording translation page saves it.
        runBlocking {
            RecordTranslateDbHelper().putOrUpdateTranslateRecord(RecordTranslateBean(
                timestamp = 1_700_000_000_000L, nickName = "Lunch talk", userId = AccountManager2.getUserId(),
                srcStr = "你好", destStr = "Hello", duration = 3, fileName = "lunch.mp3"))
        }

        SpeechHubApp.tap(activity, app.getString(com.lannerex.supervision.feature.miwearglasses.R.string.libs_device_translate))
        StartedApp.waitFor { "Lunch talk" in SpeechHubApp.texts(activity) }
        assertEquals(TranslateHubFragment::class.java.name, StartedApp.shown(activity))
    }

    private fun frames() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun hubActionOpensFaceToFaceWithItsRows() {
        val activity = SpeechHubApp.start(74L)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // A face-to-face row as the page saves a recognized sentence.
        runBlocking {
            F2fTranslateDbHelper().putOrUpdateTranslateRecord(F2fTranslateRecord(id = "f1", srcLang = "en-US",
                srcStr = "Where is the station?", destLang = "zh-CN", destStr = "车站在哪里？", timestamp = 1_700_000_000_000L))
        }

        // The face-to-face page asks for a frame on every frame, so frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        SpeechHubApp.tap(activity, app.getString(com.lannerex.supervision.feature.miwearglasses.R.string.libs_device_translate)) { frames() }
        StartedApp.waitFor { frames(); app.getString(R.string.libs_f2f_translate_title) in SpeechHubApp.texts(activity) }
        SpeechHubApp.tap(activity, app.getString(R.string.libs_f2f_translate_title)) { frames() }
        StartedApp.waitFor { frames(); "Where is the station?" in SpeechHubApp.texts(activity) }
        assertEquals(Face2fTranslateFragment::class.java.name, StartedApp.shown(activity))
        assertTrue("Where is the station?" in SpeechHubApp.texts(activity))
    }
}
