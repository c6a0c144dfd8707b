package com.xiaomi.ability.radio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.media.AudioManager
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.VoiceAssistantTestBase
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.lannerex.supervision.feature.miwearglasses.R as GR
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.xiaomi.aivs.utils.MiWearSettingUtil
import org.robolectric.shadows.ShadowSettings
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.AudioPlayer
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wearable.standin.GlassesStandIn
import com.ximalaya.ting.android.host.service.xmcontrolapi.Song
import com.ximalaya.ting.android.host.service.xmcontrolapi.XmControlService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Radio by voice with the radio app on the phone: the speech cloud's answer names it for a programme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.ability.radio"])
class RadioApiServiceTest : VoiceAssistantTestBase() {

    /**
     * The radio app picked as the radio source on the glasses settings: the app, not yet authorised, binds the radio app's
     * control service, is authorised by it and the assistant keeps the pick; by voice it has it play the programme.
     */
    @Test
    fun radioByVoiceBindsTheRadioAppAndPlaysTheProgramme() {
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // The radio app is installed, with its launcher page and its control service (a stand-in holding one programme).
        val pkg = "com.ximalaya.ting.android"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        pm.addActivityIfNotPresent(ComponentName(pkg, "$pkg.MainActivity"))
        pm.addIntentFilterForActivity(ComponentName(pkg, "$pkg.MainActivity"), IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val radio = XmControlService(listOf(Song("301", "Morning news", Song.Item("Daily"), Song.Item("Host"))))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.ximalaya.ting.android.selteto.controll.action").setPackage(pkg), ComponentName(pkg, "$pkg.ControlService"), radio,
        )
        startWithGlasses(57L, GlassesStandIn(serialNumber = "SN-RADIO-57", token = GlassesHome.key(57)))
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { engine.instructionProcessor != null && engine.ttsEngine?.authorization?.isNotEmpty() == true }
        assertTrue(!RadioApiService.INSTANCE.isAuthSuccess())

        // The phone lets the app show over others (the row asks for it first); the settings' radio row, its app picked.
        ShadowSettings.setCanDrawOverlays(true)
        val home = started!!
        home.tap(app.getString(GR.string.libs_glasses_setting))
        home.waitFor { home.page() is MiWearSettingFragment }
        home.tap(app.getString(GR.string.tip_radio_station_source))
        home.tap(app.getString(GR.string.libs_music_fm))
        val picked = { (home.page() as MiWearSettingFragment).viewModel.mState.value.radioStationSource == 4 }
        home.waitFor { RadioAuthHelper.isRadioCpAuthed(pkg) && picked() }
        assertTrue(RadioAuthHelper.isRadioCpAuthed(pkg))
        assertTrue(picked())
        assertEquals(4, MiWearSettingUtil.radioSource?.value)

        engine.ttsEngine!!.receive(
            Instruction(
                InstructionHeader("AudioPlayer", "PlayApp").setDialogId("d57"),
                AudioPlayer.PlayApp().apply {
                    app = Application.AppItem().apply { pkgName = pkg }
                    audioItems = listOf(AudioPlayer.AppAudioItem().apply { audioId = "301" })
                },
            )
        )
        StartedApp.waitFor { RadioApiService.INSTANCE.isPlaying() }
        assertTrue(RadioApiService.INSTANCE.isPlaying())
        assertTrue(RadioApiService.INSTANCE.isAuthSuccess())
        assertTrue(RadioAuthHelper.isRadioCpAuthed(pkg))
        var song: String? = null
        RadioApiService.INSTANCE.curSong { song = it?.title }
        assertEquals("Morning news", song)
    }
}
