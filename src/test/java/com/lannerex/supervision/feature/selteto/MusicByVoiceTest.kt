package com.lannerex.supervision.feature.selteto

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.media.AudioManager
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.R as GR
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.ability.R as MR
import com.tencent.qqmusic.third.api.QQMusicService
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.aivs.utils.MiWearSettingUtil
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
import org.robolectric.Robolectric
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
     * authorised yet is asked first (its service can't be bound here) and the failure is said too. QQ Music installed,
     * its user signed in, and picked on the glasses settings' music row: the app binds its control service, which has
     * its user confirm the app; the answer comes back to the app's callback page and the assistant keeps the pick.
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

        // QQ Music is installed, with its launcher page and its control service (a stand-in whose user is signed in).
        val qq = "com.tencent.qqmusic"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = qq })
        pm.addActivityIfNotPresent(ComponentName(qq, "$qq.MainActivity"))
        pm.addIntentFilterForActivity(ComponentName(qq, "$qq.MainActivity"), IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val service = QQMusicService(signedIn = true)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.tencent.qqmusic.third.api.QQMusicApiService").setPackage(qq), ComponentName(qq, "$qq.ApiService"), service,
        )
        val home = started!!
        home.tap(app.getString(GR.string.libs_glasses_setting))
        home.waitFor { home.page() is MiWearSettingFragment }
        home.tap(app.getString(GR.string.tip_music_source))
        home.tap(app.getString(GR.string.libs_music_qq))
        // QQ Music's verification page opens; it answers at the app's callback, which the system opens.
        var request: Intent? = null
        home.waitFor {
            request = request ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getStringExtra("cmd") == "verify" }
            request != null
        }
        service.confirm(app, request!!)
        val answer = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        val callback = app.packageManager.resolveActivity(answer, 0)!!.activityInfo.name
        Robolectric.buildActivity(Class.forName(callback).asSubclass(Activity::class.java), answer).create()
        val picked = { (home.page() as MiWearSettingFragment).viewModel.mState.value.musicSource == 2 }
        home.waitFor { MusicAuthHelper.isMusicCpAuthed(qq) && picked() && MiWearSettingUtil.musicSource?.value == 2 }
        assertTrue(MusicAuthHelper.isMusicCpAuthed(qq))
        assertTrue(picked())
        assertEquals(2, MiWearSettingUtil.musicSource?.value)
    }
}
