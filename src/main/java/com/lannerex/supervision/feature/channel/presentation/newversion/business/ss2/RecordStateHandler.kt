/*
 * Links a device operator to PhoneStatusStore for recording status. attachDeviceOperator stores
 * the operator and subscribes a push observer under TAG, so pushed packets with command id 304 are
 * parsed and written to the store. queryPhoneState asks for the same state on demand and stores it
 * when the call succeeds. checkRemainingStorage sends two storage requests in sequence and tells a
 * callback whether combined free space is below LOW_SPACE_THRESHOLD_PERCENT. release unsubscribes
 * and drops the operator, so every later request returns null.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2

import app.ble.command.BleCommand
import device.commoninfo.GetCommonInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetRecordingState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetRecordingStorage
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.PhoneStatusInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.PacketDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber

class RecordStateHandler {
    companion object {
        const val POLL_INTERVAL = 100L
        const val LOW_SPACE_THRESHOLD_PERCENT = 10L
        /**
         * Used as the key for both subscribe and unsubscribe. unsubscribe uses whatever value TAG
         * holds at that moment, so changing it through setTag after attaching leaves the earlier
         * subscription under the old key.
         */
        private var TAG: String = "RecordStateHandler"
        fun getTag(): String {
            return TAG
        }

        fun setTag(value: String) {
            TAG = value;
        }
    }

    /**
     * Null before attaching and after release, and while it is null every command call evaluates
     * to null.
     */
    private var deviceOperator: IDeviceOperator<*>? = null

    init {
        Timber.d("RecordStateHandler init")
    }

    /**
     * Returns this for chaining, and with a null operator the subscribe call does nothing.
     */
    fun attachDeviceOperator(operator: IDeviceOperator<*>? = null): RecordStateHandler {
        deviceOperator = operator;
        registerPushObserver();
        return this;
    }

    private fun registerPushObserver() {
        Timber.d("RecordStateHandler register $deviceOperator")
        deviceOperator?.subscribe(TAG, PushDataObserver())
    }

    internal class PushDataObserver : PacketDecorator {
        override fun writePacket(commandId: Int, data: ByteArray) {
            Timber.d("RecordStateHandler onReceive:${data.toHexStringWithSeparator()}")
            val info = PhoneStatusInfo();
            // Each packet is parsed into a fresh object, so the store receives a full replacement,
            // not a change to the previous status.
            info.parseData(data);
            PhoneStatusStore.updateStatus(info);
        }

        override fun getCommandIds(): List<Int> {
            return listOf(304);
        }
    }

    suspend fun queryPhoneState(): PhoneStatusInfo? {
        var info: PhoneStatusInfo? = null
        var result =
            deviceOperator?.sendCommandAwait<GetCommonInfoResponse>(
                BleCommand(
                    GetRecordingState(304)
                )
            );
        Timber.d("RecordStateHandler cmdPhoneState data %s", result);
        if (result != null && result.isSuccess() && result.dataOrNull?.phoneStatusInfo != null) {
            info = result.dataOrNull!!.phoneStatusInfo
            info?.let { PhoneStatusStore.updateStatus(it) }
            Timber.d("cmdPhoneState Success:$info")
        } else {
            val errCode: Int? = result?.codeOrNull
            val errMsg: String? = result?.messageOrNull
            Timber.d("cmdPhoneState Failed errCode:$errCode errMsg:$errMsg")
            // On failure, any status still in the response is returned to the caller but not
            // written to the store.
            info = result?.dataOrNull?.phoneStatusInfo;
        }
        return info
    }

    suspend fun checkRemainingStorage(onResult: (Boolean) -> Unit) {
        var result =
            deviceOperator?.sendCommandAwait<GetCommonInfoResponse>(
                BleCommand(
                    GetRecordingStorage(
                        307,
                        false
                    )
                )
            );
        // Keeps the storage info from the request sent with false before result is reused for the
        // second request.
        var externalStorage = result?.dataOrNull?.storageInfo
        result =
            deviceOperator?.sendCommandAwait<GetCommonInfoResponse>(
                BleCommand(
                    GetRecordingStorage(
                        307,
                        true
                    )
                )
            );
        var internalStorageInfo = result?.dataOrNull?.storageInfo
        //避免空回调
        if (externalStorage == null || internalStorageInfo == null) return;

        // Sums both capacities and takes one percentage of the total. For example, totals 64 and
        // 32 with 6 and 3 remaining give 9 of 96, about 9.4 percent, so onResult(true) is called.
        val totalCapacity = externalStorage.total + internalStorageInfo.total
        val remainingCapacity = externalStorage.remaining + internalStorageInfo.remaining
        val remainingPercentage = (remainingCapacity.toDouble() / totalCapacity) * 100L
        Timber.d("总剩余存储空间百分比: %.2f%%", remainingPercentage)
        // The comparison is strict, so exactly 10 percent reports false.
        if (remainingPercentage < LOW_SPACE_THRESHOLD_PERCENT) {
            Timber.d("总剩余存储空间小于百分之十")
            onResult(true)
        } else {
            onResult(false)
        }
    }

    fun release() {
        // Unsubscribes before clearing the operator, because unsubscribe goes through
        // deviceOperator and would be skipped once it is null.
        unregisterPushObserver();
        deviceOperator = null;
    }

    fun unregisterPushObserver() {
        deviceOperator?.unsubscribe(TAG)
        Timber.d("RecordStateHandler unregisterPushDataObserver")
    }
}
