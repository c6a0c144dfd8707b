/*
 * Describes the notification access entry; the view model checks it through the audio glasses API,
 * not through its permissions array.
 */
package com.lannerex.supervision.feature.profile.presentation.permiss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.R

@Keep
class ReadNotification : PermissionItem(
    permissions = arrayOf(""),
    name = R.string.permissionReadNotificationTitle,
    desc = R.string.permissionReadNotificationDesc,
    drawable = R.drawable.ic_notification
)
