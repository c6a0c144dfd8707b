/*
 * Mirrors the current device's configuration map into LiveData, writes config values back to the
 * device, and reports each write's outcome to registered callbacks. A main-looper Handler drives
 * the timing. A poll message repeats every 200 ms and sends the selected config type under key 4
 * whenever it differs from the last one sent. A settle message advances that type and re-arms
 * itself. Delayed messages report a disconnect or refetch device state. The decorator is looked up
 * again on every call, but the init-time flow stays bound to whichever decorator existed then.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class DeviceConfigViewModel : BaseViewModel() {

    /**
     * Updated only by the init flow through postValue, so observers receive values on the main
     * thread.
     */
    val configLiveData: LiveData<Map<Byte, ByteArray>> get() = mutableConfig
    private val mutableConfig = MediatorLiveData<Map<Byte, ByteArray>>()
    /**
     * Receives Success or Failed after each submit attempt.
     */
    val stateCallbacks = LifecycleCallback<(state: ConfigState) -> Unit>()
    /**
     * Type the poll loop should send; set by setConfigType or advanced by one on each MSG_SETTLE.
     */
    private var configType: Byte = 0
    /**
     * Starts equal to configType, so nothing is sent until the two differ.
     */
    private var sentConfigType: Byte = 0

    /**
     * Reads the decorator's state directly rather than the LiveData; null if there is no
     * decorator, no config, or no entry for the key.
     */
    fun getDeviceConfigValue(configKey: Byte): ByteArray? {
        return getSvDecorator()?.stateHolder?.state?.deviceConfig?.toMap()?.get(configKey)
    }

    enum class ConfigState(var msg: String? = null) {
        Success, Failed
    }

    companion object {
        /**接收消息. */
        const val MSG_APPLY_DELAYED = 0
        const val MSG_POLL = 1
        const val MSG_LOAD_SETTINGS = 2
        const val MSG_SETTLE = 3

        //触发状态变成初始状态的延时时间
        const val RESET_DELAY_MS: Long = 600
        const val POLL_INTERVAL_MS = 200L

        const val APPLY_DELAY_MS = 500L
    }

    /**
     * The callback returns false, so Handler also calls its own handleMessage, which is empty
     * here.
     */
    private val messageHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) { message ->
            when (message.what) {
                MSG_APPLY_DELAYED -> handleConnection(false)
                MSG_POLL -> syncConfig()
                MSG_LOAD_SETTINGS -> loadDeviceSettings()
                MSG_SETTLE -> {
                    // 切换到下一个配置类型
                    configType = (configType + 1).toByte()
                    syncConfig()
                    // Re-arms MSG_SETTLE, so the type keeps advancing every 200 ms until
                    // scheduleConfigCheck(false).
                    scheduleConfigCheck(true)
                }
            }
            false
        }
    }

    init {
        // States without a config are dropped by filterNotNull.
        getSvDecorator()?.stateHolder?.asFlow()?.map {
            //只需要关注配置
            it.state.deviceConfig
        }?.filterNotNull()?.onEach {
            mutableConfig.postValue(it)
        }?.launchIn(viewModelScope)
        // Starts the poll loop; syncConfig re-posts MSG_POLL each time until onCleared.
        messageHandler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS)
    }

    fun loadDeviceSettings(): Job {
        return viewModelScope.launch {
            getSvDecorator()?.fetchDeviceState()
        }
    }

    fun scheduleConfigCheck(start: Boolean) {
        // Clearing first keeps repeated calls from stacking several advancing timers.
        messageHandler.removeMessages(MSG_SETTLE)
        if (start) {
            messageHandler.sendEmptyMessageDelayed(MSG_SETTLE, POLL_INTERVAL_MS)
        }
    }

    fun setConfigType(configType: Byte) {
        this.configType = configType
    }

    /**
     * With a missing or disconnected decorator, reports Failed, or waits 500 ms when needDelay is
     * set. Otherwise it writes the value and reports Success once the write call returns.
     */
    fun submitConfig(configKey: Byte, configValue: ByteArray, needDelay: Boolean = false) = viewModelScope.launch {
        // TODO 原逻辑要判断device为空吗
        if (getSvDecorator()?.isConnected() != true) {
            handleConnection(needDelay)
        } else {
            getSvDecorator()?.writeDeviceCofig(configKey, configValue)
            dispatchConfigState(ConfigState.Success)
            //重置connect指令的状态
            if (configKey == 13.toByte()) {
                // A burst of key-13 writes yields a single fetch, 600 ms after the last.
                messageHandler.removeMessages(MSG_LOAD_SETTINGS)
                messageHandler.sendEmptyMessageDelayed(MSG_LOAD_SETTINGS, RESET_DELAY_MS)
            }
        }
    }

    private fun handleConnection(needDelay: Boolean = false) {
        // The delayed MSG_APPLY_DELAYED later reports Failed without rechecking the connection.
        if (needDelay) {
            messageHandler.removeMessages(MSG_APPLY_DELAYED)
            messageHandler.sendEmptyMessageDelayed(MSG_APPLY_DELAYED, APPLY_DELAY_MS)
        } else {
            dispatchConfigState(ConfigState.Failed.apply {
                msg =
                    LibBaseApplication.instance
                        .getString(R.string.deviceDisConnect)
            })
        }
    }

    /**
     * 只有当 configType 发生变化时才发送，避免重复写
     */
    private fun syncConfig() {
        // Example: configType 3 and sentConfigType 2 sets sentConfigType to 3 before submitting,
        // so the next poll sends nothing even if that submit fails.
        val state = sentConfigType
        val current = configType
        if (state != current) {
            sentConfigType = current
            submitConfig(4, byteArrayOf(current), true)
        }
        //循环调用
        messageHandler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS)
    }

    private fun dispatchConfigState(state: ConfigState) {
        stateCallbacks.dispatchOnMainThread {
            invoke(state)
        }
    }

    private fun getSvDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getCurrentDecorator()
    }

    override fun onCleared() {
        // A null token clears every pending message and callback, stopping the poll and settle
        // loops.
        messageHandler.removeCallbacksAndMessages(null)
        messageHandler.removeMessages(MSG_APPLY_DELAYED)
        messageHandler.removeMessages(MSG_POLL)
        messageHandler.removeMessages(MSG_LOAD_SETTINGS)
        messageHandler.removeMessages(MSG_SETTLE)
        super.onCleared()
    }
}
