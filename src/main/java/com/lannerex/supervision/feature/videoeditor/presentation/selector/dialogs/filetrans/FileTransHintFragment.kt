/*
 * Prompt page of the file-transfer dialog. When its view is created, it reads a waiting-file count
 * from its arguments, formats that count into the hint text, and then sets up Cancel and Confirm.
 * Cancel asks the parent FileTransDialog to dismiss, and Confirm asks it to go on to Wi-Fi
 * connection.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import android.os.Bundle
import android.view.View

import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentHintTransBinding
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment

class FileTransHintFragment : LifeCycleFragment(ResourceIds.Layout.fragment_hint_trans) {

    /**
     * The parent is looked up with a safe cast at click time, so when the host is not a
     * FileTransDialog both buttons do nothing.
     */
    private fun initListener() {
        viewBinding.tvCancel.setOnClickListener {
            (parentFragment as? FileTransDialog)?.doDismiss()
        }
        viewBinding.tvConfirm.setOnClickListener {
            (parentFragment as? FileTransDialog)?.goConnectWifi()
        }
    }

    override fun needDefaultbackground(): Boolean {
        return false
    }

    companion object {
        fun newInstance(bundle: Bundle? = null): FileTransHintFragment {
            return FileTransHintFragment().also {
                // Arguments stay null when no bundle is given.
                bundle?.let { args -> it.arguments = args }
            }
        }
    }

    private val viewBinding by FragmentViewBindingDelegate<FragmentHintTransBinding>(
        FragmentHintTransBinding::class.java,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text and listeners are set only when arguments exist, so an instance made without a
        // bundle shows no count and its buttons stay inert.
        arguments?.let {
            val wgb = it.getBinder("WaitDownloadFileNum") as? BinderWrapperBean<*>
            // If the binder is missing or its data is not an Int, waitNum is null and is still
            // passed to the format string.
            val waitNum = wgb?.data as? Int
            viewBinding.tvHint.text = getString(ResourceIds.StringResources.findXFileWaitTrans, waitNum)
            initListener()
        }
    }
}
