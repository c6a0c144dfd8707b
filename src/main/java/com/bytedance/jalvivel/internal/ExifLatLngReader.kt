/*
 * Sets an asset's latitude and longitude from the EXIF data of its image, for native code that
 * calls UpdateLatLng. readExifLatLng builds a content URI by appending the asset id to the
 * external images URI and requests the original file, so location tags are not redacted. It then
 * opens that file through the resolver of JALVIVELImpl.context. Any failure, or a missing stream,
 * gives (0, 0).
 */
package com.bytedance.jalvivel.internal

import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.ReadAssetLatLngDelegate

class ExifLatLngReader : ReadAssetLatLngDelegate() {
    private fun readExifLatLng(assetId: String, source: String): Pair<Float, Float> {
        try {
            // TODO：JALVIVELImpl.context为null该如何处理? 做黑科技?
            val resolver = JALVIVELImpl.context.contentResolver
            val uri = Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                assetId
            )
            val originUri = MediaStore.setRequireOriginal(uri)
            val inputStream = resolver.openInputStream(originUri)
            // If openInputStream returns null, the block is skipped and the method returns (0, 0);
            // use closes the stream on every path.
            inputStream?.use {
                val exifInterface = ExifInterface(it)
                val latLong = FloatArray(2)
                // The array starts as zeros and getLatLong fills it only when the image has
                // location tags, so an untagged image also gives (0, 0).
                exifInterface.getLatLong(latLong)
                return latLong[0] to latLong[1]
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return 0f to 0f
    }

    override fun UpdateLatLng(asset: Asset?) {
        try {
            asset?.let {
                val (lat, lng) = readExifLatLng(it.asset_id_, it.source_)
                // The reader returns floats and the asset stores doubles, so the values are
                // widened here.
                it.latitude_ = lat.toDouble()
                it.longitude_ = lng.toDouble()
            }
        } catch (throwable: Throwable) {
            // Failures leave the asset's coordinates unchanged.
        }
    }
}
