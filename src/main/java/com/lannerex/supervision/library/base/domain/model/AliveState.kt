package com.lannerex.supervision.library.base.domain.model

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming these fields; every field is nullable, so any may be absent.
 */
@Keep
data class AliveState(
    /**
     * Video bit rate
     */
    val videoBitRate: String?,
    /**
     * Broadcast duration in seconds
     */
    val broadcastInSeconds: Long?,
    /**
     * Screen orientation
     */
    val screenOrientation: String?,
    /**
     * Live type
     */
    val liveType: String?,
    /**
     * Live id
     */
    val liveId: String?,
    /**
     * Resolution
     */
    val resolution: String?,
    /**
     * Live status
     */
    val liveStatus: String?,
)
