package com.lannerex.supervision.feature.selteto

import android.content.pm.PackageInfo
import android.media.AudioManager
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.ability.R as MR
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.AudioPlayer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import shadows.ShadowMMKV

/** Music and radio by voice: the speech cloud's answer names the app to play on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.integration"])
class MusicByVoiceTest : VoiceAssistantTestBase() {
    /** The speech cloud's answer to "play ... on [pkg]", arriving on the started engine. */
    private fun playOn(pkg: String, dialogId: String) = AiSpeechEngine.INSTANCE.proxy.ttsEngine!!.receive(
        Instruction(
            InstructionHeader("AudioPlayer", "PlayApp").setDialogId(dialogId),
            AudioPlayer.PlayApp().apply {
                app = Application.AppItem().apply { pkgName = pkg }
                audioItems = listOf(AudioPlayer.AppAudioItem().apply { audioId = "song-$dialogId" })
            },
        )
    )

    /** What the assistant has said on the glasses. */
    private fun spoken() = AiSpeechEngine.INSTANCE.proxy.ttsEngine!!.sentEvents.mapNotNull { (it.payload as? SpeechSynthesizer.Synthesize)?.text }

    private fun tip(id: Int, cp: Int) = app.getString(id, app.getString(cp))

    /**
     * "Play ..." said on the glasses: with no radio or music app on the phone the assistant says so; an app not
     * authorised yet is asked first (its service can't be bound here) and the failure is said too.
     */
    @Test
    fun musicByVoiceSaysWhenTheAppIsMissingAndAsksForAuthorisation() {
        // The phone's media volume is up (at zero the assistant refuses to play).
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        startWithGlasses(48L, GlassesStandIn(serialNumber = "SN-MUSIC-48", token = GlassesHome.key(48)))
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { engine.instructionProcessor != null && engine.ttsEngine?.authorization?.isNotEmpty() == true }
        assertTrue("the engines got no token", engine.ttsEngine?.authorization?.isNotEmpty() == true)
        val before = spoken().size

        playOn("com.ximalaya.ting.android", "d1")
        StartedApp.waitFor { spoken().size >= before + 1 }
        playOn("com.tencent.qqmusic", "d2")
        StartedApp.waitFor { spoken().size >= before + 2 }
        assertEquals(
            listOf(tip(MR.string.tips_music_error_not_install, MR.string.cp_xmly_music), tip(MR.string.tips_music_error_not_install, MR.string.cp_qq_music)),
            spoken().drop(before),
        )

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.netease.cloudmusic" })
        ShadowSettings.setCanDrawOverlays(true)
        playOn("com.netease.cloudmusic", "d3")
        StartedApp.waitFor { spoken().size >= before + 4 }
        assertEquals(
            listOf(tip(MR.string.tips_music_error_bind_fail, MR.string.cp_netease_music), tip(MR.string.tips_music_error_app_not_auth, MR.string.cp_netease_music)),
            spoken().drop(before + 2),
        )
        assertFalse(MusicAuthHelper.isMusicCpAuthed("com.netease.cloudmusic"))
    }
}
