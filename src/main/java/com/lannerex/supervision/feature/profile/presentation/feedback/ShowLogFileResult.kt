/*
 * Tells the user how handling a log file turned out, either through a share chooser or through a
 * toast. In both modes the only test of success is whether the file exists on disk.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper

import java.io.File

internal fun QuestionFeedbackFragment.showLogFileResult(share: Boolean, logFile: File) {
    // Share mode opens a chooser that accepts any MIME type, or shows a file-not-exists toast if
    // the file is missing.
    if (share) {
        if (logFile.exists()) {
            ShareHelper.shareFile(
                requireContext(),
                logFile,
                "*/*",
                getString(ProfileResources.StringResources.shareto)
            )
        } else {
            launchToast(this, ProfileResources.StringResources.libs_toast_file_not_exists)
        }
    } else {
        // Copy mode treats an existing file as a successful copy.
        if (logFile.exists()) {
            launchToast(this, ProfileResources.StringResources.tips_copy_success_two)
        } else {
            launchToast(this, ProfileResources.StringResources.libs_toast_tip_copy_failed)
        }
    }
}
