/*
 * Creates the DownloadMediaApi Retrofit service once, on first access, and reuses it afterward.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import api.DownloadMediaApi
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory

internal val devicesServiceApi2 by lazy {
    RetrofitFactory.createService(DownloadMediaApi::class.java)
}
