/*
 * Error page shown inside a FileTransDialog that forwards its two buttons to that dialog. The
 * parent is found in onViewCreated, so clicks before then have no target. Both click flows run in
 * the view lifecycle scope and stop with the view.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentFileTransDeviceconnecterrorBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FileTransDeviceConnectErrorFragment : LifeCycleFragment(R.layout.fragment_file_trans_deviceconnecterror) {

    private val viewBinding by FragmentViewBindingDelegate(
        FragmentFileTransDeviceconnecterrorBinding::class.java,
        this
    )

    /**
     * Null when the parent is not a FileTransDialog, so clicks then do nothing; cleared in
     * onDestroy so the fragment keeps no reference to the dialog.
     */
    var fatherFragment: FileTransDialog? = null
    override fun onDestroy() {
        fatherFragment = null
        super.onDestroy()
    }

    companion object {
        /**
         * A null bundle leaves arguments unset rather than empty.
         */
        fun newInstance(bundle: Bundle? = null) = FileTransDeviceConnectErrorFragment().apply {
            bundle?.let { arguments = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = parentFragment as? FileTransDialog
        // Throttled to one click per 1000 ms, so a quick double tap calls goConnectWifi once.
        viewBinding.tvConfirm.clicks().throttleFirst(1000L).onEach {
            fatherFragment?.goConnectWifi()
        }.launchIn(this.viewLifecycleOwner.lifecycleScope)

        // Cancel closes the whole parent dialog, not just this page.
        viewBinding.tvCancel.clicks().throttleFirst(1000L).onEach {
            fatherFragment?.doDismiss()
        }.launchIn(this.viewLifecycleOwner.lifecycleScope)
    }
}
