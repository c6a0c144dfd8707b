/*
 * Parcelable album launch settings holding the chosen media items and the finish page class, which
 * defaults to DefaultFinishPage when omitted.
 */
package com.volcengine.talnenor.album.data

import android.os.Parcelable
import com.ss.android.ugc.cut_ui.MediaItem
import finishpage.FinishPage
import finishpageimpl.DefaultFinishPage
import kotlinx.parcelize.Parcelize

@Parcelize
data class TalneNorAlbumConfig(
    val medias: List<MediaItem>,
    val finishClazz: Class<out FinishPage> = DefaultFinishPage::class.java,
) : Parcelable
