/*
 * Shows the glasses settings screen as one Compose list of sections, each row reading
 * MiWearSettingState and the O95State device LiveData from the injected view model, and every user
 * action goes back as a MiWearSettingEvent. Almost every row is enabled only while the device
 * state is DeviceState.ChannelSuccess, and rows whose state value equals Un_Support_Flag are
 * hidden. Lifecycle callbacks drive loading: onViewCreated reads the arguments and asks for the
 * bonded device, onResume reloads the settings and may open the music or remind dialogs once, and
 * each later ChannelSuccess refreshes the items again. Unbinding runs through a low-battery check,
 * a confirm dialog and view-model effects that switch one reused state dialog between unbinding,
 * failed and success.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.fragivity.popTo
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.DeviceCompanionManager
import com.lannerex.supervision.feature.channel.presentation.newversion.nearby.MMANearbyManager
import com.lannerex.supervision.feature.miwearglasses.AppBuildConfig
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.FullDuplexTimeoutDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.MusicControlDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.MusicSwitchDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.NewBindDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.OtherDeviceDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.RadioDirectionDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.RadioStationSwitchDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.ShootModeDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.TTSSwitchDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.TempControlDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.unbind.MiWearUnBindDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.unbind.MiWearUnBindStateDialogFragment
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetSingleSelect
import com.lannerex.supervision.library.base.basecommon.compose.ContentHintItem
import com.lannerex.supervision.library.base.basecommon.compose.ContentItem
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.SwitchItem
import com.lannerex.supervision.library.base.basecommon.compose.TouchableText
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isVersionAtLeast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.aivs.data.model.MeidaBean
import com.xiaomi.aivs.utils.MiWearSettingUtil
import com.xiaomi.aivs.utils.NetWorkUtil
import com.xiaomi.wear.protobuf.nano.SystemProtos
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.itemVerticalPadding
import app.theme.defaultSpacing
import app.theme.dividerThickness
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber
import unnamed.BrightDialog
import unnamed.RemindDirectionDialog
import unnamed.SettingItemDesc
import unnamed.VideoDurationDialog
import unnamed.VolumeDialog
import app.restart.AppRestarter
import router.RouteNavigator

/**
 * Registered under this route path so the ARouter framework can look up and create the fragment by
 * path.
 */
@Route(path = "/miwearglasses/MiWearSettingFragment")
class MiWearSettingFragment : BaseComposeFragment() {

