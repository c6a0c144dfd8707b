/*
 * Runs the settings screen for MiWear glasses as an MVI view model. reduce turns each
 * MiWearSettingEvent into one of three things: a state copy, a value saved through MMKVUtils, or a
 * coroutine. Those coroutines reach the glasses through the lazily built decorator and also call
 * the phone-side speech and settings utilities. InitBondDevice must set device before anything
 * touches decorator, because decorator, deviceStateLiveData and the handlers built on it are all
 * created from device on first access. On init, settings are read locally, then refreshed from the
 * glasses when connected, or restored from a JSON backup when not.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.ApplyNewConnection
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetSystemSettings
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetMode
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.MiWearUnBindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearNewBindHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.factory.MiWearFactoryHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.ResetHelper
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aivs.family.TrainingMiotHelper
import com.xiaomi.aivs.utils.MiWearSettingUtil
import com.xiaomi.miot.core.bluetooth.BluetoothUtil
import com.xiaomi.wear.protobuf.nano.SystemProtos
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class MiWearSettingViewModel : BaseMVIViewModel<MiWearSettingState, MiWearSettingEffect, MiWearSettingEvent>() {

    /**
     * Set only by the InitBondDevice event. It stays null if no bond matches the did, so every
     * later use goes through a safe call.
     */
    internal var device: BondDevice? = null

    /**
     * Built once from whatever device holds at first access. Because it is lazy, assigning device
     * again afterwards does not rebuild it, so InitBondDevice must run before any event that
     * reaches the decorator.
     */
    internal val decorator: IDeviceOperator<O95StateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(device)
    }

    /**
     * Reading this forces decorator to be created, so the same ordering rule as decorator applies.
     */
    val deviceStateLiveData: O95StateLiveData by lazy {
        decorator.stateHolder
    }

    private val unBindHander: MiWearUnBindDeviceHandler by lazy {
        MiWearUnBindDeviceHandler()
    }
    /**
     * Both the WiFi and alert handlers are bound to decorator when first used. onCleared releases
     * them through releaseOperator and release.
     */
    private val miWearWiFiConfigHandler: MiWearWiFiConfigHandler by lazy {
        MiWearWiFiConfigHandler().setOperator(decorator)
    }
    private val miWearAlertStatusHandler: MiWearAlertStatusHandler by lazy {
        MiWearAlertStatusHandler().withOperator(decorator)
    }
    /**
     * Bound to the main looper, so the new-bind timeout runnable posted in sendNewBindCommand runs
     * on the main thread. onCleared removes everything queued on it.
     */
    internal val handler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper())
    }

    private val miWearFactoryHandler: MiWearFactoryHandler by lazy {
        MiWearFactoryHandler()
    }

    /**
     * Holds the SSID of the active WiFi entry on the glasses. getWifiConfig sets it to an empty
     * string while loading and when no entry is found.
     */
    internal val wifiNameFlow = MutableStateFlow("")
    internal val intFlow = MutableStateFlow(0)


    fun getWifiFlow(): MutableStateFlow<String> {
        return wifiNameFlow
    }

    fun getIntFlowFlow(): MutableStateFlow<Int> {
        return intFlow
    }

    /**
     * Compose state for the smart-family toggle. It starts as true until obtainSmartFamilyStatus
     * writes the value read from TrainingMiotHelper.
     */
    internal val smartFamilyState: MutableState<Boolean> =
        mutableStateOf<Boolean>(true) // 初始化为 true

    /**
     * The same MutableState object as smartFamilyState under a public name, so a write through
     * either name is seen through both.
     */
    val _smartFamilyState: MutableState<Boolean> = smartFamilyState


    /**
     * Shown flag for the remind-direction dialog. reduce writes it together with the persisted
     * "remindDirectionDialog" key.
     */
    internal val remindDirectionDialogState: MutableState<Boolean> =
        mutableStateOf<Boolean>(false) // 初始化为 false

    /**
     * An alias of remindDirectionDialogState and the name reduce actually writes through.
     */
    val _remindDirectionDialogState: MutableState<Boolean> = remindDirectionDialogState


    /**
     * Both wrappers expose the base class's protected updateState and sendEffect at internal
     * visibility, so objects that take this view model as a parameter can call them.
     */
    internal fun setState(state: MiWearSettingState) = updateState(state)

    internal fun emitEffect(effect: MiWearSettingEffect) = sendEffect(effect)

    override fun createInitialState(): MiWearSettingState {
       return MiWearSettingState()
    }

    /**
     * Each branch works from the oldState passed in. Handlers that launch a coroutine copy that
     * captured oldState when they run, not whatever state is current at that moment.
     */
    override fun reduce(oldState: MiWearSettingState, event: MiWearSettingEvent) {
        when (event) {
            is MiWearSettingEvent.InitBondDevice -> {
                // A null did is looked up as an empty string. device is assigned before
                // getItemSettings and getFactoryMode, which are the first callers to touch
                // decorator.
                device = BlueDeviceDbHelper.getBondDeviceByMiWearDid(event.did ?: "")
                getItemSettings(oldState, event.call)

                getFactoryMode()
            }

            is MiWearSettingEvent.SyncStop -> {
                // Named SyncStop, but it starts the server-side unbind of the current device.
                unBindDevice()
            }

            is MiWearSettingEvent.SetHeadSet -> {
                // The headset, brightness, charging-light, volume, AI-assistant and media-setting
                // events all go through setSystemSettings. Only SetSilentUpgrade has its own path.
                setSystemSettings(oldState,event)
            }
            is MiWearSettingEvent.SetSilentUpgrade -> {
                setSilentUpgrade(oldState,event)
            }
            is MiWearSettingEvent.SetFactoryMode -> {
                setFactoryMode(event.open)
            }

            is MiWearSettingEvent.SyncBrightDialogVisible -> {
                // The Sync…DialogVisible branches only flip one show flag on a copy of oldState.
                // No device command is sent.
                updateState(
                    oldState.copy(
                        showBrightDialog = event.show
                    )

                )

            }
            is MiWearSettingEvent.SyncVolumeSettingCommand -> {
                updateState(
                    oldState.copy(
                        showVolumeDialog = event.show
                    )
                )
            }
            is MiWearSettingEvent.SyncShootDialogVisible -> {
                updateState(
                    oldState.copy(
                        showShootDialog = event.show
                    )

                )

            }

            is MiWearSettingEvent.SyncVideoDialogVisible -> {
                updateState(
                    oldState.copy(
                        showVideoDialog = event.show
                    )

                )

            }

            is MiWearSettingEvent.SyncOtherDeviceDialogVisible -> {
                updateState(
                    oldState.copy(
                        showOtherDeviceDialog = event.show
                    )

                )

            }

            is MiWearSettingEvent.SyncRadioDirectionDialogVisible -> {
                updateState(
                    oldState.copy(
                        showRadioDirectionDialog = event.show
                    )

                )

            }

            is MiWearSettingEvent.SyncTempControlDialogVisible -> {
                updateState(
                    oldState.copy(
                        showTempControlDialog = event.show
                    )

                )

            }

            is MiWearSettingEvent.SyncMusicControlDialogVisible -> {
                updateState(
                    oldState.copy(
                        showMusicControlDialog = event.show
                    )

                )

            }
            is MiWearSettingEvent.SyncRemindDirectionDialogVisible -> {
                // The value stored under "remindDirectionDialog" always equals event.show. The
                // if/else writes true or false to match.
                _remindDirectionDialogState.value = event.show
                if (event.show) {
                    MMKVUtils.put("remindDirectionDialog",true)
                } else {
                    MMKVUtils.put("remindDirectionDialog",false)
                }
            }
            is MiWearSettingEvent.SyncMuSicSwitchDialogVisible -> {
                updateState(
                    oldState.copy(
                        showMuSicSwitchDialog = event.show
                    )

                )

            }
            is MiWearSettingEvent.SyncRadioStationSwitchDialogVisible -> {
                updateState(
                    oldState.copy(
                        showRadioStationSwitchDialog = event.show
                    )

                )

            }
            is MiWearSettingEvent.SyncTTSSwitchDialogVisible -> {
                updateState(
                    oldState.copy(
                        showTTSSwitchDialog = event.show
                    )

                )

            }
            is MiWearSettingEvent.SyncFullDuplexTimeoutSwitchDialogVisible -> {
                updateState(
                    oldState.copy(
                        showFullDuplexTimeoutSwitchDialog = event.show
                    )

                )

            }
            is MiWearSettingEvent.SyncTempControlState -> {
                changeTempControlState(oldState,event.isOpen, event.isEnforce
                )


            }
            is MiWearSettingEvent.SetBrightNess -> {
                setSystemSettings(oldState,event)
            }

            is MiWearSettingEvent.SetBrightNessInCharge -> {
                setSystemSettings(oldState,event)
            }

            is MiWearSettingEvent.SetVolumeNess -> {
                setSystemSettings(oldState,event)
            }

            is MiWearSettingEvent.SetAIAssistant -> {
                setSystemSettings(oldState,event)
            }
            is MiWearSettingEvent.SetMediaSetting -> {
                setSystemSettings(oldState,event)
            }
            is MiWearSettingEvent.LoadSettings -> {
                getWifiConfig()
            }

            is MiWearSettingEvent.PreviewTTSFond -> {
                previewTTSFond(event.ttsFond)
            }
            is MiWearSettingEvent.SelectTTSFond -> {
                setTTSFond(oldState,event.ttsFond)
            }

            is MiWearSettingEvent.SelectFullDuplexTimeout -> {
                setFullDuplexTimeout(oldState,event.fullDuplexTimeout)
            }

            is MiWearSettingEvent.SelectMusicSource -> {
                setMusicSource(oldState,event.musicSource)
            }
            is MiWearSettingEvent.SelectRadioStationSource -> {
                setRadioStationSource(oldState,event.radioStationSource)
            }

            is MiWearSettingEvent.SetAutoSyncSystemAlbumsState -> {

                // The per-device preference goes into state first and is then saved under a key
                // that includes the sid. For example, sid "abc" gives
                // "auto_sync_system_albums_abc", and getItemSettings reads that key back with a
                // default of true. A null device formats the sid as "null".
                updateState(
                    oldState.copy(
                        autoSyncSystemAlbums = event.auto
                    )
                )
                val autoSyncSystemAlbumsKey = String.format("auto_sync_system_albums_%s", device?.sid)
                MMKVUtils.put(autoSyncSystemAlbumsKey, event.auto)
            }

            is MiWearSettingEvent.CheckIsLowBattery -> {
                // Answers through the callback rather than state. It reports false when the
                // glasses are disconnected.
                checkIsLowBattery(event.callback)
            }

            is MiWearSettingEvent.StopScan -> {
                sendNewBindCommand(oldState)
            }

            is MiWearSettingEvent.SwitchNewBindState -> {
                switchNewBindState(oldState,event.newBindState)
            }

            is MiWearSettingEvent.SaveSettings -> {
                // Named SaveSettings, but it hands the application to ResetHelper.clearAll and
                // does not touch this view model's state.
                ResetHelper.clearAll(LibBaseApplication.instance)
            }
            is MiWearSettingEvent.Dismiss -> {
                // Toggles backLocationState each time, so two Dismiss events restore the original
                // value.
                syncBackLocationStatus(oldState)
            }

            is MiWearSettingEvent.StartScan -> {
                // The first StartScan shows the communication guide. Once RefreshDevice has saved
                // "communication_guide_shown" as true, later StartScan events open the permission
                // detail instead.
                if (!MMKVUtils.getBoolean("communication_guide_shown",false)) {
                    updateState(
                        oldState.copy(
                            showCommunicationGuide = true
                        )
                    )

                }else{
                    updateState(
                        oldState.copy(
                            showCommunicationPermissionDetail = true
                        )
                    )
                }

            }
            is MiWearSettingEvent.ShowUnbindDialog -> {
                // Rechecks the READ_CONTACTS grant so communicationPermission reflects changes
                // made outside the app.
                syncCommunicationPermissionStatus(oldState)

            }

            is MiWearSettingEvent.RefreshDevice -> {
                // Hides the guide and saves that it was shown, which moves StartScan onto its
                // second branch.
                updateState(
                    oldState.copy(
                        showCommunicationGuide = false
                    )
                )
                MMKVUtils.put("communication_guide_shown",true)
            }


            is MiWearSettingEvent.Unbind -> {
                // Unbind and ResetSettings only open and close the communication permission
                // detail.
                updateState(
                    oldState.copy(
                        showCommunicationPermissionDetail = true
                    )
                )
            }

            is MiWearSettingEvent.ResetSettings -> {
                updateState(
                    oldState.copy(
                        showCommunicationPermissionDetail = false
                    )
                )
            }
            is MiWearSettingEvent.SyncStart -> {
                // Both refreshes copy the same oldState in separate coroutines. The radio refresh
                // writes musicSource as well as radioStationSource.
                syncMusicSourceSettingStatus(oldState)
                syncRadioStationSourceSettingStatus(oldState)

            }

            is MiWearSettingEvent.OnBackPressed -> {

                // The back press does not navigate here. It sends ApplyNewConnection when
                // connected, after closing the other-device dialog.
                applyNewConnection(oldState)

            }

            is MiWearSettingEvent.SendSmartFamilyState -> {
                changeSmartFamilyStatus(event.open)

            }
            is MiWearSettingEvent.SyncWaterMark -> {
                // Saved under "enable_watermark", the key getItemSettings reads back with a
                // default of false.
                MMKVUtils.put("enable_watermark",event.waterMark)

                updateState(
                    oldState.copy(
                        waterMark = event.waterMark
                    )
                )
            }


        }
    }

    /**
     * Builds a locally sourced state first, from the speech utilities and MMKV, then chooses
     * between the glasses and the saved backup for the device-side fields. The caller's call runs
     * directly only on the disconnected path. On the connected path it is handed to
     * ItemSettingsCallback.
     */
    private fun getItemSettings(
        oldState: MiWearSettingState,
        call: () -> Unit
    ) = viewModelScope.launch {

        // 权限检查
        val hasPermission = LibBaseApplication.instance.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        // Needs a device whose deviceId parses as a Long, because toLong throws on non-numeric
        // text. With no device, toSetState is null and nothing local is applied.
        val toSetState = device?.deviceId?.toLong()?.let {
            val tone = MiWearSettingUtil.getCurrentTone(it)
            val currentContinuousDialogDuration =
                MiWearSettingUtil.currentContinuousDialogDuration
            // A missing music or radio source falls back to 1, the same default used by
            // applyToSetStateOf.
            val musicSource = MiWearSettingUtil.musicSource?.value ?: 1
            val radioStationSource = MiWearSettingUtil.radioSource?.value ?: 1

            val autoSyncSystemAlbumsKey = String.format("auto_sync_system_albums_%s", device?.sid)
            val autoSyncSystemAlbums = MMKVUtils.getBoolean(autoSyncSystemAlbumsKey,true)

            oldState.copy(
                waterMark = MMKVUtils.getBoolean("enable_watermark", false),
                autoSyncSystemAlbums = autoSyncSystemAlbums,
                curTTSFont = tone,
                fullDuplexTimeout = currentContinuousDialogDuration,
                musicSource = musicSource,
                radioStationSource = radioStationSource,
                communicationPermission = hasPermission
            )
        }

        // The local values are applied right away, before any reply from the glasses arrives.
        toSetState?.let { updateState(it) }
        // When connected, all system settings are requested from the glasses. ItemSettingsCallback
        // receives the local state, the caller's callback and this view model, and the
        // smart-family status is queried alongside.
        if (decorator.isConnected()){
            decorator.sendMiWearCommand(
                command = GetSystemSettings(GetSystemSettings.allSettings),
                callback = ItemSettingsCallback(toSetState, call, this@MiWearSettingViewModel),
            )
            obtainSmartFamilyStatus()
        }else{
            // When disconnected, the device-side fields come from the last saved JSON backup, and
            // a null backup leaves them at applyToSetStateOf's defaults.
            val backupState = loadBackupState()

            Timber.tag("SettingStateBackup").d("toSetState:" + backupState)
            toSetState?.let {
                // The argument order is the point here. The local toSetState is the base being
                // copied, and backupState supplies the values laid over it.
                applyToSetStateOf(toSetState,backupState)
            }
            call()
            Timber.d("getItemSettings----onSyncError=channelSuccess=false")
        }

    }

    /**
     * Maps a music source code to a package name, used only in setMusicSource's log line. For
     * example, 2 gives "com.tencent.qqmusic", 3 gives "com.netease.cloudmusic", and any other code
     * gives an empty string.
     */
    private fun getMusicPackageName(packageName: Int): String {
        return when (packageName) {
            2 -> "com.tencent.qqmusic"
            3 -> "com.netease.cloudmusic"
            else -> ""
        }
    }

    private fun getWifiConfig(): Job {
        return viewModelScope.launch {
            // Cleared first so the previous SSID is not shown while the new query runs.
            wifiNameFlow.value = ""
            val wifiConfigList = miWearWiFiConfigHandler.getWiFiConfig()
            var currentWifiSsid: String? = ""
            val currentWifiList = wifiConfigList?.list
            var activeIndex = wifiConfigList?.active ?: -1

            Timber.d("getWifiConfig,list=$currentWifiList,active=$activeIndex")

            if (!wifiConfigList?.list.isNullOrEmpty()) {
                // 越界或非正的 active 回退到第一个
                activeIndex = activeIndex.takeIf { it > 0 && it < (currentWifiList?.size
                    ?: 0) } ?: 0

                val currentWifi = currentWifiList?.get(activeIndex)
                currentWifiSsid = currentWifi?.basicInfo?.ssid
            }


            // A missing entry, basicInfo or ssid is published as an empty string.
            wifiNameFlow.value = currentWifiSsid.orEmpty()

        }

    }

    private fun obtainSmartFamilyStatus() {
        // Runs on Dispatchers.IO and writes the result into _smartFamilyState from there.
        viewModelScope.launch(Dispatchers.IO) {
            val status: Boolean = TrainingMiotHelper.getToggleStatus()
            Timber.d("getToggleStatus status:" +status)
            _smartFamilyState.value = status

        }
    }

    @SuppressLint("CheckResult")
    private fun loadBackupState(): MiWearSettingState? {
        // This Gson setup must match the one in saveBackupStateOf, including the NewBindState
        // adapter, or the stored JSON will not read back.
        val gsonBuilder: Gson = GsonBuilder()
            .registerTypeAdapter(NewBindState::class.java, NewBindStateTypeAdapter())
            .enableComplexMapKeySerialization()
            .setPrettyPrinting()
            .create()

        val backedUpState = MMKVUtils.getString("BACKUP_SETTING_STATE")

        Timber.tag("SettingStateBackup").d("parse this thing: " + backedUpState)

        // A parse failure is logged and turned into null, which the caller treats as having no
        // backup.
        return try {
            gsonBuilder.fromJson(backedUpState, MiWearSettingState::class.java)
        } catch (e: Exception) {
            Timber.tag("SettingStateBackup").e("Parse backUpSettingItems wrong, " + e.toLogString())
            null as MiWearSettingState?
        }
    }

    /**
     * Only plays the tone through the speech engine. Unlike setTTSFond, it neither changes
     * curTTSFont nor closes the dialog.
     */
    private fun previewTTSFond(ttsFondValue: Int): Job {
        return viewModelScope.launch {
            AiSpeechEngine.INSTANCE.previewTtsFond(ttsFondValue)
        }
    }

    /**
     * Removes the system Bluetooth bond for the MAC address and logs what BluetoothUtil returned.
     */
    internal fun removeBondOf(mac: String, sid: String) {
        val removePair = BluetoothUtil.removeBond(mac)
        Timber.d("new_bind_phone removePair() called $removePair")
    }

    /**
     * Serializes the whole state, dialog flags included, under "BACKUP_SETTING_STATE", which
     * loadBackupState reads when the glasses are offline.
     */
    @SuppressLint("CheckResult")
    internal fun saveBackupStateOf(currentState: MiWearSettingState) {
        val gsonBuilder: Gson = GsonBuilder()
            .registerTypeAdapter(NewBindState::class.java, NewBindStateTypeAdapter())
            .enableComplexMapKeySerialization()
            .setPrettyPrinting()
            .create()
        val stateTobeSaved = gsonBuilder.toJson(currentState, MiWearSettingState::class.java)

        MMKVUtils.put("BACKUP_SETTING_STATE", stateTobeSaved)

        Timber.tag("SettingStateBackup").d("Save this thing: " + stateTobeSaved)
    }

    private fun sendNewBindCommand(oldState: MiWearSettingState): Job {
        return viewModelScope.launch {
            // When disconnected, the only response is a toast. The bind state is not touched.
            if (!decorator.isConnected()) {
                launchToast(LibBaseApplication.instance,AppResources.StringIds.libs_device_not_connected)
                return@launch
            }

            // Timeout fallback that marks the bind as failed. It is handed to NewBindCommandAction
            // together with oldState, and onCleared's removeCallbacksAndMessages drops it if the
            // view model is cleared first.
            val handlerCallback = Runnable {
                val duration = 30_000
                Timber.d("sendNewBindCommand--timeout--duration=$duration")
                updateState(
                    oldState.copy(
                        newBindState = NewBindState.NewBindFail
                    )

                )
            }

            // NewBindSetting is published before the 30 000 ms timer starts and before the bind
            // request is sent.
            updateState(
                oldState.copy(
                    newBindState = NewBindState.NewBindSetting
                )

            )
            handler.postDelayed(handlerCallback, 30_000)
            Timber.d("sendNewBindCommand--start")
            MiWearNewBindHandler.applyNewBind(
                decorator,
                NewBindCommandAction(this@MiWearSettingViewModel,handlerCallback,oldState)
            )
        }
    }

    private fun setFactoryMode(isOpen: Boolean): Job {
        return viewModelScope.launch {
            // open maps to SetMode.Mode.Mode1, closed maps to Mode0, and FactoryModeSwitchCallback
            // receives the requested value.
            miWearFactoryHandler.setFactoryMode(
                decorator,
                if (isOpen) SetMode.Mode.Mode1 else SetMode.Mode.Mode0,
                FactoryModeSwitchCallback(this@MiWearSettingViewModel,isOpen)
            )
        }
    }

    /**
     * Updates the UI value and closes the dialog before handing the value to MiWearSettingUtil,
     * with FullDuplexTimeoutLogger passed as the second argument.
     */
    private fun setFullDuplexTimeout(oldState: MiWearSettingState,fullDuplexTimeoutValue: Int): Job {
        return viewModelScope.launch {
            updateState(
                oldState.copy(
                    fullDuplexTimeout = fullDuplexTimeoutValue,
                    showFullDuplexTimeoutSwitchDialog = false
                )


            )
            Timber.d("the time affect $fullDuplexTimeoutValue")
            MiWearSettingUtil.setContinuousDialogDuration(
                fullDuplexTimeoutValue,
                FullDuplexTimeoutLogger
            )
        }
    }

    /**
     * Same pattern as setFullDuplexTimeout: state first and dialog closed, then
     * MiWearSettingUtil.setMusicSource. For example, value 3 logs "com.netease.cloudmusic".
     */
    private fun setMusicSource(oldState: MiWearSettingState,musicSourceValue: Int): Job {
        return viewModelScope.launch {
            updateState(
                oldState.copy(
                    musicSource = musicSourceValue,
                    showMuSicSwitchDialog = false
                )
            )

            Timber.d(
                "set musicSource affect " + musicSourceValue + "," +
                        getMusicPackageName(musicSourceValue)
            )
            MiWearSettingUtil.setMusicSource(musicSourceValue)

        }
    }

    private fun setRadioStationSource(oldState: MiWearSettingState,selectRadioStationSourceValue: Int): Job{
        return viewModelScope.launch {
            updateState(
                oldState.copy(
                    radioStationSource = selectRadioStationSourceValue,
                    showRadioStationSwitchDialog = false
                )
            )
            AiSpeechEngine.INSTANCE
                .setRadioStationSource(selectRadioStationSourceValue)
        }
    }

    /**
     * The actual work happens in setSilentUpgradeAsync, which runs inside a viewModelScope
     * coroutine.
     */
    private fun setSilentUpgrade(oldState: MiWearSettingState,event: MiWearSettingEvent.SetSilentUpgrade): Job {
        return  viewModelScope.launch {
            setSilentUpgradeAsync(oldState,event)
            }
    }

    /**
     * The event is passed on unchanged to setSystemSettingsBlock, which receives both the event
     * and the oldState captured by reduce.
     */
    private fun setSystemSettings(oldState: MiWearSettingState,event: MiWearSettingEvent) {
        viewModelScope.launch {
            setSystemSettingsBlock(event,oldState)
        }
    }

    /**
     * SetMediaSetting carries all six media fields. The other five are copied from oldState so
     * that only tempControl changes.
     */
    internal fun updateTempControl(oldState: MiWearSettingState,tempControl: Int) {
        setSystemSettings(oldState,MiWearSettingEvent.SetMediaSetting(
            oldState.shootingMode,
            oldState.videoDuration,
            oldState.radioDirection,
            tempControl,
            oldState.shieldReminder,
            oldState.recordControl))
    }

    /**
     * Saves the selected tone in state as curTTSFont, closes the picker, then applies the tone
     * through AiSpeechEngine.
     */
    private fun setTTSFond(oldState: MiWearSettingState, ttsFontValue: Int): Job {
        return viewModelScope.launch {
                updateState(
                    oldState.copy(
                        curTTSFont = ttsFontValue,
                        showTTSSwitchDialog = false
                    )
                )
                AiSpeechEngine.INSTANCE.setTtsFont(ttsFontValue)

        }
    }

    /**
     * Sets newBindState directly from the event, with no device command.
     */
    private fun switchNewBindState(oldState: MiWearSettingState,newBindStateValue: NewBindState): Job{
        return viewModelScope.launch {
            updateState(
                oldState.copy(
                    newBindState = newBindStateValue
                )
            )

        }
    }

    /**
     * Flips the flag. For example, false in oldState gives true in the new state.
     */
    private fun syncBackLocationStatus(oldState: MiWearSettingState): Job {
        return viewModelScope.launch {
            updateState(
                oldState.copy(
                    backLocationState = !oldState.backLocationState
                )
            )

        }
    }

    /**
     * Reads the READ_CONTACTS grant when the coroutine runs and stores it as
     * communicationPermission.
     */
    private fun syncCommunicationPermissionStatus(oldState: MiWearSettingState): Job {
        return viewModelScope.launch {
            // 权限状态检查
            val hasPermission = LibBaseApplication.instance.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
            updateState(
                oldState.copy(
                    communicationPermission = hasPermission
                )
            )

        }
    }

    /**
     * Reads the current music source from AiSpeechEngine rather than from MiWearSettingUtil, which
     * getItemSettings uses.
     */
    private fun syncMusicSourceSettingStatus(oldState: MiWearSettingState): Job {
        return viewModelScope.launch {
            updateState(

                oldState.copy(
                    musicSource = AiSpeechEngine.INSTANCE.getMusicSource()
                )
            )

        }
    }

    private fun syncRadioStationSourceSettingStatus(oldState: MiWearSettingState): Job {
        return viewModelScope.launch {
            updateState(
                oldState.copy(
                    musicSource = AiSpeechEngine.INSTANCE.getMusicSource(),
                    radioStationSource = AiSpeechEngine.INSTANCE.getRadioStationSource(),
                )
            )

        }
    }

    /**
     * Binds the unbind handler to decorator before waiting on the server unbind for device.
     * Results go to MiWearSettingViewModelUnBindDeviceListener.
     */
    private fun unBindDevice(): Job {
        return viewModelScope.launch {
            unBindHander.setOperator(decorator).awaitServerUnBind(device,
                MiWearSettingViewModelUnBindDeviceListener(this@MiWearSettingViewModel)
            )
        }

    }

    /**
     * Asks for the factory mode only when connected. Otherwise the factory state is left as it is.
     */
    private fun getFactoryMode(): Job {
        return viewModelScope.launch {
            if (decorator.isConnected()) {
                miWearFactoryHandler.getFactoryMode(decorator,FactoryModeCallback(this@MiWearSettingViewModel))
            }
        }
    }

    /**
     * SmartFamilyStatusChange runs on Dispatchers.IO and receives this view model along with the
     * requested value.
     */
    private fun changeSmartFamilyStatus(isOpen: Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            SmartFamilyStatusChange(isOpen,this@MiWearSettingViewModel).execute()
        }

    }

    /**
     * TempControlStateChange receives the open and enforce flags, this view model and the oldState
     * captured by reduce.
     */
    private fun changeTempControlState(oldState: MiWearSettingState, isOpen: Boolean, isEnforce: Boolean): Job {
        return viewModelScope.launch {
            TempControlStateChange(isOpen, isEnforce, this@MiWearSettingViewModel,oldState).execute()
        }
    }

    /**
     * Reports through the callback. Disconnected glasses or a missing alert status give false.
     */
    private fun checkIsLowBattery(callbackValue: (Boolean) -> Unit): Job {
        return viewModelScope.launch {
            if (!decorator.isConnected()) {
                callbackValue(false)
                return@launch
            }

            val alertStatus = miWearAlertStatusHandler.queryCurrentAlertStatus()
            val alertType = alertStatus?.battery?.type
            // Battery alert types 1 and 2 both count as low. For example, type 2 gives true, while
            // type 0 or null gives false.
            callbackValue(alertType == 2 || alertType == 1)

        }

    }

    /**
     * Lays the backup over oldState field by field, and each field missing from a null backup gets
     * a fixed default. shootingMode, musicSource, radioStationSource and volumeValue default to 1,
     * and the rest default to false or 0. Dialog flags are restored too, so a backup saved with a
     * dialog open restores it open. newBindState is not listed, so it keeps oldState's value.
     */
    private fun applyToSetStateOf(oldState: MiWearSettingState, toSetState: MiWearSettingState?) {
            updateState(
                oldState.copy(
                    wearDetection = toSetState?.wearDetection ?: false,
                    volumeAdaptive = toSetState?.volumeAdaptive ?: false,
                    preventSoundLeak = toSetState?.preventSoundLeak ?: false,
                    musicControl = toSetState?.musicControl ?: 0,
                    voiceWakeup = toSetState?.voiceWakeup ?: false,
                    cameraAccess = toSetState?.cameraAccess ?: false,
                    collaborationWakeup = toSetState?.collaborationWakeup ?: false,
                    silentUpgrade = toSetState?.silentUpgrade ?: false,
                    waterMark = toSetState?.waterMark ?: false,
                    autoSyncSystemAlbums = toSetState?.autoSyncSystemAlbums ?: false,
                    videoDuration = toSetState?.videoDuration ?: 0,
                    tempControl = toSetState?.tempControl ?: 0,
                    radioDirection = toSetState?.radioDirection ?: 0,
                    shieldReminder = toSetState?.shieldReminder ?: 0,
                    recordControl = toSetState?.recordControl ?: 0,
                    shootingMode = toSetState?.shootingMode ?: 1,
                    brightness = toSetState?.brightness ?: 0,
                    lightInCharge = toSetState?.lightInCharge ?: 0,
                    supportBrightnessLevel = toSetState?.supportBrightnessLevel ?: 0,
                    curTTSFont = toSetState?.curTTSFont ?: 0,
                    fullDuplexTimeout = toSetState?.fullDuplexTimeout ?: 0,
                    musicSource = toSetState?.musicSource ?: 1,
                    radioStationSource = toSetState?.radioStationSource ?: 1,
                    showMusicControlDialog = toSetState?.showMusicControlDialog ?: false,
                    showBrightDialog = toSetState?.showBrightDialog ?: false,
                    showShootDialog = toSetState?.showShootDialog ?: false,
                    showVideoDialog = toSetState?.showVideoDialog ?: false,
                    showRadioDirectionDialog = toSetState?.showRadioDirectionDialog ?: false,
                    showTempControlDialog = toSetState?.showTempControlDialog ?: false,
                    showTTSSwitchDialog = toSetState?.showTTSSwitchDialog ?: false,
                    showMuSicSwitchDialog = toSetState?.showMuSicSwitchDialog ?: false,
                    showRadioStationSwitchDialog = toSetState?.showRadioStationSwitchDialog ?: false,
                    showFullDuplexTimeoutSwitchDialog = toSetState?.showFullDuplexTimeoutSwitchDialog ?: false,
                    showOtherDeviceDialog = toSetState?.showOtherDeviceDialog ?: false,
                    backLocationState = toSetState?.backLocationState ?: false,
                    volumeValue = toSetState?.volumeValue ?: 1,
                    showVolumeDialog = toSetState?.showVolumeDialog ?: false,
                    currentTone = toSetState?.currentTone,
                    supportedTone = toSetState?.supportedTone,
                    communicationPermission = toSetState?.communicationPermission ?: false,
                    showCommunicationGuide = toSetState?.showCommunicationGuide ?: false,
                    showCommunicationPermissionDetail = toSetState?.showCommunicationPermissionDetail ?: false
                )

            )
    }

    /**
     * Translates the glasses' protobuf SystemSetting into state, with null sub-messages falling
     * back to the same defaults as the backup path. selectedTone feeds both currentTone and
     * curTTSFont, and fields the device does not send, such as waterMark or musicSource, keep
     * copyState's values.
     */
    internal fun mapSystemSettings(copyState: MiWearSettingState, setting: SystemProtos.SystemSetting): MiWearSettingState{
            return copyState.copy(
                    wearDetection = setting.headset?.wearDetection ?: false,
                    volumeAdaptive = setting.headset?.volumeAdaptive ?: false,
                    preventSoundLeak = setting.headset?.preventSoundLeak ?: false,
                    musicControl = setting.headset?.musicControl ?: 0,
                    voiceWakeup = setting.aiAssistant?.voiceWakeup ?: false,
                    collaborationWakeup = setting.aiAssistant?.collaborationWakeup ?: false,
                    cameraAccess = setting.aiAssistant?.cameraAccess ?: false,
                    videoDuration = setting.mediaSetting?.videoDuration ?: 0,
                    shootingMode = setting.mediaSetting?.shootingMode ?: 1,
                    tempControl = setting.mediaSetting?.tempControl ?: 0,
                    shieldReminder = setting.mediaSetting?.shieldReminder ?: 0,
                    recordControl = setting.mediaSetting?.recordControl ?: 0,
                    radioDirection = setting.mediaSetting?.radioDirection ?: 0,
                    brightness = setting.indicatorLight?.brightness ?: 0,
                    lightInCharge = setting.indicatorLight?.chargingLight ?: 0,
                    supportBrightnessLevel = setting.indicatorLight?.supportBrightnessLevel ?: 0,
                    silentUpgrade = setting.otaSetting?.silent ?: false,
                    volumeValue = setting.mediaSetting?.hintVolume ?: 1,
                    currentTone = setting.aiAssistant?.selectedTone,
                    supportedTone = setting.aiAssistant?.supportedTone,
                    curTTSFont = setting.aiAssistant?.selectedTone ?: 0
                )
    }


    /**
     * TIMEOUT_MS equals the 30 000 ms written inline in sendNewBindCommand.
     */
    companion object {
        private const val TOGGLE_DELAY_MS = 500L
        private const val TIMEOUT_MS = 30_000L

        private const val DEBOUNCE_MS = 500L
    }

    /**
     * MiWearNewBindHandler is reached statically, so its callback registration is cleared here
     * along with the main-looper handler's pending bind timeout.
     */
    override fun onCleared() {
        super.onCleared()
        MiWearNewBindHandler.clearCallback()
        handler.removeCallbacksAndMessages(null)
        miWearWiFiConfigHandler.releaseOperator()
        unBindHander.clearOperator()
        miWearAlertStatusHandler.release()

    }


    /**
     * When disconnected, the only response is a toast. When connected, the other-device dialog is
     * closed in state before ApplyNewConnection is sent, with ApplyNewConnectionCallback as the
     * callback.
     */
    private fun applyNewConnection(oldState: MiWearSettingState): Job {
        return viewModelScope.launch {
            if (!decorator.isConnected()){
                launchToast(LibBaseApplication.instance,AppResources.StringIds.libs_device_not_connected)
                return@launch
            }
            updateState(
                oldState.copy(
                    showOtherDeviceDialog = false
                )
            )
            decorator.sendMiWearCommand(
                command = ApplyNewConnection,
                callback = ApplyNewConnectionCallback(),
            )
        }
    }


}
