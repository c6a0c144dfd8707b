/*
 * Describes the microphone entry; the view model checks RECORD_AUDIO for it and, when granted,
 * records it under the label "Microphone".
 */
package com.lannerex.supervision.feature.profile.presentation.permiss

import android.Manifest
import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.R

@Keep
class Record :
    PermissionItem(
        permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO
        ),
        name = R.string.permissionRecordTitle,
        desc = R.string.permissionRecordDesc,
        drawable = R.drawable.ic_voice
    )
