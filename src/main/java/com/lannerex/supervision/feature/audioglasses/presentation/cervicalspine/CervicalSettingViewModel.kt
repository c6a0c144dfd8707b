/*
 * Backs the cervical-spine settings screen for audio glasses, holding a three-item list of Gender,
 * Health Reminder and Calibration, and sending Bluetooth commands to the bonded device. On
 * creation it builds the list, reads the stored gender and asks the device for the current health
 * settings. Item clicks arrive through onAction and either open a picker or send a command, and
 * the result goes through sendCommand and dealResponse. Every state change is launched on
 * viewModelScope, and items are updated in place through their own LiveData instead of by
 * replacing the list.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesRes
import com.lannerex.supervision.feature.audioglasses.presentation.router.AudioGlassesRouter
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SSBaseCommandStrategy
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetCervicalHealth
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetCervicalHealth
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetCervicalSwitchState
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSettingAction.EditGender
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSettingAction.EditHealthReminder
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSettingAction.SensorCalibration
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSettingAction.CervicalClose
import app.glass.api.GlassDeviceApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber
import account.AccountManager2

/**
 * Receives the repository used only to delete stored cervical-spine data when the feature is
 * switched off with cleanup.
 */
class CervicalSettingViewModel constructor(private val repository: GlassDeviceApi) :
    BaseViewModel() {

    /**
     * Holds the item list and the isCloseSuccess flag; only this class writes it, and the screen
     * reads it through getState.
     */
    private val mutableState = MutableLiveData(CervicalSettingState())
    private val state: LiveData<CervicalSettingState> = mutableState.asLiveData()

    /**
     * Built on first use from whichever device is the default bond device at that moment, and then
     * reused for every command in this ViewModel.
     */
    private val decorator by lazy {
        DeviceOperatorFactory.createFromBondDevice<SSstateLiveData>(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    /**
     * initItems runs first because updateItem only changes items that are already in itemList, so
     * an update that runs against an empty list has no effect.
     */
    init {
        initItems()
        fetchSettingInfo()
        loadGenderItem()
    }

    /**
     * Routes each screen action; only CervicalClose sends a command directly, and the other
     * actions open UI from the given fragment.
     */
    fun onAction(action: CervicalSettingAction) {
        when (action) {
            is EditGender -> {
                editGender(action.fragment, action.config)
            }

            is EditHealthReminder -> {
                editHealthReminder(action.fragment, action.config)
            }

            is SensorCalibration -> {
                openCalibration(action.fragment)
            }

            is CervicalClose -> {
                // The switch state is true only when type equals 1, so type 0 or 2 both send
                // false; isNeedClean decides whether stored data is deleted after the device
                // accepts the command.
                sendCommand(
                    265,
                    SetCervicalSwitchState(action.type == 1),
                    action.isNeedClean
                )
            }

        }
    }

    /**
     * processing response
     *
     * @param response
     */
    private fun dealResponse(command: Int, response: SetCommonInfoResponse?, isNeedClean: Boolean) {
        // Only code 265 has follow-up work; any other code, such as 278, is just logged.
        viewModelScope.launch {
            Timber.d("dealResponse:$command response:$response isNeedClean:$isNeedClean")
            when (command) {
                265 -> {
                    if (isNeedClean) {
                        // With cleanup, success is reported only after the stored data is deleted;
                        // without cleanup, it is reported at once.
                        observeSwitchState()
                    } else {
                        setLoading()
                    }
                }
            }
        }
    }

    /**
     * observe state for close
     */
    private fun observeSwitchState(): Job = viewModelScope.launch {
        val nowActiveDevice = BlueDeviceDbHelper.getDefaultBondDevice()
        // With no bonded device, the delete request is sent with id 0.
        val mac = nowActiveDevice?.deviceId ?: 0L
        // A success whose data is true marks the close as done, while a false or null result or an
        // error shows the failure toast; any other emitted state is ignored.
        repository.deleteCervicalSpineData(mac).collect {
            if (it.isSuccess()) {
                val isDeleted = it.data
                if (isDeleted == true) {
                    setLoading()
                } else {
                    showCloseFailToast()
                }
            } else if (it.isError()) {
                showCloseFailToast()
            }
        }
    }

    /**
     * "Gender" item clicked event
     */
    private fun editGender(hostFragment: Fragment, genderItem: CervicalSettingItem) {
        // The chosen key is stored only as the item's description, with no command byte, and no
        // command is sent to the device.
        AudioGlassesRouter.Navigator.chooseGender(hostFragment) { key ->
            updateItem(CervicalSettingItemSata(genderItem.itemId, description = key))
        }
    }

    /**
     * After clicking the "Health Reminder" item, the event will be triggered. The ViewModel will pop up the popover and handle the already set state.
     */
    private fun editHealthReminder(hostFragment: Fragment, healthReminderItem: CervicalSettingItem) {
        // Pass the current item state to the dialog
        CervicalSettingChooseDialog.showDialog(
            hostFragment, dialogStateOf(healthReminderItem)
        ) { cervicalSettingItemSata ->
            updateItem(
                CervicalSettingItemSata(
                    healthReminderItem.itemId,
                    cervicalSettingItemSata.command,
                    cervicalSettingItemSata.description
                )
            )

            // send command
            val data = byteArrayOf(
                if (cervicalSettingItemSata.command == ((-1).toByte())) {
                    0
                } else {
                    1
                }, cervicalSettingItemSata.command
            )
            // Payload byte layout is [enabled, value]: a chosen command of -1 gives [0, -1], and a
            // chosen value of 30 gives [1, 30]. The item was already updated above, so a failed
            // send causes sendCommand to reload the settings from the device.
            sendCommand(278, SetCervicalHealth(data), false)
        }
    }

    private fun decoratorOf(): IDeviceOperator<SSstateLiveData> {
        return decorator
    }

    /**
     * Submit the corresponding data to the dialog
     */
    private fun dialogStateOf(healthReminderItem: CervicalSettingItem): SettingDialogState {
        // The command is null when the item has no state yet, and the dialog then receives null.
        var itemState = healthReminderItem.itemState.value as CervicalSettingItemSata?
        val command = itemState?.command
        return when (healthReminderItem.itemId) {
            CervicalSettingType.Gender.itemId -> {
                GenderDialogData(command)
            }

            CervicalSettingType.HealthReminder.itemId -> {
                HealthReminderDialogData(command)
            }

            else -> NoneDialogState()
        }
    }

    private fun loadGenderItem() {
        // The stored value is "1" for male and "0" for female; any other value, including no
        // stored value, leaves the description empty.
        val gender = MMKVUtils.getString("VirtualImage" + AccountManager2.getUserId())
        val descriptionKey = when (gender) {
            MALE_VALUE -> {
                LibBaseApplication.instance.getString(AudioGlassesRes.DialogStrings.male)
            }

            FEMALE_VALUE -> {
                LibBaseApplication.instance.getString(AudioGlassesRes.DialogStrings.female)
            }

            else -> ""
        }
        updateItem(
            CervicalSettingItemSata(CervicalSettingType.Gender.itemId, description = descriptionKey)
        )
    }

    /**
     * Initialize data list to prepare for displaying data
     */
    private fun initItems(): Job = viewModelScope.launch {
        // The list order set here is the order in which the items are shown.
        mutableState.updateState { state ->
            state.copy(
                itemList = listOf(
                    GenderItem(), HealthReminderItem(), CalibrationItem()
                )
            )
        }
    }

    /**
     * When initializing, query the cervical health settings
     */
    private fun fetchSettingInfo(): Job = viewModelScope.launch {
        // Sends the read request and waits for the reply; a successful reply is turned into a
        // single item update through toSettingItemSata.
        val result = decoratorOf().sendCommandAwait<GetCommonInfoResponse>(
            BleCommand(GetCervicalHealth)
        )
        // A null result, a failed result or a success without data all fall through to the log
        // branch, and the items keep their current values.
        if (result?.isSuccess() == true && result.dataOrNull != null) {
            val response = result.dataOrNull!!
            updateItem(
                response.toSettingItemSata()
            )
        } else {
            val errCode = result?.codeOrNull
            val errMsg = result?.messageOrNull
            Timber.d("getSettingInfo Failed errCode:$errCode errMsg:$errMsg")
        }
    }

    /**
     * send command
     *
     * @param command: command code
     * @param strategy: command data
     * @param isNeedClean: whether cleanup is needed
     */
    private fun sendCommand(
        command: Int, strategy: SSBaseCommandStrategy, isNeedClean: Boolean = false
    ): Job = viewModelScope.launch {
        val result = decoratorOf().sendCommandAwait<SetCommonInfoResponse>(
            BleCommand(strategy)
        )

        // A command counts as successful only when the call succeeds, returns data, and that data
        // reports success itself. A failed 265 shows the close-failure toast; a failed 278
        // health-reminder command reloads the settings from the device.
        if (result?.isSuccess() == true && result.dataOrNull != null && result.dataOrNull?.isSuccess == true) {
            Timber.d("SetCommonInfo Success")
            dealResponse(command, result.dataOrNull, isNeedClean)
        } else {
            // Reloading after a failed 278 reverts the value that editHealthReminder already
            // showed, so the screen matches the device again.
            if (command == 265) showCloseFailToast() else fetchSettingInfo()
            val errCode = result?.codeOrNull
            val errMsg = result?.messageOrNull
            Timber.d("SetCommonInfo Failed errCode:$errCode errMsg:$errMsg")
        }
    }

    /**
     * open calibration
     */
    private fun openCalibration(hostFragment: Fragment) {
        AudioGlassesRouter.Navigator.openCalibration(hostFragment)
    }

    /**
     *  Close failure prompt
     */
    private fun showCloseFailToast() {
        // Uses the application context so the toast does not depend on any fragment still being
        // attached.
        val application = LibBaseApplication.instance
        val message = application.getString(AudioGlassesRes.DialogStrings.ssSensorCalibrationCloseFail)
        launchToast(application, message)
    }

    /**
     * Mark the state as loading
     */
    private fun setLoading(): Job = viewModelScope.launch {
        // Both close paths end here, so the screen reads isCloseSuccess as true only after the
        // device accepted the switch and, when cleanup was requested, after the data deletion
        // succeeded.
        mutableState.updateState { state ->
            state.copy(isCloseSuccess = true)
        }
    }

    /**
     * Update data sources
     */
    @Synchronized
    private fun updateItem(sata: CervicalSettingItemSata): Job = viewModelScope.launch {
        // Items are matched by itemId, and an id that matches no item changes nothing; the new
        // state is posted to that item's own LiveData, so only that row observes the change.
        mutableState.value?.itemList?.forEach { item ->
            if (sata.itemId == item.itemId) {
                item.settingItemState.value = sata
            }
        }
    }

    /**
     * Exposes the read-only view of mutableState.
     */
    fun getState() = state

    /**
     * These strings must match the values stored under the gender key that loadGenderItem reads.
     */
    companion object {
        private const val NEGATIVE_VALUE = "-1"
        private const val MALE_VALUE = "1"
        private const val FEMALE_VALUE = "0"
    }
}
