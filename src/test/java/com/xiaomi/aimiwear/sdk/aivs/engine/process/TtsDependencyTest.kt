package com.xiaomi.aimiwear.sdk.aivs.engine.process

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An instruction that follows a spoken answer waits for it: it runs when the speech ends, or its stop task runs when the speech is cut off. */
@RunWith(RobolectricTestRunner::class)
class TtsDependencyTest {
    private val ran = mutableListOf<String>()

    // Another test of this sandbox may leave a speech flagged.
    @Before
    fun setUp() = TtsDependency.resetTtsTtsSpeechFlag("test")

    @After
    fun tearDown() = TtsDependency.resetTtsTtsSpeechFlag("test")

    @Test
    fun instructionWaitsForTheAnswerBeingSpoken() {
        TtsDependency.processDependencyTask("d0", null) { ran.add("idle") }
        TtsDependency.onReceiveTtsSpeech("d1")
        TtsDependency.processDependencyTask("d1", { ran.add("stopped") }) { ran.add("play") }
        TtsDependency.chainAfterDependencyTask("d1") { ran.add("finish") }
        assertEquals(listOf("idle"), ran)

        TtsDependency.onTtsPlayDone("d1")
        assertEquals(listOf("idle", "play", "finish"), ran)

        TtsDependency.processDependencyTask("d2", { ran.add("stopped") }) { ran.add("next") }
        TtsDependency.onTtsPlayStop("d2")
        assertEquals(listOf("idle", "play", "finish", "stopped"), ran)

        // One with no dialog id has no answer to wait for: it runs at once.
        TtsDependency.onReceiveTtsSpeech("d3")
        TtsDependency.processDependencyTask(null, null) { ran.add("no dialog") }
        assertEquals(listOf("idle", "play", "finish", "stopped", "no dialog"), ran)
    }
}
