/*
 * Two commands share one pending map and one failure list; one is released and the other is left
 * to time out, and the main looper is advanced to check that only the second reports.
 */
package app.ble.command

import ble2.BleResponse2
import ble2.CommandCallback
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendUnBind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/** A BLE command waits in the master's pending map until its reply, or fails with -15 on timeout. */
@RunWith(RobolectricTestRunner::class)
class BleCommandTimeoutTest {

    /**
     * A 100 ms timeout with a callback that records only failure codes, so a timeout shows up as
     * an entry and success leaves no trace.
     */
    private fun commandWithFailureSink(failures: MutableList<Int>) = BleCommand(SendUnBind).withTimeout(100).also {
        it.callback = object : CommandCallback<BleResponse2> {
            override fun onSuccess(code: Int, response: BleResponse2) = Unit
            override fun onFailure(code: Int, message: String?) {
                failures += code
            }
        }
    }

    @Test
    fun unansweredCommandTimesOutAndAnsweredOneDoesNot() {
        val pending = ConcurrentHashMap<Byte, ble2.BleCommand>()
        val failures = mutableListOf<Int>()
        val unanswered = commandWithFailureSink(failures)
        val answered = commandWithFailureSink(failures)
        // The pending map is keyed by seq, so equal seqs would make the two commands overwrite
        // each other's entry.
        assertFalse(unanswered.seq == answered.seq)
        assertEquals(SendUnBind.writeType, unanswered.commandId)

        // Each countdown puts its command into pending under its seq and schedules the timeout on
        // the main looper.
        unanswered.beginCountDownTime(pending)
        answered.beginCountDownTime(pending)
        assertTrue(pending.containsKey(answered.seq))
        // Release takes the answered command out of pending, and its timeout never reports, as the
        // single entry in failures shows.
        answered.release()
        assertNull(pending[answered.seq])

        // Moves the paused main looper 150 ms ahead, past the 100 ms timeout; only the unanswered
        // command fails, with code -15.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
        assertEquals(listOf(-15), failures)
    }
}
