/*
 * Manual Wi-Fi connection page. It loads the stored Wi-Fi record from BlueDeviceDbHelper and shows
 * its SSID and passphrase, with a button that copies the passphrase. It also offers a button that
 * opens the system Wi-Fi settings and a Cancel that asks the parent FileTransDialog to dismiss.
 * The parent reference is taken before listeners are attached and released in onDestroy.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentFileTransManualConnectBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment

class FileTransManualConnectFragment : LifeCycleFragment(ResourceIds.Layout.fragment_file_trans_manual_connect) {

    // 此处父fragment一定是dialog
    private var fatherFragment: FileTransDialog? = null

    private fun initListener() {
        viewBinding.tvCancel.setOnClickListener {
            fatherFragment?.doDismiss()
        }
        viewBinding.tvGoSetup.setOnClickListener {
            // Opens the system Wi-Fi settings, where the user joins the network by hand with the
            // credentials shown here.
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    override fun needDefaultbackground(): Boolean {
        return false
    }

    companion object {
        fun newInstance(bundle: Bundle? = null): FileTransManualConnectFragment {
            return FileTransManualConnectFragment().also {
                bundle?.let { args -> it.arguments = args }
            }
        }
    }

    private val viewBinding by FragmentViewBindingDelegate<FragmentFileTransManualConnectBinding>(
        FragmentFileTransManualConnectBinding::class.java,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = parentFragment as? FileTransDialog

        // With no stored record, the name, password, copy button and hint keep their layout
        // defaults, and only Cancel and settings get listeners.
        BlueDeviceDbHelper.getWifiData()?.let {
            viewBinding.tvWifiName.text = it.ssid
            viewBinding.tvWifiPass.text = it.passphrase

            // The click parameter is discarded so that the name it refers to stays bound to the
            // Wi-Fi record, not the clicked view.
            viewBinding.tvCopyPass.setOnClickListener { _ ->
                InputUtils.copyToClipboard(requireContext(), it.passphrase)
                requireContext().launchToast(
                    getString(ResourceIds.StringResources.libs_copy)
                )
            }
            // The hint format receives the SSID first and then the passphrase.
            viewBinding.tvHint.text =
                getString(ResourceIds.StringResources.wifiSetHint, it.ssid, it.passphrase)
        }
        initListener()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so no reference to the dialog outlives this fragment.
        fatherFragment = null
        super.onDestroy()
    }
}
