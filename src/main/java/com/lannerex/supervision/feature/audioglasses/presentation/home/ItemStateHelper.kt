/*
 * Builds the home screen's feature items for the bonded glasses and keeps their states in the
 * shared MutableLiveData. On construction it reads a cached support bitmask from MMKV, keyed by
 * device id, and turns its set positions into sorted HomeItem entries. After setDeviceOperator,
 * observeState watches the operator's state holder. A channel success or a change of main version
 * reads the supported functions from the device again, caches them, rebuilds the items and syncs
 * their values, while any other device state disables them. observeState has to be called after
 * setDeviceOperator, because it registers nothing while the operator is null.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.service.NotifyService
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.audioglasses.presentation.tools.StatisticTracker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.getSetBitPositions
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.observeStateForever
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import app.ble.command.BleCommand
import device.commoninfo.GetCommonInfoResponse
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Owns no state of its own beyond the operator and last version; every item change is published
 * through liveData.updateState.
 */
class ItemStateHelper(private val liveData: MutableLiveData<SSHomeState>) {

    companion object {
        private const val TAG = "ItemStateHelper_TAG"
    }

    /**
     * Stays null until setDeviceOperator; while null, no observers are registered and
     * requestItemsValues yields null.
     */
    private var deviceOperator: IDeviceOperator<out SSstateLiveData>? = null
    private val supportHandler by lazy { SupportFunHandler() }
    /**
     * Empty until the first basic info arrives, which marks the first version as a baseline rather
     * than a change.
     */
    private var lastVersion = ""

    /**
     * Runs before any operator exists, so the first items come only from the cache.
     */
    init {
        // 加载支持的fun
        liveData.updateState { copy(items = loadSupportItems()) }
    }

    private fun queryBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /** 加载支持项功能 */
    private fun loadSupportItems(): List<HomeItem> {
        // With no bonded device the template renders null into the key; refreshAfterChannelSuccess
        // writes the same key.
        val data = MMKVUtils.getBytes("supportFuns_${queryBondDevice()?.deviceId}")
        // A missing cache entry gives an empty list, so no items are built.
        val supports = data?.getSetBitPositions() ?: emptyList()
        return buildHomeItems(supports)
    }

    private fun buildHomeItems(supports: List<Int>): List<HomeItem> {
        val items = mutableListOf<HomeItem>()
        val isO97 = DeviceCodeChecker.isO97Code(queryBondDevice()?.model)
        // O97 models drop connect, game mode, audio, fast dial, standby and wear detection before
        // mapping.
        val supportList = if (isO97) {
            supports.filterNot {
                it in listOf(1016, 1002, 1015, 1005, 1014, 1022)
            }
        } else supports
        supportList.forEach {
            when (it) {
                1000 -> {
                    // On O97 the id becomes 25f, which changes this item's place in the id sort.
                    items.add(HomeItem.ItemGestureSettings.apply { if (isO97) id = 25f })
                }

                1002 -> {
                    items.add(HomeItem.ItemConnect())
                }

                1022 -> {
                    items.add(HomeItem.ItemWearDetection())
                }

                1025 -> {
                    items.add(HomeItem.ItemRecord)
                }

                1005 -> {
                    items.add(HomeItem.ItemFastDial)
                }

                1006 -> {
                    items.add(HomeItem.ItemFindGlasses)
                }

                1007 -> {
                    // On O97 the id becomes 20f, so it sorts before gesture settings at 25f.
                    items.add(HomeItem.ItemDeviceManagement.apply { if (isO97) id = 20f })
                }

                1013 -> {
                    items.add(HomeItem.ItemNotifySpeech)
                }

                1014 -> {
                    items.add(HomeItem.ItemStandby)
                }

                1015 -> items.add(HomeItem.ItemAudio())
                1016 -> items.add(HomeItem.ItemGameMode)
                else -> {}
            }
        }
        // Sorting is ascending by id. For example, ids 20f and 25f come out in that order whatever
        // the bit order was.
        if (items.size > 1) {
            items.sortWith(ItemIdComparator)
        }
        return items
    }

    /**
     * Uses compareValues on ids; sortWith is stable, so items with equal ids keep their insertion
     * order.
     */
    private object ItemIdComparator : Comparator<HomeItem> {
        override fun compare(o1: HomeItem, o2: HomeItem): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    /** 需要请数据的主页Items 转化为 支持的fun */
    private fun toSupportItemIds(items: List<HomeItem>?): MutableList<Int> {
        // Only items whose state comes from the device get an id. For example, connect and standby
        // give [4, 285], and find glasses or notify speech add nothing.
        val ids = mutableListOf<Int>()
        items?.forEach {
            when (it) {
                is HomeItem.ItemConnect -> ids.add(4)
                is HomeItem.ItemAudio -> ids.add(259)
                is HomeItem.ItemFastDial -> ids.add(261)
                is HomeItem.ItemStandby -> ids.add(285)
                is HomeItem.ItemGameMode -> ids.add(291)
                is HomeItem.ItemWearDetection -> ids.add(298)
                else -> {}
            }
        }
        return ids
    }

