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

/** On a recording's transcription page, the share menu copies the transcript, and its transcript image opens its preview, which saves it. */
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
        // The share menu's copy puts the transcript on the clipboard, a line a speaker's phrase.
        SpeechHubApp.tap(activity, "share") { AudioTranscriptionFragmentTest.frames() }
        SpeechHubApp.tap(activity, app.getString(HubR.string.text_copy_transcribed), own = true) { AudioTranscriptionFragmentTest.frames() }
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
        AudioTranscriptionFragmentTest.await("the copied transcript", { "${clipboard.primaryClip} ${SpeechHubApp.texts(activity)}" }) {
            clipboard.primaryClip?.getItemAt(0)?.text?.contains("Alice:Good morning everyone.") == true
        }
        SpeechHubApp.tap(activity, "share") { AudioTranscriptionFragmentTest.frames() }
        SpeechHubApp.tap(activity, app.getString(HubR.string.text_share_img_of_transcribed)) { AudioTranscriptionFragmentTest.frames() }
        // The navigation names the preview as it is pushed; its fragment is the shown page once its transaction ran.
        AudioTranscriptionFragmentTest.await("the preview page", { "${StartedApp.shown(activity)} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }) { StartedApp.page(activity) is ImagePreviewFragment }
        val image = File(StartedApp.page(activity)!!.requireArguments().getString(ImagePreviewFragment.IMAGE_PATH)!!)
        assertTrue("preview of $image", android.graphics.BitmapFactory.decodeFile(image.path)?.height ?: 0 > 0)
        // Its save button puts the image in the phone's gallery.
        SpeechHubApp.tap(activity, "保存图片", own = true) { AudioTranscriptionFragmentTest.frames() }
        AudioTranscriptionFragmentTest.await("the saved image", { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }) {
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(HubR.string.text_image_save_success)
        }
    }
}
