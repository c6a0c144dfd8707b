package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R as HubR
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File

/** On a recording's transcription page, the share menu's transcript image opens its preview. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.compont"])
class TranscriptShareImageTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun transcriptIsSharedAsAnImage() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, _) = AudioTranscriptionFragmentTest.openPage(75L, "20231114221320175")
        SpeechHubApp.tap(activity, "share") { AudioTranscriptionFragmentTest.frames() }
        SpeechHubApp.tap(activity, app.getString(HubR.string.text_share_img_of_transcribed)) { AudioTranscriptionFragmentTest.frames() }
        AudioTranscriptionFragmentTest.await("the preview page", { "${StartedApp.shown(activity)} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }) { StartedApp.shown(activity) == ImagePreviewFragment::class.java.name }
        val image = File(StartedApp.page(activity)!!.requireArguments().getString(ImagePreviewFragment.IMAGE_PATH)!!)
        assertTrue("preview of $image", android.graphics.BitmapFactory.decodeFile(image.path)?.height ?: 0 > 0)
    }
}
