/*
 * Opens an LE GATT connection to a device by address, writes bytes to the write characteristic of
 * the primary service, disconnects and begins reliable writes. The adapter is resolved once, at
 * construction, from the system BluetoothManager. The BluetoothGatt returned by connectDevice is
 * the handle the other methods take, and results arrive later on the BluetoothGattCallback passed
 * in. Each operation checks BLUETOOTH_CONNECT first and quietly returns when it is denied, with
 * connectDevice returning null.
 */
package com.xiaomi.mis.easyconnect.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.xiaomi.mis.sdk_common.logger.MisLogger

import java.util.UUID

class BleViaGattClient(private val context: Context) {
    private val mBluetoothManager: BluetoothManager? =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?

    private var mBluetoothAdapter: BluetoothAdapter? = null

    init {
        mBluetoothAdapter = mBluetoothManager?.adapter
    }

    fun connectDevice(address: String, gattCallback: BluetoothGattCallback):BluetoothGatt?{
        MisLogger.i(TAG, "start connect")
        // The adapter is dereferenced with !!, so a missing Bluetooth manager or adapter throws
        // here, before the permission check runs.
        val device = mBluetoothAdapter!!.getRemoteDevice(address) //获取远程的设备
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        // autoConnect false asks for a direct connection, and TRANSPORT_LE forces the LE
        // transport. A non-null return only means the attempt has started; the connection state
        // comes through gattCallback.
        MisLogger.i(TAG, "start connect successful $device")
        //连接服务
        return device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)//连接服务返回一个gatt命令
    }

    fun disconnectDevice(gatt: BluetoothGatt){
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        gatt.disconnect() //断开连接
    }

    fun sendData(bluetoothGatt: BluetoothGatt?, data:ByteArray){
        if (bluetoothGatt == null) {
            MisLogger.i(TAG, "bluetoothGatt is null")
            return
        }
        // The service and characteristic are looked up again on every call from the connected
        // gatt, so this works only after service discovery has found them.
        val service1 = bluetoothGatt.getService(UUID.fromString(BleUtils.UUID_PRIMARY_SERVICE))
        val writeCharacteristic = service1.getCharacteristic(UUID.fromString(BleUtils.UUID_WRITE_CHARACTER))
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            MisLogger.i(TAG, "Miss BLUETOOTH Connect Permission")
            return
        }
        MisLogger.i(TAG, "Client send Data: ${BleUtils.bytesToHexString(data)}")
        writeCharacteristic.value = data
        // The return value only says whether the write request was queued; whether it completed is
        // reported later through onCharacteristicWrite on the connection callback.
        val writeSuccess = bluetoothGatt.writeCharacteristic(writeCharacteristic)
        MisLogger.i(TAG, "send data $writeSuccess, len = ${data.size}")
    }

    fun startReliableWrite(gatt:BluetoothGatt){
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Later writes are held on the remote side until executeReliableWrite or
        // abortReliableWrite is called on this gatt, and neither is called in this class.
        gatt.beginReliableWrite() //开始复写数据
    }

    companion object{
        private const val TAG = "BleViaGattClient"
    }
}
