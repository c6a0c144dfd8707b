package com.lannerex.supervision

import account.AccountManager2
import android.content.Intent
import android.net.Uri
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.media.process.VideoTaskQueue
import com.lannerex.supervision.feature.miwearglasses.presentation.media.service.process.VideoProcessService
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.MediaExplorerO95Fragment
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * Job 5, the media link: the deep link goes through NavHostActivity and the glasses route table
 * (ARouter$$Group$$miwearglasses) to MediaExplorerO95Fragment; before it, the app's start queues again a video that a
 * previous run left processing (androidx.startup runs once a sandbox: one test). Own sandbox.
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
    fun unfinishedVideoIsQueuedAgainAtTheStartAndTheMediaLinkOpensTheGlassesFileSpace() {
        // A previous run's store: a downloaded video whose enhancement had not finished when the app stopped.
        val app = RuntimeEnvironment.getApplication()
        DbHelper.initDb(app)
        DbHelper.saveMedia(MediaBean().apply {
            deviceCategory = 1
            identifier = "v1"
            fileName = "v1.zip"
            path = "${app.filesDir}/v1.zip"
            mimeType = "video/zip"
            downloadState = MediaBean.Complete
            processState = MediaBean.Process_Processing
        })
        DbHelper.boxStore.close()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(52L)
        val controller = StartedApp.launch()
        // The start hands it to the processing service again (whose work waits on the native library).
        assertTrue(shadowOf(app).allStartedServices.any { it.component?.className == VideoProcessService::class.java.name })
        assertEquals("v1", VideoTaskQueue.takeNext()?.identifier)
        assertNull(VideoTaskQueue.takeNext())

        // The link the glasses' media notification opens: the app's file space of the glasses.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/deeplink?linkpage=miwear_media")))
        StartedApp.idle()

        assertEquals(MediaExplorerO95Fragment::class.java.name, StartedApp.shown(controller.get()))
    }
}
