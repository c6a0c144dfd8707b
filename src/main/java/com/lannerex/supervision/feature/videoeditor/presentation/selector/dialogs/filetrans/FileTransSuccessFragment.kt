/*
 * Success page. As soon as its view is created, it calls doWillTransLogic on the parent
 * FileTransDialog, so displaying this page is what triggers that parent step. The parent reference
 * is kept until onDestroy.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import android.os.Bundle
import android.view.View

import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentFileTransSuccessBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment

class FileTransSuccessFragment : LifeCycleFragment(ResourceIds.Layout.fragment_file_trans_success) {
    // 此处父fragment一定是dialog
    private var fatherFragment: FileTransDialog? = null

    override fun needDefaultbackground(): Boolean {
        return false
    }

    companion object {
        fun newInstance(bundle: Bundle? = null): FileTransSuccessFragment {
            return FileTransSuccessFragment().also {
                bundle?.let { args -> it.arguments = args }
            }
        }
    }

    private val viewBinding by FragmentViewBindingDelegate<FragmentFileTransSuccessBinding>(
        FragmentFileTransSuccessBinding::class.java,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // apply runs doWillTransLogic only when the cast succeeds, and it runs again every time
        // onViewCreated runs for a recreated view.
        fatherFragment = (parentFragment as? FileTransDialog)?.apply {
            doWillTransLogic()
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so the dialog is not referenced after destruction.
        fatherFragment = null
        super.onDestroy()
    }
}
