/*
 * Drives the home screen: it holds one HomeState in LiveData, pages video templates through
 * PagingDataHelper, and routes HomeAction values to private handlers. Device state flows in from
 * the SVDeviceDecorator's stateHolder, which init subscribes to and copies into HomeState. A
 * connect action refreshes the alive state, then either asks an already connected device for its
 * info or queries devices, checks Bluetooth and location, fetches legal documents, reconnects and
 * checks for updates. Alive polling runs on a main-looper Handler: each result schedules the next
 * query 180 seconds later. onCleared stops the update interactor (only when logged in),
 * disconnects BLE and removes all pending Handler messages.
 */
package com.lannerex.supervision.feature.home.presentation.home

import account.AccountManager2
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.tools.PrivacyAgreementStore
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.domain.model.AliveStatus
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.glide.CacheKeys
import com.lannerex.supervision.library.base.glide.SimpleDiskLruCache
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.base.paging.PagingDataHelper
import com.lannerex.supervision.library.base.paging.PagingDataState
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.statistic.StatisticTracker
import repository.CommonRepository
import repository.TutorialRepository
import resources.AppResourceIds
import timber.log.Timber
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * HomeViewModel - 首页的业务逻辑控制中心。
 * * ### 核心职责：
 * 1. **协议与隐私检查**: 监控隐私协议和服务条款的更新。
 * 2. **设备与模板管理**: 处理模板的分页加载。
 * 3. **BLE 蓝牙连接**: 管理 SV1 设备的连接生命周期
 */
