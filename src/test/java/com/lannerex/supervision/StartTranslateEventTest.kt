package com.lannerex.supervision

import account.AccountManager2
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.library.db.StartTranslateEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 6: StartTranslateEvent. Waits until the "miwear" route table is in (it needs AudioTranscriptionFragment). */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.feature"])
class StartTranslateEventTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun startTranslateEventOpensTheTranslatePage() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(62L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.shown(activity) == MainFragment::class.java.name }

        // The glasses ask to translate: the activity pushes the recording translation page.
        EventBus.getDefault().post(StartTranslateEvent(true))
        val translatePage = "com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.RecordTranslateFragment"
        StartedApp.waitFor { StartedApp.shown(activity) == translatePage }
        assertEquals(translatePage, StartedApp.shown(activity))
    }
}
