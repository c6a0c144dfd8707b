package com.lannerex.supervision

import account.AccountManager2
import android.content.Intent
import android.net.Uri
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.MediaExplorerO95Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * Job 5, the media link: the deep link goes through NavHostActivity and the glasses route table
 * (ARouter$$Group$$miwearglasses) to MediaExplorerO95Fragment. Own sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.space"])
class NavHostMediaLinkTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun mediaLinkOpensTheGlassesFileSpace() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(52L)
        val controller = StartedApp.launch()

        // The link the glasses' media notification opens: the app's file space of the glasses.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/deeplink?linkpage=miwear_media")))
        StartedApp.idle()

        assertEquals(MediaExplorerO95Fragment::class.java.name, StartedApp.shown(controller.get()))
    }
}
