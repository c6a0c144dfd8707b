/*
 * Backs a live-stream settings screen: it builds a list of setting items for the chosen entry
 * (RTMP, Wechat, FaceBook or live setting), lets dialogs edit them, and turns them into an
 * AliveConfig on submit. Each item keeps its value in its LiveData as a SettingItemSata, where
 * type is the machine value and desc is the display text. Edits are written through
 * syneAliveItemState, and checkSubmitState and buildAliveConfig read those values back. From
 * construction until onCleared, a main-looper Handler polls the device's Wi-Fi config over BLE
 * every 2 seconds and writes the result into the Wlan item. A load action must come first, because
 * edits and submits find items by itemId in the current list.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ble.command.BleCommand
import com.lannerex.lib.channel.data.model.ReadWlanConfigResult
import com.lannerex.supervision.feature.alive.R as SuResource
import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import com.lannerex.supervision.feature.alive.data.model.AliveCodeRate
import com.lannerex.supervision.feature.alive.data.model.AliveResolution
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfig
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigAction
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigFragment
import com.lannerex.supervision.feature.alive.presentation.config.Orientation
import com.lannerex.supervision.feature.alive.presentation.setting.AliveCodeRateSettingDialog
import com.lannerex.supervision.feature.alive.presentation.setting.AliveNameSettingDialog
import com.lannerex.supervision.feature.alive.presentation.setting.AliveOrientationSettingDialog
import com.lannerex.supervision.feature.alive.presentation.setting.AliveRTMPSettingDialog
import com.lannerex.supervision.feature.alive.presentation.setting.AliveResolutionSettingDialog
import com.lannerex.supervision.feature.alive.presentation.setting.AliveVisibilitySettingDialog
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendReadWlanConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber
import wifi.WifiInfo2

class PlatformSettingViewModel : BaseViewModel() {
    companion object {
        /**
         * The Message.what code for one poll tick; the handler ignores every other code.
         */
        private const val MSG_REFRESH = 1 //轮询开始处理定时任务
        /**
         * Gap between the end of one tick and the next, so polls run about every 2000 ms.
         */
        private const val HANDLER_DELAY_MS = 2000L //定时刷新时间

    }

    /**
     * Set by each load action except Wechat-free paths, and its chosen flags are rewritten by
     * editResolution.
     */
    private var clarityConfig: AliveClarityConfig? = null
    /**
     * The resolution and code rate currently chosen; the dialogs use them as their starting
     * selection and editResolution uses codeRate to pick the matching rate.
     */
    private var resolution: AliveResolution? = null
    private var codeRate: AliveCodeRate? = null
    private var wlanConfig: ReadWlanConfigResult? = null
    private var orientation: String? = null

    /**
     * Holds the current item list; the edit and submit paths all walk mutableState.value.itemList,
     * so they do nothing useful before a load action has filled it.
     */
    private val mutableState = MutableLiveData(PlatformSettingState())
    val state = mutableState.asLiveData()
    /**
     * On each submit attempt, receives an empty string when the check passes, or the error text
     * otherwise.
     */
    val messageCallback = LifecycleCallback<((String) -> Unit)>()

    /**
     * Built lazily but forced by init, and tied to the main looper so its ticks and the LiveData
     * writes they cause run on the UI thread.
     */
    private val handlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_REFRESH -> {
                    // Each tick launches a fresh read and then re-posts itself, so polling
                    // continues until the messages are removed.
                    sendReadWlanCommand()
                    getHandler().sendEmptyMessageDelayed(MSG_REFRESH, HANDLER_DELAY_MS)
                    // Returning true marks MSG_REFRESH as handled; other codes fall through to the
                    // Handler's default handling.
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Polling starts as soon as the ViewModel exists. This block must stay below handlerLazy,
     * because property initialisers and init blocks run in source order, and handlerLazy would
     * otherwise still be null here.
     */
    init {
        startPolling()
    }

    private fun getHandler(): Handler = handlerLazy.value

    /**
     * Load actions build the item list, Edit actions open a dialog whose result is written back
     * into one item, and Submit actions validate and then hand the config to AliveConfigFragment.
     */
    fun handleAction(action: PlatformSettingAction) {
        when (action) {
            is PlatformSettingAction.FaceBook,
            is PlatformSettingAction.RTMP,
            is PlatformSettingAction.Wechat,
            is PlatformSettingAction.AlivingSetting
            -> {
                loadSettingData(action)
            }

            is PlatformSettingAction.EditAliveName -> {
                editAliveName(action)
            }

            is PlatformSettingAction.EditAliveRTMP -> {
                editALiveRTMP(action)
            }

            is PlatformSettingAction.EditShare -> {
                editShare(action)
            }

            is PlatformSettingAction.EditResolution -> {
                editResolution(action)

            }

            is PlatformSettingAction.EditCodeRate -> {
                editCodeRate(action)
            }

            is PlatformSettingAction.EditOrientation -> {
                editOrientation(action)
            }

            is PlatformSettingAction.SubmitWechatConfig -> {
                submitConfig(action.fragment, action)
            }

            is PlatformSettingAction.SubmitFaceBookConfig -> {
                submitConfig(action.fragment, action)
            }

            is PlatformSettingAction.SubmitRTMPConfig -> {
                submitConfig(action.fragment, action)
            }

            is PlatformSettingAction.SubmitAlivingConfig -> {
                submitConfig(action.fragment, action)
            }
        }
    }

    private fun startPolling() {
        // Removes any pending tick first, so calling this again cannot start a second, parallel
        // polling chain.
        getHandler().removeMessages(MSG_REFRESH)
        getHandler().sendEmptyMessage(MSG_REFRESH)
    }

    private fun stopPolling() {
        getHandler().removeMessages(MSG_REFRESH)
        // Passing null removes every pending message and callback on this handler, not only
        // MSG_REFRESH.
        getHandler().removeCallbacksAndMessages(null)
    }

    private fun createDeviceDecorator(): SVDeviceDecorator? = DeviceDecoratorFactory.getCurrentDecorator()

    /**
     * Returns true when no item blocks submission, and always reports the outcome through
     * messageCallback.
     */
    private fun checkSubmitState(): Boolean {
        var errMsgResId = 0
        // The labelled run lets return@exit stop the forEach at the first item whose type is null
        // or empty. Because the list is walked in reverse, the empty item nearest the end decides
        // the message. Example: in an RTMP list [Wlan, RTMP, Resolution, CodeRate, Orientation]
        // where Orientation has a type and both Wlan and RTMP are empty, RTMP is met first, so
        // aliveRTMPInvalid is shown instead of aliveNetNoConnect.
        run exit@{
            mutableState.value?.itemList?.reversed()?.forEach {
                val state = it.itemState.value as SettingItemSata?
                if (state?.type.isNullOrEmpty()) {
                    errMsgResId = when (it.itemId) {
                        SettingItemType.ItemWlan.itemId -> {
                            SuResource.string.aliveNetNoConnect
                        }

                        SettingItemType.ItemName.itemId -> {
                            SuResource.string.aliveNameNotSet
                        }

                        SettingItemType.ItemFacebook.itemId -> {
                            SuResource.string.aliveFacebookNoLogin
                        }

                        SettingItemType.ItemRTMP.itemId -> {
                            SuResource.string.aliveRTMPInvalid
                        }

                        else -> 0
                    }
                    return@exit

                }
            }
        }
        // Posted to the main thread so observers can touch the UI; the empty string signals
        // success.
        messageCallback.dispatchOnMainThread {
            val message = if (errMsgResId == 0) {
                ""
            } else {
                LibBaseApplication.instance.getString(errMsgResId)
            }
            this(message)
        }
        return errMsgResId == 0
    }

    /**
     * 处理不同状态下的页面呈现
     * 根据入口的不同展示对应的项目
     */
    private fun loadSettingData(action: PlatformSettingAction) = viewModelScope.launch {
        // Rebuilt from scratch on each load, so the previous items and any edits made to them are
        // replaced.
        val itemList = mutableListOf<AliveSettingItem>()
        when (action) {
            is PlatformSettingAction.RTMP -> {
                // RTMP order: Wlan, RTMP address (empty type until the user enters one),
                // resolution and code rate, then orientation.
                addWlanItem(itemList)

                val rtmpConfigItem = AliveRTMPConfig()
                rtmpConfigItem.itemStateLiveData.value = SettingItemSata(
                    type = "",
                    desc = LibBaseApplication.instance.getString(SuResource.string.aliveRTMPConfigHint)
                )
                itemList.add(rtmpConfigItem)

                // 分辨率及码率设置
                clarityConfig = action.configData
                addResolutionItems(itemList)
            }

            is PlatformSettingAction.Wechat -> {
                // Wechat does not call addResolutionItems, so resolution and codeRate keep
                // whatever values they already had; clarityConfig is stored only for the
                // orientation item.
                addWlanItem(itemList)

                clarityConfig = action.configData

                val wechatConfigItem = AliveWechatConfig()
                wechatConfigItem.itemStateLiveData.value = SettingItemSata(
                    type = "",
                    desc = LibBaseApplication.instance.getString(SuResource.string.aliveAccountAuthor)
                )
                itemList.add(wechatConfigItem)
            }

            is PlatformSettingAction.FaceBook -> {
                // FaceBook order: Wlan, name, visibility (defaulting to AliveFriends), resolution
                // and code rate, account status, then orientation.
                addWlanItem(itemList)

                // 直播名称
                val nameConfigItem = AliveNameConfig()
                nameConfigItem.itemStateLiveData.value = SettingItemSata(
                    type = "",
                    desc = LibBaseApplication.instance.getString(SuResource.string.aliveNameConfigHint)
                )
                itemList.add(nameConfigItem)

                // 可见范围
                val shareConfigItem = AliveShareConfig()
                shareConfigItem.itemStateLiveData.value = SettingItemSata(
                    type = AliveFriends.type,
                    desc = LibBaseApplication.instance.getString(
                        AliveFriends.desc
                    )
                )
                itemList.add(shareConfigItem)

                // 分辨率及码率设置
                clarityConfig = action.configData
                addResolutionItems(itemList)

                // Added without an initial state, so its type stays empty until something else
                // writes it; checkSubmitState then reports aliveFacebookNoLogin.
                itemList.add(AliveFacebookAccountConfig()) // facebook 登录状态
            }

            is PlatformSettingAction.AlivingSetting -> {
                clarityConfig = action.configData
                addResolutionItems(itemList)
            }

            else -> {}
        }

        // 方向设置
        addOrientationItem(itemList, clarityConfig)

        // Published once at the end, so observers see the whole list at once rather than item by
        // item.
        mutableState.updateValue {
            it.copy(itemList = itemList)
        }
    }

    @Synchronized
    private fun syneAliveItemState(itemId: Int, itemState: SettingItemSata) = viewModelScope.launch {
        mutableState.value?.itemList?.forEach {
            if (itemId == it.itemId) {
                it.itemStateLiveData.value = itemState
            }
        }
    }

    /**
     * 点击应用按钮
     * 根据不同的入口启动对应的直播
     */
    private fun submitConfig(fragment: Fragment, action: PlatformSettingAction) {
        // Stops on the first blocking item; the message has already been dispatched by
        // checkSubmitState.
        if (!checkSubmitState()) {
            return
        }

        val aliveConfig = buildAliveConfig()
        // Every submit action other than Wechat, FaceBook and RTMP, including SubmitAlivingConfig,
        // maps to SubmitAlivingConfig.
        val configAction = when (action) {
            is PlatformSettingAction.SubmitWechatConfig -> {
                AliveConfigAction.SubmitWechatConfig(aliveConfig)
            }

            is PlatformSettingAction.SubmitFaceBookConfig -> {
                AliveConfigAction.SubmitFaceBookConfig(aliveConfig)
            }

            is PlatformSettingAction.SubmitRTMPConfig -> {
                AliveConfigAction.SubmitRTMPConfig(aliveConfig)
            }

            else -> {
                AliveConfigAction.SubmitAlivingConfig(aliveConfig)
            }
        }
        // Only a SubmitAlivingConfig result from the config screen pops this fragment off the
        // navigation back stack; the log records whether the pop succeeded.
        AliveConfigFragment.show(fragment, configAction) {
            when (it) {
                is AliveConfigAction.SubmitAlivingConfig -> {
                    val popResult = fragment.findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popResult")
                }

                else -> {

                }
            }
        }
    }

    /**
     * 构建直播任务
     */
    private fun buildAliveConfig(): AliveConfig {
        // Fields whose items are not in the current list keep AliveConfig's defaults; a present
        // item with a null state gives an empty string.
        val aliveConfig = AliveConfig()
        mutableState.value?.itemList?.forEach {
            val state = it.itemStateLiveData.value as SettingItemSata?
            when (it.itemId) {
                SettingItemType.ItemName.itemId -> {
                    aliveConfig.aliveName = state?.type ?: ""
                }

                SettingItemType.ItemShare.itemId -> {
                    aliveConfig.share = state?.type ?: ""
                }

                SettingItemType.ItemResolution.itemId -> {
                    aliveConfig.resolution = state?.type ?: ""
                }

                SettingItemType.ItemCodeRate.itemId -> {
                    aliveConfig.videoBitRate = state?.type ?: ""
                }

                SettingItemType.ItemFacebook.itemId -> {
                    aliveConfig.token = state?.type ?: ""
                    // This reads the same state again, so for the account item type becomes the
                    // token and desc becomes the userId.
                    val accountStatus = it.itemStateLiveData.value as SettingItemSata?
                    aliveConfig.userId = accountStatus?.desc ?: ""
                }

                SettingItemType.ItemRTMP.itemId -> {
                    aliveConfig.pushUrl = state?.type ?: ""
                }

                SettingItemType.ItemOrientation.itemId -> {
                    aliveConfig.screenOrientation = state?.type ?: ""
                }
            }
        }
        return aliveConfig
    }

    /**
     * 轮询读取配网状态
     * 主要的功能
     * 1. 判断配网状态
     * 2. 判断是否能点击提交
     */
    private fun sendReadWlanCommand() = viewModelScope.launch {
        // With no current decorator the result is null, and the failure branch logs null code and
        // message.
        val result = createDeviceDecorator()?.sendCommandAwait<WifiInfo2>(
            BleCommand(
                SendReadWlanConfig
            )
        )
        val wlanInfo = result?.dataOrNull as WifiInfo2?
        if (result != null && result.isSuccess() && wlanInfo != null) {
            // Stored here, but nothing in this class reads it back.
            wlanConfig = ReadWlanConfigResult(
                wlanInfo.ssid,
                wlanInfo.open,
                wlanInfo.hidden
            )

            // 同步wlan配网状态
            val desc = if (!wlanInfo.ssid.isNullOrBlank()) {
                if (wlanInfo.hidden) {
                    LibBaseApplication.instance.getString(SuResource.string.aliveNetConnected) + " : " + wlanInfo.ssid
                } else {
                    if (wlanInfo.open) {
                        LibBaseApplication.instance.getString(SuResource.string.aliveNetConnecting)
                    } else {
                        LibBaseApplication.instance.getString(SuResource.string.aliveNetUnConnect)
                    }
                }
            } else {
                LibBaseApplication.instance.getString(
                    SuResource.string.aliveNetUnConnect
                )
            }
            // The type is "true" only when hidden is set, and checkSubmitState treats a non-empty
            // Wlan type as ready; so the desc and the submit check can differ when the ssid is
            // blank.
            syneAliveItemState(
                SettingItemType.ItemWlan.itemId, SettingItemSata(
                    if (wlanInfo.hidden) {
                        "true" // 已配网
                    } else {
                        ""
                    }, desc
                )
            )
        } else {
            // A failed read leaves the Wlan item unchanged, and the next tick retries 2 s later.
            Timber.e(
                "ReadWlanConfig command failed errCode %s errMsg %s ",
                result?.codeOrNull,
                result?.messageOrNull
            )
        }
    }

    //Item start----------------------------------------------
    /**
     * 添加 wifi 配置项
     */
    private fun addWlanItem(itemList: MutableList<AliveSettingItem>) {
        // Starts with the unconnected text until the first successful poll fills in the real
        // status.
        val wlanConfigItem = AliveWlanConfig()
        wlanConfigItem.itemStateLiveData.value = SettingItemSata(
            desc = LibBaseApplication.instance.getString(SuResource.string.aliveNetUnConnect)
        )
        itemList.add(wlanConfigItem)
    }

    /**
     * 添加 分辨率和码率
     */
    private fun addResolutionItems(itemList: MutableList<AliveSettingItem>) {
        // The first entry flagged resolutionChosen wins. If there is none, resolution becomes null
        // and neither item is added.
        resolution = clarityConfig?.configList?.firstOrNull { item -> item.resolutionChosen }
        resolution?.let {
            val resolutionConfigItem = AliveResolutionConfig()
            resolutionConfigItem.itemStateLiveData.value = SettingItemSata(
                it.resolution, it.resolutionHuman
            )
            itemList.add(resolutionConfigItem)
        }
        // codeRate is replaced only when the chosen resolution has a rate flagged
        // videoBitRateChosen; otherwise the old codeRate stays.
        resolution?.videoBitRateList?.firstOrNull { it.videoBitRateChosen }?.let {
            codeRate = it
            val codeRateConfigItem = AliveCodeRateConfig()
            codeRateConfigItem.itemStateLiveData.value = SettingItemSata(
                it.videoBitRate, it.videoBitRateHuman
            )
            itemList.add(codeRateConfigItem)
        }
    }

    /**
     * 添加 直播方向配置
     */
    private fun addOrientationItem(itemList: MutableList<AliveSettingItem>, configData: AliveClarityConfig?) {
        // A null orientation gives an empty type, which checkSubmitState treats as blocking. The
        // label is horizontal only for an exact match with Orientation.Horizontal.value; any other
        // value, including null, shows the vertical text.
        orientation = configData?.screenOrientation
        val orientationConfigItem = AliveOrientationConfig()
        orientationConfigItem.itemStateLiveData.value = SettingItemSata(
            type = orientation ?: "",
            desc = LibBaseApplication.instance.getString(
                if (orientation == Orientation.Horizontal.value) {
                    SuResource.string.aliveHorizontal
                } else {
                    SuResource.string.aliveVertical
                }
            )
        )
        itemList.add(orientationConfigItem)
    }

    //Item End----------------------------------------------

    //Dialog start----------------------------------------------
    private fun editCodeRate(action: PlatformSettingAction.EditCodeRate) {
        // The dialog starts from the current resolution and code rate. Its result replaces
        // codeRate and the CodeRate item together, so both stay in step.
        AliveCodeRateSettingDialog.show(
            fragment = action.fragment,
            current = resolution,
            rate = codeRate
        ) {
            codeRate = it
            syneAliveItemState(
                itemId = SettingItemType.ItemCodeRate.itemId,
                itemState = SettingItemSata(
                    type = it.videoBitRate,
                    desc = it.videoBitRateHuman
                )
            )
        }
    }

    /**
     * 编辑直播方向
     */
    private fun editOrientation(action: PlatformSettingAction.EditOrientation) {
        // Keeps the orientation field and the Orientation item in step, using the same label rule
        // as addOrientationItem.
        AliveOrientationSettingDialog.showFor(
            action.fragment,
            orientation ?: "",
        ) {
            orientation = it
            syneAliveItemState(
                SettingItemType.ItemOrientation.itemId, SettingItemSata(
                type = it,
                desc = LibBaseApplication.instance.getString(
                    if (orientation == Orientation.Horizontal.value) {
                        SuResource.string.aliveHorizontal
                    } else {
                        SuResource.string.aliveVertical
                    }
                )
            )
            )
        }
    }

    private fun editResolution(action: PlatformSettingAction.EditResolution) {
        AliveResolutionSettingDialog.showFor(action.fragment, clarityConfig) {
            // Sets resolutionChosen on every config entry by comparing resolution strings, so
            // entries with a matching string are set true and all others false, and
            // addResolutionItems picks the new choice on the next load.
            clarityConfig?.configList?.forEach { item ->
                item.resolutionChosen = it.resolution == item.resolution
            }
            syneAliveItemState(
                SettingItemType.ItemResolution.itemId, SettingItemSata(
                type = it.resolution,
                desc = it.resolutionHuman
            )
            )

            // 在更新分辨率的时候 需要更新码率对应的项目
            resolution = it

            // step 1
            // 有码率相同以码率为准，没有码率便以清晰度的第一个码率为主
            resolution?.videoBitRateList?.forEach { item -> item.videoBitRateChosen = item.videoBitRate == codeRate?.videoBitRate }

            // step 2
            // 找到分辨码率列表中的选中码率, 没有找到则，设置清晰度对应的码率的第一条
            val bitRateChosen = resolution?.videoBitRateList?.firstOrNull { item -> item.videoBitRateChosen }
            // If the list is empty, nothing is chosen, and codeRate and the CodeRate item keep
            // their previous values.
            if (bitRateChosen == null && resolution?.videoBitRateList?.isNotEmpty() == true) {
                resolution?.videoBitRateList?.get(0)?.videoBitRateChosen = true
            }

            // step 3
            // 找到选中的码率并更新
            resolution?.videoBitRateList?.firstOrNull { item -> item.videoBitRateChosen }?.let { rateItem ->
                codeRate = rateItem
                syneAliveItemState(
                    SettingItemType.ItemCodeRate.itemId, SettingItemSata(
                    type = rateItem.videoBitRate,
                    desc = rateItem.videoBitRateHuman
                )
                )
            }
        }
    }

    private fun editShare(action: PlatformSettingAction.EditShare) {
        // The dialog starts from the current visibility type, or an empty string if the item has
        // no state.
        val itemState = action.aliveShareConfig.itemState.value
        AliveVisibilitySettingDialog.show(
            action.fragment,
            (itemState as SettingItemSata?)?.type ?: "",
        ) {
            // The dialog result carries a string resource id as desc, which is resolved here to
            // display text.
            syneAliveItemState(
                SettingItemType.ItemShare.itemId, SettingItemSata(
                type = it.type,
                desc = LibBaseApplication.instance.getString(
                    it.desc
                )
            )
            )
        }
    }

    /**
     * 编辑 RTMP 配置项
     */
    private fun editALiveRTMP(action: PlatformSettingAction.EditAliveRTMP) {
        val itemState = action.aliveRTMPConfig.itemStateLiveData.value
        AliveRTMPSettingDialog.showFor(
            action.fragment,
            (itemState as SettingItemSata?)?.type ?: "",
        ) {
            // The entered address becomes both type (later the pushUrl) and the text shown.
            syneAliveItemState(
                SettingItemType.ItemRTMP.itemId, SettingItemSata(
                type = it,
                desc = it
            )
            )
        }
    }

    /**
     * 编辑直播名称
     */
    private fun editAliveName(action: PlatformSettingAction.EditAliveName) {
        val itemState = action.aliveNameConfig.itemStateLiveData.value
        AliveNameSettingDialog.showFor(
            action.fragment,
            (itemState as SettingItemSata?)?.type ?: "",
        ) {
            // The entered name becomes both type (later aliveName) and the text shown.
            syneAliveItemState(
                SettingItemType.ItemName.itemId, SettingItemSata(
                type = it,
                desc = it
            )
            )
        }
    }

    //Dialog end----------------------------------------------

    override fun onCleared() {
        // Without this, the main-looper handler would keep re-posting itself every 2 s after the
        // ViewModel is cleared and keep it reachable.
        stopPolling()
        super.onCleared()
    }
}
