/*
 * Runs the find-glasses screen logic: it checks the link to the bonded glasses, asks the user
 * before playing an audio tip, and keeps replaying that tip every 16 seconds until stopped. A
 * main-thread Handler drives the repeat loop. A connection observer and stopAudioTip both tear the
 * loop down and reset the UI state. dispatch is the single entry point that routes screen actions
 * to the private flows. The same device operator is used both to send commands and to observe
 * connection changes, so the observer registered in init must be removed in onCleared.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.find

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetLookupEyeState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetAudioTip
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetLookupEyeState
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import devicecontrol.DeviceOperatorFactory
import device.commoninfo.GetCommonInfoResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 查找眼镜 ViewModel。
 *
 * 管理查找状态、音频提示的重复播放以及“查找眼镜”开关。
 */
class FindGlassesViewModel : BaseViewModel() {

    /**
     * TIP_PLAY_COUNT is sent with every audio tip, both on confirm and on each repeat.
     * STOP_PLAY_COUNT is sent as the play count when the tip is stopped.
     */
    companion object {
        private const val TIP_PLAY_COUNT = 5
        private const val STOP_PLAY_COUNT = 0
        private const val MESSAGE_DELAY_MILLIS = 16_000L
        private const val MSG_REPEAT_TIP = 1
    }

    /**
     * This is the single mutable source of truth, and the UI reads it only through uiState.
     */
    private val stateLiveData = MutableLiveData(FindGlassesState())
    val uiState: LiveData<FindGlassesState> = stateLiveData.asLiveData()

