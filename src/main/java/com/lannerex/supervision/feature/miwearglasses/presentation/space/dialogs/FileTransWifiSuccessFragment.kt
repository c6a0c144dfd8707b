/*
 * Shows a page with no buttons inside a parent dialog. Its only action is to call the parent's
 * doWillTransLogic as soon as its view is created. The parent is found by a safe cast of
 * parentFragment, so the call is skipped under any other host, and the reference is dropped in
 * onDestroy.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import android.os.Bundle
import android.view.View
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment

class FileTransWifiSuccessFragment :
    LifeCycleFragment(R.layout.fragment_file_trans_wifi_success) {

    companion object {
        fun newInstance(bundle: Bundle? = null): FileTransWifiSuccessFragment {
            return FileTransWifiSuccessFragment().apply {
                if(bundle != null){
                    arguments = bundle
                }
            }
        }
    }

    override fun needDefaultbackground(): Boolean {
        return false
    }

    private var fatherFragment: FileTransMiWearDialog? = null

    override fun onDestroy() {
        fatherFragment = null
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatherFragment = parentFragment as? FileTransMiWearDialog
        fatherFragment?.doWillTransLogic()

    }
}
