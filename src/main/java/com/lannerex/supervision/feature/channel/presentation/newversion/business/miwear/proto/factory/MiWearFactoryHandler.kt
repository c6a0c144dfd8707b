/*
 * Reads and sets the device's factory mode through the supplied operator, mirroring the outcome
 * into the MMKV flag "device_debug_mode_is_open". getFactoryMode stores true only when the device
 * reports mode 1 and passes the mode on, or 0 when it is missing. setFactoryMode updates the flag
 * only after the device confirms, storing true only for Mode1. With a null operator, neither
 * method sends anything or calls back.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.factory

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetMode
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetMode
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import timber.log.Timber

class MiWearFactoryHandler {
    companion object {
        private const val TAG = "MiWearFactoryHandler"
    }

    /**
     * On a sync error only a log is written: factoryMode is not called and the stored flag keeps
     * its previous value.
     */
    fun getFactoryMode(operator: IDeviceOperator<O95StateLiveData>?, factoryMode: (Int) -> Unit = {}) {
        Timber.tag(TAG).d("getFactoryMode----start,client=$operator")
        operator?.sendMiWearCommand(
            GetMode,
            callback = object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("getFactoryMode----onSyncError=$code")
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    // Any missing link in result, packet or factory yields null, which stores
                    // false and reports 0.
                    val mode = result?.packet?.factory?.mode
                    Timber.tag(TAG).d("getFactoryMode----mode=$mode")
                    MMKVUtils.put("device_debug_mode_is_open", mode == 1)
                    factoryMode(mode ?: 0)
                }
            }
        )
    }

    fun setFactoryMode(
        operator: IDeviceOperator<O95StateLiveData>?,
        mode: SetMode.Mode,
        callback: (result: Boolean) -> Unit
    ) {
        Timber.tag(TAG).d("setFactoryMode----start,mode:${mode},client=$operator")
        operator?.sendMiWearCommand(
            command = SetMode(mode),
            callback = object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    // The stored flag is left unchanged when the send fails.
                    callback(false)
                    Timber.d("setFactoryMode----onSyncError=${code}")
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    // let runs even when result is null, so a missing result counts as failure:
                    // the flag is not written and the callback gets false.
                    result?.isSuccess().let { success ->
                        if (success == true) {
                            // For example, confirming Mode1 stores true, while confirming any
                            // other mode stores false.
                            MMKVUtils.put("device_debug_mode_is_open", mode is SetMode.Mode.Mode1)
                        }
                        Timber.d("setFactoryMode----success")
                        callback(success == true)
                    }
                }
            }
        )
    }
}
