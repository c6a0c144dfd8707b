/*
 * Loads and edits the gesture-to-function bindings of the default bonded device over BLE and
 * mirrors them into MVI state. A Dismiss event reloads everything: readSettingInfo queries
 * supported functions, then sends GetSS2DiyGestureState, splits the reply into 8-byte records and
 * routes each record into a state field by its gesture code. EditGestureItem opens the edit popup,
 * and SyncGestureItem rewrites the selected record's function bytes and sends the record back.
 * Only a reply that succeeds at both the transport and device level copies the edited record into
 * state. All traffic goes through one lazily built device operator.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetSS2DiyGestureState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetSS2DiyGestureState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.bytesToLong
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.clearBit
import com.lannerex.supervision.library.base.basecommon.tools.isBitSet
import com.lannerex.supervision.library.base.basecommon.tools.setBit
import com.lannerex.supervision.library.base.basecommon.tools.swapBits
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.launch
import timber.log.Timber

class SS2GestureSettingViewModel :
    BaseMVIViewModel<SS2GestureSettingState, SS2GestureSettingEffect, SS2GestureSetEvent>() {

    /**
     * Bound to decorator through setOperator inside readSettingInfo before getSupportFuns is
     * called.
     */
    private val supportHandler by lazy { SupportFunHandler() }

    /**
     * Items without a settingDialogState open nothing, and the state is left unchanged.
     */
    private fun showSettingDialog(oldState: SS2GestureSettingState, gestureItem: GestureSettingItem) {
        gestureItem.settingDialogState?.let {
            updateState(oldState.copy(editDialogState = it, visibleEditPopup = true))
        }
    }

    /**
     * Built on first access from the bond device found at that moment, then reused for every later
     * command and connection check.
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
        DeviceOperatorFactory.createFromBondDevice(bondDevice)
    }

    private fun readSettingInfo(oldState: SS2GestureSettingState) = viewModelScope.launch {
        supportHandler.setOperator(decorator).also { handler ->
            handler.getSupportFuns()
            // Feature 1031 is checked before reading, and isSupported is written onto the current
            // state before any gesture sync runs.
            updateState(mState.value.copy(supportPrivacyModeGesture = SupportFunHandler.isFeatureSupported(1031)))
        }
        val result =
            decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetSS2DiyGestureState))
        // Only a successful result carrying a GetCommonInfoResponse is parsed. A null rawData is
        // skipped without a log, and any other outcome is only logged.
        if (result?.isSuccess() == true && result.dataOrNull != null) {
            (result.dataOrNull as? GetCommonInfoResponse)?.rawData?.run {
                // Each record launches its own syncGesture, which copies from mState.value when it
                // runs rather than from oldState.
                parseGestures(this).forEach { syncGesture(it) }
            }
        } else {
            Timber.d("getSettingInfo Failed errCode:${result?.codeOrNull} errMsg:${result?.messageOrNull}")
        }
    }

    private fun sendGestureCommand(gesture: Triple<ByteArray, ByteArray, ByteArray>) =
        viewModelScope.launch {
            // 先检查设备是否连接
            val isConnected = isDeviceConnected()
            // With no connection nothing is sent and the state keeps its old record.
            if (!isConnected) {
                // 设备未连接，显示蓝牙提示
                launchToast(LibBaseApplication.instance, R.string.ssDeviceNotConnected)
                Timber.d("设备未连接，已提示用户检查蓝牙状态")
                return@launch
            }

            // Rejoins the three parts in the order index, gesture code, function bytes, which is
            // the layout parseGestures splits.
            val bytes = gesture.first + gesture.second + gesture.third
            val result =
                decorator.sendCommandAwait<SetCommonInfoResponse>(
                    BleCommand(
                        SetSS2DiyGestureState(bytes),
                    )
                )
            // State changes only when both the transport result and the device's own isSuccess
            // flag report success. On any failure the screen keeps the previous binding.
            val response = result?.dataOrNull as? SetCommonInfoResponse
            if (result?.isSuccess() == true && response != null) {
                if (response.isSuccess) {
                    syncGesture(gesture)
                    Timber.d("SetCommonInfo Success")
                } else {
                    Timber.d("SetCommonInfo Failed errCode:${result.codeOrNull} errMsg:${result.messageOrNull}")
                }
            } else {
                Timber.d("SetCommonInfo Failed errCode:${result?.codeOrNull} errMsg:${result?.messageOrNull}")
            }
        }

    private fun setGestureItem(
        gesture: Triple<ByteArray, ByteArray, ByteArray>, //三段: index, gestureCode, 功能
        oldBitNo: Int,
        newBitNo: Int
    ) {
        Timber.d("setGestureItem:$oldBitNo,$newBitNo")
        // Works on a copy so the array still held in state is not altered before the device
        // confirms the change.
        val bytes = gesture.third.copyOf()
        swapBits(bytes, oldBitNo, newBitNo)
        // Bit 0 is recomputed when the new bit is in GestureBitConfig.bits, and cleared when only
        // the old bit was. For example, moving from bit 3 (not listed) to a listed bit 14 runs
        // setGestureExtraBit; otherwise bit 0 stays as swapBits left it.
        if (GestureBitConfig.bits.contains(newBitNo)) {
            setGestureExtraBit(bytes)
        } else if (GestureBitConfig.bits.contains(oldBitNo)) {
            bytes.clearBit(0)
        }
        sendGestureCommand(gesture.copy(third = bytes))
    }

    /**
     * Bit 0 ends up set only when bits 14 and 15 are both set. With 14 set and 15 clear, bit 0 is
     * cleared.
     */
    private fun setGestureExtraBit(bytes: ByteArray) {
        val bitNo14 = bytes.isBitSet(14)
        val bitNo15 = bytes.isBitSet(15)
        if (bitNo14 && bitNo15) {
            bytes.setBit(0)
        } else {
            bytes.clearBit(0)
        }
    }

    private fun isDeviceConnected(): Boolean {
        return decorator.isConnected()
    }

    /**
     * A null input gives an empty list. Each full 8-byte chunk yields 2 index bytes, 2
     * gesture-code bytes and 4 function bytes.
     */
    private fun parseGestures(data: ByteArray?): List<Triple<ByteArray, ByteArray, ByteArray>> {
        val chunks = mutableListOf<Triple<ByteArray, ByteArray, ByteArray>>()
        if (data == null) {
            return chunks
        } else {
            data.toList().chunked(8).forEach {
                val bytes = it.toByteArray()
                val index = bytes.copyOfRange(0, 2) //前两个字节为index
                val gestureCode = bytes.copyOfRange(2, 4) //第3、4个字节为手势码
                val funcBytes = bytes.copyOfRange(4, bytes.size) //其余字节为功能
                chunks.add(Triple(index, gestureCode, funcBytes))
            }
        }
        return chunks
    }

    private fun syncGesture(gesture: Triple<ByteArray, ByteArray, ByteArray>) =
        viewModelScope.launch {
            // The gesture code selects which of the six fields receives the record. For example,
            // 256 fills leftSlide and 1536 fills rightLongPress, while any code not listed leaves
            // the state unchanged.
            val gestureValue = gesture.second.bytesToLong() //手势值为第二段
            when (gestureValue) {
                256L -> {
                    updateState(mState.value.copy(leftSlide = gesture))
                }

                512L -> {
                    updateState(mState.value.copy(leftTouch = gesture))
                }

                768L -> {
                    updateState(mState.value.copy(leftLongPress = gesture))
                }

                1024L -> {
                    updateState(mState.value.copy(rightSlide = gesture))
                }

                1280L -> {
                    updateState(mState.value.copy(rightTouch = gesture))
                }

                1536L -> {
                    updateState(mState.value.copy(rightLongPress = gesture))
                }
            }
        }

    override fun createInitialState(): SS2GestureSettingState {
        return SS2GestureSettingState()
    }

    /**
     * Dismiss re-reads the device instead of keeping local edits, so the state always reflects
     * what the device reported last.
     */
    override fun reduce(oldState: SS2GestureSettingState, event: SS2GestureSetEvent) {
        when (event) {
            is SS2GestureSetEvent.Dismiss -> {
                readSettingInfo(oldState)
            }

            is SS2GestureSetEvent.EditGestureItem -> {
                showSettingDialog(oldState, event.config)
            }

            is SS2GestureSetEvent.SyncGestureItem -> {
                // Reads the live dialog state rather than oldState. If no dialog state or no
                // gesture is present, nothing is sent. selectBitNo is the bit currently chosen and
                // event.item.bitNo is the new choice.
                mState.value.editDialogState?.run {
                    val oldGesture = selectBitNo
                    val newGesture = event.item.bitNo
                    // The cast assumes the dialog holds a three-array record of the shape
                    // parseGestures produces.
                    gesture?.let { @Suppress("UNCHECKED_CAST") setGestureItem(it as Triple<ByteArray, ByteArray, ByteArray>, oldGesture, newGesture) }
                }
            }

            is SS2GestureSetEvent.VisibleEditPopup -> {
                // Changes only visibility and keeps editDialogState, so reopening shows the same
                // item.
                updateState(oldState.copy(visibleEditPopup = event.visible))
            }
        }
    }

    companion object {
        private const val TAP_MASK_A = 2
        private const val TAP_MASK_B = 2
        private const val HOLD_MASK = 4
        private const val SWIPE_MASK = 8
    }
}
