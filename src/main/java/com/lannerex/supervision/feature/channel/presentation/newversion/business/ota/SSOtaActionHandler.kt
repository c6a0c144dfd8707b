/*
 * Fetches the latest update info for a device from the server and stores it in the device state
 * that `setStateLiveData` attaches. `getDeviceUpdateInfo` reads the current and already-held
 * versions from that state, skips the request when the held info is newer, and otherwise collects
 * the repository flow with an `UpdateInfoCollector`. The collector logs loading and error results
 * and dispatches a successful result back through the same state holder. Call `setStateLiveData`
 * before fetching, or nothing is read and nothing is stored.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ota

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import repository.CommonRepository
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * 封装设备更新逻辑（固件更新等）
 * 负责获取最新的设备更新信息
 */
class SSOtaActionHandler : AppCoroutineScope() {
    /**
     * `DEFAULT_CHANNEL` is the channel sent when the state holds no channel.
     */
    companion object {
        private const val TAG = "SSOtaActionHandler"
        private const val DEFAULT_CHANNEL = 34
    }

    /**
     * The repository comes from the application's Kodein container, so the application instance
     * must be `KodeinAware` or the cast throws.
     */
    private val bindRepository: CommonRepository by (LibBaseApplication.instance as KodeinAware).kodein.instance()

    /**
     * This is shared state: it is read before the request and written on success, and stays null
     * until it is set.
     */
    private var stateLiveData: SSstateLiveData? = null

    /**
     * `apply` returns this handler so the setter can be chained before `getDeviceUpdateInfo`.
     */
    fun setStateLiveData(stateLiveData: SSstateLiveData? = null) =
        apply {
            this.stateLiveData = stateLiveData
        }

    /**
     * 获取设备更新信息
     */
    fun getDeviceUpdateInfo(
        deviceId: Long,
        model: String,
        tag: String
    ): Job {
        // The returned `Job` lets the caller cancel the request; the launch runs in this handler's
        // own coroutine scope.
        return launch {
            val current = stateLiveData?.value
            val otaVersion = current?.updateInfo
            val currentVersion = current?.basicInfo?.mainVersion ?: ""
            // With no state attached, the held update info is null, so the fetch goes ahead.
            Timber.tag("getDeviceUpdateInfo")
                .d("currentVersion=%s,deviceId=%s,OTA_Check_updateInfo=%s", currentVersion, deviceId, otaVersion)
            // 已有比当前版本号更高的更新信息时，不再重新获取
            if (otaVersion == null || AppUtils2.compareVersion(currentVersion, otaVersion.version) >= 0) {
                // This runs when no update info is held, or when `compareVersion` of the current
                // version against the held version is not negative.
                Timber.tag("getDeviceUpdateInfo").i("prepare getDeviceUpdateInfo called")
                // `model` must be numeric, because `toLong()` throws `NumberFormatException`
                // otherwise. Both `version` and `otaVersion` carry the current version, and the
                // channel comes from state or falls back to 34.
                bindRepository.getDeviceUpdateInfo(
                    deviceId = deviceId,
                    productId = model.toLong(),
                    version = currentVersion,
                    otaVersion = currentVersion,
                    channel = current?.channel ?: DEFAULT_CHANNEL
                ).collect(
                    UpdateInfoCollector(
                        tag = tag,
                        currentVersion = currentVersion,
                        deviceId = deviceId,
                        pid = model.toLong(),
                        handler = this@SSOtaActionHandler,
                    )
                )
            }
        }
    }

    /**
     * 收集并处理设备更新信息的请求结果
     */
    private class UpdateInfoCollector(
        private val tag: String,
        private val currentVersion: String,
        private val deviceId: Long,
        private val pid: Long,
        private val handler: SSOtaActionHandler,
    ) : FlowCollector<DataResult<List<DeviceUpdateInfo>>> {
        /**
         * Each result the flow emits, whether loading, success or error, goes to
         * `handleUpdateResult` in emission order.
         */
        override suspend fun emit(value: DataResult<List<DeviceUpdateInfo>>) {
            handleUpdateResult(value)
        }

        /**
         * 处理设备更新信息
         */
        private suspend fun handleUpdateResult(data: DataResult<List<DeviceUpdateInfo>>) {
            // A result that is neither loading, success nor error matches no branch and is
            // ignored.
            when {
                // 加载中
                data.isLoading() -> Timber.tag(SSOtaActionHandler.TAG)
                    .d(
                        tag + " 获取更新信息 当前版本号：%s did:%s pid:%s channel:$DEFAULT_CHANNEL otaVersion %s",
                        currentVersion,
                        deviceId,
                        pid,
                        currentVersion
                    )
                // 成功情况，同步到设备状态
                data.isSuccess() -> {
                    // Only the first entry is used. A null or empty list dispatches null.
                    // deviceId stamps the info with the device it was fetched for.
                    val updateInfo = data.data?.firstOrNull()?.copy(
                        deviceId = deviceId
                    )
                    // When `stateLiveData` was never set, the fetched info is dropped here.
                    handler.stateLiveData?.onValue(
                        SSAction.SyncUpdateState(
                            updateInfo
                        )
                    )
                    // This logs the whole returned list, not only the first entry that was stored.
                    Timber.tag(SSOtaActionHandler.TAG).d("获取更新信息成功 data:%s", data.data)
                }
                // 失败情况
                data.isError() -> Timber.tag(SSOtaActionHandler.TAG)
                    .d("获取更新信息失败 code:%s msg:%s", data.code, data.message)
            }
        }
    }

}