class HomeViewModel constructor(
    private val deviceUpdateInteractor: DeviceUpdateInteractor,
    private val appEnvironment: DeviceInfo2,
    private val accountManager: AccountManager2,
    private val userRecordInteractor: UserActionRecordInteractor,
    private val homeRepository: TutorialRepository,
    private val commonRepository: CommonRepository,
    private val cache: SimpleDiskLruCache
) : BaseViewModel() {

    /**
     * Seeded before any decorator emission with the bonded device read from the database and Idle,
     * so observers get a usable state at once; every later change goes through updateValue with
     * copy.
     */
    private val stateData: MutableLiveData<HomeState> = MutableLiveData(
        HomeState(
            bindDevice = BlueDeviceDbHelper.getBondDeviceOfCurrentModel(),
            connectState = SVConnectState.Idle
        )
    )

    val homeState: LiveData<HomeState> = stateData.asLiveData()

    val updateInfoCallbacks = deviceUpdateInteractor.stateCallbacks

    /**
     * One-shot UI events; dispatchEvent invokes each registered listener on the main thread.
     */
    val eventCallbacks: LifecycleCallback<(HomeEvent) -> Unit> = LifecycleCallback()

    private val pagingData: MutableLiveData<PagingDataState<VideoTemplate>> =
        MutableLiveData(PagingDataState())

    val templatePagingState: LiveData<PagingDataState<VideoTemplate>> =
        pagingData.asLiveData()

    /**
     * The helper writes paging results into pagingData and uses VideoTemplateDiffCallback to
     * compare the old and new lists.
     */
    private val pagingHelper = PagingDataHelper(
        pagingData,
        VideoTemplateDiffCallback()
    )

    /**
     * Read once at construction and replaced only when a successful connection asks for a refresh;
     * while null, every decorator call is skipped and init subscribes to nothing.
     */
    private var decorator: SVDeviceDecorator? = getDeviceDecorator()

    // 存储当前的升级信息
    private var currentUpdateInfo: DeviceUpdateInfo? = null

    companion object {
        /**
         * 180_000 ms is three minutes between alive-state queries.
         */
        private const val TIMEOUT_MS = 180_000L // 超时时间，毫秒
        private const val MSG_TIMEOUT = 1
    }

    /**
     * Created lazily on the main looper; only MSG_TIMEOUT is handled (returns true), so
     * getAliveState runs again after each scheduled delay and other messages fall through.
     */
    private val handler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == MSG_TIMEOUT) {
                getAliveState()
                return@Handler true
            }
            false
        }
    }


    /**
     * Three subscriptions on the same stateHolder, each mapping one field and using
     * distinctUntilChanged so HomeState changes only when that field changes; they are launched in
     * viewModelScope and end with it. They stay bound to the holder read here, even after
     * decorator is replaced.
     */
    init {
        decorator?.stateHolder?.let { stateFlow ->
            stateFlow.asFlow().map {
                it.state.deviceInfo
            }.distinctUntilChanged().onEach { response ->
                stateData.updateValue { copy(deviceInfo = response) }
                // Every new device info triggers an update check for the bonded device.
                getDeviceUpdateInfo()
            }.launchIn(viewModelScope)
        }

        decorator?.stateHolder?.let { stateFlow ->
            stateFlow.asFlow().map {
                it.state.bondDevice
            }.distinctUntilChanged().onEach { device ->
                stateData.updateValue { copy(bindDevice = device) }
            }.launchIn(viewModelScope)
        }

        decorator?.stateHolder?.let { stateFlow ->
            stateFlow.asFlow().map {
                it.state.connectState
            }.distinctUntilChanged().onEach { state ->
                stateData.updateValue { copy(connectState = state) }
                // 如果连接成功，且需要刷新功能集，刷新操作器
                if (state is SVConnectState.Success && state.needRefresh) {
                    // Only the field is swapped; later calls such as isConnected and
                    // reconnectLastDevice use the new decorator.
                    decorator = getDeviceDecorator()
                }
            }.launchIn(viewModelScope)
        }
    }


    /**
     * Needs a bonded device with both deviceId and model; the model string is parsed as a number,
     * so a non-numeric model is sent as 0.
     */
    private fun getDeviceUpdateInfo() = viewModelScope.launch {
        val deviceInfo = BlueDeviceDbHelper.getBondDeviceOfCurrentModel() ?: return@launch
        if (deviceInfo.deviceId != null && deviceInfo.model != null) {
            deviceUpdateInteractor.fetchUpdateInfo(
                deviceInfo.deviceId!!,
                deviceInfo.model!!.toLongOrNull() ?: 0L
            )
        }
    }


    /**
     * 获取设备操作类
     */
    private fun getDeviceDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getCurrentDecorator()
    }

    /**
     * check用户隐私协议更新+服务协议更新
     */
    private fun getDevicePrivicyUserAgreeData() = viewModelScope.launch {
        // The model is parsed as Int here (null when missing or non-numeric), unlike the Long
        // parse in getDeviceUpdateInfo.
        val deviceModel = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.model?.toIntOrNull()
        // Both legal-document requests start concurrently and are awaited below, so the slower one
        // sets the total wait.
        val jobPrivacy = async {
            commonRepository.getLegalInfo(deviceModel, "privacy-policies", null, null, null, null, null)
        }
        val jobUser = async {
            commonRepository.getLegalInfo(deviceModel, "user-agreements", null, null, null, null, null)
        }
        // Failed results are dropped before zip, so each pair joins the n-th successful privacy
        // result with the n-th successful user result; OnPause is sent only when
        // combinePrivacyResults returns true and the stored agreement reports an update.
        jobPrivacy.await().filter { it.isSuccess() }
            .zip(jobUser.await().filter { it.isSuccess() }) { privacy, user ->
                combinePrivacyResults(privacy, user)
            }.collect { value ->
                if (value && PrivacyAgreementStore.privacyAgreement?.isHaveUpdate() == true) {
                    dispatchEvent(HomeEvent.OnPause)
                }
            }
    }

    private fun clearHandler() {
        handler.removeMessages(MSG_TIMEOUT)
        // Passing null removes every pending callback and message, including the one removed just
        // above.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Synchronized on the view model instance; returns false while no decorator exists.
     */
    @Synchronized
    fun isConnected(): Boolean {
        return decorator?.isConnected() ?: false
    }

    /**
     * 连接状态是否处于空闲、成功、断开以外的状态
     */
    private fun isConnectStateActive(): Boolean {
        val connectState = decorator?.stateHolder?.state?.connectState
        return when (connectState) {
            // Idle, Success, Disconnected or no state count as settled; any other state is treated
            // as in progress, and connectDevice then does nothing after refreshing the alive
            // state.
            null, is SVConnectState.Idle, is SVConnectState.Success, is SVConnectState.Disconnected -> false
            else -> true
        }
    }

    /**
     * 获取设备是否存活
     */
    private fun getAliveState() = viewModelScope.launch {
        // Clearing the pending timeout first keeps a single poll scheduled when this runs from
        // both connectDevice and the Handler.
        handler.removeMessages(MSG_TIMEOUT)
        val deviceId = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.deviceId
        // Without a bonded device the state gets a false alive flag and no new timeout is
        // scheduled, so polling stops until the next call.
        if (deviceId == null) {
            stateData.updateValue { copy(aliveState = "" to false) }
            return@launch
        }
        commonRepository.getAliveState(deviceId).collect { value ->
            // 设备是否存活
            stateData.updateValue { copy(aliveState = deviceId.toString() to (value.data?.liveStatus == AliveStatus.AliveStart.state || value.data?.liveStatus == AliveStatus.Aliving.state)) }
            startTimeoutMessage()
        }
    }

    /**
     * 获取缓存的模版数据
     */
    private suspend fun getTemplateCache(): List<VideoTemplate>? {
        // The same key that saveTemplates writes, so a refresh compares against the list cached by
        // the previous successful refresh.
        val key = CacheKeys.getHomeTemplateKey()
        return cache.get<List<VideoTemplate>>(key)
    }

    private fun clearTimers() {
        clearHandler()
    }

    private fun startTimeoutMessage() {
        // Removing first keeps only one pending timeout, so repeated calls push the next poll back
        // rather than stacking them.
        handler.removeMessages(MSG_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS)
    }

    private fun disconnectBle() {
        Timber.d("disconnectBle")
        decorator?.disconnectBle()
    }


    /**
     * 处理用户操作，并分发到对应的处理逻辑。
     * @param action 要处理的动作（如连接设备、获取模板等）。
     */
    fun handleAction(action: HomeAction) {
        when (action) {
            is HomeAction.FetchTemplateList -> fetchTemplatesData(action.isRefresh)
            is HomeAction.TemplateParseClick -> parseTemplate(
                action.context,
                action.templateId
            )

            is HomeAction.Connect -> connectDevice(action)
            is HomeAction.AddDevice -> addDeviceLogic(action.fragment)
            is HomeAction.ItemDownloadClick -> startDownload(
                action.context,
                action.item,
                action.screenName
            )

            is HomeAction.Retry -> updatePrivacyAndAgreement()
            // A refresh (each resume, the pull-to-refresh) tears nothing down: the glasses' link, the
            // update interactor and the alive polling last until onCleared. Connect, sent with it
            // when permitted, refreshes the alive state and device info.
            is HomeAction.Refresh -> Unit
            is HomeAction.SyncDeviceUpdateState -> handleUpdateInfo(
                action.updateInfo,
                action.action
            )

            else -> {}
        }
    }

    /**
     * 发送一次性 UI 事件到观察者。
     * @param event 需要触发的事件（如显示 Toast）。
     */
    internal fun dispatchEvent(event: HomeEvent) {
        eventCallbacks.dispatchOnMainThread {
            invoke(event)
        }
    }


    /**
     * 处理业务升级信息更新
     * 并且只有在用户已经登录并且设备已连接的情况下，才会执行更新操作
     */
    private fun handleUpdateInfo(
        updateInfo: DeviceUpdateInfo?,
        action: (DeviceUpdateInfo) -> Unit
    ) {
        val isConnected = isConnected()
        // Requires a connected device, a non-null info and a logged-in account; if any is missing
        // the stored info is cleared so the next qualifying info passes.
        if (isConnected && updateInfo != null && accountManager.isLoggedIn()) {
            if (currentUpdateInfo != null) {
                // With a stored info, the new one is ignored when its version equals the stored
                // one or its channel or deviceId differs. Example: stored (v1, ch A, dev 7); (v2,
                // A, 7) is forwarded and stored; (v2, B, 7) is dropped.
                if (currentUpdateInfo?.version == updateInfo.version || currentUpdateInfo?.channel != updateInfo.channel ||
                    currentUpdateInfo?.deviceId != updateInfo.deviceId
                ) {
                    return
                }
            }
            currentUpdateInfo = updateInfo
            action(updateInfo)
        } else {
            currentUpdateInfo = null
        }
    }

    /***
     * 更新connectFlag状态。
     * @param isConnecting 是否正在连接。
     */
    private fun updateConnectFlagState(isConnecting: Boolean) = viewModelScope.launch {
        // Launched as its own coroutine, so the flag changes after the caller returns rather than
        // in line.
        stateData.updateValue {
            copy(isConnecting = isConnecting)
        }
    }

    /**
     * 蓝牙连接后，获取设备协议并检查升级。
     * @param fragment 当前页面的 Fragment，用于检查蓝牙和位置权限。
     */
    private fun dealQueryDevicesAfterConnectAction(fragment: Fragment) {
        // Without a bonded device there is nothing to reconnect, so only the connecting flag is
        // cleared.
        val bondDeviceOfCurrentModel = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        if (bondDeviceOfCurrentModel == null) {
            updateConnectFlagState(false)
        } else {
            // Only result 2 continues: agreement data, the reconnect to the last glasses and the
            // update check run in that order.
            DeviceUtils.checkBlueToothAndLocation(fragment) { flag: Int ->
                if (flag == 2) {
                    // 获取设备隐私和用户协议
                    getDevicePrivicyUserAgreeData()
                    decorator?.reconnectLastDevice()
                    getDeviceUpdateInfo()// 获取设备升级信息
                } else {
                    viewModelScope.launch {
                        updateConnectFlagState(false)
                    }
                }
            }
        }
    }


    /**
     * 添加设备逻辑（检查蓝牙和位置权限，弹出绑定 Dialog）。
     * @param fragment 当前页面的 Fragment，用于权限检查和 Dialog 显示。
     */
    private fun addDeviceLogic(fragment: Fragment) {
        // Any result other than 2 does nothing here, with no toast and no dialog.
        DeviceUtils.checkBlueToothAndLocation(fragment) { flag: Int ->
            if (flag == 2) {
                // Binding needs the network; when offline a toast is shown and the dialog is not
                // opened.
                if (!appEnvironment.isNetworkConnected()) {
                    dispatchEvent(
                        HomeEvent.ShowToast(
                            LibBaseApplication.instance.getString(AppResourceIds.string.firstBindNeedNetWork)
                        )
                    )
                    return@checkBlueToothAndLocation
                }
                val dialog = DeviceBindDialog()
                dialog.show(fragment.childFragmentManager, "HomeBottomDialog")
            }
        }
    }

    /**
     * Stores false when the result, its data or the flag is missing; called on each refresh
     * emission, so the last refresh wins.
     */
    private fun saveRuiDongSdkSwitch(result: DataResult<PagingApiResult<VideoTemplate>>?) {
        MMKVUtils.put(
            "rui_dong_sdk_switch",
            result?.data?.supportRuiDongTianDiSDK ?: false
        )
    }


    /**
     * 保存模版数组
     */
    private suspend fun saveTemplates(
        isRefresh: Boolean,
        data: DataResult<PagingApiResult<VideoTemplate>>?
    ) {
        // 只有 isRefresh 以后 才需要缓存一份
        if (isRefresh && data != null && data.isSuccess() && data.data != null) {
            // Only the results list is cached, overwriting the previous entry; load-more pages and
            // failed results never reach the cache.
            val key = CacheKeys.getHomeTemplateKey()
            val data = data.data?.results
            cache.put(key, data)
        }
    }

    /**
     * 将列表中的模版都标记为已下载
     */
    private fun markTemplatesDownloaded(list: List<VideoTemplate>?): List<VideoTemplate>? {
        // Mutates the given templates in place, so callers can ignore the return value and the
        // change still shows in the list they hold.
        list?.forEach { template ->
            template.downloadState = 2
        }
        return list
    }


    /**
     * 下载模板的具体逻辑。
     * @param context 上下文，用于显示 Toast。
     * @param item 要下载的模板项。
     * @param screenName 当前页面名称（用于埋点）。
     */
    private fun startDownload(context: Context, item: VideoTemplate, screenName: String?) =
        viewModelScope.launch {
            // 添加统计
            trackDownloadTemplate(item, screenName)
            // Tracking runs before this check, so a download tap is recorded even when offline.
            if (!appEnvironment.isNetworkConnected()) {
                dispatchEvent(HomeEvent.ShowToast(context.getString(AppResourceIds.string.No_Network)))
                return@launch
            }
        }

    private fun trackDownloadTemplate(item: VideoTemplate, screenName: String?) {
        // Each addProperty returns the builder, and recordEvent sends all five properties under
        // one event key.
        val property = StatisticTracker.addProperty("Property_TEMPLATE_NAME", item.name)
            .addProperty("Property_TEMPLATE_TAB", item.categoryId)
            .addProperty("Property_VIDEO_QUANTITY", item.videoClips)
            .addProperty("Property_TEMPLATE_DURATION", item.videoLength)
            .addProperty("Property_SCREEN_NAME", screenName)
        property.recordEvent("EventKey_SV1_DOWNLOAD_TEMPLATE")
    }

    /**
     * 获取设备模板分页数据。
     * @param isRefresh 是否刷新数据（true 刷新，false 加载更多）
     */
    private fun fetchTemplatesData(isRefresh: Boolean) = viewModelScope.launch {
        // The helper supplies the cursor for refresh or load-more; onEach runs before the helper
        // receives each result, so the downloadState changes are already in the list it stores.
        pagingHelper.fetchData(isRefresh) { cursor ->
            homeRepository.getTemplatesData(cursor, 0L, true).onEach { result ->
            if (isRefresh) {
                // 与缓存的模版比对，已缓存的标记为已下载
                val templateCache = getTemplateCache()
                // Example: cached ids {1, 3} and new ids {1, 2, 3} mark templates 1 and 3; with no
                // cache nothing is marked.
                markTemplatesDownloaded(result?.data?.results?.filter { template ->
                    templateCache?.any { it.id == template.id } == true
                })
                // Saved after the comparison, so the check uses the previous refresh's list before
                // it is replaced.
                saveTemplates(true, result)
                saveRuiDongSdkSwitch(result)
            }
            }
        }
    }

    /**
     * 解析模版。
     * @param identifyId 模板 ID 。
     */
    private fun parseTemplate(context: Context, identifyId: Long) = viewModelScope.launch {
    }

    private fun updatePrivacyAndAgreement() {
        // Copying the new versions into the old fields and persisting them records that the user
        // accepted the current documents; nothing happens when no agreement is stored.
        PrivacyAgreementStore.privacyAgreement?.apply {
            oldPrivacy = newPrivacy
            oldUseragree = newUseragree
            MMKVUtils.putParcelable(PrivacyAgreementStore.agreementKey, this)
            Timber.d(
                "updatePrivacyAndAgreement key %s bean %s ",
                PrivacyAgreementStore.agreementKey,
                this
            )
            // Sends an empty version when newPrivacy is null; the device id comes from the bonded
            // device at this moment.
            userRecordInteractor.recordUserAction(
                UserAction.DevicePrivacyAgreeAction(
                    newPrivacy?.version ?: "",
                    BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.deviceId.toString()
                )
            )
        }
    }

    override fun onCleared() {
        cleanupOnCleared()
        super.onCleared()
    }

    /**
     * 清理资源：根据账户状态通知更新交互器，并清理计时器。
     */
    private fun cleanupOnCleared() {
        // The update interactor is stopped only for a logged-in account; disconnecting and
        // clearing timers happen in every case.
        if (accountManager.isLoggedIn()) {
            deviceUpdateInteractor.stop()
        }
        disconnectBle()
        clearTimers()
    }

    private fun connectDevice(connectAction: HomeAction.Connect) = viewModelScope.launch {
        // 每次连接刷新下，设备是否存活
        getAliveState()
        // getAliveState was launched first, so the alive state refreshes even when a connection is
        // already in progress.
        if (isConnectStateActive()) return@launch
        // 蓝牙连接中
        updateConnectFlagState(true)
        // When already connected, refresh the device info and clear the flag at once. Otherwise
        // the flag stays true until dealQueryDevicesAfterConnectAction clears it, which happens
        // only when there is no bonded device or the check result is not 2.
        if (isConnected()) {
            Timber.d("connectDevice---reallConnect")
            // Asking for device info makes the decorator's state emit, which the init subscription
            // turns into HomeState and an update check.
            decorator?.getDeviceInfo()
            // 重置连接标志
            updateConnectFlagState(false)

        } else {
            Timber.d("connectDevice---unConnect")
            // The query's callback continues to the permission check and the reconnect.
            decorator?.queryMyDevices {
                dealQueryDevicesAfterConnectAction(connectAction.fragment)
            }
        }
    }

    /**
     * Only downloadState counts as content, so a template whose id and name match but whose other
     * fields changed is not rebound.
     */
    private class VideoTemplateDiffCallback : DiffUtil.ItemCallback<VideoTemplate>() {
        override fun areContentsTheSame(oldItem: VideoTemplate, newItem: VideoTemplate): Boolean {
            return oldItem.downloadState == newItem.downloadState
        }

        override fun areItemsTheSame(oldItem: VideoTemplate, newItem: VideoTemplate): Boolean {
            // Identity needs both id and name to match; a renamed template is treated as a removed
            // item plus a new one.
            return oldItem.id == newItem.id && oldItem.name == newItem.name
        }

        override fun getChangePayload(oldItem: VideoTemplate, newItem: VideoTemplate): Any? {
            // When the download state differs, the new item is the payload, allowing a partial
            // rebind; otherwise the default payload is used.
            if (oldItem.downloadState != newItem.downloadState) {
                return newItem
            }
            return super.getChangePayload(oldItem, newItem)
        }
    }

}
