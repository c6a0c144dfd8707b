package com.lannerex.supervision.feature.profile.presentation.permiss

import android.Manifest
import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.R

/**
 * checkPermission tests RECORD_AUDIO for this item and records it under the name Microphone.
 */
@Keep
class Record :
    PermissionItem(
        permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO
        ),
        title = R.string.permissionRecordTitle,
        desc = R.string.permissionRecordDesc,
        icRes = R.drawable.ic_voice
    )
