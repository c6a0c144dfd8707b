package com.lannerex.supervision.feature.miwearglasses.presentation.home

import account.AccountManager2
import com.lannerex.supervision.app.SuperVisionApplication
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.fragment.app.DialogFragment
import android.widget.EditText
import cloud.CloudServer
import cloud.ContentCheck
import cloud.glassesHome
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item.UpdateGuideItemFragment
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.photo.MiWearPhotoGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.AiSpeechGuideListFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item.AiSpeechAssistantItemFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.robolectric.shadows.ShadowToast
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.MediaExplorerO95Fragment
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The what's-new pages of the glasses firmware, from the home's tip. */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.whatsnew"])
class GlassesWhatsNewTest : GlassesHomeTestBase() {
    @Test
    fun whatsNewOfTheGlassesFirmwareOpensFromTheHome() {
        CloudServer.shared.glassesHome.whatsNew["1.0.6"] = listOf(mapOf("title" to "Voice notes", "content" to "Ask the glasses to take notes", "image_url" to ""))
        val glasses = GlassesStandIn(serialNumber = "SN9601", firmwareVersion = "1.0.6", token = GlassesHome.key(96))
        // Storing the home in started lets the base class's tearDown stop this app even if a later
        // assertion fails.
        val home = GlassesHome(96, glasses).start().also { started = it }.connected()
        val explore = home.activity.getString(R.string.libs_explore_new_function)
        // The tip's text can hold the label among other words, so this matches by substring,
        // unlike the exact title check below.
        home.waitFor { home.texts().any { explore in it } }
        home.tap(explore)
        // The wait needs both conditions: the guide page on top and the cloud entry's title among
        // its texts.
        home.waitFor { home.page() is UpdateGuideItemFragment && "Voice notes" in home.texts() }
        // JUnit prints the shown texts as the failure message, so a miss shows what the page held
        // instead.
        assertTrue(home.texts().toString(), "Voice notes" in home.texts())
    }
}
