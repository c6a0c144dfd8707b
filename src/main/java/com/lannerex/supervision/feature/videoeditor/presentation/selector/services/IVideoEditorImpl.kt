/*
 * Implements IVideoEditor and registers it with ARouter, so other modules can work with
 * DownloadMediaFileService without referring to its class. The service name, the running check and
 * the stop call all identify the service by its class name through ServiceChecker. The dialog
 * method links a TranCompleteEvent to a fragment's lifecycle, so the completion dialog appears
 * only while that fragment is resumed.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.TansportCompleteDialog
import com.lannerex.supervision.library.base.basecommon.event.TranCompleteEvent
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor
import timber.log.Timber

/**
 * This path is how callers look up the implementation through ARouter.
 */
@Route(path = "/videoeditor/GetDownloadServiceName")
class IVideoEditorImpl : IVideoEditor {

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun getDownloadServiceName(): String {
        return DownloadMediaFileService::class.java.name
    }

    override fun isDownloadServiceRunning(context: Context): Boolean {
        return ServiceChecker.isServiceRunning(
            context,
            DownloadMediaFileService::class.java.name
        )
    }

    override fun stopDownloadService(context: Context) {
        // Stops the service only if it is already running, so calling this when the service is
        // idle does nothing.
        if (ServiceChecker.isServiceRunning(context, DownloadMediaFileService::class.java.name)) {
            Timber.d("DownloadMediaFileService 外部强行打断")
            context.stopService(Intent(context, DownloadMediaFileService::class.java))
        }
    }

    override fun showFileDownloadCompletedDialog(fragment: Fragment, event: TranCompleteEvent) {
        // The block waits until the fragment's lifecycle is at least RESUMED, so the dialog is
        // never shown into a paused or stopped fragment.
        fragment.lifecycleScope.launchWhenResumed {
            Timber.d("showFileDownloadCompletedDialog ① %s", event.showed)
            // The showed flag is kept on the event itself, so repeated calls with the same event
            // show at most one dialog.
            if (!event.showed) {
                val tansportCompleteDialog = TansportCompleteDialog()
                tansportCompleteDialog.show(
                    fragment.childFragmentManager,
                    "TansportCompleteDialog"
                )
                event.showed = true
            }
        }
    }

}
