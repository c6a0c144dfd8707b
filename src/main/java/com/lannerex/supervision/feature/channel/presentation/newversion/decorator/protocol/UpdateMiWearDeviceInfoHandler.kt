/*
 * Fetches a wearable's device entries from a remote repository by model, picks the one whose sid
 * equals the given did, stores it locally as a BondDevice and reports it through callbacks.
 * getDeviceDetailsFromService runs the request in a coroutine on this handler's own scope and
 * keeps the single Job in a field, so each call cancels the previous request first. On a match,
 * storeBondDevice refreshes DeviceDecoratorFactory's keys with the sid and mac and saves the
 * record before onSuccess runs. No match, the repository's error callback or a thrown exception
 * all end in onFailed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.export.bean.WearableDeviceInfo
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 更新米乐章设备信息
 */
class UpdateMiWearDeviceInfoHandler(
) : AppCoroutineScope() {
    companion object {
        private const val TAG = "UpdateMiWearDeviceInfoHandler_TAG"
    }

    /**
     * Holds only the latest request; it is replaced on every call to getDeviceDetailsFromService.
     */
    private var job: Job? = null
    private val repository =
        MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java))

    /**
     * 从米设备详情中获取设备信息
     */
    fun getDeviceDetailsFromService(
        deviceInfo: WearableDeviceInfo,
        did: String?,
        onSuccess: (MiWearSourceDevice) -> Unit,
        onFailed: () -> Unit,
    ) {
        // Cancels an earlier request that is still running, so two lookups do not run side by
        // side.
        job?.cancel()
        // A CancellationException from the cancel above does not reach this handler, so a
        // cancelled request calls neither callback.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Timber.tag(TAG).d("获取设备信息异常失败 %s", exception.toStackTraceString().lines().firstOrNull())
            onFailed()
        }
        job = launch(exceptionHandler){
            var modelStr = deviceInfo.model
            // Only the list delivered to this success callback is searched; no further request is
            // made, so a device missing from it ends in onFailed.
            repository.getDevices(modelStr, 1, 20, success = { info ->
                val device = info.find { item -> item.sid == did }
                if (device == null) {
                    onFailed()
                    // Leaves only the success lambda, so storeBondDevice and onSuccess are
                    // skipped.
                    return@getDevices
                }
                storeBondDevice(device, deviceInfo.name, deviceInfo.productId)
                onSuccess(device)
            }, error = {
                onFailed()
            }
            )
        }
    }

    private fun storeBondDevice(deviceInfo: MiWearSourceDevice, name: String?, productId: Int) {
        // deviceId is null when sid is not numeric, model keeps the local productId as text while
        // miWearModel keeps the remote model, and a missing phone_id is stored as an empty string.
        val bondDevice = BondDevice(
            deviceId = deviceInfo.sid.toLongOrNull(),
            model = productId.toString(),
            nickname = name,
            sn = deviceInfo.detail.sn,
            mac = deviceInfo.detail.mac,
            miWearDevice = GsonUtils2.toJson3(deviceInfo),
            miWearModel = deviceInfo.model,
            sid = deviceInfo.sid,
            phoneId = deviceInfo.detail.phone_id ?: ""
        )
        // Runs before the database write, so the factory's keys are updated even if the save then
        // fails.
        DeviceDecoratorFactory.updateMulitKey(
            bondDevice.sid ?: "",
            bondDevice.mac
        )
        BlueDeviceDbHelper.saveBondDevice(bondDevice)
    }
}
