package com.ss.android.ugc.aweme.mediachoose.helper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The audio details of a media item: its title, album and artist as the media store lists them.
 */
@Parcelize
data class MediaAudio(
    var name: String? = null,
    var album: String? = null,
    var artist: String? = null,
    var albumID: Long = 0,
) : Parcelable
