/*
 * Shares a recording by copying it to a sibling file named after the given title with an .mp3
 * extension, then handing that copy to the share sheet. The object keeps the copy in sharedFile,
 * and `onResume` deletes it when the user returns. So `share` must come before `onResume` for any
 * cleanup to happen. All work runs as coroutines on the IO dispatcher.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import android.content.Context
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

object RecordShare : CoroutineScope {
    /**
     * A SupervisorJob keeps one failed launch from cancelling this object-wide scope and every
     * later share.
     */
    private val scope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope.plus(Dispatchers.IO)

    // Temporary copy handed to the share sheet; removed on the next resume.
    private var sharedFile: File? = null
    private fun deleteTempFile() {
        launch(Dispatchers.IO) {
            Timber.d("deleteTempleFile called $sharedFile")
            sharedFile?.delete()
            sharedFile = null
        }
    }

    private fun hasSharedFile() = sharedFile != null
    fun onResume() {
        Timber.d("onResume called $sharedFile")
        if (hasSharedFile()) {
            deleteTempFile()
        }
    }

    fun share(context: Context, sharePath: String, fileName: String) {
        launch(Dispatchers.IO) {
            val pathFile = File(sharePath)
            // For example, sharePath "/rec/a.wav" with fileName "Talk" gives "/rec/Talk.mp3". A
            // null parent makes the file relative to the working directory.
            val file = File(pathFile.parentFile?.absolutePath , "$fileName.mp3")
            // Recorded before copying, so a partly written copy is still removed on the next
            // resume.
            sharedFile = file
            try {
                FileInputStream(pathFile).use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: IOException) {
                Timber.e(e, "copy for share failed $sharePath")
                // The share sheet opens only when the copy finished without an IOException.
                return@launch
            }
            ShareHelper.shareFile(context, file, "audio/*", context.getString(com.lannerex.supervision.feature.audioglasses.R.string.shareto))
        }
    }
}
