/*
 * Initialises TalneNorSolution with a licence path to a file that is never written, then drives a
 * player built from it through prepare, start and pause over a two-slot model. The listener
 * records each state code and each first-frame callback in order. The asserted lists therefore
 * check both which transitions fire and their sequence. Native library loading is replaced by a
 * no-op loader before init.
 */
package com.talnenor.solution

import android.app.Application
import android.view.SurfaceView
import org.robolectric.RuntimeEnvironment
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLETrack
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.talnenor.cut_android.ITemplateNativeLibsLoader
import com.bytedance.ies.talnenor.cut_android.TemplateSDK
import com.talnenor.solution.player.BasePlayer
import com.talnenor.solution.player.PlayerListener
import com.talnenor.solution.tob.LicenseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The template solution starts without a licence file (the licence gate refuses), and its player
 * takes a model through the editor and reports prepared, playing and paused with the model's length.
 */
@RunWith(RobolectricTestRunner::class)
class TalneNorPlayerTest {

    @Test
    fun playerReportsTheStatesOfAPreparedModel() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The engine's native libraries are not on a test machine.
        TemplateSDK.libsLoader = object : ITemplateNativeLibsLoader {
            override fun loadLib(list: List<String>) {}
        }
        val authErrors = mutableListOf<Int>()
        // The listener collects only error codes and ignores the message.
        val config = AuthorityConfig.AuthorityConfigBuilder()
            .setLicensePath(app.filesDir.absolutePath + "/missing.licbag")
            .setAuthorityListener(object : AuthorityConfig.AuthorityListener {
                override fun onError(code: Int, message: String) {
                    authErrors.add(code)
                }
            })
            .build()
        TalneNorSolution.init(app, config)
        // Init reports exactly one error, carrying INVALID_PATH's value. The player is still
        // created afterwards.
        assertEquals(listOf(LicenseManager.State.INVALID_PATH.value()), authErrors)

        val player = TalneNorSolution.createTalneNorPlayer(SurfaceView(app), null)
        val states = mutableListOf<Int>()
        var firstFrames = 0
        player.addPlayerStateListener(object : PlayerListener {
            override fun onPlayerStateChanged(state: Int) {
                states.add(state)
            }
            override fun onPlayerEof() {}
            override fun onPlayerError(errorCode: Int, extra: String) {}
            override fun onFirstFrameRendered() {
                firstFrames++
            }
            override fun onPlayerProgress(progress: Long) {}
        })

        // The main track's two slots are back to back: 0 to 2,000,000 and 2,000,000 to 3,500,000.
        val model = NLEModel().apply {
            addTrack(NLETrack().apply {
                mainTrack = true
                addSlot(NLETrackSlot().apply { startTime = 0; endTime = 2_000_000 })
                addSlot(NLETrackSlot().apply { startTime = 2_000_000; endTime = 3_500_000 })
            })
        }
        player.preparePlayback(model)
        // Preparing emits one state and renders one first frame before playback starts.
        assertEquals(listOf(1002), states)
        assertEquals(1, firstFrames)
        // The last slot ends at 3,500,000 and the player reports 3500, so the reported duration is
        // the slot time divided by 1000.
        assertEquals(3500L, player.getDuration())

        player.start()
        assertEquals(BasePlayer.PlayState.PLAYING, player.getPlayState())
        player.pause2()
        assertEquals(BasePlayer.PlayState.PAUSED, player.getPlayState())
        // Start and pause each append one state after the one from preparing.
        assertEquals(listOf(1002, 1005, 1004), states)
        // copyModel returns the model with both slots still on its single track.
        assertTrue(player.copyModel()!!.tracks.single().slots.size == 2)
        // Released so the player does not outlive the test.
        player.release()
    }
}
