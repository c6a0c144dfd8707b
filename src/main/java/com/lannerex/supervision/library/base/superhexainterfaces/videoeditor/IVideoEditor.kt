/*
 * Lets other modules ask whether the video editor's download service is running, stop it, get its
 * name and show the download-complete dialog for a finished transfer.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.videoeditor

import android.content.Context
import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi
import com.lannerex.supervision.library.base.basecommon.event.TranCompleteEvent

/**
 * The video editor module's media-download service, reached through ServiceLocator
 * (route /videoeditor/GetDownloadServiceName).
 */
interface IVideoEditor : IModuleApi {

    fun getDownloadServiceName(): String

    fun isDownloadServiceRunning(context: Context): Boolean

    fun stopDownloadService(context: Context)

    fun showFileDownloadCompletedDialog(fragment: Fragment, event: TranCompleteEvent)
}
