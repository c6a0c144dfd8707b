/*
 * Runs the notification speech screen in Compose: a title bar, a list of apps with a master switch
 * and a rate level, and three bottom sheets for picking a speech rate, choosing a per-app setting
 * and asking for notification access. Each user choice becomes a NotifySpeechAction sent to the
 * view model through dispatchAction, and the screen redraws from the view model's state LiveData.
 * Whether the feature is on is stored in MMKV under
 * NotifySpeechTools.getUserNotifySpeechOpenKey(). That value is read in onViewCreated and by the
 * device-state observer, and written by changeNotifySpeechSwitch and notificationAccessRecord.
 * onResume checks notification access each time the screen comes back, so a return from system
 * settings either records the grant or turns the switch off.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.service.NotifyService
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.audioglasses.presentation.tools.StatisticTracker as ToggleStatistic
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleListButton
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesImageButton2
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.statistic.StatisticTracker
import app.theme.SizeTokens
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Notify Speech Fragment
 */
class NotifySpeechFragment : BaseComposeFragment() {

    // ==================== State ====================

    private var isToNotificationSetting = false
    /**
     * Set on each device-state emission in initObserver, true only when the channel reports
     * success; it is internal, so code in the same module can read it, but this fragment only
     * writes it.
     */
    internal var isConnectedState = false
    /**
     * Both dependencies come from Kodein through the instance() delegate; the view model's state
     * drives every composable below.
     */
    private val viewModel: NotifySpeechViewModel by instance()
    private val userRecordInteractor: UserActionRecordInteractor by instance()


    // ==================== Content ====================

