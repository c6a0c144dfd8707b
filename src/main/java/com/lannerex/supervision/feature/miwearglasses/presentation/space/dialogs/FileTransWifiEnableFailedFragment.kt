/*
 * Hosts a confirm/cancel page inside a parent dialog. When the view is created, the page finds
 * that parent, then links each button's throttled click flow to a call on it: confirm asks the
 * parent to connect Wi-Fi, and cancel asks it to dismiss.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.FragmentFileTransWifiEnableFailedBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FileTransWifiEnableFailedFragment :
    LifeCycleFragment(R.layout.fragment_file_trans_wifi_enable_failed) {

    companion object {
        /**
         * Arguments are set only when a bundle is passed, so newInstance() with no argument leaves
         * arguments null.
         */
        fun newInstance(bundle: Bundle? = null): FileTransWifiEnableFailedFragment {
            return FileTransWifiEnableFailedFragment().apply {
                if(bundle != null){
                    arguments = bundle
                }
            }
        }
    }

    private val viewBinding: FragmentFileTransWifiEnableFailedBinding by viewBinding()

    override fun needDefaultbackground(): Boolean {
        return false
    }

    /**
     * Set in onViewCreated by a safe cast of parentFragment. It stays null if the host is some
     * other type, and then both button actions do nothing.
     */
    private var fatherFragment: FileTransMiWearDialog? = null

    override fun onDestroy() {
        // Cleared so the destroyed fragment keeps no reference to its parent.
        fatherFragment = null
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = parentFragment as? FileTransMiWearDialog

        // Each click flow is launched in the view lifecycle's scope, so collection is cancelled
        // when the view is destroyed.
        viewBinding.tvConfirm
            .clicks()
            .throttleFirst(1000)
            .onEach {
                fatherFragment?.goConnectWifi()
            }
            .launchIn(
                viewLifecycleOwner?.lifecycleScope ?: MainScope()
            )



        viewBinding.tvCancel
            .clicks()
            .throttleFirst(1000)
            .onEach {
                fatherFragment?.doDismiss()
            }
            .launchIn(
                viewLifecycleOwner?.lifecycleScope ?: MainScope()
            )



    }
}
