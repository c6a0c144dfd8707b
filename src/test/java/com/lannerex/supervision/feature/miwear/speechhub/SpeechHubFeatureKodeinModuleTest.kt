package com.lannerex.supervision.feature.miwear.speechhub

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The speech hub module that FeatureManager loads at start gives the transcription page its view
 * model; when the background service reports a finished transcription of the open recording, the
 * view model reads the stored segments and lists them with their speakers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SpeechHubFeatureKodeinModuleTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(FeatureKodeinModule.kodeinModule)
        }
    }

    @Test
    fun transcriptionViewModelFromTheModuleListsAFinishedTranscription() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        assertSame(FeatureKodeinModule,
            Class.forName("com.lannerex.supervision.feature.miwear.speechhub.FeatureKodeinModule").kotlin.objectInstance)

        val recording = MediaBean().apply { id = 7001; path = "/sdcard/rec_20260101_120000.opus"; identifier = "content://media/rec_20260101_120000.opus"; fileName = "rec"; duration = 9 }
        DbHelper.saveMedia(recording)
        runBlocking {
            AudioTranscriptionDbHelper.updateContent(recording, "task-7001", listOf("hello", "hi there"), listOf(1, 2),
                listOf("Ann", "Bob"), recording.useId)
        }

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "transcription").commitNow()
        val viewModel = activity.kodein.direct.on(fragment).instance<AudioTranscriptionViewModel>()
        viewModel.updateState(AudioTranscriptionState(currentItem = recording,
            audioBean = AudioTranscriptionBean(id = recording.id, path = recording.path)))

        val phrases = listOf(Phrase(1, "Ann", 0, 1500, "hello", null), Phrase(2, "Bob", 1500, 2000, "hi there", null))
        RecordAudioService.getInstance().notifyListeners { it.onPhrasesRecognized("task-7001", "file-7001", recording.path, phrases) }
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.getPhraseList().size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("Ann", "Bob"), viewModel.getPhraseList().map { it.speakerName })
        assertEquals(listOf("hello", "hi there"), viewModel.getPhraseList().map { it.phrase.text })
        assertTrue(viewModel.mState.value.audioBean!!.isDistinguishSpeakers)
        assertTrue(viewModel.dialogLiveData.value is AudioTranscriptionViewModel.SummaryUiState.Loaded)
    }
}
