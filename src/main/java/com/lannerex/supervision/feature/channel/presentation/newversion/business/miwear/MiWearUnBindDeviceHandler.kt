/*
 * Unbinds a wearable in two stages: first on the server through the bind repository, then on the
 * device and phone. The device is described by JSON stored on the bond record and parsed into a
 * source device. After the server succeeds, a Reset command goes to the device if a connected
 * operator has been set. Whatever the Reset outcome, the Bluetooth bond and the core client's
 * device info are then removed. The caller's callback gets Start first, then exactly one of
 * Success or Failed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear

import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.Reset
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.fitness.device.manager.api.model.BindStatus
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import com.xiaomi.miot.core.bluetooth.BluetoothUtil
import com.xiaomi.miwear.L
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import timber.log.Timber

class MiWearUnBindDeviceHandler() {
    companion object {
        private const val TAG = "MiWearUnBindDeviceHandler"
    }

    /**
     * Set through setOperator before awaitServerUnBind; if it is null or disconnected, the Reset
     * step is skipped and only local cleanup runs.
     */
    private var operator: IDeviceOperator<*>? = null
    private val bindRepository =
        MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java))

    /**
     * Removes the Bluetooth bond by MAC address and the core client's record by sid, and logs only
     * the bond removal result.
     */
    private fun removePair2(mac: String,sid: String) {
        val removePair = BluetoothUtil.removeBond(mac)
        IMiWearCoreClient.instance.removeDeviceInfo(sid)
        L.i(TAG, "removePair() called $removePair")
    }

    private fun unBindFromDevice(device: MiWearSourceDevice, onSuccess: () -> Unit) {
        Timber.tag(TAG).d("unBindFromDevice--start")
        // Only a connected operator is sent Reset, and both callbacks below go on to the same
        // cleanup, so a failed Reset still ends in onSuccess.
        operator?.takeIf { it.isConnected() }?.let { mOperator ->
            mOperator.sendMiWearCommand(Reset, object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.d("unBindFromDevice----type=$type,code=$code")
                    removePair2(device.detail.mac, device.sid)
                    onSuccess()
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    Timber.d("unBindFromDevice----success")
                    removePair2(device.detail.mac, device.sid)
                    onSuccess()
                }

            })
        } ?: run {
            // With no usable operator, cleanup and onSuccess run at once on the calling thread.
            Timber.tag(TAG).d("unBindFromDevice--onSuccess--channelSuccess=false")
            removePair2(device.detail.mac, device.sid)
            onSuccess()
        }
    }

    fun awaitServerUnBind(
        device: BondDevice?,
        function: ((BleCons.UnBindState) -> Unit)? = null
    ) {
        function?.invoke(BleCons.UnBindState.Start)
        // A null device or missing field becomes an empty string, which Gson parses to null, so
        // the Failed branch below is taken.
        val miWearDevice = device?.miWearDevice ?: ""
        val source = GsonUtils2.customGson.fromJson<MiWearSourceDevice>(
            miWearDevice,
            object : TypeToken<MiWearSourceDevice>() {}.type
        )
        Timber.tag(TAG).d("awaitServerUnBind--bondDevice=$device,source=$source")
        source?.let {
            // Only a successful server unbind reaches the device step; a server error reports
            // Failed and leaves the bond and device info untouched.
            bindRepository.unbind(it.sid, it.model, { state: BindStatus? ->
                Timber.tag(TAG).d("awaitServerUnBind--success")
                unBindFromDevice(it) {
                    Timber.tag(TAG).d("awaitDeviceUnBind--success")
                    function?.invoke(BleCons.UnBindState.Success)
                }
            }) { error ->
                Timber.tag(TAG).d("awaitServerUnBind--error=$error")
                function?.invoke(BleCons.UnBindState.Failed)
            }
        } ?: run {
            Timber.tag(TAG).d("awaitServerUnBind--failed")
            function?.invoke(BleCons.UnBindState.Failed)
        }
    }

    /**
     * Returns this so that setting the operator and starting an unbind can be chained.
     */
    fun setOperator(operator: IDeviceOperator<*>? = null): MiWearUnBindDeviceHandler {
        this.operator = operator
        return this
    }

    /**
     * After this call, later unbinds skip Reset and only do local cleanup.
     */
    fun clearOperator() {
        this.operator = null
    }

}
