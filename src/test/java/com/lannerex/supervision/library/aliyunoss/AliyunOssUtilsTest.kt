/*
 * Uploads a log file through AliyunOssUtils against CloudServer after faking a Wi-Fi connection
 * and signing in. It then checks the final upload state and the bytes the server stored. Progress
 * states arrive through a callback that may run on another thread, so each access to the list is
 * synchronized.
 */
package com.lannerex.supervision.library.aliyunoss

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cloud.CloudServer
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shadows.ShadowMMKV
import java.io.File

/** A log file goes to cloud storage with the STS credentials the cloud hands the signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AliyunOssUtilsTest {

    @Test
    fun logFileIsUploadedToTheBucketTheTokenNames() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Marks the active network as Wi-Fi with internet, so the upload sees a connection.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        val cloud = CloudServer.shared
        // Points the base URL key at CloudServer, so the sign-in and token requests reach it.
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        StartedApp.signIn(43L)
        try {
            val file = File(app.filesDir, "glasses.log").apply { writeText("wifi p2p lost at 12:03") }
            val states = mutableListOf<UploadState>()

            AliyunOssUtils.uploadFile(file.path, "") { synchronized(states) { states.add(it) } }

            // Waits up to 10 s for any state other than transferring.
            val deadline = System.currentTimeMillis() + 10_000
            while (synchronized(states) { states.none { it !is UploadState.UploadTransferring } } &&
                System.currentTimeMillis() < deadline) Thread.sleep(20)
            // The last such state must be Completed, with the URL formed from the base URL,
            // feedback/android and the file name.
            assertEquals(
                UploadState.UploadCompleted("${cloud.baseUrl}/feedback/android/glasses.log"),
                synchronized(states) { states.last { it !is UploadState.UploadTransferring } },
            )
            assertEquals("wifi p2p lost at 12:03", String(cloud.storedFiles["feedback/android/glasses.log"]!!))
        } finally {
            // Signs out even when an assertion fails.
            AccountManager2.saveAccount(null)
        }
    }
}
