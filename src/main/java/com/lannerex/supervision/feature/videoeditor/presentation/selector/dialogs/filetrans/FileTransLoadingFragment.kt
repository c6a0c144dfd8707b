/*
 * Loading page shown while files are transferred. It takes a reference to its parent
 * FileTransDialog once its view exists and drops that reference in onDestroy.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import android.os.Bundle
import android.view.View

import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentFileTransLoadingBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment

class FileTransLoadingFragment : LifeCycleFragment(ResourceIds.Layout.fragment_file_trans_loading) {
    // 此处父fragment一定是dialog
    private var fatherFragment: FileTransDialog? = null

    override fun needDefaultbackground(): Boolean {
        return false
    }

    companion object {
        fun newInstance(bundle: Bundle? = null): FileTransLoadingFragment {
            return FileTransLoadingFragment().also {
                bundle?.let { args -> it.arguments = args }
            }
        }
    }

    private val viewBinding by FragmentViewBindingDelegate<FragmentFileTransLoadingBinding>(
        FragmentFileTransLoadingBinding::class.java,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = parentFragment as? FileTransDialog
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so the destroyed fragment keeps no reference to the
        // dialog.
        fatherFragment = null
        super.onDestroy()
    }
}
