/*
 * Swaps in a recording default handler, then constructs CrashHandler and checks that the
 * constructor installs itself and forwards the same throwable to the handler it replaced.
 */
import com.lannerex.supervision.app.CrashHandler
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cold start installs CrashHandler: it logs a crash and still hands it to the previous handler. */
@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    @Test
    fun crashReachesThePreviousHandler() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        var seen: Throwable? = null
        // Set before construction so that CrashHandler takes this lambda as its previous handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen = e }
        try {
            val handler = CrashHandler()
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler())
            val crash = IllegalStateException("boom")
            handler.uncaughtException(Thread.currentThread(), crash)
            assertSame(crash, seen)
        } finally {
            // Restores the process-wide default so later tests in the same JVM inherit neither
            // CrashHandler nor the lambda.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
