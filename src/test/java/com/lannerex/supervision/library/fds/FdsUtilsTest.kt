/*
 * Uploads a feedback file twice through FdsUtils.asyncFdsUpload against the local cloud server.
 * The first try has no user and ends in UploadResult.Failed(400). The second runs as user 42 and
 * ends in Success, with a URL under /fds and the bytes stored as feedback-42.txt. The repository
 * comes from RetrofitFactory after BASE_URL_NEW is set to the server's URL, so its requests reach
 * that server. Results are gathered through the callback and checked once each call has returned.
 */
package com.lannerex.supervision.library.fds

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cloud.CloudServer
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.fds.respository.FdsDataRepository
import com.lannerex.supervision.library.fds.respository.FdsRetrofitService
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import kotlinx.coroutines.runBlocking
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

/** A feedback file uploaded to cloud storage with the token the cloud hands the signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FdsUtilsTest {

    @Test
    fun feedbackFileIsStoredUnderTheBucketKeyAndAnUnknownUserGetsTheCloudsError() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network Wi-Fi transport and internet capability, so connectivity checks
        // in the upload path see a usable network.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        CloudServer.shared.let { cloud ->
            MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
            // Created after BASE_URL_NEW is saved, so the service targets the local server.
            val repository = FdsDataRepository(RetrofitFactory.createService(FdsRetrofitService::class.java))
            val file = File(app.filesDir, "feedback.txt").apply { writeText("screen froze on pairing") }
            val results = mutableListOf<UploadResult>()

            // No user signed in: the token request has no user id and fails with the cloud's code.
            FdsUtils.asyncFdsUpload(repository, file.path) { results.add(it) }
            // Exactly one callback with the cloud's 400, and no success.
            assertEquals(listOf<UploadResult>(UploadResult.Failed(400)), results)

            StartedApp.signIn(42L)
            results.clear()
            FdsUtils.asyncFdsUpload(repository, file.path) { results.add(it) }
            // The stored name combines the file's base name, the user id and the extension, as
            // feedback-42.txt shows.
            assertEquals(listOf<UploadResult>(UploadResult.Success("${cloud.baseUrl}/fds/feedback-42.txt")), results)
            // The stored bytes equal the file's text, so the body reached the server unchanged.
            assertEquals("screen froze on pairing", String(cloud.storedFiles["feedback-42.txt"]!!))
            // Signs user 42 out so the account does not carry into later tests in this sandbox.
            AccountManager2.saveAccount(null)
        }
    }
}
