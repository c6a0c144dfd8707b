/*
 * Fetches firmware upgrade information for a bonded wearable device from two remote sources and
 * turns their callback-based and flow-based results into suspend functions. Each suspend function
 * reads the current firmware version from an optional state holder and launches a coroutine in
 * this handler's own scope to query a repository. It posts the outcome to the state holder as an
 * action and resumes the waiting caller with the result or null. setStateLiveData must run before
 * a query for that query to send the real firmware version and post actions.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ota

import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import repository.CommonRepository
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

class MiWearOtaActionHandler : AppCoroutineScope() {

    companion object {
        private const val TAG = "MiWearOtaActionHandler_OTA_LOG"
    }

    /**
     * Resolved from the application's Kodein container on first access, and used only by
     * getDeviceUpdateInfo.
     */
    private val bindRepository : CommonRepository by (LibBaseApplication.instance as KodeinAware).kodein.instance()

    /**
     * Built on first use; supplies the app version name and code sent with the upgrade check.
     */
    private val appEnvironment by lazy {
        DeviceInfo2(LibBaseApplication.instance)
    }
    private val bindDataRepository = MiWearBindDataRepository(MiWearRetrofitFactory.provideService(
        MiWearBindService::class.java))

    /**
     * When null, both queries still resume their caller, but they send an empty firmware version
     * and post no actions.
     */
    private var stateLiveData: O95StateLiveData? = null

    /**
     * Returns this, so it can be chained right after construction.
     */
    fun setStateLiveData(data: O95StateLiveData? = null):MiWearOtaActionHandler {
        stateLiveData = data
        return this
    }

    /**
     * Suspends until either the success or the failure callback of the bind repository fires. The
     * firmware version and bond model are sent together with the app identity.
     */
    suspend fun getAppUpdateInfoBgFwVer(device: BondDevice) : DeviceUpgradeInfo? {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                Timber.tag(TAG).i("getAppUpdateInfoBgFwVer invokeOnCancellation")
                continuation.cancel()
            }
            val model = stateLiveData?.value?.deviceInfo?.firmwareVersion ?: ""
            Timber.tag(TAG).d("getAppUpdateInfoBgFwVer model $model")
            // The request runs in this handler's scope, not as a child of the caller's coroutine.
            launch {
                Timber.d("getAppUpdateInfoBgFwVer")
                bindDataRepository.getDeviceCheckUpgrade(
                    "com.xiaomi.lannerex",
                    appEnvironment.appVersionName,
                    appEnvironment.appVersionCode.toInt(),
                    device.miWearModel,
                    model,
                    { data ->
                        Timber.tag(TAG).d(" getAppUpdateInfoBgFwVer 获取更新信息成功 data:%s", data)
                        data?.let {
                            // A new_version of -1 means no upgrade, so the state is left
                            // unchanged. The caller still receives the data, including the -1
                            // value.
                            if (it.new_version != -1) {
                                Timber.tag(TAG).d(" getAppUpdateInfoBgFwVer deviceUpdateInfo $data")
                                stateLiveData?.onValue(O95Action.SyncAppUpgradeState(data))
                            }
                        }
                        continuation.resumeSafely(data, null)
                    },
                    { exception ->
                        Timber.tag(TAG).d(" 获取更新信息失败 code:%s msg:%s", exception.hashCode(), exception.message)
                        // Failure posts SyncAppUpdateState, which is a different action from the
                        // SyncAppUpgradeState posted on success.
                        stateLiveData?.onValue(O95Action.SyncAppUpdateState(null))
                        continuation.resumeSafely(null, null)
                    }
                )
            }
        }
    }

    /**
     * autoSyncUpdateInfo set to false lets a caller query without touching the shared state. Only
     * the failure path posts a null update state.
     */
    suspend fun getDeviceUpdateInfo(sn: String, model: String, autoSyncUpdateInfo: Boolean = true): MiWearUpgradeInfo? {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                continuation.cancel()
            }
            val versionCode = stateLiveData?.value?.deviceInfo?.firmwareVersion ?: ""
            launch {
                // Loading emissions only log and keep the caller suspended. A success or error
                // emission ends the wait.
                bindRepository.getMiWearUpgradeInfo(sn, versionCode, "miwear", model).collect {
                    if (it.isLoading()) {
                        Timber.tag(TAG).d("$model 获取更新信息 当前版本号--otaVersion %s", versionCode)
                    } else if (it.isSuccess()) {
                        //获取更新信息成功
                        val data = it.data
                        // A successful query posts its data, which may itself be null.
                        if (autoSyncUpdateInfo) {
                            stateLiveData?.onValue(O95Action.SyncUpdateState(data))
                        }
                        Timber.tag(TAG).d("$model 获取更新信息成功 data:%s", data)
                        continuation.resumeSafely(data, null)
                    } else if (it.isError()) {
                        //获取更新信息失败
                        Timber.tag(TAG).d("$model 获取更新信息失败 code:%s msg:%s", it.code, it.message)
                        if (autoSyncUpdateInfo) {
                            stateLiveData?.onValue(O95Action.SyncUpdateState(null))
                        }
                        continuation.resumeSafely(null, null)
                    }
                }
            }
        }
    }
}
