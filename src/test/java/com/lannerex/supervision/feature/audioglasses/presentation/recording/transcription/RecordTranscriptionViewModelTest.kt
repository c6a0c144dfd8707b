package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import android.os.Looper
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingPhoneFile
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.SS2RecordTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.SS2RecordTranscriptionBean
import com.xiaomi.ai.capability.request.model.Phrase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File

/**
 * A stored transcript is shown and its speaker renamed everywhere; starting a transcription while
 * signed out ends in the transcription failure state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RecordTranscriptionViewModelTest {

    @Test
    fun renameSpeakerThenTranscribeSignedOutFails() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val path = File(app.filesDir, "REC_1_DN_AUDIO.mp3").path
        val phrases = listOf(Phrase(1, "", 0, 900, "hello", null), Phrase(2, "", 900, 800, "world", null))
        val beans = SS2RecordTranscriptionDbHelper.updateContents(path, true, listOf("a", "b"), listOf(1, 2))
        val viewModel = RecordTranscriptionViewModel()
        viewModel.mState.value.currentItem = RecordingPhoneFile(File(path), 1, 10L, 2L, 0, 1, "REC_1")
        viewModel.mState.value.audioBean = SS2RecordTranscriptionBean(0L, path)
        viewModel.fillPhraseList(phrases.mapIndexed { i, p -> SpeakPhrase(beans[i].objId, beans[i].speakerName ?: "", p) })
        assertEquals("hello\nworld", viewModel.transcriptText())

        val first = viewModel.speakPhrases[0]
        viewModel.renameSpeaker(first.speakName, Speaker(first.objId, false, "Ann"), false)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.speakPhrases[0].speakName == "Ann") break
            Thread.sleep(20)
        }
        assertEquals(listOf("Ann", beans[1].speakerName), viewModel.speakPhrases.map { it.speakName })
        assertEquals("Ann", SS2RecordTranscriptionDbHelper.findByPath(path).first { it.objId == first.objId }.speakerName)

        viewModel.handleEvent(RecordTranscriptionEvent.StartTranscribeEvent)
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.summaryFailFlow.value != null) break
            Thread.sleep(20)
        }
        assertTrue(viewModel.summaryFailFlow.value is RecordTranscriptionViewModel.FailState.TranslateFail)
        assertEquals(RecordOptionResult.EmptyOption, viewModel.optionResult.value)
    }
}