    /** 请求item 状态值 */
    private suspend fun requestItemsValues(items: List<HomeItem>?): GetCommonInfoResponse? {
        val supportItemsValue = toSupportItemIds(items)
        Timber.tag(TAG).d("supportItemsValue=%s", supportItemsValue)
        // Sends nothing when no item needs values; applyItemStates then falls back to its defaults
        // for a null response.
        return if (supportItemsValue.isEmpty()) null else
            deviceOperator?.sendCommandAwait<GetCommonInfoResponse>(
                BleCommand(GetCommonInfo(supportItemsValue.toIntArray()))
            )?.dataOrNull
    }

    /** 更新支持的fun. 写入MMKV, 更新主界面Items */
    private suspend fun refreshAfterChannelSuccess(action: (List<Int>) -> Unit) {
        // Asks the device for the support bitmask through the current operator.
        val data = supportHandler.setOperator(deviceOperator)
            .getSupportFuns()

        // A null result is cached as an empty array, overwriting the old entry, so the next load
        // also yields no items.
        val bytes = data ?: byteArrayOf()
        MMKVUtils.put("supportFuns_${queryBondDevice()?.deviceId}", bytes)

        val supports = bytes.getSetBitPositions()
        Timber.d("supports=%s", supports)
        val items = buildHomeItems(supports)

        // Items are synced and published before the caller's action receives the raw support
        // positions.
        syncItemsState(items)
        action(supports)
    }

    /** 启动通知播报服务 */
    private fun enableNotifyService(isOpen: Boolean) {
        // Only starts the service when broadcasting is on and it is not already running; it never
        // stops the service here.
        if (isOpen //通知播报已开启
            && !ServiceChecker.isServiceRunning(LibBaseApplication.instance, NotifyService::class.java.name)
        ) {
            NotifySpeechTools.switchNotifyService(LibBaseApplication.instance, true)
            Timber.d("通知播报开启服务")
        }
    }

    /** 记录天天签点的统计项 */
    private fun recordDailyPoint(key: String, isChecked: Boolean) {
        // Without a bonded device the key ends in an empty mac, so all such calls share one
        // timestamp.
        val mac = queryBondDevice()?.mac ?: ""
        val pointTimeKey = String.format("daily_point_time_%s", mac)
        Timber.d("pointTimeKey:$pointTimeKey")
        val lastPointTime = MMKVUtils.getLong(pointTimeKey)
        // The statistic is sent at most once per elapsed day per mac; the timestamp is saved only
        // after sending.
        if (StatisticTracker.isOverADay(lastPointTime)) {//超过一天了
            StatisticTracker.toggleStatistic(key, isChecked)
            MMKVUtils.put(pointTimeKey, System.currentTimeMillis())
        }
    }

    /** 设置item的enable状态 */
    @Synchronized
    private fun applyEnableState(enable: Boolean) {
        // Mutates the current items in place and republishes the same list; the record item stays
        // enabled even on disconnect.
        val items = liveData.value?.items?.onEach { item ->
            item.enable = if (item is HomeItem.ItemRecord) true else enable
        }
        liveData.updateState {
            copy(items = items)
        }
    }

    /** 获取开或关字样串 */
    private fun openCloseText(isOpen: Boolean): String {
        return LibBaseApplication.instance.getString(if (isOpen) R.string.open else R.string.close)
    }

