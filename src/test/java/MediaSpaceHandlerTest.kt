/*
 * Drives the MediaSpaceHandler singleton only through dispatchAction, reading state.value and
 * isActive after each step: a summary sync, a download in progress, then a failure.
 */
import com.lannerex.supervision.filetrans.handler.MediaSpaceAction
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.filetrans.handler.SummaryType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Media-space transfer state: summary and thumbnail sync, download progress and a failed download. */
@RunWith(RobolectricTestRunner::class)
class MediaSpaceHandlerTest {

    @Test
    fun failedDownloadKeepsOnlyTheItemsNotYetFetched() = runBlocking {
        // The handler is a singleton whose state outlives a test, so Reset2 clears it before the
        // first sync.
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.Reset2)
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncSummaryAndThumb(10, SummaryType.Audio, "/thumb.jpg"))
        assertEquals("/thumb.jpg", MediaSpaceHandler.state.value.thumbPath)
        // A synced summary and thumbnail alone leave the handler inactive; the Downloading state
        // below is what makes isActive true.
        assertFalse(MediaSpaceHandler.isActive())

        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncMediaTransState(MediaSpaceTransState.Downloading(4, 50)))
        assertTrue(MediaSpaceHandler.isActive())
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncMediaTransState(MediaSpaceTransState.Failed))

        // 10 synced items minus the 4 counted in Downloading(4, 50) leaves 6 once the download
        // fails.
        assertEquals(6, MediaSpaceHandler.state.value.mediaSummary)
        // The failure is kept as the current trans state instead of falling back to idle.
        assertEquals(MediaSpaceTransState.Failed, MediaSpaceHandler.state.value.transState)
    }
}
