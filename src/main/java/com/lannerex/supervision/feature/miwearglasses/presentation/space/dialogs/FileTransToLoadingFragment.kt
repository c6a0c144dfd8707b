/*
 * Loading page placed in FileTransMiWearDialog's content area while the Wi‑Fi order is pending. It
 * holds its parent dialog from onViewCreated until onDestroy. newInstance sets arguments only when
 * a bundle is given.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import android.os.Bundle
import android.view.View
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment

class FileTransToLoadingFragment :
    LifeCycleFragment(AppResources.layout.fragment_file_trans_to_loading) {

    override fun needDefaultbackground(): Boolean = false

    /**
     * Null when the parent is not that dialog; cleared in onDestroy so this page stops referring
     * to the dialog once it is destroyed.
     */
    private var fatherFragment: FileTransMiWearDialog? = null
    override fun onDestroy() {
        fatherFragment = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = (parentFragment as? FileTransMiWearDialog)
    }


    companion object {
        fun newInstance(bundle: Bundle? = null) = FileTransToLoadingFragment().apply {
            bundle?.let {
                arguments = it
            }
        }
    }
}
