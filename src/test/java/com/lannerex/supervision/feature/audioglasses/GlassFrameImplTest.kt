package com.lannerex.supervision.feature.audioglasses

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.router.GlassFrameImpl
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The frame chosen for a bonded pair of audio glasses, looked up by other modules (device list images). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GlassFrameImplTest {

    private fun frame(key: String) = GlassFrameResponse("c_$key", key, "", key, "n_$key", "t_$key", "u_$key", "w_$key")

    @Test
    fun chosenFrameIsFoundForTheBondedDevicesModel() {
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        StartedApp.signIn(71L)
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 3, model = "12550", mac = "AA"))
        val api = GlassFrameImpl()
        api.saveGlassFrameList("12550", listOf(frame("round"), frame("square")))

        // No frame chosen yet.
        assertNull(api.getGlassFrame(3))
        api.saveGlassFrame(3, "square")
        assertEquals("u_square", api.getGlassFrame(3)?.url)
        // A frame list cached for another model does not answer for this device.
        assertEquals(emptyList<String>(), api.getGlassFrameList("6148").orEmpty().map { it.glassesFrameKey })
    }
}
