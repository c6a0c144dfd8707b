/*
 * Failure screen shown inside `FileTransDialog`. Its buttons call back into the parent dialog to
 * close it, ask the device to open Wi-Fi again, or switch to manual connection. Each time it
 * resumes, it moves the dialog to `Success` if the phone is already on the stored SSID. The parent
 * reference is taken in `onViewCreated` and cleared in `onDestroy`.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentFileTransFailedBinding
import com.lannerex.supervision.feature.videoeditor.presentation.selector.showToast
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FileTransFailedFragment: LifeCycleFragment(R.layout.fragment_file_trans_failed) {

    companion object {
        /**
         * A null bundle is allowed and leaves the fragment without arguments.
         */
        fun newInstance(bundle: Bundle? = null): FileTransFailedFragment {
            return FileTransFailedFragment().apply {
                    arguments = bundle
                }
        }
    }

    private val viewBinding by FragmentViewBindingDelegate(FragmentFileTransFailedBinding::class.java, this)

    private fun initListener() {
        viewBinding.tvCancelRetry.setOnClickListener {
            fatherFragment?.doDismiss()
        }
        // `throttleFirst(1000)` ignores taps within a second of the last accepted one, so a double
        // tap starts one attempt. Collection stops with the view lifecycle.
        viewBinding.tvRetry.clicks().
        throttleFirst(1000).onEach {
            // With phone Wi-Fi off only a toast is shown. With no stored or a blank SSID the tap
            // does nothing.
            if (!NetWorkUtil.isWifiEnabled2(requireContext())) {
                showToast(getString(R.string.wifiClosePlsOpen))
            } else {
                if (BlueDeviceDbHelper.getWifiData()?.ssid?.isNotBlank() == true) {
                    StatisticTracker.recordEvent("EventKey_SV1_ACCESS_AGAIN")
                    fatherFragment?.goConnectWifi()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The time-out link and the manual link both open manual connection.
        viewBinding.tvConnectTimeOut.setOnClickListener {
            fatherFragment?.manualConnect()
        }
        viewBinding.tvManualConnect.setOnClickListener {
            fatherFragment?.manualConnect()
        }
    }

    /**
     * Null when the parent is not a `FileTransDialog`, which turns every button into a no-op.
     */
    var fatherFragment: FileTransDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = parentFragment as? FileTransDialog
        initListener()
    }

    override fun onDestroy() {
        // Dropped so this fragment stops referring to the dialog after it is destroyed.
        fatherFragment = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. `changeToSuccess` replaces this fragment, and a blank SSID is
        // skipped.
        BlueDeviceDbHelper.getWifiData()?.let {
            if (it.ssid.isNotBlank() && ConnectUtil.isConnectedToSsid(requireContext(), it.ssid)) {
                fatherFragment?.changeToSuccess()
            }
        }
    }
}
