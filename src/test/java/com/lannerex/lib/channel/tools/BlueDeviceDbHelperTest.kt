package com.lannerex.lib.channel.tools

import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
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

/** The bonded-glasses store on the ObjectBox store that DbHelper opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class BlueDeviceDbHelperTest {

    private fun signIn(userId: Long) = AccountManager2.saveAccount(
        AccountInfo(userId, null, null, null, null, null, null, 0, null, "token", null)
    )

    @Test
    fun bondedDevicesAreKeptPerUserWithOneLastConnected() {
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        signIn(7)
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 1, model = "4865", mac = "AA"))
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 2, model = "23169", mac = "BB"))
        // The latest save is the one last connected, whatever its model.
        assertEquals(2L, BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId)
        assertEquals(listOf(false, true), BlueDeviceDbHelper.getAllBondDeviceList2().sortedBy { it.deviceId }.map { it.isLastConnected })

        // Removing the last-connected device promotes the other one.
        BlueDeviceDbHelper.removeDevice(2)
        assertEquals(1L, BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId)

        // Another account sees none of them; the server list then replaces its rows.
        signIn(8)
        assertNull(BlueDeviceDbHelper.getDefaultBondDevice())
        BlueDeviceDbHelper.syncDeviceFromServer(listOf(BondDevice(deviceId = 5, model = "4865", mac = "CC")))
        assertEquals(5L, BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId)
        signIn(7)
        assertEquals(listOf(1L), BlueDeviceDbHelper.getAllBondDeviceList2().map { it.deviceId })
    }
}
