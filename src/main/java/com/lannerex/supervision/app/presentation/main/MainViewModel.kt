/*
 * Keeps the main screen's device state. On creation it records any pending consent actions and
 * starts a cloud picture download. A CloseAction runs the MiJia and MiWear device queries in
 * parallel. Each query has a timeout and falls back to locally stored devices. The results are
 * merged, filtered and saved to the device database, and then switchState runs. switchState reads
 * the default bond device back from that database and compares it with currentDevice to decide
 * whether to reset media and decorator state. It then maps the device's model to a MainItem and
 * publishes it. Callback and Flow APIs are turned into suspend results with
 * suspendCancellableCoroutine.
 */
package com.lannerex.supervision.app.presentation.main

import account.AccountManager2
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.selteto.AiSpeechManager
import com.lannerex.supervision.filetrans.handler.MediaSpaceAction
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.db.bean.bluedevice.isSameDevice
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import devicestate.DeviceListState
import app.crashreport.BuglyInitializer
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import repository.BindRepository
import repository.MiWearBindRepository
import timber.log.Timber

/**
 * Holds the one MainState LiveData the UI observes, and every change to it goes through
 * updateState on mutableState. handleAction is the only public entry point.
 */
class MainViewModel(
    private val bindRepository: BindRepository,
    private val userRecordInteractor: UserActionRecordInteractor,
    private val accountManager: AccountManager2,
    private val miWearBindRepository: MiWearBindRepository
) : BaseViewModel() {

    companion object {
        private const val TAG = "MainViewModel_TAG"
        /**
         * When a timeout expires, withTimeoutOrNull yields null and the caller's elvis fallback is
         * used instead. queryProducts runs inside the MiWear block, so up to PRODUCTS_TIMEOUT_MS
         * of the MiWear budget can be spent fetching products.
         */
        private const val MIJIA_TIMEOUT_MS = 3000L  // 米家超时时间
        private const val PRODUCTS_TIMEOUT_MS = 2000L  // products超时时间
        private const val MIWEAR_TIMEOUT_MS = 5000L  // MiWear超时时间
    }

    private val mutableState = MutableLiveData(MainState())
    val state = mutableState.asLiveData()

    /**
     * This is the device that switchState last published, and it is compared with the database's
     * default device to detect a switch. It stays null until the first switchState, so that first
     * call never triggers a media or decorator reset.
     */
    private var currentDevice: BondDevice? = null

    /**
     * Used only by downloadCloudPicture.
     */
    private val miWearBindDataRepository = MiWearBindDataRepository(
        MiWearRetrofitFactory.provideService(
            MiWearBindService::class.java
        )
    )

    /**
     * Both consent records run before the picture download, once per ViewModel instance. Device
     * queries do not start here; they wait for a CloseAction.
     */
    init {
        recordPrivacyPolicyConsent()
        recordUserExperienceLegal()

        downloadCloudPicture()

    }

    // 非MiWear设备且当前设备为可升级型号时，停止AI语音
    private fun checkAndStopAiSpeech(context: Context, mainItem: MainItem) {
        Timber.d("checkAndStopAiSpeech:${currentDevice},${mainItem}")
        if (mainItem is MainItem.MiWearItem) {
            return
        }
        // switchState calls this before it updates currentDevice, so the upgradable check applies
        // to the device being switched away from, not the new one.
        if (DeviceCodeChecker.isUpgradableCodeText(currentDevice?.model)) {
            AiSpeechManager.stopAiSpeech(context)
        }
    }

    private fun recordUserExperienceLegal() {
        // The flag works as a one-shot trigger. It is cleared before the action is recorded, so
        // each time the flag is set at most one record is made.
        if (MMKVUtils.getBoolean("ProductPlanningFlag")) {
            MMKVUtils.put("ProductPlanningFlag", false)

            // Sets a marker for each user, keyed by the user id; for example, id 42 gives the key
            // "ProductPlanning_42".
            val productId = accountManager.getUserId()
            val ebMeta = String.format("ProductPlanning_%s", productId)
            MMKVUtils.put(ebMeta, true)

            val versionKey = String.format(
                "UserExperienceVersion_%s_%s",
                "",
                ""
            )
            // A missing stored version is recorded as an empty string; the action is still
            // recorded.
            val version = MMKVUtils.getStringOrNull(versionKey) ?: ""
            Timber.d("UALegal Experience Record $version $versionKey")
            userRecordInteractor.recordUserAction(
                UserAction.UserExperienceAgreeAction(
                    version
                )
            )
        }
    }
    

    private fun recordPrivacyPolicyConsent() {
        // Uses the same one-shot flag pattern as recordUserExperienceLegal, but records a privacy
        // agreement.
        if (MMKVUtils.getBoolean("AppPrivicyRecord")) {
            MMKVUtils.put("AppPrivicyRecord", false)
            val versionKey = String.format(
                "UserPrivicyVersion_%s_%s",
                "",
                ""
            )
            val version = MMKVUtils.getStringOrNull(versionKey) ?: ""
            Timber.d("UALegal PrivacyPolicy Record $version $versionKey")
            userRecordInteractor.recordUserAction(
                UserAction.PrivacyAgreeAction(
                    version
                )
            )
        }
    }

    private fun downloadCloudPicture() {
        Timber.d("start download")
        // The first lambda gets the repository result, which may be null. The second lambda runs
        // on failure and only logs.
        miWearBindDataRepository.getAgentSupportOrPictures({
            val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
            val bondDeviceModel = bondDevice?.model
            Timber.d("bondDeviceModel: $bondDeviceModel")
            // When there is no default bond device, a fixed model code is used so that a picture
            // URL can still be parsed.
            val model = bondDeviceModel ?: "23324"
            val localBinPath = it?.let {
                CloudPicturesHelper.parsePictureUrl(it, model)
            }
            // The download is launched in viewModelScope, so it ends with the ViewModel. Nothing
            // is downloaded when parsePictureUrl returns null.
            viewModelScope.launch {
                if (localBinPath != null) {
                    CloudPicturesHelper.downloadPicByUrl(model, localBinPath, true)
                }
            }
        }, {
            Timber.d("download cloud picture error")
        })
    }

    /**
     * 静默刷新设备信息
     */
    private fun queryDevices() =
        viewModelScope.launch {
            // Loading is published before the network check, so the UI sees it even when the query
            // ends at once.
            updateState(mutableState) {
                it.copy(fetchStatus = DeviceListState.Loading)
            }
            // When offline, switchState still runs, so the main item follows whatever the database
            // already holds; Error is published after it.
            if (!NetworkMonitor.isNetworkConnected()) {
                Timber.tag(TAG).d("netWorkUnavailable--fetchData")
                switchState()
                updateState(mutableState) {
                    it.copy(fetchStatus = DeviceListState.Error())
                }
                return@launch
            }
            Timber.tag(TAG).d("netWorkAvailable--fetchData")

            // 并行请求 - 同时调用两个服务
            val mijiaDeferred = async {
                queryMiJiaDevicesSync()
            }

            val miWearDeferred = async {
                queryMiWearDevicesSync()
            }

            val mijiaDevices = mijiaDeferred.await()
            val miWearDevices = miWearDeferred.await()

            Timber.tag(TAG)
                .d("fetchDataFromSever,mijiaDevices=${mijiaDevices},miWearDevices=${miWearDevices}")
            // 两个都失败，报错
            if (mijiaDevices == null && miWearDevices == null) {
                switchState()
                updateState(mutableState) {
                    it.copy(fetchStatus = DeviceListState.Error())
                }
                return@launch
            }
            // 整合
            val combined = mutableListOf<BondDevice>().apply {
                mijiaDevices?.let { addAll(it) }
                miWearDevices?.let { addAll(it) }
            }
            // A null model is checked as an empty string.
            val bondListResult = combined.filter {
                var model: String = it.model ?: ""
                !DeviceTypeManager.isO97ModelBySn(model)
            }
            // 保存
            BlueDeviceDbHelper.syncDeviceFromServer(bondListResult)
            // 更新UI
            switchState()
            // Loaded is published right after switchState is launched, not after it finishes,
            // because switchState runs as its own coroutine.
            updateState(mutableState) {
                it.copy(fetchStatus = DeviceListState.Loaded)
            }
        }


    /**
     * 同步接口，优先返回结果，如果其网络异常的话，需要返回本地缓存数据
     */
    private suspend fun queryMiJiaDevicesSync(): List<BondDevice>? =
        withTimeoutOrNull(MIJIA_TIMEOUT_MS) {
            // Only success and error results resume the continuation; any other result the flow
            // emits is ignored.
            suspendCancellableCoroutine<List<BondDevice>?> { continuation ->
                val job = viewModelScope.launch(Dispatchers.IO) {
                    val params = mapOf(
                        "models" to DeviceCodeChecker.getSupportedCodes()
                    )

                    bindRepository.getBindDevices(params).collect { result ->
                        when {
                            result.isSuccess() -> {
                                Timber.tag(TAG)
                                    .d("从服务器查询当前用户绑定的设备信息mijia=  %s", result.data)
                                continuation.resumeSafely(result.data ?: emptyList(), null)
                            }

                            result.isError() -> {
                                Timber.tag(TAG)
                                    .d("从服务器查询当前用户绑定的设备信息mijia  网络异常")
                                continuation.resumeSafely(null, null)
                            }
                        }
                    }
                }
                continuation.invokeOnCancellation { job.cancel() }
            }
        } ?: BlueDeviceDbHelper.getAllBondDeviceList2()?.filter {
            !DeviceCodeChecker.isUpgradableCodeText(it.model)
        }?.map { entity -> with(BlueDeviceDbHelper) { entity.toBondDevice() } }.also {
            Timber.tag(TAG).d("从服务器查询当前用户绑定的设备信息mijia 超时,filter:$it")
        }


    /**
     * 查询MiWear设备
     */
    private suspend fun queryMiWearDevicesSync(): List<BondDevice>? =
        withTimeoutOrNull(MIWEAR_TIMEOUT_MS) {
            suspendCancellableCoroutine<List<BondDevice>?> { continuation ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Products are fetched first because each MiWear device's model string is
                    // mapped to a productId from this list.
                    val products = queryProducts()
                    Timber.tag(TAG).d("queryProducts = $products")
                    miWearBindRepository.getDevices(
                        "", 1, 20,
                        success = { miWearDevices ->
                            Timber.tag(TAG)
                                .d("从服务器查询当前用户绑定的设备信息miwear=  %s", miWearDevices)
                            val res = miWearDevices?.map {
                                // Stores each device's update_time under a key built from its MAC.
                                MMKVUtils.put("update_time_${it?.detail?.mac}", it?.update_time)
                                // The model becomes the productId of the product whose model
                                // matches, or a fixed fallback code when none does. For example, a
                                // device whose model matches a product with productId 5 gets the
                                // model "5".
                                BondDevice(
                                    deviceId = it?.sid?.toLongOrNull(),
                                    model = (products?.firstOrNull { p -> p.model == it?.model }?.productId
                                        ?: "23169").toString(),
                                    nickname = it?.name,
                                    sn = it?.detail?.sn,
                                    mac = it?.detail?.mac ?: "",
                                    miWearDevice = GsonUtils2.toJson3(it),
                                    miWearModel = it?.model ?: "",
                                    sid = it?.sid ?: "",
                                    phoneId = it?.detail?.phone_id ?: "",
                                )
                            }
                            val safeBondDevices = if (res.isNullOrEmpty()) emptyList() else res
                            continuation.resumeSafely(safeBondDevices, null)
                        },
                        error = {
                            Timber.tag(TAG)
                                .d("从服务器查询当前用户绑定的设备信息miwear  网络异常")
                            continuation.resumeSafely(null, null)
                        })
                }
            }
        } ?: BlueDeviceDbHelper.getAllBondDeviceList2()?.filter {
            // The fallback keeps only devices with upgradable models, which is the complement of
            // the MiJia fallback.
            DeviceCodeChecker.isUpgradableCodeText(it.model)
        }?.map { entity -> with(BlueDeviceDbHelper) { entity.toBondDevice() } }.also {
            Timber.tag(TAG).d("从服务器查询当前用户绑定的设备信息miwear 超时,filter:$it")
        }


    /**
     * When logged in, the result comes from the server. On a server failure, when not logged in,
     * or after PRODUCTS_TIMEOUT_MS, it is the cached ProductManager.currentProducts, which may
     * itself be null.
     */
    private suspend fun queryProducts(): List<Product>? =
        withTimeoutOrNull(PRODUCTS_TIMEOUT_MS) {
            suspendCancellableCoroutine<List<Product>?> { continuation ->
                viewModelScope.launch(Dispatchers.IO) {
                    if (accountManager.isLoggedIn()) {
                        ProductManager.fetchProductsFromServer(
                            { products ->
                                continuation.resume(products)
                            },
                            {
                                // 失败就使用本地缓存
                                continuation.resumeSafely(
                                    ProductManager.currentProducts,
                                    null
                                )
                            })
                    } else {
                        // 未登录直接使用本地缓存
                        continuation.resumeSafely(ProductManager.currentProducts, null)
                    }
                }
            }
        } ?: run {
            // The timeout case returns the same cached list that the failure and logged-out cases
            // use.
            Timber.tag(TAG).d("从服务器查询products 超时,products:${ProductManager.currentProducts}")
            ProductManager.currentProducts
        }

    /**
     * Runs on the main dispatcher. Callers launch it without waiting, so several calls can be in
     * flight at once.
     */
    private fun switchState() = viewModelScope.launch(Dispatchers.Main) {
        val curDevice =
            BlueDeviceDbHelper.getDefaultBondDevice()
        val lastDevice = currentDevice
        // 0L is used when there is no previous device. The value is used only to build the
        // decorator key below.
        val tempLastDeviceId = lastDevice?.deviceId ?: 0L
        Timber.d("switchState lastDevice=$lastDevice curDevice=$curDevice")
        val model = curDevice?.model
        // 已知型号或可升级型号，且与上一个设备相同时不做切换
        if (DeviceCodeChecker.isKnownCodeText(model) || DeviceCodeChecker.isUpgradableCodeText(
                model
            )
        ) {
            // The early return needs two things: a known or upgradable model and the same device
            // as before. An unknown model always goes on, so its item is recomputed.
            if (lastDevice != null && lastDevice.isSameDevice(curDevice)) {
                //相同设备不做切换处理
                Timber.d("相同设备不做切换处理")
                return@launch
            }
        }
        // 重置媒体资源设备信息
        if (lastDevice != null && !lastDevice.isSameDevice(curDevice)) {
            MediaSpaceHandler.dispatchAction(MediaSpaceAction.Reset2)
            // The decorator key is the sid for upgradable models and the deviceId text otherwise.
            // For example, a non-upgradable previous device with deviceId 1001 gives the key
            // "1001".
            val tempSn =
                if (DeviceCodeChecker.isUpgradableCodeText(currentDevice?.model)) {
                    currentDevice?.sid ?: ""
                } else {
                    tempLastDeviceId.toString()
                }
            DeviceDecoratorFactory.removeDecorator(tempSn)
        }

        // A null model or any model not listed here maps to EmptyItem.
        val mainItem = when (curDevice?.model) {
            "4865" -> {
                MainItem.SSItem()
            }

            "12550" -> {
                MainItem.SS2Item()
            }

            "15360" -> {
                MainItem.SS2Item()
            }

            "6148" -> {
                MainItem.SSSItem()
            }

            "65537" -> {
                MainItem.SVItem()
            }

            "23169" -> {
                MainItem.MiWearItem()
            }

            "23324" -> {
                MainItem.MiWearItem()
            }

            "23325" -> {
                MainItem.MiWearItem()
            }

            else -> {
                MainItem.EmptyItem
            }
        }
        // 停止AI语音
        checkAndStopAiSpeech(LibBaseApplication.instance, mainItem)

        // currentDevice is updated before publishing, so the next call compares against this
        // device.
        currentDevice = curDevice
        updateState(mutableState) {
            it.copy(mainItem = mainItem)
        }
        // Crash reporting is set up again with the current device on every call that gets past the
        // same-device early return.
        BuglyInitializer.init(LibBaseApplication.instance, curDevice)
    }

    /**
     * CloseAction does a full network refresh, which ends in switchState. RefreshAction only
     * rebuilds the item from the database, without any network call.
     */
    fun handleAction(action: MainAction) {
        when (action) {
            is MainAction.CloseAction -> {
                queryDevices()
            }

            is MainAction.RefreshAction -> {
                switchState()
            }
        }
    }
}
