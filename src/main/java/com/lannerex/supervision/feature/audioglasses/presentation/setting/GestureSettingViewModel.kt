/*
 * Builds the gesture settings screen state, reads the glasses' custom gesture bytes over BLE when
 * created, and writes back one gesture chosen in a dialog. `init` first fills `itemList` with the
 * row configs, then `readSettingInfo` fetches the bytes. `parseDiyKey` splits them into
 * type/left/right triples, caches each triple in `_state` by gesture type, and returns row states
 * that `syncItemState` pushes into matching rows. A user edit goes `handleAction` →
 * `editGestureSetting` → `createDialogState` (seeded with the cached key) → dialog callback →
 * `setGestureCommand`. On device success that updates the edited row and the cache.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetDiyGestureState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetDiyGestureState
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.launch
import timber.log.Timber

class GestureSettingViewModel : BaseViewModel() {
    companion object {
        /**
         * `TYPE_1`..`TYPE_3` name the byte positions inside one type/left/right triple as counted
         * by `parseDiyKey`.
         */
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
    }

    /**
     * Holds the row list plus one cached `GestureKey` per gesture family (slide, touch,
     * longPress); each cached key stays null until a read or a successful write fills it.
     */
    private val _state = MutableLiveData<GestureSettingState>(GestureSettingState())
    val state: LiveData<GestureSettingState> = _state.asLiveData()

    /**
     * 设备指令解析
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        // Lazy, so the device is resolved from the default bonded device on first use, which is
        // the read started in `init`.
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    /**
     * Rows are created before the read so that `syncItemState` has items to match when parsed
     * states arrive; it does nothing while `itemList` is empty.
     */
    init {
        loadSettingData()
        readSettingInfo()
    }

    /**
     * 点击设置
     */
    private fun editGestureSetting(hostFragment: Fragment, editConfig: GestureSettingItem) {
        // The row's current state is cast to `GestureSettingItemSata?`, so a row with no state yet
        // passes a null `nType` to the dialog state.
        val typeValue = editConfig.itemState.value as GestureSettingItemSata?
        val config = createDialogState(editConfig, typeValue?.type)
        //显示弹窗
        GestureSettingDialog.show(hostFragment, config) { gestureItem: GestureMsgBack ->
            //发送设置
            setGestureCommand(gestureItem, editConfig.itemId)
        }
    }

    private fun isDeviceConnected(): Boolean {
        return decorator.isConnected()
    }

    /**
     * 根据设置项创建对话框状态，并带上当前缓存的手势键
     * @return SettingDialogState 对话框状态
     */
    private fun createDialogState(itemConfig: GestureSettingItem, nType: Byte?): SettingDialogState {
        // 基于IID快速返回
        return when (itemConfig.itemId) {
            // Both slide rows share the single cached slide key, since the cache keeps one key per
            // type that carries both the left and right bytes; touch and long-press rows follow
            // the same pattern.
            GestureSettingItemType.SlideLeftTemple.itemId -> {
                SlideLeftDialogState(nType).also {
                    it.gestureKey = _state.value?.slide
                }
            }

            GestureSettingItemType.SlideRightTemple.itemId -> {
                SlideRightDialogState(nType).also {
                    it.gestureKey = _state.value?.slide
                }
            }

            GestureSettingItemType.TouchLeftTemple.itemId -> {
                TouchLeftDialogState(nType).also {
                    it.gestureKey = _state.value?.touch
                }
            }

            GestureSettingItemType.TouchRightTemple.itemId -> {
                TouchRightDialogState(nType).also {
                    it.gestureKey = _state.value?.touch
                }
            }

            GestureSettingItemType.LongPressRightIncomingCall.itemId -> {
                LongPress1DialogState(nType).also {
                    it.gestureKey = _state.value?.longPress
                }
            }

            // LongPressCallStatus不需要赋值手势ID
            GestureSettingItemType.LongPressCallStatus.itemId -> {
                // Only this long-press row gets no cached key, so its dialog state keeps whatever
                // `gestureKey` `LongPress2DialogState` starts with.
                LongPress2DialogState(nType)
            }

            // LongPressRightTheNonCall使用 LongPress3DialogState
            GestureSettingItemType.LongPressRightTheNonCall.itemId -> {
                LongPress3DialogState(nType).also {
                    it.gestureKey = _state.value?.longPress
                }
            }

            // LongPressLeftDisBluetooth使用 LongPress4DialogState
            GestureSettingItemType.LongPressLeftDisBluetooth.itemId -> {
                LongPress4DialogState(nType).also {
                    it.gestureKey = _state.value?.longPress
                }
            }

            else -> {
                // An id matching no gesture row, such as a title or separator, yields
                // `NoneDialogState`.
                NoneDialogState()
            }
        }
    }

    /**
     * The order of adds is the on-screen order: picture, then three groups of title, gesture rows
     * and separator, with a placeholder closing the last group. Nothing here suspends.
     */
    private fun loadSettingData() = viewModelScope.launch {
        //目前设计3个模块来展示

        val list = ArrayList<GestureSettingItem>()
        //手势效果图
        list.add(GesturePictureConfig())


        list.add(Title1Config())
        list.add(SlideLeftConfig())
        list.add(SlideRightConfig())
        list.add(ItemLineConfig())

        list.add(Title2Config())
        list.add(TouchLeftConfig())
        list.add(TouchRightConfig())
        list.add(ItemLineConfig())

        list.add(Title3Config())
        list.add(LongPressIncomingCallConfig())
        list.add(LongPressTheNonCallConfig())
        list.add(LongPressLeftDisBluetooth())
        list.add(PlaceholderConfig())

        // Replaces only `itemList` via `copy`, keeping any cached keys already in the state.
        _state.updateValue { it.copy(itemList = list) }
    }

    /**
     * 从设备读取当前手势设置
     */
    private fun readSettingInfo() = viewModelScope.launch {
        // A null result is treated like a failure and logs null code and message.
        val resultBle = decorator.sendCommandAwait<GetCommonInfoResponse>(
            BleCommand(GetDiyGestureState)
        )
        if (resultBle?.isSuccess() == true && resultBle.dataOrNull != null) {
            val response = resultBle.dataOrNull as GetCommonInfoResponse?
            val diyKey = response?.customKeyData ?: byteArrayOf()
            // Besides returning row states, parsing also refreshes the cached
            // slide/touch/longPress keys through `updateGestureKey`.
            val itemStateList = parseDiyKey(diyKey)
            for (itemState in itemStateList) {
                syncItemState(itemState.itemId, itemState)
            }
        } else {
            val errCode = resultBle?.codeOrNull
            val errMsg = resultBle?.messageOrNull
            Timber.d("getSettingInfo Failed errCode:$errCode errMsg:$errMsg")
        }
    }


    /**
     * 发送手势设置指令
     */
    private fun setGestureCommand(gesture: GestureMsgBack, itemId: Int) = viewModelScope.launch {
        // Checked before building the payload, so a disconnected device only gets a toast and no
        // command is sent.
        if (!isDeviceConnected()) {
            launchToast(LibBaseApplication.instance, R.string.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }

        val schemaInt = gesture.gestureKey

        val typeKey = schemaInt.type
        val leftKey = schemaInt.left
        val rightKey = schemaInt.right
        // Any missing byte ends the write silently, with no toast or log.
        if (typeKey == null || leftKey == null || rightKey == null) return@launch

        // Byte order type, left, right matches the triple layout that `parseDiyKey` reads back.
        val diyKey = byteArrayOf(typeKey, leftKey, rightKey)
        val resultBle = decorator.sendCommandAwait<SetCommonInfoResponse>(
            BleCommand(SetDiyGestureState(diyKey))
        )
        val response = resultBle?.dataOrNull as SetCommonInfoResponse?
        if (resultBle?.isSuccess() != true || response == null || !response.isSuccess) {
            val errCode = resultBle?.codeOrNull
            val errMsg = resultBle?.messageOrNull
            Timber.d("SetCommonInfo Failed errCode:$errCode errMsg:$errMsg")
            return@launch
        }

        // `gesture.desc` is a string resource id and is resolved to text here.
        val itemSate = GestureSettingItemSata(
            type = gesture.type,
            desc = LibBaseApplication.instance.getString(gesture.desc)
        )
        //更新当前选项为正在设置的点击事件
        syncItemState(itemId, itemSate)

        //缓存最新的手势键
        updateGestureKey(gesture.gestureKey)
        // Only the edited row was refreshed; other rows keep their state until the next read.
        Timber.d("SetCommonInfo Success")
    }

    /**
     * 刷新状态
     */
    @Synchronized
    private fun syncItemState(itemId: Int, itemState: GestureSettingItemSata) = viewModelScope.launch{
        // Existing row objects are changed in place through their own `itemStateLiveData`, so each
        // row's observers see the update, while `_state` is not re-emitted. Every item whose id
        // matches is updated, and an unknown id changes nothing.
        _state.value?.itemList?.forEach {
            if (itemId == it.itemId) {
                //更新状态
                it.itemStateLiveData.value = itemState
            }
        }
    }

    /**
     * 本地缓存手势
     */
    private fun updateGestureKey(gestureKey: GestureKey) = viewModelScope.launch {
        // The cache slot is chosen by the type byte: the touch-left type goes to `touch`, the
        // slide type to `slide`, and the long-press type to `longPress`. A null type or any other
        // value is ignored.
        val keyType = gestureKey.type

        if (keyType != null && keyType == GestureType.TouchLeftType.byte) {
            _state.updateValue {
                it.copy(touch = gestureKey)
            }
        } else if (keyType != null && keyType == GestureType.SlideType.byte) {
            _state.updateValue {
                it.copy(slide = gestureKey)
            }
        }else if (keyType != null && keyType == GestureType.LongPressType.byte) {
            _state.updateValue {
                it.copy(longPress = gestureKey)
            }
        }
    }

    /**
     * handleAction
     */
    fun handleAction(action: GestureSettingAction) {
        // Every action variant is handled the same way, so adding a variant means adding a branch
        // that forwards its fragment and config.
        when (action) {
            is GestureSettingAction.EditSlideLeft -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }
            is GestureSettingAction.EditSlideRight -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }
            is GestureSettingAction.EditTouchLeft -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }

            is GestureSettingAction.EditTouchRight -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }

            is GestureSettingAction.EditLongPressIncomingCall -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }
            is GestureSettingAction.EditLongPressCall -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }
            is GestureSettingAction.EditLongPressTheNonCall -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }
            is GestureSettingAction.EditLongPressLeft -> {
                editGestureSetting(
                    action.fragment,
                    action.config
                )
            }
        }
    }


    /**
     * 解析手势设置，每3个字节（类型、左、右）为一个手势
     */
    fun parseDiyKey(diyKey: ByteArray): List<GestureSettingItemSata> {
        // One scratch key is refilled for each triple while `type` counts 1, 2, 3 and then resets.
        // For example, 7 bytes yield two gestures from bytes 0–2 and 3–5, while byte 6 only sets
        // the scratch type and is dropped. An empty array returns an empty list.
        val gestureKey = GestureKey()
        val desc = ArrayList<GestureSettingItemSata>()
        var type = 0
        for (i in diyKey.indices) {
            when (++type) {
                TYPE_1 -> {
                    gestureKey.type = diyKey[i]
                }

                TYPE_2 -> {
                    gestureKey.left = diyKey[i]
                }

                TYPE_3 -> {
                    gestureKey.right = diyKey[i]
                }
            }

            //根据协议，解析到这里一个完整的手势指令
            if (type == TYPE_3) {
                // 创建新的对象以避免引用问题
                val newGestureKey = gestureKey.copy(
                    type = gestureKey.type,
                    left = gestureKey.left,
                    right = gestureKey.right
                )
                Timber.d("手势设置 解析手势 $newGestureKey")
                // The copy is what gets cached, because `updateGestureKey` stores it inside a
                // launched coroutine and the scratch key is overwritten by the next triple.
                updateGestureKey(newGestureKey)
                // The key is expanded into whatever row states `gesGestureItemList` produces, and
                // these are appended in parse order.
                desc.addAll(newGestureKey.gesGestureItemList())
                // The reset restarts the count, so the next byte is read as a new gesture type.
                type = 0
            }
        }
        return desc
    }
}
