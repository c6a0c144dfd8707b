/*
 * Builds the list of permission entries shown on the permission screen and checks each entry
 * against the system to mark it granted or denied. handleAction sends Request2 to loadData, which
 * fills the state's item list. It sends CheckPermissionState to checkPermission, which walks that
 * list, sets each item's own state LiveData and gathers a label for each granted entry. Request2
 * has to come first, because until then the list is empty and a check updates and records nothing.
 * The joined labels go to the user action recorder only when at least one entry is granted.
 */
package com.lannerex.supervision.feature.profile.presentation.permiss

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.RemindPermissionHelper
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.hasPermission
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.tools.ProgressNotificationHelper
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import locator.ServiceLocator
import kotlinx.coroutines.launch
import timber.log.Timber

class PermissionManagerViewModel(private val userRecordInteractor: UserActionRecordInteractor) :
    BaseViewModel() {

    /**
     * Starts with an empty item list, so the screen shows no entries until loadData has run.
     */
    private val stateLiveData = MutableLiveData(PermissionState())
    /**
     * Observers get this LiveData type and cannot set values through it; all writes go through
     * stateLiveData.
     */
    val state: LiveData<PermissionState> = stateLiveData.asLiveData()

    /**
     * Runs on viewModelScope, whose default Main dispatcher lets the loop set each item's LiveData
     * value directly.
     */
    private fun checkPermission(activity: Activity) = viewModelScope.launch {
        // Collects one label and a trailing comma for each granted entry, in list order; with only
        // Location and Camera granted it ends as "Location,Camera,".
        val sb = StringBuilder()
        // A null list skips the loop and leaves the string empty.
        stateLiveData.value?.itemList?.forEach { item ->
            item.itemStateLiveData.value = when (item) {
                is BlueTooth -> {
                    if (DeviceUtils.isBlueToothEnabled(activity)) {
                        sb.append("Bluetooth,")
                        ItemPermitState.Granted
                    } else
                        ItemPermitState.Denied
                }

                is Notification -> {
                    if (ProgressNotificationHelper.areNotificationsEnabled(activity)) {
                        sb.append("Notification,")
                        ItemPermitState.Granted
                    } else
                        ItemPermitState.Denied
                }

                is NearByDevice -> {
                    // Both Bluetooth runtime permissions must be held, and the entry then adds two
                    // labels, one for each permission.
                    if (Manifest.permission.BLUETOOTH_SCAN.hasPermission(activity) &&
                        Manifest.permission.BLUETOOTH_CONNECT.hasPermission(activity)
                    ) {
                        sb.append("BluetoothScan,")
                        sb.append("BluetoothConnect,")
                        ItemPermitState.Granted
                    } else
                        ItemPermitState.Denied
                }

                is Location -> {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.hasPermission(activity)) {
                        sb.append("Location,")
                        ItemPermitState.Granted
                    } else
                        ItemPermitState.Denied
                }

                is Camera -> {
                    if (Manifest.permission.CAMERA.hasPermission(activity)) {
                        sb.append("Camera,")
                        ItemPermitState.Granted
                    } else
                        ItemPermitState.Denied
                }

                is Record -> {
                    if (Manifest.permission.RECORD_AUDIO.hasPermission(activity)) {
                        sb.append("Microphone,")
                        ItemPermitState.Granted
                    } else ItemPermitState.Denied
                }

                is ReadNotification -> {
                    // Checked through the audio glasses API, looked up from the service locator on
                    // each pass, rather than through the item's permissions array.
                    if (ServiceLocator.get(IAudioGlassesApi::class.java).isNotifyPermissionGranted(activity)
                    ) {
                        sb.append("NotificationAccess,")
                        ItemPermitState.Granted
                    } else ItemPermitState.Denied
                }

                is AddressBook -> {
                    if (Manifest.permission.READ_CONTACTS.hasPermission(activity)) {
                        sb.append("Contacts,")
                        ItemPermitState.Granted
                    } else
                        ItemPermitState.Denied
                }

                is CalendarPermission -> {
                    if (RemindPermissionHelper.hasCalendarPermissions(activity)) {
                        sb.append("Calendar,")
                        ItemPermitState.Granted
                    } else ItemPermitState.Denied
                }
                else -> {
                    // Other items are checked by their first runtime permission
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            item.permissions[0]
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Only ExternalStorage adds a label here; any other item that reaches this
                        // branch is marked granted without a label, so it is left out of the
                        // recorded set.
                        when (item) {
                            is ExternalStorage -> {
                                sb.append("Storage,")
                                ItemPermitState.Granted
                            }

                            else -> {
                                ItemPermitState.Granted
                            }
                        }
                    } else
                        ItemPermitState.Denied
                }
            }
        }
        // Runs once per check, after every item has been updated.
        recordPermissionSets(sb.toString())
    }

    /**
     * Creates new item instances on every call, so each load replaces the earlier items and their
     * state holders; the order of the adds sets both the display order and the label order in
     * checkPermission.
     */
    private fun loadData() = viewModelScope.launch {
        val dataList = mutableListOf<PermissionItem>().apply {
            add(Location())
            add(BlueTooth())
            add(Notification())
            add(ExternalStorage())
            add(Camera())
            add(Record())
            add(CalendarPermission())
            // The nearby devices entry is only listed from API 31 on, where BLUETOOTH_SCAN and
            // BLUETOOTH_CONNECT are runtime permissions; below that it is never listed or checked.
            if (Build.VERSION.SDK_INT >= 31) {
                add(NearByDevice())
            }
            add(ReadNotification())
            add(AddressBook())
        }
        // Puts in the new list through copy and leaves any other state fields as they were.
        stateLiveData.updateValue { it.copy(itemList = dataList) }
    }

    private fun recordPermissionSets(permissionSets: String) {
        Timber.d("permissionSets $permissionSets")
        // An empty string, which comes from no granted entry or an empty list, is only logged and
        // not recorded.
        if (permissionSets.isNotBlank())
            userRecordInteractor.recordUserAction(UserAction.SystemPermissionSettingAction(permissionSets))
    }

    /**
     * Single entry point for the screen; each action starts one coroutine and returns at once.
     */
    fun handleAction(action: PermissionAction) {
        when (action) {
            is PermissionAction.CheckPermissionState -> {
                checkPermission(action.activity)
            }

            is PermissionAction.Request2 -> {
                // Must run before CheckPermissionState, or the check finds no items.
                loadData()
            }
        }
    }
}
