/*
 * Permission-result callback for saving. When permission is fully granted, it opens
 * SaveProgressDialog with the current selection and records a data point about that selection.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.os.Bundle
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.SaveProgressDialog
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean

class SaveOnGranted(
    private val fragment: MediaExplorerFragment
) : Function2<Boolean, List<String>, Unit> {

    override fun invoke(allGranted: Boolean, grantedList: List<String>) {
        // allGranted is the granted flag; when false no dialog is shown and no data point is recorded.
        if (allGranted) {
            val saveProgressDialog = SaveProgressDialog()
            val saveBundle = Bundle()
            // The selection is wrapped and stored as a binder under "SelectedList" rather than
            // parceled. The !! throws if the selection LiveData value is null.
            saveBundle.putBinder(
                "SelectedList",
                BinderWrapperBean(fragment.viewModel.selecteMediaList.value!!)
            )
            saveProgressDialog.arguments = saveBundle
            saveProgressDialog.show(
                fragment.sfm,
                "SaveProgressDialog"
            )
            // The arguments are the total selected count and how many of those are collected. For
            // example, 5 selected with 2 collected gives (5, 2).
            fragment.saveDataPoint(
                fragment.viewModel.selecteMediaList.value!!.size,
                fragment.viewModel.selecteMediaList.value!!.count { it.isCollected }
            )
        }
    }

}
