/*
 * Keeps a device list screen state in sync with a local device database and refreshes that
 * database from two server sources. fetchData first subscribes to the database, then, if the
 * network is validated, queries both sources at once, merges their results and writes them back.
 * The write fires the database observer, which sorts and copies the list into the view state.
 * dbSubscription and mutableViewState are shared by the fetch path and the observer, and onCleared
 * ends the subscription.
 */
package com.lannerex.supervision.feature.device.presentation.device

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import devicestate.DeviceListState
import locator.ServiceLocator
import io.objectbox.reactive.DataSubscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import repository.BindRepository
import repository.MiWearBindRepository
import timber.log.Timber

/**
 * Gets its three data sources by constructor injection; every other store is reached through
 * static helpers.
 */
class DeviceListFragmentViewModel(
    private val bindRepository: BindRepository,
    private val deviceUpdateInteractor: DeviceUpdateInteractor,
    private val miWearBindRepository: MiWearBindRepository
) : BaseViewModel() {

    /**
     * Handle to the one active database observer; it is cancelled before any new one is made and
     * when the ViewModel is cleared.
     */
    private var dbSubscription: DataSubscription? = null

    companion object {
        /**
         * Key prefix for MMKV; for a device with MAC AA:BB the key is update_time_AA:BB, and a
         * missing MAC gives update_time_null.
         */
        const val UPDATE_TIME_PREFIX = "update_time_"
    }

    /**
     * Holds both the load state and the device list; the UI only sees the read-only view exposed
     * just below.
     */
    private var mutableViewState = MutableLiveData(DeviceListViewState())
    val viewStateLiveData: LiveData<DeviceListViewState> = mutableViewState

    private fun fetchDataFromDb() {
        Timber.d("fetchDataFromDb")
        // Cancelling first keeps repeated fetchData calls from stacking observers that would each
        // push the list.
        if (dbSubscription != null && dbSubscription?.isCanceled == false) {
            dbSubscription?.cancel()
        }
        // The callback runs on each change to the stored device list, including the write made by
        // fetchData.
        dbSubscription = BlueDeviceDbHelper.observeDeviceList { deviceList ->
            val dbList = deviceList.toMutableList()
            // compareValues with o2 first sorts descending, so true comes before false: [false,
            // true] becomes [true, false]. sortWith is stable, so devices with equal flags keep
            // their database order.
            if (dbList.size > 1) {
                dbList.sortWith(Comparator { o1, o2 ->
                    compareValues(
                        o2.isLastConnected,
                        o1.isLastConnected
                    )
                })
            }
            // The Gson round trip builds new BlueDevice instances, so the state list holds no
            // objects taken from the database result.
            val listJson = Gson().toJson(dbList)
            val cloneList = Gson().fromJson<List<BlueDevice>>(
                listJson,
                object : TypeToken<List<BlueDevice>>() {}.type
            )
            Timber.d(
                "fetchDataFromDb 数据观察者 自动检测数据有变化 %s 设备 %s cloneList %s",
                Thread.currentThread(),
                dbList,
                cloneList
            )
            // Marks the state Loaded and replaces the list, whatever the network fetch is doing.
            mutableViewState.updateValue { copy(state = DeviceListState.Loaded, list = cloneList.toMutableList()) }
        }
    }

    /**
     * Returns the Job so callers can cancel or join the refresh.
     */
    fun fetchData(): Job {
        return launch {
            fetchDataFromDb()
            // Offline, only the database observer runs and the state never goes to Loading.
            if (NetWorkUtil.isNetworkValidated(
                    LibBaseApplication.instance
                )
            ) {
                mutableViewState.updateState { copy(state = DeviceListState.Loading) }
                // Both queries start before either is awaited, so they run in parallel.
                val mijiaDevices = async { queryMiJiaDevicesSync() }
                val miWearDevices = async { queryMiWearDevicesSync() }
                val resultMiJiaDevices = mijiaDevices.await()
                val resultMiWearDevices = miWearDevices.await()
                Timber.d("fetchDataFromSever,mijiaDevices=$resultMiJiaDevices,miWearDevices=$resultMiWearDevices")
                // Error is shown only when both sources failed; one failure still syncs the other
                // source's devices, and an empty success is not null.
                if (resultMiJiaDevices == null && resultMiWearDevices == null) {
                    mutableViewState.updateValue { copy(state = DeviceListState.Error()) }
                    return@launch
                }
                val deviceList = arrayListOf<BondDevice>()
                resultMiJiaDevices?.let {
                    deviceList.addAll(it)
                }
                resultMiWearDevices?.let {
                    deviceList.addAll(it)
                }
                Timber.d("fetchDataFromDb 从后端同步数据到数据库, fetchDataFromDb自动触发数据观察")
                // o97 devices are not written to the database
                val realList = deviceList.filterNot {
                    // A null model is checked as an empty string.
                    DeviceTypeManager.isO97ModelBySn(it.model ?: "")
                }
                // The list is not set here; this write triggers the database observer, which
                // publishes it.
                BlueDeviceDbHelper.syncDeviceFromServer(realList)
                // Checks the unfiltered list, so the event is not posted when the server returned
                // only o97 devices.
                if (CollectionUtils.isEmpty(deviceList)) {
                    EventBus.getDefault().post(SwitchDeviceEvent(true))
                }
                // Sets only the state; the list stays as the observer last set it.
                mutableViewState.updateState { copy(state = DeviceListState.Loaded) }
                Timber.d("fetchDataFromDb 不在执行数据手动更新操作")
            }
        }
    }

    /**
     * Turns the repository flow into a single suspend result: a success resumes with its data, or
     * an empty list if that data is null, and an error resumes with null. Other emissions are
     * ignored.
     */
    private suspend fun queryMiJiaDevicesSync(): List<BondDevice>? {
        return suspendCancellableCoroutine {
            viewModelScope.launch(Dispatchers.IO) {
                val modelsMap = mapOf(
                    "models" to DeviceCodeChecker.getSupportedCodes()
                )
                bindRepository.getBindDevices(modelsMap).collect { resultObj ->
                    if (resultObj.isSuccess()) {
                        it.resumeSafely(resultObj.data ?: listOf(), null)
                    } else if (resultObj.isError()) {
                        it.resumeSafely(null, null)
                    }
                }
            }
        }
    }

    /**
     * Resumes with the converted device list on success (empty if data is null) and with null on
     * error. Each device's update time is stored in MMKV before conversion.
     */
    private suspend fun queryMiWearDevicesSync(): List<BondDevice>? {
        return suspendCancellableCoroutine {
            viewModelScope.launch(Dispatchers.IO) {
                miWearBindRepository.getDevices("", 1, 20, success = { data ->
                    val deviceList = data?.map { wearDevice ->
                        // Remember each device's update time by its MAC
                        MMKVUtils.put(
                            "${UPDATE_TIME_PREFIX}${wearDevice?.detail?.mac}",
                            wearDevice?.update_time
                        )
                        // deviceId is null when sid is missing or not numeric; the raw device is
                        // kept as JSON in miWearDevice.
                        BondDevice(
                            deviceId = wearDevice?.sid?.toLongOrNull(),
                            model = ProductManager.getProductByModel(wearDevice?.model ?: "",)?.productId.toString(),
                            nickname = wearDevice?.name,
                            sn = wearDevice?.detail?.sn,
                            mac = wearDevice?.detail?.mac ?: "",
                            //miWearDevice 存 wearDevice
                            miWearDevice = GsonUtils2.toJson3(wearDevice),
                            miWearModel = wearDevice?.model ?: "",
                            sid = wearDevice?.sid ?: "",
                            phoneId = wearDevice?.detail?.phone_id ?: "",
                        )
                    }
                    it.resumeSafely(deviceList ?: listOf(), null)
                }, error = { error ->
                    it.resumeSafely(null, null)
                })
            }
        }
    }

    private fun stopVideoDownloadService(context: Context) {
        ServiceLocator.get(IVideoEditor::class.java).stopDownloadService(context)
    }

    private fun getSvDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getCurrentDecorator()
    }

    /**
     * Disconnects the current decorator's BLE link, stops the video download service and resets
     * the update interactor before saving the given device to the database.
     */
    fun disconnectBle(context: Context, bondDevice: BondDevice) {
        Timber.d("disconnectBle")
        getSvDecorator()?.disconnectBle()
        stopVideoDownloadService(context)
        deviceUpdateInteractor.reset(false)
        BlueDeviceDbHelper.saveBondDevice(bondDevice)
    }

    /**
     * Logs the stored device and its irKey Base64-decoded without line wrapping; the decoding only
     * feeds the log.
     */
    fun getLastStoreBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getBondDeviceByModel().apply {
            Timber.d("getLastStoreBondDevice %s irkey is %s",this,
                this?.irKey?.let { Base64.decode(it, android.util.Base64.NO_WRAP) })
        }
    }

    /**
     * Cancels the database observer so it stops updating the state once the ViewModel is cleared.
     */
    override fun onCleared() {
        if (dbSubscription != null && dbSubscription?.isCanceled == false) {
            dbSubscription?.cancel()
        }
        super.onCleared()
    }


}