    override val contentView: @Composable () -> Unit = {
        val viewState = viewModel.state.observeAsState()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action pops this fragment off the back stack.
            CommonTitleBar(
                getString(AudioGlassesResources.StringIds.ssNotifySpeech),
                Modifier,
                true,
                onBackClick = PopBackStackAction(this@NotifySpeechFragment),
            )
            // Every composable below gets the same observed State, so one view-model update
            // refreshes the list and all three sheets together.
            ListView(modifier = Modifier.padding(top = SizeTokens.dpSize14), viewState)

            // The sheets are always composed; each one shows only when its visible flag in the
            // state is true, and a null state keeps all of them hidden.
            NotifyRateDialog(viewState)

            // 通知权限打开
            NotifySwitchDialog(viewState)

            NotifySettingDialog(viewState)
        }
    }

    // ==================== NotifyRateDialog ====================

    @Composable
    private fun NotifyRateDialog(viewState: State<NotifySpeechState?>) {
        // onItemSelected casts the item to CommonWith2Value and both values to Number, so any
        // other item type throws. The sheet is hidden first and then the rate is sent as two
        // floats; for example, values 1 and 1.5 become UpdateRateAction(1.0f, 1.5f).
        BottomSheetTitleListButton(
            selectItemParams = viewState.value?.rateSelectParams ?: SelectItemParams(),
            visible = viewState.value?.visibleRate ?: false,
            onItemSelected = { item ->
                val dualItem = item as SelectItem.CommonWith2Value<*, *>
                dispatchAction(NotifySpeechAction.VisibleRateAction(false))
                dispatchAction(NotifySpeechAction.UpdateRateAction((dualItem.value as Number).toFloat(), (dualItem.value2 as Number).toFloat()))
            },
            onDismiss = {
                dispatchAction(NotifySpeechAction.VisibleRateAction(false))
            },
        )
    }

    // ==================== NotifySettingDialog ====================

    @Composable
    private fun NotifySettingDialog(viewState: State<NotifySpeechState?>) {
        // operateInfo is the app whose setting is being edited, read when the sheet is composed
        // and captured by both callbacks below.
        val operateInfo = viewState.value?.operateInfo
        BottomSheetTitleListButton(
            selectItemParams = viewState.value?.selectParams ?: SelectItemParams(),
            visible = viewState.value?.visibleSetting ?: false,
            onItemSelected = { item ->
                val notifyItem = item as SelectItem.NotifySelectItem
                dispatchAction(NotifySpeechAction.VisibleSettingAction(false, operateInfo))
                operateInfo?.apply {
                    // The selected name and type are written into the operateInfo object in place
                    // before UpdateItemAction is sent; if operateInfo is null, apply is skipped
                    // and the action carries null.
                    notifyDes = notifyItem.name
                    notifyType = notifyItem.type
                }
                dispatchAction(NotifySpeechAction.UpdateItemAction(operateInfo))
            },
            onDismiss = {
                dispatchAction(NotifySpeechAction.VisibleSettingAction(false, operateInfo))
            }
        )
    }

    // ==================== NotifySwitchDialog ====================

    @Composable
    private fun NotifySwitchDialog(viewState: State<NotifySpeechState?>) {
        // Cancel turns the switch state off but does not hide the sheet itself. "Go open" only
        // sets isToNotificationSetting and starts the permission request with an empty callback,
        // because the result is picked up later in onResume through that flag.
        BottomSheetTitleDesImageButton2(
            title = stringResource(AudioGlassesResources.StringIds.ssNotifySpeechPermission),
            des = stringResource(AudioGlassesResources.StringIds.ssNotifySpeechPermissionTip),
            imageId = AudioGlassesResources.Drawable2.ic_notification_notice,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(text = stringResource(AudioGlassesResources.StringIds.cancel),
                    onClick = {
                        dispatchAction(NotifySpeechAction.NotifySwitchAction(false))
                    }),
                button2 = ButtonParams(text = stringResource(AudioGlassesResources.StringIds.goOpen),
                    onClick = {
                        // 操作打开通知权限
                        isToNotificationSetting = true
                        NotifySpeechTools.requestNotificationPermission(requireContext()) { }
                    })
            ),
            onDismiss = {
                dispatchAction(NotifySpeechAction.VisibleSwitchAction(false))
            },
            visible = viewState.value?.visibleSwitch ?: false,
        )
    }

    /**
     * The service is started or stopped only when its running state differs from isOpen, so
     * repeated calls do not restart it. Pass isChangeMMKV = false to change the live switch
     * without touching the saved preference.
     */
    private fun changeNotifySpeechSwitch(isOpen: Boolean, isChangeMMKV: Boolean = true){
        if (isOpen != ServiceChecker.isServiceRunning(requireContext(), NotifyService::class.java.name)) {
            NotifySpeechTools.switchNotifyService(requireContext(), isOpen)
        }
        if(isChangeMMKV) MMKVUtils.put(NotifySpeechTools.getUserNotifySpeechOpenKey(), isOpen)
        dispatchAction(NotifySpeechAction.NotifySwitchAction(isOpen))
    }

    /**
     * Logs a user action noting that the contacts permission was granted from this screen.
     */
    private fun contactsRecord(){
        Timber.d("contactsRecord")
        userRecordInteractor.recordUserAction(UserAction.SystemPermissionSettingAction(permissionSetting = "Contacts"))
    }

    // ==================== Logic ====================
    fun dealNotifySet(info: HexaAppInfo) {
        // Only this exact package name goes through the contacts permission request first; when it
        // is granted, the grant is logged and the setting sheet opens for the app.
        if(info.packageName == "com.lannerex.messaging") {
            // 授权通讯录权限
            this.requestPermissions(
                onGrantedCallback = { _, _ ->
                    contactsRecord()
                    dispatchAction(NotifySpeechAction.VisibleSettingAction(true, info))
                },
                onDeniedCallback = { doNotAskAgain, permissions, _ ->
                    lifecycleScope.launch {
                        // A denied request is handed to dealNotifySet in a coroutine. The
                        // setting sheet does not open on this path.
                        dealNotifySet(this@NotifySpeechFragment, doNotAskAgain, permissions)
                    }
                },
                alarmTitle = AudioGlassesResources.StringIds.ssNotifySpeechContactsTip,
                requirePermissionWrapper = *arrayOf(PermissionWrapper.PHONE_READ_CONTACTS))
        } else{
            // Any other app opens its setting sheet straight away, without asking for a
            // permission.
            dispatchAction(NotifySpeechAction.VisibleSettingAction(true, info))
        }

    }

    /**
     * toggleOpen Switch Logic
     */
    fun dealNotifySwitch(checked: Boolean, updateMMKV: Boolean = true) {
        // updateMMKV is passed through to changeNotifySpeechSwitch; the device-state observer
        // passes false so that a disconnection does not overwrite the user's saved choice.
        Timber.d("notify switch:$checked")
        if(checked) { //打开
            // Without notification access, the permission sheet opens and the switch state shows
            // on, but the service is not switched, nothing is saved and no statistic is sent on
            // this path.
            if(!NotifySpeechTools.isNotificationPermissionGranted(requireContext())){
                dispatchAction(NotifySpeechAction.VisibleSwitchAction(true))
                dispatchAction(NotifySpeechAction.NotifySwitchAction(true))
            } else {
                changeNotifySpeechSwitch(true, updateMMKV)
                toggleStatistic(true)
            }
        } else{ //关闭
            // Turning off does not check permission: the service is stopped if it is running, and
            // the off event is recorded.
            changeNotifySpeechSwitch(false, updateMMKV)
            toggleStatistic(false)
        }
    }

    /**
     * Every UI event in this fragment goes through this single entry point into the view model.
     */
    fun dispatchAction(action: NotifySpeechAction) = viewModel.dispatch(action)

    /**
     * runCatching drops any exception thrown while registering, so the loading overlay then simply
     * stays unbound.
     */
    private fun initListener() {
        val liveState = viewModel.state
        runCatching {
            liveState.observeState(viewLifecycleOwner, NotifySpeechState::showLoading) {
                if (it) showLoading() else hideLoading()
            }
        }
    }

    /**
     * stateHolder is cast to SSstateLiveData inside runCatching, so if it has another type the
     * observer is not registered and the switch is never synced to the device state.
     */
    private fun initObserver() {
        Timber.d("initObserver")
        val liveState = viewModel.decorator.stateHolder
        runCatching {
            (liveState as SSstateLiveData).observeState(viewLifecycleOwner, SSstate::deviceState) { state ->
                isConnectedState = state.isChannelSuccess()
                // The saved preference is read fresh on every emission, and the default from
                // MMKVUtils.getBoolean applies when nothing has been stored yet.
                val toggleOpen = MMKVUtils.getBoolean(NotifySpeechTools.getUserNotifySpeechOpenKey())
                Timber.d("通道连接状态 通知播报:$isConnectedState, toggleOpen:$toggleOpen")
                // Example: when disconnected with a saved value of true, the call is
                // dealNotifySwitch(false, false), which stops the service while MMKV keeps true;
                // on the next connected emission, true is read back and the switch is turned on
                // again, as long as permission is granted.
                dealNotifySwitch(if(!isConnectedState) false else toggleOpen, false)
            }
        }
    }

    /**
     * Runs only after the "go open" button set the flag, and clears the flag at once, so a single
     * trip to settings is recorded once even if onResume runs again.
     */
    private fun notificationAccessRecord(){
        if(isToNotificationSetting) {
            Timber.d("notificationAccessRecord")
            isToNotificationSetting = false
            MMKVUtils.put(NotifySpeechTools.getUserNotifySpeechOpenKey(), true)
            userRecordInteractor.recordUserAction(UserAction.SystemPermissionSettingAction(permissionSetting = "NotificationAccess"))
            toggleStatistic(true)
        }
    }

    /**
     * Sends one "notification_toggle" event carrying the device model code and the on or off state
     * converted to an int by boolToInt.
     */
    private fun toggleStatistic(open: Boolean) {
        Timber.d("toggleStatistic")
        StatisticTracker.addProperty("device_type", NotifySpeechTools.modelCode)
            .addProperty("function_enable", ToggleStatistic.boolToInt(open))
            .recordEvent("notification_toggle")
    }

    /**
     * Opens the FAQ page for this feature in the in-app legal-terms web view.
     */
    fun viewPrivacy() {
        HexaRouter.Web.navigateToLegalTermsLinkWebView(this, WebUrls.getSsMiFaqBroadcastUrl())
    }

    // ==================== ListView ====================
    @Composable
    fun ListView(modifier: Modifier, state: State<NotifySpeechState?>) {
        // A null state falls back to an empty list, switch off and rate level 1F, so the first
        // frame draws before the view model has emitted anything.
        val notifyList = state.value?.notifyList?: emptyList()
        val notifySwitch = state.value?.notifySwitch?: false
        val rateLevel = state.value?.rateLevel?: 1F
        Timber.d("isOpen = $notifySwitch")
        LazyColumn(
            modifier = modifier,
            content = NotifySpeechListContent(notifyList, notifySwitch, rateLevel, this@NotifySpeechFragment),
        )
    }

    // ==================== NotifyApp ====================
    @Composable
    fun NotifyItem(modifier: Modifier = Modifier,
                   enable: Boolean,
                   app: HexaAppInfo,
                   clickAction: (() -> Unit)? = null) {
        // A disabled item is drawn at half opacity and ignores taps; the inner layout gets an
        // empty click lambda, so clickAction from the modifier is the only click handler.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .alpha(if (enable) 1f else 0.5f)
                .clickable(enabled = enable) {
                    clickAction?.invoke()
                },
            content = { NotifyItemConstraintLayout(this, {}, app) }
        )
    }

    // ==================== Lifecycle Callbacks ====================
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from system notification settings, so the
        // permission result is checked here rather than in a callback.
        if (NotifySpeechTools.isNotificationPermissionGranted(requireContext())) {
            notificationAccessRecord()
            dispatchAction(NotifySpeechAction.VisibleSwitchAction(false))
        } else {
            // Without access, the switch is forced off and false is also saved to MMKV, because
            // isChangeMMKV keeps its default of true.
            changeNotifySpeechSwitch(false)
            Timber.e("未授予通知栏使用权限")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial switch comes from MMKV, defaulting to false, and is dispatched before the
        // observers are registered, so a later device-state emission can override it.
        val toggleOpen = MMKVUtils.getBoolean(NotifySpeechTools.getUserNotifySpeechOpenKey(), false)
        Timber.d("onViewCreated:$toggleOpen")
        dispatchAction(NotifySpeechAction.NotifySwitchAction(toggleOpen))
        // The view model receives the fragment's context here; this happens before initListener
        // and initObserver in this method.
        dispatchAction(NotifySpeechAction.ContextAction(requireContext()))

        initListener()
        initObserver()
    }

    companion object {
        private const val SWITCH_DELAY = 50L
        const val delayTime500: Long = 500L
    }

}
