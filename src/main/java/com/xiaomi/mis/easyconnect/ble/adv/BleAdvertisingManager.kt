/*
 * Wraps the caller's bytes in a manufacturer-specific payload and broadcasts them as one legacy
 * BLE advertising set, with the device name in the scan response. The advIsStart flag blocks a
 * second start. It is cleared when a payload is rejected, when the framework call throws, or on
 * stop. The AdvertisingSetCallback created at start is kept so stopAdvertising can hand the same
 * object back to the advertiser. Its started and stopped events are forwarded to the
 * IBleAdvCallback given to the most recent start.
 */
package com.xiaomi.mis.easyconnect.ble.adv

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertisingSet
import android.bluetooth.le.AdvertisingSetCallback
import android.bluetooth.le.AdvertisingSetParameters
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import com.xiaomi.mis.easyconnect.ble.BleUtils
import com.xiaomi.mis.easyconnect.ble.IBleAdvCallback
import com.xiaomi.mis.sdk_common.logger.MisLogger

class BleAdvertisingManager(private val context: Context?) {
    private var bluetoothManager: BluetoothManager
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var mAdvertiser: BluetoothLeAdvertiser? = null
    private var mContext: Context? = null

    private var mAdvertiseCallback: BleAdvertiserCallback? = null
    private var mIAdvCallback: IBleAdvCallback? = null

    private var advIsStart = false

    init {
        this.mContext = context
        // A null context makes the safe call yield null, so construction throws
        // NullPointerException.
        bluetoothManager =
            context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
                ?: throw NullPointerException("null cannot be cast to non-null type android.bluetooth.BluetoothManager")
        bluetoothAdapter = bluetoothManager.adapter
        // Looked up once; if the adapter has no LE advertiser this stays null and every start
        // returns early.
        mAdvertiser = bluetoothAdapter?.bluetoothLeAdvertiser
    }

    @SuppressLint("MissingPermission")
    fun startAdvertising(data: ByteArray, isConnectable: Boolean, advCallback: IBleAdvCallback) {
        if (null == mAdvertiser) {
            MisLogger.e("BleAdvertisingManager", "BluetoothLeAdvertiser is not available")
            return
        }
        if (advIsStart) {
            MisLogger.e("BleAdvertisingManager", "adv is already started")
            return
        }
        // The flag is raised before validation, so each early exit below must clear it again.
        advIsStart = true
        mIAdvCallback = advCallback

        mAdvertiseCallback = BleAdvertiserCallback()

        val parametersBuilder = AdvertisingSetParameters.Builder()
            //旧广播
            .setLegacyMode(true)
            //发送功率，越大信号越好，传播的越远，一般设置为HIGH，LOW,MEDIUM
            .setTxPowerLevel(AdvertisingSetParameters.TX_POWER_HIGH)
            .setInterval(AdvertisingSetParameters.INTERVAL_LOW)
        // Connectable sets are also made scannable; non-connectable ones leave scannability at the
        // builder default.
        if (isConnectable) {
            parametersBuilder.setConnectable(true)
            parametersBuilder.setScannable(true)
        } else {
            parametersBuilder.setConnectable(false)
        }
        var advDatalen = data.size
        // At most 22 input bytes are accepted, giving at most 24 bytes of manufacturer data once
        // the two prefix bytes are added.
        if (advDatalen > 22) {
            MisLogger.i("BleAdvertisingManager", "adv data len is large 22")
            advIsStart = false
            return
        }
        val tmpData = ByteArray(advDatalen + 2)
        // The layout is [length, 0x1A, data...]. For example, 5 input bytes give a 7-byte array:
        // 5, then 0x1A, then the five bytes. The length always fits in one byte because it is at
        // most 22.
        tmpData[0] = data.size.toByte()
        tmpData[1] = 0x1A
        System.arraycopy(data, 0, tmpData, 2, advDatalen)
        //设置广播数据
        val advertiseData = AdvertiseData.Builder()
            .addManufacturerData(0x038F, tmpData)
            .build()

        val scanResponse = AdvertiseData.Builder()
            //是否包含设备名字
            .setIncludeDeviceName(true)
            .build()

        try {
            // Periodic parameters and data are null, so only the legacy advertisement and scan
            // response are set up; the outcome arrives later through mAdvertiseCallback.
            mAdvertiser?.startAdvertisingSet(
                parametersBuilder.build(),
                advertiseData,
                scanResponse,
                null,
                null,
                mAdvertiseCallback
            )
        } catch (e: Throwable) {
            // Only a synchronous throw lands here; a failure reported later as a status in
            // onAdvertisingSetStarted leaves advIsStart true.
            MisLogger.i("BleAdvertisingManager", "start adv fail. $e")
            advIsStart = false
            return
        }
        MisLogger.i("BleAdvertisingManager", "start adv OK. data = $advertiseData")
    }

    @SuppressLint("MissingPermission")
    fun stopAdvertising() {
        // Only logs; the stop request is still sent.
        if (!advIsStart) {
            MisLogger.i("BleAdvertisingManager", "adv is already stopped")
        }

        try {
            mAdvertiser?.stopAdvertisingSet(mAdvertiseCallback)
        } catch (e: Throwable) {
            MisLogger.i("BleAdvertisingManager", "start stop fail. $e")
        }
        // Cleared even if stopAdvertisingSet threw, so a later start is not blocked.
        advIsStart = false
        MisLogger.i("BleAdvertisingManager", "stop adv successful")
    }
    inner class BleAdvertiserCallback : AdvertisingSetCallback() {
        override fun onAdvertisingSetStarted(
            advertisingSet: AdvertisingSet?,
            txPower: Int,
            status: Int
        ) {
            super.onAdvertisingSetStarted(advertisingSet, txPower, status)
            MisLogger.i("BleAdvertisingManager", "onAdvertisingSetStarted")
            // Reports BLUETOOTH_ADV_OPEN whatever the status, so the listener must check the
            // status value to tell success from failure.
            mIAdvCallback?.onAdvStateChange(
                BleUtils.BluetoothAdvResultCodes.BLUETOOTH_ADV_OPEN,
                status)
        }

        override fun onAdvertisingSetStopped(advertisingSet: AdvertisingSet?) {
            super.onAdvertisingSetStopped(advertisingSet)
            MisLogger.i("BleAdvertisingManager", "onAdvertisingSetStopped")
            // The stopped event carries no status from the framework, so 0 is passed.
            mIAdvCallback?.onAdvStateChange(
                BleUtils.BluetoothAdvResultCodes.BLUETOOTH_ADV_CLOSE,
                0)
        }
    }

    companion object {
    }
}
