/*
 * Handles a storage permission result as a two-argument function object. Only when every
 * permission is granted does it show a SaveProgressDialog holding the single current item under
 * SelectedList, and then it records dataPoint. A partial grant does nothing.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.os.Bundle
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.SaveProgressDialog
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.db.bean.MediaBean

class SaveProgressPermissionAction(
    private val fragment: MediaDetailFragment,
    private val curBean: MediaBean
) : (Boolean, List<String>) -> Unit {
    override fun invoke(allGranted: Boolean, granted: List<String>) {
        if (allGranted) {
            val dialog = SaveProgressDialog()
            val bundle = Bundle()
            bundle.putBinder("SelectedList", BinderWrapperBean(mutableListOf(curBean)))
            dialog.arguments = bundle
            dialog.show(fragment.sfm, "SaveProgressDialog")
            fragment.dataPoint()
        }
    }
}
