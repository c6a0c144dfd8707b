/*
 * Logs the URI and path, then sets the URI on the record in memory. SuspendSaveSuccessCallback's
 * update is what writes it to the database.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import android.net.Uri
import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

/**
 * 将 URI 写回 [MediaBean.contentUri]。
 */
internal class SuspendSaveUriCallback(
    private val bean: MediaBean,
) : (Uri, String) -> Unit {
    override fun invoke(uri: Uri, path: String) {
        Timber.tag("O95FileSpace").d("URI: $uri, Path: $path")
        bean.contentUri = uri
    }
}
