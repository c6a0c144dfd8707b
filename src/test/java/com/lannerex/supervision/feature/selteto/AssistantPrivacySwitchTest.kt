package com.lannerex.supervision.feature.selteto

import android.widget.CompoundButton
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloud.CloudServer
import cloud.speech
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.feature.profile.ProfileResources.IdResources
import com.lannerex.supervision.feature.profile.presentation.privacy.PrivacySetFragment
import com.lannerex.supervision.feature.profile.presentation.setting.SettingFragment
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import timber.log.Timber

/** The assistant's privacy switches on the privacy settings page reach the speech service through the app's repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.aimiwear.sdk.aivs.imporvement"])
class AssistantPrivacySwitchTest : VoiceAssistantTestBase() {
    @Test
    fun speechRecognitionSwitchTurnedOffReachesTheSpeechService() {
        val activity = startWithGlasses(58L, GlassesStandIn(serialNumber = "SN-PRIVACY-58", token = GlassesHome.key(58)))
        systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { AiSpeechEngine.INSTANCE.proxy.ttsEngine?.authorization?.isNotEmpty() == true }

        // The home's profile icon (the right one of its two title icons), then About, then the privacy settings.
        val icon = ProfilePages.nodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("title") == true }
            .maxBy { it.boundsInRoot.right }
        var clickable: SemanticsNode? = icon
        while (clickable != null && SemanticsActions.OnClick !in clickable.config) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        ProfilePages.waitFor { StartedApp.page(activity) is SettingFragment && StartedApp.page(activity)?.view != null }
        val about = ProfilePages.open(activity, StartedApp.page(activity)!!, IdResources.stAbout)!!
        // The page shows the app-service switch as the speech service holds it, and that change of the switch sends all
        // three switches back with their stored values; the tap waits for its answer, or the stored "on" for speech
        // recognition could reach the service after the tap's "off".
        val logged = java.util.concurrent.CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() { override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message } }
        Timber.plant(tree)
        val privacy = ProfilePages.open(activity, about, IdResources.stSetPrivacy)
        assertTrue("shown: $privacy", privacy is PrivacySetFragment)
        val sentBack = { logged.any { it.startsWith("setAppServiceValue result: true") } }
        ProfilePages.waitFor(sentBack)
        Timber.uproot(tree)
        assertTrue(sentBack())
        assertTrue(privacy!!.requireView().findViewById<CompoundButton>(IdResources.serviceImprovementSwitch)!!.isChecked)

        val switch = privacy.requireView().findViewById<CompoundButton>(IdResources.speechRecognitionImprovementSwitch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        val held = { synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.privacy.values.singleOrNull() } }
        ProfilePages.waitFor { held()?.get("speech_recognition") == false }
        assertEquals(mapOf("voice_wakeup" to true, "client_log_upload" to true, "speech_recognition" to false), held())
    }
}