    /** 应用item的状态 */
    private fun applyItemStates(
        items: List<HomeItem>?,
        response: GetCommonInfoResponse?,
    ) {
        // Every item is re-enabled here, undoing applyEnableState(false) once values are synced.
        items?.forEach {
            it.enable = true
            when (it) {
                is HomeItem.ItemConnect -> {
                    // A null response or any value other than 1 shows multi-device connect as off.
                    it.isChecked = response?.multiDeviceConnect == 1
                }

                is HomeItem.ItemGameMode -> {
                    it.isChecked = response?.gameModeEnabled ?: false
                    // The game mode widget is updated with the same state as the item.
                    AppWidgetHelper.partiallyUpdateGame(it.isChecked)
                }

                is HomeItem.ItemAudio -> {
                    AppWidgetHelper.supportFind = true
                    it.byteArray = response?.autoVolumeData ?: byteArrayOf()
                    // A missing response shows volume protection as closed.
                    val isOpen = response?.volumeProtectionEnabled == true
                    it.itemStateDes = openCloseText(isOpen)
                }

                is HomeItem.ItemNotifySpeech -> {
                    AppWidgetHelper.supportAuto = true
                    val isOpen: Boolean
                    // Without notification permission the stored flag is forced to false, so the
                    // switch cannot show as on.
                    if (NotifySpeechTools.isNotificationPermissionGranted(LibBaseApplication.instance)
                    ) {
                        Timber.tag(TAG).d("已授予通知栏权限")
                        //播报状态 本地存储
                        isOpen = (MMKVUtils.getBoolean(NotifySpeechTools.getUserNotifySpeechOpenKey(), false))
                    } else {
                        Timber.tag(TAG).d("未授予通知栏权限")
                        //更新磁盘开启状态
                        isOpen = (false)
                        MMKVUtils.put(NotifySpeechTools.getUserNotifySpeechOpenKey(), false)
                    }
                    it.itemStateDes = openCloseText(isOpen)

                    Timber.d("通知播报是否开启:$isOpen")
                    enableNotifyService(isOpen)
                    recordDailyPoint("notification_broadcast", isOpen)
                }

                is HomeItem.ItemFastDial -> {
                    // The == true check also smart-casts response to non-null for reading the
                    // number.
                    it.itemStateDes = if (response?.quickDialEnabled == true) {
                        response.quickDialNumber
                    } else {
                        LibBaseApplication.instance.getString(R.string.close)
                    }
                }

                is HomeItem.ItemFindGlasses -> {
                    AppWidgetHelper.supportNotify = true
                }

                is HomeItem.ItemStandby -> {
                    // A missing response uses time value 0L for the standby title.
                    val titleResId = it.getStandbyTitleRes(response?.timeValue ?: 0L)
                    it.itemStateDes = LibBaseApplication.instance.getString(titleResId)
                }

                is HomeItem.ItemWearDetection -> {
                    // Unlike the other switches, SAR defaults to on when no response arrives; its
                    // text appears only if function 1027 is supported.
                    it.isOpenSAR = response?.sarEnabled ?: true
                    it.itemStateDes = if (SupportFunHandler.isFeatureSupported(1027))
                        openCloseText(it.isOpenSAR) else ""
                    it.wearSensitivity = response?.wearDetection ?: 0
                    Timber.w("WEAR_DETECTION_SENSITIVITY:${it.wearSensitivity}")
                }
                else -> {}
            }
        }
    }

    /** 设置当前的operator, 仅仅影响此helper */
    fun setDeviceOperator(operator: IDeviceOperator<out SSstateLiveData>? = null): ItemStateHelper {
        // Returns this so that the setter can be chained with observeState.
        deviceOperator = operator
        return this
    }

    /** 订阅内部 liveData*/
    fun observeState(lifecycleOwner: LifecycleOwner, action: (List<Int>) -> Unit) {
        // 连接成功后的更新
        deviceOperator?.stateHolder?.observeState(
            lifecycleOwner,
            SSstate::deviceState
        ) {
            Timber.d("observeState :$it")
            // Each emission launches its own coroutine in the owner's scope, so refreshes from
            // quick emissions can overlap.
            lifecycleOwner.lifecycleScope.launch {
                if (it is DeviceState.ChannelSuccess) {
                    refreshAfterChannelSuccess(action)
                } else {
                    applyEnableState(false)
                }
            }
        }

        // 版本号变化
        deviceOperator?.stateHolder?.observeStateForever(
            SSstate::basicInfo
        ) {
            // Null basic info is ignored.
            it ?: return@observeStateForever
            val curVersion = it.mainVersion
            Timber.d("lastVersion=%s, curVersion=%s", lastVersion, curVersion)
            // The first version only sets the baseline. For example, 1.0 followed by 1.1 triggers
            // a refresh, but 1.0 followed by 1.0 does not.
            if (lastVersion.isEmpty()) lastVersion = curVersion
            if (lastVersion.isNotNullOrEmpty()
                && curVersion.isNotNullOrEmpty()
                && lastVersion != curVersion
            ) {
                lifecycleOwner.lifecycleScope.launch {
                    Timber.d(
                        "refreshAfterChannelSuccess--lastVersion=%s, curVersion=%s",
                        lastVersion,
                        curVersion
                    )
                    lastVersion = curVersion
                    refreshAfterChannelSuccess(action)
                }

            }
        }
    }

    /**
     * Defaults to the items already published, so callers can resync without rebuilding.
     */
    suspend fun syncItemsState(
        items: List<HomeItem>? = liveData.value?.items,
    ) {
        val response = requestItemsValues(items)
        val newItems = items?.toMutableList()
        val isO97 = DeviceCodeChecker.isO97Code(queryBondDevice()?.model)
        // O97 appends one title item at the end; it is added only if absent and is not re-sorted.
        if (isO97 && newItems != null) {
            if (newItems.none{it is HomeItem.ItemTitle}) {
                newItems.add(HomeItem.ItemTitle)
            }
        }
        applyItemStates(newItems, response)

        liveData.updateState {
            // Passes the bonded device and new items positionally to SSHomeState.copy.
            copy(queryBondDevice(), newItems)
        }
    }

    /**
     * Requests stop reaching a device until setDeviceOperator is called again.
     */
    fun release() {
        deviceOperator = null
        supportHandler.releaseOperator()
    }
}
