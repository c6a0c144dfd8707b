/*
 * Publishes a 3000-byte firmware on the test cloud, downloads it through OTADownloadHelper and
 * checks the saved path, bytes and last progress value.
 */
package com.lannerex.supervision.feature.audioglasses

import cloud.CloudServer
import com.lannerex.supervision.feature.audioglasses.presentation.ota.OTADownloadHelper
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File

/** The audio glasses' firmware package downloaded before the update is sent to the glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class OTADownloadHelperTest {

    @Test
    fun firmwareIsDownloadedUnderItsComponentVersionAndChannel() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        val cloud = CloudServer.shared
        // Points the base URL setting at the test cloud, stored through ShadowMMKV.
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        // Bytes cycle through 0 to 250, so a lost or reordered chunk changes the content and fails
        // the byte comparison.
        val firmware = ByteArray(3000) { (it % 251).toByte() }
        cloud.publishAppRelease("ss2.firmware", 7, "1.0.7", "", firmware)
        val url = "${cloud.baseUrl}/files/ss2.firmware_7.apk"
        // The size is the firmware's own length; 12, "1.0.7" and 2 are the values the expected
        // file name is built from.
        val info = DeviceUpdateInfo(
            1L, null, 12, null, null, null, firmware.size, false, false, "1.0.7", 2, url, "", null, null
        )
        val progress = mutableListOf<Int>()

        // Runs inside runBlocking; every progress value passed to the callback is recorded.
        val path = OTADownloadHelper().downloadFile(info) { progress.add(it) }

        // Expected name joins 12, "1.0.7" and 2 with underscores under the external files
        // directory.
        assertEquals(app.getExternalFilesDir("")!!.absolutePath + "/device/device_12_1.0.7_2", path)
        assertArrayEquals(firmware, File(path).readBytes())
        // The download is the first 5% of the whole update.
        assertEquals(5, progress.last())
    }
}
