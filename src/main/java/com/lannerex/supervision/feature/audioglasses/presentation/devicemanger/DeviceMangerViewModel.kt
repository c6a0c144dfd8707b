/*
 * Reads the list of devices known to the connected glasses over BLE, five per page, and publishes
 * the full list with the priority device's name into one LiveData state. It also sends connect,
 * disconnect and unpair commands for a chosen entry. dispatchAction is the single entry point:
 * Refresh runs one fetch, Dismiss starts a poll that repeats until cancelled, and Retry cancels
 * that poll. The page cursor and the accumulator list are shared between fetches, so every fetch
 * goes through fetchMutex.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import app.device.DeviceListResponse
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetDeviceList
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetDeviceConnection
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.toMacAddress
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class DeviceMangerViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "DeviceMangerViewModel"
        private const val PAGE_SIZE = 5
        /**
         * Wait between the end of one complete fetch and the start of the next, so polls never
         * overlap.
         */
        private const val TASK_INTERVAL_MS = 4_000L
    }

    /**
     * Each instance of this view model keeps its own paging cursor.
     */
    private var listStart = 0
    /**
     * Start and end both advance by PAGE_SIZE + 1 after each full page, so requests go 0..5, then
     * 6..11, then 12..17.
     */
    private var listEnd = PAGE_SIZE

    /**
     * Stops a Refresh and a poll from interleaving pages into the same deviceList and cursor.
     */
    private val fetchMutex = Mutex()

    /**
     * The current polling coroutine; it is cancelled by Retry, by a failed page, or when Dismiss
     * replaces it.
     */
    private var taskJob: Job? = null

    private val mutableState = MutableLiveData(DeviceMangerState())
    val state: LiveData<DeviceMangerState> = mutableState.asLiveData()

    /**
     * Lazy, so the bond device is looked up on first use only, and that one operator serves this
     * instance from then on.
     */
    private val operatorLazy = lazy {
        DeviceOperatorFactory.createFromBondDevice<SSstateLiveData>(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    val deviceOperator: IDeviceOperator<SSstateLiveData>
        get() = operatorLazy.value


    /**
     * Collects pages across the recursive requests; it is cleared after publishing and again at
     * the start of each fetch.
     */
    private val deviceList: MutableList<DeviceData> = mutableListOf()

    /**
     * Requests the device list page by page and publishes it once the last page has arrived.
     */
    private suspend fun fetchDeviceList(start: Int, end: Int) {
        Timber.tag(TAG).d("get list $start to $end")

        val cmd = BleCommand(
            strategy = GetDeviceList(start = start, end = end)
        )
        val result: CommandResult<DeviceListResponse>? = deviceOperator.sendCommandAwait(cmd)

        // A null or failed result ends this fetch and also stops polling, so later pages are not
        // requested until Dismiss starts a new poll.
        if (result?.isSuccess() != true) {
            taskJob?.cancel()
            syncLoadingState(false)
            val (errCode, errMsg) = result?.codeOrNull to result?.messageOrNull
            Timber.tag(TAG).d("onResponseFailed errCode:$errCode errMsg:$errMsg")
            return
        }

        val data = result.dataOrNull
        val list = data?.getDevices() ?: arrayListOf()

        deviceList.addAll(list)
        // A short page marks the end of the list. With 12 devices the pages hold 5, 5 and 2, and
        // publishing happens after the third; with exactly 10, a third request returns nothing and
        // ends it.
        if ((data?.getDevices()?.size ?: 0) < PAGE_SIZE) {
            // Publishes a copy, so the clear below cannot empty the list the state holds.
            syncDeviceListState(ArrayList(deviceList))

            listStart = 0
            listEnd = PAGE_SIZE

            syncLoadingState(false)
            Timber.tag(TAG).d("all list is \uff1a$deviceList")

            deviceList.clear()
        } else {
            // a full page came back, so request the next one
            listStart = listStart + PAGE_SIZE + 1
            listEnd += PAGE_SIZE + 1
            // Recursion runs while the mutex is still held, one level for each full page.
            fetchDeviceList(listStart, listEnd)
        }
    }

    /**
     * Resetting here makes each fetch begin at page zero, even when the previous one stopped
     * midway after a failure.
     */
    private suspend fun fetchAllLocked() = fetchMutex.withLock {
        deviceList.clear()
        listStart = 0
        listEnd = PAGE_SIZE
        fetchDeviceList(listStart, listEnd)
    }

    /**
     * Runs until cancelled. A cancel issued inside a fetch takes effect at the next suspension
     * point, such as the delay.
     */
    private fun startPolling() = viewModelScope.launch {
        while (isActive) {
            fetchAllLocked()
            delay(TASK_INTERVAL_MS)
            Timber.tag(TAG).d("task is running")
        }
    }

    /**
     * Uses the phone name if present, otherwise the formatted MAC, and falls back to the automatic
     * label when neither is set or no device is marked priority.
     */
    private fun resolveDeviceName(deviceData: DeviceData?): String =
        when {
            deviceData?.phoneName?.isNotEmpty() == true -> deviceData.phoneName
            deviceData?.mac?.isNotEmpty() == true -> deviceData.mac.toMacAddress(false)
            else -> LibBaseApplication.instance.getString(
                R.string.ssPriorityAuto
            )
        }

    private fun isConnected(): Boolean = deviceOperator.isConnected()

    private fun sendConnectionCommand(action: DeviceMangerAction.ChangeConnect) = viewModelScope.launch {


        // Returns before the loading flag is set, so no spinner appears when the link is down.
        if (!isConnected()) {
            launchToast(LibBaseApplication.instance, R.string.ssDeviceNotConnected)
            Timber.d("\u8bbe\u5907\u672a\u8fde\u63a5\uff0c\u5df2\u63d0\u793a\u7528\u6237\u68c0\u67e5\u84dd\u7259\u72b6\u6001")
            return@launch
        }

        val item = action.item
        syncLoadingState(true)

        // 2 = unpair, 1 = connect, 0 = disconnect
        val status = if (action.isUnpair) 2 else if (item.connectionStatus == 0) 1 else 0
        Timber.tag(TAG).d("SetCommonInfo status $status")


        val cmd = BleCommand(SetDeviceConnection(status = status, mac = item.mac))
        val result: CommandResult<SetCommonInfoResponse>? = deviceOperator.sendCommandAwait(cmd)


        syncLoadingState(false)

        // The transport result and the response payload must both report success.
        val succeeded = result?.isSuccess() == true && result.dataOrNull?.isSuccess == true
        if (succeeded.not()) {
            showStatusMessage(status)
            Timber.tag(TAG).d("SetCommonInfo Failed errCode:${result?.codeOrNull} errMsg:${result?.messageOrNull}")
            return@launch
        }

        Timber.tag(TAG).d("SetCommonInfo Success")

    }

    private fun showStatusMessage(status: Int) {
        when (status) {
            0 -> launchToast(LibBaseApplication.instance,LibBaseApplication.instance.getString(R.string.ssDeviceStatusDisconnectFailed))
            1 -> launchToast(LibBaseApplication.instance,LibBaseApplication.instance.getString(R.string.ssDeviceStatusConnectFailed))
            2 -> launchToast(LibBaseApplication.instance,LibBaseApplication.instance.getString(R.string.ssDeviceStatusUnpairFailed))
            else -> Timber.tag(TAG).d("showMessage $status")
        }
    }

    private fun syncDeviceListState(list: List<DeviceData>) = viewModelScope.launch {
        // If several devices are flagged priorityMax, the first in list order names the priority.
        val name = resolveDeviceName(list.find { it.priorityMax })
        mutableState.updateState {
            copy(
                priorityName = name,
                deviceList = list,
            )
        }
    }

    private fun syncEnabledState(enabled: Boolean) = viewModelScope.launch {
        mutableState.updateState { copy(enabled = enabled) }
    }

    /**
     * Launched on viewModelScope, so the state update runs on that scope's main dispatcher rather
     * than in the calling coroutine.
     */
    private fun syncLoadingState(loading: Boolean) = viewModelScope.launch {
        mutableState.updateState {
            copy(showLoading = loading)
        }
    }

    /**
     * Unlike the sync helpers above, this updates the state synchronously on the caller's thread.
     */
    private fun updateBottomSheet(action: DeviceMangerAction.VisibleBottomSheet) {
        mutableState.updateState {
            copy(visibleBottomSheet = action.visible, operateDeviceData = action.deviceData)
        }
    }

    fun dispatchAction(action: DeviceMangerAction) {
        when (action) {
            is DeviceMangerAction.Refresh -> viewModelScope.launch { fetchAllLocked() }
            is DeviceMangerAction.Dismiss -> startPolling().let {
                taskJob?.cancel()
                taskJob = it
            }
            is DeviceMangerAction.Retry -> taskJob?.cancel()
            is DeviceMangerAction.SyncEnabled -> syncEnabledState(action.enabled)
            is DeviceMangerAction.VisibleBottomSheet -> updateBottomSheet(action)
            is DeviceMangerAction.ChangeConnect -> sendConnectionCommand(action)
        }
    }
}
