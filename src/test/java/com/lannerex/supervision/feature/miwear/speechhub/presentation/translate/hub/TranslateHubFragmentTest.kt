package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.db.RecordTranslateDbHelper
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The home's translate tile opens the translation hub, whose history lists the saved translations.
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
}