    /**
     * Resolved lazily through Kodein on first access. The same instance backs the composed state,
     * the event calls and the effect collection.
     */
    val viewModel: MiWearSettingViewModel by instance()
    /**
     * Counts title taps across recompositions, because it is a plain field and not Compose state.
     * It goes back to 0 when it reaches ENV_SWITCH_COUNT.
     */
    private var titleClickCount: Int = 0
    /**
     * Holds the unbind state dialog that is showing now. It is replaced only when an unbinding
     * effect arrives; failed and success effects update this same instance.
     */
    private var unBindingDialog: MiWearUnBindStateDialogFragment? = null
    /**
     * Device id taken from the arguments in onViewCreated. It stays null when the argument is
     * missing, and null is passed on to InitBondDevice as it is.
     */
    private var did: String? = null
    val appEnvironment: DeviceInfo2 by instance()
    /**
     * Event name pair sent as the first two arguments of every reportEventV3 call on this screen.
     */
    private val pair: Pair<String, String> = O95Statistic.settingsFinishPair
    /**
     * Compose state kept in the fragment, so setting it from the title tap handler recomposes
     * EnvSettingDialog and shows the bottom sheet.
     */
    private val visibleDomainDialog = mutableStateOf(false)
    private val userRecordInteractor: UserActionRecordInteractor by instance()
    /**
     * Time in milliseconds set at the end of onViewCreated. onStop reports the timed event against
     * it.
     */
    private var enterTime = 0L
    /**
     * Set from the arguments in onViewCreated and cleared in onPause, so the music source dialog
     * opens automatically only on the first onResume after the view is created.
     */
    private var needShowMusciSource: Boolean = false
    /**
     * Works the same way as needShowMusciSource, for the remind direction dialog.
     */
    var needShowRemindDialog: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets ARouter inject route values into this fragment before the view is created.
        ARouter.getInstance().inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing both flags here stops the dialogs from opening again when the user comes back
        // to this screen from a page it navigated to.
        needShowMusciSource = false
        needShowRemindDialog = false
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so values changed on other pages show up on return. These four
        // events are sent in this order before any dialog request.
        viewModel.sendEvent(MiWearSettingEvent.LoadSettings)
        viewModel.sendEvent(MiWearSettingEvent.Dismiss)
        viewModel.sendEvent(MiWearSettingEvent.ShowUnbindDialog)
        viewModel.sendEvent(MiWearSettingEvent.SyncStart)
        if (needShowMusciSource) {
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the coroutine is cancelled if the lifecycle is
                // destroyed before the 1200 ms pass. The dialog then opens 1200 ms after the
                // resume.
                delay(1200)
                viewModel.sendEvent(MiWearSettingEvent.SyncMuSicSwitchDialogVisible(true))
            }
        }
        Timber.tag("MIWEAR_SETTING_REMIND_SOURCE").d("MIWEAR_SETTING_REMIND_SOURCE:$needShowRemindDialog")
        if (needShowRemindDialog) {
            lifecycleScope.launch {
                Timber.tag("MiWearSettingFragment").d("SyncRemindDirectionDialogVisible:True")
                viewModel.sendEvent(MiWearSettingEvent.SyncRemindDirectionDialogVisible(true))
            }
        }
        // Shows loading again and asks for the bonded device again. On the first resume this
        // repeats the request that onViewCreated has already sent.
        refreshItems()
    }

    override fun onStop() {
        super.onStop()
        // Sends the screen's timed event on every stop, measured from enterTime. enterTime is set
        // only in onViewCreated, so a stop after a resume still measures from view creation.
        O95Statistic.reportTimedEvent(
            "Glasses_Settings",
            "1676.0.0.0.43019",
            true,
            enterTime
        )
    }

    /**
     * Runs in the fragment's coroutine scope. The loading indicator stays up until the view model
     * calls the InitBondDevice callback.
     */
    private fun refreshItems() = launch {
        Timber.d("onChannelSuccess---refreshItems")
        showLoading()
        viewModel.sendEvent(MiWearSettingEvent.InitBondDevice(did) { hideLoading() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id and both dialog flags come from the navigation arguments. A missing boolean
        // argument counts as false.
        did = arguments?.getString("glasses_setting_sid")
        Timber.i("onViewCreated called did:$did")
        needShowMusciSource =
            arguments?.getBoolean("glasses_setting_music_source") ?: false
        needShowRemindDialog =
            arguments?.getBoolean("glasses_setting_remind_source") ?: false
        Timber.tag("MiWearSettingFragment").i("needShowRemindDialog $needShowRemindDialog")

        // First load of the bonded device. The callback given to the event hides the loading
        // indicator that is shown here.
        showLoading()
        viewModel.sendEvent(MiWearSettingEvent.InitBondDevice(did) { hideLoading() })
        // The observer is added only when the LiveData has none, so creating the view again while
        // an earlier observer is still attached does not add a second refresh path.
        if (!viewModel.deviceStateLiveData.hasObservers()) {
            // observeState passes only the deviceState part of O95State. Every change to
            // ChannelSuccess triggers refreshItems, so a reconnect reloads the bonded device.
            viewModel.deviceStateLiveData.observeState(viewLifecycleOwner, O95State::deviceState) {
                if (it is DeviceState.ChannelSuccess) {
                    refreshItems()
                }
            }
        }
        // Set after the setup above, so the timed statistic starts from the end of view creation.
        enterTime = System.currentTimeMillis()
    }

    /**
     * The title and the list sit in a ConstraintLayout, and all dialogs are composed after it.
     * Each dialog gets the same state and the connection flag and decides for itself whether it is
     * visible. The activity-result launcher is created here, in composition, so it is registered
     * once and passed to the remind dialog.
     */
    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        val deviceStateState = viewModel.deviceStateLiveData.observeAsState()
        val wifiSettingLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            }

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // ConstraintLayout references created by id, linked below through constrainAs.
            val title = ConstrainedLayoutReference("title")
            val list = ConstrainedLayoutReference("list")
            // Tapping the title ENV_SWITCH_COUNT times opens the environment switch dialog
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize28)
                .clickable(indication = null, interactionSource = remember {
                    // remembered so the same interaction source is kept across recompositions.
                    // With indication set to null the tap shows no ripple.
                    MutableInteractionSource()
                }) {
                    // For example, taps one to nine only raise the count. The tenth tap makes it
                    // 10, resets it to 0 and shows the environment dialog.
                    titleClickCount++
                    if (titleClickCount >= ENV_SWITCH_COUNT) {
                        titleClickCount = 0
                        visibleDomainDialog.value = true
                    }
                }
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    // fillToConstraints sizes the title to the width left between its constraints
                    // after the horizontal padding.
                    width = Dimension.fillToConstraints
                    height = Dimension.preferredWrapContent
                }) {
                Text(text = stringResource(id = AppResources.StringIds.tab_settings))
            }
            Box(modifier = Modifier.constrainAs(list) {
                // The list sits between the bottom of the title and the bottom of the parent.
                // fillToConstraints gives it all the remaining height, so the LazyColumn scrolls
                // inside it.
                top.linkTo(title.bottom)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
            }) {
                FunList(state = state, deviceStateState, Modifier)
            }
        }
        BrightDialog(state, isChannlSuccess(deviceStateState), viewModel)
        ShootModeDialog(state, isChannlSuccess(deviceStateState), viewModel)
        TempControlDialog(state, isChannlSuccess(deviceStateState), viewModel)
        RadioDirectionDialog(state, isChannlSuccess(deviceStateState), viewModel)
        RemindDirectionDialog(
            viewModel.remindDirectionDialogState.value,
            isChannlSuccess(deviceStateState),
            DeviceInfo2.isMiui(),
            viewModel,
            wifiSettingLauncher,
            requireActivity(),
            userRecordInteractor
        )
        MusicControlDialog(state, isChannlSuccess(deviceStateState), viewModel)
        TTSSwitchDialog(state, viewModel)
        MusicSwitchDialog(state, viewModel) {
        }
        RadioStationSwitchDialog(state, viewModel) {}
        FullDuplexTimeoutDialog(state, viewModel)
        VideoDurationDialog(state, isChannlSuccess(deviceStateState), viewModel)
        NewBindDialog(this@MiWearSettingFragment, state, viewModel)
        OtherDeviceDialog(state, viewModel)
        LaunchedEffect(key1 = viewModel.mEffect) {
            // Collects effects for as long as this composition lives. If the mEffect instance
            // changes, the LaunchedEffect key changes too, so collection restarts on the new flow.
            viewModel.mEffect.collect { handelEffect(it) }
        }

        VolumeDialog(state, isChannlSuccess(deviceStateState), viewModel)
        EnvSettingDialog()
    }

    /**
     * Sections are shown in a fixed order: lights, voice assistant, filming, camera collaboration,
     * general, others, and the unbind button last. Each section is one lazy item.
     */
    @Composable
    fun FunList(state: State<MiWearSettingState>, deviceStateState: State<O95State?>, modifier: Modifier) {
        LazyColumn(modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()) {
            item { LightItem(state, deviceStateState) }
            item { SelteToItem(state, deviceStateState) }
            item { FilmingItem(state, deviceStateState) }
            item { CameraCollaboration(state, deviceStateState) }
            item { GeneralItem(state, deviceStateState) }
            item { OtherItem(deviceStateState) }
            item { UnbindItem() }
        }
    }


    /**
     * The single gate used for the enable flag of the rows and dialogs. A null O95State counts as
     * not connected.
     */
    @Composable
    private fun isChannlSuccess(deviceStateState: State<O95State?>) =
        deviceStateState.value?.deviceState is DeviceState.ChannelSuccess

    /**
     * Voice assistant section. It covers wake-up, continuous dialogue, reminders, optional tone,
     * media sources, communication permission and the smart family switch.
     */
    @Composable
    fun SelteToItem(state: State<MiWearSettingState>, deviceStateState: State<O95State?>) {
        // Section header text for this group of rows.
        SettingItemDesc(AppResources.StringIds.tip_selteto)
        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_voice_wake_up),
            desc = stringResource(id = AppResources.StringIds.tip_voice_wake_up_desc),
            checked = state.value.voiceWakeup,
            enable = isChannlSuccess(deviceStateState),
            verticalPadding = SizeTokens.itemVerticalPadding,
            guideLineType = GuidelineType.Normal
        ) {
            // Records the change as old:new. For example, turning wake-up on sends "false:true".
            O95Statistic.reportEventV3(
                pair.first,
                pair.second,
                includeFromTo = true,
                fromToKey = "voice_wake_up",
                fromToValue = "${state.value.voiceWakeup}:${it}"
            )
            // SetAIAssistant carries all four assistant fields. This toggle replaces only the
            // first one and resends the others from the current state.
            viewModel.sendEvent(

                MiWearSettingEvent.SetAIAssistant(
                    it,
                    state.value.cameraAccess,
                    state.value.collaborationWakeup,
                    state.value.currentTone
                )
            )
        }

        // The value is the label that getFullDuplexTimeout gives for the current timeout. Tapping
        // only asks the view model to show the timeout dialog.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_continue_dialogue),
            desc = stringResource(id = AppResources.StringIds.tip_continue_dialogue_desc),
            value = getFullDuplexTimeout(state.value.fullDuplexTimeout),
            enable = isChannlSuccess(deviceStateState)
        ) {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncFullDuplexTimeoutSwitchDialogVisible(
                    true
                )
            )
            O95Statistic.trackSettingsClick("continuous_session_duration_item")
        }
        // This row shows no current value. It only opens the remind direction dialog, which is the
        // same dialog onResume can open by itself.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_remind_function),
            desc = stringResource(id = AppResources.StringIds.tip_remind_function_desc),
            enable = isChannlSuccess(deviceStateState)
        ) {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncRemindDirectionDialogVisible(
                    true
                )
            )
        }

        // The tone row is composed only when the device reports supportedTone equal to
        // SUPPORTED_TONE. A null value or any other value hides it.
        state.value.supportedTone?.let {
            if (it == SUPPORTED_TONE) {
                ContentItem(
                    title = stringResource(id = AppResources.StringIds.tip_timbre),
                    desc = stringResource(id = AppResources.StringIds.tip_timbre_desc),
                    value = stringResource(
                        when (state.value.curTTSFont) {
                            // Font 1 and font 2 each have their own label. Any other value,
                            // including before the settings load, shows the empty string resource.
                            1 -> AppResources.StringIds.libs_item_suger
                            2 -> AppResources.StringIds.libs_item_pomelo
                            else -> AppResources.StringIds.libs_empty
                        }
                    ),
                    enable = isChannlSuccess(deviceStateState)
                ) {
                    viewModel.sendEvent(MiWearSettingEvent.SyncTTSSwitchDialogVisible(true))
                }
            }
        }

        // The value comes from MiWearSettingUtil.musicSource through getMusicSourceDesc, not from
        // the view model state.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_music_source),
            desc = stringResource(id = AppResources.StringIds.tip_music_source_desc),
            value = getMusicSourceDesc(LibBaseApplication.instance),
            enable = isChannlSuccess(deviceStateState)
        ) {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncMuSicSwitchDialogVisible(
                    true
                )
            )
            O95Statistic.trackSettingsClick("music_source_item")
        }

        // Built the same way as the music row, from MiWearSettingUtil.radioSource.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_radio_station_source),
            desc = stringResource(id = AppResources.StringIds.tip_radio_station_desc),
            value = getRadioStationSourceDesc(LibBaseApplication.instance),
            enable = isChannlSuccess(deviceStateState)
        ) {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncRadioStationSwitchDialogVisible(
                    true
                )
            )
        }



        // The value only shows whether background location permission is granted now. It is
        // checked each time the row is composed.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_back_location_source),
            desc = stringResource(id = AppResources.StringIds.tip_back_location_desc),
            value = getBackLocationSourceDesc(LibBaseApplication.instance),
            enable = isChannlSuccess(deviceStateState)
        ) {
            viewModel.sendEvent(MiWearSettingEvent.SaveSettings)
        }
        // The label comes from the communicationPermission flag in the state, either authorized or
        // unauthorized.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_communication_title),
            desc = stringResource(id = AppResources.StringIds.tip_communication_desc),
            value = stringResource(
                if (state.value.communicationPermission) AppResources.StringIds.tip_communication_authorized
                else AppResources.StringIds.tip_communication_unauthorized
            ),
            enable = isChannlSuccess(deviceStateState)
        ) {
            // StartScan is always sent. The guide and the permission detail are checked
            // separately, so when both flags are set, both events are sent and both navigations
            // run. The flags are read from the view model: the composed state shows StartScan's
            // change only at the next recomposition.
            viewModel.sendEvent(MiWearSettingEvent.StartScan)
            if (viewModel.mState.value.showCommunicationGuide) {
                viewModel.sendEvent(MiWearSettingEvent.RefreshDevice)
                HexaRouter.Settinng.navigateToPhoneCallPermissionGuide(this)
            }
            if (viewModel.mState.value.showCommunicationPermissionDetail) {
                viewModel.sendEvent(MiWearSettingEvent.ResetSettings)
                HexaRouter.Settinng.navigateToPhoneCallPermission(this)
            }
        }
        // checked comes from the view model's separate smartFamilyState and not from
        // MiWearSettingState.
        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_smart_family_title),
            desc = stringResource(id = AppResources.StringIds.tip_smart_family_desc),
            checked = viewModel.smartFamilyState.value,
            enable = isChannlSuccess(deviceStateState),
            isAssert = {
                val result = NetworkMonitor.isNetworkConnected()
                if (!result) {
                    // Returns whether a network is connected. When it is not, it shows a
                    // no-network toast and returns false.
                    this@MiWearSettingFragment.launchToast(AppResources.StringIds.No_Network)
                }
                result
            },
            onCheckChanged = {
                viewModel.sendEvent(MiWearSettingEvent.SendSmartFamilyState(it))
            }
        )
        // Divider that closes this section, as at the end of every section.
        LineSpace()
    }


    /**
     * Other section. It covers the firmware upgrade entry, device info, binding a new phone and,
     * when the firmware allows it, connecting another device.
     */
    @Composable
    fun OtherItem(deviceStateState: State<O95State?>) {
        viewModel.intFlow.collectAsState()
        SettingItemDesc(AppResources.StringIds.libs_others)
        // desc shows the firmware version, and the hint mark appears whenever the device state
        // carries any update info. Tapping always goes to the OTA page.
        ContentHintItem(
            title = stringResource(id = AppResources.StringIds.tip_device_upgrade),
            desc = getDeviceVersion(
                deviceStateState.value?.deviceInfo,
                deviceStateState.value?.updateInfo
            ),
            showArrow = false,
            showHint = deviceStateState.value?.updateInfo != null,
            enable = isChannlSuccess(deviceStateState)
        ) {
            O95Statistic.trackSettingsClick("ota_update")
            HexaRouter.AudioGlasses.navigateToOTA(this@MiWearSettingFragment)
        }

        // This is the one row here with no enable flag, so it works while disconnected too. It
        // reads the bonded device from the local database.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_device_info),
            value = ""
        ) {
            O95Statistic.trackSettingsClick("device_info")
            // A null did is looked up as an empty id. Navigation happens only when a stored device
            // is found, and a null sn or model is sent as an empty string.
            val loadDid = did ?: ""
            val deviceInfo = BlueDeviceDbHelper.getBondDeviceByMiWearDid(loadDid)
            deviceInfo?.apply {
                HexaRouter.AudioGlasses.navigateToDeviceInfo(
                    this@MiWearSettingFragment,
                    "${sn ?: ""}",
                    "${model ?: ""}"
                )
            }
        }
        // Starts the new-bind flow by changing the bind state in the view model. NewBindDialog,
        // composed in contentView, reacts to that state.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.libs_connect_new_phone),
            value = "",
            enable = isChannlSuccess(deviceStateState)
        ) {
            O95Statistic.trackSettingsClick("connect_to_new_phone")
            viewModel.sendEvent(
                MiWearSettingEvent.SwitchNewBindState(NewBindState.StartNewBind)
            )
        }
        // The row below is composed only once the device info reports a firmware version that
        // passes isVersionAtLeast.
        val firmwareVersion = deviceStateState.value?.deviceInfo?.firmwareVersion

        if (firmwareVersion != null && firmwareVersion.isVersionAtLeast()) {
            ContentItem(
                title = stringResource(id = AppResources.StringIds.libs_connect_other_device),
                value = "",
                enable = isChannlSuccess(deviceStateState)
            ) {
                viewModel.sendEvent(
                    MiWearSettingEvent.SyncOtherDeviceDialogVisible(
                        true
                    )
                )
            }
        }
    }

    /**
     * General section. It covers device name, wear detection, privacy mode, music or gesture
     * control, Wi-Fi and silent upgrade.
     */
    @Composable
    fun GeneralItem(state: State<MiWearSettingState>, deviceStateState: State<O95State?>) {
        viewModel.wifiNameFlow.collectAsState()
        SettingItemDesc(AppResources.StringIds.tip_general)
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_device_name),
            enable = isChannlSuccess(deviceStateState)
        ) {
            // A new dialog is created on every tap. It is shown only when the network is
            // validated, and otherwise a network error toast is shown.
            val dialog = DeviceNameSettingDialog()
            if (NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)) {
                dialog.show(requireActivity().supportFragmentManager, "DeviceNameSettingTag")
            } else {
                LibBaseApplication.instance.launchToast(AppResources.StringIds.record_error_network)
            }
        }
        // SetHeadSet takes wear detection, volume adaptive, sound leak prevention and music
        // control, in that order. Each switch replaces only its own position and resends the rest
        // from the current state.
        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_wearing_detection),
            desc = stringResource(id = AppResources.StringIds.tip_wearing_detection_desc),
            checked = state.value.wearDetection,
            enable = isChannlSuccess(deviceStateState),
            verticalPadding = SizeTokens.itemVerticalPadding,
            onCheckChanged = {
                O95Statistic.reportEventV3(
                    pair.first,
                    pair.second,
                    includeFromTo = true,
                    fromToKey = "wear_detection",
                    fromToValue = "${state.value.wearDetection}:${it}"
                )
                viewModel.sendEvent(
                    MiWearSettingEvent.SetHeadSet(
                        it,
                        state.value.volumeAdaptive,
                        state.value.preventSoundLeak,
                        state.value.musicControl
                    )
                )
            }
        )
        // Only the third SetHeadSet position, sound leak prevention, takes the new value here. The
        // other positions are resent from the state as the comment above describes.
        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_privacy_mode),
            checked = state.value.preventSoundLeak,
            desc = stringResource(id = AppResources.StringIds.tip_privacy_mode_desc),
            enable = isChannlSuccess(deviceStateState),
            verticalPadding = SizeTokens.itemVerticalPadding,
            onCheckChanged = {
                O95Statistic.reportEventV3(
                    pair.first,
                    pair.second,
                    includeFromTo = true,
                    fromToKey = "privacy_mode",
                    fromToValue = "${state.value.preventSoundLeak}:${it}"
                )
                viewModel.sendEvent(
                    MiWearSettingEvent.SetHeadSet(
                        state.value.wearDetection,
                        state.value.volumeAdaptive,
                        it,
                        state.value.musicControl
                    )
                )
            }
        )


        // The gesture control page opens only when music control, record control and shooting mode
        // are all supported. When music control is Un_Support_Flag, neither row is shown.
        if (state.value.musicControl != Un_Support_Flag
            && state.value.recordControl != Un_Support_Flag
            && state.value.shootingMode != Un_Support_Flag
        ) {
            ContentItem(
                title = stringResource(id = AppResources.StringIds.tip_music_control_title),
                desc = stringResource(id = AppResources.StringIds.tip_music_control_desc),
                enable = isChannlSuccess(deviceStateState),
                guideLineType = GuidelineType.FourTenths
            ) {
                HexaRouter.Settinng.navigateToGestureControl(this)
            }
        } else if (state.value.musicControl != Un_Support_Flag) {
            // Older devices support only music control. For example, musicControl 2 with
            // recordControl 0 shows the double touch label here, and tapping opens the music
            // control dialog.
            ContentItem(
                title = stringResource(id = AppResources.StringIds.tip_music_control),
                desc = stringResource(id = AppResources.StringIds.tip_music_control_desc_old),
                value = stringResource(
                    when (state.value.musicControl) {
                        1 -> AppResources.StringIds.tip_dialog_music_control_single_touch
                        2 -> AppResources.StringIds.tip_dialog_music_control_double_touch
                        else -> AppResources.StringIds.libs_empty
                    }
                ), enable = isChannlSuccess(deviceStateState),
                guideLineType = GuidelineType.FourTenths
            ) {
                viewModel.sendEvent(
                    MiWearSettingEvent.SyncMusicControlDialogVisible(
                        true
                    )
                )
            }
        }



        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_wifi_setting),
            desc = stringResource(id = AppResources.StringIds.tip_wifi_setting_desc),
            enable = isChannlSuccess(deviceStateState)
        ) {
            // Navigation to the Wi-Fi page runs only through DeviceConnectionGuard.runIfConnected.
            // The click is tracked after it either way.
            DeviceConnectionGuard.runIfConnected {
                HexaRouter.Settinng.navigateToWlan(this@MiWearSettingFragment)
            }
            O95Statistic.trackSettingsClick("wifi_settings_item")
        }

        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_silent_upgrade),
            desc = stringResource(id = AppResources.StringIds.tip_silent_upgrade_desc),
            checked = if (isChannlSuccess(deviceStateState)) {
                state.value.silentUpgrade
            } else false,
            enable = isChannlSuccess(deviceStateState),
            verticalPadding = SizeTokens.itemVerticalPadding,
            onCheckChanged = {
                O95Statistic.reportEventV3(
                    pair.first,
                    pair.second,
                    includeFromTo = true,
                    fromToKey = "silent_upgrade",
                    fromToValue = "${state.value.silentUpgrade}:${it}"
                )
                viewModel.sendEvent(MiWearSettingEvent.SetSilentUpgrade(it))
            }
        )

        LineSpace()
    }

    /**
     * Lights and reminders section. It is the first list item, so it starts with a top spacer
     * before its header.
     */
    @Composable
    fun LightItem(state: State<MiWearSettingState>, deviceStateState: State<O95State?>) {
        VerticalSpaced(SizeTokens.dpSize28)
        SettingItemDesc(AppResources.StringIds.tip_lights_and_reminders)

        // Brightness is not checked against Un_Support_Flag, so a brightness of 0 shows the close
        // label from getLightDesc.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_lights_brightness),
            desc = stringResource(id = AppResources.StringIds.tip_lights_brightness_desc),
            value = getLightDesc(state.value.brightness),
            enable = isChannlSuccess(deviceStateState)
        ) {
            viewModel.sendEvent(MiWearSettingEvent.SyncBrightDialogVisible(true))
            O95Statistic.trackSettingsClick("indicator_light_brightness_item")
        }

        // The charge light switch is checked only for value 1. A toggle sends 1 for on and 2 for
        // off, so the statistic for turning it off reads "1:2".
        if (state.value.lightInCharge != Un_Support_Flag) {
            SwitchItem(
                checked = state.value.lightInCharge == 1,
                title = stringResource(id = AppResources.StringIds.tip_lights_in_charge),
                desc = stringResource(id = AppResources.StringIds.tip_lights_in_charge_desc),
                enable = isChannlSuccess(deviceStateState),
                verticalPadding = SizeTokens.itemVerticalPadding,
                guideLineType = GuidelineType.Normal
            ) {
                O95Statistic.reportEventV3(
                    pair.first,
                    pair.second,
                    includeFromTo = true,
                    fromToKey = "light_in_change",
                    fromToValue = "${state.value.lightInCharge}:${if (it) 1 else 2}"
                )

                // Only the in-charge light changes. The brightness is resent from the current
                // state.
                viewModel.sendEvent(
                    MiWearSettingEvent.SetBrightNessInCharge(
                        state.value.brightness,
                        if (it) 1 else 2
                    )
                )
            }
        }

        // The volume row is hidden when volumeValue is Un_Support_Flag. Tapping sends
        // SyncVolumeSettingCommand, which VolumeDialog in contentView uses.
        if (state.value.volumeValue != Un_Support_Flag) {
            ContentItem(
                title = stringResource(id = AppResources.StringIds.tip_lights_brightness_volume),
                desc = stringResource(id = AppResources.StringIds.tip_lights_brightness_volume_desc),
                value = getVolumeDesc(state.value.volumeValue),
                enable = isChannlSuccess(deviceStateState),
                guideLineType = GuidelineType.Half
            ) {
                viewModel.sendEvent(MiWearSettingEvent.SyncVolumeSettingCommand(true))
                O95Statistic.trackSettingsClick("indicator_volume_item")
            }
        }

        LineSpace()
    }

    /**
     * Filming section. It covers watermark, clip length, album sync, sound pickup direction and
     * the shield reminder.
     */
    @Composable
    fun FilmingItem(state: State<MiWearSettingState>, deviceStateState: State<O95State?>) {
        SettingItemDesc(AppResources.StringIds.tip_filming)
        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_photo_water_mark),
            checked = state.value.waterMark,
            desc = stringResource(id = AppResources.StringIds.tip_photo_water_mark_des),
            enable = isChannlSuccess(deviceStateState),
            onCheckChanged = {
                viewModel.sendEvent(MiWearSettingEvent.SyncWaterMark(it))
            }
        )
        // Only the durations 15, 60, 120, 180, 300 and 600 have labels. Any other value shows the
        // empty string resource.
        ContentItem(
            title = stringResource(id = AppResources.StringIds.tip_video_clip_length),
            desc = stringResource(id = AppResources.StringIds.tip_video_clip_length_desc),
            value = stringResource(
                when (state.value.videoDuration) {
                    15 -> AppResources.StringIds.dialog_seconds_15
                    60 -> AppResources.StringIds.dialog_seconds_60
                    120 -> AppResources.StringIds.dialog_seconds_120
                    180 -> AppResources.StringIds.dialog_seconds_180
                    300 -> AppResources.StringIds.dialog_seconds_300
                    600 -> AppResources.StringIds.dialog_seconds_600
                    else -> AppResources.StringIds.libs_empty
                }
            ), enable = isChannlSuccess(deviceStateState)
        ) {
            viewModel.sendEvent(MiWearSettingEvent.SyncVideoDialogVisible(true))
            O95Statistic.trackSettingsClick("video_duration_item")
        }

        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_audo_save_sys_album),
            desc = stringResource(id = AppResources.StringIds.tip_audo_save_sys_album_desc),
            checked = state.value.autoSyncSystemAlbums,
            enable = isChannlSuccess(deviceStateState),
            verticalPadding = SizeTokens.itemVerticalPadding,
            onCheckChanged = {
                O95Statistic.reportEventV3(
                    pair.first,
                    pair.second,
                    includeFromTo = true,
                    fromToKey = "auto_save_to_album",
                    fromToValue = "${state.value.autoSyncSystemAlbums}:${it}"
                )
                viewModel.sendEvent(MiWearSettingEvent.SetAutoSyncSystemAlbumsState(it))
            }
        )

        // Hidden when radioDirection is Un_Support_Flag. Value 1 and value 2 each show their own
        // direction label, and anything else shows an empty label.
        if (state.value.radioDirection != Un_Support_Flag) {
            ContentItem(
                title = stringResource(id = AppResources.StringIds.tip_radio_direction),
                desc = stringResource(id = AppResources.StringIds.tip_radio_direction_desc),
                value =
                stringResource(
                    when (state.value.radioDirection) {
                        1 -> AppResources.StringIds.tip_dialog_radio_direction_all
                        2 -> AppResources.StringIds.tip_dialog_radio_direction_for_word
                        else -> AppResources.StringIds.libs_empty
                    }
                ),
                guideLineType = GuidelineType.FourTenths,
                enable = isChannlSuccess(deviceStateState)
            ) {
                viewModel.sendEvent(
                    MiWearSettingEvent.SyncRadioDirectionDialogVisible(true)
                )
                O95Statistic.trackSettingsClick("get_sound_mode_item")
            }
        }

        // Checked when shieldReminder is 1. A toggle resends the full media setting with the fifth
        // field set to 1 for on or 2 for off, and the other five fields are copied from the state.
        if (state.value.shieldReminder != Un_Support_Flag) {
            SwitchItem(
                title = stringResource(id = AppResources.StringIds.tip_shield_reminder),
                desc = stringResource(id = AppResources.StringIds.tip_shield_reminder_desc),
                checked = state.value.shieldReminder == 1,
                enable = isChannlSuccess(deviceStateState),
                verticalPadding = SizeTokens.itemVerticalPadding,
                onCheckChanged = {
                    viewModel.sendEvent(
                        MiWearSettingEvent.SetMediaSetting(
                            state.value.shootingMode,
                            state.value.videoDuration,
                            state.value.radioDirection,
                            state.value.tempControl,
                            if (it) 1 else 2,
                            state.value.recordControl
                        )
                    )
                }
            )
        }

        LineSpace()
    }

    /**
     * Camera collaboration section with one switch. It is checked when tempControl is 2, and the
     * new boolean is sent unchanged for the view model to store.
     */
    @Composable
    fun CameraCollaboration(
        state: State<MiWearSettingState>,
        deviceStateState: State<O95State?>
    ) {
        SettingItemDesc(AppResources.StringIds.libs_camera_collaboration)
        SwitchItem(
            title = stringResource(id = AppResources.StringIds.tip_temp_control),
            desc = stringResource(id = AppResources.StringIds.tip_temp_control_desc),
            checked = state.value.tempControl == 2,
            enable = isChannlSuccess(deviceStateState),
            onCheckChanged = {
                viewModel.sendEvent(
                    MiWearSettingEvent.SyncTempControlState(
                        it
                    )
                )
            }
        )
        LineSpace()
    }

    @Composable
    fun UnbindItem() {
        // getString is the fragment's resource lookup, not stringResource, so this label is not
        // re-read when the configuration changes during composition.
        TouchableText(
            text = getString(
                AppResources.StringIds.deviceUnbind
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SizeTokens.dpSize28, horizontal = SizeTokens.dpSize28),
            withTouch = true,
            textColor = ColorPalette.palette09
        ) {
            // When AppBuildConfig.DEFAULT_FLAG is true, the tap does nothing and no statistic is
            // recorded.
            if (!AppBuildConfig.DEFAULT_FLAG) {
                O95Statistic.trackSettingsClick("unbind_button")
                // Unbinding is refused with a toast while a media transfer is running. Otherwise
                // the battery check runs, and the confirm dialog opens only after that check.
                if (MediaSpaceHandler.isTransferring()) {
                    this@MiWearSettingFragment.launchToast(
                        AppResources.StringIds.libs_file_transfer_please_try_again_later
                    )
                } else {
                    checkIsLowBattery {
                        showUnBindDialog()
                    }
                }
            }
        }
    }

    /**
     * Shows the confirm dialog. The lambda passed to it sends SyncStop to the view model.
     */
    fun showUnBindDialog() {
        MiWearUnBindDialogFragment.showUnbindDialog(this) {
            viewModel.sendEvent(MiWearSettingEvent.SyncStop)
        }
    }

    /**
     * Shows loading and lets the view model decide. Its callback always hides loading, then shows
     * a low battery toast when the answer is true, or runs the callback when it is false.
     */
    private fun checkIsLowBattery(callback: () -> Unit) {
        showLoading()
        viewModel.sendEvent(
            MiWearSettingEvent.CheckIsLowBattery {
                hideLoading()
                if (it) {
                    this@MiWearSettingFragment.launchToast(
                        AppResources.StringIds.libs_unbind_low_battery_tip
                    )
                } else {
                    callback()
                }
            }
        )
    }

    /**
     * Lists four environments by code: 0, 1, 3 and 11. The row whose code matches the stored raw
     * value is marked selected. Any other stored code leaves no row marked.
     */
    @Composable
    private fun EnvSettingDialog() {
        // Read on each composition, so the selection shows the current stored value every time the
        // sheet opens.
        val envCode = ConfigCache.rawEnvDomain()
        val envList = listOf(
            SelectItem.EnvSelectItem(
                nameStr = "ENV_PRODUCTION",
                isSelected = envCode == 0,
                env = 0
            ),
            SelectItem.EnvSelectItem(
                nameStr = "ENV_PREVIEW",
                isSelected = 1 == envCode,
                env = 1
            ),
            SelectItem.EnvSelectItem(
                nameStr = "ENV_PREVIEW4TEST",
                isSelected = 3 == envCode,
                env = 3
            ),
            SelectItem.EnvSelectItem(
                nameStr = "ENV_PREVIEW_TO_RELEASE",
                isSelected = 11 == envCode,
                env = 11
            )
        )
        // Choosing an item stores its env code and restarts the app at once, so the visibility
        // flag is not reset on that path. Cancel and dismiss only hide the sheet.
        BottomSheetSingleSelect(
            titleRes = AppResources.StringIds.title_env_switch,
            cancelRes = AppResources.StringIds.cancel,
            items = envList,
            visible = visibleDomainDialog.value,
            onItemSelected = { item, _ ->
                val selectItem = item as? SelectItem.EnvSelectItem ?: return@BottomSheetSingleSelect
                ConfigCache.setEnvDomain(selectItem.env)
                AppRestarter.restart(requireContext())
            },
            onCancel = {
                visibleDomainDialog.value = false
            },
            onDismiss = {
                visibleDomainDialog.value = false
            }
        )
    }

    /**
     * Full-width blank space, defaulting to the theme's default spacing.
     */
    @Composable
    private fun VerticalSpaced(height: Dp = SizeTokens.defaultSpacing) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(height))
    }

    /**
     * Section separator. The divider line sits inside a 65-dp-tall box with 20 dp of padding on
     * every side.
     */
    @Composable
    private fun LineSpace() {
        Divider(
            color = ColorPalette.palette20,
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize65)
                .padding(vertical = SizeTokens.dpSize20, horizontal = SizeTokens.dpSize20),
            thickness = SizeTokens.dividerThickness
        )
    }

    /**
     * Prefixes the firmware version with V, so "1.2.3" becomes "V1.2.3". Missing device info, a
     * null version or an empty version gives an empty string.
     */
    @Composable
    private fun getDeviceVersion(
        deviceInfo: SystemProtos.DeviceInfo?,
        upgradeInfo: MiWearUpgradeInfo?
    ) = if (deviceInfo != null && !deviceInfo.firmwareVersion.isNullOrEmpty()) {
        "V${deviceInfo.firmwareVersion}"
    } else {
        ""
    }

    /**
     * The dialog's callback pops the back stack to the fragment class registered under the main
     * route and logs it.
     */
    private fun getUnBindingDialog(): MiWearUnBindStateDialogFragment {
        return MiWearUnBindStateDialogFragment.newInstance(
            this@MiWearSettingFragment
        ) {
            findNavController().popTo(RouteNavigator.getFragment("/app/MainFragment")::class)
            Timber.d("navigator.popTo MainFragment")
        }
    }

    /**
     * Loading creates and shows a new state dialog. Failed and success only switch the type of the
     * dialog already held. If no loading effect came first, unBindingDialog is null and those
     * calls do nothing.
     */
    fun handelEffect(sideEffect: MiWearSettingEffect) {
        when (sideEffect) {
            is MiWearSettingEffect.LoadingEffect -> {
                showUnBindDialogByState("unbinding_state")
            }
            is MiWearSettingEffect.FailedEffect -> {
                showUnBindDialogByState("unbind_failed_state")
            }
            is MiWearSettingEffect.ShowDeviceEffect -> {
                // After a successful unbind, a companion device sent with the effect is released.
                // isSdkCompatible decides whether it goes through the companion manager or the
                // nearby manager, both keyed by the same code.
                showUnBindDialogByState("unbind_success_state")
                sideEffect.companionDevice?.let {
                    if (DeviceCodeChecker.isSdkCompatible("23324")) {
                        DeviceCompanionManager.instance
                            .disassociate(
                                requireActivity(),
                                it
                            )
                    } else {
                        MMANearbyManager.unbindMMANearby("23324")
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Value 1 is automatic, and 2 to 4 go from high to low volume. Any other value maps to the
     * empty string.
     */
    @Composable
    private fun getVolumeDesc(value: Int): String {
        Timber.d("getVolumeDesc called value:$value")
        return stringResource(id = when (value) {
            1 -> AppResources.StringIds.libs_auto
            2 -> AppResources.StringIds.libs_volume_high
            3 -> AppResources.StringIds.libs_volume_middle
            4 -> AppResources.StringIds.libs_volume_low
            else -> AppResources.StringIds.libs_empty
        })
    }


    /**
     * Only 10, 20 and 30 seconds have labels. Any other timeout shows an empty label.
     */
    @Composable
    private fun getFullDuplexTimeout(value: Int): String {
        return stringResource(id = when (value) {
            10 -> AppResources.StringIds.libs_duplex_timeout_ten_second
            20 -> AppResources.StringIds.libs_duplex_timeout_tween_second
            30 -> AppResources.StringIds.libs_duplex_timeout_threen_second
            else -> AppResources.StringIds.libs_empty
        })
    }

    /**
     * Value 0 is off, 1 to 3 go from low to high, and 4 has its own lower label. Anything else is
     * empty.
     */
    @Composable
    private fun getLightDesc(brightness: Int): String {
        return stringResource(id = when (brightness) {
            0 -> AppResources.StringIds.libs_close
            1 -> AppResources.StringIds.libs_low
            2 -> AppResources.StringIds.libs_middle
            3 -> AppResources.StringIds.libs_high
            4 -> AppResources.StringIds.libs_lower
            else -> AppResources.StringIds.libs_empty
        })
    }

    /**
     * Uses context.getString for the default, so the label is read directly and not through
     * Compose resources.
     */
    @Composable
    private fun getMusicSourceDesc(context: Context): String {
        var normalSource = context.getString(AppResources.StringIds.libs_music_defalut)
        val musicSource: MeidaBean? = MiWearSettingUtil.musicSource
        Timber.d("get the MusicSource $musicSource")
        // Value 1, a null source and values other than 2 and 3 all keep the default label. For
        // example, value 3 with isAuth false still shows the default.
        if (musicSource?.value == 1) {

        } else if (musicSource?.value == 2 || musicSource?.value == 3) {
            // Values 2 and 3 show the source's own title only when the source is authorized.
            if (musicSource.isAuth) {
                normalSource = musicSource.title
            }
        }
        return normalSource
    }

    @Composable
    private fun getBackLocationSourceDesc(context: Context): String {
        // Chooses the allow label only when ACCESS_BACKGROUND_LOCATION is granted. Denied or never
        // requested both show the default label.
        val normalSource =
            if (context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                AppResources.StringIds.libs_back_location_allow
            } else {
                AppResources.StringIds.libs_back_location_defalut
            }
        return stringResource(id = normalSource)
    }

    @Composable
    private fun getRadioStationSourceDesc(context: Context): String {
        // The radio row starts from the same default label as the music row.
        var normalSource = context.getString(AppResources.StringIds.libs_music_defalut)
        val radioSource: MeidaBean? = MiWearSettingUtil.radioSource
        Timber.d("get the RadioSource $radioSource")
        // Only value 4 with isAuth true replaces the default with the source title. Value 0 and
        // every other value keep the default.
        if (radioSource?.value == 0) {

        } else if (radioSource?.value == 4) {
            if (radioSource.isAuth) {
                normalSource = radioSource.title
            }
        }
        return normalSource
    }

    /**
     * Any earlier state dialog is dismissed before a new one is shown for an unbinding effect. The
     * state type is then passed to the held dialog for every state, including unbinding itself.
     */
    private fun showUnBindDialogByState(unBindState: String) {
        if (unBindState == "unbinding_state") {
            unBindingDialog?.dismiss()
            unBindingDialog = getUnBindingDialog()
            unBindingDialog?.show(childFragmentManager, "SSUnBindStateDialog")
        }
        unBindingDialog?.showUnBindStateByType(unBindState)
    }

    companion object {
        /**
         * Marks a feature value the device does not support. Rows checked against it are hidden
         * when a value equals 0.
         */
        const val Un_Support_Flag = 0
        /**
         * The only supportedTone value that shows the tone row.
         */
        const val SUPPORTED_TONE = 3
        /**
         * Number of title taps needed to open the environment switch sheet.
         */
        const val ENV_SWITCH_COUNT = 10
    }

}
