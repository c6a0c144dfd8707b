/*
 * Builds and drives the state of a screen that chooses which installed apps have their
 * notifications read aloud, and at what speech rate. dispatch is the single entry point: each
 * action launches a coroutine that rewrites one slice of the immutable NotifySpeechState held in
 * mutableState, which the UI observes through state. The app list is built from launcher
 * activities, split by whether NotifyDbHelper has a saved record, sorted, and placed after one
 * fixed messaging entry. Rate and notify-type choices are offered as select-item lists whose
 * selected flag is derived from MMKV or the app's stored type, and chosen values are written back
 * to MMKV or NotifyDbHelper.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifyDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifyRuleHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.hasPermission
import com.lannerex.supervision.library.base.basecommon.extension.matchesRegex
import com.lannerex.supervision.library.base.basecommon.extension.postUpdate
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.db.bean.NotifyAppBean
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.speech.sdk.SpeechSynthesisFacade
import devicecontrol.DeviceOperatorFactory
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class NotifySpeechViewModel(
    private val appEnvironment: DeviceInfo2,
) : BaseViewModel() {

    /**
     * Created on first access only, from the default bonded device or, if none is stored, an empty
     * BondDevice.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getBondDevice())
    }

    private val mutableState = MutableLiveData(NotifySpeechState())
    val state: LiveData<NotifySpeechState> = mutableState.asLiveData()

    /**
     * Labels are resolved once at construction; any launcher app whose label contains one of them
     * as a substring is left out of the list.
     */
    private val excludedLabels: List<String> = listOf(
        LibBaseApplication.instance.getString(R.string.ssNotifySpeechItemPhone),
        LibBaseApplication.instance.getString(R.string.ssNotifySpeechItemMessage),
        LibBaseApplication.instance.getString(R.string.ssNotifySpeechItemMessage1)
    )

    /**
     * Used only by sortAppList to order names whose first character is Han, under Chinese locale
     * collation rules.
     */
    val collator: Collator = Collator.getInstance(Locale.CHINA)

    private fun getBondDevice(): BondDevice {
        return BlueDeviceDbHelper.getDefaultBondDevice() ?: BondDevice()
    }

    /**
     * Returns (apps with a saved notify record, apps without one); the caller sorts each half
     * separately so saved apps stay grouped ahead of the rest.
     */
    private fun partitionLaunchableApps(context: Context): Pair<List<HexaAppInfo>, List<HexaAppInfo>> {
        val appList = mutableListOf<HexaAppInfo>()
        val notifySpeechApps = mutableListOf<HexaAppInfo>()
        val packageManager: PackageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        NotifyDbHelper.resetModels()
        val resolveInfoList: MutableList<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
        val notifyAppList = NotifyDbHelper.listNotifyApps()
        for (resolveInfo in resolveInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            val appName = resolveInfo.loadLabel(packageManager).toString()
            // Substring match, so a label that merely contains one of the excluded strings is
            // dropped too.
            val shouldExclude = excludedLabels.any { excludedLabel ->
                appName.contains(excludedLabel)
            }
            if (shouldExclude) continue
            // Packages returned by getMessagingAppPackages are skipped because getNotifyAppList
            // adds its own messaging entry at the top.
            if (NotifyRuleHelper.getMessagingAppPackages().contains(packageName)) continue
            val icon: Drawable = resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager)
            // Matched by package name; a match carries its stored notifyType and display string,
            // otherwise the defaults of HexaAppInfo apply.
            val saveApp = notifyAppList.find { it.packageName.equals(packageName) }
            val hexaAppInfo = if (saveApp != null) {
                HexaAppInfo(
                    packageName = packageName,
                    appName = appName,
                    appIcon = icon,
                    notifyDes = notifyTypeToStringRes(saveApp.notifyType),
                    notifyType = saveApp.notifyType,
                )
            } else {
                HexaAppInfo(
                    packageName = packageName,
                    appName = appName,
                    appIcon = icon,
                )
            }
            if (saveApp != null) {
                notifySpeechApps.add(hexaAppInfo)
            } else {
                appList.add(hexaAppInfo)
            }
        }
        Timber.d("appList = ${appList.size}")
        Timber.d("saveList = ${notifySpeechApps.size}")
        return Pair(notifySpeechApps, appList)
    }

    /**
     * Options hold the displayed level in value and the rate actually used in value2; only the
     * option whose level equals the stored level is selected.
     */
    private fun buildRateOptions(): List<SelectItem.CommonWith2Value<Float, Float>> {
        val os: Boolean = DeviceInfo2.isMiui()
        return buildList {
            add(
                SelectItem.CommonWith2Value(
                    name = R.string.ssNotifySpeechRate075x,
                    isSelected = false,
                    value = RATE_075X,
                    value2 = rateForDevice(os, RATE_075X)
                )
            )
            add(
                SelectItem.CommonWith2Value(
                    name = R.string.ssNotifySpeechRate10x,
                    isSelected = false,
                    value = RATE_10X,
                    value2 = rateForDevice(os, RATE_10X)
                )
            )
            add(
                SelectItem.CommonWith2Value(
                    name = R.string.ssNotifySpeechRate125x,
                    isSelected = false,
                    value = RATE_125X,
                    value2 = rateForDevice(os, RATE_125X)
                )
            )
            add(
                SelectItem.CommonWith2Value(
                    name = R.string.ssNotifySpeechRate15x,
                    isSelected = false,
                    value = RATE_15X,
                    value2 = rateForDevice(os, RATE_15X)
                )
            )
            add(
                SelectItem.CommonWith2Value(
                    name = R.string.ssNotifySpeechRate20x,
                    isSelected = false,
                    value = RATE_20X,
                    value2 = rateForDevice(os, RATE_20X)
                )
            )
        }.onEach {
            // With nothing stored the default is RATE_10X, so on first use the 1.0x option is the
            // selected one; the comparison is exact float equality against the same constants.
            val userSpeechRateLevel: Float = MMKVUtils.getFloat(
                NotifySpeechTools.getUserSpeechRateLevelKey(), RATE_10X
            )
            it.isSelected = it.value == userSpeechRateLevel
        }
    }

    // Maps a rate level to the actual speech rate; MIUI devices get a different value.
    private fun rateForDevice(isMIUI: Boolean, value: Float): Float {
        // Traced: level 1.25 gives 3.0 when isMIUI is true and 1.25 otherwise; 1.0 and any
        // unlisted value fall to the else branch and give 1.0.
        return when (value) {
            RATE_075X -> if (isMIUI) RATE_05X else RATE_075X
            RATE_125X -> if (isMIUI) RATE_30X else RATE_125X
            RATE_15X -> if (isMIUI) RATE_40X else RATE_15X
            RATE_20X -> if (isMIUI) RATE_50X else RATE_20X
            else -> RATE_10X
        }
    }

    /**
     * Runs on the IO dispatcher because building the list queries the package manager, loads
     * labels and icons, and reads NotifyDbHelper.
     */
    private fun loadNotifySpeechList(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        syncLoadingState(true)
        Timber.e("loadNotifySpeechList ${mutableState.value?.notifySwitch}")
        // The whole list is replaced, so per-item edits made through updateNotifySpeechItem are
        // rebuilt from stored records on each reload.
        mutableState.postUpdate { copy(notifyList = getNotifyAppList(context).toMutableList()) }
        syncLoadingState(false)
    }

    private fun syncLoadingState(loading: Boolean) = viewModelScope.launch {
        mutableState.updateState {
            copy(showLoading = loading)
        }
    }

    private fun syncNotifySwitch(visible: Boolean) = viewModelScope.launch {
        Timber.d("syncNotifySwitch: $visible")
        mutableState.updateState { copy(notifySwitch = visible) }
    }

    /**
     * Stores both the level and the device-adjusted rate under separate keys, speaks a fixed tip
     * string, then mirrors both values into state.
     */
    private fun syncRateDes(value: Float, value2: Float) = viewModelScope.launch {
        MMKVUtils.put(NotifySpeechTools.getUserSpeechRateLevelKey(), value)
        MMKVUtils.put(NotifySpeechTools.getUserSpeechRateKey(), value2)
        val tts = LibBaseApplication.instance.getString(R.string.ssNotifySpeechRateTip)
        SpeechSynthesisFacade.play(tts)
        mutableState.updateState {
            copy(rateLevel = value, rateDec = value2)
        }
    }

    /**
     * Options are rebuilt on every call so the selected flag reflects the rate level currently in
     * MMKV.
     */
    private fun syncVisibleRate(visible: Boolean) = viewModelScope.launch {
        val title: String = LibBaseApplication.instance.getString(R.string.ssNotifySpeechRateTitle)
        val no = LibBaseApplication.instance.getString(R.string.cancel)
        val selectParams = SelectItemParams(
            title = title,
            button = ButtonParams(no),
            items = buildRateOptions(),
        )
        mutableState.updateState {
            copy(
                visibleRate = visible,
                rateSelectParams = selectParams
            )
        }
    }

    /**
     * The app being edited is kept as operateInfo so the chosen type can later be applied to it.
     */
    private fun syncVisibleSetting(visible: Boolean, info: HexaAppInfo?) = viewModelScope.launch {
        val context = LibBaseApplication.instance
        val title: String = context.getString(R.string.ssNotifySpeechContent)
        val no = context.getString(R.string.cancel)
        val selectParams = SelectItemParams(
            title = title,
            button = ButtonParams(no),
            items = buildSelectTypeItems(info),
        )
        mutableState.updateState {
            copy(
                visibleSetting = visible,
                selectParams = selectParams,
                operateInfo = info
            )
        }
    }

    private fun syncVisibleSwitch(visible: Boolean) = viewModelScope.launch {
        mutableState.updateState { copy(visibleSwitch = visible) }
    }

    /**
     * Nothing happens when item is null or the state has no list; otherwise entries with the same
     * package name get the new type and description.
     */
    private fun updateNotifySpeechItem(item: HexaAppInfo?) = viewModelScope.launch {
        if (item == null) return@launch
        val list: List<HexaAppInfo> = mutableState.value?.notifyList?.map {
            if (it.packageName == item.packageName)
                it.copy(
                    notifyDes = item.notifyDes,
                    notifyType = item.notifyType,
                ) else it
        } ?: return@launch
        mutableState.updateState { copy(notifyList = list) }
        val notifyAppBean = NotifyAppBean(
            model = NotifySpeechTools.modelCode,
            appName = item.appName,
            packageName = item.packageName,
            notifyType = item.notifyType,
        )
        // Type 0 means closed, so the stored record is removed; any other type is saved or
        // overwritten.
        if (item.notifyType == 0) {
            NotifyDbHelper.removeNotifyApp(item.packageName)
        } else {
            NotifyDbHelper.saveOrUpdate(notifyAppBean) { notifyType = item.notifyType }
        }
    }

    /**
     * Every branch launches its own coroutine and returns at once, so callers do not wait for the
     * state change.
     */
    fun dispatch(action: NotifySpeechAction) {
        when (action) {
            is NotifySpeechAction.ContextAction -> loadNotifySpeechList(action.context)
            is NotifySpeechAction.NotifySwitchAction -> syncNotifySwitch(action.isVisible)
            is NotifySpeechAction.UpdateItemAction -> updateNotifySpeechItem(action.appInfo)
            is NotifySpeechAction.UpdateRateAction -> syncRateDes(
                action.valueCopy,
                action.secondValueCopy
            )

            is NotifySpeechAction.VisibleRateAction -> syncVisibleRate(action.isVisible)
            is NotifySpeechAction.VisibleSettingAction -> syncVisibleSetting(
                action.isVisible,
                action.appInfo
            )

            is NotifySpeechAction.VisibleSwitchAction -> syncVisibleSwitch(action.isVisible)
        }
    }

    /**
     * 20 and 10 map to their labels; 0, null and any other value map to the close label.
     */
    fun notifyTypeToStringRes(notifyType: Int?) = when (notifyType) {
        20 -> R.string.ssNotifySpeechTypePhone
        10 -> R.string.ssNotifySpeechTypeAll
        else -> R.string.eisClose
    }

    /**
     * Only the messaging entry's package gets the type-20 option, listed first; every app gets
     * type 10 and type 0. For an ordinary app with type 10, two items result with the first
     * selected; a null info selects none.
     */
    fun buildSelectTypeItems(info: HexaAppInfo?): List<SelectItem.NotifySelectItem> {
        val isMessagingApp = info?.packageName == "com.lannerex.messaging"
        return buildList {
            if (isMessagingApp) {
                add(
                    SelectItem.NotifySelectItem(
                        name = R.string.ssNotifySpeechTypePhone, isSelected = false,
                        type = 20
                    )
                )
            }
            add(
                SelectItem.NotifySelectItem(
                    name = R.string.ssNotifySpeechTypeAll,
                    isSelected = false,
                    type = 10
                )
            )
            add(
                SelectItem.NotifySelectItem(
                    name = R.string.eisClose,
                    isSelected = false,
                    type = 0
                )
            )
        }.onEach {
            it.isSelected = info != null && (it.type == info.notifyType)
        }
    }

    /**
     * Final order: the messaging entry, then saved apps sorted, then the remaining apps sorted.
     */
    fun getNotifyAppList(context: Context): List<HexaAppInfo> {
        val partitionInsertedNotificationList = partitionLaunchableApps(context)
        val notifySpeechAppList = sortAppList(partitionInsertedNotificationList.first)
        val simpleAppList = sortAppList(partitionInsertedNotificationList.second)
        return getMessagingAppList() + notifySpeechAppList + simpleAppList
    }

    /**
     * The messaging entry is built by hand rather than from a launcher query, with a drawable
     * resource as its icon.
     */
    fun getMessagingAppList(): List<HexaAppInfo> {
        val appPackage = "com.lannerex.messaging"
        val appName = LibBaseApplication.instance.getString(R.string.ssNotifySpeechItemMessage)
        val icon = R.drawable.ic_hexa_sms
        val hasContactsPermission = Manifest.permission.READ_CONTACTS.hasPermission(LibBaseApplication.instance)
        // Without READ_CONTACTS the stored record for this entry is removed before its type is
        // read.
        if (!hasContactsPermission)
            NotifyDbHelper.removeNotifyApp(appPackage)
        // The type falls back to 0, the close label, when NotifyDbHelper returns null.
        val notifyType = NotifyDbHelper.getNotifyType(appPackage) ?: 0
        val notifyDes = notifyTypeToStringRes(notifyType)
        return listOf(
            HexaAppInfo(
                packageName = appPackage,
                appName = appName,
                appIcon = icon,
                notifyDes = notifyDes,
                notifyType = notifyType,
            )
        )
    }

    /**
     * Names whose first character is Han come first, ordered by the Chinese collator; the others
     * follow in plain String.compareTo order, which is case-sensitive, so "A" (65) sorts before
     * "b" (98).
     */
    private fun sortAppList(appList: List<HexaAppInfo>): List<HexaAppInfo> {
        val chineseAppList = mutableListOf<HexaAppInfo>()
        val otherAppList = mutableListOf<HexaAppInfo>()
        appList.forEach { app ->
            if (containsHan(app.appName)) {
                chineseAppList.add(app)
            } else {
                otherAppList.add(app)
            }
        }
        val partitionResult = Pair(chineseAppList, otherAppList)
        val sortChinese = partitionResult.first.sortedWith { a, b ->
            collator.compare(a.appName, b.appName)
        }
        val sortOther = partitionResult.second.sortedWith { a, b ->
            a.appName.compareTo(b.appName)
        }
        return sortChinese + sortOther
    }

    /**
     * Levels 0.75, 1.0, 1.25, 1.5 and 2.0 are offered to the user; 0.5, 3.0, 4.0 and 5.0 are used
     * only as device-adjusted rates in rateForDevice.
     */
    companion object {
        const val RATE_075X = 0.75f
        const val RATE_05X = 0.5f
        const val RATE_10X = 1.0f     // default rate
        const val RATE_125X = 1.25f
        const val RATE_30X = 3.0f
        const val RATE_15X = 1.5f
        const val RATE_40X = 4.0f
        const val RATE_20X = 2.0f
        const val RATE_50X = 5.0f
    }

    // Checks whether the first character of the name is a Han character.
    fun containsHan(appName: String): Boolean {
        // An empty name has no first character and yields false.
        return appName.firstOrNull()?.toString()?.matchesRegex("\\p{Script=Han}") ?: false
    }
}
