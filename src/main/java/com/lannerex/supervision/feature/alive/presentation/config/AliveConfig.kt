/*
 * Holds the mutable settings of one live session, such as bitrate, token, push URL and status,
 * each defaulting to empty or null.
 */
package com.lannerex.supervision.feature.alive.presentation.config

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.domain.model.AliveStatus

@Keep
data class AliveConfig(
    var videoBitRate: String = "",
    var resolution: String = "",
    var share: String = "",
    var token: String = "",
    var userId: String = "",
    var aliveName: String = "",
    var pushUrl: String = "",
    var liveType: AliveType? = null,
    var liveId: String = "",
    var liveStatus: AliveStatus? = null,
    var screenOrientation: String = ""
)
