/*
 * Runs the media-import flow from the glasses as a Compose overlay that shows alert dialogs and
 * reacts to them. On first composition it either asks about a car connection or starts the
 * transfer, then passes every effect from the view model to handelEffect. handelEffect can start a
 * P2P connection, start the download service or leave. The dialog on screen follows only the view
 * model's dialogState, and each dialog's buttons reset that state, record a statistic and then
 * retry or call exit. exit waits one second, reports the session from fromSource, enterTime and
 * semanticList, and then removes the fragment.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.BluetoothDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.CarConnectedTip
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.ConnectFailedDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.HighTemperatureDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.LowBatteryDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.TransferInterruptedDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.TransferOutOfMemoryDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.RecordingDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.StorageExhaustedDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.TransCompletedDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.TransferTipsDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.UpdateAppDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog.WiFiDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.media.handler.MiWearConnectP2POrAPHandler
import com.lannerex.supervision.feature.miwearglasses.presentation.media.service.download.O95DownloadMediaFileService
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaStateData
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic
import com.tencent.mmkv.MMKV
import com.xiaomi.aivs.utils.PackageHelper
import com.xiaomi.mis.manager.MisManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.kodein.di.generic.instance

import events.MediaTransStopEvent
import app.eventbus.LiveEvents
import timber.log.Timber

class MediaTransManagerFragment : BaseComposeFragment() {

    companion object {
        private const val SpaceTag = "O95FileSpace"

        /**
         * One second, in milliseconds: how long exit waits before it reports and removes the
         * fragment, so a dialog's dismissal or a toast can show first.
         */
        private const val QUIT_FRAGMENT_DELAY = 1 * 1000L
    }

    private val viewModel: MediaTransManagerViewModel by instance()

    /**
     * Set in onViewCreated, so exit and startUploadService must not run before it, or reading it
     * throws.
     */
    private lateinit var fromSource: String

    /**
     * Wall-clock start of the session, set in onViewCreated and passed to the exit report.
     */
    private var enterTime: Long = 0

    /**
     * Media count threshold: above it the tips dialog is shown before the transfer starts. For
     * example 31 items show the tip and 30 start at once.
     */
    private val limitNumber: Int = 30

    /**
     * Holds every list sent by StartDownloadService during this session, so the exit report covers
     * all of them. removeSelf empties it.
     */
    private var semanticList: MutableList<MediaBean> = mutableListOf()

    override val contentView: @Composable () -> Unit = {
        LaunchedEffect(Unit) {
            // Nothing is started when a transfer is already running. The effect collection below
            // still runs, so results from that running transfer are still handled.
            if (!MediaSpaceHandler.isActive()) {
                if (MisManager.isCarConnected()) {
                    // The Loading state shows CarConnectedTip, and the transfer starts only after
                    // the user confirms.
                    viewModel.sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Loading))
                } else {
                    onStartTransFirstClick()
                }
            }

            // collect suspends for as long as the composition lives, so nothing placed after it
            // inside this effect would ever run.
            viewModel.mEffect.collect { effect ->
                handelEffect(effect)
            }
        }

        ObserverDialogState()
    }

    override fun needDefaultbackground(): Boolean = false

    @Composable
    private fun ObserverDialogState() {
        // Recomposes whenever the view model emits a new state, which re-evaluates every
        // visibility flag below.
        val state = viewModel.mState.collectAsState()

        // Each dialog is visible only when its own DialogState value is current. hideDialog
        // switches to Cancelled, which none of these dialogs use, so it closes whichever one is
        // open.
        state.value.dialogState.let { state ->
            TransCompletedDialog(state is DialogState.Disconnected)

            WiFiDialog(state is DialogState.Hidden) { confirmed ->
                hideDialog()

                if (confirmed) {
                    // Tracks the confirm choice before the settings screen opens. Both branches
                    // still leave the import through exit.
                    O95Statistic.trackAlertCollectionClick("wifi_closed_import_ok_button")
                    openSettings(Settings.ACTION_WIFI_SETTINGS)
                } else {
                    O95Statistic.trackAlertCollectionClick("wifi_closed_import_cancel_button")
                }

                exit("需要开启wifi，用户是否开启:$confirmed")
            }

            BluetoothDialog(state is DialogState.Idle) { confirmed ->
                hideDialog()

                if (confirmed) {
                    O95Statistic.trackAlertCollectionClick("bluetooth_closed_import_ok_button")
                    openSettings(Settings.ACTION_BLUETOOTH_SETTINGS)
                } else {
                    O95Statistic.trackAlertCollectionClick("bluetooth_closed_import_cancel_button")
                }

                exit("需要开启手机蓝牙，用户是否开启:$confirmed")
            }

            UpdateAppDialog(state is DialogState.Failure) { ok ->
                hideDialog()
                if (ok) {
                    // Opens the app's own store listing, found by this application's package name.
                    PackageHelper.openAppInMarket(
                        LibBaseApplication.instance,
                        LibBaseApplication.instance.packageName
                    )
                }
                exit("需要更新版本，用户点击了:$ok")
            }

            LowBatteryDialog(state is DialogState.Empty) {
                O95Statistic.trackAlertCollectionClick("low_battery_import_ok_button")
                hideDialog()
                // Posts the stop event before exit so other listeners stop the transfer while this
                // fragment waits to be removed.
                EventBus.getDefault().post(MediaTransStopEvent())
                exit("电量不足")
            }

            HighTemperatureDialog(state is DialogState.Timeout) {
                O95Statistic.trackAlertCollectionClick("device_over_hot_ok_button")
                hideDialog()
                exit("温度过高")
            }

            // The boolean argument tells the two recording variants apart. This one, shown for
            // Connecting, passes false. The one for Error passes true.
            RecordingDialog(state is DialogState.Connecting, false) {
                O95Statistic.trackAlertCollectionClick("device_recording_ok_button")
                // Clears the view model's recording-interrupt flag before leaving, in both
                // recording variants.
                viewModel.setRecordingInterrupt(false)
                hideDialog()
                EventBus.getDefault().post(MediaTransStopEvent())
                exit("眼镜正在录像")
            }

            RecordingDialog(state is DialogState.Error, true) {
                O95Statistic.trackAlertCollectionClick("device_recording_ok_button")
                viewModel.setRecordingInterrupt(false)
                hideDialog()
                EventBus.getDefault().post(MediaTransStopEvent())
                exit("眼镜开始录像")
            }

            TransferInterruptedDialog(state is DialogState.Ready) { ok ->
                hideDialog()
                if (ok) {
                    O95Statistic.trackAlertCollectionClick("import_interrupt_ok_button")
                    // Retrying goes through the full start sequence again, including the format
                    // check and the permission request.
                    onStartTransClick()
                } else {
                    O95Statistic.trackAlertCollectionClick("import_interrupt_cancel_button")
                    EventBus.getDefault().post(MediaTransStopEvent())
                    exit("传输中断，眼镜距离过远,用户点击了不重试按钮")
                }
            }

            TransferOutOfMemoryDialog(state is DialogState.Processing) {
                hideDialog()
                exit("存储空间不足，用户点击了确定按钮")
            }

            TransferTipsDialog(state is DialogState.Connected) {
                hideDialog()
                O95Statistic.trackAlertCollectionClick("import_tip_ok_button")
                onStartTransClick()
            }

            ConnectFailedDialog(state is DialogState.Success) { ok ->
                hideDialog()
                // Saves the failure in the default key-value store whatever the user chooses, so
                // the flag persists after this fragment is gone.
                MMKV.defaultMMKV().encode("hasTransFailed", true)

                if (ok) {
                    onStartTransClick()
                } else {
                    EventBus.getDefault().post(MediaTransStopEvent())
                    exit("连接失败，用户点击不重试按钮")
                }
            }

            CarConnectedTip(state is DialogState.Loading) { ok ->
                hideDialog()
                if(ok){
                    onStartTransClick()
                }else{
                    exit("车机连接，用户取消")
                }
            }

            StorageExhaustedDialog(state is DialogState.Confirm) {
                hideDialog()
                exit("存储空间不足，用户点击了确定按钮")
            }
        }
    }


    private fun checkFileReadAndWritePermission(success: () -> Unit) {
        // The first callback gets the grant result. The second handles denial: when the user chose
        // never to ask again it only shows the settings hint and does not exit, otherwise it shows
        // a toast and leaves.
        requestPermissions({ permissionsGranted, permitted ->
            Timber.tag(SpaceTag)
                .d("all %s , permitted %s", permissionsGranted, permitted)

            if (permissionsGranted) {
                success()
            } else {
                exit("用户未允许读写权限")
            }
        }, { isNeverAskAgain, permissions, permanentlyDeniedPermissions ->
            Timber.tag(SpaceTag)
                .d("never %s , permissions %s", isNeverAskAgain, permissions)
            if (isNeverAskAgain) {
                PermissionHint.hintForNeverAllowPermission(
                    this,
                    permissions,
                    getString(R.string.permissionStorageDesc)
                )
            } else {
                launchToast(
                    this,
                    getString(R.string.acquireWriteSDcardFailed)
                )
                exit("用户拒绝读写权限")
            }
        }, R.string.permissionStorageDesc, *arrayOf(PermissionWrapper.EXTERNAL_STORAGE))
    }

    fun exit(exitReason: String) {
        // Runs in the view's lifecycle scope, so if the view is destroyed during the delay,
        // neither the report nor the removal happens.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(QUIT_FRAGMENT_DELAY)
            // Reports everything queued in this session together with the entry time, so the
            // report must come before removeSelf clears semanticList.
            MediaStatistics.reportMediaTransExit(semanticList,fromSource,enterTime,exitReason)
            removeSelf()
        }
    }
    
    private fun handelEffect(effect: MediaTransEffect) {
        Timber.tag(SpaceTag).d("ObserverEffect,effect:$effect")

        when (effect) {
            is MediaTransEffect.Reset2 -> {
                launchToast(this, R.string.libs_file_space_dis_connected)
                exit("设备连接失败")
            }

            is MediaTransEffect.Refresh -> {
                // The P2P handler's callback result goes back to the view model, which decides the
                // next effect.
                startConnectP2P()
            }

            is MediaTransEffect.ExitEffect -> {
                exit(effect.exitReason)
            }

            is MediaTransEffect.StartDownloadService -> {
                // Adds to the session list before the service starts, so the exit report includes
                // this batch even if the service fails to start.
                semanticList.addAll(effect.list)
                startUploadService(effect.list)
            }
        }
    }

    private fun hideDialog() {
        // Cancelled matches none of the dialogs, so every dialog is hidden.
        viewModel.sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Cancelled))
    }

    private fun onStartTransClick() {
        // Runs in order: first the view model's format check, whose callback requests storage
        // permission, and only after permission is granted is ClickRetry sent.
        viewModel.sendEvent(
            MediaTransEvent.CheckIsSupporHeic {
                checkFileReadAndWritePermission {
                    viewModel.sendEvent(MediaTransEvent.ClickRetry)
                }
            }
        )
    }

    fun onStartTransFirstClick() {
        // Requires the handler's current state to be MediaStateData. mediaSummary is the number of
        // items waiting on the glasses.
        val mediaSummary = (MediaSpaceHandler.state.value as MediaStateData).mediaSummary

        Timber.tag(SpaceTag).d("onStartTransFirstClick number: $mediaSummary")

        if (mediaSummary > limitNumber) {
            viewModel.sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Connected))
        } else {
            onStartTransClick()
        }
    }

    private fun openSettings(action: String) {
        val intent = Intent(action)
        // This flag is needed because the intent may be started from outside an activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun removeSelf() {
        semanticList.clear()
        // Removal goes through the parent's child manager. With no parent fragment the chain stops
        // at null and nothing is removed. Allowing state loss lets the delayed exit remove the
        // fragment even after state has been saved.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    // 在 Fragment 自身的协程作用域中启动
    private fun startConnectP2P(): Job = launch {
        Timber.tag(SpaceTag).e("startConnectP2P")

        MiWearConnectP2POrAPHandler(this@MediaTransManagerFragment) { callback ->
            viewModel.sendEvent(MediaTransEvent.HandleP2PConnectedCallback(callback))
        }.connect()
    }


    private fun startUploadService(list: List<MediaBean>): ComponentName? {
        Timber.tag(SpaceTag).d("startUploadService")

        // Returns null without starting anything when the fragment has no activity.
        getActivityOrNull()?.let { ctx ->
            val bundle = Bundle()
            // The selected list is wrapped in a binder object rather than written into the bundle
            // as data.
            bundle.putBinder("SelectedList", BinderWrapperBean(list))

            val startIntent = Intent(ctx, O95DownloadMediaFileService::class.java)

            val isActive = MediaSpaceHandler.isActive()
            startIntent.putExtras(bundle)
            startIntent.putExtra("source", fromSource)

            // 如果已有下载在进行，先停止再重新开始
            if (isActive) {
                Timber.tag(SpaceTag).e("停止当前正在下载的service")
                // The same intent is used for stop and start, so it targets the same service
                // class. Any running download stops before the new list is sent.
                requireContext().stopService(startIntent)
            }
            // Returns the started service's component as reported by the framework.
            return requireContext().startForegroundService(startIntent)
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing "source" key fall back to "record_page". The value is
        // used for statistics and handed to the download service.
        fromSource = arguments?.getString("source") ?: "record_page"

        enterTime = System.currentTimeMillis()

        // The summary is reported once per view creation, before any dialog or transfer starts.
        MediaStatistics.reportMediaSummary(fromSource)

        // 通过 LiveEvent 监听拍摄状态
        LiveEvents.getTypedChannel<Boolean>("camera_is_recording")
            .observe(this, Observer { recording ->
                Timber.tag(SpaceTag).e("CAMERA_IS_RECORDING: $recording")

                if (recording) {
                    // Only a true value triggers a refresh. A stop in recording is ignored here.
                    viewModel.sendEvent(MediaTransEvent.ClickRefresh)
                }
            })

        // 新设备绑定
        LiveEvents.getTypedChannel<Boolean>("new_bind_phone_success")
            .observe(this, Observer { isSuccess ->
                Timber.tag(SpaceTag).e("NEW_BIND_PHONE_SUCCESS: $isSuccess")

                if (isSuccess) {
                    // A successful new phone binding sends ClickBack to the view model. A false
                    // value is ignored.
                    viewModel.sendEvent(MediaTransEvent.ClickBack)
                }
            })
    }

}
