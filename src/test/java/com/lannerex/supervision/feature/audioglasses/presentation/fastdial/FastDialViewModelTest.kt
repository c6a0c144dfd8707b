package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.time.Duration

/** The fast-dial screen's state follows the number typed and the switch, also with no glasses connected. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FastDialViewModelTest {

    @Test
    fun numberAndSwitchReachTheState() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = FastDialViewModel()

        viewModel.sendEvent(FastDialUiEvent.UpdateNumber("10086"))
        viewModel.sendEvent(FastDialUiEvent.CanUse(true))
        viewModel.sendEvent(FastDialUiEvent.ShowKeyboard(true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val state = viewModel.mState.value
        assertEquals("10086", state.number)
        assertEquals(true, state.isCanUse)
        assertEquals(true, state.showKeyboard)
    }
}
