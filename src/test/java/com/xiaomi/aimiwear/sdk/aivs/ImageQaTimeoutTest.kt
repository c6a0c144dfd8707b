/*
 * Checks the image Q&A timeout report. setUp registers a listener on the AiSpeechEngine singleton
 * and primes ImageEventCache as an image-QA round for "dialog-1". Each test drives
 * ImageTrackTimeHelper, then advances Robolectric's paused main looper so any posted timeout can
 * run. tearDown removes the observer, cancels pending image-QA timeouts and resets the cache, so
 * no timer or state carries into another test that shares the singleton.
 */
package com.xiaomi.aimiwear.sdk.aivs

import android.os.Looper
import androidx.fragment.app.Fragment
import com.xiaomi.ai.wear.spec.config.TrackConfig
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechEngineListener
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Image Q&A: the engine reports a round whose spoken answer never starts playing. */
@RunWith(RobolectricTestRunner::class)
class ImageQaTimeoutTest {
    /**
     * Nullable because the listener may pass null params; the first test checks the size before
     * using !! on entry 0.
     */
    private val reports = mutableListOf<Map<String, Any>?>()

    private val observer = object : ISpeechEngineListener {
        override fun onDialogState(state: Int) {}
        override fun syncStateToDevice(dialogState: Int, engineState: Int, ttsState: Int) {}
        override fun sendEventToDevice(transactionId: String?, requestId: String?, event: Int) {}
        override fun sendEventToDevice(transactionId: String, requestId: String, payload: String?, event: Int, resourceId: String?) {}
        override fun sendEventToApp(transactionId: String?, requestId: String?, payload: String?, event: Int, fragment: Fragment?) {}
        override fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?) {}
        // Only this three-argument overload records a report, so the two-argument calls are not
        // counted.
        override fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?, isNeedToJson: Boolean) {
            reports.add(params)
        }
    }

    @Before
    fun setUp() {
        // Sets the value that the first test expects to find under the "tip" key of the report.
        EventTrackHelper.trackConfig = TrackConfig(imageQATip = "image-qa")
        AiSpeechEngine.INSTANCE.addEngineObserver("test", listener = observer)
        // Reset comes first so that flags left by an earlier test are wiped before this round's
        // flags are set.
        ImageEventCache.reset()
        ImageEventCache.isImageQA = true
        ImageEventCache.dialogId = "dialog-1"
    }

    @After
    fun tearDown() {
        AiSpeechEngine.INSTANCE.removeEngineObserver("test")
        AiSpeechEngine.INSTANCE.cancelAllImageQATimeouts()
        ImageEventCache.reset()
    }

    @Test
    fun answerNeverPlayedIsReportedAsTtsPlayTimeout() {
        ImageTrackTimeHelper.onTtsUrlReceived("dialog-1")
        // The main looper is paused under Robolectric, so the timeout posted by onTtsUrlReceived
        // only runs here; the test relies on its delay being within these 11 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

        assertEquals(1, reports.size)
        assertEquals(ImageTrackTimeHelper.EXECUTE_RESULT_TTS_PLAY_TIMEOUT, reports[0]!!["execute_result"])
        assertEquals("dialog-1", reports[0]!!["request_id"])
        assertEquals("image-qa", reports[0]!!["tip"])
    }

    @Test
    fun playbackOfTheAnswerStopsTheTimeout() {
        ImageTrackTimeHelper.onTtsUrlReceived("dialog-1")
        ImageTrackTimeHelper.onTtsPlayStarted("dialog-1")
        // Drops anything reported before the wait, so only reports raised during the 11 seconds
        // are checked.
        reports.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

        // Only a timeout result is ruled out; other reports may still arrive during the wait.
        assertTrue(reports.none { it?.get("execute_result") == ImageTrackTimeHelper.EXECUTE_RESULT_TTS_PLAY_TIMEOUT })
    }
}
