/*
 * Guides the user through getting the phone onto the device's Wi-Fi before a file transfer. It
 * shows one child fragment at a time in `content_layout`, picked by a `FileTransUIState`, and
 * starts at `Hint` once the view exists. The child fragments drive the flow by calling back into
 * this dialog to dismiss, connect, retry, switch to manual connection or mark success.
 * `goConnectWifi` maps each `TaskState` from `DeviceUtils` to a screen. `isNeedCheck` makes the
 * next `onResume` check the phone's SSID once. Results leave only through `action`: `Finished`
 * after a delay, `Idle` on `doDismiss`, and `WaitDownload` on any dismissal when a count was
 * passed in.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.presentation.TaskState
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class FileTransDialog(private val action: (FileTransCallback) -> Unit = {}) :
    BaseDialogFragment() {

    companion object {
        const val second = 1000L
        /**
         * 2 * 1000 = 2000 ms, the pause before `Finished` is reported and the dialog closes.
         */
        const val WillTransInterval = 2 * second
    }

    // Builds a new fragment for the given state, with `bundle` as its arguments, so every state
    // change shows a fresh instance.
    private fun getFragmetByState(
        state: FileTransUIState,
        bundle: Bundle? = null
    ): Fragment {
        val targetFragment = when(state) {
            FileTransUIState.DeviceConnectError ->
                FileTransDeviceConnectErrorFragment.newInstance(bundle)
            FileTransUIState.Failed ->
                FileTransFailedFragment.newInstance(bundle)
            FileTransUIState.Hint ->
                FileTransHintFragment.newInstance(bundle)
            FileTransUIState.Loading ->
                FileTransLoadingFragment.newInstance(bundle)
            FileTransUIState.ManualConnect ->
                FileTransManualConnectFragment.newInstance(bundle)
            FileTransUIState.Success ->
                FileTransSuccessFragment.newInstance(bundle)
        }
        return targetFragment
    }

    private fun setUIbyState(
        state: FileTransUIState,
        bundle: Bundle? = null
    ) {
        // Runs on Main so the fragment transaction happens on the UI thread, whichever thread the
        // caller is on.
        launch(Dispatchers.Main) {
            // Same-state guard: `goConnectWifi` sets `Loading`, and a later `TaskState.Preparing`
            // asks for `Loading` again, which leaves the existing fragment in place.
            if (curState == state) return@launch
            curState = state
            // `commitNowAllowingStateLoss` applies the replace at once and does not throw if the
            // state was already saved.
            childFragmentManager.beginTransaction().apply {
                val targetFragment = getFragmetByState(state, bundle)
                replace(
                    R.id.content_layout,
                    targetFragment,
                    targetFragment::class.java.simpleName
                )
            }.commitNowAllowingStateLoss()
        }
    }

    // Null until the first change, so the initial `Hint` request is never skipped.
    private var curState: FileTransUIState? = null
    // Set by `goConnectWifi` and `manualConnect` so the next `onResume` checks the connection
    // exactly once.
    private var isNeedCheck = false
    // Becomes true only after `FailedAfterStartWifi` or `Finished`. Until then, resuming while not
    // connected leaves the current screen as it is instead of showing `Failed`.
    private var isOpenWifiOrderResponsed = false
    // When non-null, reported through `WaitDownload` every time the dialog is dismissed.
    private var waitDownloadFileNum: Int? = null
    // Stays empty when `BlueDeviceDbHelper` has no Wi-Fi data, and `onResume` then treats the
    // phone as not connected.
    private var apSsid: String = ""
    private var apPass: String = ""

    fun changeToSuccess() {
        setUIbyState(FileTransUIState.Success)
    }

    fun doDismiss() {
        action.invoke(FileTransCallback.Idle)
        dismiss()
    }

    // `dismiss` still triggers `onDismiss`, so a set `waitDownloadFileNum` is reported after
    // `Finished`.
    fun doWillTransLogic() {
        launch {
            delay(WillTransInterval)
            action.invoke(FileTransCallback.Finished)
            dismiss()
        }
    }

    fun goConnectWifi() {
        StatisticTracker.recordEvent("EventKey_SV1_CONFIRM_TRANSMISSION")
        isNeedCheck = true
        setUIbyState(FileTransUIState.Loading)
        // `Cancelled` maps to `Success`. Both `FailedAfterStartWifi` and `Finished` map to
        // `Failed` and mark the order as answered.
        DeviceUtils.orderDeviceOpenWifi(requireParentFragment()) { taskState ->
            Timber.w("TaskState %s", taskState)
            if (taskState is TaskState.Preparing) {
                setUIbyState(FileTransUIState.Loading)
            } else if (taskState is TaskState.Cancelled) {
                setUIbyState(FileTransUIState.Success)
                StatisticTracker.recordEvent("EventKey_SV1_WIFI_ACCESSED")
            } else if (taskState is TaskState.FailedPreStartWifi) {
                setUIbyState(FileTransUIState.DeviceConnectError)
            } else if (taskState is TaskState.FailedAfterStartWifi || taskState is TaskState.Finished) {
                isOpenWifiOrderResponsed = true
                setUIbyState(FileTransUIState.Failed)
            }
        }
    }

    fun manualConnect() {
        isNeedCheck = true
        // SSID and password reach the `ManualConnect` fragment as binder-wrapped arguments.
        val bundle = Bundle().apply {
            putBinder("WifiName", BinderWrapperBean(apSsid))
            putBinder("WifiPass", BinderWrapperBean(apPass))
        }
        setUIbyState(FileTransUIState.ManualConnect, bundle)
        StatisticTracker.recordEvent("EventKey_SV1_MANUAL_ACCESS")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
        BlueDeviceDbHelper.getWifiData()?.let {
            apSsid = it.ssid
            apPass = it.passphrase
        }
        // Only an `Int` inside a `BinderWrapperBean` is kept; any other value leaves null, and no
        // `WaitDownload` is sent.
        waitDownloadFileNum = arguments?.getBinder("WaitDownloadFileNum")
            ?.let { binderWrapper ->
            ((binderWrapper as? BinderWrapperBean<*>)?.data as? Int)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 接入wifi
        return inflater.inflate(R.layout.dialog_file_trans, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        Timber.e("onDismiss")
        StatisticTracker.recordEvent("EventKey_SV1_CANCEL_TRANSMISSION")
        // Every close path ends here, so after `doDismiss` the callback receives `Idle` followed
        // by `WaitDownload(n)`.
        waitDownloadFileNum?.let {
            action.invoke(FileTransCallback.WaitDownload(it))
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        Timber.e("onResume isNeedCheck %s", isNeedCheck)
        if (isNeedCheck) {
            // Cleared before checking so one connect attempt produces only one check.
            isNeedCheck = false
            // A blank SSID short-circuits to not connected without querying `ConnectUtil`.
            val isConnected = apSsid.isNotBlank() && ConnectUtil.isConnectedToSsid(requireContext(), apSsid)

            if (isConnected) {
                setUIbyState(FileTransUIState.Success)
            } else if (isOpenWifiOrderResponsed) {
                setUIbyState(FileTransUIState.Failed)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes the dialog's own arguments through to the `Hint` fragment.
        setUIbyState(FileTransUIState.Hint, arguments)
    }

    fun retryConnect() {
        // Not on the stored SSID: ask the device to open Wi-Fi again. Already on it: go straight
        // to the delayed finish.
        if (!ConnectUtil.isConnectedToSsid(requireContext(), apSsid)) {
            // 去连接手机这边的热点
            goConnectWifi()
        } else {
            doWillTransLogic()
        }
    }
}
