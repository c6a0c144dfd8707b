/*
 * Shares a recording through the system share sheet under a readable name, by copying the file
 * into its own folder. A process-wide map, keyed by the recording's ogg path, remembers the last
 * copy, so sharing again under the same name reuses it. shareOgg shares the ogg file itself;
 * shareMp3 shares the converted mp3 that sits beside it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper

import android.content.Context
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.OggDecodeHelper
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import java.io.File
import timber.log.Timber

/**
 *   Description:录音分享助手
 */
object RecordShareHelper {
    // 按源文件路径缓存已生成的分享文件
    private val sharedFiles = mutableMapOf<String, File>()

    /**
     * If the cached copy's name matches, it is returned as is. Otherwise the old copy is deleted,
     * unless it is the source, and a new copy is written with overwrite. If copying throws, the
     * source file is shared and cached instead. For example, sharing as A.ogg and then as B.ogg
     * deletes A.ogg and copies B.ogg.
     */
    private fun cacheShareFile(file: File, shareFileName: String, filePath: String): File {
        val lastShareFile = sharedFiles[filePath]
        val lastShareFileName = lastShareFile?.name
        if (lastShareFile != null && lastShareFileName == shareFileName) {
            Timber.d("shareFile obtain last shareFile")
            return lastShareFile
        } else if (lastShareFile != null && lastShareFile != file && lastShareFile.path != filePath) {
            lastShareFile.delete()
        }
        val shareFile = try {
            file.copyTo(File((file.parent ?: file.absolutePath) + File.separator + shareFileName), true)
        } catch (e: Exception) {
            Timber.e("RecordShare#share exception:${e.message}")
            file
        }
        Timber.d("shareFile exist:${shareFile.name}")
        sharedFiles[filePath] = shareFile
        return shareFile
    }

    fun shareOgg(context: Context, bean: MediaBean, sharePath: String) {
        // An empty name falls back to the formatted date the recording was added.
        val shareFileName = bean.fileName.ifEmpty { TimeUtils2.formatDateMinuteDash(bean.fileAdded) } + ".ogg"
        Timber.d("shareOgg called")
        ShareHelper.shareFile(context, cacheShareFile(File(sharePath), shareFileName, sharePath), "audio/*", context.getString(R.string.shareto))
    }

    fun shareMp3(context: Context, bean: MediaBean, sharePath: String) {
        if (OggDecodeHelper.isCancelled) return
        val shareFileName = bean.fileName.ifEmpty { TimeUtils2.formatDateMinuteDash(bean.fileAdded) } + ".mp3"
        // Replaces every ".ogg" in the path, for example /x/rec.ogg becomes /x/rec.mp3. The cache
        // key stays the ogg path, so an mp3 share and an ogg share replace each other's cached
        // copy.
        val outFilePath = sharePath.replace(".ogg", ".mp3")
        val file = File(outFilePath)
        // If the mp3 is missing, nothing is shared and nothing is reported.
        if(file.exists())
            ShareHelper.shareFile(context, cacheShareFile(file, shareFileName, sharePath), "audio/*", context.getString(R.string.shareto))

    }
}