    /**
     * 惰性创建的设备操作对象。
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        // Although lazy, this runs during construction, because init reads stateHolder from it.
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    /**
     * Handler 负责音频重复播报。
     */
    private val handler: Handler by lazy {
        // The handler is self-rescheduling: each MSG_REPEAT_TIP plays the tip and queues the next
        // one. If the user confirms at t=0, tips play again at 16 s, 32 s and so on, until the
        // message is removed.
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == MSG_REPEAT_TIP) {
                playTipAudio(TIP_PLAY_COUNT)
                // This refers to the lazy handler from inside its own callback. That works because
                // the callback only runs after the handler has been created.
                handler.sendEmptyMessageDelayed(MSG_REPEAT_TIP, MESSAGE_DELAY_MILLIS)
                true
            } else {
                false
            }
        }
    }

    /**
     * 监听设备连接状态变化，断开时重置查找状态并停止计时。
     */
    private val ssConnectStateObserver = Observer<SSstate> {
        // The observer reacts to every state emission but only acts when the device reports that
        // it is disconnected. In that case it drops the search state and stops the repeat loop, so
        // no tips are sent to a missing device.
        viewModelScope.launch {
            if (!decorator.isConnected()) {
                stateLiveData.updateValue { copy(state = FindState.Idle, showFindGlasses = false) }
                cancelTimers()
            }
        }

    }

    init {
        // Because observeForever has no lifecycle owner, the matching removeObserver in onCleared
        // is required to avoid leaking this ViewModel.
        decorator.stateHolder.observeForever(ssConnectStateObserver)
    }

    /**
     * The StopFinding action re-reads the switch state from the device, while ExitFinding is the
     * action that actually stops the audio loop.
     */
    fun dispatch(action: FindGlassesAction) {
        when (action) {
            is FindGlassesAction.StopFinding -> fetchFindGlassesOpenState()
            is FindGlassesAction.SwitchSearchState -> switchSearchingState(action.fragment, action.open)
            is FindGlassesAction.StartFinding -> checkConnectionAndShowTip(action.fragment)
            is FindGlassesAction.ExitFinding -> stopAudioTip()
        }
    }

    override fun onCleared() {
        cancelTimers()
        // Clearing everything queued on the handler ensures no repeat message fires after the
        // ViewModel is gone.
        handler.removeCallbacksAndMessages(null)
        decorator.stateHolder.removeObserver(ssConnectStateObserver)
        super.onCleared()
    }

    /**
     * 设备连接状态快速判断接口。
     */
    private fun isDeviceConnected(): Boolean {
        return decorator.isConnected()
    }

    /**
     * 从设备读取“查找眼镜”开关状态。
     */
    private fun fetchFindGlassesOpenState() = viewModelScope.launch {
        val result = decorator.sendCommandAwait<GetCommonInfoResponse>(
            BleCommand(strategy = GetLookupEyeState)
        )
        // The state changes only when the call succeeded and carried data. A null result or a
        // failure leaves openFindGlasses untouched and only logs the code and message.
        if(result?.isSuccess() == true && result.dataOrNull!=null) {
            stateLiveData.updateState { copy(openFindGlasses = result.dataOrNull?.findGlassesEnabled ?: false) }
            Timber.d("fetchFindGlassesOpenState  %S",result.dataOrNull?.findGlassesEnabled )

        }else{
            Timber.d(
              "fetchFindGlassesOpenState, onResponseFailed errCode %s errMsg %s",
                result?.codeOrNull,
                result?.messageOrNull
            )
        }
    }

    /**
     * 在执行查找前验证设备连接，未连接时提示用户。
     */
    private fun checkConnectionAndShowTip(targetFragment: Fragment) {
        // When the device is disconnected, the user only gets a toast, and no dialog or state
        // change happens.
        if (isDeviceConnected().not()) {
            targetFragment.launchToast(R.string.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return
        }
        showPlayAudioTipDialog(targetFragment)
    }

    /**
     * 播放音频提示。
     */
    private fun playTipAudio(playCount: Int) = viewModelScope.launch {
        // This sends the command without awaiting a reply, so a failed send does not change the UI
        // state.
        decorator.sendCommand(BleCommand(SetAudioTip(playCount)))
    }

    /**
     * 弹出底部提示对话框并在确认后开始寻找流程。
     */
    private fun showPlayAudioTipDialog(targetFragment: Fragment) {
        val dialog = CommonBottomHintDialog(
            sureAction = {
                playTipAudio(TIP_PLAY_COUNT)
                stateLiveData.updateValue {
                    copy(
                        state = FindState.Searching,
                        showFindGlasses = true
                    )
                }
                restartTimer()
            },
        ).apply {
            setTitle(targetFragment.getString(R.string.ssFindGlassesAudioTitle))
            setTitleDesc(targetFragment.getString(R.string.ssFindGlassesAudioDesc))
            setConfirmAndDismissText(
                confirm = targetFragment.getString(R.string.ssPlayAudio)
            )
        }
        dialog.show(targetFragment.childFragmentManager, "AudioPlayTipDialog")
    }

    private fun restartTimer() {
        // Removing any pending repeat first keeps at most one repeat message queued, even if the
        // user confirms twice.
        handler.removeMessages(MSG_REPEAT_TIP)
        handler.sendEmptyMessageDelayed(MSG_REPEAT_TIP, MESSAGE_DELAY_MILLIS)
    }

    /**
     * 停止音频提示并恢复状态机。
     */
    private fun stopAudioTip()=viewModelScope.launch {
        // The loop is cancelled before the stop count is sent, so a pending repeat cannot replay
        // the tip right after it is stopped.
        cancelTimers()
        playTipAudio(STOP_PLAY_COUNT)
        stateLiveData.updateState {
            copy(state = FindState.Idle, showFindGlasses = false)
        }
    }

    /**
     * 停止所有等待任务。
     */
    private fun cancelTimers() {
        handler.removeMessages(MSG_REPEAT_TIP)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 切换“查找眼镜”开关；设备未连接时提示用户，并在短暂延迟后回滚开关显示。
     */
    private fun switchSearchingState(targetFragment: Fragment, on: Boolean) = viewModelScope.launch {
        // When connected, the switch follows the requested value right away, without waiting for
        // the device to confirm it.
        if (isDeviceConnected()) {
            decorator.sendCommand(BleCommand(SetLookupEyeState(on)))
            stateLiveData.updateValue { copy(openFindGlasses = on) }
        } else {
            targetFragment.launchToast(R.string.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            // When disconnected, the switch is first shown at the requested value and then flipped
            // back after 500 ms. For example, turning it on shows true and then reverts to false,
            // so the user sees the toggle bounce back.
            stateLiveData.updateValue { copy(openFindGlasses = on) }
            delay(500)
            stateLiveData.updateValue { copy(openFindGlasses = !on) }
        }
    }

}
