/*
 * Calls startLive on the process-wide LiveStreamManager with no bond device saved. It checks that
 * the refusal is carried only in the returned session's state and that nothing reaches the
 * manager's session flow or active flag.
 */
package com.lannerex.supervision.feature.livestream

import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Going live with no glasses bound: the start is refused before any platform is asked. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamManagerTest {
    @Test
    fun startWithoutGlassesIsRefused() = runBlocking {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val manager = LiveStreamManager.getInstance()
        // The last argument is an empty JSON object.
        val session = manager.startLive(LivePlatform.BILIBILI, LiveStreamType.GlassDirectHotspot, "{}")

        // The cast throws ClassCastException, and so fails the test, if the returned state is not
        // a RemoteError.
        assertEquals(
            LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_GLASSES_NOT_SUPPORT_LIVE.errorCode,
            (session.state as LiveStreamState.RemoteError).errorCode,
        )
        // A refused start publishes no session and leaves the manager inactive.
        assertNull(manager.sessionFlow.value)
        assertFalse(manager.isActiveState)
    }
}
