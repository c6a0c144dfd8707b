package com.lannerex.supervision.feature.audioglasses.presentation.recording

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionFragment
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.db.bean.RecordingBean
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File

/** The SS2 recordings on the phone, from the settings' history files: listed, and one opened for transcription. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SuperVisionApplication::class, shadows = [ShadowMMKV::class],
    instrumentedPackages = ["com.lannerex.supervision.feature.audioglasses.presentation.recording"],
)
class RecordListTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun android.view.View.composeRoot(): androidx.compose.ui.platform.ViewRootForTest? = this as? androidx.compose.ui.platform.ViewRootForTest
        ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun aPhoneRecordingIsListedAndOpensForTranscription() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(2455L)
        val activity = ProfilePages.openSettings()
        // A call the SS2 glasses recorded onto the phone (two seconds of 16 kHz mono PCM).
        val pcm = File(activity.cacheDir, "1700000000000_dn.pcm").apply { writeBytes(ByteArray(64_000)) }
        RecordingDbHelper.saveOrUpdate(RecordingBean(model = "12550", fileNickName = "Team call", fileName = "1700000000000",
            fileDnPath = pcm.path, recordType = 1))

        val history = ProfilePages.open(activity, StartedApp.page(activity)!!, ProfileResources.IdResources.stHistory)!!
        val ss2 = activity.getString(ProfileResources.StringResources.ss2DefaultName)
        ProfilePages.waitFor { history.requireView().composeRoot()?.measureAndLayoutForTest(); ss2 in ProfilePages.texts(history.requireView()) }
        ProfilePages.tapText(history.requireView(), ss2)
        ProfilePages.waitFor { StartedApp.page(activity) is RecordListFragment }
        val list = StartedApp.page(activity)!!
        assertTrue("shown: $list", list is RecordListFragment)
        // Opened from the history files, the page shows the glasses' tab, which says no glasses are connected; the user then picks the phone's.
        val noGlasses = activity.getString(R.string.ss2RecordNoConnectTip)
        ProfilePages.waitFor { list.requireView().composeRoot()?.measureAndLayoutForTest(); noGlasses in ProfilePages.texts(list.requireView()) }
        assertTrue(ProfilePages.texts(list.requireView()).toString(), noGlasses in ProfilePages.texts(list.requireView()))
        ProfilePages.settle(1000)
        ProfilePages.tapText(list.requireView(), activity.getString(R.string.ss2RecordPhoneFile))
        // Robolectric draws no frames, and Compose lays out rows added to a lazy list on a drawn frame:
        // the wait lays the page out, as Compose's own test rule does.
        ProfilePages.waitFor { list.requireView().composeRoot()?.measureAndLayoutForTest(); "Team call" in ProfilePages.texts(list.requireView()) }
        assertTrue(ProfilePages.texts(list.requireView()).toString(), "00:02" in ProfilePages.texts(list.requireView()))

        ProfilePages.tapText(list.requireView(), "Team call")
        ProfilePages.waitFor { StartedApp.page(activity) is RecordTranscriptionFragment }
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is RecordTranscriptionFragment)
    }
}
