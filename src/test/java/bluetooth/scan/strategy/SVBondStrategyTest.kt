/*
 * Checks that SVBondStrategy keeps a bonded SV advertisement only when its IR data was produced
 * with the strategy's IR key. Each advertisement's manufacturer data ends with a random value
 * followed by its AES-CTR encryption. One advertisement is encrypted with the stored key and one
 * with another key, and both go through the helper's single scan callback. Only the first device's
 * address is expected in the reported list.
 */
package bluetooth.scan.strategy

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceBindScanHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Scan for a bonded SV device: of the bonded advertisements, only the one whose IR data checks
 * out with the stored IR key is kept.
 */
@RunWith(RobolectricTestRunner::class)
class SVBondStrategyTest {

    /**
     * The key bytes run from 7 to 22; the strategy is given this key, and the first advertisement
     * is encrypted with it.
     */
    private val irKey = ByteArray(16) { (it + 7).toByte() }

    /** Manufacturer data 0x0A67: a byte, the model id 65537, the bond flag, then random and its AES-CTR form. */
    private fun advertisement(random: ByteArray, key: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16)))
        // After the 0x0A67 company id come one byte, the model id 0x00010001 = 65537, the bond
        // flag 1, the random bytes and then the ciphertext. CTR without padding keeps the
        // ciphertext as long as the random value, so three random bytes give 14 data bytes and a
        // length byte of 15.
        val data = byteArrayOf(0x67, 0x0A, 0x00, 0x00, 0x01, 0x00, 0x01, 0x01) + random + cipher.doFinal(random)
        return byteArrayOf(0x02, 0x01, 0x06, (data.size + 1).toByte(), 0xFF.toByte()) + data
    }

    @Test
    fun bondedDeviceIsKeptOnlyWhenItsIrDataMatchesTheKey() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)

        var found: List<DeviceInfo> = emptyList()
        DeviceBindScanHelper().setScanStrategy(SVBondStrategy(irKey)).scanDevices(onSuccess = { found = it })
        // Lets the helper start its scan before the callback is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        val callback: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        val random = byteArrayOf(0x11, 0x22, 0x33)
        // Index 0 uses irKey and gets address ...:00, index 1 uses a different key and gets
        // ...:01. The random value is the same in both, so the two advertisements differ only in
        // their ciphertext.
        listOf(irKey, ByteArray(16)).forEachIndexed { i, key ->
            val record = ScanRecord.parseFromBytes(advertisement(random, key))
            callback.onScanResult(1, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:0$i"), record, -40, 0L))
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Both advertisements set the bond flag, so the ciphertext check alone decides which one
        // is kept.
        assertEquals(listOf("AA:BB:CC:DD:EE:00"), found.map { it.device!!.device!!.address })
    }
}
