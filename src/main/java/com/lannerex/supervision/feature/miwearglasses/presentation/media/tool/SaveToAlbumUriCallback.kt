/*
 * Logs the URI and path, then sets the URI on the record in memory. No database call is made here,
 * so the URI is not persisted by this callback.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import android.net.Uri
import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

/**
 * 保存到相册后写回 [MediaBean.contentUri]。
 */
internal class SaveToAlbumUriCallback(
    private val bean: MediaBean,
) : (Uri, String) -> Unit {
    override fun invoke(uri: Uri, path: String) {
        Timber.tag("O95FileSpace").d("URI: %s, Path: %s", uri, path)
        bean.contentUri = uri
    }
}
