/*
 * Immutable record of one video check: outcome, checker, time spent, file suffix and error
 * details.
 */
package com.ss.android.ugc.aweme.mediachoose

data class VideoCheckInfo(
    @JvmField val success: Boolean,
    @JvmField val checkerType: String,
    @JvmField val costTime: Long,
    @JvmField val fileSuffix: String,
    @JvmField val errorCode: Int,
    @JvmField val errorMsg: String
)
