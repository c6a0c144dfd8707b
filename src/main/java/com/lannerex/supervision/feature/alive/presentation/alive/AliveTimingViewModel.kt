/*
 * Keeps the bonded device's live-stream state and a running duration counter that a screen can
 * observe. A user-started fetch stops the timers and shows loading or error; on success it resets
 * state and duration from the server, and if the stream is live it starts a one-second tick and a
 * three-minute check. When that check fires, the state is fetched again without showing loading or
 * error. If the stream is still live, only the check is rescheduled; otherwise the state is synced
 * and the timers stop. All timing runs through one main-looper Handler, driven by two message
 * codes.
 */
package com.lannerex.supervision.feature.alive.presentation.alive

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfig
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigAction
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigFragment
import com.lannerex.supervision.feature.alive.presentation.config.AliveType
import com.lannerex.supervision.feature.alive.presentation.config.Orientation
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.domain.model.AliveState
import com.lannerex.supervision.library.base.domain.model.AliveStatus
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import repository.CommonRepository

class AliveTimingViewModel(
    private val commonRepository: CommonRepository,
) : BaseViewModel() {

    /**
     * Single mutable source of screen state; callers only see the read-only state view.
     */
    private val mutableState = MutableLiveData(AliveTimingState())
    val state: LiveData<AliveTimingState> = mutableState.asLiveData()

    /**
     * The callbacks run on the main thread. A tick posts the next tick, so ticking continues until
     * MSG_TICK is removed. Unknown codes return false so the Handler treats them as unhandled.
     */
    private val handler: Handler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_TICK -> {
                    updateAliveDuration()
                    handler.sendEmptyMessageDelayed(MSG_TICK, tickIntervalMillis)
                    true
                }

                MSG_TIMEOUT -> {
                    // A timeout does not stop the tick; it only starts a background status check.
                    fetchAliveData(loopCheckState = true)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * If there is no bonded device or its deviceId is null, the coroutine returns without changing
     * state.
     */
    private fun fetchAliveData(loopCheckState: Boolean) = launch {
        // A background check leaves the tick running, so the counter keeps counting during the
        // refetch.
        if (loopCheckState.not()) stopTimers()
        val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel() ?: return@launch
        val deviceId = device.deviceId ?: return@launch
        commonRepository.getAliveState(deviceId = deviceId).collect {
            // Loading and error results are shown only for a user-started fetch; a background
            // check ignores them.
            if (it.isLoading() && loopCheckState.not()) {
                mutableState.updateValue { copy(fetchState = FetchAliveDataState.Loading) }
                return@collect
            }

            if (it.isSuccess()) {
                applyAliveState(loopCheckState, it.data)
                return@collect
            }

            if (it.isError() && loopCheckState.not()) {
                mutableState.updateValue { _ -> copy(fetchState = FetchAliveDataState.FetchAliveDataFailed(it.message)) }
                return@collect
            }
        }
    }

    private fun openAliveConfig(
        fragment: Fragment,
        action: AliveTimingAction,
    ) = viewModelScope.launch {
        // This snapshot is taken before the dialog opens and is reused in the dialog callback.
        val aliveState = mutableState.value?.aliveState
        // StopAliving builds a close request. Other actions get a settings config, with empty
        // bitrate and resolution and horizontal orientation when no state is known.
        val configAction = when (action) {
            is AliveTimingAction.StopAliving -> {
                val config = AliveConfig(
                    liveType = aliveState?.liveType.parseAliveType(),
                    liveStatus = AliveStatus.AliveEnd
                )
                AliveConfigAction.CloseAlive(config)
            }

            else -> {
                val config = AliveConfig(
                    videoBitRate = aliveState?.videoBitRate ?: "",
                    resolution = aliveState?.resolution ?: "",
                    liveType = aliveState?.liveType.parseAliveType(),
                    screenOrientation = aliveState?.screenOrientation
                        ?: Orientation.Horizontal.value
                )
                AliveConfigAction.AlivingConfigInitialtion(config = config)
            }
        }

        AliveConfigFragment.show(
            fragment = fragment,
            scene = configAction,
        ) { callbackAction ->
            if (callbackAction is AliveConfigAction.CloseAlive) {
                // If no state was loaded, aliveState stays null and only the timers stop.
                mutableState.updateValue {
                    copy(
                        aliveState = aliveState?.copy(
                            liveStatus = AliveStatus.AliveEnd.state
                        )
                    )
                }
                stopTimers()
            }
        }
    }

    /**
     * Null or unrecognised type strings fall back to AliveRTMP.
     */
    private fun String?.parseAliveType(): AliveType {
        return when (this) {
            AliveType.AliveRTMP.type -> AliveType.AliveRTMP
            AliveType.AliveWeChat.type -> AliveType.AliveWeChat
            AliveType.ALiveFaceBook.type -> AliveType.ALiveFaceBook
            else -> AliveType.AliveRTMP
        }
    }

    /**
     * Background check while live: extend the check. Background check when not live: sync, which
     * stops the timers. User fetch: sync, then restart both timers if live.
     */
    private fun applyAliveState(
        loopCheckState: Boolean,
        aliveState: AliveState?,
    ) {
        val liveStatus = aliveState?.liveStatus
        // Only AliveStart and Aliving count as live.
        val isAliveTiming = liveStatus == AliveStatus.AliveStart.state
                || liveStatus == AliveStatus.Aliving.state
        if (loopCheckState && isAliveTiming) {
            scheduleTimeout()
        } else if (loopCheckState && isAliveTiming.not()) {
            syncLiveData(aliveState)
        } else if (loopCheckState.not()) {
            syncLiveData(aliveState)
            if (isAliveTiming) {
                // The tick runs right away. For example, broadcastInSeconds 90 syncs to 90000 ms,
                // and the first tick shows 91000.
                sendTickNow()
                scheduleTimeout()
            }
        }
    }

    private fun scheduleTimeout() {
        // Removing the pending timeout first keeps at most one pending and restarts the full
        // three-minute window.
        handler.removeMessages(MSG_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MILLIS)
    }

    private fun sendTickNow() {
        // Clearing any pending tick prevents two tick chains, which would count twice per second.
        handler.removeMessages(MSG_TICK)
        handler.sendEmptyMessage(MSG_TICK)
    }

    private fun stopTimers() {
        handler.removeMessages(MSG_TICK)
        handler.removeMessages(MSG_TIMEOUT)
    }

    private fun updateAliveDuration() = viewModelScope.launch {
        // 每次计时累加 1 秒（毫秒）的持续时间。
        mutableState.updateValue { copy(aliveDuration = aliveDuration + 1000) }
    }

    /**
     * Also stops the timers. A null state resets the duration to 0.
     */
    private fun syncLiveData(aliveState: AliveState?) {
        stopTimers()
        mutableState.updateValue {
            copy(
                aliveState = aliveState,
                aliveDuration = 1000L * (aliveState?.broadcastInSeconds ?: 0L),
                fetchState = FetchAliveDataState.Idle
            )
        }
    }

    /**
     * AliveSettingStop only halts the timers and leaves the state as it is.
     */
    fun onAction(action: AliveTimingAction) {
        when (action) {
            is AliveTimingAction.StartAliving -> fetchAliveData(loopCheckState = false)
            is AliveTimingAction.StopAliving -> {
                val fragment = action.fragment
                openAliveConfig(fragment, action)
            }

            is AliveTimingAction.AliveSetting -> {
                val fragment = action.fragment
                openAliveConfig(fragment, action)
            }

            is AliveTimingAction.AliveSettingStop -> {
                stopTimers()
            }
        }
    }

    override fun onCleared() {
        stopTimers()
        // A null token removes every pending message, so no tick outlives the ViewModel.
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    companion object {
        private const val tickIntervalMillis: Long = 1_000L
        private const val MSG_TICK = 1
        /**
         * 3 × 60 × 1000 = 180000 ms between background checks.
         */
        private const val TIMEOUT_MILLIS = 3 * 60 * 1000L
        private const val MSG_TIMEOUT = 2
    }

}
