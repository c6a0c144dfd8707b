/*
 * When invoked, downloads a cloud picture from the given URL for the bonded device's model, and
 * does nothing when the URL is null.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

internal class DownloadCloudPicture(
    private val url: String?,
    private val bondDevice: BondDevice?
) {
    suspend operator fun invoke() {
        if (url != null) {
            // A null device gives the string "null" as the model.
            val modelString = bondDevice?.model.toString()
            CloudPicturesHelper.downloadPicByUrl(modelString, url, true)
        }
    }
}
