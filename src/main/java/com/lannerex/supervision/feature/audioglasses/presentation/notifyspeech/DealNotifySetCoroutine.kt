/*
 * Shows a toast with the deny-forever message, then opens the system permission page for the given
 * permissions, but only when the denial is permanent.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlinx.coroutines.delay

internal suspend fun dealNotifySet(
    fragment: NotifySpeechFragment,
    never: Boolean,
    permissions: List<String>
) {
    // When never is false, nothing happens: no toast, no delay and no settings page.
    if (never) {
        fragment.launchToast(
            fragment.getString(R.string.denyForeverContactsAllow)
        )
        // The 500 ms pause lets the toast appear before XXPermissions.startPermissionActivity runs.
        delay(500)
        XXPermissions.startPermissionActivity(fragment.requireContext(), permissions)
    }
}
