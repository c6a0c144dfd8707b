/*
 * Builds the Compose home screen for paired glasses and turns its taps into navigation, toasts and
 * view-model events. The content lambda collects device, recording, banner, live-streaming and
 * firmware-download state from the inherited view model and the banner view model, then hands them
 * to the header views, the guide list, a three-column feature grid and the tips footer. Feature
 * clicks call deviceStatus and getToastRes, so a busy device shows a toast instead of opening a
 * page. onViewCreated registers LiveData observers, a nav-host back-stack listener and a
 * cloud-picture collector, and onDestroyView removes the listener again. The sync* methods turn
 * observed state into events and priority dialogs.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.nearby.MMANearbyManager
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertCameraDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertNotEnoughFileSpaceDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.data.BannerViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.utils.BannerVmFactory
import com.lannerex.supervision.feature.miwearglasses.presentation.collaboration.CameraUpgradeChecker
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.DeviceLogoState
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.DeviceStateView
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.HomeItemFeatureManager
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.GuideItems
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.PaddedBox
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.UseTips
import com.lannerex.supervision.feature.miwearglasses.presentation.media.MediaTransManager
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.MiWearOTADownloadHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.selteto.AiSpeechManager
import com.lannerex.supervision.feature.selteto.presentation.observer.LocationPolicy
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.gtpush.GtPushInitializer
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.router.MiaivsHexaRouter
import com.xiaomi.lannerex.feature_highlight_moment.EOQuickInitHelper
import com.xiaomi.wear.protobuf.nano.SystemProtos
import app.eventbus.LiveEvents
import app.theme.SizeTokens
import locator.ServiceLocator
import org.kodein.di.generic.instance
import com.xiaomi.aivs.config.ConfigCache
import timber.log.Timber
import kotlinx.coroutines.launch

class MiWearHomeFragment: MiWearHomeBaseFragment() {
    companion object {
        /**
         * Height in dp of one grid row, used by menuHeightCal.
         */
        const val lineHeight = 80
        /**
         * Gap in dp added between grid rows in menuHeightCal's height sum.
         */
        private const val twelve = 12
        /**
         * Column count of the feature grid, and the divisor menuHeightCal uses to count rows.
         */
        const val three = 3
    }

    /**
     * Recorder status from the latest alertStatus emission, or 0 when that emission has no
     * recorder. It stays null until the first emission, and while it is null deviceStatus skips
     * every alertStatus branch.
     */
    private var alertStatus: Int? = null
    /**
     * Kept together with backStackManager so that onDestroyView can detach the listener from the
     * same FragmentManager it was added to.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    private var backStackManager: FragmentManager? = null
    private val appEnvironment: DeviceInfo2 by instance()

    /**
     * Scoped to this fragment. The factory reads the activity's application, so the first access
     * has to happen while the fragment is attached.
     */
    private val bannerVm: BannerViewModel by viewModels {
        BannerVmFactory(requireActivity().application)
    }

    internal val initHelper = EOQuickInitHelper

    /**
     * Every state is collected at the top so that recomposition follows device, recording, banner,
     * live-streaming and download changes. deviceState is null when the view model has no device
     * LiveData.
     */
    override val contentView: @Composable () -> Unit = {
        val deviceState = viewModel.deviceStateLiveData?.observeAsState()
        val recordStatus = viewModel.getRecordTriggerFlow().collectAsState()
        val mState = viewModel.mState.collectAsState()
        val flag by bannerVm.remoteFlagFlow.collectAsState()
        val talkBack by bannerVm.urlFlow.collectAsState()
        val isLiveStreaming = viewModel.getBusyFlow().collectAsState()
        val isFirmwareStreaming = viewModel.getDownloadingFlow().collectAsState()
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so this logs only on the first composition and not on
            // later recompositions.
            Timber.d("contentView deviceState:${deviceState?.value}, recordStatus:${recordStatus.value}")
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the state view asks the view model to resync thumbnail data.
            DeviceStateView(mState, deviceState) {
                viewModel.sendEvent(MiWearHomeEvent.SyncThumbDataEvent)
            }
            // This reads the flow's current value instead of collecting it. The value is sampled
            // whenever this content recomposes for some other reason.
            val visibleTalkBack: Boolean = viewModel.getAutoUpdateStateFlow().value
            DeviceLogoState(
                viewModel,
                flag,
                talkBack,
                bannerVm,
                getString(AppResources.StringIds.libs_survey_notice_title),
                mState,
                deviceState,
                visibleTalkBack,
                { clickUpdateTips() },
                // The media bar's import: the transfer page, unless the glasses are streaming live.
                LiveStreamingGuardLambda(isLiveStreaming, this@MiWearHomeFragment)
            )
            // Guide cards come from the home state, and their clicks go to onGuideItemClick.
            PaddedBox (content = {
                GuideItems(mState.value.guideItems, this@MiWearHomeFragment::onGuideItemClick)
            })
            Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
            PaddedBox (content = {
                HomeFeatureItems(
                    mState,
                    deviceState,
                    recordStatus,
                    isLiveStreaming,
                    isFirmwareStreaming
                )
            })
            Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
            // The tips footer opens the feedback web page and passes the live-streaming state
            // along.
            UseTips() {
                toO95Feedback(isLiveStreaming)
            }
        }
    }

    @Composable
    internal fun HomeFeatureItems(
        homeStateState: State<MiWearHomeState>,
        deviceState: State<O95State?>?,
        recordStatus: State<Int>,
        isLiveStreaming: State<Boolean>,
        isFirmwareStreaming: State<Boolean>
    ) {
        // Each capability is a nullable Boolean. Only an explicit true enables the optional
        // entries below, so a missing device state or capability block hides them.
        val supportRecord = deviceState?.value?.deviceCapability?.supportRecord
        val supportTranslate = deviceState?.value?.deviceCapability?.supportHub
        val supportAlipay = deviceState?.value?.deviceCapability?.supportAliPay
        val supportLive = deviceState?.value?.deviceCapability?.supportRtmp
        deviceState?.value?.cameraJoint
        val supportParking = deviceState?.value?.deviceCapability?.supportParkingPay
        deviceState?.value?.deviceState?.isChannelSuccess()
        deviceState?.value?.isWeared

        // Maps the record status to the tile title: 0 gives the recording title, 2 the paused
        // title, and any other value the idle title.
        val recordTitle = when (recordStatus.value) {
            0 -> AppResources.StringIds.libs_device_recording
            2 -> AppResources.StringIds.libs_device_recorder_paused
            else -> AppResources.StringIds.libs_device_recorder
        }
        // Only status 0 shows the recording badge.
        val recordStatusIcon = if (recordStatus.value == 0) AppResources.MipmapIds.ic_audio_recording else null

        // These six entries are always present. Highlight moment and agents are appended later, so
        // the grid never holds fewer than eight items.
        val features = mutableListOf(
            FeatureItem(
                icon = AppResources.DrawableIds.ic_o95_recoder,
                title = recordTitle,
                statusIcon = recordStatusIcon,
                onClick = {
                    val status = deviceStatus()
                    if (isLiveStreaming.value || status != 0) {
                        // The tap is blocked while streaming live or when deviceStatus is
                        // non-zero. If the device is live but otherwise free, the status is 0,
                        // which getToastRes maps to its fallback message.
                        launchToast(this, getToastRes(status))
                    } else {
                        HexaRouter.MiSpeechHub.navigateToRecord(this)
                    }
                },
                isLiveStreaming = isLiveStreaming.value
            ),
            FeatureItem(
                icon = AppResources.DrawableIds.ic_o95_translate,
                title = AppResources.StringIds.libs_device_translate,
                onClick = {
                    if (!isLiveStreaming.value) {
                        // While streaming live, this tap does nothing and shows no toast; the
                        // other entries guarded by isLiveStreaming behave the same way.
                        HexaRouter.MiSpeechHub.navigateToSpeechHub(this)
                    }
                },
                isLiveStreaming = isLiveStreaming.value
            ),
            FeatureItem(
                icon = AppResources.DrawableIds.ic_o95_calorie,
                title = AppResources.StringIds.libs_device_calorie_tracking,
                onClick = {
                    HexaRouter.Calorie.navigateToCalorieHome(this)
                    O95Statistic.trackHomeClick("voice_calorie")
                }
            ),
            FeatureItem(
                icon = AppResources.DrawableIds.ic_selteto_record,
                title = AppResources.StringIds.libs_selteto_record,
                onClick = {
                    if (!isLiveStreaming.value) {
                        MiaivsHexaRouter.Selteto.navigateToChatHistory(requireContext())
                    }
                },
                isLiveStreaming = isLiveStreaming.value
            ),
            FeatureItem(
                icon = AppResources.DrawableIds.ic_miwear_glasses_setting,
                title = AppResources.StringIds.libs_glasses_setting,
                showDot = showDeviceDot.value,
                onClick = {
                    val currentSid = viewModel.getSid()
                    val sid = getBondDevice()?.sid ?: ""
                    Timber.i("enterSetting sid:$sid, $currentSid")
                    val targetSid = if (currentSid == sid) sid else currentSid
                    HexaRouter.Settinng.navigateToSettings(this, targetSid)
                    O95Statistic.trackHomeClick("device_settings")
                }
            ),
            FeatureItem(
                icon = AppResources.DrawableIds.ic_memory,
                title = AppResources.StringIds.libs_selteto_memory,
                onClick = {
                    if (!requireActivity().isFinishing &&
                        !requireActivity().isDestroyed &&
                        !requireActivity().supportFragmentManager.isStateSaved
                    ) {
                        // Navigation runs only while the activity is alive and its fragment
                        // manager has not saved state. A tap that arrives during teardown or after
                        // onSaveInstanceState is dropped.
                        MiaivsHexaRouter.Selteto.navigateToMemoryInterface(requireContext())
                        O95Statistic.trackHomeClick("ai_memory")
                    }
                }
            )
        )
        // The camera collaboration entry needs a non-zero tempControl in the home state, the
        // preview config environment and camera-upgrade support. The support check runs only when
        // the first two conditions hold.
        if (homeStateState.value.tempControl != 0 && ConfigCache.isPreviewEnv()) {
            if (CameraUpgradeChecker.isCameraUpgradeSupported(requireContext())) {
                features.add(
                    FeatureItem(
                        icon = AppResources.DrawableIds.ic_o95_camera,
                        title = AppResources.StringIds.libs_camera_collaboration,
                        onClick = {
                            if (!isLiveStreaming.value) {
                                // A busy device takes the same toast path as the recorder. A free
                                // device goes through navigateIfJointReady before the
                                // collaboration page opens.
                                val status = deviceStatus()
                                if (status != 0) {
                                    launchToast(this, getToastRes(status))
                                } else {
                                    navigateIfJointReady {
                                        HexaRouter.AudioGlasses.navigateMiWearCameraCollaboration(this)
                                    }
                                }
                            }
                        },
                        isLiveStreaming = isLiveStreaming.value
                    )
                )
            }
        }
        // Appended after the optional camera entry, so its grid position moves by one when that
        // entry is present.
        features.add(
            FeatureItem(
                icon = AppResources.DrawableIds.ic_hightlight_moment,
                title = AppResources.StringIds.libs_highlight_moment,
                onClick = {
                    if (!isLiveStreaming.value) {
                        HexaRouter.HighlightMoment.navigateToHighlightMoment(this)
                    }
                },
                isLiveStreaming = isLiveStreaming.value
            )
        )
        features.add(
            FeatureItem(
                icon = AppResources.DrawableIds.ic_agent_icon,
                title = AppResources.StringIds.libs_agents,
                onClick = {
                    if (!isLiveStreaming.value) {
                        HexaRouter.Alipay.navigateToAgentChoose(this)
                    }
                },
                isLiveStreaming = isLiveStreaming.value
            )
        )
        // Compared with true because the capability is a nullable Boolean; the parking and live
        // checks below follow the same rule.
        if (supportAlipay == true) {
            features.add(
                FeatureItem(
                    icon = AppResources.DrawableIds.ic_o95_alipay,
                    title = AppResources.StringIds.libs_alipay,
                    onClick = {
                        if (!isLiveStreaming.value) {
                            HexaRouter.Alipay.navigateToAliPayHome(this)
                        }
                    },
                    isLiveStreaming = isLiveStreaming.value
                )
            )
        }
        if (supportParking == true) {
            features.add(
                FeatureItem(
                    icon = AppResources.DrawableIds.ic_parking_assistant,
                    title = AppResources.StringIds.libs_text_alipay_parking_assistant,
                    onClick = {
                        if (!isLiveStreaming.value) {
                            HexaRouter.Alipay.navigateToAliPayParkingHome(this)
                        }
                    },
                    isLiveStreaming = isLiveStreaming.value
                )
            )
        }
        // The title and the badge use the same test: the live flow is true and the device channel
        // reports success. For example, a true live flow with an unconnected channel shows the
        // plain live title and no badge.
        if (supportLive == true) {
            val isStreaming = isLiveStreaming.value &&
                deviceState?.value?.deviceState?.isChannelSuccess() == true
            val liveTitle = if (isStreaming) {
                AppResources.StringIds.on_streaming
            } else {
                AppResources.StringIds.libs_base_live
            }
            val isLivingState = isLiveStreaming.value &&
                deviceState?.value?.deviceState?.isChannelSuccess() == true
            val liveStatusIcon = if (isLivingState) AppResources.DrawableIds.is_living else null
            // The click handler is a separate object that receives the firmware-download state and
            // this fragment.
            features.add(
                FeatureItem(
                    icon = AppResources.DrawableIds.ic_live_icon,
                    title = liveTitle,
                    statusIcon = liveStatusIcon,
                    onClick = MiWearHomeFragmentHomeFeatureItems6(isFirmwareStreaming, this)
                )
            )
        }
        // The grid gets an explicit height from menuHeightCal instead of measuring its content.
        // That height formula assumes columns = three, so the two must change together.
        LazyVerticalGrid(
            columns = GridCells.Fixed(three),
            modifier = Modifier
                .fillMaxWidth()
                .height(menuHeightCal(features.size).dp),
            verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
            horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122)
        ) {
            // Each FeatureItem field is passed through by position. Items built without an
            // isLiveStreaming argument use FeatureItem's default.
            items(features) { item ->
                HomeItemFeatureManager(item.showDot, item.icon, item.title, item.statusIcon, item.onClick, item.isLiveStreaming)
            }
        }
    }

    /**
     * Without a network this only shows a toast. Otherwise it starts an update check on the view
     * model and then opens the update guide.
     */
    internal fun clickUpdateTips() {
        if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
            launchToast(this, AppResources.StringIds.toast_update_guide_no_network)
            return
        }
        viewModel.startAutoUpdateCheck(false, true)
        HexaRouter.Ota.navigateToUpdateGuide(this)
    }

    /**
     * Returns 0 when the glasses are free, otherwise a busy code understood by [getToastRes].
     */
    private fun deviceStatus(): Int {
        // The translate flag is read from MMKV under the key IsTranslate and matters only when the
        // recorder status is 6.
        val isTranslate = MMKVUtils.getBoolean("IsTranslate")
        val isMediaBusy = MediaSpaceHandler.isActive()
        val alipayStatus = AiMiWearObserverImpl.INSTANCE.getAlipayStatus()
        val alipayOrParkingEnabled = alipayStatus || AiMiWearObserverImpl.INSTANCE.getAlipayExitStatus()
        // Media-space activity takes precedence over every alert status and observer flag, and
        // returns 4.
        if (isMediaBusy) {
            return 4
        }
        // Examples: alertStatus 6 with IsTranslate true returns 7, and with it false returns 8.
        // alertStatus 2 returns 5. A null or 0 alertStatus falls through to the two
        // AiMiWearObserverImpl flags, returning 10 if either is set and 0 otherwise.
        return when {
            alertStatus == 4 -> 9
            alertStatus == 5 -> 6
            alertStatus == 6 && !isTranslate -> 8
            alertStatus == 6 && isTranslate -> 7
            alertStatus in listOf(1, 2, 3, 6) -> 5
            alipayOrParkingEnabled -> 10
            else -> 0
        }
    }

    /**
     * Codes without an explicit entry, such as 9 from alertStatus 4, or 0, fall to the
     * record_error_call message.
     */
    private fun getToastRes(deviceStatus: Int): Int {
        return when (deviceStatus) {
            4 -> AppResources.StringIds.record_error_media_download_ing
            5 -> AppResources.StringIds.record_error_record_ing
            6 -> AppResources.StringIds.record_error_video
            7 -> AppResources.StringIds.toast_start_translate_tips
            8 -> AppResources.StringIds.toast_camera_joint_tips
            10 -> AppResources.StringIds.toast_under_parking_payment
            else -> AppResources.StringIds.record_error_call
        }
    }

    /**
     * Opens a fixed market intent URI in a new task. If no app handles it, or starting it throws
     * for any other reason, the failure is logged and a toast says no app was found.
     */
    private fun jumpToBrowser() {
        Timber.d("jumpToBrowser called")
        val url = "mimarket://browse?url=https%3A%2F%2Fmarket.example%2Fhd%2Fapm-h5-cdn%2Fcdn-eyeglasses-upgrade.html%3Fa_hide%3Dtrue"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            Timber.d("jumpToBrowser exception:" + e.message)
            launchToast(this, AppResources.StringIds.libs_toast_tip_can_not_find_app)
        }
    }

    /**
     * Runs before the view exists, so the initial record status is requested once per fragment
     * instance and not on every view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.sendEvent(MiWearHomeEvent.GetInitialRecordStatusEvent)
    }

    /**
     * Translate, Music, Call and Navigation go through navigateIfJointReady. The other listed
     * guide types call immersiveStatusBar before opening the use guide, and unlisted types do
     * nothing.
     */
    override fun onGuideItemClick(item: GuideItem) {
        when (item.guideType) {
            GuideType.TakePhoto -> HexaRouter.AudioGlasses.navigateToPhotoGuide(this)
            GuideType.RecordVideo -> HexaRouter.AudioGlasses.navigateToRecordingGuide(this)
            GuideType.Selteto -> {
                HexaRouter.AudioGlasses.navigateToAiSpeechGuide(this)
                // The Selteto guide also triggers a thumbnail resync after navigating.
                viewModel.sendEvent(MiWearHomeEvent.SyncThumbDataEvent)
            }
            GuideType.Translate -> navigateIfJointReady {
                HexaRouter.AudioGlasses.navigateToTranslateGuide(this)
            }
            GuideType.Music -> navigateIfJointReady {
                HexaRouter.AudioGlasses.navigateToMusicGuide(this)
            }
            GuideType.Call -> navigateIfJointReady {
                HexaRouter.AudioGlasses.navigateToCallUsageGuide(this)
            }
            GuideType.Navigation -> navigateIfJointReady {
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Wearing -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Charging -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Gesture -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Notification -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Pairing -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Volume -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Storage -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Reset -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            GuideType.Cleaning -> {
                immersiveStatusBar()
                HexaRouter.AudioGlasses.navigateToUseGuide(this)
            }
            else -> Unit
        }
        // Tracking runs after the when for every guide type, unhandled ones included, whenever the
        // item carries an event name.
        item.event?.let {
            O95Statistic.trackHomeClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume. The same event also fires on state-view clicks, the Selteto guide
        // and cloud-picture updates.
        viewModel.sendEvent(MiWearHomeEvent.SyncThumbDataEvent)
    }

    override fun onDestroyView() {
        // The listener closes over this fragment and its view model, so it is detached before the
        // view goes away. Otherwise it would keep firing on the nav host's back stack after this
        // view is destroyed.
        backStackListener?.let { backStackManager?.removeOnBackStackChangedListener(it) }
        backStackListener = null
        backStackManager = null
        super.onDestroyView()
    }

    /**
     * Runs once per view. It attaches view-bound observers and the back-stack listener, then makes
     * one-off setup and reporting calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDeviceState()
        reportO95Statistic()
        AiSpeechManager.initTrackConfig()
        // Sets a fixed model string on the audio glasses service obtained from the service
        // locator.
        ServiceLocator.get(IAudioGlassesApi::class.java).setCurModel("23169")
        MiWearOTADownloadHelper.checkUpdate("onViewCreated")
        // The bond device's model and MAC are both null when nothing is bonded, and they are
        // passed on unchanged.
        MMANearbyManager.bindMMANearby(this, getBondDevice()?.model, getBondDevice()?.mac)
        MediaTransManager.recoverTransFragment(this)
        bannerVm.onAppStart()
        // runCatching swallows push-registration failures so they cannot abort the rest of setup.
        runCatching {
            GtPushInitializer.registerClient("from home page")
        }
        runCatching {
            // runCatching is inline, so these returns leave onViewCreated itself. With no activity
            // or no nav host, the quick-init and cloud-picture collection below never run.
            val activity = getActivityOrNull() ?: return
            val navHostFragment = activity.supportFragmentManager
                .findFragmentById(AppResources.ViewIds.navHost) as? NavHostFragment ?: return
            val listener = FragmentManager.OnBackStackChangedListener {
                // On any back-stack change in the nav host, GetTempControlSettingsEvent is sent only while this
                // fragment has a media transfer in progress.
                if (MediaTransManager.isMediaTransFragmentExist(this)) {
                    viewModel.sendEvent(MiWearHomeEvent.GetTempControlSettingsEvent)
                }
            }
            // Registered on the nav host's child manager, which holds the navigation back stack,
            // and not on this fragment's own manager.
            navHostFragment.childFragmentManager.addOnBackStackChangedListener(listener)
            backStackManager = navHostFragment.childFragmentManager
            backStackListener = listener
        }
        // Initialisation is attempted only until authentication has succeeded, and the completion
        // callback ignores both of its arguments.
        if (!EOQuickInitHelper.isAuthSuccess) {
            EOQuickInitHelper.prepareAndInit { _, _ -> }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the view's lifecycle scope rather than the fragment's; every emission triggers
            // SyncThumbDataEvent.
            CloudPicturesHelper.downloadState.collect {
                viewModel.sendEvent(MiWearHomeEvent.SyncThumbDataEvent)
            }
        }
    }

    /**
     * The row count is the ceiling of featureCount / three. The height is rows times lineHeight,
     * plus twelve for each gap between rows.
     */
    private fun menuHeightCal(featureCount: Int): Float {
        // Up to three features per row
        Timber.tag("Height:").d("featureCount $featureCount")
        // Example: 8 features give 2 + 1 = 3 rows and a height of 3*80 + 12*2 = 264. 12 features
        // give 4 rows and 320 + 36 = 356.
        val rows = featureCount / three + if (featureCount % three >= 1) 1 else 0
        Timber.tag("Height:").d("rows $rows")
        return rows * lineHeight + twelve.toFloat() * (rows - 1)
    }


    /**
     * Every observer here is bound to viewLifecycleOwner, so the registrations end with the view
     * and are made again on the next onViewCreated.
     */
    private fun observeDeviceState() {
        viewModel.deviceStateLiveData?.let {
            // runCatching keeps an exception from escaping, but any registrations after a failing
            // one are not made.
            runCatching {
                it.observeState(viewLifecycleOwner, O95State::updateInfo) { info ->
                    syncDeviceUpdateState(info)
                }
                it.observeState(viewLifecycleOwner, O95State::alertStatus) { status ->
                    syncAlertState(status)
                    // Stored for deviceStatus. A missing alert or recorder gives 0, which
                    // deviceStatus treats as no alert.
                    alertStatus = status?.recorder?.status ?: 0
                }
                it.observeState(viewLifecycleOwner, O95State::deviceState) { state ->
                    syncDeviceConnectState(state)
                }
                it.observeState(viewLifecycleOwner, O95State::upgradeInfo) { info ->
                    syncAppUpdateState(info)
                }
            }
        }

        // A true value shows the not-enough-space dialog. A false value neither shows nor
        // dismisses anything.
        viewModel.enoughSpaceLiveData.observe(viewLifecycleOwner) { notEnough ->
            syncFileSpaceTipState(notEnough)
        }

        // Any message on this channel reruns the device update sync from the LiveData's current
        // value. The message text is only logged.
        LiveEvents.getTypedChannel("should_check_device_update", String::class.java)
            .observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(message: String) {
                    val updateInfo: MiWearUpgradeInfo? = viewModel.deviceStateLiveData?.value?.updateInfo
                    Timber.d("MiWearHomeFragment: Received check device update Message:$message and $updateInfo")
                    val currentUpdateInfo: MiWearUpgradeInfo? = viewModel.deviceStateLiveData?.value?.updateInfo
                    syncDeviceUpdateState(currentUpdateInfo)
                }
            })
        // Sent after all observers above are attached.
        viewModel.sendEvent(MiWearHomeEvent.RefreshDeviceNameEvent)
    }

    /**
     * Reports a home-page exposure with the current connection state, which is false when there is
     * no device LiveData, and then reports a login.
     */
    private fun reportO95Statistic() {
        val (sid, did) = O95Statistic.homePagePair
        O95Statistic.reportExpose(
            sid,
            did,
            true,
            viewModel.deviceStateLiveData?.isConnected() ?: false
        )
        O95Statistic.reportLogin()
    }

    private fun syncDeviceConnectState(deviceState: DeviceState?) {
        // Null states are ignored, so a null emission neither clears the statistics parameters nor
        // requests cloud pictures.
        if (deviceState == null) return
        val lastCameraCheckUpgradeTime = MMKVUtils.getLong("camera_check_upgrade")
        // The camera upgrade check repeats at most once every 24 hours: 24*60*60*1000 = 86,400,000
        // ms since the timestamp stored under camera_check_upgrade.
        val shouldCheck = System.currentTimeMillis() - lastCameraCheckUpgradeTime >= 24 * 60 * 60 * 1000L
        val isConnected = deviceState.isChannelSuccess()
        Timber.d("syncDeviceConnectState called $isConnected, recheck:$shouldCheck")
        val deviceInfo: SystemProtos.DeviceInfo? = viewModel.deviceStateLiveData?.value?.deviceInfo
        Timber.d("syncDeviceConnectState curBondDevice:${getBondDevice()}, deviceInfo:$deviceInfo")
        // When connected, this starts live-status observation, checks the version, sets the common
        // statistics parameters and requests location with an empty callback. When disconnected,
        // it requests a cloud-picture download and clears those parameters.
        if (isConnected) {
            viewModel.sendEvent(MiWearHomeEvent.ObserveLiveStatusEvent)
            viewModel.sendEvent(MiWearHomeEvent.CheckVersionEvent)
            // The model comes from the bond device first, then from the device info, then falls
            // back to an empty string. A missing serial or firmware version also becomes an empty
            // string.
            getBondDevice()?.let {
                O95Statistic.setCommonParams(
                    it.sn ?: "",
                    deviceInfo?.firmwareVersion ?: "",
                    it.model ?: deviceInfo?.model ?: "",
                    it.deviceId.toString()
                )
            }
            LocationPolicy.getLocation(requireActivity()){}
        } else {
            viewModel.sendEvent(MiWearHomeEvent.DownloadCloudPictureEvent)
            O95Statistic.clearCommonParams()
        }

        // The timestamp is written before eligibility is tested, so an ineligible device also
        // waits another 24 hours before the next check.
        if (isConnected && shouldCheck) {
            // Remember when the camera upgrade check ran
            MMKVUtils.put("camera_check_upgrade", System.currentTimeMillis())
            val showCameraUpgradeDlg = CameraUpgradeChecker.isUpgradeEligible(requireContext())
            Timber.d("syncDeviceConnectState called showUpgrade:$showCameraUpgradeDlg")
            if (showCameraUpgradeDlg) {
                // The dialog's upgrade button opens the market page through jumpToBrowser.
                val fragment = AlertCameraDialogFragment().addCallback() {
                    Timber.d("user click `upgrade` btn ")
                    jumpToBrowser()
                }
                // Shown through the priority manager at MEDIUM priority, on this fragment's child
                // manager and under a fixed tag.
                PriorityDialogManager.showDialog(
                    fragment,
                    childFragmentManager,
                    "AlertCameraDialogFragment",
                    DialogPriority.MEDIUM
                )
            }
        }

    }

    private fun syncFileSpaceTipState(notEnough: Boolean) {
        if (notEnough) {
            PriorityDialogManager.showDialog(
                AlertNotEnoughFileSpaceDialogFragment(),
                childFragmentManager,
                "AlertNotEnoughSpaceDialogFragment",
                DialogPriority.MEDIUM
            )
        }
    }

    /**
     * Opens a fixed help URL in the in-app web view with the help title. The close callback reads
     * isLiveStreaming when it is invoked, so it returns the streaming state at close time, not at
     * open time.
     */
    internal fun toO95Feedback(isLiveStreaming: State<Boolean>) {
        val url = "https://faq.example/html/earphone_faq/index.html?model=miwear.phovideo.o95cn#/"
        Timber.d("O95Feedback url :$url")
        HexaRouter.Web.navigateToWebView(
            this,
            url,
            true,
            getString(AppResources.StringIds.settingHelp),
            onCloseCallback = { !isLiveStreaming.value }
        )
    }
}
