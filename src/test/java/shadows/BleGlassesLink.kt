package shadows

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.xiaomi.wearable.standin.BleGlassesPeer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The phone's Bluetooth stack between the app's GATT client (Nordic's BleManager under the project's
 * BaseBleMaster) and a BLE glasses stand-in, on Robolectric's Bluetooth shadows: Bluetooth and
 * location are on and the app may scan and connect (as on a phone where the user allowed it), the
 * stand-in's advertisement is in the air, and a GATT connection to its address reaches it: it offers
 * its service, each write reaches onWrite and each notification it sends reaches the app.
 */
object BleGlassesLink {
    fun attach(peer: BleGlassesPeer) {
        val device = advertise(peer.address, peer.scanName, peer::advertisement)
        shadowOf(device).setGattConnectionInterceptor { gatt: BluetoothGatt -> connect(gatt, peer) }
    }

    /** Bluetooth and location on, the app allowed to scan, and [advertisement] sent from [address] every half second. */
    fun advertise(address: String, name: String?, advertisement: () -> ByteArray): BluetoothDevice {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        name?.let { shadowOf(device).setName(it) }
        // It advertises every half second; each running scan of the phone hears it.
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        val main = Handler(Looper.getMainLooper())
        main.post(object : Runnable {
            override fun run() {
                val heard = ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, System.nanoTime())
                scanner.scanCallbacks.forEach { it.onScanResult(1, heard) }
                main.postDelayed(this, 500)
            }
        })
        return device
    }

    private fun connect(gatt: BluetoothGatt, peer: BleGlassesPeer) {
        val main = Handler(Looper.getMainLooper())
        val shadow = shadowOf(gatt)
        val app = shadow.gattCallback
        val service = peer.gattService()
        val notifyCharacteristic = service.getCharacteristic(peer.notifyUuid)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notifyCharacteristic)
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (newState != BluetoothProfile.STATE_CONNECTED) peer.notifier = null
                app.onConnectionStateChange(gatt, status, newState)
            }
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(gatt, descriptor, status)
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                app.onCharacteristicRead(gatt, characteristic, value, status)
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val value = characteristic.value.copyOf()
                app.onCharacteristicWrite(gatt, characteristic, status)
                if (characteristic.uuid == peer.writeUuid) main.post { peer.onWrite(value) }
            }
        })
        peer.notifier = { value -> main.post { app.onCharacteristicChanged(gatt, notifyCharacteristic, value) } }
        // The glasses accept the connection once the app's request is out.
        main.post { gatt.connect() }
    }
}
