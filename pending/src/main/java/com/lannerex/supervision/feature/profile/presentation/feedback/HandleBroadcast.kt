package com.lannerex.supervision.feature.profile.presentation.feedback

import android.net.Uri
import com.lannerex.music.utils.LiteJsonUtils2
import java.io.File
import timber.log.Timber

/**
 * Every result reaches the signal channel exactly once, whether or not a path is added.
 */
suspend fun QuestionFeedbackViewModel.handleBroadcast(result: String, logPath: String) {
    // Anything other than a finished bug report is only forwarded to the channel.
    if (result != "miui.intent.action.BUGREPORT_COMPLETE") {
        Timber.tag("CatchLogTag").d("BroadCast Received $result, canceled.")
        getSignalChannel().send(result)
        return
    }

    Timber.tag("CatchLogTag").d("logPath:${logPath},logPathList:${LiteJsonUtils2.toJson2(logPathList)}")

    val originalBugReportPath = logPath
    // The report at the Uri is copied under seltetoAnd284logs; the copy's path is listed, not
    // logPath.
    val backupLogPath = copyUriToFile(application, Uri.parse(originalBugReportPath), File(application.getExternalFilesDir(null), "xiaoaiAnd284logs"))

    logPathList.add(backupLogPath)

    Timber.tag("CatchLogTag").d("logPathList:${LiteJsonUtils2.toJson2(logPathList)}")
    // Sent only after the copy is listed, so receivers find its path.
    getSignalChannel().send(result)
}
