/*
 * Hosts a retry/cancel page inside a parent dialog. Cancel calls the parent's dismiss directly.
 * Retry first checks that Wi-Fi is switched on, then chooses between a peer-to-peer connect and an
 * ordinary Wi-Fi connect on the parent. Every action goes through the parent reference captured in
 * onViewCreated, so nothing happens when the fragment is hosted elsewhere.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.FragmentFileTransWifiFailedBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FileTransWifiFailedFragment :
    LifeCycleFragment(R.layout.fragment_file_trans_wifi_failed) {

    companion object {
        fun newInstance(bundle: Bundle? = null): FileTransWifiFailedFragment {
            return FileTransWifiFailedFragment().apply {
                if(bundle != null){
                    arguments = bundle
                }
            }
        }
    }

    private val viewBinding: FragmentFileTransWifiFailedBinding by viewBinding()

    override fun needDefaultbackground(): Boolean {
        return false
    }

    /**
     * Null before onViewCreated and after onDestroy. Every action below reaches it through ?., so
     * a missing parent silently skips the action.
     */
    private var fatherFragment: FileTransMiWearDialog? = null

    override fun onDestroy() {
        fatherFragment = null
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = parentFragment as? FileTransMiWearDialog

        initListener()

    }

    private fun initListener() {
        // This is a plain listener with no throttling, unlike the retry button.
        viewBinding.tvCancelRetry.setOnClickListener {
            fatherFragment?.doDismiss()
        }

        viewBinding.tvRetry
            .clicks()
            .throttleFirst(1000)
            .onEach {
                val context = requireContext()
                // With Wi-Fi off, only a toast appears and the parent is not called, so a retry
                // never starts a connection while Wi-Fi is disabled.
                if (!NetWorkUtil.isWifiEnabled2(context)) {
                    launchToast(
                        this,
                        getString(com.lannerex.supervision.feature.miwearglasses.R.string.tip_wifi_close_please_open)
                    )
                }else{
                    // DeviceCodeChecker chooses the route: true sends the retry to the
                    // peer-to-peer connect, and false sends it to the ordinary Wi-Fi connect.
                    if(DeviceCodeChecker.isAlwaysAllowed()){
                        fatherFragment?.goConnectWifiP2P()
                    }else{
                        fatherFragment?.goConnectWifi()
                    }
                }
            }
            .launchIn(
                viewLifecycleOwner?.lifecycleScope ?: MainScope()
            )

    }
}
