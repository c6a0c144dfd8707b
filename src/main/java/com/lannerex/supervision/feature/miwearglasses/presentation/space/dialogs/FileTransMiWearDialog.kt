/*
 * Bottom sheet dialog that orders the connected glasses to turn on Wi‑Fi, or Wi‑Fi P2P when
 * DeviceCodeChecker.isAlwaysAllowed() is true, and shows how that order is going. onCreate reads
 * the stored hotspot credentials and the wait‑download count from the arguments, and onViewCreated
 * starts one of the two order paths. Each TaskState reported by DeviceUtils either swaps a child
 * page into content_layout through setUIbyState, or passes a FileTransO95Callback to the
 * constructor's action and then closes the dialog. curState is shared by all callbacks, so a state
 * that is already on screen is not replaced again.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.TaskState
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * action receives every outcome the dialog reports; its default does nothing, so the dialog can
 * also be built with no handler.
 */
class FileTransMiWearDialog(private val action: (callback: FileTransO95Callback) -> Unit = {}) :
    BaseDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(AppResources.layout.dialog_file_trans_mi_wear, container)

        return view
    }

    // Set from the stored Wi‑Fi data in onCreate; both stay empty when no data is stored.
    private var apSsid: String = ""
    private var apPass: String = ""

    // Set only by goConnectWifi and read only by the onResume log.
    private var isNeedCheck = false


    companion object {
        /**
         * Counted in milliseconds, so WillTransInterval is one second: the pause in
         * doWillTransLogic before the dialog closes.
         */
        const val second = 1000L
        const val WillTransInterval = second
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(1, AppResources.Style.dialogFromBottom)
        // getWifiData may return null, and then the credentials keep their empty defaults.
        BlueDeviceDbHelper.getWifiData()?.let {
            apSsid = it.ssid
            apPass = it.passphrase
        }

        arguments?.let {
            // The count arrives wrapped in a binder. It stays null when the key is missing, the
            // binder is not a BinderWrapperBean, or its data is not an Int.
            waitDownloadFileNum = (it.getBinder("WaitDownloadFileNum") as? BinderWrapperBean<*>)?.data as? Int

        }

    }


    // Null until the first setUIbyState call, so that first call always replaces the child page.
    private var curState: FileTransO95UIState? = null

    // The when covers every enum value, so adding a state forces a new branch here; bundle becomes
    // the new fragment's arguments.
    private fun getFragmentByState(
        state: FileTransO95UIState,
        bundle: Bundle? = null
    ): Fragment {
        val fragment = when (state) {
            FileTransO95UIState.Loading -> FileTransToLoadingFragment.newInstance(bundle)
            FileTransO95UIState.Success -> FileTransWifiSuccessFragment.newInstance(bundle)
            FileTransO95UIState.Failed -> FileTransWifiFailedFragment.newInstance(bundle)
            FileTransO95UIState.DeviceConnectError -> FileTransWifiEnableFailedFragment.newInstance(
                bundle
            )
        }
        return fragment
    }

    private var isOpenWifiOrderResponse = false
    private var waitDownloadFileNum :Int? = null
    // Switches to the main dispatcher before checking curState and using childFragmentManager. For
    // example, goConnectWifi shows Loading, and a later Preparing callback also maps to Loading,
    // so it returns early and keeps the same loading fragment.
    private fun setUIbyState(state: FileTransO95UIState, bundle: Bundle? = null) {
        launch(Dispatchers.Main) {
            if (curState != state) {
                curState = state
            } else {
                return@launch
            }
            val beginTransaction = childFragmentManager.beginTransaction()
            val fragment = getFragmentByState(state, bundle)
            beginTransaction.replace(
                AppResources.id.content_layout,
                fragment,
                fragment.javaClass.simpleName
            )
            // Commits at once, without waiting for the next frame, and does not throw if the state
            // was already saved; the child fragment is tagged with its class's simple name.
            beginTransaction.commitNowAllowingStateLoss()
        }
    }


    // Reports Transferring right away, then waits one second before closing.
    fun doWillTransLogic() {
        launch {
            action(FileTransO95Callback.Transferring)
            delay(WillTransInterval)
            dismiss()
        }
    }

    fun goConnectWifi() {
        isNeedCheck = true
        // Shows the loading page before the order is sent, so something is on screen while waiting
        // for the first TaskState.
        setUIbyState(FileTransO95UIState.Loading)
        DeviceUtils.orderMiWearOpenWifi(requireParentFragment()) {
            Timber.w("TaskState %s", it)
            // FailedPreStartWifi shows DeviceConnectError; FailedAfterStartWifi and Finished set
            // the response flag and show Failed; Cancelled shows Success; Preparing shows Loading.
            // Connected, Connecting and StartingWifi report Done, Failed and Error to action and
            // close the dialog. Any other state is ignored.
            when (it) {
                is TaskState.FailedPreStartWifi -> setUIbyState(FileTransO95UIState.DeviceConnectError)
                is TaskState.FailedAfterStartWifi -> {
                    isOpenWifiOrderResponse = true
                    setUIbyState(FileTransO95UIState.Failed)
                }

                is TaskState.Finished -> {
                    isOpenWifiOrderResponse = true
                    setUIbyState(FileTransO95UIState.Failed)
                }

                is TaskState.Connected -> {
                    action(FileTransO95Callback.Done)
                    dismiss()
                }

                is TaskState.Cancelled -> {
                    setUIbyState(FileTransO95UIState.Success)
                }

                is TaskState.Connecting -> {
                    action(FileTransO95Callback.Failed)
                    dismiss()
                }

                is TaskState.StartingWifi -> {
                    action(FileTransO95Callback.Error)
                    dismiss()
                }

                is TaskState.Preparing -> {
                    setUIbyState(FileTransO95UIState.Loading)
                }

                else -> {}
            }
        }
    }

    // Same TaskState mapping as goConnectWifi, but it sends the P2P order and leaves isNeedCheck
    // unset.
    fun goConnectWifiP2P() {
        setUIbyState(FileTransO95UIState.Loading)
        DeviceUtils.orderMiWearOpenWifiP2P(requireParentFragment()) {
            Timber.w("TaskState %s", it)
            when (it) {
                is TaskState.FailedPreStartWifi -> setUIbyState(FileTransO95UIState.DeviceConnectError)
                is TaskState.FailedAfterStartWifi -> {
                    isOpenWifiOrderResponse = true
                    setUIbyState(FileTransO95UIState.Failed)
                }

                is TaskState.Finished -> {
                    isOpenWifiOrderResponse = true
                    setUIbyState(FileTransO95UIState.Failed)
                }

                is TaskState.Connected -> {
                    action(FileTransO95Callback.Done)
                    dismiss()
                }

                is TaskState.Cancelled -> {
                    setUIbyState(FileTransO95UIState.Success)
                }

                is TaskState.Connecting -> {
                    action(FileTransO95Callback.Failed)
                    dismiss()
                }

                is TaskState.StartingWifi -> {
                    action(FileTransO95Callback.Error)
                    dismiss()
                }

                is TaskState.Preparing -> {
                    setUIbyState(FileTransO95UIState.Loading)
                }

                else -> {}
            }
        }
    }

    fun doDismiss() {
        dismiss()
    }

    // Goes through setUIbyState, so it does nothing if Success is already showing.
    fun changeToSuccess() {
        setUIbyState(FileTransO95UIState.Success)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks exactly one order path each time the view is created.
        if (DeviceCodeChecker.isAlwaysAllowed()) {
            goConnectWifiP2P()
        } else {
            goConnectWifi()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        Timber.e("onDismiss")
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        Timber.e("onResume isNeedCheck %s", isNeedCheck)
    }

}
