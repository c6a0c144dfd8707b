package com.ss.android.ugc.tools.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import com.ss.android.ugc.tools.CukaieManifest

/**
 * Scoped storage (Android R and later): media is reached through content URIs instead of file paths.
 */
object FileAdapterUtils {

    @JvmStatic
    fun needAdapterAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    fun isMediaUriPath(path: String?): Boolean = path?.startsWith("content://") == true

    /** A retriever opened on a file path or, for a content URI, through the app context. */
    @JvmStatic
    fun getMediaMetadataRetriever(path: String?): MediaMetadataRetriever = MediaMetadataRetriever().apply {
        if (isMediaUriPath(path)) setDataSource(CukaieManifest.getAppContext(), Uri.parse(path)) else setDataSource(path)
    }

    /** The Exif data of a file path or content URI, or null when it can't be read. */
    @JvmStatic
    fun getMediaExifInterfaceAndroidX(path: String?): ExifInterface? = try {
        if (isMediaUriPath(path)) {
            CukaieManifest.getAppContext().contentResolver.openInputStream(Uri.parse(path))?.use { ExifInterface(it) }
        } else path?.let { ExifInterface(it) }
    } catch (e: Exception) {
        null
    }

    /** Decodes a file path or content URI with the given options; null when it can't be read. */
    @JvmStatic
    fun decodeBitmap(path: String?, options: BitmapFactory.Options?): Bitmap? =
        if (isMediaUriPath(path)) {
            CukaieManifest.getAppContext().contentResolver.openInputStream(Uri.parse(path))
                ?.use { BitmapFactory.decodeStream(it, null, options) }
        } else BitmapFactory.decodeFile(path, options)
}
