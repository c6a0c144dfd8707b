/*
 * Hosts a GATT server with one primary service that holds a write characteristic and a notify
 * characteristic, and pushes bytes to a device by notification. openGattServer has to run before
 * sendData: sendData returns early without a server and sends through the notify characteristic
 * that openGattServer builds. Incoming writes and connection events go to the callback passed to
 * openGattServer. mIsGattOpen records whether the last open produced a server, and removeService
 * clears it.
 */
package com.xiaomi.mis.easyconnect.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.xiaomi.mis.sdk_common.logger.MisLogger

import java.util.UUID

class BleViaGattServer(private val context: Context) {
    var mBleGattServer: BluetoothGattServer? = null //gatt的服务端

    /**
     * Set true only when openGattServer gets a non-null server, and reset by removeService even
     * when that call returns before removing anything.
     */
    var mIsGattOpen = false //gatt服务端是否打开

    private val mBluetoothManager: BluetoothManager? =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?

    var mBleAdapter: BluetoothAdapter? = null

    var mBluetoothGattService: BluetoothGattService? = null //gatt主服务

    /**
     * Both characteristic fields are rebuilt on every openGattServer call, so any outside
     * reference to an earlier one no longer belongs to the live service.
     */
    var mWriteCharacter: BluetoothGattCharacteristic ?=  null //写数据特征值

    var mNotifyCharacter: BluetoothGattCharacteristic ?= null //读数据特征值

    init {
        mBleAdapter = mBluetoothManager?.adapter
    }

    fun disconnectDevice(device: BluetoothDevice) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) !=
            PackageManager.PERMISSION_GRANTED) {
            MisLogger.e(TAG, "Missing BLUETOOTH_CONNECT permission")
            return
        }
        mBleGattServer?.cancelConnection(device)
    }

    /**
     * Builds the characteristic the server notifies through. It differs from the write
     * characteristic only by UUID: both have write and notify properties, write-only permission
     * and one readable and writable descriptor.
     */
    fun generateNotifyCharacter(): BluetoothGattCharacteristic {
        val indicateCharacter = BluetoothGattCharacteristic(UUID.fromString(BleUtils.UUID_NOTIFY_CHARACTER),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        indicateCharacter.addDescriptor(BluetoothGattDescriptor(UUID.fromString(BleUtils.UUID_GATT_DESCRIPTOR_CCC),
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        return indicateCharacter
    }

    fun generateWriteCharacter(): BluetoothGattCharacteristic {
        val indicateCharacter = BluetoothGattCharacteristic(UUID.fromString(BleUtils.UUID_WRITE_CHARACTER),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        indicateCharacter.addDescriptor(BluetoothGattDescriptor(UUID.fromString(BleUtils.UUID_GATT_DESCRIPTOR_CCC),
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        return indicateCharacter
    }

    fun isGattOpen():Boolean{
        return mIsGattOpen
    }

    @SuppressLint("MissingPermission")
    fun openGattServer(gattServerCallback: BluetoothGattServerCallback): BluetoothGattServer? {
        MisLogger.i(TAG,"OpenGattServer")
        // If the server was already opened, the previous service is removed. A previous server,
        // even one whose service was removed, is closed before a new server and service are built.
        if (mIsGattOpen) {
            removeService()
        }
        mBleGattServer?.close()
        // If there is no BluetoothManager the server stays null; the service below is still built,
        // but addService is skipped through the safe call and the open flag ends up false.
        mBleGattServer = mBluetoothManager?.openGattServer(context,gattServerCallback)
        mBluetoothGattService =
            BluetoothGattService(UUID.fromString(BleUtils.UUID_PRIMARY_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        mWriteCharacter = generateWriteCharacter()
        mNotifyCharacter = generateNotifyCharacter()
        mBluetoothGattService?.addCharacteristic(mWriteCharacter)
        mBluetoothGattService?.addCharacteristic(mNotifyCharacter)
        // Adding the service completes asynchronously, reported through onServiceAdded on the
        // callback.
        mBleGattServer?.addService(mBluetoothGattService)//添加服务
        // This flag is set only when a server was opened.
        mIsGattOpen = mBleGattServer != null
        return mBleGattServer
    }

    fun removeService() {
        MisLogger.i(TAG, "Remove Service")
        // The flag is cleared before the permission and null checks, so isGattOpen reports false
        // even when the service was not removed.
        mIsGattOpen = false
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            MisLogger.i(TAG, "There is no connection permission")
            return
        }
        if (null == mBleGattServer) {
            MisLogger.e(TAG, "mBleGattServer is null, remove service fail")
            return
        }
        // Only the service from the last open is removed; the server itself stays open until the
        // next openGattServer closes it.
        mBleGattServer!!.removeService(mBluetoothGattService)
    }

    fun sendData(address: String, packet: ByteArray) {
        // The adapter is dereferenced with !! before the server null check, so a device without an
        // adapter throws even when no server is open.
        val device = mBleAdapter!!.getRemoteDevice(address)
        if (mBleGattServer == null) {
            return
        }
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            )!= PackageManager.PERMISSION_GRANTED
        ) {
            MisLogger.e(TAG, "Missing BLUETOOTH_CONNECT permission")
            return
        }
        MisLogger.i(TAG, "Server send Data: ${BleUtils.bytesToHexString(packet)}")
        // The payload is stored on the single shared notify characteristic and then pushed.
        // confirm false sends a notification rather than an indication, so the device does not
        // acknowledge it.
        mNotifyCharacter?.setValue(packet)
        mBleGattServer!!.notifyCharacteristicChanged(device, mNotifyCharacter, false)
    }

    companion object{
        private const val TAG = "BleViaGattServer"
    }
}
